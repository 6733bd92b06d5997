/*
 * Builds its whole view tree in code: a white vertical panel holding either the caller's inflated
 * layout or a cancel/title/confirm bar, then three equal-width WheelViews side by side. setPicker
 * stores three nested lists and fills the first wheel, and changing listeners on wv1 and wv2
 * refill the wheels to their right, each refill starting at the first item, so moving a wheel
 * resets every wheel after it. show and dismiss use either the Dialog or a dimmed full-screen
 * FrameLayout added to and removed from decorView, and returnData hands the wheel positions to the
 * listener.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.interfaces.IPickerViewData;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.lljjcoder.wheel.OnWheelChangedListener;
import com.lljjcoder.wheel.WheelView;
import com.lljjcoder.wheel.adapters.ArrayWheelAdapter;

import java.util.List;

/**
 * An options picker of one to three linked wheels: the second wheel shows the children of the
 * first wheel's item, the third those of the second's. Laid over the decor view or shown as a
 * dialog; the picked positions go to the OnOptionsSelectListener.
 */
public class OptionsPickerView<T> {

    /**
     * Rows each wheel shows; with 5, two rows sit above the middle one and two below it.
     */
    private static final int VISIBLE_ITEMS = 5;

    private Context context;
    private OnOptionsSelectListener optionsSelectListener;
    private boolean isDialog;
    private ViewGroup decorView;
    /**
     * Created only when isDialog is true, and rootView only otherwise, so show and dismiss branch
     * on isDialog to reach the one that exists.
     */
    private Dialog dialog;

    private FrameLayout rootView;
    private LinearLayout contentContainer;
    private WheelView wv1;
    private WheelView wv2;
    private WheelView wv3;

    /**
     * mOptions2Items.get(i) holds the second-wheel items under first-wheel item i, and
     * mOptions3Items.get(i).get(j) the third-wheel items under items i and j; either list may be
     * null to hide its wheel.
     */
    private List<T> mOptions1Items;
    private List<List<T>> mOptions2Items;
    private List<List<List<T>>> mOptions3Items;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, boolean isDialog, ViewGroup decorView,
                             String titleText, boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        this.context = context;
        this.optionsSelectListener = listener;
        this.isDialog = isDialog;
        this.decorView = decorView;
        // Without a given decorView an Activity context supplies its content view; any other
        // context leaves it null, and the overlay form then never appears.
        if (this.decorView == null && context instanceof Activity) {
            this.decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView()
                    .findViewById(android.R.id.content);
        }

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        // A clickable panel consumes its own taps, so only taps on the dim area around it reach
        // rootView's listener and dismiss the picker.
        contentContainer.setClickable(true);

        // 0 means no custom layout and the built-in title bar is used; with a custom layout
        // titleText is not used and the caller wires its own buttons in customLayout.
        if (layoutRes != 0) {
            View custom = LayoutInflater.from(context).inflate(layoutRes, contentContainer, false);
            contentContainer.addView(custom);
            if (customListener != null) {
                customListener.customLayout(custom);
            }
        } else {
            contentContainer.addView(createTitleBar(titleText));
        }

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        // All three wheels always exist; setPicker hides the ones it has no data for.
        wv1 = createWheel(wheels, cyclic1);
        wv2 = createWheel(wheels, cyclic2);
        wv3 = createWheel(wheels, cyclic3);
        contentContainer.addView(wheels, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Moving the first wheel refills the second, which in turn refills the third.
        wv1.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateOptions2();
            }
        });
        wv2.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                updateOptions3();
            }
        });

        if (isDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(contentContainer, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (dialog.getWindow() != null) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
            }
        } else {
            rootView = new FrameLayout(context);
            // Translucent black behind the panel, covering the whole content area.
            rootView.setBackgroundColor(0x60000000);
            rootView.setLayoutParams(new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            rootView.addView(contentContainer, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
            // 点击外部关闭
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private View createTitleBar(String titleText) {
        float density = context.getResources().getDisplayMetrics().density;
        RelativeLayout bar = new RelativeLayout(context);
        // Bar height is 44 dp turned into pixels: at density 2.0 it is 88 px.
        bar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (44 * density)));
        bar.setBackgroundColor(Color.parseColor("#F5F5F5"));

        TextView cancel = createBarText("取消", Color.parseColor("#666666"));
        RelativeLayout.LayoutParams cancelLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        cancelLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(cancel, cancelLp);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        TextView title = createBarText(titleText, Color.BLACK);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleLp.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, titleLp);

        TextView submit = createBarText("确定", Color.parseColor("#057DFF"));
        RelativeLayout.LayoutParams submitLp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        submitLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(submit, submitLp);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the confirm button as the view, whereas the public returnData() passes
                // the panel.
                returnData(v);
                dismiss();
            }
        });
        return bar;
    }

    private TextView createBarText(String text, int color) {
        float density = context.getResources().getDisplayMetrics().density;
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(color);
        textView.setTextSize(15);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding((int) (15 * density), 0, (int) (15 * density), 0);
        return textView;
    }

    private WheelView createWheel(LinearLayout parent, boolean cyclic) {
        WheelView wheelView = new WheelView(context);
        wheelView.setVisibleItems(VISIBLE_ITEMS);
        wheelView.setCyclic(cyclic);
        // Width 0 with weight 1 splits the row equally among the visible wheels; a GONE wheel
        // takes no share, so two wheels get half each.
        parent.addView(wheelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheelView;
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        mOptions1Items = options1Items;
        mOptions2Items = options2Items;
        mOptions3Items = options3Items;
        // A null list hides its wheel, yet returnData still reports that wheel's position.
        wv2.setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wv3.setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        setWheelItems(wv1, options1Items);
        // Fills wv2 and wv3 for the first wheel's current item; this also runs through wv1's
        // listener when setCurrentItem(0) moved it.
        updateOptions2();
    }

    /**
     * The second wheel follows the item picked in the first.
     */
    private void updateOptions2() {
        if (mOptions2Items == null) {
            return;
        }
        int i1 = wv1.getCurrentItem();
        // A first-wheel index past the outer list gives the second wheel no items, e.g. three
        // first-level items but inner lists for only two.
        setWheelItems(wv2, i1 < mOptions2Items.size() ? mOptions2Items.get(i1) : null);
        updateOptions3();
    }

    /**
     * The third wheel follows the items picked in the first two.
     */
    private void updateOptions3() {
        if (mOptions3Items == null) {
            return;
        }
        int i1 = wv1.getCurrentItem();
        int i2 = wv2.getCurrentItem();
        List<T> items = null;
        // Each level is checked for size and null, so a short or missing inner list gives an empty
        // third wheel instead of an IndexOutOfBoundsException.
        if (i1 < mOptions3Items.size() && mOptions3Items.get(i1) != null && i2 < mOptions3Items.get(i1).size()) {
            items = mOptions3Items.get(i1).get(i2);
        }
        setWheelItems(wv3, items);
    }

    /**
     * Shows the items on the wheel, starting again from the first one.
     */
    private void setWheelItems(WheelView wheelView, List<T> items) {
        int size = items == null ? 0 : items.size();
        String[] texts = new String[size];
        for (int i = 0; i < size; i++) {
            T item = items.get(i);
            // Text comes from getPickerViewText for IPickerViewData items and from String.valueOf
            // otherwise, so a null item shows as "null".
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheelView.setViewAdapter(new ArrayWheelAdapter<String>(context, texts));
        // Moves to the first row and fires the wheel's changing listeners if it stood elsewhere;
        // with no items setCurrentItem returns early and the wheel keeps its old position.
        wheelView.setCurrentItem(0);
    }

    public void show() {
        if (isDialog) {
            dialog.show();
        } else if (rootView.getParent() == null && decorView != null) {
            decorView.addView(rootView);
        }
    }

    public void dismiss() {
        if (isDialog) {
            dialog.dismiss();
        } else if (decorView != null) {
            decorView.removeView(rootView);
        }
    }

    /**
     * Sends the positions the wheels stand on to the OnOptionsSelectListener.
     */
    public void returnData() {
        // Lets callers with a custom layout report the selection, passing the panel as the view.
        returnData(contentContainer);
    }

    private void returnData(View v) {
        if (optionsSelectListener != null) {
            // All three positions are sent, including those of hidden wheels.
            optionsSelectListener.onOptionsSelect(wv1.getCurrentItem(), wv2.getCurrentItem(), wv3.getCurrentItem(), v);
        }
    }
}
