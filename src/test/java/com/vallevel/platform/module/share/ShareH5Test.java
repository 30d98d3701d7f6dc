/*
 * Loads the custom-bar web activity on a page address and takes the JavaScript object it
 * registered as AndroidAPI. It calls that object's wechatShare with a JSON payload whose image is
 * served by the test backend, waits for the share dialog fragment to attach, and drains the
 * looper. On this device, which has no WeChat, tapping the friend button is expected to show the
 * not-installed toast.
 */
package com.vallevel.platform.module.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import backend.TestBackend;
import com.vallevel.platform.R;
import com.vallevel.platform.module.main.h5.CustomBarWebActivity;
import com.vallevel.platform.module.main.h5.CustomWebJavascriptInterface;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An H5 page asks through its JS bridge (wechatShare) to share itself; the share sheet opens with the page's
 *  picture from the server and hands the page to WeChat; on a device without WeChat the member is told so. */
@RunWith(RobolectricTestRunner.class)
public class ShareH5Test {

    @Test
    public void thePagesShareRequestOpensTheSheetWhichNeedsWeChat() {
        TestBackend.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomBarWebActivity.class);
        intent.putExtra(CustomBarWebActivity.TK_WEB_H5_URL, "https://m.shop.example/activity");
        CustomBarWebActivity page = Robolectric.buildActivity(CustomBarWebActivity.class, intent).setup().get();
        com.tencent.smtt.sdk.WebView web = page.findViewById(R.id.webView);
        // The page's WebView wraps a platform WebView, and shadowOf needs that inner view to read
        // the interface registered under AndroidAPI.
        CustomWebJavascriptInterface js = (CustomWebJavascriptInterface) shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("AndroidAPI");
        // The image URL points at the test backend so the sheet can fetch the picture, and desc is
        // left blank.
        js.wechatShare("{\"title\":\"年货节\",\"desc\":\"\",\"imgUrl\":\"" + TestBackend.url() + "/files/shop.png\",\"link\":\"https://m.shop.example/activity\"}");
        // The dialog is added only after the request completes, so the test waits for its tag
        // before idling and looking it up.
        TestBackend.until(() -> page.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment") != null);
        TestBackend.idle();
        ShareH5DataFragmentDialog dialog = (ShareH5DataFragmentDialog) page.getSupportFragmentManager().findFragmentByTag("ShareDialogFragment");
        dialog.requireView().findViewById(R.id.tvShareFriend).performClick();
        // The toast from the click is posted to the looper, so the looper is drained before the
        // latest toast is read.
        TestBackend.idle();
        // ToastUtils shows its text in a view of its own
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("您还未安装微信客户端!", message.getText().toString());
    }
}
