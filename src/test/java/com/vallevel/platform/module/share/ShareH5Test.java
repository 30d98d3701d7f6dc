package com.vallevel.platform.module.share;

import static org.junit.Assert.assertEquals;

import android.os.Looper;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import com.vallevel.platform.R;
import com.vallevel.platform.module.share.model.WechatShareModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** Job 23: the H5 page's share sheet hands the page to WeChat; on a device without WeChat the member is told so. */
@RunWith(RobolectricTestRunner.class)
public class ShareH5Test {

    @Test
    public void sharingAPageWithoutWeChatSaysItIsNotInstalled() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        WechatShareModel page = new WechatShareModel();
        page.title = "年货节";
        page.url = "https://m.shop.example/activity";
        ShareH5DataFragmentDialog dialog = ShareH5DataFragmentDialog.Companion.newInstance(page);
        dialog.show(activity.getSupportFragmentManager(), "share");
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        dialog.requireView().findViewById(R.id.tvShareFriend).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // ToastUtils shows its text in a view of its own
        TextView message = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals("您还未安装微信客户端!", message.getText().toString());
    }
}
