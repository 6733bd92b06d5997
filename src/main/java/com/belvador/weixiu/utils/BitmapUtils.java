/*
 * Turns a decoded photo upright according to the orientation tag stored in its file's EXIF data,
 * returning either the same bitmap or a rotated copy.
 */
package com.belvador.weixiu.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

public class BitmapUtils {

    /**
     * 按照片exif里的方向把图片转正
     *
     * @param path   照片路径
     * @param bitmap 照片
     */
    public static Bitmap amendRotatePhoto(String path, Bitmap bitmap) {
        // Stays 0 when the tag is missing, normal, a mirrored value or unreadable, and in all
        // those cases the input bitmap is returned as is.
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            // A missing tag defaults to ORIENTATION_NORMAL, which matches no case in the switch.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            // An unreadable file is only logged; degree is still 0, so the caller gets the
            // original bitmap back.
            e.printStackTrace();
        }
        if (degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // The matrix rotation yields a new bitmap whose sides are swapped for 90 and 270 degrees,
        // e.g. 4000x3000 becomes 3000x4000; the final true enables filtering.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
