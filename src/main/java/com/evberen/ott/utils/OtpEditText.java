/*
 * A text view that draws its text as a row of digitCount rounded boxes, one character per box, in
 * place of the normal text layout. The constructor scales sizes by screen density, builds fill and
 * outline paints from copies of the text paint, and reads the box count and error flag from styled
 * attributes. onDraw lays out the boxes at a fixed 40 dp size and fills those up to the text
 * length; setOtpError redraws them with an error outline. Click listeners set from outside are
 * kept in clickListener, while the view's own click listener stays an OtpClickListener.
 */
package com.evberen.ott.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.StyleableAttrs;
import com.evberen.ott.api.OtpClickListener;
import com.evberen.scope.tvapp.R;

import androidx.core.content.ContextCompat;

public class OtpEditText extends androidx.appcompat.widget.AppCompatTextView {
    public float boxSpacing = 1 * 10;
    public float minBoxSize = 1 * 8;
    public float strokeWidth = 1 * 1;
    public Paint emptyBoxPaint, filledBoxPaint, outlinePaint;
    public float digitCount;
    public RectF boxRect;
    public boolean otpError;
    public View.OnClickListener clickListener;
    public Context context;
    @SuppressLint("Recycle")
    public OtpEditText(Context context, AttributeSet attrs){
        super(context, attrs);
        // Density converts strokeWidth, boxSpacing and minBoxSize to pixels; at density 2 they
        // become 2, 20 and 16.
        float density = context.getResources().getDisplayMetrics().density;
        this.context = context;
        strokeWidth *= density;

        // Each box paint starts as a copy of the text paint, so it keeps that paint's settings
        // until style and color are changed.
        emptyBoxPaint = new Paint(getPaint());
        emptyBoxPaint.setStyle(Paint.Style.FILL);
        emptyBoxPaint.setColor(ContextCompat.getColor(context, R.color.rifle_green));

        filledBoxPaint = new Paint(getPaint());
        filledBoxPaint.setStyle(Paint.Style.FILL);
        filledBoxPaint.setColor(ContextCompat.getColor(context, R.color.medium_jungle_green10));


        outlinePaint = new Paint(getPaint());
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(strokeWidth);
        outlinePaint.setColor(ContextCompat.getColor(context, R.color.white));

        setBackgroundResource(0);
        boxSpacing *= density;
        minBoxSize *= density;

        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.OtpEditText);
        // Attribute index 0 gives the box count, 4 if unset; index 1 gives the starting error
        // flag.
        digitCount = a.getInt(0, 4);
        otpError = a.getBoolean(1,false);
        a.recycle();
        boxRect = new RectF(0,0,0,0);
        // Calls super directly because the overridden setOnClickListener only stores the listener
        // and never registers it.
        super.setOnClickListener(new OtpClickListener(this));
        this.context = context;
    }

    /**
     * super.onDraw is never called, so the text appears only through the per-box drawText calls
     * below.
     */
    @Override
    public void onDraw(Canvas canvas) {
        int startX, startY;
        int maxWidth = getWidth() - getPaddingRight() - getPaddingLeft();
        float boxSize = (40 * getResources().getDisplayMetrics().density);
        float boxmaxSize = (40 * getResources().getDisplayMetrics().density);

        // Centring applies only when gravity equals Gravity.CENTER exactly. With width 400, box
        // 80, spacing 20 and 4 digits, the row is 380 wide and startX is (400 - 380) / 2 + 10 =
        // 20.
        if (getGravity() == Gravity.CENTER) {
            startX = (int) ((maxWidth - (boxSize * digitCount + boxSpacing * (digitCount - 1))) / 2 + (boxSpacing / 2));
        } else {
            startX = 0;
        }
        // These two steps leave startY at 3 and endY at 40 dp, so every box spans from 3 px down
        // to 40 dp.
        startY = (int) boxmaxSize;
        startY += -boxmaxSize + 3;

        int endY = (int) boxmaxSize;

        String text = getText().toString();
        int textLength = (text != null) ? text.length() : 0;
        float[] textWidths = new float[textLength];
        getPaint().getTextWidths(getText(), 0, textLength, textWidths);
        Paint.FontMetrics fm = getPaint().getFontMetrics();
        // Descent minus ascent, the font's line height, is used as the baseline y of the text
        // inside each box.
        float baseline = fm.descent - fm.ascent;


        getPaint().setColor(ContextCompat.getColor(context, R.color.white));

        for (int i = 0; i < digitCount; i++) {
            boxRect.left = startX;
            boxRect.top = startY;
            boxRect.right = (int) (startX + boxSize);
            boxRect.bottom = endY;
            if (getText().length() > i) {
                canvas.drawRoundRect(boxRect,6, 6, filledBoxPaint);
                outlinePaint.setColor(ContextCompat.getColor(context, R.color.white));
                canvas.drawRoundRect(boxRect,6, 6, outlinePaint);
                // Every character is offset by half the width of the first character, measured in
                // textWidths.
                float textHalfWidth = textWidths[0] / 2;
                canvas.drawText(text, i, (i + 1), startX + ((boxSize / 2) - textHalfWidth), endY - (endY - baseline), getPaint());
            } else {
                canvas.drawRoundRect(boxRect,6, 6, emptyBoxPaint);
            }
            // The error outline is drawn over both filled and empty boxes.
            if(otpError) {
                outlinePaint.setColor(ContextCompat.getColor(context, R.color.otp_error));
                canvas.drawRoundRect(boxRect,6, 6, outlinePaint);
            }
            // Moves right by one box plus spacing, 100 px in the example above; a negative spacing
            // moves by two box widths instead.
            startX += boxSpacing < 0 ? boxSize * 2 : boxSpacing + boxSize;
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setCustomSelectionActionModeCallback(ActionMode.Callback actionModeCallback) {
        // Any call throws, whatever callback is passed.
        throw new RuntimeException("setCustomSelectionActionModeCallback() not supported.");
    }

    /**
     * invalidate makes the next onDraw add or remove the error outline.
     */
    public void setOtpError(boolean otpError) {
        this.otpError = otpError;
        invalidate();
    }
}
