package com.evberen.ott.player.controls;

import android.view.Surface;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.evberen.ott.i.PaymentMarker;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;

import h.e.a.c.a1;
import h.e.a.c.l1;
import h.e.a.c.p1.f_2;
import h.e.a.c.w0;
import h.e.a.c.z0;

import java.io.IOException;
import java.text.NumberFormat;
import java.util.Locale;

/**
 * Implements several player callback interfaces. Only K does work here; the other overrides are
 * empty or forward to z0.
 */
public class PlaybackTimeListener implements a1.a, h.e.a.c.o1.o, h.e.a.c.b2.z, h.e.a.c.v1.f0, h.e.a.c.v1.v.a {

    public static final NumberFormat DECIMAL_FORMAT = NumberFormat.getInstance(Locale.US);
    public h.g.c.a timeListener;
    public PaymentMarker host;
    public int windowOffset;
    public int periodOffset;

    static {
        DECIMAL_FORMAT.setMinimumFractionDigits(2);
        DECIMAL_FORMAT.setMaximumFractionDigits(2);
        DECIMAL_FORMAT.setGroupingUsed(false);
    }

    public PlaybackTimeListener(PaymentMarker host) {
        this.host = host;
    }

    @Override
    public void L(boolean b) {
        z0.a(this, b);
    }

    @Override
    public void c(boolean b, int i) {

    }

    @Override
    public void b(int i) {
        z0.d(this, i);
    }

    @Override
    public void d(boolean b) {

    }

    @Override
    public void e(int i) {

    }

    @Override
    public void m(ExoPlaybackException e) {

    }

    @Override
    public void B(TrackGroupArray trackGroupArray, h.e.a.c.x1.q q) {

    }

    @Override
    public void p() {

    }

    @Override
    public void s(l1 timeline, int i) {
        z0.j(this, timeline, i);
    }

    @Override
    public void l(int i) {

    }

    @Override
    public void u(int i) {

    }

    @Override
    public void G(w0 parameters) {

    }

    @Override
    public void q(Format format) {

    }

    @Override
    public void E(boolean b) {

    }

    @Override
    public void k(l1 timeline, Object manifest, int i) {

    }

    @Override
    public void A(Surface surface) {

    }

    @Override
    public void i(f_2 counters) {

    }

    @Override
    public void r(f_2 counters) {

    }

    @Override
    public void f(f_2 counters) {

    }

    @Override
    public void I(int i, long l) {

    }

    @Override
    public void a(int i, int i1, int i2, float v) {

    }

    /**
     * The value of loadData.b picks which offset is updated. 0 sets periodOffset and resets
     * windowOffset to 0, 1 sets windowOffset, and 2 sets periodOffset. Other values change neither
     * offset.
     */
    @Override
    public void K(int i, h.e.a.c.v1.b0.a periodId, h.e.a.c.v1.h0 loadData) {
        if (loadData.b == 0) {
            periodOffset = loadData.c.e;
            windowOffset = 0;
        } else if (loadData.b == 1) {
            windowOffset = loadData.c.e;
        } else if (loadData.b == 2) {
            periodOffset = loadData.c.e;
        }
        // The two offsets are added. For example, after b=0 with e=1500 and then b=1 with e=3000,
        // time is 4500.
        int time = this.windowOffset + this.periodOffset;
        if (timeListener != null) {
            // Integer division truncates, so 4500 gives 4.
            timeListener.g(time / 1000);
        }
        if (host != null) {
            // The overlay gets the raw sum, not divided by 1000.
            String value = "" + time;
            // The host must be an ExoPlayerFragment, or this cast throws.
            ExoPlayerFragment fragment = (ExoPlayerFragment) host;
            PlayerOverlayFragment overlay = fragment.playerOverlayFragment;
            // With no overlay, nothing is stored and the value is dropped.
            if (overlay != null) {
                String streamInfo = fragment.streamInfo;
                overlay.bitrateText = value;
                overlay.streamInfo = streamInfo;
            }
        }
    }

    @Override
    public void w(int i, h.e.a.c.v1.b0.a periodId) {

    }

    @Override
    public void t(int i, h.e.a.c.v1.b0.a periodId) {

    }

    @Override
    public void y(int i, h.e.a.c.v1.b0.a periodId) {

    }

    @Override
    public void n(int i, h.e.a.c.v1.b0.a periodId, h.e.a.c.v1.g0 loadInfo, h.e.a.c.v1.h0 loadData) {

    }

    @Override
    public void x(int i, h.e.a.c.v1.b0.a periodId, h.e.a.c.v1.g0 loadInfo, h.e.a.c.v1.h0 loadData) {

    }

    @Override
    public void h(int i, h.e.a.c.v1.b0.a periodId, h.e.a.c.v1.g0 loadInfo, h.e.a.c.v1.h0 loadData, IOException iOException, boolean b) {

    }

    @Override
    public void J(int i, h.e.a.c.v1.b0.a periodId, h.e.a.c.v1.h0 loadData) {

    }

    @Override
    public void g(int i, h.e.a.c.v1.b0.a periodId, h.e.a.c.v1.g0 loadInfo, h.e.a.c.v1.h0 loadData) {

    }

    @Override
    public void z(int i, long i1, long i2) {

    }

    @Override
    public void v(Format format) {

    }

    @Override
    public void C(f_2 counters) {

    }

    @Override
    public void D(String s, long l, long l1) {

    }

    @Override
    public void j(String s, long l, long l1) {

    }
}
