/*
 * A text view that, when an outline color is set, draws its text twice: first normally, then as a
 * stroke in the outline color over the first pass. The constructor reads stroke width, color, join
 * and miter from styled attributes. onDraw swaps paint style and text color for the second pass
 * and restores them afterwards.
 */
package com.evberen.ott.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.StyleableAttrs;

/**
 * A text view with an outline.
 * The outline width, color, corner style and miter are read from XML attributes.
 */
public class TextViewOutline extends AppCompatTextView {

    public float strokeWidth;
    public Integer strokeColor;
    public Paint.Join strokeJoin;
    public float strokeMiter;

    public TextViewOutline(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, StyleableAttrs.CustomTextView);
            // The stroke fields are set only when attribute 1, the color, has a value; otherwise
            // strokeColor stays null and onDraw draws only the normal text.
            if (attributes.hasValue(1)) {
                // Index 4 is the width (default 1 px) and index 3 the miter (default 10 px), both
                // read as pixel sizes.
                float stroke = attributes.getDimensionPixelSize(4,1);
                int strokeColor = attributes.getColor(1, Color.BLACK);
                float miter = attributes.getDimensionPixelSize(3, 10);
                Paint.Join mitre;
                // Index 2 picks the join: 0 miter, 1 bevel, 2 round; any other value leaves the
                // join null.
                switch (attributes.getInt(2, 0)) {
                    case 0:
                        mitre = Paint.Join.MITER;
                        break;
                    case 1:
                        mitre = Paint.Join.BEVEL;
                        break;
                    case 2:
                        mitre = Paint.Join.ROUND;
                        break;
                    default:
                        mitre = null;
                        break;
                }
                this.strokeWidth = stroke;
                this.strokeColor = strokeColor;
                this.strokeJoin = mitre;
                this.strokeMiter = miter;
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Saved before the outline pass so the fill color can be restored after it.
        int currentTextColor = getCurrentTextColor();
        if (strokeColor != null) {
            TextPaint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(strokeJoin);
            paint.setStrokeMiter(strokeMiter);
            setTextColor(strokeColor);
            paint.setStrokeWidth(strokeWidth);
            super.onDraw(canvas);
            // Restoring fill style and text color leaves the paint ready for the fill pass of the
            // next draw.
            paint.setStyle(Paint.Style.FILL);
            setTextColor(currentTextColor);
        }
    }
}
