/*
 * Static helpers that play a 300 ms fade, vertical slide or top-left-anchored scale on a view and
 * set its visibility from the animation listener. Whether a method shows or hides the view depends
 * only on its start value being exactly 0 or 1. Any other start value animates without changing
 * visibility. Each call builds a fresh animation, so calls share nothing but the constants.
 */
package com.belvador.weixiu.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

//动画工具类
public class AnimUtils {
    private static final String TAG = "AnimUtils==";
    private static final long TIME = 300;//时间
    private AnimUtils animUtils;

    /**
     * Instance method, not a static accessor: the first call stores this object in animUtils, so
     * every AnimUtils object returns itself.
     */
    public AnimUtils getInstance() {
        if (animUtils == null) {
            animUtils = this;
        }
        return animUtils;
    }

    /**
     * 渐隐渐变
     */
    public static void alpha(final View view, final float start, final float end) {
        // start and end are alpha values from 0 (transparent) to 1 (opaque). alpha(v, 0, 1) fades
        // in and alpha(v, 1, 0) fades out.
        AlphaAnimation alpha = new AlphaAnimation(start, end);
        alpha.setDuration(TIME);
        LogUtil.i(TAG, "TIME==" + TIME);
        alpha.setFillBefore(true);
        alpha.setRepeatCount(0);
        view.startAnimation(alpha);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Fading in from exactly 0 makes the view visible as the fade begins, so its
                // frames can be seen.
                if (start == 0) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Fading out from exactly 1 sets the view GONE once the fade ends. Fill-after is
                // not set, so without this the view would return to full opacity.
                if (start == 1) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 移动渐变
     */
    public static void translate(final View view, final float start, final float end) {
        // Only Y moves, in multiples of the view's own height. translate(v, 1, 0) slides up from
        // one height below into place, and translate(v, 0, 1) slides down by one height. Note the
        // reverse of alpha: start 1 shows the view and start 0 hides it.
        TranslateAnimation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, start,
                Animation.RELATIVE_TO_SELF, end);
        translate.setDuration(TIME);
        translate.setFillBefore(true);
        translate.setRepeatCount(0);
        view.startAnimation(translate);
        translate.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (start == 1) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Starting from exactly 0 means the view is leaving, so it is set GONE after the
                // slide.
                if (start == 0) {
                    view.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 缩放渐变
     */
    public static void scale(View v, final float start, final float end) {
        LogUtil.i(TAG, "scale");
        final View view = v;
        // X and Y share the same factors, so proportions are kept; scale(v, 1, 0) shrinks the view
        // toward its top-left corner.
        ScaleAnimation scaleAnimationAll = new ScaleAnimation(start, end, start, end, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);//以控件左上角为中心缩放
        LogUtil.i(TAG, "start==" + start);
        scaleAnimationAll.setDuration(TIME);
        LogUtil.i(TAG, "end==" + end);
        v.setAnimation(scaleAnimationAll);
        LogUtil.i(TAG, "startAnimation==");
        scaleAnimationAll.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtil.i(TAG, "start==" + start);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Shrinking from exactly 1 hides the view with INVISIBLE, so it keeps its layout
                // space.
                if (start == 1) {
                    view.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 缩放渐变
     */
    public static void scale(View v, View otherView, final float start, final float end) {
        LogUtil.i(TAG, "scale");
        final View view = v;
        final View otherView1 = otherView;
        ScaleAnimation scaleAnimationAll = new ScaleAnimation(start, end, start, end, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);//以控件左上角为中心缩放
        LogUtil.i(TAG, "start==" + start);
        scaleAnimationAll.setDuration(TIME);
        LogUtil.i(TAG, "end==" + end);
        v.setAnimation(scaleAnimationAll);
        LogUtil.i(TAG, "startAnimation==");
        scaleAnimationAll.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                LogUtil.i(TAG, "start==" + start);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // view is hidden only when scaling from exactly 1, but otherView is set GONE at
                // the end of every run, whatever start is.
                if (start == 1) {
                    view.setVisibility(View.GONE);
                }
                otherView1.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }
}
