/*
 * Stand-in for Matisse (com.zhihu.matisse): one picked image, written from this app's callers
 * (receipt.activity.OrderEvaActivity builds Items for the preview; filters read them).
 */
package com.zhihu.matisse.internal.entity;

import android.content.ContentUris;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

public class Item implements Parcelable {
    public final long id;
    public final String mimeType;
    public final Uri uri;
    public final long size;
    public final long duration;

    /**
     * 媒体库中的图片，按 id 得到它的 uri
     */
    public Item(long id, String mimeType, long size, long duration) {
        // Unlike Matisse, which picks the images, video or files table by mime type, this stub
        // always builds the id's uri under the external images table.
        this(id, mimeType, ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id), size, duration);
    }

    /**
     * 系统选图或拍照返回的图片
     */
    public Item(Uri uri, String mimeType, long size) {
        this(-1, mimeType, uri, size, 0);
    }

    private Item(long id, String mimeType, Uri uri, long size, long duration) {
        this.id = id;
        this.mimeType = mimeType;
        this.uri = uri;
        this.size = size;
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(mimeType);
        dest.writeParcelable(uri, 0);
        dest.writeLong(size);
        dest.writeLong(duration);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source.readLong(), source.readString(),
                    (Uri) source.readParcelable(Uri.class.getClassLoader()), source.readLong(), source.readLong());
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
