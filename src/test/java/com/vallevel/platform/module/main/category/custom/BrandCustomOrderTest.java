package com.vallevel.platform.module.main.category.custom;

import static backend.TestBackend.ok;
import static backend.TestBackend.params;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import backend.TestBackend;
import com.vallevel.platform.R;
import com.vallevel.platform.module.login.P04Backend;
import com.vallevel.platform.module.main.category.custom.view.BrandCustomActivity;
import com.vallevel.platform.module.main.category.custom.view.CustomConfirmActivity;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 19, the brand custom order: the SKU panel's route opens the material form; the member's saved template,
 *  picked in the template list, fills it; the filled form goes on to the confirm step. */
@Config(instrumentedPackages = "backend.p06")
@RunWith(RobolectricTestRunner.class)
public class BrandCustomOrderTest {

    private static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.login("shop001", "abc12345");
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    /** As the SKU panel (SkuProductFragment) opens it. */
    private static BrandCustomActivity open() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        BrandCustomActivity.lunchSku(from, "5001", new ArrayList<>(), "");
        return Robolectric.buildActivity(BrandCustomActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aSavedTemplateFillsTheFormWhichGoesOnToConfirm() throws Exception {
        String img = TestBackend.url() + "/files/shop.png";
        ok("/custom/template/add", params("template_name", "夏季款", "brand_name", "好鞋", "brand_logo", img, "registration", img));
        BrandCustomActivity form = open();
        TestBackend.until(() -> {
            try {
                return ((List<?>) field(form, "mTemplateList")).size() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        form.findViewById(R.id.rl_custom_temp_pop).performClick(); // the ids its ButterKnife binding clicks
        RecyclerView rows = (RecyclerView) field(field(form, "mCustomTemplatePop"), "recyclerView");
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1000);
        rows.getChildAt(0).findViewById(R.id.tv_template_name).performClick();
        EditText brand = form.findViewById(R.id.edt_brand_name);
        TestBackend.until(() -> "好鞋".contentEquals(brand.getText()));

        form.findViewById(R.id.btnCustomConfirm).performClick();
        Intent confirm = shadowOf(form).getNextStartedActivity();
        assertEquals(CustomConfirmActivity.class.getName(), confirm.getComponent().getClassName());
    }

    /** The form's checks: without a brand name it goes no further. */
    @Test
    public void anEmptyFormAsksForTheBrandName() {
        BrandCustomActivity form = open();
        form.findViewById(R.id.btnCustomConfirm).performClick();
        assertEquals("请输入品牌名称", P04Backend.lastToast());
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
