/*
 * Runs the app's start-up flows end to end under Robolectric against the shared TestBackend. Each
 * test builds the real activities, dialogs, receivers or view models and lets the main looper run
 * through idleUntil until the backend has answered. It then checks the started intents, visible
 * texts, stored preferences, or the backend store's log and tables. setUp gives every test the
 * same start: a reset store, a repository pointed at app.server, no session or user, no first-run
 * flag, and the launcher permissions granted. nextStarted, dialog, texts and find are the probes
 * the tests read results through.
 */
package com.vallevel.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import android.support.v4.view.ViewPager;

import backend.BackendServer;
import backend.TestBackend;

import com.dorletec.qrcode.core.QRCodeView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.dorletec.repo.source.remote.SessionManager;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.orhanobut.hawk.Hawk;
import com.dorletec.repo.Resource;
import com.dorletec.repo.source.remote.util.Encrypt;
import com.vallevel.library.utils.AppManager;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.database.DataBaseHelper;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.bean.push.TkNavParamInfo;
import com.vallevel.platform.module.TkLauncherActivity;
import com.vallevel.platform.module.scan.CaptureScanActivity;
import com.vallevel.platform.module.main.MainActivity;
import com.vallevel.platform.module.splash.SplashActivity;
import com.vallevel.platform.receiver.AliPushMessageReceiver;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.applog.TkLogAgent;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.utils.rx.event.UpdateCartCountEvent;
import com.vallevel.platform.v2.test.TestActivity;
import com.vallevel.platform.v2.ui.ad.AdDialogFragment;
import com.vallevel.platform.v2.ui.common.CommonNavActivity;
import com.vallevel.platform.v2.ui.common.UpdateDialog;
import com.vallevel.platform.v2.ui.productdetail.ProductDetailActivity;
import com.vallevel.platform.widgets.TkAgreementDialog;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.syvador.platform.privacy.PrivacyAgreement;
import com.syvador.platform.privacy.PrivacyDetailViewModel;
import com.vallevel.platform.receiver.AppInstallBroadcastReceiver;
import com.vallevel.platform.repository.AppDataRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/**
 * From the app's start: splash and deep links, guide, main shell, privacy consent, version check, scan, test
 * screens, process start, push open, event-log upload and the process state helpers, through the app's own classes to the backend stand-in.
 * The sandbox of its own (instrumentedPackages) gives AppDataRepository a fresh bind.
 */
@Config(instrumentedPackages = "backend.start")
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    /**
     * The application this sandbox booted; the preferences, files and started-activity records the
     * tests read all hang off it.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Taken from TestBackend in setUp; its store holds the request log and the tables the tests
     * assert on.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // The same frame pacing as StartApp, applied again before each test.
        StartApp.frames();
        server = TestBackend.server();
        server.store().reset();
        // The repository is pointed at the address in the app.server system property; the two
        // other arguments are left null.
        AppDataRepository.Companion.init(context, System.getProperty("app.server"), null, null);
        try {
            // A second init in the same sandbox throws IllegalStateException, which is ignored, so
            // later tests reuse the first client.
            RetrofitUtil.init(context);
        } catch (IllegalStateException once) {
            // one OkHttp client per sandbox
        }
        // Signed out with no stored user, so only tests that call login have a shop.
        SessionManager.Companion.get().updateSession(null);
        CommonUtil.getInstance().cleanUserInfo();
        // Clearing the FirstRun preferences makes every test start as a first run.
        context.getSharedPreferences("FirstRun", Context.MODE_PRIVATE).edit().clear().commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Content.PERMISSIONS);
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    /** A launch URI with query parameters skips ads and the first-run check; MainActivity gets them as push parameters. */
    @Test
    public void splashHandsDeepLinkParamsToMain() {
        // Both query parameters come out in the nav params read below: businessType as an int and
        // product_itemnumber as text.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("vallevel://open?businessType=5&product_itemnumber=P5001"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        Intent next = nextStarted(MainActivity.class);
        assertTrue(next.getBooleanExtra(MainActivity.MAIN_PUSH_LUNCH, false));
        TkNavParamInfo params = GsonUtil.getInstance().fromJson(next.getStringExtra(MainActivity.MAIN_NAV_PARAMS), TkNavParamInfo.class);
        assertEquals(5, params.getBusinessType());
        assertEquals("P5001", params.getProduct_itemnumber());
        // The splash finishes itself once it has forwarded the link.
        assertTrue(splash.isFinishing());

        // a link without parameters goes through the splash's JMLink routes: "appTest" forwards to MainActivity too
        SplashActivity routed = Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("vallevel://open/appTest"))).setup().get();
        assertTrue(nextStarted(MainActivity.class).getBooleanExtra(MainActivity.MAIN_PUSH_LUNCH, false));
        assertTrue(routed.isFinishing());
    }

    /** The splash asks for its ad (none downloaded yet); a first run goes to the guide, whose last page opens
     *  MainActivity; the next start goes straight to MainActivity. */
    @Test
    public void firstRunShowsTheGuideThenMain() {
        // No intent, so this is a plain launcher start; with FirstRun cleared, the next screen is
        // the guide.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent guideIntent = nextStarted(TkLauncherActivity.class);
        TkLauncherActivity guide = Robolectric.buildActivity(TkLauncherActivity.class, guideIntent).setup().get();
        // The guide's pager is taken as the first child of the bannerGuideForeground group; the
        // cast fails if that layout changes.
        ViewPager pager = (ViewPager) ((ViewGroup) guide.findViewById(R.id.bannerGuideForeground)).getChildAt(0);
        assertEquals(4, pager.getAdapter().getCount());
        // Index 3 is the last of the four pages, the one holding the enter button.
        pager.setCurrentItem(3, false);
        // 100 ms of looper time lets the page change and its layout run before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        assertTrue(texts(guide.getWindow().getDecorView()).contains("立即体验"));
        assertTrue(guide.findViewById(R.id.btnLauncherEnter).performClick());
        nextStarted(MainActivity.class);
        assertTrue(guide.isFinishing());

        // A second splash start in the same test: the first run is now recorded, so MainActivity
        // follows without the guide.
        Robolectric.buildActivity(SplashActivity.class).setup();
        nextStarted(MainActivity.class);
    }

    /** The main screen shows its five tabs and the home pop-up ad; after the privacy agreement the cart badge
     *  shows the signed-in shop's cart pieces from the server. */
    @Test
    public void mainShowsTabsPopupAdAndCartBadge() {
        // Signed in first, so the cart count can be asked for this shop.
        login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View bar = main.findViewById(R.id.bottom_navigation_bar);
        // Waits until all five tab fragments are attached to frame_main.
        idleUntil(() -> main.getSupportFragmentManager().getFragments().stream().filter(f -> f.getId() == R.id.frame_main).count() == 5);
        agreePrivacy(main);
        // The pop-up ad is a DialogFragment, found through the fragment manager like the other
        // dialogs.
        idleUntil(() -> dialog(main, AdDialogFragment.class) != null);
        RxBus.getIntanceBus().post(new UpdateCartCountEvent());
        // The bar's five tab labels are joined by a sixth text once the badge has its count.
        idleUntil(() -> texts(bar).size() > 5);
        List<String> tabTexts = texts(bar);
        // In view-tree order the badge text sits between the tab labels; "7" is the count the
        // backend answers for this shop.
        assertEquals(Arrays.asList("首页", "分类", "直播", "7", "进货单", "我的"), tabTexts);
    }

    /** Declining the privacy agreement (退出App) stores and sends nothing, so the next start asks again; the
     *  agree button reports the agreement to the server; then the version check finds 1.1.0 newer than the installed
     *  1.0 and the update dialog lists it; ignoring it keeps it from showing again. Signed out, nothing asks for the cart. */
    @Test
    public void agreedPrivacyThenUpdateDialogShowsTheNewVersion() {
        // The log size before this test's screens, so later checks can look only at lines added
        // after it.
        int logged = server.store().logLines().size();
        MainActivity declined = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> dialog(declined, TkAgreementDialog.class) != null && dialog(declined, TkAgreementDialog.class).getView() != null);
        // 退出App reports the exit to the listener, then ends the process (System.exit), so the report is handed over here
        TkAgreementDialog.OnAppExitListener exit = ReflectionHelpers.getField(dialog(declined, TkAgreementDialog.class), "onAppExitListener");
        // Called directly with true, without going through the button's handler.
        exit.onAppExitState(true);
        // Declining must leave the agreement flag false, so the next MainActivity asks again.
        assertFalse(new com.vallevel.platform.v2.utils.SharedPrefs(context).getBoolean("com.vallevel.platform.agree_pro", false));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        agreePrivacy(main);
        // Waits for the backend to log the reported agreement before looking for the update
        // dialog.
        idleUntil(() -> server.store().logLines().stream().anyMatch(l -> l.contains("agreed to agreement 115")));
        idleUntil(() -> dialog(main, UpdateDialog.class) != null && dialog(main, UpdateDialog.class).getView() != null);
        // skip(logged) limits the check to this test's requests; signed out, no cart path may
        // appear.
        assertFalse(server.store().logLines().stream().skip(logged).anyMatch(l -> l.contains("/user_cart/")));
        View view = dialog(main, UpdateDialog.class).getView();
        String shown = String.join("|", texts(view));
        assertTrue(shown, shown.contains("1.1.0") && shown.contains("新增直播"));
        // Ignoring stores a flag under the version name itself, "1.1.0", in the app's SharedPrefs.
        view.findViewById(R.id.btn_update_ignore).performClick();
        assertTrue(new com.vallevel.platform.v2.utils.SharedPrefs(context).getBoolean("1.1.0", false));
    }

    /** The manifest's SophixStubApplication hands over to AppApplication, which sets up the stores. */
    @Test
    public void processStartBootsTheRealApplication() {
        // context is the manifest's application class, yet AppApplication.getInstance is set and
        // Hawk is built, so the start-up work ran before any test code.
        assertTrue(context instanceof SophixStubApplication);
        assertNotNull(AppApplication.getInstance());
        assertTrue(Hawk.isBuilt());
        // Both objects report the same package name.
        assertEquals(AppApplication.getInstance().getPackageName(), context.getPackageName());
    }

    /** The newest agreement is unread (updated 1) until the device agrees; then it reads as agreed (0). */
    @Test
    public void privacyAgreementIsShownUntilAgreed() {
        // Each loadPrivacy call makes its own view model, so this read shares no state with vm
        // below.
        PrivacyAgreement first = loadPrivacy();
        assertEquals(115, first.getId());
        assertEquals(Integer.valueOf(1), first.getUpdated());
        assertTrue(first.getContentBrief().contains("隐私政策"));

        PrivacyDetailViewModel vm = new PrivacyDetailViewModel(RuntimeEnvironment.getApplication());
        vm.saveAgreement(first.getId());
        vm.getPrivacyAgreement().observeForever(a -> { });
        // Every poll loads the agreement again through loadPrivacy until its updated value reads
        // 0.
        idleUntil(() -> Integer.valueOf(0).equals(loadPrivacy().getUpdated()));
    }

    /** On the scan screen a barcode in a camera frame is decoded with the screen's hints, looked up on the
     *  server and opens that product's detail; a typed item number does the same. */
    @Test
    public void scannedBarcodeOpensTheProduct() throws Exception {
        // Granted before the screen is built, in addition to the launcher permissions from setUp.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        CaptureScanActivity scan = Robolectric.buildActivity(CaptureScanActivity.class).setup().get();
        QRCodeView view = scan.findViewById(R.id.zxing_view);
        Camera camera = Camera.open();
        Camera.Parameters p = camera.getParameters();
        // The preview size matches the frames passed below, so they are read with the right
        // dimensions.
        p.setPreviewSize(480, 240);
        camera.setParameters(p);
        // 480 × 240 × 3 / 2 = 172800 bytes: a full NV21 luminance plane plus half as many chroma
        // bytes. All zeros make a black frame that must start nothing, so the product page below
        // can only come from the barcode frame.
        view.onPreviewFrame(new byte[480 * 240 * 3 / 2], camera);   // a dark frame with nothing in it
        view.onPreviewFrame(frame("6900000050011", 480, 240), camera);   // the seeded SKU 50011's public code
        // The product page receives the server's item number for the scanned code, not the code
        // itself.
        assertEquals("5001", nextStarted(ProductDetailActivity.class).getStringExtra("com.vallevel:product_item_number"));

        ((TextView) scan.findViewById(R.id.etCaptureSearch)).setText("P5001");
        scan.findViewById(R.id.btnCaptureSearchProduct).performClick();
        assertEquals("5001", nextStarted(ProductDetailActivity.class).getStringExtra("com.vallevel:product_item_number"));
    }

    /** Push and deep-link parameters parse into TkNavParamInfo; params may be an object or text, gaps read as "". */
    @Test
    public void pushParamsParseWithEitherParamsForm() {
        TkNavParamInfo object = GsonUtil.getInstance().fromJson(
                "{\"businessType\":26,\"params\":{\"webUrl\":\"https://m.shop.example/a\"},\"liveId\":null}", TkNavParamInfo.class);
        assertEquals(26, object.getBusinessType());
        assertTrue(GsonUtil.getInstance().toJson(object.getJsonParams()).contains("m.shop.example/a"));
        // A null liveId reads as "" through get_liveId.
        assertEquals("", object.get_liveId());
        TkNavParamInfo text = GsonUtil.getInstance().fromJson("{\"businessType\":18,\"liveId\":\"77\",\"params\":\"{}\"}", TkNavParamInfo.class);
        // When params arrives as a JSON string, getJsonParams returns that string as it is.
        assertEquals("{}", text.getJsonParams());
        assertEquals("77", text.get_liveId());
        // Even an empty object yields "" for the absent text fields.
        assertEquals("", GsonUtil.getInstance().fromJson("{}", TkNavParamInfo.class).getLiveDescription());
    }

    /** Once this app is installed or replaced, the downloaded update package is removed; other packages leave it. */
    @Test
    public void installedUpdatePackageIsRemoved() throws Exception {
        // The update package is looked for as version.apk in the cache directory.
        File apk = new File(context.getCacheDir(), "version.apk");
        AppInstallBroadcastReceiver receiver = new AppInstallBroadcastReceiver();
        // createNewFile returns false when the file already exists; either way it must be present
        // before the receiver runs.
        assertTrue(apk.createNewFile() || apk.exists());
        // Another package being added and this package being removed must both leave the file in
        // place.
        receiver.onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")));
        receiver.onReceive(context, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + context.getPackageName())));
        assertTrue(apk.exists());
        // Only a replacement of this app's own package deletes it.
        receiver.onReceive(context, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + context.getPackageName())));
        assertFalse(apk.exists());
    }

    /** The test screen lists its demo fragments; a row opens it in CommonNavActivity. */
    @Test
    public void testScreenOpensItsDemoFragments() {
        TestActivity test = Robolectric.buildActivity(TestActivity.class).setup().get();
        // Measured and laid out by hand at 720 × 1280, so the list's rows exist and count as shown
        // before their texts are read.
        test.getWindow().getDecorView().measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        test.getWindow().getDecorView().layout(0, 0, 720, 1280);
        List<String> rows = texts(test.getWindow().getDecorView());
        // Each row shows a fragment class name, in list order.
        assertEquals(Arrays.asList("OrderAnalysisMainFragment", "OnlyRefundDetailFragment"), rows);
        // its button asks for a product's detail pictures (a product id the seed doesn't hold)
        find(test.getWindow().getDecorView(), FloatingActionButton.class).get(0).performClick();
        idleUntil(() -> server.store().logLines().contains("POST /product_detail/describe -> 601 商品不存在"));
        // The first TextView in the tree is the first row, which opens CommonNavActivity.
        find(test.getWindow().getDecorView(), TextView.class).get(0).performClick();
        nextStarted(CommonNavActivity.class);
    }

    /** An opened push notification starts MainActivity with its parameters, which routes to the product. */
    @Test
    public void openedPushRoutesThroughMainToTheProduct() {
        // Title, summary and the JSON extra, as a notification arrives; the extra carries the nav
        // params.
        new AliPushMessageReceiver().onNotificationOpened(context, "新品", "到货了", "{\"businessType\":5,\"product_itemnumber\":\"P5001\"}");
        Intent push = nextStarted(MainActivity.class);
        // MainActivity is built from the push intent itself, so it reads the same extras and
        // routes on to the product.
        Robolectric.buildActivity(MainActivity.class, push).setup();
        assertEquals("P5001", nextStarted(ProductDetailActivity.class).getStringExtra("com.vallevel:product_item_number"));
    }

    /** A page's time on screen is logged when it pauses; the upload sends the rows to the server. */
    @Test
    public void pageLogIsUploadedToTheServer() {
        int before = server.store().table("event_logs").size();
        // pause() right after setup is what logs the page's time, giving one new row.
        Robolectric.buildActivity(TkLauncherActivity.class).setup().pause();
        // the page's row is stored on an io thread, and the upload reads the rows on another: it is asked for once stored
        idleUntil(() -> !DataBaseHelper.Companion.getInstance().selectLogInfoList().blockingFirst().isEmpty());
        TkLogAgent.send();
        idleUntil(() -> server.store().table("event_logs").size() > before);
        // Index before is the first row this test added.
        JsonObject row = server.store().table("event_logs").get(before).getAsJsonObject();
        assertEquals("common_page", row.get("log_object_type").getAsString());
    }

    /** The real application keeps the activity stack: a created activity is current, a destroyed one is gone. */
    @Test
    public void activityStackFollowsTheLifecycle() {
        // Taken through setup, so the activity's create callbacks have reached AppManager.
        org.robolectric.android.controller.ActivityController<TestActivity> c = Robolectric.buildActivity(TestActivity.class).setup();
        assertSame(c.get(), AppManager.getAppManager().currentActivity());
        c.pause().stop().destroy();
        // After destroy the current activity is no longer this one; the check does not say what it
        // is instead.
        assertTrue(AppManager.getAppManager().currentActivity() != c.get());
    }

    /**
     * Waits for the dialog's view before clicking, because a DialogFragment has no view until it
     * has been created.
     */
    private void agreePrivacy(MainActivity main) {
        idleUntil(() -> dialog(main, TkAgreementDialog.class) != null && dialog(main, TkAgreementDialog.class).getView() != null);
        assertTrue(dialog(main, TkAgreementDialog.class).requireView().findViewById(R.id.btn_next).performClick());
    }

    /**
     * A linear scan of the attached fragments; the first of the type wins, and null means none is
     * attached yet, which callers wait on.
     */
    private static <T extends Fragment> T dialog(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    /**
     * Keeps the last intent for target from all those drained, so intents to other screens, or an
     * earlier one to the same screen, are dropped; fails through idleUntil if none arrives in
     * time.
     */
    private Intent nextStarted(Class<? extends Activity> target) {
        Intent[] found = new Intent[1];
        idleUntil(() -> {
            // getNextStartedActivity removes what it returns, so every poll empties the record.
            for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(target.getName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private void login() {
        Map<String, Object> login = new HashMap<>();
        login.put("login_name", "shop001");
        // The password is sent as the lowercase MD5 hex string made by the app's Encrypt helper.
        login.put("user_pwd", Encrypt.INSTANCE.encrypt2Md5String("abc12345").toLowerCase());
        Object[] got = new Object[1];
        AppDataRepository.Companion.get().requestObjectResult("/login", login, JsonObject.class)
                .observeForever(r -> { if (!(r instanceof Resource.Loading)) got[0] = r; });
        idleUntil(() -> got[0] != null);
        // The final result's data is the user JSON, converted to UserBean and saved as the
        // signed-in user.
        JsonObject user = ((Resource<JsonObject>) got[0]).getData();
        CommonUtil.getInstance().saveUserInfo(GsonUtil.getInstance().fromJson(user.toString(), UserBean.class));
    }

    private static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        // Only shown, non-empty texts are kept, untrimmed, in view-tree order.
        for (TextView t : find(root, TextView.class)) if (t.isShown() && t.getText().length() > 0) out.add(t.getText().toString());
        return out;
    }

    private static <T> List<T> find(View v, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(v)) out.add(type.cast(v));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(find(((ViewGroup) v).getChildAt(i), type));
        return out;
    }

    private PrivacyAgreement loadPrivacy() {
        PrivacyDetailViewModel vm = new PrivacyDetailViewModel(RuntimeEnvironment.getApplication());
        PrivacyAgreement[] got = new PrivacyAgreement[1];
        vm.getPrivacyAgreement().observeForever(a -> got[0] = a);
        vm.loadPrivacy();
        idleUntil(() -> got[0] != null);
        // The value handed to the observer must also be the LiveData's current value.
        assertSame(got[0], vm.getPrivacyAgreement().getValue());
        return got[0];
    }

    /** An NV21 frame (luminance plane, neutral chroma) of the code drawn as CODE_128. */
    private static byte[] frame(String code, int width, int height) throws Exception {
        // The bars are stretched to the full width and height; true marks a dark module.
        BitMatrix m = new Code128Writer().encode(code, BarcodeFormat.CODE_128, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        // Every byte is set to 128, the neutral chroma value; the luminance plane is overwritten
        // below.
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < height; y++) {
            // Dark modules become luminance 0 and light ones 255; only the first width × height
            // bytes, the Y plane, are written.
            for (int x = 0; x < width; x++) nv21[y * width + x] = (byte) (m.get(x, y) ? 0 : 255);
        }
        return nv21;
    }

    private static void idleUntil(BooleanSupplier done) {
        // Ten seconds of wall clock across all polls, then an AssertionError.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer from the backend stand-in");
            // One frame of looper time per poll, then a real 20 ms pause for the background
            // threads.
            shadowOf(Looper.getMainLooper()).idleFor(StartApp.FRAME);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interruption fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }
}
