/*
 * Stand-in for com.chibde.visualizer.LineBarVisualizer (the line-bar audio visualiser widget), which the
 * registries here do not serve. The app only names it in a layout and casts to it, and gives it no audio
 * session, so this plain View draws no bars.
 */
package com.chibde.visualizer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class LineBarVisualizer extends View {

    public LineBarVisualizer(Context context) {
        super(context);
    }

    public LineBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineBarVisualizer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
