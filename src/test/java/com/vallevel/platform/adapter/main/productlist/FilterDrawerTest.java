/*
 * Checks the product list's filter drawer by reading the filter groups from the test backend's
 * /product/params the way the app's model does, and binding them to a FilterProductAdapter over a
 * real RecyclerView. The adapter is handed a map of chosen filters that it both reads and writes,
 * so the test seeds that map, clicks tags, and then reads the map back. The view must be measured
 * and laid out before rows exist, because row indexes 0 and 2 are looked up directly.
 */
package com.vallevel.platform.adapter.main.productlist;

import static backend.TestBackend.ok;
import static backend.TestBackend.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import backend.TestBackend;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.category.ProductFilterBean;
import com.vallevel.widgets.flowlayout.TagFlowLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The product list's filter drawer: the server's filter groups as rows of tags; picking tags writes the group's key with the
 *  picked ids comma-joined (one id where the group allows one). (How they narrow the list: CatalogBackendTest.) */
@Config(instrumentedPackages = "backend.catalog")
@RunWith(RobolectricTestRunner.class)
public class FilterDrawerTest {

    @Test
    public void pickedTagsBecomeTheListsFilter() {
        TestBackend.start();
        // as FilterModelImpl reads /product/params: one group per key
        List<ProductFilterBean> groups = new ArrayList<>();
        // Each entry of the response object becomes one group, with the entry's name as the group
        // key. Gson's JsonObject keeps insertion order, so the drawer rows follow the server's key
        // order, and the row indexes used below rely on that order.
        for (Map.Entry<String, JsonElement> e : ok("/product/params", params()).getAsJsonObject().entrySet()) {
            ProductFilterBean bean = new Gson().fromJson(e.getValue(), ProductFilterBean.class);
            bean.setKey(e.getKey());
            groups.add(bean);
        }
        // The adapter works on this same map instance, so its writes are visible here without any
        // callback.
        Map<String, Object> chosen = new HashMap<>();
        // This seeds the price group as if the list already had a filter; the assertion below
        // expects the third price tag to be the one drawn as picked.
        chosen.put("price_range", "50-");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView drawer = new RecyclerView(activity);
        drawer.setLayoutManager(new LinearLayoutManager(activity));
        drawer.setAdapter(new FilterProductAdapter(groups, chosen));
        activity.setContentView(drawer);
        // RecyclerView creates child rows only during layout, so without measure and layout
        // getChildAt would return null. A height of 4000 px is large enough to lay out at least
        // rows 0 to 2.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 1080, 4000);

        // Row 0 holds the multi-select category group and row 2 holds the single-select price
        // group; both are looked up by the shared tag_flow_view id inside each row.
        TagFlowLayout category = drawer.getChildAt(0).findViewById(R.id.tag_flow_view);
        TagFlowLayout price = drawer.getChildAt(2).findViewById(R.id.tag_flow_view);
        // the price the list had is shown picked
        assertEquals(true, price.getChildAt(2).isSelected());
        // categories: several at once
        category.getChildAt(0).performClick();
        // The first and third category tags are both picked, and their ids are joined with a
        // comma, in tag order, into one string value.
        category.getChildAt(2).performClick();
        assertEquals("11,21", chosen.get("category_id"));
        // price: one at a time
        price.getChildAt(0).performClick();
        assertEquals("0-20", chosen.get("price_range"));
        assertFalse(price.getChildAt(2).isSelected());
        // unpicking the last one drops the key
        category.getChildAt(0).performClick();
        category.getChildAt(2).performClick();
        assertFalse(chosen.containsKey("category_id"));

    }
}
