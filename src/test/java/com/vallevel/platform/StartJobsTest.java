package com.vallevel.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;

import backend.BackendServer;
import backend.TestBackend;

import com.dorletec.qrcode.core.BarcodeType;
import com.dorletec.qrcode.core.QRCodeView;
import com.dorletec.repo.source.remote.SessionManager;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.orhanobut.hawk.Hawk;
import com.vallevel.platform.bean.push.TkNavParamInfo;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.syvador.platform.privacy.PrivacyAgreement;
import com.syvador.platform.privacy.PrivacyDetailViewModel;
import com.vallevel.platform.receiver.AppInstallBroadcastReceiver;
import com.vallevel.platform.repository.AppDataRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * P01 jobs that run without the main screen: process start (59), privacy consent (4), scan decoding (57), push
 * parameters (60) and the installed-update clean-up (5). The sandbox of its own (instrumentedPackages) gives AppDataRepository a fresh bind.
 */
@Config(instrumentedPackages = "backend.p01")
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestBackend.server();
        server.store().reset();
        AppDataRepository.Companion.init(context, System.getProperty("app.server"), null, null);
        SessionManager.Companion.get().updateSession(null);
    }

    /** Job 59: the manifest's SophixStubApplication hands over to AppApplication, which sets up the stores. */
    @Test
    public void processStartBootsTheRealApplication() {
        assertTrue(context instanceof SophixStubApplication);
        assertNotNull(AppApplication.getInstance());
        assertTrue(Hawk.isBuilt());
        assertEquals(AppApplication.getInstance().getPackageName(), context.getPackageName());
    }

    /** Job 4: the newest agreement is unread (updated 1) until the device agrees; then it reads as agreed (0). */
    @Test
    public void privacyAgreementIsShownUntilAgreed() {
        PrivacyAgreement first = loadPrivacy();
        assertEquals(115, first.getId());
        assertEquals(Integer.valueOf(1), first.getUpdated());
        assertTrue(first.getContentBrief().contains("隐私政策"));

        PrivacyDetailViewModel vm = new PrivacyDetailViewModel(RuntimeEnvironment.getApplication());
        vm.saveAgreement(first.getId());
        vm.getPrivacyAgreement().observeForever(a -> { });
        idleUntil(() -> server.store().logLines().stream().anyMatch(l -> l.contains("agreed to agreement 115")));

        assertEquals(Integer.valueOf(0), loadPrivacy().getUpdated());
    }

    /** Job 57: a barcode in a camera frame is decoded with the scan screen's hints and handed to its delegate. */
    @Test
    public void scanViewDecodesABarcodeFrame() throws Exception {
        String gbCode = "6900000050011";   // the seeded SKU 50011's public code
        List<String> results = new ArrayList<>();
        QRCodeView view = new QRCodeView(context);
        view.setDelegate(new QRCodeView.Delegate() {
            @Override public void onScanQRCodeSuccess(String result) { results.add(result); }
            @Override public void onCameraAmbientBrightnessChanged(boolean isDark) { }
            @Override public void onScanQRCodeOpenCameraError() { }
        });
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Arrays.asList(BarcodeFormat.EAN_13, BarcodeFormat.CODE_128));
        hints.put(DecodeHintType.TRY_HARDER, true);
        view.setType(BarcodeType.CUSTOM, hints);
        Camera camera = Camera.open();
        Camera.Parameters p = camera.getParameters();
        p.setPreviewSize(480, 240);
        camera.setParameters(p);

        view.onPreviewFrame(frame(gbCode, 480, 240), camera);
        assertTrue("no decoding before startSpot", results.isEmpty());
        view.startSpotAndShowRect();
        view.onPreviewFrame(new byte[480 * 240 * 3 / 2], camera);   // a dark frame with nothing in it
        view.onPreviewFrame(frame(gbCode, 480, 240), camera);
        view.onPreviewFrame(frame(gbCode, 480, 240), camera);       // spotting stops after a result
        assertEquals(Arrays.asList(gbCode), results);
    }

    /** Job 60: push and deep-link parameters parse into TkNavParamInfo; params may be an object or text, gaps read as "". */
    @Test
    public void pushParamsParseWithEitherParamsForm() {
        TkNavParamInfo object = GsonUtil.getInstance().fromJson(
                "{\"businessType\":26,\"params\":{\"webUrl\":\"https://m.shop.example/a\"},\"liveId\":null}", TkNavParamInfo.class);
        assertEquals(26, object.getBusinessType());
        assertTrue(GsonUtil.getInstance().toJson(object.getJsonParams()).contains("m.shop.example/a"));
        assertEquals("", object.get_liveId());
        TkNavParamInfo text = GsonUtil.getInstance().fromJson("{\"businessType\":18,\"liveId\":\"77\",\"params\":\"{}\"}", TkNavParamInfo.class);
        assertEquals("{}", text.getJsonParams());
        assertEquals("77", text.get_liveId());
        assertEquals("", GsonUtil.getInstance().fromJson("{}", TkNavParamInfo.class).getLiveDescription());
    }

    /** Job 5: once this app is installed or replaced, the downloaded update package is removed; other packages leave it. */
    @Test
    public void installedUpdatePackageIsRemoved() throws Exception {
        File apk = new File(context.getCacheDir(), "version.apk");
        AppInstallBroadcastReceiver receiver = new AppInstallBroadcastReceiver();
        assertTrue(apk.createNewFile() || apk.exists());
        receiver.onReceive(context, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.other.app")));
        receiver.onReceive(context, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + context.getPackageName())));
        assertTrue(apk.exists());
        receiver.onReceive(context, new Intent(Intent.ACTION_PACKAGE_REPLACED, Uri.parse("package:" + context.getPackageName())));
        assertFalse(apk.exists());
    }

    private PrivacyAgreement loadPrivacy() {
        PrivacyDetailViewModel vm = new PrivacyDetailViewModel(RuntimeEnvironment.getApplication());
        PrivacyAgreement[] got = new PrivacyAgreement[1];
        vm.getPrivacyAgreement().observeForever(a -> got[0] = a);
        vm.loadPrivacy();
        idleUntil(() -> got[0] != null);
        assertSame(got[0], vm.getPrivacyAgreement().getValue());
        return got[0];
    }

    /** An NV21 frame (luminance plane, neutral chroma) of the code drawn as CODE_128. */
    private static byte[] frame(String code, int width, int height) throws Exception {
        BitMatrix m = new Code128Writer().encode(code, BarcodeFormat.CODE_128, width, height);
        byte[] nv21 = new byte[width * height * 3 / 2];
        Arrays.fill(nv21, (byte) 128);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) nv21[y * width + x] = (byte) (m.get(x, y) ? 0 : 255);
        }
        return nv21;
    }

    private static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("no answer from the backend stand-in");
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
