/*
 * Stand-in for Matisse (com.zhihu.matisse): picks images through the system's picker (or the
 * camera) and reads back what it returned, written from this app's callers (utils.MatisseUtil,
 * receipt.activity.OrderEvaActivity).
 */
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.widget.Toast;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Unlike Matisse, whose own grid hands back its picks in result extras, this stub reads the system
 * picker's clip data, its single uri, or the camera file kept by the last forResult. It then
 * applies maxSelectable and the filters, showing a toast for each image it drops. It reads each
 * Intent only once and calls the OnSelectedListener once with the final lists, not on every tick
 * as Matisse does.
 */
public final class Matisse {
    private final Activity mActivity;

    /**
     * 最近一次 forResult 的选择条件，读取结果时用
     */
    static SelectionCreator sCreator;
    static Context sContext;

    private static boolean sRead;
    private static Intent sReadData;
    private static List<Uri> sUris;
    private static List<String> sPaths;

    private Matisse(Activity activity) {
        mActivity = activity;
    }

    public static Matisse from(Activity activity) {
        sContext = activity.getApplicationContext();
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes, boolean mediaTypeExclusive) {
        // mediaTypeExclusive is ignored here, while Matisse uses it to decide whether images and
        // videos may be picked together.
        return new SelectionCreator(mActivity, mimeTypes);
    }

    /**
     * 选择结果的 uri（选图返回的 uri，或拍照时写入的 uri）
     */
    public static List<Uri> obtainResult(Intent data) {
        read(data);
        return sUris;
    }

    /**
     * 选择结果的本地路径
     */
    public static List<String> obtainPathResult(Intent data) {
        read(data);
        return sPaths;
    }

    /**
     * forResult 之后开始新的读取
     */
    static void reset() {
        sRead = false;
        sReadData = null;
    }

    private static void read(Intent data) {
        if (sRead && sReadData == data) {
            return;
        }
        List<Uri> picked = new ArrayList<>();
        ClipData clipData = data == null ? null : data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                picked.add(clipData.getItemAt(i).getUri());
            }
        } else if (data != null && data.getData() != null) {
            picked.add(data.getData());
        } else if (sCreator != null && sCreator.captureFile != null && sCreator.captureFile.length() > 0) {
            picked.add(sCreator.captureUri);
        }

        List<Uri> uris = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        ContentResolver resolver = sContext.getContentResolver();
        for (Uri uri : picked) {
            if (sCreator != null && uris.size() >= sCreator.maxSelectable) {
                Toast.makeText(sContext, "最多只能选择" + sCreator.maxSelectable + "张图片", Toast.LENGTH_SHORT).show();
                break;
            }
            boolean captured = sCreator != null && uri.equals(sCreator.captureUri);
            String mimeType = captured ? "image/jpeg" : resolver.getType(uri);
            long size = captured ? sCreator.captureFile.length() : querySize(resolver, uri);
            String cause = check(new Item(uri, mimeType, size));
            if (cause != null) {
                Toast.makeText(sContext, cause, Toast.LENGTH_SHORT).show();
                continue;
            }
            uris.add(uri);
            paths.add(captured ? sCreator.captureFile.getAbsolutePath() : queryPath(resolver, uri));
        }
        sUris = uris;
        sPaths = paths;
        sRead = true;
        sReadData = data;
        if (sCreator != null && sCreator.onSelectedListener != null) {
            sCreator.onSelectedListener.onSelected(uris, paths);
        }
    }

    private static String check(Item item) {
        if (sCreator == null) {
            return null;
        }
        for (Filter filter : sCreator.filters) {
            if (filter.needFiltering(item)) {
                String cause = filter.filter(sContext, item);
                if (cause != null) {
                    return cause;
                }
            }
        }
        return null;
    }

    private static long querySize(ContentResolver resolver, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath()).length();
        }
        long size = 0;
        Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.SIZE}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst() && !cursor.isNull(0)) {
                size = cursor.getLong(0);
            }
            cursor.close();
        }
        return size;
    }

    /**
     * 文件 uri 直接取路径；内容 uri 先查媒体库的路径，查不到就复制到缓存目录
     */
    private static String queryPath(ContentResolver resolver, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        try {
            Cursor cursor = resolver.query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst() && !cursor.isNull(0)) {
                    path = cursor.getString(0);
                }
                cursor.close();
            }
        } catch (IllegalArgumentException e) {
            // 这个 uri 的提供者没有 _data 列
        }
        if (path != null && new File(path).canRead()) {
            return path;
        }
        return copyToCache(resolver, uri);
    }

    private static String copyToCache(ContentResolver resolver, Uri uri) {
        File dir = new File(sContext.getCacheDir(), "matisse");
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + Math.abs(uri.hashCode()) + ".jpg");
        try {
            InputStream in = resolver.openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }
}
