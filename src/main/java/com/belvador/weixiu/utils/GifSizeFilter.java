/*
 * A Matisse picker filter for GIF items only: it rejects any whose pixel width or height is below
 * the minimum or whose byte size exceeds the maximum by returning an error text, and returns null
 * to accept.
 */
package com.belvador.weixiu.utils;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.belvador.weixiu.R;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Item;

import java.io.IOException;
import java.io.InputStream;
import java.util.EnumSet;
import java.util.Set;

/**
 * 选图时限制GIF：宽高不能小于最小值，大小不能超过最大值
 */
public class GifSizeFilter extends Filter {

    private int mMinWidth;
    private int mMinHeight;
    private int mMaxSize;

    public GifSizeFilter(int minWidth, int minHeight, int maxSizeInBytes) {
        mMinWidth = minWidth;
        mMinHeight = minHeight;
        mMaxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return EnumSet.of(MimeType.GIF);
    }

    @Override
    public String filter(Context context, Item item) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes only the header, so outWidth and outHeight are filled without allocating pixels.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(item.uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            // If opening fails the bounds stay 0, and a failed decode sets them to -1, so any
            // positive minimum rejects the item.
            e.printStackTrace();
        }
        if (options.outWidth < mMinWidth || options.outHeight < mMinHeight || item.size > mMaxSize) {
            // The limit is shown in whole megabytes by integer division, e.g. 5242880 bytes shows
            // as 5 while 1500000 shows as 1.
            return context.getString(R.string.error_gif, mMinWidth, String.valueOf(mMaxSize / 1024 / 1024));
        }
        return null;
    }
}
