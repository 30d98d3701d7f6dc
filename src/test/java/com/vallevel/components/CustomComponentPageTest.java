package com.vallevel.components;

import static backend.TestBackend.answer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.TestBackend;
import com.dorletec.repo.source.cache.CacheDatabase;
import com.dorletec.repo.source.remote.SessionManager;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallevel.components.model.PageComponent;
import com.vallevel.components.repo.DataRepo;
import com.vallevel.platform.R;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.v2.CustomComponentActivity;
import java.util.List;
import java.util.function.BooleanSupplier;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Server-configured component pages: the page group opens with its pages as tabs, and the native page
 *  shows the components the server configured for it; the components' data layer pages a tab's products. */
@Config(instrumentedPackages = "backend.feed")
@RunWith(RobolectricTestRunner.class)
public class CustomComponentPageTest {

    @Before
    public void setUp() {
        TestBackend.server().store().reset();
        Context context = RuntimeEnvironment.getApplication();
        CacheDatabase.Companion.init(context, null);
        AppDataRepository.Companion.init(context, System.getProperty("app.server"), null, null);
        SessionManager.Companion.get().updateSession(null);
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    @Test
    public void aPageGroupOpensWithItsPagesAndTheNativePageShowsItsComponents() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = CustomComponentActivity.buildStartIntent(context, "3", "7", null, null);
        // Started, not resumed: resuming reaches the analytics agent, whose classes the test JVM rejects.
        ActivityController<CustomComponentActivity> controller = Robolectric.buildActivity(CustomComponentActivity.class, intent);
        controller.get().setTheme(R.style.TKAppTheme);
        // visible() attaches the screen to a window without resuming it: the pager adds its pages only when attached.
        CustomComponentActivity activity = controller.create().start().postCreate(null).visible().get();
        View decor = activity.getWindow().getDecorView();

        TabLayout tabs = activity.findViewById(R.id.component_tabs);
        waitUntil(decor, () -> tabs.getTabCount() == 2);
        assertEquals("精选", tabs.getTabAt(0).getText().toString());
        assertEquals("活动说明", tabs.getTabAt(1).getText().toString());
        assertEquals("年货节", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());

        // the first page is native: banner, product grid and the tabbed product list, from the server's page 7
        waitUntil(decor, () -> findRecycler(decor) != null);
        RecyclerView list = findRecycler(decor);
        waitUntil(decor, () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
    }

    /** A flash sale loaded on its own (load_type 1) gets its sessions from the server, and its session lists its product. */
    @Test
    public void aFlashSaleLoadedOnItsOwnShowsItsSessionsProducts() {
        TestBackend.server().store().find("page_controls", "page_control_id", 301).addProperty("load_type", "1");
        Intent intent = CustomComponentActivity.buildStartIntent(RuntimeEnvironment.getApplication(), "4", "9", null, null);
        ActivityController<CustomComponentActivity> controller = Robolectric.buildActivity(CustomComponentActivity.class, intent);
        controller.get().setTheme(R.style.TKAppTheme);
        View decor = controller.create().start().postCreate(null).visible().get().getWindow().getDecorView();

        waitUntil(decor, () -> TestBackend.texts(decor).contains("|洗洁精 1.5kg|"));
    }

    @Test
    public void theComponentRepositoryGivesAPagesComponentsAndPagesATabsProducts() {
        DataRepo repo = new DataRepo();
        List<PageComponent> components = answer(repo.getPageComponents("7"));
        assertEquals(3, components.size());
        assertEquals("banner", components.get(0).getCode());
        assertEquals("multi_page_product", components.get(2).getCode());
        // the product grid is loaded on its own (load_type 1)
        assertEquals("1", components.get(1).getLoadType());
        PageComponent grid = answer(repo.getComponentData("202", 2));
        assertEquals(4, grid.getData().getAsJsonObject().getAsJsonArray("product_list").size());

        JsonArray page1 = products(answer(repo.getPagedComponentData("203", 3, 1, 1, 3)));
        JsonArray page2 = products(answer(repo.getPagedComponentData("203", 3, 1, 2, 3)));
        assertEquals(3, page1.size());
        assertEquals(1, page2.size());
        assertEquals(2, products(answer(repo.getPagedComponentData("203", 3, 2, 1, 20))).size());
    }

    private static JsonArray products(PageComponent component) {
        JsonObject data = component.getData().getAsJsonObject();
        return data.getAsJsonArray("product_list");
    }

    private static RecyclerView findRecycler(View view) {
        if (view instanceof RecyclerView && ((View) view).getId() == R.id.recycler_view) return (RecyclerView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Runs the main looper (and lays the screen out, as a pager adds its pages on layout) until the condition holds. */
    private static void waitUntil(View decor, BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (decor != null) {
                decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, 1080, 1920);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("not reached in 10 s", condition.getAsBoolean());
    }
}
