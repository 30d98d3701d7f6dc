/* Stand-in for the Aliyun mobile push SDK (not served): activity opened from a vendor-channel system
 * notification. If the starting intent carries push data (extras title, summary, extraMap as JSON object
 * text; see PushIntents) it calls onSysNoticeOpened; otherwise it only logs. */
package com.alibaba.sdk.android.push;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.util.Map;

public abstract class AndroidPopupActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null && (intent.hasExtra(PushIntents.EXTRA_TITLE) || intent.hasExtra(PushIntents.EXTRA_EXTRA_MAP))) {
            String title = intent.getStringExtra(PushIntents.EXTRA_TITLE);
            String summary = intent.getStringExtra(PushIntents.EXTRA_SUMMARY);
            onSysNoticeOpened(title != null ? title : "", summary != null ? summary : "",
                    PushIntents.toMap(intent.getStringExtra(PushIntents.EXTRA_EXTRA_MAP)));
        } else {
            Log.w("AndroidPopupActivity", "opened without push data");
        }
    }

    protected abstract void onSysNoticeOpened(String title, String summary, Map<String, String> extraMap);
}
