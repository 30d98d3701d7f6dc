/*
 * Checks the personal tab of MainActivity against the signed-in backend. Orders are added to the
 * store before the activity is built, so the first count request sees them. The tab is reached by
 * selecting index 4 of the bottom bar, and its PersonalFragmentKt is then found among the
 * activity's fragments. A single wait covers the name, the two tool items and the order counts,
 * because the three answers arrive separately. Navigation is then checked by clicking a view and
 * reading the activity's next started intent, which consumes it, so each click is followed by
 * exactly one read.
 */
package com.vallevel.platform.module.main.my.v2;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.SignedInBackend;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.order.OrderCountBean;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.module.main.my.setting.AddressActivity;
import com.vallevel.platform.module.main.my.setting.SettingActivity;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.v2.ui.common.CommonNavLightAppBarActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The main screen's "我的" tab shows the signed-in user the server holds (and stores it), the order
 *  counts per state and the server's tool menu, whose "收货地址" item, the settings icon and 退款/售后 open their screens. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTabTest {
    @Test
    public void theMyTabShowsTheServersUserAndRoutesItsMenus() {
        SignedInBackend.start();
        // Adds four orders for user 1001, in states 0, 0, 1 and 3, before the tab first asks for
        // counts.
        for (int state : new int[]{0, 0, 1, 3}) {
            JsonObject order = new JsonObject();
            order.addProperty("user_id", 1001);
            order.addProperty("order_state", state);
            SignedInBackend.store().table("orders").add(order);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().start().postCreate(null).resume().get();
        ((BottomNavigationBar) main.findViewById(R.id.bottom_navigation_bar)).selectTab(4);
        PersonalFragmentKt tab = null;
        // Keeps the last PersonalFragmentKt found; if none is attached, tab stays null and
        // requireView throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof PersonalFragmentKt) tab = (PersonalFragmentKt) f;
        View root = tab.requireView();
        TextView name = root.findViewById(R.id.tvPersonalName);
        RecyclerView tools = root.findViewById(R.id.rvPersonalTools);
        BaseQuickAdapter<?, ?> orders = (BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(R.id.rvPersonalOrder)).getAdapter();
        waitFor(() -> "张三".contentEquals(name.getText()) && tools.getAdapter().getItemCount() == 2 && !orders.getData().isEmpty());

        // The tab must also store the fetched user, not only show it, so the saved tokens carry
        // the same manager name.
        assertEquals("张三", CommonUtil.getInstance().getTokens().getUser_manage_name());
        List<Integer> counts = new ArrayList<>();
        // Each adapter item is an OrderCountBean, and the list keeps the adapter's display order.
        for (Object c : orders.getData()) counts.add(((OrderCountBean) c).getCount());
        assertEquals(List.of(2, 1, 0, 2), counts);   // and the seed's received order

        root.findViewById(R.id.ivPersonalSetting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        root.findViewById(R.id.llPersonalAfterSale).performClick();
        Intent afterSale = shadowOf(main).getNextStartedActivity();   // 退款/售后: the pending refunds and returns
        assertEquals(CommonNavLightAppBarActivity.class.getName(), afterSale.getComponent().getClassName());
        // Measures the tool list 720 wide and at most 4000 high, then lays it out so its rows
        // exist as views; without this pass the RecyclerView has no children for clickText to
        // search.
        tools.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        tools.layout(0, 0, 720, tools.getMeasuredHeight());
        clickText(tools, "收货地址");
        assertEquals(AddressActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Clicks the clickable view that holds the text. */
    private static boolean clickText(View v, String text) {
        // Depth-first search. When a direct child TextView carries the text and its parent has a
        // click listener, the parent is clicked and its performClick result is returned at once. A
        // matching TextView whose parent has no listener is passed over, and the search goes on
        // into the deeper children.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (child instanceof TextView && text.contentEquals(((TextView) child).getText()) && v.hasOnClickListeners()) return v.performClick();
                if (clickText(child, text)) return true;
            }
        }
        return false;
    }
}
