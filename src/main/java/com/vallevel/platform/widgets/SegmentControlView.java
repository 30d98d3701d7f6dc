/*
 * A horizontal LinearLayout that builds one equal-width TextView per "|"-separated text read from
 * its XML attribute, and keeps exactly one of them in the selected state. The selected index is
 * shared by the click handlers and updateSelection. A click changes the index, refreshes the
 * selected flags of all children, and then notifies the listener. The background drawable and text
 * colour state list react to the selected flag, which is how the chosen segment looks different.
 */
package com.vallevel.platform.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.vallevel.platform.R;

/**
 * A row of segments of which one is selected (like tabs). The segment texts come from the
 * scv_texts attribute, separated by "|"; the first segment starts selected. Tapping another
 * segment selects it and reports its index.
 */
public class SegmentControlView extends LinearLayout {
    private OnSegmentChangedListener mListener;
    /**
     * Starts at 0, so the first segment is selected after construction. Nothing public changes it
     * except a tap.
     */
    private int mSelectedIndex = 0;

    public SegmentControlView(Context context) {
        this(context, null);
    }

    public SegmentControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String texts = null;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SegmentControlView);
            texts = a.getString(R.styleable.SegmentControlView_scv_texts);
            a.recycle();
        }
        if (!TextUtils.isEmpty(texts)) {
            // "|" is a regex metacharacter, so it must be escaped. Trailing empty texts are
            // dropped, so "A|B|" gives two segments, while "A||B" gives an empty middle one.
            String[] items = texts.split("\\|");
            for (int i = 0; i < items.length; i++) {
                // A width of 0 with weight 1 splits the row evenly. For example, three segments in
                // a 900px row get 300px each.
                addView(createSegment(context, items[i], i), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
            }
        }
        // Runs after all segments exist, so the initial index 0 marks the first child.
        updateSelection();
    }

    private TextView createSegment(Context context, String text, final int index) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setBackgroundResource(R.drawable.p03_segment_bg);
        tv.setTextColor(ContextCompat.getColorStateList(context, R.color.p03_segment_text));
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the segment that is already selected neither refreshes nor notifies.
                if (index != mSelectedIndex) {
                    mSelectedIndex = index;
                    updateSelection();
                    if (mListener != null) {
                        mListener.onSegmentChanged(index);
                    }
                }
            }
        });
        return tv;
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            // Sets the flag on every child, which clears the old selection in the same pass.
            getChildAt(i).setSelected(i == mSelectedIndex);
        }
    }

    public void setOnSegmentChangedListener(OnSegmentChangedListener listener) {
        mListener = listener;
    }

    public interface OnSegmentChangedListener {
        void onSegmentChanged(int index);
    }
}
