/*
 * Alibaba Cloud push intent service that turns each delivered notification into a system
 * notification and keeps the launcher badge in step with a stored count. onNotification
 * re-serialises the extras map to JSON and passes it to receivingNotification. That method reads
 * the notification id and message type, builds the notification with click and delete intents
 * aimed back at this same service, updates the badge, then posts the notification.
 * onNotificationOpened forwards the extras string to MainActivity.lunchPush, and the other
 * callbacks only log.
 */
package com.vallevel.platform.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.sdk.android.push.AliyunMessageIntentService;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.orhanobut.hawk.Hawk;
import com.vallevel.common.utils.shortcutbadger.TkLauncherBadgeUtil;
import com.vallevel.platform.R;
import com.vallevel.platform.module.main.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息统一通过该service进行转发接受。可以对推送消息进行额外处理，比如清除角标等操作。
 */

public class MyMessageIntentService extends AliyunMessageIntentService {
	private static final String REC_TAG = "MyMessageIntentService";

	@Override
	protected void onHandleIntent(Intent intent) {
		super.onHandleIntent(intent);
	}

	@Override
	protected void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
		Log.i(REC_TAG, "收到一条推送通知 ： " + title + ", summary:" + summary + ", extraMap: " + extraMap.toString());
		// 处理推送通知
		receivingNotification(context, title, summary, new JSONObject(extraMap).toString());
	}

	@Override
	protected void onMessage(Context context, CPushMessage cPushMessage) {
		Log.i(REC_TAG, "收到一条推送消息 ： " + cPushMessage.getTitle() + ", content:" + cPushMessage.getContent());
	}

	@Override
	protected void onNotificationOpened(Context context, String title, String summary, String extraMap) {
		// 处理推送通知打开动作
		Log.i(REC_TAG, "onNotificationOpened ：  : " +   title + " : " + summary + " : " + extraMap);

		MainActivity.lunchPush(context, extraMap.toString());

	}

	@Override
	protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
		Log.i(REC_TAG, "onNotificationClickedWithNoAction ：  : " +   title + " : " + summary + " : " + extraMap);
	}

	@Override
	protected void onNotificationRemoved(Context context, String s) {
		Log.i(REC_TAG, "onNotificationRemoved ： " + s);
	}

	@Override
	protected void onNotificationReceivedInApp(Context context, String title, String summary,
											   Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
		Log.i(REC_TAG, "onNotificationReceivedInApp ：  : " +
				title + " : " + summary + "  " + extraMap + " : " + openType + " : " + openActivity + " : " + openUrl);

	}

	/**
	 * Same flattening as the receiver's toMap: each top-level value becomes its toString text, and
	 * an empty object gives an empty map.
	 */
	public static Map<String, String> toMap(JSONObject jsonObject) throws JSONException {
		Map<String, String> map = new HashMap<>();
		Iterator<String> iterator = jsonObject.keys();
		while (iterator.hasNext()) {
			String key = iterator.next();
			map.put(key, jsonObject.get(key) == null ? null : jsonObject.get(key).toString());
		}
		return map;
	}

	public void receivingNotification(Context context, String title, String summary, String extraMap) {
		// -1 means no id was found. The notification is still built and the badge may still
		// change, but nothing is posted.
		int notifyId = -1;
		boolean isUpdateBadge = false;
		if (!TextUtils.isEmpty(extraMap)) {
			try {
				final JSONObject jsonObject = new JSONObject(extraMap);
				final Map<String, String> map = toMap(jsonObject);

				// For example, extras {"_ALIYUN_NOTIFICATION_ID_":"42","pushMsgType":"2"} give
				// notifyId 42 and isUpdateBadge true, while pushMsgType "1" leaves the badge
				// alone. A missing key keeps the default.
				if (!map.isEmpty() && map.containsKey("_ALIYUN_NOTIFICATION_ID_")) {
					notifyId = Integer.parseInt(Objects.requireNonNull(map.get("_ALIYUN_NOTIFICATION_ID_")));
				}

				if (!map.isEmpty() && map.containsKey("pushMsgType")) {
					isUpdateBadge = Integer.parseInt(Objects.requireNonNull(map.get("pushMsgType"))) != 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent clickIntent = new Intent(context, MyMessageIntentService.class); //点击通知之后要发送的Intent
		clickIntent.setAction("com.alibaba.push2.action.NOTIFICATION_OPENED");
		clickIntent.putExtra("title", title);
		clickIntent.putExtra("summary", summary);
		clickIntent.putExtra("extraMap", extraMap);
		// Request code notifyId gives each notification its own click PendingIntent, so
		// FLAG_UPDATE_CURRENT does not overwrite another notification's title, summary and extras.
		PendingIntent contentIntent = PendingIntent.getService(context, notifyId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Intent deleteIntent = new Intent(context, MyMessageIntentService.class); //删除通知之后要发送的Intent
		deleteIntent.setAction("com.alibaba.push2.action.NOTIFICATION_REMOVED");
		// Request code 0 and no extras: every notification from this service shares one delete
		// PendingIntent.
		PendingIntent deletePendingIntent = PendingIntent.getService(context, 0, deleteIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "181");
		String channel = "181";

		builder.setSmallIcon(R.mipmap.tk_plat_ic_launcher)
			.setContentTitle(title)
			.setContentText(summary)
			.setAutoCancel(true)
			.setChannelId(channel)
			.setContentIntent(contentIntent)
			.setDeleteIntent(deletePendingIntent);
		builder.setDefaults(NotificationCompat.DEFAULT_ALL);
		Notification notification = builder.build();

		// The badge shows the total stored under this Hawk key (0 if never written), not a count
		// of posted notifications; this method only reads that value.
		int count = Hawk.get("com.vallevel.platform.center_msg_total_count", 0);
		if (isUpdateBadge && Build.MANUFACTURER.equalsIgnoreCase("xiaomi")) {
			try {
				//小米角标适配
				Field field = notification.getClass().getDeclaredField("extraNotification");
				Object extraNotification = field.get(notification);
				Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount", int.class);
				method.invoke(extraNotification, count);
			} catch (Exception e) {
			}
		}else if (isUpdateBadge) {
			// On other manufacturers the count goes straight to the launcher, so the badge changes
			// even when notifyId is -1 and nothing is posted.
			TkLauncherBadgeUtil.Companion.applyBadgeCount(context, count);
		}
		Log.i(REC_TAG, "notify : " + notifyId);
		if (notifyId != -1) {
			notificationManager.notify(notifyId,notification);
		}
	}
}
