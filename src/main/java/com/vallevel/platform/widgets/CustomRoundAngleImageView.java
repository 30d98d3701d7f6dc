/*
 * Clips an image view to a rounded rectangle whose four corners can have different radii. init
 * reads one shared radius and four per-corner values from attributes, and onLayout records the
 * view size. onDraw builds the clip path from these before the base class draws the image.
 */
package com.vallevel.platform.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.vallevel.platform.R;

/**
 * 圆角ImageView
 * 角的半径 xml 设置like dp标准 之后用 px
 */
public class CustomRoundAngleImageView extends AppCompatImageView {
    float width, height;
    private int radius;

    private int defaultRadius = 0;
    private int leftTopRadius;
    private int rightTopRadius;
    private int leftBottomRadius;
    private int rightBottomRadius;

    public CustomRoundAngleImageView(Context context) {
        this(context, null);
        init(context, null);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init(context, attrs);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomRoundAngleImageView);

        // set radius
        radius = typedArray.getDimensionPixelOffset(0, 10);
        leftTopRadius = typedArray.getDimensionPixelOffset(2, defaultRadius);
        rightTopRadius = typedArray.getDimensionPixelOffset(4, defaultRadius);
        rightBottomRadius = typedArray.getDimensionPixelOffset(3, defaultRadius);
        leftBottomRadius = typedArray.getDimensionPixelOffset(1, defaultRadius);

        System.out.println("CustomRoundAngleImageView : radius --> " + radius);

        // A corner that reads as 0, whether unset or set to 0, takes the shared radius, which
        // itself defaults to 10 px.
        if (defaultRadius == leftTopRadius) {
            leftTopRadius = radius;
        }

        if (defaultRadius == rightTopRadius) {
            rightTopRadius = radius;
        }

        if (defaultRadius == rightBottomRadius) {
            rightBottomRadius = radius;
        }

        if (defaultRadius == leftBottomRadius) {
            leftBottomRadius = radius;
        }

        typedArray.recycle();
    }


    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached here for onDraw. Before the first layout both are 0, and onDraw then skips
        // clipping because the height test is strict.
        width = getWidth();
        height = getHeight();
    }


    @Override
    protected void onDraw(Canvas canvas) {
        int leftAndrightBar = Math.max(leftTopRadius, leftBottomRadius) + Math.max(rightTopRadius, rightBottomRadius);
        int topAndBottomBar = Math.max(leftTopRadius, rightTopRadius) + Math.max(leftBottomRadius, rightBottomRadius);
        // Clipping applies only when the larger left and right radii fit across the width and the
        // larger top and bottom radii fit strictly within the height. With all corners 10, a 20x20
        // view draws unclipped while a 20x21 view is clipped.
        if (width >= leftAndrightBar && height > topAndBottomBar) {
            // 绘制自定义图像
            Path path = new Path();

            //初始化左上角
            path.moveTo(leftTopRadius, 0);

            // 右上角
            path.lineTo(width - rightTopRadius, 0);
            // Each quadTo uses the rectangle's corner as its control point, which curves the path
            // between the two edge points.
            path.quadTo(width, 0, width, rightTopRadius);

            // 右下角
            path.lineTo(width, height - rightBottomRadius);
            path.quadTo(width, height, width - rightBottomRadius, height);

            // 左下角
            path.lineTo(leftBottomRadius, height);
            path.quadTo(0, height, 0, height - leftBottomRadius);

            // 左上角
            path.lineTo(0, leftTopRadius);
            path.quadTo(0, 0, leftTopRadius, 0);
            // Clipping before super.onDraw keeps the image drawing inside the path.
            canvas.clipPath(path);
        }

        super.onDraw(canvas);
    }
}
