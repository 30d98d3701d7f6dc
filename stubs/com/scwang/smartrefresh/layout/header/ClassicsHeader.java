/* Stand-in for SmartRefreshLayout 1.x (not served): only the members this app calls. */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** A text header: a title that follows the pull state and an optional "last update" line. */
public class ClassicsHeader extends LinearLayout implements RefreshHeader {
    private final TextView title;
    private final TextView lastTime;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        title = new TextView(context);
        title.setText("下拉可以刷新");
        lastTime = new TextView(context);
        updateLastTime();
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(lastTime, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows or hides the "last update" line. */
    public ClassicsHeader setEnableLastTime(boolean enable) {
        lastTime.setVisibility(enable ? View.VISIBLE : View.GONE);
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Only two titles are switched here, from onMoving. The library's header sets release,
     * finished and failed titles from its state changes and also shows arrow and progress images.
     */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        if (percent >= 1f) {
            title.setText("正在刷新...");
        } else if (percent <= 0f) {
            title.setText("下拉可以刷新");
            updateLastTime();
        }
    }

    private void updateLastTime() {
        lastTime.setText("上次更新 " + new SimpleDateFormat("M-d HH:mm", Locale.CHINA).format(new Date()));
    }
}
