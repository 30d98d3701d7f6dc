package com.vallevel.platform.module.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import backend.TestBackend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.WebView;
import com.vallevel.platform.Content;
import com.vallevel.platform.R;
import com.vallevel.platform.home.HomeCustomWebFragment;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.module.main.TkNavHelper;
import com.vallevel.platform.module.main.category.ProductListActivity;
import com.vallevel.platform.module.main.h5.CustomBarWebActivity;
import com.vallevel.platform.module.main.home.search.SearchActivity;
import com.vallevel.platform.module.main.news.NewsCenterActivity;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.v2.CustomComponentActivity;
import com.vallevel.platform.widgets.dialog.product.ActivityRemindDialog;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.youth.banner.Banner;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** From the main screen: the home tab, a custom web tab, search, the news center and the
 *  flash sale a home cell opens, through the app's own classes to the backend stand-in. The home tab never lets
 *  the main looper go idle: its HomeRecyclerFragment publishes the feed's height to NestedViewModel after every layout
 *  pass, and the tab row's HomeTabViewHolder sets that height and asks for another layout. So frames come one per
 *  16 ms of the clock and the tests move the clock on in bounded steps (TestBackend.until/shown). */
@Config(instrumentedPackages = "backend.home", qualifiers = "w360dp-h1400dp-xhdpi")
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        TestBackend.start();
        shadowOf(app).grantPermissions(Content.PERMISSIONS);
    }

    /** The signed-in shop's home tab shows the server's notice, banners, cells, news channel, recommended
     *  products (the off-shelf one left out) and product tabs, paints the top menu's colour, and puts the unread
     *  messages on the badge. */
    @Test
    public void theHomeTabShowsTheServersFeedAndTheMessageBadge() {
        TestBackend.login("shop001", "abc12345");
        // a paid order of 2 packs of 柔软抽纸 is counted as sold
        TestBackend.server().store().table("orders").add(JsonParser.parseString("{order_number:'D1',order_type:3,order_state:1,items:[{sku_id:50011,count:2}]}"));
        MainActivity main = main();
        // the news channel and the feed come in separate answers: wait for both
        TestBackend.shown(main, "|日用百货|饮料|童库头条|直播|限时抢购||平台春节发货安排|更多|年货节|新品|今日推荐|更多|¥21.5|¥12.8|¥45|", true);
        TestBackend.shown(main, "|精选|为你推荐|新品|新品上架|柔软抽纸 3 层 100 抽|¥21.5|已售2件|洗洁精 1.5kg|", true);
        String home = TestBackend.texts(main.findViewById(R.id.frame_main));
        assertTrue(home, home.startsWith("春节期间 1 月 25 日至 2 月 5 日暂停发货|搜索商品|扫一扫|消息|4|"));
        assertEquals(2, ((Banner<?, ?>) main.findViewById(R.id.homeBanner)).getRealCount());
        assertEquals(Color.parseColor("#ff6900"), ((ColorDrawable) main.findViewById(R.id.motionLayout).getBackground()).getColor());
    }

    /** A bottom menu entry with code "custom" becomes, from the next start, a tab showing its web page. */
    @Test
    public void aCustomBottomMenuBecomesAWebTab() {
        String page = "https://m.shop.example/activity.html";
        for (JsonElement e : TestBackend.server().store().object("bottom_menu").getAsJsonArray("menu_list")) {
            JsonObject menu = e.getAsJsonObject();
            if (menu.get("menu_code").getAsString().equals("live")) {
                menu.addProperty("menu_code", "custom");
                menu.addProperty("menu_name", "活动");
                menu.addProperty("link_url", page);
            }
        }
        // the home tab asks for the bottom menu; MainActivity keeps it and relabels its bar
        TestBackend.shown(main().findViewById(R.id.bottom_navigation_bar), "首页|分类|活动|进货单|我的|", true);

        MainActivity main = main();
        HomeCustomWebFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof HomeCustomWebFragment) tab = (HomeCustomWebFragment) f;
        assertEquals(page, tab.requireArguments().getString(HomeCustomWebFragment.HOME_CUSTOM_URL));
        assertEquals(page, ((WebView) tab.requireView().findViewById(R.id.webView)).getUrl());
    }

    /** The home tab's search bar opens the search screen with the server's hot words; a typed word gets the
     *  server's suggestions, and searching it opens the product list for it and puts it first in the history. */
    @Test
    public void theSearchBarSearchesAndKeepsTheWord() {
        MainActivity main = main();
        main.findViewById(R.id.tvSearch).performClick();
        // the field's 300 ms debounce runs on a test clock: its first value (skipped) has to pass before typing
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(real -> clock);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, started(SearchActivity.class)).setup().get();
        RxJavaPlugins.setComputationSchedulerHandler(null);
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS);
        TestBackend.shown(search, "抽纸|柠檬茶|薯片|", true);

        ((TextView) search.findViewById(R.id.edt_search_capture)).setText("柠檬");
        clock.advanceTimeBy(300, TimeUnit.MILLISECONDS);
        TestBackend.shown(search.findViewById(R.id.recyclerEntry), "柠檬茶 500ml", true);
        search.findViewById(R.id.tv_search).performClick();
        assertEquals("柠檬", started(ProductListActivity.class).getStringExtra(ProductListActivity.KEYWORD));
        assertEquals("柠檬", CommonUtil.getInstance().getSearchHistoryData().get(0).getItemValue());
        TestBackend.shown(search.findViewById(R.id.recycler), "薯片|历史搜索|清除|柠檬|", true);
    }

    /** The news center (router type 33) lists the server's news, newest first; a tap opens its detail page. */
    @Test
    public void theNewsCenterListsTheNewsAndOpensOne() {
        TkNavHelper.navToNativePage(app, "{\"businessType\":33}");
        NewsCenterActivity news = Robolectric.buildActivity(NewsCenterActivity.class, started(NewsCenterActivity.class)).setup().get();
        RecyclerView list = news.findViewById(R.id.rv_news);
        TestBackend.shown(list, "新品上架：柠檬茶|平台春节发货安排|", true);
        list.getChildAt(1).performClick();
        Intent detail = started(CustomBarWebActivity.class);
        assertEquals("https://m.example/home/newsdetail.html?id=1", detail.getStringExtra(CustomBarWebActivity.TK_WEB_H5_URL));
    }

    /** A second page of news that fails to load is asked for again at the next pull-up. */
    @Test
    public void aNewsPageThatFailedIsAskedForAgain() {
        List<JsonElement> news = new ArrayList<>();
        TestBackend.server().store().table("news").forEach(news::add);
        for (int i = 3; i <= 12; i++) {   // ten newer ones fill the first page; the seed's two are the second
            TestBackend.server().store().table("news").add(JsonParser.parseString("{id:" + i + ",title:'头条" + i + "',create_date:'2026-02-" + (10 + i) + " 08:00:00'}"));
        }
        NewsCenterActivity screen = Robolectric.buildActivity(NewsCenterActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.rv_news);
        TestBackend.until(() -> list.getAdapter().getItemCount() == 10);
        View refresh = screen.findViewById(com.syvador.platform.R.id.smartRefresh);
        OnLoadMoreListener pullUp = ReflectionHelpers.getField(refresh, "loadMoreListener");
        JsonObject first = news.get(0).getAsJsonObject();
        first.remove("title");   // the server fails on the second page
        int toasts = ShadowToast.shownToastCount();
        pullUp.onLoadMore((RefreshLayout) refresh);
        TestBackend.until(() -> ShadowToast.shownToastCount() > toasts);
        first.addProperty("title", "平台春节发货安排");
        pullUp.onLoadMore((RefreshLayout) refresh);
        TestBackend.until(() -> list.getAdapter().getItemCount() == 12);
    }

    /** The flash sale: the home's 限时抢购 cell opens its page, whose session to come lists 洗洁精; 提醒我 keeps a
     *  reminder on the server, the page opened again shows it (取消提醒), and 取消提醒 drops it. */
    @Test
    public void aFlashSaleReminderIsSetShownAgainAndCancelled() {
        TestBackend.login("shop001", "abc12345");
        MainActivity main = main();
        TestBackend.shown(main, "|限时抢购|", true);
        ((View) withText(main, "限时抢购").getParent()).performClick();   // the cell around its title
        Intent toSale = started(CustomComponentActivity.class);
        CustomComponentActivity sale = flashSale(toSale);
        withText(sale, "提醒我").performClick();
        TestBackend.until(() -> remindDialog(sale) != null && remindDialog(sale).getView() != null);
        remindDialog(sale).requireView().findViewById(R.id.tv_confirm).performClick();
        TestBackend.shown(sale, "|取消提醒|", true);
        JsonObject kept = TestBackend.server().store().find("activity_reminders", "user_id", 1001);
        assertEquals("5002", kept.get("sale_product_id").getAsString());
        assertEquals(401, kept.get("activity_id").getAsInt());

        sale.finish();
        CustomComponentActivity again = flashSale(toSale);
        TestBackend.shown(again, "|取消提醒|", true);
        TestBackend.settle();   // the page's second load of the session's products has come back
        withText(again, "取消提醒").performClick();
        TestBackend.shown(again, "|提醒我|", true);
        assertEquals(0, TestBackend.server().store().table("activity_reminders").size());
    }

    private CustomComponentActivity flashSale(Intent intent) {
        ActivityController<CustomComponentActivity> sale = Robolectric.buildActivity(CustomComponentActivity.class, intent).setup().visible();
        opened.add(sale);
        TestBackend.shown(sale.get(), "|洗洁精 1.5kg|", true);
        return sale.get();
    }

    private static Fragment remindDialog(FragmentActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) if (f instanceof ActivityRemindDialog) return f;
        return null;
    }

    private static View withText(Activity activity, String text) {
        return TestBackend.withText(activity.getWindow().getDecorView(), text);
    }

    /** MainActivity as the launcher opens it; it is destroyed after the test, so it no longer takes RxBus events. */
    private MainActivity main() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        opened.add(main);
        return main.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        TestBackend.end();
    }

    private Intent started(Class<? extends Activity> type) {
        Intent[] found = new Intent[1];
        TestBackend.until(() -> {
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(type.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }
}
