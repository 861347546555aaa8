/*
 * Stand-in for com.chibde.visualizer.LineBarVisualizer (the audio-visualizer widget), which the
 * registries here do not serve. The app only names it in a layout and casts to it. A plain View: given
 * an audio session it draws vertical bars from that session's waveform (android.media.audiofx.Visualizer);
 * with no session, or where the host has no audio to capture, it draws none.
 */
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class LineBarVisualizer extends View {
    private static final String TAG = "LineBarVisualizer";
    private static final int BAR_COUNT = 50;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Visualizer visualizer;
    private byte[] waveform;

    public LineBarVisualizer(Context context) {
        this(context, null);
    }

    public LineBarVisualizer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineBarVisualizer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
    }

    /** Draws bars from the given audio session from now on. */
    public void setPlayer(int audioSessionId) {
        release();
        try {
            visualizer = new Visualizer(audioSessionId);
            visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
            visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer v, byte[] bytes, int samplingRate) {
                    waveform = bytes;
                    postInvalidate();
                }

                @Override
                public void onFftDataCapture(Visualizer v, byte[] bytes, int samplingRate) {
                }
            }, Visualizer.getMaxCaptureRate() / 2, true, false);
            visualizer.setEnabled(true);
        } catch (RuntimeException | UnsatisfiedLinkError e) {
            // No audio to capture on this host: the view stays empty.
            Log.w(TAG, "no audio session to visualise: " + e);
            visualizer = null;
            waveform = null;
        }
    }

    private void release() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
        waveform = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        byte[] bytes = waveform;
        if (bytes == null || bytes.length == 0) {
            return;
        }
        float slot = getWidth() / (float) BAR_COUNT;
        paint.setStrokeWidth(slot * 0.6f);
        float middle = getHeight() / 2f;
        for (int i = 0; i < BAR_COUNT; i++) {
            // Waveform bytes are unsigned 8-bit samples centred on 128.
            int sample = (bytes[i * bytes.length / BAR_COUNT] & 0xff) - 128;
            float half = Math.abs(sample) / 128f * middle;
            float x = slot * i + slot / 2f;
            canvas.drawLine(x, middle - half, x, middle + half, paint);
        }
    }
}
