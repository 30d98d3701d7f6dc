/*
 * Runs the footmark and collection activities under Robolectric against the signed-in test
 * backend, which is started before each test and ended after it. Each test builds its screen and
 * polls until the adapter's data arrives. It then lays out the RecyclerView so item views exist,
 * clicks inside an item, and polls the backend store's collections rows for user 1001 to see the
 * change. find and layOut supply real child views to click. collected reads the store directly, so
 * the outcome does not depend on what the screen redraws.
 */
package com.vallevel.platform.module.main.my;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import backend.SignedInBackend;
import backend.TestBackend;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.footmark.FootMarkDataBean;
import com.vallevel.platform.bean.footmark.ProductListBean;
import com.vallevel.platform.bean.main.my.CollectionBean;
import com.vallevel.platform.module.main.my.footmark.FootMarkActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The footmark screen lists the products the user saw, newest first, and collects one; the
 *  collection screen lists the collected products and cancels one after the confirm dialog. */
@RunWith(RobolectricTestRunner.class)
public class FootMarkCollectionTest {
    @Before
    public void setUp() {
        SignedInBackend.start();
    }

    @After
    public void tearDown() {
        // Ending the backend after every test keeps the next test's start() from seeing rows that
        // this one changed.
        TestBackend.end();
    }

    @Test
    public void footmarksListTheSeenProductsAndCollectOne() {
        FootMarkActivity screen = Robolectric.buildActivity(FootMarkActivity.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> days = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // The adapter is filled asynchronously, so the test polls rather than reading it straight
        // after setup.
        waitFor(() -> !days.getData().isEmpty());
        List<String> seen = new ArrayList<>();
        List<Integer> collectedFlags = new ArrayList<>();
        // Flattens each day's product list in adapter order, so seen holds day order and then the
        // order within each day.
        for (Object day : days.getData()) {
            for (ProductListBean p : ((FootMarkDataBean) day).getProduct_list()) {
                seen.add(p.getSale_product_id());
                collectedFlags.add(p.getIs_collect());
            }
        }
        assertEquals(List.of("5003", "5001", "5002", "5004"), seen); // that day and before, newest first
        assertEquals(List.of(1, 1, 0, 0), collectedFlags); // 5003 and 5001 are in the collection

        // A RecyclerView creates item views only after measure and layout. Without this call, find
        // would collect no hearts.
        layOut(rv);
        List<View> hearts = new ArrayList<>();
        find(rv, R.id.flCollect, hearts);
        // Index 2 is meant to be 5002, the third entry of seen and the first one not yet
        // collected. This relies on find visiting the hearts in the same order as the data.
        hearts.get(2).performClick();
        // Success is judged by the store gaining a collections row for 5002, not by the heart's
        // look.
        waitFor(() -> collected("5002") != null);
    }

    @Test
    public void theCollectionListsAndCancelsAProduct() {
        CollectionActivity screen = Robolectric.buildActivity(CollectionActivity.class).setup().get();
        RecyclerView rv = screen.findViewById(R.id.rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // User 1001 has two collected products in the backend (5003 and 5001 in the flags above),
        // so the list is complete at size 2.
        waitFor(() -> adapter.getData().size() == 2);
        String first = ((CollectionBean) adapter.getData().get(0)).getSale_product_id();
        assertNotNull(collected(first));

        layOut(rv);
        // Child 0 is the first row laid out, which is data item 0, the product read into first.
        rv.getChildAt(0).findViewById(R.id.tv_item_cancel_collection).performClick();
        // The cancel tap only opens a confirm dialog. Nothing is removed until its confirm button
        // is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tv_alert_confirm).performClick();
        // The adapter dropping to one row and the store losing the row together show that the
        // cancel went through the server.
        waitFor(() -> adapter.getData().size() == 1);
        assertNull(collected(first));
    }

    /**
     * Measures and lays out at an exact 720 by 4000, so the rows under test get views without a
     * window.
     */
    private static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 4000);
    }

    /**
     * Walks the tree depth first, checking a parent before its children, and collects every view
     * with the id.
     */
    private static void find(View v, int id, List<View> out) {
        if (v.getId() == id) out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) find(((ViewGroup) v).getChildAt(i), id, out);
    }

    /**
     * Scans user 1001's collections rows and returns the one whose sale_product_id, read as a
     * string, matches, or null when none does.
     */
    private static Object collected(String productId) {
        for (com.google.gson.JsonObject c : SignedInBackend.store().where("collections", "user_id", 1001)) {
            if (productId.equals(c.get("sale_product_id").getAsString())) return c;
        }
        return null;
    }
}
