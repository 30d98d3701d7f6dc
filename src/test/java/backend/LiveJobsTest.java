package backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;
import com.dorletec.repo.Resource;
import com.dorletec.repo.source.cache.CacheDatabase;
import com.dorletec.repo.source.remote.SessionManager;
import com.vallevel.live.api.LiveApi;
import com.vallevel.live.model.LiveRoomInfo;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.repository.AppDataRepository;
import com.vallevel.platform.repository.util.Encrypt;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.v2.ui.videolive.VideoLiveActivity;
import com.vallevel.platform.v2.utils.NavHelper;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Part P12's jobs from their routes to the backend stand-in: product videos (52), the live tab with its preview
 *  subscription (53), the live room and a replay with their products on sale (54). Seed rooms: L1 live
 *  (小美, 日用百货专场), L2 ended (replay), L3 a preview. The players are stand-ins that show no pictures. */
@Config(instrumentedPackages = "backend.p12")
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private Store store;

    @Before
    public void setUp() {
        store = TestBackend.server().store();
        store.reset();
        CacheDatabase.Companion.init(app, null);
        AppDataRepository.Companion.init(app, System.getProperty("app.server"), null, null);
        try {
            RetrofitUtil.init(app);
        } catch (IllegalStateException once) {
            // one OkHttp client per sandbox
        }
        SessionManager.Companion.get().updateSession(null);
        Map<String, Object> login = new HashMap<>();
        login.put("login_name", "shop001");
        login.put("user_pwd", Encrypt.INSTANCE.encrypt2Md5String("abc12345").toLowerCase());
        // signed in as the login screen leaves it: the session and the user kept in CommonUtil
        CommonUtil.getInstance().saveUserInfo(answer(AppDataRepository.Companion.get().requestObjectResult("/login", login, UserBean.class)));
    }

    @Test
    public void job52_theVideoPageListsTheVideosOfItsCategories() {
        NavHelper.INSTANCE.navToVideoPage(from(), "{}");
        Activity page = launchNext();
        shown(page, "商品讲解", true);
        shown(page, "柔软抽纸 3 层 100 抽", true);
        // a tap opens the video's detail, whose play counts on the server
        RecyclerView videos = page.findViewById(R.id.recyclerVideo);
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity detail = launchNext();
        until(() -> store.find("videos", "id", 1).get("play_count").getAsInt() == 11);
        assertFalse(detail.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")   // a tall screen: the previews come below the rooms on air
    public void job53_theLiveTabListsTheRoomsAndAPreviewIsSubscribed() {
        VideoLiveActivity.Companion.lunch(from(), "");
        Activity tab = launchNext();
        shown(tab, "日用百货专场", true);
        shown(tab, "周末清仓预告", true);
        click(tab, R.id.chkSubscribe);
        until(() -> store.find("live_rooms", "live_id", "L3").getAsJsonArray("subscribers").size() == 1);
    }

    @Test
    public void job54_theLiveRoomShowsItsAnchorAndItsProductsOnSale() {
        NavHelper.INSTANCE.navToLiveRoom(from(), new LiveRoomInfo("L1", null, "group_L1", null, null, null));
        Activity room = launchNext();
        shown(room, "小美", true);
        click(room, com.vallevel.live.R.id.btn_product_list);
        shown(room, "柔软抽纸 3 层 100 抽", true);
    }

    @Test
    public void job54_aReplayShowsItsAnchorAndTheProductsItSold() {
        NavHelper.INSTANCE.navToLiveReplayRoom(from(), new LiveRoomInfo("L2", null, "group_L2", null, null, "video.mp4"));
        Activity replay = launchNext();
        shown(replay, "阿强", true);
        click(replay, com.vallevel.live.R.id.btn_product_list);
        shown(replay, "柠檬茶 500ml", true);
    }

    @Test
    public void onlyAPreviewCanBeSubscribedAndAnUnknownRoomOrAnEmptyLikeIsRefused() {
        Map<String, Object> live = new HashMap<>();
        live.put("live_id", "L1");
        assertTrue(await(AppDataRepository.Companion.get().requestObjectResult("/live/subscribe", live, String.class)) instanceof Resource.Error);
        assertTrue(await(new LiveApi().getLiveInfo("L9", "")) instanceof Resource.Error);
        assertTrue(await(new LiveApi().addLike("L1", 0)) instanceof Resource.Error);
        assertEquals("13", answer(new LiveApi().addLike("L2", 1)));
    }

    // ---- screens ----

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The activity the app just started (the host of a fragment destination). */
    /** A screen of the app to start others from (routes from a plain context need a new task). */
    private static Activity from() {
        return Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> T launchNext() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return launch((Class<T>) type(next), next);
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> type(Intent intent) {
        assertTrue("not in the manifest: " + intent, RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0) != null);
        try {
            return (Class<Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private static void click(Activity activity, int id) {
        click(activity.getWindow(), id);
    }

    private static void click(Dialog dialog, int id) {
        click(dialog.getWindow(), id);
    }

    private static void click(android.view.Window window, int id) {
        View v = window.getDecorView().findViewById(id);
        assertTrue("no view to tap", v != null && v.isShown());
        v.performClick();
        idle();
    }

    private static String texts(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }


    private static void collect(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) out.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    // ---- waiting ----

    private static void until(BooleanSupplier ok) {
        for (int i = 0; i < 500 && !ok.getAsBoolean(); i++) {
            idle();
            sleep();
        }
        assertTrue("not reached in 5 s", ok.getAsBoolean());
    }

    /** Waits until the screen shows (or no longer shows) that text. */
    private static void shown(Activity activity, String text, boolean shown) {
        shown(activity.getWindow().getDecorView(), text, shown);
    }

    private static void shown(View root, String text, boolean shown) {
        for (int i = 0; i < 500 && texts(root).contains(text) != shown; i++) {
            idle();
            sleep();
        }
        assertEquals(text + " in " + texts(root), shown, texts(root).contains(text));
    }

    /** Runs the main looper with the clock moving on (layout passes, posted work). */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
    }

    private static <T> T answer(LiveData<Resource<T>> live) {
        Resource<T> r = await(live);
        assertFalse("refused: " + r, r instanceof Resource.Error);
        return r.getData();
    }

    private static <T> Resource<T> await(LiveData<Resource<T>> live) {
        AtomicReference<Resource<T>> last = new AtomicReference<>();
        live.observeForever(r -> {
            if (!(r instanceof Resource.Loading)) last.set(r);
        });
        until(() -> last.get() != null);
        return last.get();
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
