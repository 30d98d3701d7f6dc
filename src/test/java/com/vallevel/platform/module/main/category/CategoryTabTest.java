package com.vallevel.platform.module.main.category;

import backend.TestBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.category.CateGroupAdapter;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import com.chad.library.adapter.base.BaseQuickAdapter;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.vallevel.platform.bean.main.category.CategoryChildren;
import com.vallevel.platform.bean.main.category.CategoryGroup;
import com.vallevel.platform.bean.main.category.ChildrenX;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 15, the category tab: its view model asks the server for the category groups and holds them as the tab
 *  shows them: one group per top category, its sub-categories as entries that open their product list. */
@Config(instrumentedPackages = "backend.p06")
@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /** The "分类" tab as MainActivity's tab host adds it (TKViewHelper: CategoryFragment.newInstance()): the server's
     *  groups on the left and the first group's sub-categories on the right; a sub-category opens its product list
     *  (TkNavHelper 27). (MainActivity itself doesn't settle here: its home tab, P05, hangs the looper.) */
    @Test
    public void theCategoryTabListsTheServersCategories() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        CategoryFragment tab = CategoryFragment.newInstance();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView groups = tab.requireView().findViewById(R.id.recyclerCategoryGroup);
        TestBackend.waitFor(() -> groups.getAdapter().getItemCount() == 2);
        List<String> names = new ArrayList<>();
        for (Object g : ((BaseQuickAdapter<?, ?>) groups.getAdapter()).getData()) names.add(((CategoryGroup) g).getGroupName());
        assertEquals(List.of("日用百货", "食品饮料"), names);

        RecyclerView children = tab.requireView().findViewById(R.id.recyclerCategoryChildren);
        CategoryChildren block = (CategoryChildren) ((BaseQuickAdapter<?, ?>) children.getAdapter()).getData().get(0);
        List<String> leaves = new ArrayList<>();
        for (ChildrenX x : block.getChildren_list()) leaves.add(x.getGroup_name());
        assertEquals(List.of("纸品", "清洁用品"), leaves);
        JsonObject link = block.getChildren_list().get(0).getIcon_link();
        assertEquals(27, link.get("businessType").getAsInt());
        assertEquals(11, link.getAsJsonObject("jsonParams").get("category_id").getAsInt());
        assertEquals("1款", block.getChildren_list().get(0).getCornerText());
        controller.pause().stop().destroy();
    }

    private static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 300, 2000);
    }

    private static int titleColor(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_category_group_title)).getCurrentTextColor();
    }

    /** The left column: the first group is picked when the groups arrive; tapping another moves the highlight. */
    @Test
    public void theGroupColumnHighlightsThePickedGroup() {
        CategoryViewModel viewModel = new CategoryViewModel();
        viewModel.getCategoryGroupLiveData().observeForever(groups -> { });
        viewModel.getCategoryData();
        TestBackend.waitFor(() -> viewModel.getCategoryGroupLiveData().getValue() != null);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView column = new RecyclerView(activity);
        column.setLayoutManager(new LinearLayoutManager(activity));
        CateGroupAdapter adapter = new CateGroupAdapter(new ArrayList<>(viewModel.getCategoryGroupLiveData().getValue()));
        adapter.bindToRecyclerView(column);
        activity.setContentView(column);
        layOut(column);
        assertEquals("日用百货", ((TextView) column.getChildAt(0).findViewById(R.id.tv_category_group_title)).getText().toString());
        assertEquals(Color.parseColor("#ff6900"), titleColor(column, 0));
        assertEquals(Color.parseColor("#434343"), titleColor(column, 1));

        adapter.swapCheckPosition(1);
        layOut(column);
        assertEquals(Color.parseColor("#434343"), titleColor(column, 0));
        assertEquals(Color.parseColor("#ff6900"), titleColor(column, 1));
    }
}
