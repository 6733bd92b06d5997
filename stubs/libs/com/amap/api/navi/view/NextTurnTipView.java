/*
 * Stand-in for the AMap navigation SDK (com.amap.api.navi): shows the next turn, written from this
 * app's callers (receipt.activity.NavigationActivity). A plain text view: an arrow for going
 * straight on, a flag at the destination.
 */
package com.amap.api.navi.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.amap.api.navi.enums.IconType;

public class NextTurnTipView extends TextView {

    public NextTurnTipView(Context context) {
        this(context, null);
    }

    public NextTurnTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(28);
    }

    /**
     * @param iconType 见 enums.IconType
     */
    public void setIconType(int iconType) {
        setText(iconType == IconType.ARRIVED_DESTINATION ? "\u2691" : "\u2191");
    }
}
