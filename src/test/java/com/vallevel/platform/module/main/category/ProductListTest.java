/*
 * Opens the product list for category 10 against the catalog backend and checks the order of the
 * product ids that the list's adapter holds after each change. shown reads the adapter's data
 * rather than views, so no layout is needed, and waitForList polls until that list equals the
 * expected one exactly. find searches the filter drawer by text, even though the drawer's views
 * are never shown.
 */
package com.vallevel.platform.module.main.category;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import backend.TestBackend;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.module.main.category.filter.FilterFragment;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The product list with its filter: a category link opens the list of that category's products; the sort
 *  bar reorders it and the filter drawer's choice narrows it, each time asking the server again. */
@Config(instrumentedPackages = "backend.catalog")
@RunWith(RobolectricTestRunner.class)
public class ProductListTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    private static List<String> shown(ProductListActivity activity) {
        List<String> ids = new ArrayList<>();
        // mRv's adapter is a BaseQuickAdapter whose data items are ProductBean; each is read by
        // its sale product id.
        for (Object item : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) activity.mRv.getAdapter()).getData()) {
            ids.add(((ProductBean) item).getSale_product_id());
        }
        return ids;
    }

    private static void waitForList(ProductListActivity activity, List<String> expected) {
        // Whole lists are compared, so both the members and their order must match.
        TestBackend.waitFor(() -> shown(activity).equals(expected));
    }

    private static View find(View v, String text) {
        // Unlike the category tab's search, this one does not check isShown, since the drawer's
        // views stay unshown.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View hit = find(((ViewGroup) v).getChildAt(i), text);
            if (hit != null) return hit;
        }
        return null;
    }

    @Test
    public void aCategoryListsItsProductsAndTheSortAndFilterChangeIt() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class);
        intent.putExtra(ProductListActivity.PARAMS_JSON, "{\"category_id\":10}");
        // setup runs create, start and resume, which sends the first request for the list.
        ActivityController<ProductListActivity> controller = Robolectric.buildActivity(ProductListActivity.class, intent).setup();
        ProductListActivity activity = controller.get();
        // category 10 and the categories under it, default order
        waitForList(activity, List.of("5001", "5002", "5010"));

        // price: the cheapest first
        activity.mRGroup.check(R.id.rb_sort_price);
        waitForList(activity, List.of("5002", "5001", "5010"));

        // the filter drawer shows the server's filter groups; picking "纸品" (category 11) and confirming narrows the list
        activity.filterTv.performClick();
        // (the drawer slides in as it is drawn, which the host doesn't do: its views stay laid out but unshown)
        FilterFragment filter = (FilterFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl_product_filter);
        TestBackend.until(() -> find(filter.requireView(), "纸品") != null);
        View tag = find(filter.requireView(), "纸品");
        while (!tag.hasOnClickListeners()) tag = (View) tag.getParent();
        tag.performClick();
        // Confirming sends the filter with 纸品 picked, and the list narrows to 5001 alone.
        filter.getFilterBinding().tvConfirmParams.performClick();
        waitForList(activity, List.of("5001"));
        // The activity is taken through pause, stop and destroy before the test ends.
        controller.pause().stop().destroy();
    }
}
