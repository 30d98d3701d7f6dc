/*
 * Android receiver for Alibaba Cloud push callbacks. Every SDK callback logs its arguments under
 * REC_TAG, and only onNotificationOpened acts on them, by handing the raw extras string to
 * MainActivity.lunchPush. receivingNotification is a separate helper that turns a title, a summary
 * and a JSON extras string into a posted system notification. It uses toMap to flatten the extras
 * and reads the notification id from them. Its click and delete intents both target
 * MyMessageIntentService, so taps and dismissals of those notifications arrive there rather than
 * here.
 */
package com.vallevel.platform.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.vallevel.platform.R;
import com.vallevel.platform.module.main.MainActivity;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AliPushMessageReceiver extends MessageReceiver {
	// 消息接收部分的LOG_TAG
	public static final String REC_TAG = "TK_ali_push_receiver";
	static private int index = 1;

	/**
	 * 通知送达时调用
	 * 
	 * @param title     通知标题
	 * @param summary   通知内容
	 * @param extraMap  通知提供的附加信息
	 */
	@Override
	 public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        Log.d(REC_TAG, "Receive notification, title: " + title + ", summary: " + summary + ", extraMap: " + extraMap);


    }

	/**
	 * 推送消息到达时调用
	 *
	 * @param pushMessage MessageID: 消息的唯一ID
	 *                    Title: 消息的标题
	 *                    Content: 消息的内容
	 */
	@Override
	public void onMessage(Context context, CPushMessage pushMessage) {
        Log.d(REC_TAG, "onMessage, messageId: " + pushMessage.getMessageId() + ", title: " + pushMessage.getTitle() +
                ", content:" + pushMessage.getContent());
    }

	/**
	 * 当通知被点击时接收
	 * 
	 * @param title     通知标题
	 * @param summary   通知内容
	 * @param extraMap  通知提供的附加信息
	 */
	@Override
	public void onNotificationOpened(Context context, String title, String summary, String extraMap) {

		Log.d(REC_TAG, "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);

		// The extras string is passed on exactly as the SDK delivered it; it is not parsed here.
		MainActivity.lunchPush(context, extraMap);

	}

	/**
	 * 当通知移除时的数据接收(暂无用)
	 * 
	 * @param messageId 消息ID
	 */
	@Override
	protected void onNotificationRemoved(Context context, String messageId) {
		Log.d(REC_TAG, "onNotificationRemoved");
	}

	/**
	 * 无动作通知点击回调
	 */
	@Override
	protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
		Log.d(REC_TAG, "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
	}

	/**
	 * 应用内通知到达回调
	 */
	@Override
	protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
		Log.d(REC_TAG, "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap +
				", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);
	}

	/**
	 * Flattens the top-level keys of a JSON object into a string map by calling toString on each
	 * value, so nested objects become their JSON text and numbers become digits, e.g.
	 * {"a":1,"b":{"c":2}} gives a="1" and b="{"c":2}". An empty object yields an empty map.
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
		// Falls back to id 1 when the extras are empty, unparsable or lack the id key, so all such
		// notifications share one slot and each replaces the one before it.
		int notifyId = 1;
		if (!TextUtils.isEmpty(extraMap)) {
			try {
				final JSONObject jsonObject = new JSONObject(extraMap);
				final Map<String, String> map = toMap(jsonObject);
				if (!map.isEmpty() && map.containsKey("_ALIYUN_NOTIFICATION_ID_")) {
					// Extras {"_ALIYUN_NOTIFICATION_ID_":"42"} yield 42. Only JSONException is
					// caught, so a non-numeric value makes parseInt throw NumberFormatException
					// out of this method.
					notifyId = Integer.parseInt(Objects.requireNonNull(map.get("_ALIYUN_NOTIFICATION_ID_")));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		Intent clickIntent = new Intent(context, MyMessageIntentService.class); //点击通知之后要发送的Intent
		clickIntent.setAction("com.alibaba.push2.action.NOTIFICATION_OPENED");
		clickIntent.putExtra("title", title);
		clickIntent.putExtra("summary", summary);
		clickIntent.putExtra("extraMap", extraMap);
		// Using notifyId as the request code keeps one PendingIntent per notification id, and
		// FLAG_UPDATE_CURRENT refreshes its extras. Two notifications that share an id therefore
		// share one PendingIntent carrying the later notification's title, summary and extras.
		PendingIntent contentIntent = PendingIntent.getService(context, notifyId, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);

		Intent deleteIntent = new Intent(context, MyMessageIntentService.class); //删除通知之后要发送的Intent
		deleteIntent.setAction("com.alibaba.push2.action.NOTIFICATION_REMOVED");
		// The delete intent always uses request code 0 and carries no extras, so every
		// notification shares a single delete PendingIntent.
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
		// Posting with an id already on screen replaces that notification instead of adding a
		// second one.
		notificationManager.notify(notifyId, notification);

	}

}
