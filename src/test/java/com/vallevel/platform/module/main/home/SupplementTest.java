/*
 * Opens the replenishment screen as the router does for businessType 24, from a throwaway host
 * activity. Each tab is located as a SupplementSheetFragment nested in a child fragment manager,
 * keyed by its "data" argument. The adapter's sale_product_ids are then compared with what the
 * server's replenish_product endpoint returns for the same replenish_type. Tests sign in and may
 * edit the store's rows before opening, since the screen reads them on load. The signed-out case
 * instead checks that the router starts only the login screen.
 */
package com.vallevel.platform.module.main.home;

import static backend.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import backend.TestBackend;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.home.supplement.SupplementProductBean;
import com.vallevel.platform.module.login.v2.view.LoginActivityKt;
import com.vallevel.platform.module.main.TkNavHelper;
import com.vallevel.platform.module.main.home.view.SupplementSheetFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The router's type 24 opens the replenishment list with the signed-in user's products; removing one
 *  removes it on the server; the collection tab lists the user's collection and removing cancels the collection;
 *  signed out, the router asks to sign in instead. */
@RunWith(RobolectricTestRunner.class)
public class SupplementTest {
    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    private static List<String> listed(RecyclerView rv) {
        List<String> ids = new ArrayList<>();
        // Assumes a BaseQuickAdapter of SupplementProductBean; any other adapter or item type
        // fails with a ClassCastException.
        for (Object o : ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) ids.add(((SupplementProductBean) o).getSale_product_id());
        return ids;
    }

    private static List<String> onServer(int type) {
        List<String> ids = new ArrayList<>();
        // Asks the server directly rather than the screen, so it shows what a removal really
        // changed there; ids keep the server's order.
        for (JsonElement e : TestBackend.ok("/social_homepage/replenish_product", TestBackend.params("replenish_type", type)).getAsJsonArray()) {
            ids.add(e.getAsJsonObject().get("sale_product_id").getAsString());
        }
        return ids;
    }

    /** The list of a tab (replenish_type) of the screen the router opens, once it has loaded. */
    private static RecyclerView tab(int type, int size) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TkNavHelper.navToNativePage(host, "{\"businessType\":24}");
        SupplementActivity screen = Robolectric.buildActivity(SupplementActivity.class, shadowOf(host).getNextStartedActivity()).setup().visible().get();
        until(() -> sheet(screen, type) != null && sheet(screen, type).getView() != null);
        ((ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(type - 1);
        RecyclerView rv = sheet(screen, type).requireView().findViewById(R.id.rv);
        // Waits for both the expected count and a bound first row, since the tests click the
        // delete view of position 0 right after.
        until(() -> listed(rv).size() == size && rv.findViewHolderForAdapterPosition(0) != null);
        return rv;
    }

    private static SupplementSheetFragment sheet(SupplementActivity screen, int type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // Tab fragments are children of a top-level fragment, so only child fragment managers
            // are searched, never the activity's own list.
            for (Fragment p : f.getChildFragmentManager().getFragments()) {
                if (p instanceof SupplementSheetFragment && p.requireArguments().getInt("data") == type) return (SupplementSheetFragment) p;
            }
        }
        return null;
    }

    @Test
    public void typeTwentyFourListsTheUsersProductsAndRemovesOne() {
        TestBackend.login("shop001", "abc12345");
        RecyclerView rv = tab(1, 2);
        assertEquals(List.of("5001", "5005"), listed(rv));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        // The row leaves the local list as soon as delete is clicked, with no wait, while the
        // server's copy is polled for separately below.
        assertEquals(List.of("5005"), listed(rv));
        until(() -> onServer(1).equals(List.of("5005")));
    }

    @Test
    public void theCollectionTabListsTheCollectionAndRemovingCancelsIt() {
        TestBackend.login("shop001", "abc12345");
        RecyclerView rv = tab(3, 2);
        assertEquals(List.of("5001", "5003"), listed(rv));
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        until(() -> onServer(3).equals(List.of("5003")));
        // Removing from the collection tab cancels the collection: user 1001 goes from two
        // collection rows to one.
        assertEquals(1, TestBackend.server().store().where("collections", "user_id", 1001L).size());
    }

    @Test
    public void aLevelTwoTagWithAnEmptyOrMalformedColourIsHiddenAndItsRowStillShows() {
        TestBackend.login("shop001", "abc12345");
        for (JsonObject row : TestBackend.server().store().where("replenish", "user_id", 1001L)) {
            row.addProperty("tag_level", 2);
            row.addProperty("tag_name", "限时特惠");
            // Product 5001 gets an empty colour, and the other gets "#ff36", which is neither
            // #RRGGBB nor #AARRGGBB as Color.parseColor accepts.
            row.addProperty("tag_color", "5001".equals(row.get("sale_product_id").getAsString()) ? "" : "#ff36");
        }
        RecyclerView rv = tab(1, 2);
        for (int i = 0; i < 2; i++) {
            View item = rv.findViewHolderForAdapterPosition(i).itemView;
            // Both rows must still be present and bound, with the tv_item_product_sales view GONE
            // in each.
            assertEquals(View.GONE, item.findViewById(R.id.tv_item_product_sales).getVisibility());
        }
        assertTrue(TestBackend.texts(rv), TestBackend.texts(rv).contains("P5001-柔软抽纸 3 层 100 抽"));
    }

    @Test
    public void signedOutTypeTwentyFourAsksToSignInInstead() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        TkNavHelper.navToNativePage(host, "{\"businessType\":24}");
        // Without a login, the router's one started activity is the login screen.
        assertEquals(LoginActivityKt.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        // Nothing else was queued, so the replenishment screen was not opened alongside the login
        // screen.
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
