/*
 * Tests CustomTemplatePop against the in-process TestBackend. Two templates are added on the
 * server and the popup is built from the server's list. Its RecyclerView is laid out by hand so
 * the rows exist. A delete click must reach the listener's onRemoveTemplate, which removes the
 * template on the server. Refreshing with setNewData from a fresh list must then show one row.
 */
package com.vallevel.platform.widgets.dialog;

import static backend.TestBackend.ok;
import static backend.TestBackend.params;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.TestBackend;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.category.CustomTemplateBean;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The brand custom order's template picker: the member's saved material templates from the server, one row each; a row's delete
 *  asks to remove it, and after the removal the list comes back without it. (A row's name loads the template:
 *  BrandCustomOrderTest.) */
@Config(instrumentedPackages = "backend.catalog")
@RunWith(RobolectricTestRunner.class)
public class CustomTemplatePopTest {

    /**
     * Fetches the list from the server and parses it into CustomTemplateBean objects on every
     * call. Calls made before and after the removal therefore see different lists.
     */
    private static List<CustomTemplateBean> templates() {
        return new Gson().fromJson(ok("/custom/template/list", params()), new TypeToken<List<CustomTemplateBean>>() { }.getType());
    }

    @Test
    public void rowsLoadOrRemoveTheirTemplate() throws Exception {
        // Starts the backend and signs in first, so the adds and list calls below run in that
        // session.
        TestBackend.start();
        TestBackend.login("shop001", "abc12345");
        ok("/custom/template/add", params("template_name", "夏季款", "brand_name", "好鞋"));
        ok("/custom/template/add", params("template_name", "冬季款", "brand_name", "暖鞋"));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        CustomTemplatePop pop = new CustomTemplatePop(activity, new ArrayList<>(templates()));
        List<String> asked = new ArrayList<>();
        pop.setOnCustomTemplateListener(new CustomTemplatePop.CustomTemplateListener() {
            @Override public void onDismiss() { }
            @Override public void onLoadTempData(View view, int templateId) { asked.add("load " + templateId); }
            // The listener itself calls the remove endpoint, so the server list shrinks only
            // through this callback. Every callback also records itself in asked, which the later
            // assertion compares whole.
            @Override public void onRemoveTemplate(View view, int templateId) {
                asked.add("remove " + templateId);
                ok("/custom/template/remove", params("template_id", templateId));
            }
            @Override public void onCleanData(View view) { asked.add("clean"); }
        });
        pop.show(anchor);
        // recyclerView is private, so it is read by reflection. Renaming that field makes
        // getDeclaredField throw NoSuchFieldException.
        Field field = CustomTemplatePop.class.getDeclaredField("recyclerView");
        field.setAccessible(true);
        RecyclerView rows = (RecyclerView) field.get(pop);
        // Measuring and laying out at 1080x1000 makes the RecyclerView create and bind its rows
        // before they are counted. The height must fit every row, since only rows that fit become
        // children.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1000);
        assertEquals(2, rows.getChildCount());

        // A fresh fetch gives the server's order, and the rows must follow it: row 0 shows the
        // first template's name, and deleting row 1 must report the second template's id.
        List<CustomTemplateBean> shown = templates();
        TextView firstName = rows.getChildAt(0).findViewById(R.id.tv_template_name);
        assertEquals(shown.get(0).getTemplate_name(), firstName.getText().toString());
        rows.getChildAt(1).findViewById(R.id.tv_template_delete).performClick();
        // Exactly one entry: the delete click fired onRemoveTemplate alone, with no load or clean
        // callback.
        assertEquals(List.of("remove " + shown.get(1).getId()), asked);

        // After the removal the server lists one template. A second measure and layout pass is
        // needed before the child count reflects the new data.
        pop.setNewData(templates());
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1000);
        assertEquals(1, rows.getChildCount());
    }
}
