package com.vallevel.platform.v2.ui.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.TestBackend;
import com.vallevel.platform.R;
import com.vallevel.platform.module.sku.SkuDialogFragment;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.widgets.AmountView;
import java.util.function.Predicate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Jobs 20 and 21: a product cell opens the product page (IntentUtil.lunchProductDetail), which shows the server's
 *  product; its "立即采购" opens the SKU dialog, where sizes are counted and "加入采购单" puts them in the server's cart. */
@Config(instrumentedPackages = "backend.p07")
@RunWith(RobolectricTestRunner.class)
public class ProductDetailJobsTest {

    @Before
    public void setUp() {
        TestBackend.start();
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    private static View find(View root, Predicate<View> test) {
        if (test.test(root)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = find(((ViewGroup) root).getChildAt(i), test);
                if (hit != null) return hit;
            }
        }
        return null;
    }

    private static View text(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), v -> v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText()));
    }

    private static ProductDetailActivity open(String saleProductId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.lunchProductDetail(from, saleProductId);
        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        ActivityController<ProductDetailActivity> controller = Robolectric.buildActivity(ProductDetailActivity.class, started).setup();
        return controller.get();
    }

    @Test
    public void aProductCellOpensTheProductPageWithTheServersProductAndHidesPricesFromVisitors() {
        ProductDetailActivity page = open("5010");
        TestBackend.shown(page, "男士休闲板鞋|", true);
        TestBackend.shown(page, "2件起批|", true);
        // a visitor sees no prices
        TestBackend.shown(page, "价格：¥??|", true);
    }

    @Test
    public void sizesCountedInTheSkuDialogGoIntoTheServersCart() {
        TestBackend.login("shop001", "abc12345");
        ProductDetailActivity page = open("5010");
        TestBackend.waitFor(() -> text(page, "立即采购") != null);
        text(page, "立即采购").performClick();
        TestBackend.waitFor(() -> page.getSupportFragmentManager().findFragmentByTag("sku-dialog") != null);
        SkuDialogFragment dialog = (SkuDialogFragment) page.getSupportFragmentManager().findFragmentByTag("sku-dialog");
        View root = dialog.getDialog().getWindow().getDecorView();
        TestBackend.waitFor(() -> {
            RecyclerView sizes = root.findViewById(R.id.recycleSkuSingle);
            return sizes != null && sizes.getChildCount() >= 2;
        });
        RecyclerView sizes = root.findViewById(R.id.recycleSkuSingle);
        // the first size three times, the second twice, with the "+" of each row
        for (int row = 0, times = 3; row < 2; row++, times--) {
            View plus = ((AmountView) sizes.getChildAt(row).findViewById(R.id.amountView)).findViewById(R.id.btnIncrease);
            for (int i = 0; i < times; i++) plus.performClick();
        }
        ((Button) root.findViewById(R.id.btnAddNormalCart)).performClick();
        TestBackend.waitFor(() -> TestBackend.countInCart(50101) == 3 && TestBackend.countInCart(50102) == 2);
    }
}
