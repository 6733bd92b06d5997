/*
 * Stand-in for Matisse (com.zhihu.matisse): a rule a picked image must pass, written from this
 * app's callers (utils.MatisseUtil adds a GifSizeFilter through addFilter).
 */
package com.zhihu.matisse.filter;

import android.content.Context;

import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.Item;

import java.util.Set;

public abstract class Filter {

    /**
     * 只检查这些类型的图片，其余类型直接通过
     */
    protected abstract Set<MimeType> constraintTypes();

    /**
     * @return 不能选用时给出原因，可以选用时返回 null
     */
    public abstract String filter(Context context, Item item);

    public boolean needFiltering(Item item) {
        for (MimeType type : constraintTypes()) {
            if (type.toString().equals(item.mimeType)) {
                return true;
            }
        }
        return false;
    }
}
