/*
 * Frames a RelativeLayout with a thin outline and thicker L-shaped marks at its four corners,
 * drawn over its children. Both stroke widths come from the owning RecycleBannerView's scale and
 * are fixed in the constructor. One Paint and one Path are reused for every stroke in
 * dispatchDraw.
 */
package com.c3733.sdk.core.floatview.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.RelativeLayout;

final class CornerFrameLayout extends RelativeLayout {
    private Paint paint = new Paint();
    private Path path;
    private int borderWidth;
    private int cornerWidth;

    CornerFrameLayout(RecycleBannerView bv, Context context) {
        super(context);
        paint.setAntiAlias(true);
        paint.setColor(0xffff6905);
        paint.setStyle(Paint.Style.STROKE);
        path = new Path();
        // Widths are taken once here, so a later change in what scale returns does not resize the
        // strokes.
        borderWidth = bv.scale(1);
        cornerWidth = bv.scale(8);
    }

    @Override
    protected final void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the outline and corner marks land on top of them.
        super.dispatchDraw(canvas);
        float w = getMeasuredWidth();
        float h = getMeasuredHeight();
        paint.setStrokeWidth(borderWidth);
        canvas.drawRect(0, 0, w, h, paint);
        paint.setStrokeWidth(cornerWidth);
        path.reset();
        // Each corner arm is 3 * cornerWidth long, three times scale(8). The path is reset before
        // each corner so the four L shapes are drawn as separate strokes and not joined.
        path.moveTo(3 * cornerWidth, 0);
        path.lineTo(0, 0);
        path.lineTo(0, 3 * cornerWidth);
        canvas.drawPath(path, paint);
        path.reset();
        path.moveTo(w - 3 * cornerWidth, 0);
        path.lineTo(w, 0);
        path.lineTo(w, 3 * cornerWidth);
        canvas.drawPath(path, paint);
        path.reset();
        path.moveTo(w, h - 3 * cornerWidth);
        path.lineTo(w, h);
        path.lineTo(w - 3 * cornerWidth, h);
        canvas.drawPath(path, paint);
        path.reset();
        path.moveTo(0, h - 3 * cornerWidth);
        path.lineTo(0, h);
        path.lineTo(3 * cornerWidth, h);
        canvas.drawPath(path, paint);
    }
}
