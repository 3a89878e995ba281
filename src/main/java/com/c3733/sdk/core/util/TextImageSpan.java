/*
 * Replaces a span of text with a label. getSize reports the label width so the line leaves room
 * for it, and draw stretches the drawable behind the text and centres both vertically. Both
 * measure with labelPaint, a copy of the host paint, so the host paint is never changed.
 */
package com.c3733.sdk.core.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ReplacementSpan;

/** Draws its text centred on the drawable, which is sized to the text plus padding (a label). */
public final class TextImageSpan extends ReplacementSpan {
    private final Drawable drawable;
    private final String text;
    private final int pad;
    private int textSize;
    private int textColor = 0xffffffff;

    public TextImageSpan(Context context, Drawable drawable, String text) {
        this.drawable = drawable;
        this.text = text;
        // Four density-independent pixels, rounded; for example, density 2.5 gives 10 px.
        this.pad = Math.round(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setTextSize(int px) {
        textSize = px;
    }

    public void setTextColor(int color) {
        textColor = color;
    }

    private Paint labelPaint(Paint paint) {
        Paint p = new Paint(paint);
        // A zero size keeps the host paint's size; the colour is always replaced, white by
        // default.
        if (textSize > 0) {
            p.setTextSize(textSize);
        }
        p.setColor(textColor);
        return p;
    }

    @Override
    public int getSize(Paint paint, CharSequence t, int start, int end, Paint.FontMetricsInt fm) {
        // fm is left untouched, so the span does not change the line height.
        return Math.round(labelPaint(paint).measureText(text)) + 2 * pad;
    }

    @Override
    public void draw(Canvas canvas, CharSequence t, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Paint p = labelPaint(paint);
        Paint.FontMetricsInt m = p.getFontMetricsInt();
        // Box height is the font height plus one pad. For example, ascent -20, descent 5 and pad 4
        // give h = 29. With top 0 and bottom 40, boxTop is 5 and the baseline is 5 + (29 + 20 - 5)
        // / 2 = 27, leaving 2 px above and below the glyphs.
        int h = m.descent - m.ascent + pad;
        int boxTop = (top + bottom - h) / 2;
        drawable.setBounds(Math.round(x), boxTop, Math.round(x) + getSize(paint, t, start, end, null), boxTop + h);
        drawable.draw(canvas);
        canvas.drawText(text, x + pad, boxTop + (h - m.ascent - m.descent) / 2f, p);
    }
}
