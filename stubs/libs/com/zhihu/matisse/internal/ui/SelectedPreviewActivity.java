/*
 * Stand-in for Matisse (com.zhihu.matisse): shows the images already picked, one under another,
 * written from this app's callers (receipt.activity.OrderEvaActivity passes them in the
 * "extra_default_bundle" extra under "state_selection"). Views are built in code.
 */
package com.zhihu.matisse.internal.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zhihu.matisse.internal.entity.Item;

import java.util.ArrayList;

/**
 * Unlike Matisse's swipeable preview, where each image can be unticked, this stub only lists the
 * passed images in a scroll view and sets no result.
 */
public class SelectedPreviewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScrollView scrollView = new ScrollView(this);
        LinearLayout list = new LinearLayout(this);
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        setContentView(scrollView);

        Bundle bundle = getIntent().getBundleExtra("extra_default_bundle");
        bundle.setClassLoader(Item.class.getClassLoader());
        ArrayList<Item> items = bundle.getParcelableArrayList("state_selection");
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (Item item : items) {
            ImageView imageView = new ImageView(this);
            imageView.setAdjustViewBounds(true);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageURI(item.uri);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = gap;
            list.addView(imageView, params);
        }
    }
}
