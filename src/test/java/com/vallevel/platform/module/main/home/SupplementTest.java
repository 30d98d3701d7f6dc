package com.vallevel.platform.module.main.home;

import static backend.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import backend.TestBackend;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.home.supplement.SupplementProductBean;
import com.vallevel.platform.module.login.v2.view.LoginActivityKt;
import com.vallevel.platform.module.main.TkNavHelper;
import com.vallevel.platform.module.main.home.view.SupplementSheetFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the router's type 24 opens the replenishment list with the signed-in user's products; removing one
 *  removes it on the server; signed out, the router asks to sign in instead. */
@RunWith(RobolectricTestRunner.class)
public class SupplementTest {
    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static List<String> listed(RecyclerView rv) {
        List<String> ids = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) ids.add(((SupplementProductBean) o).getSale_product_id());
        return ids;
    }

    private static List<String> onServer() {
        List<String> ids = new ArrayList<>();
        for (JsonElement e : TestBackend.ok("/social_homepage/replenish_product", TestBackend.params("replenish_type", 1)).getAsJsonArray()) {
            ids.add(e.getAsJsonObject().get("sale_product_id").getAsString());
        }
        return ids;
    }

    @Test
    public void typeTwentyFourListsTheUsersProductsAndRemovesOne() {
        TestBackend.login("shop001", "abc12345");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TkNavHelper.navToNativePage(host, "{\"businessType\":24}");
        SupplementActivity screen = Robolectric.buildActivity(SupplementActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        until(() -> first(screen) != null && first(screen).getView() != null);
        RecyclerView rv = first(screen).requireView().findViewById(R.id.rv);
        until(() -> listed(rv).size() == 2);
        assertEquals(List.of("5001", "5005"), listed(rv));

        until(() -> rv.findViewHolderForAdapterPosition(0) != null);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        assertEquals(List.of("5005"), listed(rv));
        until(() -> onServer().equals(List.of("5005")));
    }

    @Test
    public void signedOutTypeTwentyFourAsksToSignInInstead() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TkNavHelper.navToNativePage(host, "{\"businessType\":24}");
        assertEquals(LoginActivityKt.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    private static SupplementSheetFragment first(SupplementActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            for (Fragment p : f.getChildFragmentManager().getFragments()) {
                if (p instanceof SupplementSheetFragment && p.requireArguments().getInt("data") == 1) return (SupplementSheetFragment) p;
            }
        }
        return null;
    }
}
