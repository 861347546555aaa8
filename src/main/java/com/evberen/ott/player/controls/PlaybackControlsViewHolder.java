/*
 * Holds the views of one player controls row: the description dock, the progress area with seek
 * bar and time labels, and the action buttons. The constructor finds each view, attaches the
 * presenter's key, click and checked listeners plus focus styling, and applies the saved
 * closed-caption preference. updateProgress and setDuration keep the seek bar on a 0 to
 * Integer.MAX_VALUE scale, where progress is the played fraction of duration. PlaybackControlsRow
 * reaches this holder through its controller.
 */
package com.evberen.ott.player.controls;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ToggleButton;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.AppCompatTextView;

import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.card.PlayItemDescriptionPresenter;
import com.evberen.ott.card.PlayItemViewHolder;
import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.RowPresenter;

/**
 * A ViewHolder for {@link PlaybackControlsRow}s.
 */
public class PlaybackControlsViewHolder extends RowPresenter.ViewHolder {
    public final PlaybackControlsPresenter presenter;
    public final ViewGroup descriptionDock;
    public final View spacer;
    public final PlayItemViewHolder description;

    public final FrameLayout progressDock;
    public final AppCompatTextView startTimeView;
    public final AppCompatTextView currentTimeView;
    public final AppCompatTextView totalTimeView;
    public final AppCompatSeekBar seekBar;

    public final AppCompatButton goLiveButton;
    public final AppCompatButton startOverButton;
    public final AppCompatButton lastChannelButton;
    public final AppCompatButton nextEpisodeButton;
    public final AppCompatButton recButton;
    public final ToggleButton ccButton;
    public final AppCompatButton infoButton;
    public final AppCompatTextView recTextView;
    public final AppCompatTextView ccTextView;
    public final AppCompatTextView infoTextView;
    public boolean isSeekable;

    /**
     * Starts at -1, so the first position passed to updateProgress, even 0, always updates the
     * time label.
     */
    public long currentPosition = -1;
    public long duration = -1;
    /**
     * Reused on each call, since formatTime clears the builder before writing.
     */
    public StringBuilder totalTimeBuilder = new StringBuilder();
    public StringBuilder currentTimeBuilder = new StringBuilder();
    public boolean isLiveStream = false;
    public boolean upNextEnabled;

    /**
     * Receives this holder. The presenter hands it to the bound row as aController.
     */
    public final PlayerUiUpdater controller = new PlayerUiUpdater(this);

    /**
     * Attached to the rec, cc and info buttons in the constructor.
     */
    public View.OnFocusChangeListener focusListener = new FocusHighlighter(this);
    public Drawable scheduledBg;
    public Drawable recordedBg;
    public Drawable recordBg;


    public PlaybackControlsViewHolder(PlaybackControlsPresenter presenter, View rootView, PlayItemDescriptionPresenter descriptionPresenter) {
        super(rootView);
        this.presenter = presenter;

        Resources resources = rootView.getContext().getResources();
        scheduledBg = resources.getDrawable(R.drawable.ic_rec_scheduled_btn_bg);
        recordedBg = resources.getDrawable(R.drawable.ic_rec_recoreded_btn_bg);
        recordBg = resources.getDrawable(R.drawable.player_rec_button_bg);

        descriptionDock = (ViewGroup) rootView.findViewById(R.id.description_dock);
        spacer = rootView.findViewById(com.evberen.ottsdk.R.id.spacer);
        rootView.findViewById(R.id.bottom_spacer);

        // With no description presenter the dock stays empty and description is null, which the
        // presenter checks before binding.
        description = descriptionPresenter == null ? null : descriptionPresenter.onCreateViewHolder(descriptionDock);
        if (description != null) {
            descriptionDock.addView(description.view);
        }

        progressDock = (FrameLayout) rootView.findViewById(R.id.progress_dock);
        startTimeView = (AppCompatTextView) rootView.findViewById(R.id.start_time);
        currentTimeView = (AppCompatTextView) rootView.findViewById(R.id.current_time);
        totalTimeView = (AppCompatTextView) rootView.findViewById(R.id.total_time);
        seekBar = (AppCompatSeekBar) rootView.findViewById(R.id.seekBar);

        startTimeView.setVisibility(View.GONE);

        goLiveButton=(AppCompatButton)rootView.findViewById(R.id.go_live);
        startOverButton = (AppCompatButton) rootView.findViewById(R.id.start_over);
        lastChannelButton = (AppCompatButton) rootView.findViewById(R.id.last_ch);
        nextEpisodeButton = (AppCompatButton) rootView.findViewById(R.id.next_episode);
        recButton = (AppCompatButton) rootView.findViewById(R.id.rec_button);
        ccButton = (ToggleButton) rootView.findViewById(R.id.cc_button);
        infoButton = (AppCompatButton) rootView.findViewById(R.id.info_button);
        recTextView = (AppCompatTextView) rootView.findViewById(R.id.rec_tv);
        ccTextView = (AppCompatTextView) rootView.findViewById(R.id.cc_tv);
        infoTextView = (AppCompatTextView) rootView.findViewById(R.id.info_tv);

        // Set before the preference check below, so restoring the closed-caption state also fires
        // ccCheckedListener when one is set.
        ccButton.setOnCheckedChangeListener(presenter.ccCheckedListener);
        final Drawable seekerThumb = resources.getDrawable(R.drawable.player_ic_seeker_focus, null);
        final Drawable unseekerThumb = resources.getDrawable(R.drawable.player_ic_seeker, null);

        recButton.setOnFocusChangeListener(focusListener);
        ccButton.setOnFocusChangeListener(focusListener);
        infoButton.setOnFocusChangeListener(focusListener);
        // The focused seek bar shows the focus thumb at full opacity. Unfocused, it shows the
        // plain thumb at half opacity.
        seekBar.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus){
                seekBar.setThumb(seekerThumb);
                seekBar.setAlpha(1.0f);
            }else {
                seekBar.setThumb(unseekerThumb);
                seekBar.setAlpha(0.5f);
            }
        });
        SharedPreferences pref = AppPreferences.getInstance(rootView.getContext()).preferences;
        // Only a stored true changes the button; otherwise it keeps the checked state it was
        // inflated with.
        if (Boolean.valueOf(pref.getBoolean("pref_key_closed_caption", false))) {
            ccButton.setChecked(true);
        }

        // Key and click listeners are read from the presenter at this point, so they must be
        // assigned before createRowViewHolder runs. A null value leaves the view without that
        // listener.
        seekBar.setOnKeyListener(presenter.seekBarKeyListener);
        goLiveButton.setOnKeyListener(presenter.buttonKeyListener);
        startOverButton.setOnKeyListener(presenter.buttonKeyListener);
        lastChannelButton.setOnKeyListener(presenter.buttonKeyListener);
        nextEpisodeButton.setOnKeyListener(presenter.buttonKeyListener);
        recButton.setOnKeyListener(presenter.buttonKeyListener);
        ccButton.setOnKeyListener(presenter.buttonKeyListener);
        infoButton.setOnKeyListener(presenter.buttonKeyListener);

        // Each button's tag holds a label, taken from a string resource or from the current text
        // of its label view.
        startOverButton.setTag(resources.getString(R.string.start_over));
        goLiveButton.setTag(resources.getString(R.string.start_over));
        lastChannelButton.setTag(resources.getString(R.string.last_ch));
        nextEpisodeButton.setTag(resources.getString(R.string.next_video));
        recButton.setTag(recTextView.getText());
        ccButton.setTag(ccTextView.getText());
        infoButton.setTag(infoTextView.getText());

        goLiveButton.setOnClickListener(presenter.buttonClickListener);
        startOverButton.setOnClickListener(presenter.buttonClickListener);
        lastChannelButton.setOnClickListener(presenter.buttonClickListener);
        nextEpisodeButton.setOnClickListener(presenter.buttonClickListener);
        recButton.setOnClickListener(presenter.buttonClickListener);
        ccButton.setOnClickListener(presenter.buttonClickListener);
        infoButton.setOnClickListener(presenter.buttonClickListener);
    }

    /**
     * The time label changes only when the position changes, but the seek bar progress is
     * recomputed on every call. For example, 30000 of 120000 ms gives 0.25 × 2147483647 ≈
     * 536870911. A position or duration of 0 or less sets progress to 0.
     */
    public void updateProgress(long positionInMillis) {
        // This assumes that seekBar.setMax(Integer.MAX_VALUE);
        long positionInSeconds = positionInMillis / 1000;
        if (positionInMillis != currentPosition) {
            currentPosition = positionInMillis;
            PlaybackControlsPresenter.formatTime(positionInSeconds, currentTimeBuilder);
            currentTimeView.setText(currentTimeBuilder.toString());
        }
        if (currentPosition > 0 && duration > 0) {

            seekBar.setProgress((int) (((double)currentPosition / duration) * Integer.MAX_VALUE));

        } else {
            seekBar.setProgress(0);

        }
    }

    public void setDuration(long duration) {
        // The live label shows the live string with a dot icon in place of a time, while
        // totalTimeBuilder still receives the formatted duration.
        if (isLiveStream) {
            totalTimeView.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            progressDock.setVisibility(View.VISIBLE);
            totalTimeView.setText(R.string.live);
            totalTimeView.setTextColor(Color.parseColor("#ffffff"));
            totalTimeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.player_live_dot, 0, 0, 0);
            this.duration = duration;
            PlaybackControlsPresenter.formatTime(duration / 1000, totalTimeBuilder);
            // Both branches use Integer.MAX_VALUE as the maximum, which updateProgress and the
            // secondary-progress updates rely on.
            seekBar.setMax(Integer.MAX_VALUE);
        } else {
            // The timed label shows the formatted total; for example, 5400000 ms gives 1:30:00.
            totalTimeView.setTextColor(Color.parseColor("#ffffff"));
            totalTimeView.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.VISIBLE);
            progressDock.setVisibility(View.VISIBLE);
            this.duration = duration;
            PlaybackControlsPresenter.formatTime(duration / 1000, totalTimeBuilder);
            totalTimeView.setText(totalTimeBuilder.toString());
            seekBar.setMax(Integer.MAX_VALUE);
        }
    }
}
