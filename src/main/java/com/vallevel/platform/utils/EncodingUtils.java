/*
 * Turns text into barcode bitmaps with ZXing: QR codes, optionally trimmed of their quiet zone or
 * overlaid with a centered logo, and CODE_128 one-dimensional codes. The public methods encode the
 * content into a BitMatrix, copy it cell by cell into an int array of ARGB colors indexed y *
 * width + x, and give that array to an ARGB_8888 Bitmap. createQRCode sends its result through
 * addLogo when a logo is given. The configurable createQRCodeBitmap sends the matrix through
 * deleteWhite before rendering. The class holds no state beyond one constant, so the static
 * methods can be called in any order.
 */
package com.vallevel.platform.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.TextUtils;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

public class EncodingUtils {
    /**
     * Sent as the CHARACTER_SET hint by createQRCode, so non-ASCII content is encoded as UTF-8
     * bytes.
     */
    private static final String CHARSET = "utf-8";

    /**
     * <b>说明：</b>
     * 生成二维码
     *
     * @param content  扫码内容
     * @param width    二维码宽
     * @param height   二维码高
     * @param logoBmp  logo前景图
     * @return
     */
    public static Bitmap createQRCode(String content, int width, int height, Bitmap logoBmp) {
        Bitmap bitmap = null;
        try {
            // Null or empty content returns null before any encoding; the try only catches
            // WriterException, so other exceptions reach the caller.
            if (null == content || "".equals(content))
                return null;
            Map<EncodeHintType, Object> hst = new HashMap<EncodeHintType, Object>();
            hst.put(EncodeHintType.CHARACTER_SET, CHARSET);
            // Level H is the highest QR error-correction level, which lets the code still decode
            // after addLogo covers its center.
            hst.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix m = writer.encode(content, BarcodeFormat.QR_CODE, width, height, hst);
            // Row-major buffer: cell (x, y) lands at y * width + x, so with width 300 the cell at
            // x 5, y 2 goes to index 605. Dark cells become opaque black and light cells opaque
            // white.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (m.get(x, y))
                        pixels[y * width + x] = 0xff000000;
                    else
                        pixels[y * width + x] = 0xffffffff;
                }
            }
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logoBmp != null) {
                // The logo pass replaces the bitmap with a new composited one, or with null if
                // compositing throws.
                bitmap = addLogo(bitmap, logoBmp);
            }
        } catch (WriterException e) {
            // bitmap is still null here, so an encoding failure returns null after the trace is
            // printed.
            e.printStackTrace();
        }
        return bitmap;
    }


    private Bitmap getQRBitmapCode(String content) throws WriterException {

        MultiFormatWriter writer = new MultiFormatWriter();
        BitMatrix bitMatrix = null;

        int width = bitMatrix.getWidth();//二维码宽度
        int height = bitMatrix.getHeight();//二维码高度
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                pixels[offset + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = null;
        bitmap.setPixels(pixels, 0, 100, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 生成二维码
     */
    public static Bitmap createQRCodeBitmap(String content, int width, int height) {
        // Defaults are UTF-8, error correction "H", margin "4", and black cells on white;
        // deleteWhite later cuts the margin away again.
        return createQRCodeBitmap(content, width, height, "utf-8", "H", "4",
                Color.BLACK, Color.WHITE);
    }

    public static Bitmap createQRCodeBitmap(String content, int width, int height,
                                            String character_set, String error_correction, String margin,
                                            int color_black, int color_white) {
        // 字符串内容判空
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        // 宽和高>=0
        if (width < 0 || height < 0) {
            // Zero width or height passes this check; only negative sizes return null here.
            return null;
        }

        try {
            /** 1.设置二维码相关配置,生成BitMatrix(位矩阵)对象 */
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            // 字符转码格式设置
            if (!TextUtils.isEmpty(character_set)) {
                // Each hint is added only when its string is non-empty, so passing null or ""
                // leaves that setting to the writer's default.
                hints.put(EncodeHintType.CHARACTER_SET, character_set);
            }
            // 容错级别设置
            if (!TextUtils.isEmpty(error_correction)) {
                hints.put(EncodeHintType.ERROR_CORRECTION, error_correction);
            }
            // 空白边距设置
            if (!TextUtils.isEmpty(margin)) {
                hints.put(EncodeHintType.MARGIN, margin);
            }
            /** 2.将配置参数传入到QRCodeWriter的encode方法生成BitMatrix(位矩阵)对象 */
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            // 去除白边
            bitMatrix = deleteWhite(bitMatrix);

            // The size is re-read after trimming, so the bitmap matches the trimmed matrix rather
            // than the request: a 300 x 300 request whose dark cells span 24 to 275 gives a 252 x
            // 252 bitmap.
            width = bitMatrix.getWidth();
            height = bitMatrix.getHeight();
            /** 3.创建像素数组,并根据BitMatrix(位矩阵)对象为数组元素赋颜色值 */
            int[] pixels = new int[width * height];
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    // Both colors come from the caller, so any ARGB values, including transparent
                    // ones, can be used for dark and light cells.
                    if (bitMatrix.get(j, i)) {
                        //bitMatrix.get(j,i)方法返回true的话,说明该位置需要着色
                        pixels[i * width + j] = color_black;
                    } else {
                        //该位置不着色
                        pixels[i * width + j] = color_white;
                    }
                }
            }
            /** 4.创建Bitmap对象,根据像素数组设置Bitmap每个像素点的颜色值,之后返回Bitmap对象 */
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Reached only after a WriterException, so encoding failure returns null.
        return null;
    }


    /**
     * Copies only the part of the matrix that holds dark cells into a new matrix starting at (0,
     * 0), removing the blank border on every side.
     */
    private static BitMatrix deleteWhite(BitMatrix matrix) {


        //获取矩阵有效部分
        int[] rec = matrix.getEnclosingRectangle();
        // The copy keeps exactly the enclosing rectangle, with no extra row or column.
        int resWidth = rec[2];
        // getEnclosingRectangle returns left, top, width and height of the dark cells, so rec[2]
        // and rec[3] are the size of the copy, e.g. {24, 24, 252, 252}.
        int resHeight = rec[3];

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                // Target cell (i, j) reads the source shifted by left and top; with left 24 and
                // top 24, target (0, 0) reads source (24, 24).
                if (matrix.get(i + rec[0], j + rec[1]))
                    resMatrix.set(i, j);
            }
        }
        return resMatrix;
    }


    /**
     * <b>说明：</b>
     * 合成图片
     *
     * @param qrBitmap
     * @param logo
     * @return
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logo) {
        // A null code gives null, while a null logo returns the code unchanged; zero sizes below
        // follow the same split.
        if (qrBitmap == null) {
            return null;
        }
        if (logo == null) {
            return qrBitmap;
        }
        //获取图片的宽高
        int qrBitmapWidth = qrBitmap.getWidth();
        int qrBitmapHeight = qrBitmap.getHeight();
        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();
        if (qrBitmapWidth == 0 || qrBitmapHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qrBitmap;
        }
        //logo宽度缩放为二维码宽度的1/5
        float scaleFactor = qrBitmapWidth * 1.0f / 5 / logoWidth;
        // Drawing onto a fresh bitmap leaves qrBitmap itself unmodified.
        Bitmap bitmap = Bitmap.createBitmap(qrBitmapWidth, qrBitmapHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(qrBitmap, 0, 0, null);
            // Scaling about the center and then drawing the logo centered in unscaled coordinates
            // keeps it centered: with 500 x 500 and a 200 x 200 logo at 0.5, the logo drawn at
            // (150, 150) to (350, 350) lands at (200, 200) to (300, 300).
            canvas.scale(scaleFactor, scaleFactor, qrBitmapWidth / 2, qrBitmapHeight / 2);
            canvas.drawBitmap(logo, (qrBitmapWidth - logoWidth) / 2, (qrBitmapHeight - logoHeight) / 2, null);
            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            // Any drawing exception yields null instead of a half-drawn image.
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }


    public static Bitmap createOneDCode(String content, int width, int height) throws WriterException {

        MultiFormatWriter writer = new MultiFormatWriter();
        // No hints are passed, and a WriterException goes straight to the caller.
        BitMatrix bm = writer.encode(content, BarcodeFormat.CODE_128, width, height);

        int w = bm.getWidth();
        int h = bm.getHeight();
        int[] pixels = new int[w * h];

        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // Only dark bars are written; every other entry keeps the int default 0, which in
                // ARGB_8888 is fully transparent, so the gaps between bars show whatever lies
                // behind the bitmap.
                if (bm.get(x, y)) {
                    pixels[w*y+x] = 0xff000000;
                }
            }
        }

        Bitmap bm1 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bm1.setPixels(pixels,0,w,0,0,w,h);

        return bm1;

    }



    public static Bitmap createOneDCode(String content) throws WriterException {
        // Uses a 500 x 100 pixel size.
        return createOneDCode(content, 500, 100);
    }

}
