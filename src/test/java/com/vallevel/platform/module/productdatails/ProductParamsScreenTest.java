/*
 * Opens the product content activity on the params fragment for product 5010 and waits for it to
 * load from the test backend. It then walks the whole view tree, collecting the text of visible
 * TextViews, to check the parameter rows, the size chart and the order they appear in. setUp must
 * start the backend and the log agent before any activity is built. The collect helper lays out
 * each RecyclerView it meets so that its rows exist as views to be read.
 */
package com.vallevel.platform.module.productdatails;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.TestBackend;
import com.vallevel.platform.utils.applog.TkLogAgent;
import com.vallevel.platform.v2.ui.productdetail.TKProductContentActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The product page's parameters: TKProductContentActivity hosting ProductDetailParamsFragment (as the page's
 *  params row opens it) shows the product's parameters and its size chart from the server. */
@Config(application = Application.class, instrumentedPackages = "backend.productparams")
@RunWith(RobolectricTestRunner.class)
public class ProductParamsScreenTest {

    @Before
    public void setUp() {
        // The backend has to be running before the activity is built, because the fragment asks it
        // for data while the screen is being set up.
        TestBackend.start();
        TkLogAgent.init("");
    }

    @Test
    public void theParamsPageShowsTheProductsParametersAndSizeChart() {
        Application app = RuntimeEnvironment.getApplication();
        // The fragment's arguments carry only the product id, and the title and a null extra go to
        // the host activity.
        Intent intent = TKProductContentActivity.Companion.intentFor(app, ProductDetailParamsFragment.class,
                ProductDetailParamsFragment.Companion.buildArguments("5010"), "商品参数", null);
        TKProductContentActivity activity = Robolectric.buildActivity(TKProductContentActivity.class, intent).setup().get();
        List<String> texts = new ArrayList<>();
        // Each poll clears and regathers the texts so repeated passes don't stack up duplicates.
        // The last size-chart cell appearing is taken as the sign that every row has bound.
        TestBackend.waitFor(() -> {
            texts.clear();
            collect(activity.getWindow().getDecorView(), texts);
            return texts.contains("245mm");
        });
        assertTrue(texts.toString(), texts.contains("鞋面材质") && texts.contains("超纤皮") && texts.contains("适用季节"));
        assertTrue(texts.toString(), texts.contains("尺码内长") && texts.contains("42") && texts.contains("260mm"));
        // the parameters come first, the size chart after them
        assertTrue(texts.indexOf("鞋面材质") < texts.indexOf("尺码内长"));
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            // A RecyclerView only creates the rows that fit, so it is measured and laid out at
            // 1080 by 5000 pixels to bind enough rows for every parameter and size line to become
            // child TextViews.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 5000);
        }
        // Hidden TextViews are skipped. The walk is depth-first in child order, which lets the
        // indexOf comparison in the test stand for order on screen.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
