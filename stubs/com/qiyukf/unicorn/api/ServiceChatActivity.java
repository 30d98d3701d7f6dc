/* Stand-in for the NetEase Qiyu customer-service SDK's chat screen (not served): the consultation's title, where it
 * was started from and its product card, the messages sent in it, and a field with 发送. No agent is reachable in
 * this build, so nothing is ever received; each sent message becomes Unicorn's last message. */
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public class ServiceChatActivity extends Activity {
    static final String EXTRA_TITLE = "title";
    static final String EXTRA_SOURCE = "source";
    static final String EXTRA_PRODUCT = "product";

    private LinearLayout messages;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(line(getIntent().getStringExtra(EXTRA_TITLE)));
        root.addView(line(getIntent().getStringExtra(EXTRA_SOURCE)));
        String product = getIntent().getStringExtra(EXTRA_PRODUCT);
        if (product != null) root.addView(line(product));
        messages = new LinearLayout(this);
        messages.setOrientation(LinearLayout.VERTICAL);
        for (Unicorn.Message message : Unicorn.sentMessages()) messages.addView(line(message.getContent()));
        ScrollView scroll = new ScrollView(this);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        EditText input = new EditText(this);
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> {
            String text = input.getText().toString().trim();
            if (text.isEmpty()) return;
            messages.addView(line(Unicorn.send(text).getContent()));
            input.setText("");
        });
        LinearLayout bar = new LinearLayout(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
    }

    private TextView line(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setPadding(24, 12, 24, 12);
        return view;
    }
}
