/*
 * Glide transformation that crops the source around its centre to the target's aspect ratio and
 * paints it into a rounded rectangle. It then squares off chosen corners by painting the same
 * image into plain squares over them. setExceptCorner picks those corners, and the constructor's
 * default squares both right corners, leaving only the left ones rounded. transform multiplies the
 * radius field in place.
 */
package com.belvador.weixiu.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideRoundTransform3 extends BitmapTransformation {
    /**
     * Pool taken from the Glide instance at construction; transform draws its output bitmap from
     * here, not from the pool argument.
     */
    private BitmapPool mBitmapPool;
    private float radius;

    /**
     * A true flag means that corner is drawn square instead of rounded.
     */
    private boolean exceptLeftTop;
    private boolean exceptRightTop;
    private boolean exceptLeftBottom;
    private boolean exceptRightBotoom;

    //是否那些圆角
    public void setExceptCorner(boolean exceptLeftTop, boolean exceptRightTop, boolean exceptLeftBottom, boolean exceptRightBotoom) {
        this.exceptLeftTop = exceptLeftTop;
        this.exceptRightTop = exceptRightTop;
        this.exceptLeftBottom = exceptLeftBottom;
        this.exceptRightBotoom = exceptRightBotoom;
    }

    public GlideRoundTransform3(Context context, float radius) {
        super(context);
        this.mBitmapPool = Glide.get(context).getBitmapPool();
        this.radius = radius;
        setExceptCorner(false, true, false, true);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int finalWidth;
        int finalHeight;
        // Landscape target: keep the source width and derive the height. For example, a 200x100
        // target and a 1000x800 source give 1000x500. If the derived height exceeds the source, as
        // with a 1000x400 source, keep the source height and derive the width: 400 x 2 = 800,
        // giving 800x400.
        if (outWidth > outHeight) {
            float ratio = (float) outHeight / (float) outWidth;
            finalWidth = source.getWidth();
            finalHeight = (int) (source.getWidth() * ratio);
            if (finalHeight > source.getHeight()) {
                ratio = (float) outWidth / (float) outHeight;
                finalHeight = source.getHeight();
                finalWidth = (int) (source.getHeight() * ratio);
            }
        } else if (outWidth < outHeight) {
            // Portrait target mirrors the landscape case, falling back to the source width when
            // the derived width does not fit.
            float ratio = (float) outWidth / (float) outHeight;
            finalHeight = source.getHeight();
            finalWidth = (int) (source.getHeight() * ratio);
            if (finalWidth > source.getWidth()) {
                ratio = (float) outHeight / (float) outWidth;
                finalWidth = source.getWidth();
                finalHeight = (int) (source.getWidth() * ratio);
            }
        } else {
            finalWidth = finalHeight = source.getHeight();
        }

        //处理圆角半径的问题,因为做特殊裁切了,如果还用原半径,四个角看起来半径就不一致
        radius *= (float) finalHeight / outHeight;

        // The pool returns null when it has no bitmap of this size, and then a new one is
        // allocated.
        Bitmap outBitmap = this.mBitmapPool.get(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);

        if (outBitmap == null) {
            outBitmap = Bitmap.createBitmap(finalWidth, finalHeight, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Shifting the shader by half the leftover centres the crop. For example, source width
        // 1000 and finalWidth 800 shift by 100, so columns 100 to 899 are drawn.
        int width = (source.getWidth() - finalWidth) / 2;
        int height = (source.getHeight() - finalHeight) / 2;
        //中心裁切
        if (width != 0 || height != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-width, -height);
            shader.setLocalMatrix(matrix);
        }

        paint.setShader(shader);
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // A radius-sized square painted with the same shader fills the rounded-off corner with
        // image pixels, so that corner comes out square.
        if (exceptLeftTop) {
            canvas.drawRect(0, 0, radius, radius, paint);
        }
        if (exceptRightTop) {
            canvas.drawRect(canvas.getWidth() - radius, 0, canvas.getWidth(), radius, paint);
        }
        if (exceptLeftBottom) {
            canvas.drawRect(0, canvas.getHeight() - radius, radius, canvas.getHeight(), paint);
        }
        if (exceptRightBotoom) {
            canvas.drawRect(canvas.getWidth() - radius, canvas.getHeight() - radius, canvas.getWidth(), canvas.getHeight(), paint);
        }


        return outBitmap;
    }

    @Override
    public String getId() {
        // The id is only the class name, so radius and the corner flags are not part of it.
        return this.getClass().getName();
    }
}
