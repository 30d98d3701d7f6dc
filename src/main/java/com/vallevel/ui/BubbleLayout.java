/*
 * Animates small bitmaps that rise from near the bottom-right corner of the view like bubbles.
 * Each onDraw call first queues one new bubble through addHeart. It then moves, draws and removes
 * the live bubbles and invalidates again, so the view keeps redrawing itself while bubbles exist.
 * A bubble first grows from a fifth of its size while drifting up and left. It then zigzags upward
 * inside a band shakeWidth pixels wide and fades near the top. The bm_self and bm_others fields,
 * set by updateBubbleImage, decide how often addHeart spawns a bubble.
 */
package com.vallevel.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.vallevel.ui.utils.TKUtilsKt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * 气泡容器
 */
public class  BubbleLayout extends View {
    private List<BitmapDrawable> bitmapDrawable = new ArrayList<>() ;
    /**
     * Written by runnables that addHeart posts and read, with removals, in onDraw.
     */
    private List<Bubble> bubbles = Collections.synchronizedList(new ArrayList<Bubble>());
    private int width;
    private int height;
    /**
     * Width in pixels of the band a bubble bounces within; 30dp unless setShakeWidth changes it.
     */
    private int shakeWidth;
    /**
     * The right bounce limit is width minus this value.
     */
    private int itemWidth;
    private int originalX;
    private Random random = new Random();
    private Paint paint = new Paint();
    private Bitmap bm_self;
    private Bitmap bm_others;
    private Context mContext;

    public BubbleLayout(Context context) {
        super(context);
        onCreate(context);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        onCreate(context);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        onCreate(context);
    }

    public void setShakeWidth(int shakeWidth){
        this.shakeWidth = shakeWidth ;
    }

    /**
     * Called from every constructor. Loads the five bitmaps that addHeart picks from at random,
     * and fills both gate bitmaps if either is missing.
     */
    public void onCreate(Context context) {
        mContext = context ;
        shakeWidth = TKUtilsKt.dp2px(context,30);
        itemWidth = TKUtilsKt.dp2px(mContext , 28) ;
        originalX = TKUtilsKt.dp2px(mContext,17);
        bitmapDrawable.add((BitmapDrawable) getResources().getDrawable(R.drawable.tkui_tk_001));
        bitmapDrawable.add((BitmapDrawable) getResources().getDrawable(R.drawable.tkui_tk_002));
        bitmapDrawable.add((BitmapDrawable) getResources().getDrawable(R.drawable.tkui_tk_003));
        bitmapDrawable.add((BitmapDrawable) getResources().getDrawable(R.drawable.tkui_tk_004));
        bitmapDrawable.add((BitmapDrawable) getResources().getDrawable(R.drawable.tkui_tk_005));
        if(bm_self == null || bm_others == null) {
            updateBubbleImage("", "");
        }
    }

    /**
     * The scale is dp2px(5)/10. For example, if that call returns 15, the scale is 1.5 and a 40x40
     * source becomes 60x60.
     */
    protected Bitmap getScaledBitmap(Bitmap originBit) {
        float scale = TKUtilsKt.dp2px(mContext,5) / 10f;
        Matrix mat = new Matrix();
        mat.postScale(scale, scale);
        int newWidth = (int) (originBit.getWidth());
        int newHeight = (int) (originBit.getHeight());
        return Bitmap.createBitmap(originBit, 0,0, newWidth, newHeight, mat, true);
    }

    /**
     * If either URL is empty, both gate bitmaps are loaded from drawables. Two non-empty URLs
     * clear both, after which addHeart restores only bm_self.
     */
    public void updateBubbleImage(String ownerIconUrl, String otherSideIconUrl) {
        BitmapDrawable otherBitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.tkui_tk_004);
        BitmapDrawable selfBitmapDrawable = (BitmapDrawable) getResources().getDrawable(R.drawable.tkui_tk_005);
        if (TextUtils.isEmpty(ownerIconUrl) || TextUtils.isEmpty(otherSideIconUrl)) {
            bm_self = otherBitmapDrawable.getBitmap();
            bm_others = selfBitmapDrawable.getBitmap();
        } else {
            bm_self = null;
            bm_others = null;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Queues at most one bubble per frame.
        addHeart();
        if (this.bubbles.size() > 0) {
            Iterator iterator = this.bubbles.iterator();
            while (iterator.hasNext()) {
                Bubble bb = (Bubble) iterator.next();
                if (bb == null) {
                    continue;
                }
                // A bubble whose next step would reach the top edge is removed without being
                // drawn.
                if (bb.getY() - bb.getSpeedY() <= 0) {
                    iterator.remove();
                } else {
                    // f is the gap to the right limit, and f1 is how far that gap falls short of
                    // shakeWidth. With width 1080, itemWidth 84 and shakeWidth 90, x bounces
                    // between 906 and 996.
                    float f = (((float) (this.width - this.itemWidth)) - bb.getX());
                    float f1 = (float) this.shakeWidth - f;
                    if (bb.getSpeedX() >= 0) {
                        if (f <= 0) {
                            bb.setSpeedX(-bb.getSpeedX());
                        }
                    } else if (f1 <= 0) {
                        bb.setSpeedX(-bb.getSpeedX());
                    }

                    // The alpha is applied to the shared paint before drawing so this bubble's
                    // fade is used.
                    bb.setAlpha();
                    this.paint.setAlpha(bb.alpha);
                    // Growth phase: from 0.2 at 0.08 per frame it lasts about ten frames and moves
                    // by fixed steps instead of the bubble's speeds.
                    if (bb.scale < 1.0f) {
                        Matrix mat = new Matrix();
                        mat.postScale(bb.scale, (bb.scale), 1, 1);
                        mat.postTranslate(bb.getX(), bb.getY());
                        if (bb.bm != null) {
                            canvas.drawBitmap(bb.bm, (mat), paint);
                        }
                        bb.scale += bb.scaleChangeRate;
                        bb.setY(bb.getY() - 5);
                        bb.setX(bb.getX() - 3.5f);
                    } else {
                        if (bb.bm != null) {
                            canvas.drawBitmap(bb.bm, (bb.getX()), (bb.getY()),
                                    this.paint);
                        }
                        bb.setX(bb.getX() + bb.getSpeedX());
                        bb.setY(bb.getY() - bb.getSpeedY());
                    }

                }
            }
            // Once the list is empty, further frames depend on addHeart posting a new bubble.
            invalidate();
        }
    }


    private boolean mIsDiverge = false;
    private Boolean ifSelf = true;

    public void addHeart() {
        // When only bm_self is set, bubbles spawn on alternate calls; when both are set, every
        // call spawns one.
        ifSelf = !ifSelf;
        if (ifSelf && bm_self == null) {
            BitmapDrawable d = (BitmapDrawable) getResources().getDrawable(R.drawable.tkui_tk_004);
            bm_self = d.getBitmap();
            bm_others = null;
        }
        if ((ifSelf && bm_self != null) || (bm_self != null && bm_others != null)){
            int type;
            paint.reset();
            paint.setColor(0x669999);
            // The size is cached once it is non-zero; while the view reports width 0, it is read
            // again on each call.
            if (width == 0) {
                width = getWidth();
                height = getHeight();
            }

            final Bubble bb = new Bubble();
            // The gate bitmaps are never drawn; the image is one of the five preloaded ones.
            type = (int) (Math.random() * 5);
            bb.bm = bitmapDrawable.get(type).getBitmap();
            // Vertical speed falls in [1.5, 3.5) pixels per frame.
            bb.setSpeedY(random.nextFloat() * 2f + 1.5f);
            bb.scaleChangeRate = 0.08f;
            bb.setX(width - originalX - (int) (Math.random() * TKUtilsKt.dp2px(mContext,16)));
            bb.setY(height - TKUtilsKt.dp2px(mContext,22));
            float min = -0.7f;
            float max = -0.25f;
            // Resamples from [-1, 0) until the value is strictly between -0.7 and -0.25. After
            // tripling and negating, speedX lies between 0.75 and 2.1, so each bubble starts
            // moving right.
            float f = (random.nextFloat() - 1f);
            while ((f >= max) || (f <= min)) {
                f = (random.nextFloat() - 1f);
            }
            bb.setSpeedX(f * 3);
            bb.setSpeedX(-bb.getSpeedX());
            bb.speedXOriginal = bb.getSpeedX();
            post(new Runnable() {
                @Override
                public void run() {
                    // Adding on the UI thread with this check caps the list at eleven bubbles.
                    if (bubbles.size() <= 10) {
                        bubbles.add(bb);
                    }
                    invalidate();
                }
            });

        }
    }

    private static class Bubble {
        public Bitmap bm;
        /**
         * A new bubble is drawn at a fifth of its size, starting at alpha 220.
         */
        public float scale = 0.2f;
        public int alpha = 220;
        public float scaleChangeRate;
        public float speedXOriginal;
        private float speedX;
        private float speedY;
        private float x;
        private float y;

        /**
         * Once y minus speedY drops to the current alpha or below, alpha becomes that distance;
         * for example, y 100 and speedY 2 give 98. Values of 10 or less become 0.
         */
        public void setAlpha() {
            if ((this.y - this.speedY) <= alpha) {
                alpha = (int) (this.y - this.speedY);
                if (alpha <= 10) {
                    alpha = 0;
                }
            }
        }

        public float getX() {
            return x;
        }

        public void setX(float x) {
            this.x = x;
        }

        public float getY() {
            return y;
        }

        public void setY(float y) {
            this.y = y;
        }

        public float getSpeedY() {
            return speedY;
        }

        public void setSpeedY(float speedY) {
            this.speedY = speedY;
        }

        public float getSpeedX() {
            return speedX;
        }

        public void setSpeedX(float speedX) {
            this.speedX = speedX;
        }
    }
}
