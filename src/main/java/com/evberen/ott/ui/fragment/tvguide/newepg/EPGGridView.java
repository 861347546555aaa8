/*
 * Draws and drives a television programme guide as one custom View: channels run down the rows,
 * and their programmes are laid out left to right on a time axis. A D-pad key handler moves a
 * single selected programme around the grid. Programme and channel data come from a
 * GuideDataSource whose GuideAdapter exposes the owning NewEpgFragment, and selection and paging
 * state are written back into that fragment. Key presses go through KeyHandler to selectCell,
 * which clamps the target, scrolls rows and may slide the visible time window; updateSelection
 * then records the choice and requests a redraw. onDraw paints grid lines, channel cells and
 * programme cells, then the time bar and a LIVE marker, all placed with timeToX and getRowY from
 * the shared window bounds and scroll state. While the view is attached, a posted refreshRunnable
 * advances the clock every 30 seconds and slides the window once the current time passes its right
 * edge.
 */
package com.evberen.ott.ui.fragment.tvguide.newepg;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.Xfermode;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.evberen.ott.StyleableAttrs;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.tvguide.epg.GridCellTarget;
import com.evberen.ott.tvguide.epg.GuideAdapter;
import com.evberen.ott.tvguide.epg.GuideDataSource;
import com.evberen.ott.tvguide.epg.GuideMarker;
import com.evberen.ott.tvguide.epg.NewEpgFragment;
import com.evberen.ott.tvguide.epg.NewEpgFragment.TvGuideSelectionListener;
import com.evberen.ott.tvguide.epg.ProgramInfo;
import com.evberen.ott.ui.tvguide.model.ChannelInfo;
import com.evberen.ott.tvguide.grid.ImageLoader;
import com.evberen.scope.tvapp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The programme area starts channelColumnWidth + channelItemWidth + 1 pixels from the left edge.
 * Rows are itemLayoutHeight tall plus a one-pixel gap and start below a time bar timeBarHeight
 * tall.
 */
public class EPGGridView extends View {
    /**
     * Inner padding in pixels, applied on each side of a programme cell twice: once before the
     * record or schedule icon and again before the title is fitted.
     */
    public static final int EVENT_ICON_SPACING = 10;
    /**
     * Padding in pixels around the live and lock icons in a channel cell and before the channel
     * name.
     */
    public static final int ICON_PADDING = 15;
    private final SimpleDateFormat timeFormat24Catchup = new SimpleDateFormat("dd/MMM/yy hh:mm a", Locale.getDefault());
    /**
     * Time-bar label format used when hourSystem is on and either the device is not in 24-hour
     * mode or date12FormatForcefully is set.
     */
    public final SimpleDateFormat timeFormat12 = new SimpleDateFormat("hh:mm a", Locale.getDefault());
    /**
     * Time-bar label format used when hourSystem is on, the device uses 24-hour time and
     * date12FormatForcefully is off; it is also the starting value of dateFormat.
     */
    public final SimpleDateFormat timeFormat24 = new SimpleDateFormat("dd/MMM/yy HH:mm", Locale.getDefault());
    private final SimpleDateFormat timeFormat24weekCatchup = new SimpleDateFormat("EE, MMM dd, hh:mm a", Locale.getDefault());

    public boolean showSelection = true;
    /**
     * Format of the time-bar labels. onDraw replaces it with timeFormat12 or timeFormat24 whenever
     * hourSystem is true; otherwise the last value stays.
     */
    public SimpleDateFormat dateFormat = timeFormat24;
    /**
     * hourSystem enables the 12/24-hour choice in onDraw; date12FormatForcefully keeps 12-hour
     * labels even when the device is set to 24-hour time.
     */
    public boolean hourSystem = true, date12FormatForcefully = false;
    /**
     * Draws the now line with a dashed path effect instead of a solid rectangle.
     */
    public boolean showDottedLineBar = false;
    /**
     * When true, channel logos keep their proportions inside the cell instead of being stretched
     * to fill it.
     */
    public boolean channelImageAspectRatio = false;


    /**
     * Width of the extra left column. timeToX, updateTimeScale and the time-bar clip always
     * subtract it, whether or not showChannelImage draws into it.
     */
    public int channelColumnWidth = getResources().getDimensionPixelOffset(R.dimen.epg_channel_column_width);

    /**
     * The highlighted programme. It is compared by identity (==) against adapter items in
     * getSelectColumn and drawEvents, so it must be the same instance the adapter returns.
     */
    public ProgramInfo selectedEvent = null;
    /**
     * Adapter row index of the selected channel, not a screen position.
     */
    public int selectedRow = 0;

    /**
     * Start time of the last programme moved to. Vertical moves use it to pick the column in the
     * new row, so they keep roughly the same time.
     */
    public long focusTimeMillis = 0;


    /**
     * Adapter row shown at the top of the grid; screen row i displays adapter row firstVisibleRow
     * + i.
     */
    public int firstVisibleRow = 0;
    /**
     * Vertical pixel shift added by getRowY. ensureRowVisible sets it to pull the bottom of the
     * selected row into view, and resetState clears it.
     */
    public int rowOffsetY = 0;


    /**
     * Length of one time-bar slot: 1,800,000 ms, or 30 minutes. Window edges are rounded down to
     * multiples of it, and the bar gets one label per slot.
     */
    public long timeSlotMillis = 1800000;
    /**
     * Visible time span of three slots, 90 minutes, which gives 5,400,000 / 1,800,000 = 3 labels
     * in onDraw.
     */
    public long windowMillis = 3 * timeSlotMillis;

    /**
     * Time at the left edge of the programme area; timeToX measures every x from it.
     */
    public long timeLowerBoundary;
    /**
     * Time at the right edge, set from timeLowerBoundary + windowMillis in refreshTimeWindow and
     * in most branches of selectCell.
     */
    public long timeUpperBoundary;
    /**
     * minStartTimeMillis is the earliest time the window may move back to. currentTimeMillis is
     * the view's clock for airing checks and the now line; refreshRunnable advances it and each
     * drawEvents pass resets it from the system clock.
     */
    public long minStartTimeMillis, currentTimeMillis = System.currentTimeMillis();

    /**
     * Latest time the window may move forward to; updateTimeBounds widens it as programmes are
     * drawn.
     */
    public long maxEndTimeMillis;


    /**
     * Source of channels and programmes. Several methods cast it to GuideAdapter to reach its
     * fragment, and most public methods do nothing while it is null.
     */
    public GuideDataSource adapter = null;

    /**
     * Set to timeLowerBoundary by refreshTimeWindow. Programmes ending at or before it cannot be
     * selected, and a first programme that starts earlier is drawn as if it started here.
     */
    public long landingTimeMillis = System.currentTimeMillis();
    public OnItemSelectedListener onItemSelectedListener = null;
    public OnItemClickListener onItemClickListener = null;
    public OnItemVisibleChangeListener onItemVisibleChangeListener = null;
    /**
     * Chooses the drawChannels layout: a text column plus a logo image when true, or the channel
     * name with live and lock icons when false.
     */
    public boolean showChannelImage = false;
    /**
     * Day used by refreshTimeWindow when todaySelected is false; that method replaces it with the
     * same day at the current wall-clock hour and minute.
     */
    public long startTime;
    /**
     * When true, DPAD_DOWN starts requesting the next page six rows before the last loaded
     * channel.
     */
    public boolean loadMore;

    {
        // Field initialisers run in textual order, so currentTimeMillis and windowMillis are
        // already set here; the bounds start as one window beginning now.
        minStartTimeMillis = currentTimeMillis;
        maxEndTimeMillis = minStartTimeMillis + windowMillis;
    }

    /**
     * Icons decoded in the constructor from styled attributes, with built-in drawables as
     * defaults; drawChannels and drawEvents use them without null checks.
     */
    public Bitmap playbackSelectedIcon, playbackIcon, recordIcon, scheduleIcon, liveIcon;

    /**
     * PorterDuff SRC mode, used while painting the time bar so its background replaces the row
     * pixels underneath instead of blending with them.
     */
    public final Xfermode srcXfermode;

    /**
     * Scratch rectangles reused by every draw pass; drawRect is passed into the draw helpers and
     * overwritten by each one.
     */
    public final Rect drawRect, clipRect;

    /**
     * Shared fill and text paint whose colour, size, alignment and transfer mode are changed step
     * by step in onDraw; strokePaint outlines the selected programme.
     */
    public final Paint paint, strokePaint;
    /**
     * Receives text measurements used to centre channel and programme titles vertically.
     */
    public final Rect textBoundsRect;


    /**
     * Set by onDraw when currentTimeMillis lies inside the window. refreshRunnable and selectCell
     * read it, so it reflects the last frame drawn.
     */
    public boolean nowLineVisible = false;
    /**
     * When above -1, a RIGHT move onto a short programme that is not airing starts the window
     * exactly at that programme's start.
     */
    public int pendingSelectColumn = -1;
    public long savedTimeMillis = 0;

    /**
     * Number of rows that fit in the measured height, rounded up and capped at the channel count.
     * refreshTimeWindow computes it; it stays zero until then.
     */
    public int visibleRowCount;


    // Channel item layout:
    public int channelNumberColor;
    // styles
    public int textSize;
    public int channelTextSelectedColor;
    public int eventLineColor;
    public int itemTextColor;
    public int itemTextSelectedColor;
    public int eventTextSelectedColor;
    public int itemLayoutColor;
    public int itemLayoutSelectedColor;
    public int timeBarBackground;
    public int timeBarLineColor;
    public int timeBarTextColor;
    public int timeBarHeight;
    public int itemLayoutHeight;
    public int channelItemWidth;
    /**
     * Milliseconds shown by one horizontal pixel, from updateTimeScale. For example, a 90-minute
     * window over 1,080 free pixels gives 5,400,000 / 1,080 = 5,000.
     */
    public long millisPerPixel;

    public void setEventSelectedBackground(int eventSelectedBackground) {
    }

    /**
     * Now-line width in pixels.
     */
    public final int liveLineWidth;
    public final int liveMarkerOffset;
    public final int timeLineTopMargin;
    public final int liveLabelTopMargin;
    public final int liveLabelBottomMargin;
    public final int liveMarkerWidth;
    public final int liveMarkerHeight;
    public final int liveTextColor;
    public final int liveTextSize;
    /**
     * Decoded channel logos keyed by channel title. drawChannels draws from here and requests
     * images only for titles not present.
     */
    public final Map<String, Bitmap> channelBitmapCache;
    /**
     * Glide targets for logo loads, keyed by channel title, so each title is requested once while
     * its entry stays in the map.
     */
    public final Map<String, com.bumptech.glide.request.target.CustomTarget<Bitmap>> channelImageRequests;
    /**
     * Selects the refreshTimeWindow branch: true anchors the window at currentTimeMillis, false at
     * startTime's day with the current time of day.
     */
    public boolean todaySelected = false;

    /**
     * Inclusive at both ends, so a programme ending exactly at currentTimeMillis still counts as
     * airing.
     */
    public boolean isCurrentlyAiring(ProgramInfo event) {
        return event.getStartTime() <= currentTimeMillis &&
                event.getEndTime() >= currentTimeMillis;
    }

    /**
     * True only when getRating() equals "true" ignoring case and the programme both started and
     * ended before currentTimeMillis; a null rating gives false.
     */
    public boolean isCatchupAvailable(ProgramInfo event) {
        if (event.getRating() != null && event.getRating().equalsIgnoreCase("true") &&
                (event.getStartTime() < currentTimeMillis && event.getEndTime() < currentTimeMillis)
        ) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Reads the channel list of the fragment reached through GuideAdapter, so the adapter must be
     * a GuideAdapter and selectedRow a valid index in that list.
     */
    public GuideMarker getSelectChannel() {
        if (adapter != null)
            return ((GuideAdapter) adapter).fragment.channels.get(selectedRow);
        else
            return null;
    }

    public ProgramInfo getSelectEvent() {
        if (adapter != null)
            return selectedEvent;
        else
            return null;
    }

    /**
     * Returns -1 without an adapter; the key handler treats a negative row as 0.
     */
    public int getSelectRow() {
        if (adapter != null)
            return selectedRow;
        else
            return -1;
    }

    /**
     * Linear search of the selected row for the very same object as selectedEvent. Returns -1 when
     * nothing matches, for example after the adapter's data was replaced, or when there is no
     * adapter.
     */
    public int getSelectColumn() {
        if (adapter != null) {
            for (int i = 0; i < adapter.getProgramCount(getSelectRow()); i++) {
                if (selectedEvent == adapter.getProgram(getSelectRow(), i))
                    return i;
            }
        }
        return -1;
    }

    public long getTimeLowerBoundary() {
        return timeLowerBoundary;
    }

    public long getTimeUpperBoundary() {
        return timeUpperBoundary;
    }

    public long getmLandingTimeMillis() {
        return landingTimeMillis;
    }

    public long getMinStartTimeMillis() {
        return minStartTimeMillis;
    }

    public long getMaxEndTimeMillis() {
        return maxEndTimeMillis;
    }

    public GuideDataSource getAdapter() {
        return adapter;
    }


    public EPGGridView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Draws this view through a software layer, an offscreen bitmap, so the PorterDuff SRC
        // mode used in onDraw replaces pixels in that layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        srcXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
        // Makes sure onDraw is called, since the whole grid is painted there.
        setWillNotDraw(false);

        // Runs before layout, when getWidth() is 0 and channelItemWidth has not been read yet, so
        // this first scale is provisional; updateSelection recomputes it once the view has a size.
        updateTimeScale();

        drawRect = new Rect();
        clipRect = new Rect();
        textBoundsRect = new Rect();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(2f);
        paint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.lato_regular));
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(1);

        // Attributes are read by index into this styleable, and each getter falls back to the
        // given default when the layout does not set the attribute.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.EPGGridView);
        final int playbackSelectedIcon = typedArray.getResourceId(15, R.drawable.ic_epg_playback);
        final int playbackIcon = typedArray.getResourceId(14, R.drawable.ic_epg_playback);
        final int recordIcon = typedArray.getResourceId(16, R.drawable.ic_rec_recoreded_btn_bg);
        final int scheduleIcon = typedArray.getResourceId(17, R.drawable.ic_rec_scheduled_btn_bg);
        final int liveIcon = typedArray.getResourceId(13, R.drawable.ic_epg_playback);

        // Defaults to 27 pixels when the layout sets no text size.
        textSize = typedArray.getDimensionPixelSize(18, 27);
        eventLineColor = typedArray.getColor(4, getResources().getColor(R.color.epg_line_color));
        itemTextColor = typedArray.getColor(11, 0xff676767);
        itemTextSelectedColor = typedArray.getColor(12, 0xffffffff);
        // The channel and programme selected-text colours fall back to itemTextSelectedColor, so
        // they must be read after it.
        channelTextSelectedColor = typedArray.getColor(1, itemTextSelectedColor);
        eventTextSelectedColor = typedArray.getColor(6, itemTextSelectedColor);
        itemLayoutColor = typedArray.getColor(8, getResources().getColor(R.color.white50));
        itemLayoutSelectedColor = typedArray.getColor(10, getResources().getColor(R.color.epg_selector_color));
        typedArray.getColor(5, 0xff0085c3);
        timeBarLineColor = typedArray.getColor(21, 0xfff93822);
        timeBarTextColor = typedArray.getColor(22, 0xffd6d6d6);
        timeBarBackground = typedArray.getColor(19, 0x00000000);
        channelNumberColor = getResources().getColor(R.color.epg_channel_num_color);
        typedArray.getColor(24, 0x1701c0fe);
        typedArray.getColor(23, 0x3000c0ff);

        timeBarHeight = getResources().getDimensionPixelSize(R.dimen.epg_time_bar_height);
        itemLayoutHeight = getResources().getDimensionPixelSize(R.dimen.epg_row_height);
        channelItemWidth = getResources().getDimensionPixelOffset(R.dimen.epg_channel_item_width);
        liveLineWidth = 2;
        liveMarkerOffset = getResources().getDimensionPixelSize(R.dimen.epg_live_marker_offset);
        timeLineTopMargin = getResources().getDimensionPixelSize(R.dimen.epg_time_line_top_header_margin);
        liveLabelTopMargin = getResources().getDimensionPixelSize(R.dimen.epg_live_label_top_margin);
        liveLabelBottomMargin = getResources().getDimensionPixelSize(R.dimen.epg_live_label_bottom_margin);
        liveMarkerWidth = getResources().getDimensionPixelSize(R.dimen.epg_live_marker_width);
        liveMarkerHeight = getResources().getDimensionPixelSize(R.dimen.epg_live_marker_height);
        liveTextColor = getResources().getColor(R.color.tv_guide_tab_go_live_text_color);
        liveTextSize = getResources().getDimensionPixelSize(R.dimen.epg_live_text_size);

        // The assignment inside the argument runs before the overridden setOnKeyListener body.
        // keyHandler is therefore not null there, and, being the same object, it is not stored as
        // its own external listener.
        setOnKeyListener(keyHandler = new KeyHandler());
        channelBitmapCache = new HashMap<>();
        channelImageRequests = new HashMap<>();

        setDateFormat(typedArray.getString(2));
        hourSystem = typedArray.getBoolean(7, hourSystem);

        // An unset or unknown value yields null, which keeps the lato_regular font set on the
        // paint above.
        final int typeface = typedArray.getInt(25, -1);
        Typeface tf = null;
        switch (typeface) {
            case 1:
                tf = Typeface.SANS_SERIF;
                break;
            case 2:
                tf = Typeface.SERIF;
                break;
            case 3:
                tf = Typeface.MONOSPACE;
                break;
        }
        if (tf != null) {
            setTypeface(tf);
        }

        // Recycled after the last attribute read; the icon resource ids were copied to locals
        // above, so decoding can follow.
        typedArray.recycle();


        // A resource id of 0 leaves the matching icon unchanged, so only ids present in the
        // attributes or defaults are decoded.
        setPlaybackSelectedIcon(playbackSelectedIcon);
        setPlaybackIcon(playbackIcon);
        setRecordIcon(recordIcon);
        setScheduleIcon(scheduleIcon);
        setLiveIcon(liveIcon);

        // Puts the selection on the first row and sets both the focus time and the time bounds
        // from currentTimeMillis.
        resetState();
    }


    private int getFirstVisibleChannelPosition() {
        return firstVisibleRow;
    }

    /**
     * Index one past the last visible row.
     */
    private int getLastVisibleChannelPosition() {
        return firstVisibleRow + visibleRowCount;
    }

    /**
     * X of the point half a window before currentTimeMillis, for example 45 minutes before now
     * with the 90-minute window.
     */
    private int getXPositionStart() {
        return timeToX(currentTimeMillis - (windowMillis / 2));
    }


    /**
     * An id of 0 is ignored and the previous bitmap is kept; every icon setter below follows the
     * same rule.
     */
    public void setLiveIcon(final int liveIcon) {

        if (liveIcon != 0) {
            this.liveIcon = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), liveIcon));
        }
    }

    public void setPlaybackSelectedIcon(final int resourceId) {

        if (resourceId != 0) {
            this.playbackSelectedIcon = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), resourceId));
        }
    }

    public void setPlaybackIcon(final int playbackIcon) {

        if (playbackIcon != 0) {
            this.playbackIcon = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), playbackIcon));
        }
    }

    public void setRecordIcon(final int recordIcon) {

        if (recordIcon != 0) {
            this.recordIcon = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), recordIcon));
        }
    }

    public void setScheduleIcon(final int scheduleIcon) {
        if (scheduleIcon != 0) {
            this.scheduleIcon = Bitmap.createBitmap(BitmapFactory.decodeResource(getResources(), scheduleIcon));
        }
    }

    public void setEventLineColor(final int eventLineColor) {
        this.eventLineColor = eventLineColor;
    }

    public void setItemTextColor(final int itemTextColor) {
        this.itemTextColor = itemTextColor;
    }

    public void setItemLayoutColor(final int itemLayoutColor) {
        this.itemLayoutColor = itemLayoutColor;
    }

    public void setItemLayoutSelectedColor(final int itemLayoutSelectedColor) {
        this.itemLayoutSelectedColor = itemLayoutSelectedColor;
    }

    public void setTimeBarLineColor(final int timeBarLineColor) {
        this.timeBarLineColor = timeBarLineColor;
    }


    public void setTimeBarTextColor(final int timeBarTextColor) {
        this.timeBarTextColor = timeBarTextColor;
    }

    public void setTimeBarBackground(final int timeBarBackground) {
        this.timeBarBackground = timeBarBackground;
    }

    /**
     * Moves to another channel while keeping the time. The column is the one findColumnInRow picks
     * at focusTimeMillis, and ctrl is false, so selectCell does not slide the time window for this
     * move except on its first, unmeasured call.
     */
    public void setRowSelection(final int position) {
        if (adapter != null && adapter.getChannelCount() > 0) {
            final int column = findColumnInRow(position, focusTimeMillis);
            selectCell(position, column, false);
        }
    }

    /**
     * Moves within the selected row. ctrl true lets selectCell treat the move as left or right and
     * slide the window to follow the programme.
     */
    public void setColumnSelection(final int position) {
        if (adapter != null && adapter.getChannelCount() > 0) {
            selectCell(getSelectRow(), position, true);
        }
    }

    public void setTimeBarHeight(final int timeBarHeight) {


        this.timeBarHeight = timeBarHeight;
    }


    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setItemLayoutHeight(final int itemLayoutHeight) {


        this.itemLayoutHeight = itemLayoutHeight;
    }

    public void setOnItemSelectedListener(final OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    public void setOnItemClickListener(final OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setOnItemVisibleChangeListener(OnItemVisibleChangeListener onItemVisibleChangeListener) {
        this.onItemVisibleChangeListener = onItemVisibleChangeListener;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setDateFormat(String dateFormatStr) {
        // the created formats are not kept
        try {
            if (TextUtils.isEmpty(dateFormatStr))
                dateFormatStr = "EE, MMM dd";
            new SimpleDateFormat(dateFormatStr, Locale.getDefault());
        } catch (Exception e) {
            new SimpleDateFormat("EE, MMM dd", Locale.getDefault());
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setHourSystem(boolean isHourSystem) {

        this.hourSystem = isHourSystem;
    }

    public void setDate12FormatForcefully(final boolean date12FormatForcefully) {
        this.date12FormatForcefully = date12FormatForcefully;
    }

    /**
     * This paint's typeface is used for the time bar, programme titles and, in the text layout,
     * channel names; the image layout draws its channel text with its own bold paint.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void setTypeface(Typeface tf) {
        if (paint.getTypeface() != tf) {
            paint.setTypeface(tf);
        }

    }

    public void setChannelTextSelectedColor(final int channelTextSelectedColor) {


        this.channelTextSelectedColor = channelTextSelectedColor;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setChannelItemWidth(final int channelItemWidth) {
        this.channelItemWidth = channelItemWidth;
    }

    public void setItemTextSelectedColor(final int itemTextSelectedColor) {


        this.itemTextSelectedColor = itemTextSelectedColor;
    }

    public void setEventTextSelectedColor(final int eventTextSelectedColor) {


        this.eventTextSelectedColor = eventTextSelectedColor;
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setChannelImageAspectRatio(boolean channelImageAspectRatio) {
        this.channelImageAspectRatio = channelImageAspectRatio;
    }

    /**
     * Leaves timeLowerBoundary and timeUpperBoundary alone; refreshTimeWindow sets those.
     */
    public final void resetState() {
        selectedEvent = null;
        firstVisibleRow = 0;
        selectedRow = 0;
        rowOffsetY = 0;
        focusTimeMillis = currentTimeMillis;
        minStartTimeMillis = currentTimeMillis;
        maxEndTimeMillis = minStartTimeMillis + windowMillis;
    }


    public void setShowChannelImage(final boolean showChannelImage) {
        this.showChannelImage = showChannelImage;
    }

    public void setShowDotedLineBar(boolean showDottedLineBar) {
        this.showDottedLineBar = showDottedLineBar;
    }

    /**
     * Divides the window length by the width left for programmes. A 1,920-pixel view with
     * channelItemWidth 300 and channelColumnWidth 100 gives 5,400,000 / 1,519 = 3,554 ms per pixel
     * (integer division).
     */
    public final void updateTimeScale() {
        millisPerPixel = windowMillis / (getWidth() - channelItemWidth - 1 - channelColumnWidth);
    }

    /**
     * Offset from timeLowerBoundary divided by millisPerPixel, shifted past the channel columns.
     * At 5,000 ms per pixel, 15 minutes after the left edge lands 900,000 / 5,000 = 180 pixels
     * into the programme area. Times before the window fall inside or left of the channel columns,
     * where drawEvents clips them away.
     */
    public final int timeToX(long time) {
        return (int) ((time - timeLowerBoundary) / millisPerPixel) + channelItemWidth + channelColumnWidth + 1;
    }


    /**
     * Each row takes itemLayoutHeight plus one separator pixel below the time bar, plus
     * rowOffsetY. With height 100, a 60-pixel time bar and no offset, row 2 starts at 101 × 2 + 60
     * = 262.
     */
    public final int getRowY(int rowNumber) {
        return ((itemLayoutHeight + 1) * rowNumber) + timeBarHeight + rowOffsetY;
    }


    /**
     * Advances the view clock by 30 seconds and reposts itself every 30 seconds. drawEvents later
     * replaces the clock with System.currentTimeMillis(), so the increment only matters until the
     * next frame.
     */
    public Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            currentTimeMillis += 30000;
            // The window moves only when the now line was on screen in the last frame and the
            // clock has reached the right edge. refreshTimeWindow then recomputes the window, past
            // programmes are trimmed, and the selection jumps to the programme airing now in the
            // selected row.
            if (nowLineVisible &&
                    currentTimeMillis >= timeUpperBoundary) {
                refreshTimeWindow();
                adapter.trimPastPrograms();
                setColumnSelection(getColumnAtTime(currentTimeMillis));

                postDelayed(refreshRunnable, 30000);
            } else {
                invalidate();
                requestLayout();
                postDelayed(refreshRunnable, 30000);
            }
        }
    };

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (refreshRunnable != null) {
            removeCallbacks(refreshRunnable);
            // The first run waits half of (60,000 minus the millisecond part of the clock): with
            // the clock at x.400 s that is (60,000 − 400) / 2 = 29,800 ms. Earlier posts are
            // removed first, so reattaching never queues two loops.
            long delay = (60000L - (currentTimeMillis - currentTimeMillis / 1000L * 1000L)) / 2L;
            postDelayed(refreshRunnable, delay);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (refreshRunnable != null) {
            // Stops the 30-second loop while the view is detached.
            removeCallbacks(refreshRunnable);
        }
    }

    /**
     * forced replaces both bounds; otherwise they only widen. With bounds 10:00–11:30, an unforced
     * programme of 11:00–12:00 moves the end to 12:00 and leaves the start, while a forced one
     * sets exactly 11:00–12:00.
     */
    public final void updateTimeBounds(final long startTimeMillis, final long endTimeMillis, final boolean forced) {
        if (forced) {
            minStartTimeMillis = startTimeMillis;
            maxEndTimeMillis = endTimeMillis;
        } else {
            if (startTimeMillis < minStartTimeMillis) {
                minStartTimeMillis = startTimeMillis;
            }
            if (maxEndTimeMillis < endTimeMillis) {
                maxEndTimeMillis = endTimeMillis;
            }
        }
    }


    /**
     * Finds the first programme in the selected row with start ≤ time ≤ end, both inclusive, so at
     * a boundary instant the earlier programme wins. Returns 0 when none matches or there is no
     * adapter.
     */
    public final int getColumnAtTime(long time) {
        if (adapter == null)
            return 0;
        int number = adapter.getProgramCount(getSelectRow());
        for (int i = 0; i < number; i++) {
            ProgramInfo programInfo = adapter.getProgram(getSelectRow(), i);
            if (programInfo.getStartTime() <= time && programInfo.getEndTime() >= time) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Like getColumnAtTime, but the end is exclusive: at 10:30 a 10:00–10:30 programme is skipped
     * in favour of the one starting at 10:30. The adapter must be set.
     */
    public int findColumnForTime(long time, int keyCode) {
        int number = adapter.getProgramCount(getSelectRow());
        for (int i = 0; i < number; i++) {
            ProgramInfo programInfo = adapter.getProgram(getSelectRow(), i);
            if (programInfo.getStartTime() <= time && programInfo.getEndTime() > time) {
                return i;
            }
        }
        // nothing airs at that time: fast forward goes to the last program of the row
        return keyCode == KeyEvent.KEYCODE_MEDIA_FAST_FORWARD ? number - 1 : 0;
    }

    /**
     * Unlike adapter.getProgram, never returns null; a missing programme throws a
     * NullPointerException naming the row and column.
     */
    public final ProgramInfo getEvent(int row, int column) {
        final ProgramInfo event = adapter.getProgram(row, column);
        if (event != null) {
            return event;
        }
        throw new NullPointerException(String.format("epg in position [%d, %d] is null", row, column));
    }

    /**
     * Channels come from the fragment behind GuideAdapter rather than from the GuideDataSource
     * interface; a null entry throws with the row in the message.
     */
    public ChannelInfo getChannel(int row) {
        final ChannelInfo marker = ((GuideAdapter) adapter).fragment.channels.get(row);
        if (marker != null) {
            return marker;
        }
        throw new NullPointerException(String.format("channel in position %d is null", row));
    }

    /**
     * Storing the adapter and then recomputing the window also sizes visibleRowCount and picks a
     * default selection through updateSelection.
     */
    public void setAdapter(GuideDataSource adapter) {
        this.adapter = adapter;
        refreshTimeWindow();
    }

    /**
     * Reselects, in the selected row, the programme findColumnInRow picks at focusTimeMillis, so
     * after new data arrives the highlight points at an object from the new data. getEvent throws
     * if that cell is null.
     */
    public void notifyDataChanged() {

        if (adapter == null) {
            Log.i("TAG", "notifyDataChange: please set adapter first");
            return;
        }
        final int row = getSelectRow();
        final int column = findColumnInRow(row, focusTimeMillis);
        final ProgramInfo event = getEvent(row, column);
        setSelectedEvent(event);
        invalidate();
        requestLayout();

    }

    /**
     * Columns are scanned in order and the first match wins. Together the four tests accept a
     * programme that airs at initTime, or that starts at or after it and before the window's right
     * edge; times of zero or less are treated as minStartTimeMillis and maxEndTimeMillis. With the
     * window ending 11:30, initTime 10:15 and programmes 9:30–10:00 and 10:00–10:30, the result is
     * column 1. An out-of-range row or no match gives 0.
     */
    public final int findColumnInRow(int initRow, long initTime) {
        if (initRow < adapter.getChannelCount()) {
            for (int column = 0; column < adapter.getProgramCount(initRow); column++) {
                final ProgramInfo event = getEvent(initRow, column);
                Long eventStart = event.getStartTime();
                Long eventEnd = event.getEndTime();
                if (eventStart <= 0) {
                    eventStart = minStartTimeMillis;
                }
                if (eventEnd <= 0) {
                    eventEnd = maxEndTimeMillis;
                }
                final Object result;
                // Airs at initTime and ends inside the window.
                if (eventStart <= initTime && eventEnd > initTime && eventEnd <= timeUpperBoundary) {
                    result = event;
                } else if (eventStart < initTime && eventEnd > timeUpperBoundary) {
                    result = event;
                } else if (eventStart >= initTime && eventEnd <= timeUpperBoundary) {
                    result = event;
                } else if (eventStart >= initTime && eventStart < timeUpperBoundary && eventEnd >= timeUpperBoundary) {
                    result = event;
                } else {
                    result = null;
                }

                if (result != null) {
                    return column;
                }
            }
        }
        return 0;
    }

    /**
     * Works in multiples of the row pitch itemLayoutHeight + 1, with y1 and y2 being the row's
     * edges measured as if the time bar were one row pitch tall. Example: view height 600, time
     * bar 60, row height 100, no scroll, screen index 5. Then top is 60, bottom 600, y1 606 and y2
     * 706, so rowOffsetY becomes 600 − 706 = −106. Because 706 − 600 exceeds one row,
     * firstVisibleRow advances by one and 100 is added back, leaving −6.
     */
    public final void ensureRowVisible(final int rowNumber) {
        final int top = getScrollY() + timeBarHeight;
        final int bottom = top + getHeight() - timeBarHeight;
        final int y1 = (itemLayoutHeight + 1) * (rowNumber - firstVisibleRow + 1);
        final int y2 = y1 + itemLayoutHeight;
        // A row reaching above the top resets the shift; a row past the bottom gets a negative
        // shift just large enough to show its bottom edge.
        if (y1 + rowOffsetY <= top) {
            rowOffsetY = 0;
        } else if (y2 + rowOffsetY > bottom) {
            rowOffsetY = bottom - y2;
        }

        // Beyond that fine shift, a row more than one row height below the bottom, or starting
        // above the top, moves firstVisibleRow by one.
        if (y2 - bottom > itemLayoutHeight) {
            rowOffsetY += itemLayoutHeight;
            firstVisibleRow++;
        } else if (y1 < top) {
            firstVisibleRow--;
        }
    }


    /**
     * The central selection step for every key path. It clamps the target, accepts the programme
     * only if it ends after landingTimeMillis, scrolls rows so it shows, and with ctrl may slide
     * the time window. updateSelection then stores the result, and the visibility listener is told
     * which rows changed.
     */
    public void selectCell(int initRow, int column, final boolean ctrl) {
        if (adapter != null && adapter.getChannelCount() > 0) {
            int row = initRow;
            // Clamps to the loaded channels: -1 becomes 0 and a row past the end becomes the last
            // row. The column is clamped the same way within that row.
            if (row < 0) {
                row = 0;
            } else if (row > adapter.getChannelCount() - 1) {
                row = adapter.getChannelCount() - 1;
            }
            if (column < 0) {
                column = 0;
            } else if (column > adapter.getProgramCount(row) - 1) {
                column = adapter.getProgramCount(row) - 1;
            }

            final ProgramInfo event = adapter.getProgram(row, column);
            // Programmes that end at or before landingTimeMillis, the window's initial left edge,
            // cannot be selected; the call then only logs.
            if (event != null && event.getEndTime() > landingTimeMillis) {
                // Before the first measurement no rows are known to fit, so the selection is
                // stored directly and refreshTimeWindow computes visibleRowCount and finishes
                // through updateSelection.
                if (visibleRowCount == 0) {
                    selectedRow = row;
                    firstVisibleRow = row;
                    selectedEvent = event;
                    refreshTimeWindow();
                    return;
                }

                final int oldFirst = firstVisibleRow;

                // Keeps the row within firstVisibleRow..firstVisibleRow + visibleRowCount, then
                // clamps so the last screen stays full. With 20 channels and 7 visible rows,
                // firstVisibleRow never exceeds 13.
                if (row < firstVisibleRow) {
                    firstVisibleRow = row;
                } else if (row > firstVisibleRow + visibleRowCount) {
                    firstVisibleRow = row - visibleRowCount;
                }

                if (firstVisibleRow > adapter.getChannelCount() - visibleRowCount) {
                    firstVisibleRow = adapter.getChannelCount() - visibleRowCount;
                } else if (firstVisibleRow < 0) {
                    firstVisibleRow = 0;
                }
                Boolean forced = false;
                int keyCode = -1;
                // A horizontal move is classified by where the new programme lies relative to
                // focusTimeMillis. Ending at or before it is a LEFT move and starting at or after
                // it is a RIGHT move; a programme spanning the focus time leaves the window alone.
                if (ctrl) {
                    if (event.getEndTime() <= focusTimeMillis) {
                        forced = true;
                        keyCode = KeyEvent.KEYCODE_DPAD_LEFT;
                    } else if (event.getStartTime() >= focusTimeMillis) {
                        forced = true;
                        keyCode = KeyEvent.KEYCODE_DPAD_RIGHT;
                    }
                }

                selectedEvent = event;
                selectedRow = row;

                // The focus time becomes the new programme's start before ensureRowVisible, so
                // later vertical moves look up columns at this time.
                if (forced) {
                    updateFocusTime();
                }
                ensureRowVisible(row);


                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    Long eventStart = event.getStartTime();
                    Long eventEnd = event.getEndTime();
                    if (eventStart > 0 || eventEnd > 0) {
                        updateFocusTime();

                        // The window moves only when the programme touches or crosses an edge.
                        // diffToRound is how far its start lies past a slot boundary, for example
                        // 17 minutes for a start 17 minutes after a multiple of 30 minutes since
                        // the epoch.
                        if (eventStart <= timeLowerBoundary || eventEnd >= timeUpperBoundary) {
                            Long diffToRound = eventStart % timeSlotMillis;
                            // Within one window of the earliest allowed time, the window is pinned
                            // to start at minStartTimeMillis; near the latest, it is pinned to end
                            // at maxEndTimeMillis.
                            if (eventStart - windowMillis < minStartTimeMillis) {
                                timeLowerBoundary = minStartTimeMillis;
                                timeUpperBoundary = timeLowerBoundary + windowMillis;
                            } else if (maxEndTimeMillis - (eventStart - diffToRound) <= windowMillis) {
                                timeUpperBoundary = maxEndTimeMillis;
                                timeLowerBoundary = timeUpperBoundary - windowMillis;
                            } else {
                                if (eventEnd > landingTimeMillis) {
                                    // Moving left puts the programme's start, rounded down to a
                                    // slot, at the left edge. On a grid aligned at :00 and :30, a
                                    // 10:47 start gives a window of 10:30–12:00.
                                    if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                                        timeLowerBoundary = eventStart - eventStart % (timeSlotMillis);
                                        timeUpperBoundary = timeLowerBoundary + windowMillis;
                                    } else if (eventStart <= currentTimeMillis && eventEnd >= currentTimeMillis) {
                                        final long roundedStart = eventStart - eventStart % (timeSlotMillis);
                                        if (eventEnd < roundedStart + windowMillis && !nowLineVisible) {
                                            timeLowerBoundary = roundedStart;
                                            timeUpperBoundary = timeLowerBoundary + windowMillis;
                                        } else {
                                            // Longer than a slot but no longer than the window:
                                            // the right edge is aligned with the programme's end.
                                            // Longer than the window: its beginning is shown from
                                            // the rounded start.
                                            if (eventEnd - eventStart > timeSlotMillis) {
                                                if (eventEnd - eventStart <= windowMillis) {
                                                    timeUpperBoundary = eventEnd;
                                                    timeLowerBoundary = timeUpperBoundary - windowMillis;
                                                } else {
                                                    timeLowerBoundary = eventStart - eventStart % (timeSlotMillis);
                                                    timeUpperBoundary = timeLowerBoundary + windowMillis;
                                                }
                                            } else {
                                                // A programme of one slot or less slides the window
                                                // right by one slot, so 10:00–11:30 becomes
                                                // 10:30–12:00.
                                                timeLowerBoundary += timeSlotMillis;
                                                timeUpperBoundary = timeLowerBoundary + windowMillis;
                                            }
                                        }
                                    } else {
                                        // For a right move onto a programme not airing now, the
                                        // same alignment rules apply, with an extra check that
                                        // pulls the left edge to one slot before a start that
                                        // would still lie beyond the right edge.
                                        if (eventEnd - eventStart > timeSlotMillis) {
                                            if (eventEnd - eventStart <= windowMillis) {
                                                timeUpperBoundary = eventEnd;
                                                timeLowerBoundary = timeUpperBoundary - windowMillis;
                                                if (eventStart >= timeLowerBoundary + windowMillis) {
                                                    timeLowerBoundary = eventStart - timeSlotMillis;
                                                }
                                            } else {
                                                timeLowerBoundary = eventStart - eventStart % (timeSlotMillis);
                                                if (eventStart >= timeLowerBoundary + windowMillis) {
                                                    timeLowerBoundary = eventStart - timeSlotMillis;
                                                }
                                                timeUpperBoundary = timeLowerBoundary + windowMillis;

                                            }
                                        } else {
                                            // With pendingSelectColumn set, the window starts
                                            // exactly at the programme. Otherwise it advances one
                                            // slot, jumping further if the programme would still
                                            // start past the right edge: a 12:30 start with window
                                            // 10:00–11:30 gives 12:00–13:30 instead of
                                            // 10:30–12:00.
                                            if (pendingSelectColumn > -1) {
                                                timeLowerBoundary = eventStart;
                                            } else {
                                                timeLowerBoundary += timeSlotMillis;
                                                if (eventStart >= timeLowerBoundary + windowMillis) {
                                                    timeLowerBoundary = eventStart - timeSlotMillis;
                                                }
                                            }
                                            timeUpperBoundary = timeLowerBoundary + windowMillis;

                                        }

                                    }
                                }
                            }
                        }
                    }
                }
                // Stores the selection, writes the row and column to the fragment, and redraws.
                updateSelection(event);
                final int newFirst = firstVisibleRow;
                // Listeners are told only when scrolling changed the first visible row. Rows in
                // the new range but not the old are reported through onItemInvisible, and rows
                // that left the range through onItemVisible.
                if (oldFirst != newFirst && onItemVisibleChangeListener != null) {
                    final int oldLast = oldFirst + visibleRowCount - 1;
                    final int newLast = newFirst + visibleRowCount - 1;
                    final ArrayList<Integer> oldVisible = new ArrayList<>();
                    final ArrayList<Integer> newVisible = new ArrayList<>();
                    for (int i = oldFirst; i <= oldLast; i++)
                        oldVisible.add(i);
                    for (int i = firstVisibleRow; i <= newLast; i++)
                        newVisible.add(i);

                    for (final Integer item : newVisible) {
                        if (!oldVisible.contains(item)) {
                            onItemVisibleChangeListener.onItemInvisible(item);
                        }
                    }

                    for (final Integer item : oldVisible) {
                        if (!newVisible.contains(item)) {
                            onItemVisibleChangeListener.onItemVisible(item);
                        }
                    }
                }
            }

            if (event == null) {
                Logger2.log("EPGGridView", "event we got is null");
            } else {
                Logger2.log("EPGGridView", "event end time" + event.getEndTime());
                Logger2.log("EPGGridView", "landingTime" + landingTimeMillis);
            }

        }
    }

    /**
     * Besides storing the event, copies the selected row and column into the fragment reached
     * through the selection listener, which must be a TvGuideSelectionListener. getSelectColumn
     * matches by identity, so the column is -1 if the event is not in the selected row.
     */
    public final void setSelectedEvent(final ProgramInfo event) {
        this.selectedEvent = event;
        if (onItemSelectedListener != null) {
            final int row = getSelectRow();
            final int column = getSelectColumn();
            NewEpgFragment fragment = ((TvGuideSelectionListener) onItemSelectedListener).fragment;
            fragment.selectedRow = row;
            fragment.selectedColumn = column;
        }
        invalidate();
        requestLayout();
    }

    /**
     * Recomputes millisPerPixel first so drawing uses the current width. A null event means there
     * is no selection yet: the programme findColumnInRow picks at the current time in the selected
     * row is chosen, and the focus time moves to its start.
     */
    public final void updateSelection(ProgramInfo event) {
        updateTimeScale();
        if (adapter != null && adapter.getChannelCount() > 0) {
            if (event != null) {
                setSelectedEvent(event);
            } else {
                int mSubscribedRow = selectedRow;
                long mCurrentTimeInMins = this.currentTimeMillis;
                final int column = findColumnInRow(mSubscribedRow, mCurrentTimeInMins);
                final ProgramInfo newEvent = getEvent(mSubscribedRow, column);
                setSelectedEvent(newEvent);
                updateFocusTime();
            }
        }
        invalidate();
        requestLayout();


    }

    /**
     * Focus follows the selected programme's start; a missing selection, or a start of zero or
     * less, keeps the previous focus time.
     */
    public final void updateFocusTime() {
        Long focusTime = focusTimeMillis;
        if (selectedEvent != null && selectedEvent.getStartTime() > 0) {
            focusTime = selectedEvent.getStartTime();

        }
        focusTimeMillis = focusTime;
    }

    /**
     * Key listener installed on this view. An external listener set through setOnKeyListener is
     * asked first and can consume a key-down before grid navigation runs.
     */
    public class KeyHandler implements OnKeyListener {
        public OnKeyListener externalKeyListener = null;

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Any action other than ACTION_DOWN returns false at once; held-key repeats arrive as
            // ACTION_DOWN and navigate again.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (externalKeyListener != null
                        && externalKeyListener.onKey(v, keyCode, event)) {
                    return true;
                }
            } else {
                return false;
            }


            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (adapter != null && adapter.getChannelCount() > 0) {
                    int column, row;
                    row = getSelectRow();
                    column = getSelectColumn();
                    // A selection not found in its row (column -1) is treated as column 0.
                    if (column < 0)
                        column = 0;

                    if (row < 0)
                        row = 0;

                    switch (keyCode) {
                        // A centre press reports the current cell and does not change the
                        // selection.
                        case KeyEvent.KEYCODE_DPAD_CENTER:
                            if (onItemClickListener != null)
                                onItemClickListener.onItemClick(row, column);
                            break;

                        case KeyEvent.KEYCODE_DPAD_LEFT:
                            // Left and right stop at the first and last programme of the row.
                            if (column > 0)
                                setColumnSelection((column - 1));
                            break;
                        case KeyEvent.KEYCODE_DPAD_RIGHT:
                            if (column < adapter.getProgramCount(row) - 1)
                                setColumnSelection((column + 1));
                            break;
                        case KeyEvent.KEYCODE_DPAD_DOWN:

                            // Normally down stops at the last row. With loadMore the threshold is
                            // six rows before the end: with 50 channels loaded, rows 0–43 move
                            // down plainly, and from row 44 each press also moves down and asks
                            // the fragment for the next page.
                            int max = 0;
                            if (!loadMore) {
                                max = adapter.getChannelCount() - 1;
                                Logger2.log("rowCount", (adapter.getChannelCount() - 1) + "  " + max + "  " + row + "  else");

                            } else {
                                max = adapter.getChannelCount() - 6;
                                Logger2.log("rowCount", (adapter.getChannelCount() - 1) + "  " + max + "  " + row + "  first elase");
                            }
                            if (row < max) {
                                Logger2.log("rowCount", row + " if");
                                navigateVertical(row + 1, keyCode);
                            } else {
                                Logger2.log("rowCount", row + " else");
                                if (loadMore) {
                                    if (row < adapter.getChannelCount() - 1) {
                                        navigateVertical(row + 1, keyCode);
                                    }

                                }
                                // Paging state lives in the fragment reached through the selection
                                // listener, which must be a TvGuideSelectionListener. A load is
                                // requested only when more pages exist and none is in progress.
                                NewEpgFragment newEpgFragment = ((TvGuideSelectionListener) onItemSelectedListener).fragment;
                                newEpgFragment.pendingLoad = false;
                                if (newEpgFragment.hasMorePages && !newEpgFragment.guideLoading) {
                                    // Page bounds advance by AppConstants.pageRowCount. When that
                                    // would pass pageNumbers.size(), the final page is requested
                                    // with pageEnd clamped to the size and hasMorePages cleared,
                                    // so no further load follows.
                                    if (((newEpgFragment.pageEnd + AppConstants.pageRowCount) < newEpgFragment.pageNumbers.size())) {
                                        Logger2.log("loadMore", (newEpgFragment.pageEnd + AppConstants.pageRowCount) + " == " + newEpgFragment.pageNumbers.size());
                                        newEpgFragment.pageStart = newEpgFragment.pageStart + AppConstants.pageRowCount;
                                        newEpgFragment.pageEnd = newEpgFragment.pageEnd + AppConstants.pageRowCount;
                                        Logger2.log("loadMore1", "Start - " + newEpgFragment.pageStart + " lastIndex " + newEpgFragment.pageEnd);
                                        NewEpgFragment.reloadGuidePage(newEpgFragment, true);


                                    } else {
                                        Logger2.log("loadMore", newEpgFragment.pageNumbers.size() + " == " + newEpgFragment.pageNumbers.size());
                                        newEpgFragment.hasMorePages = false;
                                        newEpgFragment.pageStart = newEpgFragment.pageStart + AppConstants.pageRowCount;
                                        newEpgFragment.pageEnd = newEpgFragment.pageNumbers.size();
                                        Logger2.log("loadMore2", "Start - " + newEpgFragment.pageStart + " lastIndex " + newEpgFragment.pageEnd);

                                        NewEpgFragment.reloadGuidePage(newEpgFragment, true);
                                    }
                                }

                            }

                            break;
                        case KeyEvent.KEYCODE_DPAD_UP:
                            if (row > 0) {
                                navigateVertical(row - 1, keyCode);
                            }
                            break;
                        // Jumps a screenful down, clamped to the last row: with 6 visible rows and
                        // 20 channels, row 3 goes to 9 and row 16 goes to 19.
                        case KeyEvent.KEYCODE_PAGE_DOWN:
                            if (row != adapter.getChannelCount() - 1) {
                                int keyDown = row;
                                if (keyDown + visibleRowCount < adapter.getChannelCount() - 1) {
                                    keyDown = row + visibleRowCount;
                                } else {
                                    keyDown = adapter.getChannelCount() - 1;
                                }
                                navigateVertical(keyDown, keyCode);
                            }
                            break;
                        case KeyEvent.KEYCODE_PAGE_UP:
                            // Jumps a screenful up, stopping at row 0.
                            if (row != 0) {
                                int keyDown = row - visibleRowCount;
                                if (keyDown <= 0) {
                                    keyDown = 0;
                                }
                                navigateVertical(keyDown, keyCode);
                            }
                            break;
                    }
                }
            }

            // Returns false even after navigating, so the key still reaches the view's default key
            // handling.
            return false;
        }
    }

    /**
     * For up and down while the selected programme airs now, the target column is what airs now in
     * the new row, and ctrl (true for programmes of an hour or more) lets selectCell slide the
     * window. Page keys and every other case use focusTimeMillis without sliding. A programme must
     * already be selected.
     */
    public void navigateVertical(final int newRow, final int keyCode) {
        if (adapter != null && adapter.getChannelCount() > 0) {
            // 3,600,000 ms is one hour.
            boolean ctrl = (selectedEvent.getEndTime() - selectedEvent.getStartTime() >= 3600000);
            if (currentTimeMillis > selectedEvent.getStartTime() && currentTimeMillis < selectedEvent.getEndTime() &&
                    (keyCode == KeyEvent.KEYCODE_DPAD_DOWN || keyCode == KeyEvent.KEYCODE_DPAD_UP)) {
                selectCell(newRow, findColumnInRow(newRow, currentTimeMillis), ctrl);
            } else {
                selectCell(newRow, findColumnInRow(newRow, focusTimeMillis), false);
            }
        }
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setShowSelection(boolean showSelection) {
        this.showSelection = showSelection;
    }

    /**
     * A new size changes how many rows fit and the pixel scale, so the window, visible rows and
     * selection are recomputed.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refreshTimeWindow();
    }

    /**
     * Gaining focus turns the selection highlight back on.
     */
    @Override
    public boolean requestFocus(int direction, Rect previouslyFocusedRect) {
        setShowSelection(true);
        return super.requestFocus(direction, previouslyFocusedRect);
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public KeyHandler keyHandler;

    /**
     * keyHandler always stays the registered listener. Any other listener passed here becomes its
     * externalKeyListener and is consulted first; passing null clears it.
     */
    @Override
    public void setOnKeyListener(OnKeyListener l) {
        if (keyHandler != l) {
            keyHandler.externalKeyListener = l;
        }
        super.setOnKeyListener(keyHandler);
    }

    /**
     * If the selected programme has not fully ended by the new landing time, past programmes are
     * only trimmed and the view redrawn. Otherwise the selection has scrolled out of the window:
     * the programme airing now in the selected row is fetched before trimming and made the
     * selection. The column given to the fragment is looked up again after trimming, so it indexes
     * the trimmed row. A programme must already be selected.
     */
    public void refreshSelection() {
        refreshTimeWindow();

        if (!(selectedEvent.getStartTime() <= landingTimeMillis && selectedEvent.getEndTime() <= landingTimeMillis)) {
            adapter.trimPastPrograms();
            invalidate();
            requestLayout();
            return;
        }

        ProgramInfo event = adapter.getProgram(getSelectRow(), getColumnAtTime(currentTimeMillis));

        // Trim failures are logged and the reselection continues.
        try {
            adapter.trimPastPrograms();
        } catch (Exception e) {
            Logger2.log("EpgSelection", "exception" + e.getMessage());
        }

        updateTimeScale();
        if (adapter != null && adapter.getChannelCount() > 0) {
            if (event != null) {
                selectedEvent = event;

                if (onItemSelectedListener != null) {
                    final int row = getSelectRow();
                    final int column = getColumnAtTime(currentTimeMillis);
                    NewEpgFragment fragment = ((TvGuideSelectionListener) onItemSelectedListener).fragment;
                    fragment.selectedRow = row;
                    fragment.selectedColumn = column;
                }
                invalidate();
                requestLayout();
            }
        }
        invalidate();
        requestLayout();
    }


    /**
     * Rebuilds the window from the clock. The anchor time is rounded down to a slot boundary
     * (14:47 becomes 14:30 on a grid aligned at whole and half hours), the right edge is one
     * window later, and landingTimeMillis becomes the left edge. It also recomputes
     * visibleRowCount and ends by reapplying the selection, picking the programme airing now when
     * none is selected.
     */
    public final void refreshTimeWindow() {


        if (!todaySelected) {
            // For another day, the anchor is that day at the current hour and minute with seconds
            // cleared, so the window shows the same time of day on the chosen date.
            Date currentDate = new Date(System.currentTimeMillis());
            int hours = currentDate.getHours();
            int minutes = currentDate.getMinutes();

            long currentDateTime = startTime;
            Calendar date = Calendar.getInstance();
            date.setTime(new Date(currentDateTime));
            date.set(Calendar.HOUR_OF_DAY, hours);
            date.set(Calendar.MINUTE, minutes);
            date.set(Calendar.SECOND, 0);
            date.set(Calendar.MILLISECOND, 0);
            startTime = date.getTimeInMillis();

            timeLowerBoundary = startTime - startTime % (timeSlotMillis) - 0L;


        } else {

            startTime = currentTimeMillis;
            timeLowerBoundary = startTime - (startTime % (timeSlotMillis)) - 0L;
            Logger2.log("NearestHalfHour", timeLowerBoundary + "");
        }


        timeUpperBoundary = timeLowerBoundary + windowMillis;
        landingTimeMillis = timeLowerBoundary;


        if (adapter != null) {
            // Counts the rows that fit below the time bar, rounded up so a partly visible row
            // counts: (700 − 60) / 101 = 6.3 gives 7.
            visibleRowCount = (int) Math.ceil((float) (getMeasuredHeight() - timeBarHeight) / (itemLayoutHeight + 1));

            if (adapter.getChannelCount() < visibleRowCount) {
                visibleRowCount = adapter.getChannelCount();
            }

            // Keeps the last screen full after the row count or data changed.
            if (firstVisibleRow > adapter.getChannelCount() - visibleRowCount) {
                firstVisibleRow = adapter.getChannelCount() - visibleRowCount;
                ensureRowVisible(getSelectRow());
            }

            // Every visible row is reported through onItemInvisible here.
            if (onItemVisibleChangeListener != null) {
                for (int i = firstVisibleRow; i < firstVisibleRow + visibleRowCount; i++) {
                    onItemVisibleChangeListener.onItemInvisible(i);
                }
            }
        }
        updateSelection(selectedEvent);
    }


    /**
     * Painting order matters: rows, channel cells and programmes first, then the time bar over
     * them, then the now line and LIVE label on top. The row drawing runs inside a try whose
     * exceptions are dropped, so the time bar and now line are still drawn.
     */
    @Override
    public void onDraw(Canvas canvas) {

        drawRect.left = getScrollX();
        drawRect.top = getScrollY();
        drawRect.right = drawRect.left + getWidth();
        drawRect.bottom = drawRect.top + getHeight();
        if (adapter != null && adapter.getChannelCount() > 0) {
            try {
                drawGridLines(canvas, drawRect);
                drawChannels(canvas, drawRect);
                drawEvents(canvas, drawRect);
            } catch (Exception e) {

            }

        }
        // SRC lets the time-bar background replace the row pixels beneath it, even with a
        // transparent colour; it is reset to null after the header cell.
        paint.setXfermode(srcXfermode);

        drawRect.left = getScrollX() + channelItemWidth + 1 + channelColumnWidth;
        drawRect.top = getScrollY();
        drawRect.right = drawRect.left + getWidth();
        drawRect.bottom = drawRect.top + timeBarHeight;

        // The clip keeps labels and divider lines out of the channel columns.
        clipRect.left = getScrollX() + channelItemWidth + 1 + channelColumnWidth;
        clipRect.top = getScrollY();
        clipRect.right = getScrollX() + getWidth();
        clipRect.bottom = clipRect.top + timeBarHeight;
        canvas.save();
        canvas.clipRect(clipRect);
        paint.setColor(timeBarBackground);
        canvas.drawRect(drawRect, paint);
        paint.setColor(getResources().getColor(R.color.white_50));
        paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.epg_time_text_size));
        // hourSystem picks 12-hour labels unless the device uses 24-hour time and 12-hour output
        // is not forced.
        if (hourSystem) {
            dateFormat = timeFormat12;
            if (!date12FormatForcefully && DateFormat.is24HourFormat(getContext())) {
                dateFormat = timeFormat24;
            }

        }
        Paint mDividerPaint = new Paint();
        mDividerPaint.setColor(getResources().getColor(R.color.line_color));

        // Draws one label, tick mark and divider line per slot. With the default 90-minute window
        // and 30-minute slots, labels fall at the left edge, +30 and +60 minutes.
        for (int i = 0; i < windowMillis / timeSlotMillis; i++) {
            Long timeInMills = timeLowerBoundary + (i * timeSlotMillis);
            canvas.drawText(dateFormat.format(timeInMills), timeToX(timeInMills), drawRect.top + ((drawRect.bottom - drawRect.top) / 2) + (textSize / 2), paint);

            canvas.drawText("'", timeToX(timeInMills), drawRect.top + ((drawRect.bottom - drawRect.top) / 2) + (textSize / 2) + getResources().getDimensionPixelOffset(R.dimen.epg_time_tick_offset), paint);
            canvas.drawLine(timeToX(timeInMills), drawRect.top + ((drawRect.bottom - drawRect.top) / 2) + (textSize / 2) + getResources().getDimensionPixelOffset(R.dimen.epg_time_divider_offset), getResources().getDisplayMetrics().widthPixels, drawRect.top + ((drawRect.bottom - drawRect.top) / 2) + (textSize / 2) + getResources().getDimensionPixelOffset(R.dimen.epg_time_divider_offset), mDividerPaint);
        }
        canvas.restore();

        // Header cell above the channel columns, filled with the time-bar background and a blank
        // centred label.
        drawRect.left = getScrollX();
        drawRect.top = getScrollY();
        drawRect.right = drawRect.left + channelItemWidth + channelColumnWidth + 1;
        drawRect.bottom = drawRect.top + timeBarHeight;

        paint.setColor(timeBarBackground);
        canvas.drawRect(drawRect, paint);
        paint.setColor(timeBarTextColor);
        paint.setTextSize(textSize);
        paint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(" ", drawRect.left + ((drawRect.right - drawRect.left) / 2), drawRect.top + ((drawRect.bottom - drawRect.top) / 2) + (textSize / 2), paint);
        paint.setTextAlign(Paint.Align.LEFT);

        // Returns to normal blending for the now line and LIVE label.
        paint.setXfermode(null);


        final Long currentTime = currentTimeMillis;

        // The now line is drawn only when the clock lies in [timeLowerBoundary,
        // timeUpperBoundary); the flag records this for refreshRunnable and selectCell.
        if (currentTime >= timeLowerBoundary &&
                currentTime < timeUpperBoundary) {
            nowLineVisible = true;
            drawRect.left = timeToX(currentTime);
            // drawRect.bottom still holds the header's bottom edge, scrollY + timeBarHeight, so
            // the line starts half a marker height above the rows and runs one view height down.
            drawRect.top = drawRect.bottom - (liveMarkerHeight / 2);
            drawRect.right = drawRect.left + liveLineWidth;
            drawRect.bottom = drawRect.top + getHeight();
            paint.setColor(timeBarLineColor);
            if (showDottedLineBar) {

                Paint pp = new Paint();
                pp.setStrokeWidth(1.1f);
                pp.setColor(timeBarLineColor);
                pp.setStyle(Paint.Style.FILL_AND_STROKE);
                pp.setStrokeCap(Paint.Cap.ROUND);
                pp.setPathEffect(new DashPathEffect(new float[]{5, 5}, -4.5f));
                canvas.drawRect(drawRect, pp);

            } else {
                canvas.drawRect(drawRect, paint);
            }

            // The LIVE badge is placed around the now line's x using resource offsets and filled
            // with the time-bar line colour still set on paint.
            drawRect.left = (timeToX(currentTimeMillis) - (liveMarkerWidth / 2)) + liveMarkerOffset
                    + getResources().getDimensionPixelOffset(R.dimen.epg_live_label_left_offset);
            drawRect.bottom = getScrollY() + timeBarHeight - liveLabelTopMargin
                    + getResources().getDimensionPixelOffset(R.dimen.epg_live_label_bottom_offset);
            drawRect.top = drawRect.bottom - liveLabelBottomMargin - (liveMarkerHeight / 2) - timeLineTopMargin
                    + getResources().getDimensionPixelOffset(R.dimen.epg_live_label_top_offset);
            drawRect.right = drawRect.left + getResources().getDimensionPixelOffset(R.dimen.epg_live_label_width);

            canvas.drawRoundRect(drawRect.left, drawRect.top, drawRect.right, drawRect.bottom, 3, 3, paint);
            paint.setColor(liveTextColor);
            paint.setTextSize(liveTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("LIVE", drawRect.left + ((drawRect.right - drawRect.left) / 2), drawRect.top + ((drawRect.bottom - drawRect.top) / 2) + (liveMarkerHeight / 2), paint);
            paint.setTextAlign(Paint.Align.LEFT);
        } else {
            nowLineVisible = false;
        }
    }

    /**
     * drawRect.left is still the scroll x set by onDraw. One horizontal line is drawn at the top
     * of each visible row, then a vertical line separating the channel columns from the
     * programmes.
     */
    public final void drawGridLines(Canvas canvas, final Rect drawRect) {
        paint.setColor(eventLineColor);
        for (int i = 0; i < visibleRowCount; i++) {
            drawRect.top = getRowY(i);
            drawRect.right = drawRect.left + getWidth();
            canvas.drawLine(drawRect.left, drawRect.top, drawRect.right, drawRect.top, paint);
        }
        canvas.drawLine(getScrollX() + channelItemWidth + channelColumnWidth, getScrollY() + timeBarHeight, getScrollX() + channelItemWidth + channelColumnWidth, getScrollY() + timeBarHeight + getHeight(), paint);
    }


    /**
     * Draws one channel cell per visible row for adapter rows firstVisibleRow + i, in one of two
     * layouts chosen by showChannelImage.
     */
    public final void drawChannels(Canvas canvas, final Rect channelRect) {
        textBoundsRect.left = getScrollX();
        textBoundsRect.top = getScrollY();
        textBoundsRect.right = channelRect.left + channelItemWidth;
        textBoundsRect.bottom = textBoundsRect.top + getHeight();
        if (showChannelImage) {
            for (int i = 0; i < visibleRowCount; i++) {
                channelRect.left = getScrollX();
                channelRect.top = getRowY(i);
                channelRect.right = channelRect.left + channelColumnWidth;
                channelRect.bottom = channelRect.top + itemLayoutHeight;
                // A fresh Paint per row shadows the field, so the second column below uses
                // this.paint explicitly.
                Paint paint = new Paint();
                paint.setColor(channelNumberColor);
                int currentRowPosition = i + firstVisibleRow;

                if (currentRowPosition == getSelectRow() && showSelection) {
                    paint.setColor(getResources().getColor(R.color.tvguide_selected_row_color));
                }

                canvas.drawRect(channelRect, paint);

                paint.setColor(eventLineColor);

                canvas.drawLine(channelRect.left, channelRect.top, channelRect.left, channelRect.bottom, paint);
                final ChannelInfo channel = getChannel(currentRowPosition);
                paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.epg_channel_text_size));
                paint.setTypeface(ResourcesCompat.getFont(getContext(), R.font.lato_bold));
                paint.setColor(Color.WHITE);
                float textY = channelRect.top + ((channelRect.bottom - channelRect.top) / 2);
                // The text of channel.logoUrl is measured so it can be centred both ways in the
                // narrow column.
                paint.getTextBounds(channel.logoUrl, 0, channel.logoUrl.length(), textBoundsRect);
                textY += (textBoundsRect.height() / 2);
                canvas.drawText(channel.logoUrl, channelRect.left + ((channelRect.right - channelRect.left) / 2) - (textBoundsRect.width() / 2), textY, paint);

                channelRect.left = getScrollX() + channelColumnWidth;
                channelRect.top = getRowY(i);
                channelRect.right = channelRect.left + channelItemWidth;
                channelRect.bottom = channelRect.top + itemLayoutHeight;
                this.paint.setColor(eventLineColor);
                canvas.drawLine(channelRect.left, channelRect.top, channelRect.left, channelRect.bottom, this.paint);
                this.paint.setColor(getResources().getColor(R.color.tvguide_bg_color));
                int rowPosition = firstVisibleRow + i;
                if (rowPosition == getSelectRow()) {
                    this.paint.setColor(getResources().getColor(R.color.tvguide_selected_row_color));
                }
                canvas.drawRect(channelRect, this.paint);
                final ChannelInfo marker = getChannel(rowPosition);
                String markerName = marker.subtitle;
                // Logos are keyed by title and drawn from the cache when present. Otherwise a load
                // of marker.subtitle into a GridCellTarget is started once per title, passing the
                // smaller of channelItemWidth and itemLayoutHeight as both width and height.
                if (channelBitmapCache.containsKey(marker.title)) {
                    final Bitmap bitmap = channelBitmapCache.get(marker.title);
                    // Letterboxing keeps the logo's proportions. For a 200×100 cell, a 400×100
                    // logo (ratio 0.25) gets margins of (100 − 200 × 0.25) / 2 = 25 and is drawn
                    // 200×50. A 100×200 logo (ratio 2) gets side margins of (200 − 100 / 2) / 2 =
                    // 75, leaving 50×100.
                    if (channelImageAspectRatio) {
                        final int bitmapWidth = bitmap.getWidth();
                        final int bitmapHeight = bitmap.getHeight();
                        final float aspectRatio = (float) bitmapHeight / bitmapWidth;
                        final int channelWidth = channelRect.right - channelRect.left;
                        final int channelHeight = channelRect.bottom - channelRect.top;
                        if (bitmapWidth > bitmapHeight) {
                            int margin = (int) (channelHeight - (channelWidth * aspectRatio)) / 2;
                            channelRect.top += margin;
                            channelRect.bottom -= margin;
                        } else if (bitmapWidth <= bitmapHeight) {
                            int margin = (int) (channelWidth - (channelHeight / aspectRatio)) / 2;
                            channelRect.left += margin;
                            channelRect.right -= margin;
                        }
                    }
                    canvas.drawBitmap(bitmap, null, channelRect, null);
                } else {
                    int width = Math.min(channelItemWidth, itemLayoutHeight);
                    if (!channelImageRequests.containsKey(marker.title)) {
                        channelImageRequests.put(marker.title, new GridCellTarget(this, marker));
                        ImageLoader.loadImageTarget(getContext(),
                            markerName, width, width, channelImageRequests.get(marker.title),
                            R.drawable.ic_empty_channel_icon);
                    }
                }
            }
        } else {
            // Text layout: each cell is filled with the selected colour on the selected row, icons
            // are drawn right-aligned, and the title is cut to the space left over.
            for (int i = 0; i < visibleRowCount; i++) {
                channelRect.left = getScrollX();
                channelRect.top = getRowY(i);
                channelRect.right = channelRect.left + channelItemWidth - 1;
                channelRect.bottom = channelRect.top + itemLayoutHeight;
                Boolean recordVisible = false;
                int position = firstVisibleRow + i;

                paint.setColor(itemLayoutColor);
                if (position == selectedRow) {
                    recordVisible = true;
                    paint.setColor(itemLayoutSelectedColor);

                }

                canvas.drawRect(channelRect, paint);
                ChannelInfo channel = getChannel(position);
                boolean playback = channel.isLocked;
                boolean isLive = channel.isLive;
                // The live icon sits at the right edge, moved one icon width plus padding further
                // left when the lock icon also shows.
                if (isLive) {
                    float xPos = channelRect.right - liveIcon.getWidth() - ICON_PADDING;
                    if (playback) {
                        xPos = xPos - ICON_PADDING - liveIcon.getWidth();
                    }
                    float yPos = channelRect.top + (itemLayoutHeight / 2f) - (liveIcon.getHeight() / 2f);
                    canvas.drawBitmap(liveIcon, xPos, yPos, paint);
                }

                // The selected row uses the selected variant of the lock icon.
                if (playback) {
                    float xPos = channelRect.right - playbackIcon.getWidth() - ICON_PADDING;
                    float yPos = channelRect.top + (itemLayoutHeight / 2f) - (playbackIcon.getHeight() / 2f);
                    if (recordVisible)
                        canvas.drawBitmap(playbackSelectedIcon, xPos, yPos, paint);
                    else
                        canvas.drawBitmap(playbackIcon, xPos, yPos, paint);

                }
                String channelName = channel.title;
                if (channelName == null) {
                    channelName = "";
                }
                if (recordVisible) {
                    paint.setColor(channelTextSelectedColor);
                } else {
                    paint.setColor(itemTextColor);
                }

                paint.setTextSize(textSize);
                paint.getTextBounds(channelName, 0, channelName.length(), textBoundsRect);
                // Moves the baseline so the text is centred vertically in the cell.
                channelRect.top += ((channelRect.bottom - channelRect.top) / 2) + (textBoundsRect.height() / 2);
                // Reserves padding on both sides plus the width and padding of each icon shown;
                // with no icons, 30 pixels are reserved.
                int offset = 2 * ICON_PADDING;

                if (isLive) {
                    offset += liveIcon.getWidth() + ICON_PADDING;
                }
                if (playback) {
                    offset += playbackSelectedIcon.getWidth() + ICON_PADDING;
                }
                // breakText counts how many characters fit, and the name is cut there without an
                // ellipsis.
                int width = paint.breakText(channelName,
                    true,
                    (channelRect.right - channelRect.left) - offset,
                    null);
                channelName = channelName.substring(0, width);
                canvas.drawText(channelName, channelRect.left + ICON_PADDING, channelRect.top, paint);

            }
        }
    }

    /**
     * For each visible row, clipped to the row band right of the channel columns, every programme
     * of the row is tested against the window. Each one shown gets a background, an optional icon,
     * a title and, if selected, an outline. The same pass widens the scroll bounds and resets the
     * clock at the end.
     */
    public final void drawEvents(Canvas canvas, final Rect eventRect) {
        for (int i = 0; i < visibleRowCount; i++) {
            clipRect.left = channelItemWidth + channelColumnWidth;
            clipRect.top = getRowY(i);
            clipRect.right = getWidth();
            clipRect.bottom = clipRect.top + itemLayoutHeight;
            canvas.save();
            canvas.clipRect(clipRect);

            int row = i + firstVisibleRow;
            for (int column = 0; column < adapter.getProgramCount(row); column++) {

                final ProgramInfo event = getEvent(row, column);

                // For the first programme of each row, one that began before landingTimeMillis
                // resets the bounds to run from landingTimeMillis to its end; every other
                // programme only widens them.
                if (column == 0) {
                    ProgramInfo initProgram = adapter.getProgram(row, 0);
                    if (initProgram.getStartTime() < landingTimeMillis) {
                        updateTimeBounds(landingTimeMillis, event.getEndTime(), true);
                    } else
                        updateTimeBounds(event.getStartTime(), event.getEndTime(), false);
                } else {
                    updateTimeBounds(event.getStartTime(), event.getEndTime(), false);

                }
                long eventStart = event.getStartTime();
                long eventEnd = event.getEndTime();
                // Drawn when it starts in the window, ends inside it, spans it, or has no valid
                // times at all.
                if (eventStart >= timeLowerBoundary && eventStart <= timeUpperBoundary ||
                        eventEnd > timeLowerBoundary && eventEnd <= timeUpperBoundary ||
                        eventStart <= timeLowerBoundary && eventEnd >= timeUpperBoundary ||
                        eventStart <= 0 && eventEnd <= 0) {
                    boolean selected = true;
                    int rowPosition = i + firstVisibleRow;
                    int selectRow = getSelectRow();
                    Long startTimeMillis = event.getStartTime();
                    Long endTimeMillis = event.getEndTime();
                    // Missing times fall back to the bounds, and a first programme that began
                    // before the landing time is drawn from the landing time.
                    if (startTimeMillis <= 0) {
                        startTimeMillis = minStartTimeMillis;
                    }

                    if (column == 0 && landingTimeMillis > startTimeMillis) {
                        startTimeMillis = landingTimeMillis;
                    }
                    if (endTimeMillis <= 0) {
                        endTimeMillis = maxEndTimeMillis;
                    }
                    eventRect.left = timeToX(startTimeMillis);
                    eventRect.right = timeToX(endTimeMillis) - 1;


                    eventRect.top = getRowY(i);
                    eventRect.bottom = eventRect.top + itemLayoutHeight;
                    paint.setColor(eventLineColor);
                    canvas.drawLine(eventRect.left, eventRect.top, eventRect.left, eventRect.bottom, paint);
                    if (rowPosition == selectRow && showSelection) {
                        paint.setColor(getResources().getColor(R.color.tvguide_selected_row_color));
                    } else {
                        paint.setColor(getResources().getColor(R.color.tvguide_bg_color));
                    }
                    canvas.drawRect(eventRect, paint);

                    // After the background is painted, the content area is pulled in to the window
                    // edges so icon and title stay in view; the right edge is clamped only when
                    // both times are valid.
                    if (startTimeMillis < timeLowerBoundary) {
                        eventRect.left = timeToX(timeLowerBoundary);
                    }
                    if (startTimeMillis > 0 && endTimeMillis > 0 && endTimeMillis > timeUpperBoundary) {
                        eventRect.right = timeToX(timeUpperBoundary);
                        if (event.getStartTime() == minStartTimeMillis) {
                            event.getEndTime();
                        }
                    }

                    // First inner padding; an icon is drawn only when the remaining width exceeds
                    // its width.
                    eventRect.right -= EVENT_ICON_SPACING;
                    eventRect.left += EVENT_ICON_SPACING;
                    if (event.isPlayable()) {
                        if ((eventRect.right - eventRect.left) > recordIcon.getWidth()) {


                            // Programmes already over show the record icon and others the schedule
                            // icon; the text then starts after the icon.
                            if (endTimeMillis < currentTimeMillis) {
                                canvas.drawBitmap(recordIcon, eventRect.left, eventRect.top + (itemLayoutHeight / 2) - (recordIcon.getHeight() / 2), paint);
                                eventRect.left += recordIcon.getWidth() + EVENT_ICON_SPACING;
                            } else {
                                canvas.drawBitmap(scheduleIcon, eventRect.left, eventRect.top + (itemLayoutHeight / 2) - (scheduleIcon.getHeight() / 2), paint);
                                eventRect.left += scheduleIcon.getWidth() + EVENT_ICON_SPACING;
                            }
                        }
                    }
                    if (event == selectedEvent) {
                        paint.setColor(eventTextSelectedColor);
                    } else if (rowPosition == selectRow) {
                        paint.setColor(itemTextSelectedColor);
                    } else {
                        paint.setColor(itemTextColor);
                    }

                    paint.setTextSize(textSize);
                    // Vertical centring uses bounds measured at textSize, while the width fit
                    // below uses the epg_event_text_size dimension.
                    paint.getTextBounds(event.getName(), 0, event.getName().length(), textBoundsRect);
                    eventRect.top += ((eventRect.bottom - eventRect.top) / 2) + (textBoundsRect.height() / 2);
                    String eventTitle = event.getName();
                    paint.setTextSize(getResources().getDimensionPixelSize(R.dimen.epg_event_text_size));
                    float textWidth = paint.measureText(eventTitle);
                    float elipseWidth = paint.measureText("...");
                    eventRect.right -= EVENT_ICON_SPACING;
                    eventRect.left += EVENT_ICON_SPACING;
                    float availableWidth = eventRect.right - eventRect.left;
                    // Titles that are too wide are cut to leave room for "...". With 200 pixels
                    // free, a 260-pixel title and a 15-pixel ellipsis, breakText fits the title
                    // into 185 pixels; if the ellipsis alone does not fit, only "..." is drawn.
                    if (textWidth > availableWidth) {
                        // Minus elipsewidth.
                        availableWidth -= elipseWidth;
                        // Check width is positive.
                        if (availableWidth > 0) {
                            int width = paint.breakText(eventTitle, true, availableWidth, null);
                            eventTitle = eventTitle.substring(0, width) + "...";
                            selected = true;
                        } else {
                            eventTitle = "...";
                            selected = true;
                        }
                    }
                    if (selected) {
                        // The title colour is chosen here, after the earlier choice: white on the
                        // selected row when selection is shown and the programme is not
                        // restricted, epg_background for restricted programmes, and white_50
                        // otherwise.
                        if (rowPosition == selectedRow && showSelection && !event.isRestricted()) {
                            paint.setColor(getResources().getColor(R.color.white));
                        } else {
                            if (event.isRestricted())
                                paint.setColor(getResources().getColor(R.color.epg_background));
                            else
                                paint.setColor(getResources().getColor(R.color.white_50));
                        }
                        canvas.drawText(eventTitle, eventRect.left, eventRect.top, paint);
                    }
                    // The outline uses the unclamped start and end, so a programme extending past
                    // the window is outlined to its full extent, cut only by the row clip.
                    if (event == selectedEvent && showSelection) {
                        strokePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.epg_selection_stroke_width));
                        strokePaint.setColor(getResources().getColor(R.color.epg_selector_color));
                        strokePaint.setStyle(Paint.Style.STROKE);
                        eventRect.right = timeToX(endTimeMillis);
                        eventRect.left = timeToX(startTimeMillis);
                        eventRect.top = getRowY(i);
                        eventRect.bottom = eventRect.top + itemLayoutHeight;
                        canvas.drawRect(eventRect.left, (float) (eventRect.top + 3.5), eventRect.right - 4,
                                eventRect.bottom - 4, strokePaint);
                    }
                }
            }
            canvas.restore();
        }
        // Resets the view clock to the system clock after each draw, replacing refreshRunnable's
        // 30-second steps.
        currentTimeMillis = System.currentTimeMillis();

    }

    /**
     * The next drawEvents pass overwrites this value.
     */
    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    /**
     * Read only when todaySelected is false, and adjusted by refreshTimeWindow itself.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Controls the DPAD_DOWN paging threshold.
     */
    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        Logger2.log("rowCount", this.loadMore + " setLoadMore");
    }

    public void setTodaySelected(boolean todaySelected) {
        this.todaySelected = todaySelected;
    }

    /**
     * Marker type with no methods; code here casts implementations to TvGuideSelectionListener to
     * reach its fragment.
     */
    public interface OnItemSelectedListener {
    }

    /**
     * Called on DPAD_CENTER with the selected row and column; the boxed Void return lets
     * implementations return null.
     */
    public interface OnItemClickListener {
        Void onItemClick(int row, int column);
    }

    /**
     * Row numbers are adapter rows; refreshTimeWindow and selectCell decide which of the two
     * methods each change goes to.
     */
    @SuppressWarnings("UnusedDeclaration")
    public interface OnItemVisibleChangeListener {
        Void onItemVisible(int rowNumber);

        Void onItemInvisible(int rowNumber);
    }
}
