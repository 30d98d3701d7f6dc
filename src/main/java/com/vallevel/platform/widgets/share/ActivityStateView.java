/*
 * Shows an activity badge with a type name and an optional end-date label, and colours it by
 * activity state. init reads the two styled attributes and inflates the layout. It then looks up
 * the name text, end-time text and root views, and only after that calls the two text setters,
 * because both setters dereference those views. setActivityState recolours the same three views
 * for states 1 and 2; any other value leaves the current colours as they are.
 */
package com.vallevel.platform.widgets.share;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.vallevel.platform.R;

/**
 * 活动的状态 待开始，进行中
 */
public class ActivityStateView extends LinearLayout {

    private Context mContext;

    private String activity_type_name;
    private String activity_end_date_name;
    private String activity_end_date;
    private int activity_state;

    private LinearLayout rootView;
    private TextView activityNameTv;
    private TextView endTimeTv;

    public ActivityStateView(Context context) {
        this(context, null);
    }

    public ActivityStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    protected void init(Context context, AttributeSet attrs) {
        this.mContext = context;
        TypedArray attributes = mContext.obtainStyledAttributes(attrs, R.styleable.ActivityStateView);
        // 下标 1：活动类型名称，下标 0：结束时间
        activity_type_name = attributes.getString(1);
        // The value at index 0 is stored as activity_end_date, but it is shown through
        // setActivity_end_date_name, which also records it as activity_end_date_name.
        activity_end_date = attributes.getString(0);

        attributes.recycle();

        LayoutInflater.from(mContext).inflate(R.layout.view_share_activity_state, this);

        activityNameTv = findViewById(R.id.tv_activity_type_name);
        endTimeTv = findViewById(R.id.tv_end_time);
        rootView = findViewById(R.id.ll_root_view);
        setActivity_type_name(activity_type_name);
        setActivity_end_date_name(activity_end_date);
    }

    public void setActivity_type_name(String activity_type_name) {
        this.activity_type_name = activity_type_name;
        this.activityNameTv.setText(activity_type_name);
    }

    /**
     * An empty or null label removes the end-time view from layout with GONE instead of showing
     * blank space; a non-empty label makes it visible again.
     */
    public void setActivity_end_date_name(String activity_end_date_name) {
        this.activity_end_date_name = activity_end_date_name;
        if (!TextUtils.isEmpty(activity_end_date_name)) {
            endTimeTv.setVisibility(View.VISIBLE);
            endTimeTv.setText(activity_end_date_name);
        } else {
            endTimeTv.setVisibility(View.GONE);
        }
    }

    /**
     * State 1 uses the share_no_start_state_color and not-start drawable. State 2 uses
     * share_state_red and the regular drawable. Only the name text colour, the end-time background
     * and the root background change.
     */
    public void setActivityState(int state) {
        this.activity_state = state;
        if (state == 1) {
            activityNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.share_no_start_state_color));
            endTimeTv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.share_no_start_state_color));
            rootView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_share_activity_state_not_start));
        } else if (state == 2) {
            activityNameTv.setTextColor(ContextCompat.getColor(mContext, R.color.share_state_red));
            endTimeTv.setBackgroundColor(ContextCompat.getColor(mContext, R.color.share_state_red));
            rootView.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_share_activity_state));
        }
    }

}
