/*
 * Scans codes from the live camera preview. startCamera opens the camera and registers this view
 * for frames; the preview starts once the TextureView's surface exists, either at once or from the
 * surface listener. Every frame feeds a dark/bright check to the delegate and, only while spotting
 * is on, a full-frame ZXing decode whose first success turns spotting off and reports the text.
 * stopCamera and onDestroy undo this, and only startSpotAndShowRect shows the green box.
 */
package com.dorletec.qrcode.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.util.Map;

/**
 * Scan view: shows the scan box over the camera preview and decodes the preview frames with ZXing.
 * The camera is the device's (android.hardware.Camera); its NV21 frames arrive in onPreviewFrame.
 */
public class QRCodeView extends FrameLayout implements Camera.PreviewCallback {

    public interface Delegate {
        void onScanQRCodeSuccess(String result);

        void onCameraAmbientBrightnessChanged(boolean isDark);

        void onScanQRCodeOpenCameraError();
    }

    /** Mean luminance under which the surroundings count as dark. */
    private static final int DARK_LUMINANCE = 60;

    private final MultiFormatReader mReader = new MultiFormatReader();
    private final TextureView mPreviewView;
    private final View mScanBoxView;
    /**
     * Null before setDelegate and after onDestroy; while null, frames are dropped before any
     * brightness or decode work.
     */
    private Delegate mDelegate;
    private Camera mCamera;
    /**
     * On from startSpot until a successful decode or stopSpot; frames that arrive while it is off
     * only update brightness.
     */
    private boolean mSpotAble;
    /**
     * The last brightness reported; null until the first frame, so the first frame always reports
     * and later frames report only a change.
     */
    private Boolean mIsDark;

    public QRCodeView(Context context) {
        this(context, null);
    }

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPreviewView = new TextureView(context);
        mPreviewView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                // No camera yet: startCamera will find the surface available and start the preview
                // itself.
                if (mCamera == null) {
                    return;
                }
                try {
                    startPreview();
                } catch (Exception e) {
                    // A failed preview releases the camera too, so a later startCamera can open it
                    // again.
                    stopCamera();
                    if (mDelegate != null) {
                        mDelegate.onScanQRCodeOpenCameraError();
                    }
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                // The surface is going away, so the preview stops while the camera stays open;
                // returning true lets the view release the texture.
                if (mCamera != null) {
                    mCamera.stopPreview();
                }
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        });
        addView(mPreviewView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mScanBoxView = new View(context);
        GradientDrawable box = new GradientDrawable();
        box.setStroke(4, Color.GREEN);
        mScanBoxView.setBackground(box);
        mScanBoxView.setVisibility(GONE);
        // 240 dp in pixels: at density 2.0 the box is 480 px square, centred over the preview.
        int side = (int) (240 * getResources().getDisplayMetrics().density);
        addView(mScanBoxView, new LayoutParams(side, side, Gravity.CENTER));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /** A wide, low scan box for one-dimensional bar codes. */
    public void changeToScanBarcodeStyle() {
        LayoutParams params = (LayoutParams) mScanBoxView.getLayoutParams();
        params.width = (int) (300 * getResources().getDisplayMetrics().density);
        // Half the width: at density 2.0 the box becomes 600 x 300 px.
        params.height = params.width / 2;
        mScanBoxView.setLayoutParams(params);
    }

    public void setType(BarcodeType type, Map<DecodeHintType, Object> hints) {
        // With ALL the hints are null, so the reader tries every format it knows; with CUSTOM the
        // caller's map decides.
        mReader.setHints(type == BarcodeType.CUSTOM ? hints : null);
    }

    public void startCamera() {
        if (mCamera != null) {
            return;
        }
        try {
            mCamera = Camera.open();
            mCamera.setPreviewCallback(this);
            // If the surface isn't ready yet, onSurfaceTextureAvailable starts the preview once it
            // is.
            if (mPreviewView.isAvailable()) {
                startPreview();
            }
        } catch (Exception e) {
            mCamera = null;
            if (mDelegate != null) {
                mDelegate.onScanQRCodeOpenCameraError();
            }
        }
    }

    private void startPreview() throws IOException {
        mCamera.setPreviewTexture(mPreviewView.getSurfaceTexture());
        mCamera.startPreview();
    }

    public void stopCamera() {
        stopSpot();
        mScanBoxView.setVisibility(GONE);
        if (mCamera != null) {
            // The callback is removed before stopping and releasing, so no frame reaches
            // onPreviewFrame for a released camera.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public void startSpot() {
        mSpotAble = true;
    }

    public void stopSpot() {
        mSpotAble = false;
    }

    public void startSpotAndShowRect() {
        startSpot();
        mScanBoxView.setVisibility(VISIBLE);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mDelegate == null || data == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        reportBrightness(data, size.width * size.height);
        if (!mSpotAble) {
            return;
        }
        // Only the Y plane is read, over the whole frame with no crop or mirroring, so a code
        // anywhere in view can decode.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                0, 0, size.width, size.height, false);
        try {
            String result = mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source))).getText();
            // Spotting goes off before the delegate runs, so one startSpot yields one result; the
            // delegate calls startSpot again to keep scanning.
            mSpotAble = false;
            mDelegate.onScanQRCodeSuccess(result);
        } catch (ReaderException e) {
            // nothing readable in this frame: wait for the next one
        } finally {
            mReader.reset();
        }
    }

    private void reportBrightness(byte[] nv21, int pixels) {
        long sum = 0;
        int count = Math.min(pixels, nv21.length);
        // Every tenth byte of the Y plane is sampled: a 640 x 480 frame has 307200 Y bytes and
        // gives 30720 samples.
        for (int i = 0; i < count; i += 10) {
            sum += nv21[i] & 0xFF;
        }
        // (count + 9) / 10 is the sample count rounded up, and an empty frame counts as bright; a
        // mean of 45 is dark, since 45 < 60.
        boolean dark = count > 0 && sum / ((count + 9) / 10) < DARK_LUMINANCE;
        if (mIsDark == null || mIsDark != dark) {
            mIsDark = dark;
            mDelegate.onCameraAmbientBrightnessChanged(dark);
        }
    }
}
