/*
 * Renders text as a black-and-white QR code bitmap with ZXing and can draw a logo at its center.
 * Each public method calls createQRImage with a quiet-zone margin of 0 or 1 modules; the logo
 * variants then pass the result to addLogo, which returns the plain code when either bitmap is
 * null. Error correction level H, the highest, lets the code still scan with its center covered.
 */
package com.belvador.weixiu.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码生成
 */
public class QRCodeUtil {

    /**
     * 无白边的二维码
     */
    public static Bitmap drawQRImageNoWhiteLine(String content, int width, int height) {
        return createQRImage(content, width, height, 0);
    }

    /**
     * 无白边、中间带logo的二维码
     */
    public static Bitmap drawQRCodeWithLogoNoWhiteLine(String content, int size, Bitmap logo) {
        // The code is square, size by size, so the logo sized from the width is centered in both
        // directions.
        return addLogo(createQRImage(content, size, size, 0), logo);
    }

    /**
     * 带白边、中间带logo的二维码
     */
    public static Bitmap createQRCodeWithLogo(String content, int size, Bitmap logo) {
        return addLogo(createQRImage(content, size, size, 1), logo);
    }

    private static Bitmap createQRImage(String content, int width, int height, int margin) {
        try {
            Map<EncodeHintType, Object> hints = new HashMap<>();
            // Text is encoded as UTF-8, so non-ASCII characters such as Chinese are carried
            // correctly.
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // The margin counts QR modules, not pixels.
            hints.put(EncodeHintType.MARGIN, margin);
            // ZXing scales the matrix to at least the requested size, so reading x below width and
            // y below height stays in bounds.
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Row-major index: pixel (x, y) lands at y * width + x, e.g. x=3, y=2 in a
                    // 100-wide image is index 203.
                    pixels[y * width + x] = bitMatrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (Exception e) {
            // 内容为空或编码失败
            LogsUtil.error("QRCodeUtil.createQRImage=" + e);
            return null;
        }
    }

    /**
     * 在二维码中间画上logo，logo边长为二维码的1/5
     */
    private static Bitmap addLogo(Bitmap qrBitmap, Bitmap logo) {
        if (qrBitmap == null || logo == null) {
            return qrBitmap;
        }
        int qrWidth = qrBitmap.getWidth();
        int qrHeight = qrBitmap.getHeight();
        // The logo edge is one fifth of the code's width, e.g. a 500-pixel code gets a 100-pixel
        // logo, with integer division dropping any remainder.
        int logoSize = qrWidth / 5;
        Bitmap scaledLogo = Bitmap.createScaledBitmap(logo, logoSize, logoSize, true);
        // Drawing onto a new bitmap leaves the code bitmap itself unchanged.
        Bitmap result = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(qrBitmap, 0, 0, null);
        // Centered offsets: (500 - 100) / 2 = 200 on each axis; dividing by 2f keeps the half
        // pixel when the difference is odd.
        canvas.drawBitmap(scaledLogo, (qrWidth - logoSize) / 2f, (qrHeight - logoSize) / 2f, null);
        return result;
    }
}
