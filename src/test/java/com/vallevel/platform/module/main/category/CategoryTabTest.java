/*
 * Checks the category tab in two ways: through a full MainActivity against the catalog backend,
 * and through the group column's adapter alone, fed with data loaded by CategoryViewModel. The
 * first case paces frames with a paused ShadowChoreographer. It finds views by their shown text
 * with find, clicks them through tap, and reads the extras of the activity the tap starts. The
 * second case binds CateGroupAdapter to a bare RecyclerView and sizes it by hand with layOut so
 * that its rows exist, then reads the title color of each row.
 */
package com.vallevel.platform.module.main.category;

import backend.TestBackend;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.category.CateGroupAdapter;
import com.vallevel.platform.module.main.MainActivity;
import java.time.Duration;
import java.util.ArrayList;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** The category tab: the server's category groups on the left, the picked group's sub-categories on the
 *  right; a sub-category opens its product list. */
@Config(instrumentedPackages = "backend.catalog")
@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    /** Taps the clickable view holding the shown text. */
    private static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
    }

    private static View find(View v, String text) {
        // isShown skips texts that are present but hidden; the first match in depth-first order
        // wins.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    /** From the app's start: MainActivity's "分类" tab shows the server's groups and the first group's sub-categories;
     *  tapping one opens the product list of that category (TkNavHelper 27). */
    @Test
    public void theCategoryTabListsTheServersCategoriesAndOneOpensItsProducts() {
        // one frame per 16 ms, as StartApp draws: MainActivity's home tab re-lays itself out after every frame
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bar = main.findViewById(R.id.bottom_navigation_bar);
        // The appearance of 进货单 means the bottom menu from the server has loaded; only then is the
        // 分类 tab tapped.
        TestBackend.shown(bar, "进货单", true); // the server's bottom menu
        tap(bar, "分类");
        Fragment tab = null;
        // The fragment manager also holds the other tabs, so the CategoryFragment is picked out by
        // its type.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof CategoryFragment) tab = f;
        View root = tab.requireView();
        // Waits for the groups, then for 纸品 among the first group's sub-categories.
        TestBackend.shown(root, "日用百货|食品饮料|", true);
        TestBackend.shown(root, "纸品|", true);

        tap(root, "纸品");
        Intent list;
        // Other screens may have been started too, so started intents are skipped until the
        // product list's appears.
        do {
            list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!ProductListActivity.class.getName().equals(list.getComponent().getClassName()));
        JsonObject params = JsonParser.parseString(list.getStringExtra(ProductListActivity.PARAMS_JSON)).getAsJsonObject();
        // The list receives its parameters as a JSON string extra, and 纸品 is category 11.
        assertEquals(11, params.get("category_id").getAsInt());
    }

    private static void layOut(RecyclerView list) {
        // The bare activity is not laid out here, so the list is measured and placed by hand at
        // 300 by 2000 pixels, enough room for the group rows to be created.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 2000);
    }

    private static int titleColor(RecyclerView list, int row) {
        // getChildAt serves as a row index because the column is laid out from the top and the
        // rows fit in it.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_category_group_title)).getCurrentTextColor();
    }

    /** The left column: the first group is picked when the groups arrive; tapping another moves the highlight. */
    @Test
    public void theGroupColumnHighlightsThePickedGroup() {
        CategoryViewModel viewModel = new CategoryViewModel();
        // The observer keeps the LiveData active while the test waits on its value.
        viewModel.getCategoryGroupLiveData().observeForever(groups -> { });
        viewModel.getCategoryData();
        TestBackend.waitFor(() -> viewModel.getCategoryGroupLiveData().getValue() != null);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView column = new RecyclerView(activity);
        column.setLayoutManager(new LinearLayoutManager(activity));
        // The adapter gets its own copy of the loaded group list.
        CateGroupAdapter adapter = new CateGroupAdapter(new ArrayList<>(viewModel.getCategoryGroupLiveData().getValue()));
        adapter.bindToRecyclerView(column);
        activity.setContentView(column);
        layOut(column);
        assertEquals("日用百货", ((TextView) column.getChildAt(0).findViewById(R.id.tv_category_group_title)).getText().toString());
        // The picked group's title is #ff6900 and the others are #434343; right after loading, row
        // 0 is the picked one.
        assertEquals(Color.parseColor("#ff6900"), titleColor(column, 0));
        assertEquals(Color.parseColor("#434343"), titleColor(column, 1));

        // Moving the pick to row 1 and laying out again rebinds the rows, so the two colors swap.
        adapter.swapCheckPosition(1);
        layOut(column);
        assertEquals(Color.parseColor("#434343"), titleColor(column, 0));
        assertEquals(Color.parseColor("#ff6900"), titleColor(column, 1));
    }
}
