/*
 * Stand-in for Matisse (com.zhihu.matisse): where a photo taken from the picker is stored, written
 * from this app's callers (utils.MatisseUtil).
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {
    /**
     * true：存到公共的图片目录；false：存到应用自己的图片目录
     */
    public final boolean isPublic;
    /**
     * FileProvider 的 authority，相机通过它写入照片
     */
    public final String authority;
    /**
     * 图片目录下的子目录，可为 null
     */
    public final String directory;

    public CaptureStrategy(boolean isPublic, String authority) {
        this(isPublic, authority, null);
    }

    public CaptureStrategy(boolean isPublic, String authority, String directory) {
        this.isPublic = isPublic;
        this.authority = authority;
        this.directory = directory;
    }
}
