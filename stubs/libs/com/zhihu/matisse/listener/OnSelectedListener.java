/*
 * Stand-in for Matisse (com.zhihu.matisse): told what was picked, written from this app's callers
 * (utils.MatisseUtil).
 */
package com.zhihu.matisse.listener;

import android.net.Uri;

import java.util.List;

public interface OnSelectedListener {
    void onSelected(List<Uri> uriList, List<String> pathList);
}
