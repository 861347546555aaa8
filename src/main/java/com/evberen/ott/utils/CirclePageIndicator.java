/*
 * Draws one small circle per page of the bound ViewPager's adapter, filled for currentPage and
 * outlined for the rest. setViewPager registers the view as a page-change listener. After that,
 * onPageSelected and setCurrentItem both update currentPage and call invalidate so onDraw
 * repaints. currentPage survives view recreation through SavedState, written in
 * onSaveInstanceState and read back in onRestoreInstanceState.
 */
package com.evberen.ott.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evberen.ott.api.PageChangeListener;
import com.evberen.ott.api.SavedStateCreator;

/**
 * Page indicator of the banner pager: one circle per page, the current page's filled and the
 * others outlined. It follows the pager as one of its page-change listeners.
 */
public class CirclePageIndicator extends View implements PageChangeListener {
    public ViewPager viewPager;
    public int currentPage;
    /**
     * Circle radius in pixels, 3dp scaled by screen density in the constructor; onDraw also
     * derives the spacing between circles from it.
     */
    public float radius;
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // At density 2 the radius becomes 6px and the outline stroke 2px; both paints are white,
        // so only the fill style marks the current page.
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(density);
    }

    public void setViewPager(ViewPager view) {
        // Rebinding the same pager returns early, so the listener is not registered twice; the old
        // pager is unregistered first so it stops moving currentPage.
        if (viewPager == view) {
            return;
        }
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = view;
        viewPager.addOnPageChangeListener(this);
        invalidate();
    }

    /**
     * Moves the bound pager to the page; setViewPager must have run first.
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
        currentPage = item;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no pager or no adapter there is no page count, so nothing is drawn.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        int count = viewPager.getAdapter().getCount();
        // The circles are centred, three radii apart.
        float gap = radius * 3;
        // x is the first centre: width 100, radius 6, gap 18 and 3 pages give (100 - 36) / 2 = 32,
        // so the centres sit at 32, 50 and 68.
        float x = (getWidth() - (count - 1) * gap) / 2f;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            // A currentPage outside 0 to count - 1 leaves every circle outlined.
            canvas.drawCircle(x + i * gap, y, radius, i == currentPage ? fillPaint : strokePaint);
        }
    }

    /**
     * Scroll progress is ignored; the filled circle moves only when a page is selected.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public Parcelable onSaveInstanceState() {
        SavedState savedState = new SavedState(super.onSaveInstanceState());
        savedState.currentPage = currentPage;
        return savedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast expects the SavedState built by onSaveInstanceState.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        currentPage = savedState.currentPage;
        invalidate();
    }

    public static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        public int currentPage;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // Read after the superclass state, matching the order writeToParcel writes them.
            currentPage = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(currentPage);
        }
    }
}
