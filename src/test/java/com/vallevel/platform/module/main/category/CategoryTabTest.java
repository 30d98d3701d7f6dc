package com.vallevel.platform.module.main.category;

import static org.junit.Assert.assertEquals;

import backend.P06Server;
import com.google.gson.JsonObject;
import com.vallevel.platform.bean.main.category.CategoryChildren;
import com.vallevel.platform.bean.main.category.CategoryGroup;
import com.vallevel.platform.bean.main.category.ChildrenX;
import com.vallevel.platform.module.base.MultipleLoadState;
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
        P06Server.start();
    }

    @Test
    public void theTabListsTheServersCategories() {
        CategoryViewModel viewModel = new CategoryViewModel();
        viewModel.getCategoryGroupLiveData().observeForever(groups -> { });
        viewModel.getMultipleStatusLiveData().observeForever(state -> { });
        viewModel.getCategoryData();
        P06Server.waitFor(() -> viewModel.getCategoryGroupLiveData().getValue() != null);

        List<CategoryGroup> groups = viewModel.getCategoryGroupLiveData().getValue();
        List<String> names = new ArrayList<>();
        for (CategoryGroup g : groups) names.add(g.getGroupName());
        assertEquals(List.of("日用百货", "食品饮料"), names);

        CategoryChildren block = groups.get(0).getChildren_list().get(0);
        List<String> leaves = new ArrayList<>();
        for (ChildrenX x : block.getChildren_list()) leaves.add(x.getGroup_name());
        assertEquals(List.of("纸品", "清洁用品"), leaves);
        // a leaf opens the product list of its category (TkNavHelper type 27)
        JsonObject link = block.getChildren_list().get(0).getIcon_link();
        assertEquals(27, link.get("businessType").getAsInt());
        assertEquals(11, link.getAsJsonObject("jsonParams").get("category_id").getAsInt());
        assertEquals("1款", block.getChildren_list().get(0).getCornerText());
        P06Server.waitFor(() -> viewModel.getMultipleStatusLiveData().getValue() == MultipleLoadState.STATUS_CONTENT);
    }
}
