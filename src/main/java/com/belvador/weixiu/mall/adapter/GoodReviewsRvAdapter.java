/*
 * Shows product reviews in a RecyclerView, one card per review with a reviewer name, the review
 * text and a strip of images. onBindViewHolder shortens long nicknames, then splits the review's
 * image string on spaces and inflates one image view per piece, loading each with Glide. The list
 * methods change the caller's list in place and call the matching notify method, so the
 * RecyclerView redraws only the affected rows where it can. getItemCount needs a non-null list
 * from the constructor.
 */
package com.belvador.weixiu.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvador.weixiu.R;
import com.belvador.weixiu.common.interfaces.ItemMultClickListener;
import com.belvador.weixiu.mall.bean.GoodsReviewBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Package com.belvador.weixiu.mall.adapter
 * Des  商品评价列表 适配器
 */
public class GoodReviewsRvAdapter extends RecyclerView.Adapter<GoodReviewsRvAdapter.MViewHolder> {
    private ItemMultClickListener mItemClickListener;
    private Context mContext;
    /**
     * The caller's list, shared and changed in place by the mutating methods. getStepBean hands
     * back this same object.
     */
    private List<GoodsReviewBean.DataEntity.DatasEntity> listData;
    private boolean isAdd = false;

    public GoodReviewsRvAdapter(Context mContext, List<GoodsReviewBean.DataEntity.DatasEntity> mList) {
        this.mContext = mContext;
        this.listData = mList;
    }
    public void setItemClickListener(ItemMultClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }
    @Override
    public int getItemCount() {
        return listData.size();
    }

    public void insert(GoodsReviewBean.DataEntity.DatasEntity bean, int position) {
        isAdd = true;
        // The bean always goes to the end of the list; position only tells RecyclerView where the
        // new row appears.
        listData.add(bean);
        notifyItemInserted(position);
    }

    public void remove(int position) {
        listData.remove(position);
        // When the last item is removed, clearAll runs on the now empty list before the full
        // refresh.
        if (listData.size() == 0)
            clearAll();
        notifyDataSetChanged();
    }

    public void addAll(List<GoodsReviewBean.DataEntity.DatasEntity> data) {
        listData.addAll(data);
        notifyDataSetChanged();
    }

    public void clearAll() {
        // The size is read before clearing because notifyItemRangeRemoved needs the count of rows
        // that existed. For example, 5 rows gives a start of 0 and a count of 5.
        int size = listData.size();
        listData.clear();
        notifyItemRangeRemoved(0, size);
    }

    public void updata(GoodsReviewBean.DataEntity.DatasEntity bean, int position) {
        // Replaces one entry and redraws just that row. The position must already exist, or
        // List.set throws.
        listData.set(position, bean);
        notifyItemChanged(position);
    }
    public void updataPic(GoodsReviewBean.DataEntity.DatasEntity bean, int position,Boolean isUrl) {
        listData.set(position, bean);
        notifyItemChanged(position);
    }

    public List<GoodsReviewBean.DataEntity.DatasEntity> getStepBean() {
        return listData;
    }

    public GoodsReviewBean.DataEntity.DatasEntity getCurBean(int position) {
        return listData.get(position);
    }

    @Override
    public MViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        MViewHolder holder = new MViewHolder(LayoutInflater.from(mContext)
                .inflate(R.layout.item_goods_review_rv, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MViewHolder mViewHolder, final int postion) {
        String userName = listData.get(postion).getNickname();
        if (userName != null) {
            // Nicknames of 11 or more characters keep only their first and last character, so
            // "abcdefghijk" becomes "a**k". Shorter names show in full, and a null name shows as
            // empty.
            if (userName.length() >= 11) {
                mViewHolder.item_name_tv.setText(("" + userName.charAt(0)) + "**" + userName.charAt(userName.length() - 1));
            } else {
                mViewHolder.item_name_tv.setText(userName);
            }
        } else {
            mViewHolder.item_name_tv.setText("");
        }
        // String concatenation renders a null content as the text "null".
        mViewHolder.item_content_tv.setText(listData.get(postion).getContent() + "");

        String imags = listData.get(postion).getImages();
        // With no image string, the strip is hidden and the bind stops here.
        if (imags == null) { mViewHolder.item_container_rl.setVisibility(View.GONE); return; }
        // Removing "[]" is used only for the emptiness test, so "[]" or "" hide the strip. The
        // split below works on the untouched string.
        if (TextUtils.isEmpty(imags.replace("[]",""))) {
            mViewHolder.item_container_rl.setVisibility(View.GONE);
        } else {
            mViewHolder.item_container_rl.setVisibility(View.VISIBLE);
            // Views from an earlier bind are removed first, because recycled holders still carry
            // their old images.
            mViewHolder.item_container_linear.removeAllViews();
            // Images are separated by single spaces, so "a.jpg b.jpg" gives two views. A double
            // space yields an empty piece that still gets its own view.
            String[] imagesArray = listData.get(postion).getImages().split(" ");
            ArrayList<String> picList = new ArrayList<>();
            Collections.addAll(picList, imagesArray);

            int indicate = 0;
            for (String imgUrl : picList) {
                View view = View.inflate(mContext, R.layout.layout_imageview_review, null);
                ImageView mphote = (ImageView) view.findViewById(R.id.phote_Iv);
                // A thumbnail at 30 percent of full size shows while the image loads. def_photo
                // serves as both the placeholder and the image shown on failure.
                Glide.with(mContext).load(imgUrl)
                        .thumbnail(0.3f)
                        .placeholder(R.drawable.def_photo)
                        .error(R.drawable.def_photo)
                        .into(mphote);
                // Every image gets the right margin, including the last one.
                setPicParams(view, true);
                mViewHolder.item_container_linear.addView(view);
                indicate++;
            }
        }
    }

    /**
     * Builds wrap-content parameters for a view inside a LinearLayout. When asked, it adds the
     * marign_mid dimension as a right margin; getDimension returns pixels, and the cast truncates
     * them.
     */
    private void setPicParams(View view, boolean requirdRightMargin) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        if (requirdRightMargin) {
            params.rightMargin = (int) mContext.getResources().getDimension(R.dimen.marign_mid);
        }
        view.setLayoutParams(params);
    }

    public class MViewHolder extends RecyclerView.ViewHolder {
        public TextView item_name_tv;
        public TextView item_content_tv;
       public RelativeLayout item_container_rl;
      public   LinearLayout item_container_linear;

        public MViewHolder(View view) {
            super(view);
            item_name_tv = view.findViewById(R.id.item_name_tv);
            item_content_tv =  view.findViewById(R.id.item_content_tv);
            item_container_rl =  view.findViewById(R.id.item_container_rl);
            item_container_linear =  view.findViewById(R.id.item_container_linear);
        }
    }
}
