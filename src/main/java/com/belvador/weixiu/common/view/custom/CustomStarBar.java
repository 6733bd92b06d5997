/*
 * Draws five stars side by side from one precomputed star outline. First it paints each star grey,
 * then it paints the lit part of that star in amber, clipped to the fraction the score covers. The
 * size depends only on the star size, the spacing and the padding.
 */
package com.belvador.weixiu.common.view.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 星级评分条：5颗星，按分数点亮（可半颗）
 */
public class CustomStarBar extends View {

    private static final int STAR_COUNT = 5;
    private float starMark = 0;
    private int starSize;
    private int starSpace;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path starPath = new Path();

    public CustomStarBar(Context context) {
        super(context);
        init();
    }

    public CustomStarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float density = getResources().getDisplayMetrics().density;
        // A 14 dp star with a 4 dp gap. At density 2 this gives 28 px and 8 px.
        starSize = (int) (14 * density);
        starSpace = (int) (4 * density);
        // 一颗星的轮廓，外接正方形边长为starSize
        float r = starSize / 2f;
        float inner = r * 0.4f;
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float radius = i % 2 == 0 ? r : inner;
            float x = (float) (r + radius * Math.cos(angle));
            float y = (float) (r + radius * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    /**
     * 设置分数，0到5
     */
    public void setStarMark(float mark) {
        // The score is clamped into 0 to 5, so 7 draws five full stars and -1 draws none.
        starMark = Math.max(0, Math.min(mark, STAR_COUNT));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // At density 2 with no padding, the width is 28 * 5 + 8 * 4 = 172 px and the height is 28
        // px. resolveSize then fits these into the parent's limits.
        int width = starSize * STAR_COUNT + starSpace * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < STAR_COUNT; i++) {
            // save and restore undo both the translate and the clip for each star, so a clip never
            // carries over to the next star.
            canvas.save();
            canvas.translate(getPaddingLeft() + i * (starSize + starSpace), getPaddingTop());
            paint.setColor(Color.parseColor("#DDDDDD"));
            canvas.drawPath(starPath, paint);
            // For a score of 3.5, stars 0 to 2 get a fill of 1, star 3 gets 0.5 and star 4 gets
            // -0.5 clamped to 0, so the last star stays grey.
            float fill = Math.max(0, Math.min(starMark - i, 1));
            if (fill > 0) {
                canvas.clipRect(0, 0, starSize * fill, starSize);
                paint.setColor(Color.parseColor("#FFB400"));
                canvas.drawPath(starPath, paint);
            }
            canvas.restore();
        }
    }
}
