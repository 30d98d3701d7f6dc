/*
 * Opens a shop's home page from a plain host activity. ShopActivity.lunch queues its intent, which
 * is then built into the real screen. Before each test the catalog backend starts, and this test
 * gives it two orders for the shop's skus, one paid and one unpaid, so the sales counts on screen
 * can tell them apart. The shown helper reads product ids straight from the adapter's data, which
 * lets the waits compare product order without laying out the list. Each sort tab is selected in
 * turn and awaited until the adapter holds the expected id order.
 */
package com.vallevel.platform.module.main.shop;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.TestBackend;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonParser;
import com.vallevel.platform.R;
import com.vallevel.platform.home.data.bean.HomeProductInfo;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

/** A shop's home: its card from the server and its own products (stock and sales, paid orders' pieces, as the server counts them),
 *  reordered by the sort tabs. */
@Config(instrumentedPackages = "backend.catalog")
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /**
     * Returns an empty list while the RecyclerView or its adapter is missing, so the waits can
     * poll it before the screen has loaded.
     */
    private static List<String> shown(ShopActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerShop);
        List<String> ids = new ArrayList<>();
        if (list == null || list.getAdapter() == null) return ids;
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            ids.add(String.valueOf(((HomeProductInfo) item).getSale_product_id()));
        }
        return ids;
    }

    @Test
    public void theShopShowsItsCardAndItsProductsBySort() {
        // a paid order of 2 bags of 5004 counts as sold, an unpaid one does not
        TestBackend.server().store().table("orders").add(JsonParser.parseString("{order_number:'D1',order_type:3,order_state:1,items:[{sku_id:50041,count:2}]}"));
        TestBackend.server().store().table("orders").add(JsonParser.parseString("{order_number:'D2',order_type:3,order_state:0,items:[{sku_id:50042,count:5}]}"));
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // 2L is the shop id handed to the screen; the name awaited below is what the server
        // returns for it.
        ShopActivity.lunch(from, 2L);
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        ActivityController<ShopActivity> controller = Robolectric.buildActivity(ShopActivity.class, started).setup();
        ShopActivity activity = controller.get();

        TextView name = activity.findViewById(R.id.tvShopTitleName);
        TestBackend.waitFor(() -> "鲜食零食专营店".contentEquals(name.getText()));
        // Two products must be listed before the sales labels are read, so the text checks do not
        // run against a half-loaded list.
        TestBackend.waitFor(() -> shown(activity).size() == 2);
        // both in stock, 5004 sold twice
        TestBackend.shown(activity, "已售2件|", true);
        TestBackend.shown(activity, "已售0件|", true);
        TestBackend.shown(activity, "已售罄", false);

        // "销量": the most sold first; "默认" the shop's order again
        TabLayout tabs = activity.findViewById(R.id.tabs);
        tabs.getTabAt(1).select();
        // Each wait compares the whole id list, so both products must still be present after every
        // reload.
        TestBackend.waitFor(() -> shown(activity).equals(List.of("5004", "5003")));
        tabs.getTabAt(0).select();
        TestBackend.waitFor(() -> shown(activity).equals(List.of("5003", "5004")));
        // "上新": the newest first
        tabs.getTabAt(2).select();
        TestBackend.waitFor(() -> shown(activity).equals(List.of("5004", "5003")));
        // Takes the activity through pause, stop and destroy so its lifecycle ends inside the
        // test.
        controller.pause().stop().destroy();
    }
}
