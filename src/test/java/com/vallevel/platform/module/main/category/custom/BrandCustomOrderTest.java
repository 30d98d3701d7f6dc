/*
 * Walks a signed-in member, shop001, through the brand custom order against the catalog backend.
 * fromSkuPanel takes the product page route to the SKU dialog's second tab, picks two of the first
 * size and returns the form that 下一步 starts. open starts the same form directly with lunchSku, for
 * the check that needs no product page. field reads private fields of the form and its popup by
 * reflection. The template case saves a template through the backend first, so the form's list has
 * exactly one row to pick.
 */
package com.vallevel.platform.module.main.category.custom;

import static backend.TestBackend.ok;
import static backend.TestBackend.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.TestBackend;
import com.google.android.material.tabs.TabLayout;
import com.vallevel.platform.R;
import com.vallevel.platform.module.login.SignedOutBackend;
import com.vallevel.platform.module.main.category.custom.view.BrandCustomActivity;
import com.vallevel.platform.module.main.category.custom.view.CustomConfirmActivity;
import com.vallevel.platform.module.sku.SkuDialogFragment;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.v2.ui.productdetail.ProductDetailActivity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The brand custom order: the SKU panel's 品牌定制 tab opens the material form; the member's saved template,
 *  picked in the template list, fills it; the filled form goes on to the confirm step, which asks the product's
 *  deposit rate first, and the cashier takes that deposit. */
@Config(instrumentedPackages = "backend.catalog")
@RunWith(RobolectricTestRunner.class)
public class BrandCustomOrderTest {

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the runtime class itself, so a field declared in a
        // superclass would not be found.
        Field f = owner.getClass().getDeclaredField(name);
        // Needed because the fields read this way are private.
        f.setAccessible(true);
        return f.get(owner);
    }

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.login("shop001", "abc12345");
    }

    /** As a member reaches it: the product page's 立即采购, the SKU panel's 品牌定制 tab, two of a size, 下一步. */
    private static BrandCustomActivity fromSkuPanel() {
        // Product 5010 is opened from the activity that TestBackend.from gives, and launchNext
        // builds the screen that was started.
        IntentUtil.lunchProductDetail(TestBackend.from(), "5010");
        ProductDetailActivity page = TestBackend.launchNext();
        TestBackend.shown(page, "立即采购|", true);
        clickText(page.getWindow().getDecorView(), "立即采购");
        // The SKU panel is a dialog fragment added under the tag sku-dialog once 立即采购 is tapped.
        TestBackend.until(() -> page.getSupportFragmentManager().findFragmentByTag("sku-dialog") != null);
        SkuDialogFragment dialog = (SkuDialogFragment) page.getSupportFragmentManager().findFragmentByTag("sku-dialog");
        TabLayout tabs = dialog.getDialog().findViewById(R.id.tabLayout);
        // The tabs arrive later, and the second must read 品牌定制 before it is selected.
        TestBackend.until(() -> tabs.getTabCount() == 2 && "品牌定制".contentEquals(tabs.getTabAt(1).getText()));
        tabs.getTabAt(1).select();
        // Child fragment 1 is the brand tab's page, matching the selected tab.
        View brand = dialog.getChildFragmentManager().getFragments().get(1).requireView();
        RecyclerView sizes = brand.findViewById(R.id.recycleSkuSingle);
        TestBackend.until(() -> sizes.getChildCount() > 0);
        View plus = sizes.getChildAt(0).findViewById(R.id.btnIncrease);
        plus.performClick();
        // Two taps on the first size's plus give a quantity of two, the 2 in the cashier's sum.
        plus.performClick();
        View next = brand.findViewById(R.id.btnCustomProduct);
        TestBackend.until(next::isShown);
        next.performClick();
        return TestBackend.launchNext();
    }

    private static void clickText(View root, String text) {
        // Every shown TextView with the text is clicked, not only the first, because the walk goes
        // on after a match.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) clickText(((ViewGroup) root).getChildAt(i), text);
        }
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    /** As the SKU panel (SkuProductFragment) opens it. */
    private static BrandCustomActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the form for product 5001 with an empty list, as the SKU panel would.
        BrandCustomActivity.lunchSku(from, "5001", new ArrayList<>(), "");
        // The intent that lunchSku started is turned into a real BrandCustomActivity.
        return Robolectric.buildActivity(BrandCustomActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aSavedTemplateFillsTheFormWhichGoesOnToConfirm() throws Exception {
        String img = TestBackend.url() + "/files/shop.png";
        // The template is saved through the backend before the form opens, so the form's list has
        // one entry; its logo and registration images point at the backend's files.
        ok("/custom/template/add", params("template_name", "夏季款", "brand_name", "好鞋", "brand_logo", img, "registration", img));
        BrandCustomActivity form = fromSkuPanel();
        TestBackend.until(() -> {
            try {
                // field throws checked exceptions, which the polled lambda cannot, so a reflection
                // failure becomes an AssertionError.
                return ((List<?>) field(form, "mTemplateList")).size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        form.findViewById(R.id.rl_custom_temp_pop).performClick(); // the ids its ButterKnife binding clicks
        // The popup's list is reached through two private fields and sized by hand, since the
        // popup is not laid out here; row 0 is the saved template.
        RecyclerView rows = (RecyclerView) field(field(form, "mCustomTemplatePop"), "recyclerView");
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1000);
        rows.getChildAt(0).findViewById(R.id.tv_template_name).performClick();
        EditText brand = form.findViewById(R.id.edt_brand_name);
        // Picking the template fills the brand name with its saved value, 好鞋.
        TestBackend.until(() -> "好鞋".contentEquals(brand.getText()));

        form.findViewById(R.id.btnCustomConfirm).performClick();
        CustomConfirmActivity confirm = TestBackend.launchNext();
        // The confirm step shows the deposit rate the backend returned, 30.0%.
        TestBackend.shown(confirm, "首付款（30.0%）|", true);
        // the platform's SKU codes, picked in the drop-down, then pay: the cashier asks 30 % of 2 x 89.00
        TestBackend.click(confirm, R.id.custom_drop_view);
        // The drop-down opens as a popup window, and its platform SKU code option is picked from
        // the latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_plat_code).performClick();
        TestBackend.click(confirm, R.id.btnCustomPay);
        Activity cashier = TestBackend.launchNext();
        // 2 × 89.00 = 178.00, and 178.00 × 0.30 = 53.40, the amount the cashier must show.
        TestBackend.until(() -> ((TextView) cashier.findViewById(R.id.tv_pay_money)).getText().toString().contains("53.40"));
    }

    /** The form's checks: without a brand name it goes no further. */
    @Test
    public void anEmptyFormAsksForTheBrandName() {
        BrandCustomActivity form = open();
        form.findViewById(R.id.btnCustomConfirm).performClick();
        // A form without a brand name is refused with this toast, and it starts no further
        // activity.
        assertEquals("请输入品牌名称", SignedOutBackend.lastToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
