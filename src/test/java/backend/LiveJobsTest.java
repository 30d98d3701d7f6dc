package backend;

import static backend.TestBackend.click;
import static backend.TestBackend.from;
import static backend.TestBackend.launchNext;
import static backend.TestBackend.answer;
import static backend.TestBackend.idle;
import static backend.TestBackend.refusal;
import static backend.TestBackend.shown;
import static backend.TestBackend.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.vallevel.live.api.LiveApi;
import com.vallevel.live.model.LiveRoomInfo;
import com.vallevel.platform.R;
import com.vallevel.platform.module.main.video.view.HomeVideoDetailActivity;
import com.vallevel.platform.module.sku.SkuDialogFragment;
import com.vallevel.platform.utils.http.download.DownloadManager;
import com.vallevel.platform.v2.ui.videolive.VideoLiveActivity;
import com.vallevel.platform.v2.utils.NavHelper;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The video and live screens from their routes to the backend stand-in: product videos and their download, the live tab
 *  with its preview subscription, the live room (its chat over the Tencent IM stand-in, likes, a product bought
 *  from its sheet, its share) and a replay with their products on sale. Seed rooms: L1 live
 *  (小美, 日用百货专场), L2 ended (replay), L3 a preview. The players are stand-ins that show no pictures. */
@Config(instrumentedPackages = "backend.live")
@RunWith(RobolectricTestRunner.class)
public class LiveJobsTest {
    private final Store store = TestBackend.server().store();

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.login("shop001", "abc12345");   // 张三, IM user im_1001
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    @Test
    public void theVideoPageListsTheVideosOfItsCategories() throws Exception {
        // the page preloads its videos unless they are here already: this one is, so only the taps below fetch it
        File video = new File(DownloadManager.filePath, "video.mp4");
        video.getParentFile().mkdirs();
        Files.write(video.toPath(), new byte[]{1});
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
        // 下载 saves the whole video (51 bytes) and hides the progress, every time (the button takes one tap a second)
        View tap = detail.findViewById(R.id.tvVideoDetailDownload);
        for (int i = 0; i < 3; i++) {
            assertTrue(video.delete());
            until(() -> tap.getTag(R.id.last_click_time) == null || System.currentTimeMillis() - (Long) tap.getTag(R.id.last_click_time) >= 1000);
            click(detail, R.id.tvVideoDetailDownload);
            until(() -> video.length() == 51 && detail.findViewById(R.id.rlDownloadView).getVisibility() == View.GONE);
        }
    }

    @Test
    public void theVideoDetailHoldsTheListsVideosOnFirstOpen() {
        NavHelper.INSTANCE.navToVideoPage(from(), "{}");
        Activity page = launchNext();
        shown(page, "便利店陈列技巧", true);
        RecyclerView videos = page.findViewById(R.id.recyclerVideo);
        assertEquals(2, videos.getAdapter().getItemCount());
        videos.findViewHolderForAdapterPosition(0).itemView.performClick();
        // the detail's answer comes before its first row is laid out (its window not shown yet)
        Activity detail = Robolectric.buildActivity(HomeVideoDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).create().start().resume().get();
        // it pages through the same videos as the list it was opened from
        RecyclerView pages = detail.findViewById(R.id.recyclerVideoDetail);
        until(() -> pages.getAdapter().getItemCount() == 2);
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp")   // a tall screen: the previews come below the rooms on air
    public void theLiveTabListsTheRoomsAndAPreviewIsSubscribed() {
        VideoLiveActivity.Companion.lunch(from(), "");
        Activity tab = launchNext();
        shown(tab, "日用百货专场", true);
        shown(tab, "周末清仓预告", true);
        click(tab, R.id.chkSubscribe);
        until(() -> store.find("live_rooms", "live_id", "L3").getAsJsonArray("subscribers").size() == 1);
    }

    @Test
    public void theLiveRoomShowsItsAnchorItsChatAndItsProductsOnSale() {
        FragmentActivity room = enterRoom();
        shown(room, "小美", true);
        shown(room, "李四：抽纸今天有优惠吗", true);   // the chat so far, from /live/msg_record/list
        click(room, com.vallevel.live.R.id.btn_product_list);
        Dialog sheet = ShadowDialog.getLatestDialog();
        shown(sheet.getWindow().getDecorView(), "柔软抽纸 3 层 100 抽", true);
        // a product on sale opens its SKU choice over the sheet
        RecyclerView products = sheet.findViewById(com.vallevel.live.R.id.product_list);
        products.findViewHolderForAdapterPosition(0).itemView.findViewById(com.vallevel.live.R.id.btn_open_sku).performClick();
        until(() -> room.getSupportFragmentManager().findFragmentByTag("P5001") instanceof SkuDialogFragment);
        shown(((SkuDialogFragment) room.getSupportFragmentManager().findFragmentByTag("P5001")).getDialog().getWindow().getDecorView(), "24 包/箱", true);
        ShadowDialog.getLatestDialog().cancel();   // as Back on the SKU dialog does
        // Back closes the sheet, and the room stays; the room is shared
        room.onBackPressed();
        until(() -> !sheet.isShowing());
        assertFalse(room.isFinishing());
        click(room, com.vallevel.live.R.id.btn_share);
        until(() -> room.getSupportFragmentManager().findFragmentByTag("ShareLiveRoomFragmentDialog") != null);
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "日用百货专场", true);
        // 微信好友: where the share went is recorded on the user's share of the room
        click(ShadowDialog.getLatestDialog(), R.id.tvShareFriend);
        until(() -> String.valueOf(store.find("product_shares", "live_id", "L1")).equals("{\"id\":1,\"user_id\":1001,\"live_id\":\"L1\",\"ways\":[\"1\"]}"));
    }

    @Test
    public void aMessageSentInTheRoomIsShownInItsChatButABlankOneIsNotSent() {
        Activity room = enterRoom();
        shown(room, "李四：", true);
        RecyclerView chat = room.findViewById(com.vallevel.live.R.id.message_list);
        click(room, com.vallevel.live.R.id.btn_say_sth);
        Dialog input = ShadowDialog.getLatestDialog();
        EditText text = input.findViewById(com.vallevel.live.R.id.edit_message);
        text.setText("   ");
        text.onEditorAction(EditorInfo.IME_ACTION_SEND);
        idle();
        assertTrue(input.isShowing());
        assertEquals(1, chat.getAdapter().getItemCount());
        text.setText("有优惠券吗");
        text.onEditorAction(EditorInfo.IME_ACTION_SEND);
        shown(room, "张三：有优惠券吗", true);
        assertFalse(input.isShowing());
    }

    @Test
    public void aLikeInTheRoomIsCounted() {
        Activity room = enterRoom();
        shown(room, "小美", true);
        float[] drift = new float[1];   // the bubble's sideways offset once it has set off
        ((ViewGroup) room.findViewById(com.vallevel.live.R.id.btn_like).getParent()).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override public void onChildViewAdded(View parent, View child) { if (child.getClass() == ImageView.class) child.post(() -> drift[0] = child.getTranslationX()); }
            @Override public void onChildViewRemoved(View parent, View child) { }
        });
        click(room, com.vallevel.live.R.id.btn_like);
        shown(room.findViewById(com.vallevel.live.R.id.tv_like_count), "1", true);
        // its bubble drifts sideways as it rises (read as it sets off: it may end where the layout put it)
        until(() -> drift[0] != 0);
    }

    @Test
    public void aReplayShowsItsAnchorAndTheProductsItSold() {
        NavHelper.INSTANCE.navToLiveReplayRoom(from(), new LiveRoomInfo("L2", null, "group_L2", null, null, "video.mp4"));
        Activity replay = launchNext();
        shown(replay, "阿强", true);
        click(replay, com.vallevel.live.R.id.btn_product_list);
        shown(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "柠檬茶 500ml", true);
    }

    @Test
    public void onlyAPreviewCanBeSubscribedAndAnUnknownRoomOrAnEmptyLikeIsRefused() {
        TestBackend.refused("/live/subscribe", TestBackend.params("live_id", "L1"));
        refusal(new LiveApi().getLiveInfo("L9", ""));
        refusal(new LiveApi().addLike("L1", 0));
        assertEquals("13", answer(new LiveApi().addLike("L2", 1)));
    }

    // ---- screens ----

    /** The live room L1 (IM group group_L1), entered as the live tab does. */
    private FragmentActivity enterRoom() {
        NavHelper.INSTANCE.navToLiveRoom(from(), new LiveRoomInfo("L1", null, "group_L1", null, null, null));
        return launchNext();
    }
}
