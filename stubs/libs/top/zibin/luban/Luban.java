/*
 * Stand-in for Luban (top.zibin.luban): writes a smaller JPEG copy of an image into a target folder,
 * written from this app's callers (receipt.activity.AddVehicleMsgActivity,
 * receipt.activity.SelectGuaranteeUploadActivity).
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Unlike Luban, which falls back to a cache folder when no target folder is set and turns the
 * image by its EXIF orientation, this stub has no default folder and ignores rotation. It doubles
 * the sample size until the long side is at most 1280, so a 4000-pixel side is decoded at a
 * quarter, as 1000.
 */
public class Luban {
    /**
     * 压缩后长边不超过这个像素数
     */
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    private String mTargetDir;
    private final List<String> mPaths = new ArrayList<>();
    private int mLeastCompressSize = 100;

    private Luban() {
    }

    public static Luban with(Context context) {
        return new Luban();
    }

    public Luban setTargetDir(String targetDir) {
        mTargetDir = targetDir;
        return this;
    }

    public Luban load(String path) {
        mPaths.add(path);
        return this;
    }

    /**
     * 不超过 size KB 的图片不压缩
     */
    public Luban ignoreBy(int size) {
        mLeastCompressSize = size;
        return this;
    }

    /**
     * 同步压缩，按加入的顺序返回文件：小图返回原文件，大图返回目标目录中的压缩文件
     */
    public List<File> get() throws IOException {
        List<File> results = new ArrayList<>();
        for (String path : mPaths) {
            File source = new File(path);
            if (source.length() <= mLeastCompressSize * 1024L) {
                results.add(source);
            } else {
                results.add(compress(source));
            }
        }
        return results;
    }

    private File compress(File source) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (longSide / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            throw new IOException("无法解码图片: " + source.getAbsolutePath());
        }
        File target = new File(mTargetDir, System.nanoTime() + ".jpg");
        FileOutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, out);
        } finally {
            out.close();
            bitmap.recycle();
        }
        return target;
    }
}
