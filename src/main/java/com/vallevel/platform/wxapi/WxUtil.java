package com.vallevel.platform.wxapi;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.blankj.utilcode.util.ToastUtils;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.vallevel.platform.AppApplication;
import com.vallevel.platform.module.share.model.WechatShareModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Sharing to WeChat through the WeChat open SDK: web pages and images through the SDK's
 * SendMessageToWX, several pictures or a video through WeChat's own share screen. Every share first
 * checks that WeChat is installed and otherwise only tells the user so.
 */
public class WxUtil {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /** WeChat refuses a thumbnail above 32 KB. */
    private static final int THUMB_MAX_KB = 30;
    private static final int THUMB_SIZE = 150;

    /** Where a share goes: a chat (好友) or the moments (朋友圈). */
    public enum SharePlace {
        Friend, Zone
    }

    private static volatile WxUtil sInstance;
    private final IWXAPI api;

    private WxUtil() {
        api = WXAPIFactory.createWXAPI(AppApplication.getInstance(), APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static WxUtil getInstance() {
        if (sInstance == null) {
            synchronized (WxUtil.class) {
                if (sInstance == null) {
                    sInstance = new WxUtil();
                }
            }
        }
        return sInstance;
    }

    public IWXAPI getIWXAPI() {
        return api;
    }

    private boolean checkInstalled() {
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("您还未安装微信客户端!");
            return false;
        }
        return true;
    }

    private static int scene(SharePlace place) {
        return place == SharePlace.Zone ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
    }

    private boolean send(String type, WXMediaMessage message, SharePlace place) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = type + System.currentTimeMillis();
        req.message = message;
        req.scene = scene(place);
        return api.sendReq(req);
    }

    /** Shares a web page (title, description, link and thumbnail). */
    public boolean shareURL(WechatShareModel model, SharePlace place) {
        if (!checkInstalled()) return false;
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = model.url;
        WXMediaMessage message = new WXMediaMessage(page);
        message.title = model.title;
        message.description = model.description;
        message.thumbData = model.thumbData;
        return send("webpage", message, place);
    }

    /** Shares one picture; the thumbnail is the picture scaled down in its width:height ratio. */
    public boolean shareImage(Bitmap bitmap, SharePlace place, int width, int height) {
        if (bitmap == null || !checkInstalled()) return false;
        WXMediaMessage message = new WXMediaMessage(new WXImageObject(bitmap));
        int thumbWidth = THUMB_SIZE;
        int thumbHeight = width > 0 && height > 0 ? Math.max(1, THUMB_SIZE * height / width) : THUMB_SIZE;
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, thumbWidth, thumbHeight, true);
        message.thumbData = bmpToByteArray(thumb, THUMB_MAX_KB);
        return send("img", message, place);
    }

    /** Several pictures at once go through WeChat's own "send to chat" screen. */
    public boolean shareMultiPic2Wx(Activity activity, List<String> filePaths) {
        return shareFiles(activity, filePaths, "image/*");
    }

    /** A downloaded video goes through WeChat's own "send to chat" screen. */
    public boolean shareVideo2Wx(Activity activity, List<String> filePaths) {
        return shareFiles(activity, filePaths, "video/*");
    }

    private boolean shareFiles(Activity activity, List<String> filePaths, String mimeType) {
        if (filePaths == null || filePaths.isEmpty() || !checkInstalled()) return false;
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : filePaths) {
            // A content link through the picker's file provider: another app can't open a file link
            uris.add(PictureFileUtils.parUri(activity, new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        intent.setType(mimeType);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            ToastUtils.showShort("分享失败，请稍后重试");
            return false;
        }
    }

    /** JPEG bytes of the bitmap, at the best quality that stays within maxKb kilobytes. */
    public static byte[] bmpToByteArray(Bitmap bitmap, int maxKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        while (out.size() > maxKb * 1024 && quality > 10) {
            quality -= 10;
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        return out.toByteArray();
    }

    /** The bitmap re-encoded as JPEG within maxKb kilobytes and decoded again. */
    public static Bitmap bmpToCompress(Bitmap bitmap, int maxKb) {
        byte[] bytes = bmpToByteArray(bitmap, maxKb);
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        return result != null ? result : bitmap;
    }
}
