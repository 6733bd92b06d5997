/*
 * Feeds a grid of picked Bitmaps followed by one trailing add-picture tile. getView shows a bitmap
 * with a delete button for positions inside the list, and the add_pic icon without one for the
 * position after it. Deleting removes the bitmap from the shared list and refreshes the grid. It
 * then tells the hosting activity, either SelectGuaranteeUploadActivity or AddVehicleMsgActivity,
 * which index was removed.
 */
package com.belvador.weixiu.receipt.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.belvador.weixiu.R;
import com.belvador.weixiu.receipt.activity.AddVehicleMsgActivity;
import com.belvador.weixiu.receipt.activity.SelectGuaranteeUploadActivity;
import com.belvador.weixiu.utils.LogUtil;

import java.util.List;

public class VehicleGridViewAdapter extends BaseAdapter {

    private static final String TAG = "VehicleGridViewAdapter==";

    private Context mContext;
    /**
     * Shared with the hosting activity, so deletions here change that same list.
     */
    private List<Bitmap> mList;

    private LayoutInflater inflater;

    public VehicleGridViewAdapter(Context context, List<Bitmap> list) {
        mContext = context;
        mList = list;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The cell count is the list size plus one add tile, capped at nine. With 0 bitmaps there
        // is 1 cell; with 8 there are 9; with 9 there are still 9 and no add tile. A null list
        // still shows the single add tile.
        int i = 1;
        if (mList != null) {
            i = mList.size() + 1;
        }
        if (i > 9) {
            return mList.size();
        }
        return i;
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_vehicle, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        LogUtil.i(TAG, "mList.size()==" + mList.size());
        LogUtil.i(TAG, "position==" + position);

        // Any position at or beyond the list size is the add tile.
        if (position < mList.size()) {
            viewHolder.picImage.setImageBitmap(mList.get(position));
            viewHolder.picImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.deleteImage.setVisibility(View.VISIBLE);
        } else {//说明是最后一个
            viewHolder.picImage.setImageResource(R.mipmap.add_pic);
            viewHolder.picImage.setScaleType(ImageView.ScaleType.CENTER);
            // Hiding the delete button on the add tile keeps its click listener unreachable there.
            viewHolder.deleteImage.setVisibility(View.GONE);
        }

        // The listener captures this bind's position. It is set again on each bind, so a recycled
        // cell deletes the bitmap it currently shows.
        viewHolder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mList.remove(position);
                notifyDataSetChanged();
                // The list changes before the activity is told, so the activity receives the index
                // the bitmap had before removal. Any context that is not
                // SelectGuaranteeUploadActivity is cast to AddVehicleMsgActivity.
                if (mContext instanceof SelectGuaranteeUploadActivity) {
                    ((SelectGuaranteeUploadActivity) mContext).removePic(position);
                } else {
                    ((AddVehicleMsgActivity)mContext).removePic(position);
                }
            }
        });

        return convertView;
    }

    static class ViewHolder {
        ImageView picImage;
        ImageView deleteImage;

        ViewHolder(View view) {
            picImage = view.findViewById(R.id.pic_iv);
            deleteImage = view.findViewById(R.id.delete_image);
        }
    }
}
