/*
 * Builds and binds the leanback row that shows player controls. createRowViewHolder inflates the
 * layout into a PlaybackControlsViewHolder, and onBindRowViewHolder copies a PlaybackControlsRow's
 * data, duration, live and buffering state into it and links the row to the holder's controller.
 * After a bind the presenter keeps the bound holder's seek bar and buttons, which
 * updateLiveButtons uses. Each holder reads the listener fields in its constructor.
 */
package com.evberen.ott.player.controls;

import android.annotation.SuppressLint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.evberen.ott.card.PlayItemDescriptionPresenter;
import com.evberen.ott.ui.fragment.player.exoplayer.PlaybackControlsRowView;
import com.evberen.ottsdk.model.ContentPage;
import com.evberen.ottsdk.model.PageInfo;
import com.evberen.scope.tvapp.R;

import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.RowPresenter;

import java.util.Calendar;

/**
 * A {@link RowPresenter} for a {@link PlaybackControlsRow}.
 */
@SuppressLint("SetTextI18n")
public class PlaybackControlsPresenter extends RowPresenter {
	public boolean isLiveContent=false;
	public PlayItemDescriptionPresenter infoProvider;

	/**
	 * infoProvider may be null. Holders are then built without a description view, and onRowViewDetachedFromWindow skips the
	 * description cleanup.
	 */
	public PlaybackControlsPresenter(PlayItemDescriptionPresenter infoProvider) {
		setHeaderPresenter(null);
		setSelectEffectEnabled(false);
		this.infoProvider = infoProvider;
	}

	/**
	 * Overwritten on every bind with the views of the most recently bound holder, and null before
	 * the first bind.
	 */
	public SeekBar seekBar;
	public Button lastChannelButton;
	public Button startOverButton;
	public Button goLiveButton;
	public Button nextEpisodeButton;
	public ToggleButton ccButton;

	/**
	 * Clears sb and writes h:mm:ss, or m:ss under an hour. For example, 3725 gives 1:02:05 and 65
	 * gives 1:05. Negative seconds are not zero-padded, so -5 gives 0:-5.
	 */
	public static void formatTime(long secs, StringBuilder sb) {
		long minutes = (secs / 60);
		long hours = (minutes / 60);
		long seconds = secs - minutes * 60;
		minutes = minutes - hours * 60;
		sb.setLength(0);
		if (hours > 0) {
			sb.append(hours).append(':');
			if (minutes < 10) {
				sb.append('0');
			}
		}
		sb.append(minutes).append(':');
		if (seconds < 10 && seconds > -1) {
			sb.append('0');
		}
		sb.append(seconds);
	}

	/**
	 * Reports every key as not handled.
	 */
	public static boolean handleUnhandledKey(final PlaybackControlsViewHolder vh, KeyEvent event) {
		return false;
	}

	@Override
	public RowPresenter.ViewHolder createRowViewHolder(ViewGroup parent) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.player_playback_controls_row, parent, false);

		PlaybackControlsViewHolder vh = new PlaybackControlsViewHolder(this, v, infoProvider );
		// isLiveStream is still false here, so the holder shows 0:00 as total time and gets its
		// seek bar maximum.
		vh.setDuration(0);
		((PlaybackControlsRowView) vh.view).setOnUnhandledKeyListener(new UnhandledKeyListener(vh));
		return vh;
	}

	@Override
	public void onBindRowViewHolder(final RowPresenter.ViewHolder avh, Object item) {
		super.onBindRowViewHolder(avh, item);
		PlaybackControlsViewHolder vh = (PlaybackControlsViewHolder) avh;
		PlaybackControlsRow row = (PlaybackControlsRow) vh.getRow();
		Object appItem = row.data;
		// A row without data hides the description dock and spacer. With data, the description is
		// bound only if the holder was built with a description presenter.
		if (appItem == null) {
			vh.descriptionDock.setVisibility(View.GONE);
			vh.spacer.setVisibility(View.GONE);
		} else {
			vh.descriptionDock.setVisibility(View.VISIBLE);
			if (vh.description != null) {
				infoProvider.onBindViewHolder(vh.description, row.data);
			}
			vh.spacer.setVisibility(View.VISIBLE);
			if(appItem instanceof ContentPage){
				PageInfo info = ((ContentPage) appItem).getPageInfo();
				if(info != null){
					PageInfo.Attributes attributes = info.getAttributes();
					if(attributes != null){
						// A null or empty isRecorded marks recording as not supported. "true"
						// compares the end time with now, and any other value leaves the recording
						// state unchanged.
						if(attributes.getIsRecorded() != null && !attributes.getIsRecorded().equalsIgnoreCase("")){
							boolean isRecorded = attributes.getIsRecorded().equalsIgnoreCase("true");
							if(isRecorded){
								// getEndTime must hold a whole number, or parseLong throws. It is
								// compared against current milliseconds: an earlier value selects
								// REC_ALREADY, otherwise REC_PROGRESS.
								long endTime = Long.parseLong(attributes.getEndTime());
								Calendar calendar = Calendar.getInstance();
								calendar.setTimeInMillis(System.currentTimeMillis());
								if(endTime < calendar.getTimeInMillis()){
									vh.controller.updateRecordingState(false, "REC_ALREADY");
								}else{
									vh.controller.updateRecordingState(false, "REC_PROGRESS");
								}
							}
						}else{
							vh.controller.updateRecordingState(false, "REC_NOT_SUPPORT");
						}

					}
				}
			}
		}

		seekBar = vh.seekBar;
		lastChannelButton = vh.lastChannelButton;
		goLiveButton = vh.goLiveButton;
		startOverButton=vh.startOverButton;

		nextEpisodeButton = vh.nextEpisodeButton;
		ccButton = vh.ccButton;
		row.aController = vh.controller;
		// Copied before setDuration, which picks the live or timed layout from it.
		vh.isLiveStream = row.isLiveStream;
		vh.setDuration(row.getDuration());
		vh.controller.updateLiveControls(true, row.isLiveStream, row.isBuffering, row.channelName);
		// 0.0 divided by the duration is 0, or NaN when the duration is 0, and both cast to 0, so
		// every bind resets the buffered part of the seek bar.
		vh.seekBar.setSecondaryProgress((int) (((double)0/vh.duration) * Integer.MAX_VALUE));
	}

	@Override
	public void onRowViewAttachedToWindow(RowPresenter.ViewHolder holder) {
		// Nothing to do when the row view is attached.
	}

	@Override
	public void onRowViewDetachedFromWindow(RowPresenter.ViewHolder holder) {
		super.onRowViewDetachedFromWindow(holder);
		if(infoProvider!= null) {
			PlaybackControlsViewHolder vh = (PlaybackControlsViewHolder) holder;
			// Each holder builds description from infoProvider, so description is present whenever
			// infoProvider is.
			Presenter.cancelAnimationsRecursive(vh.description.view);
		}
	}

	@Override
	public void onRowViewSelected(RowPresenter.ViewHolder holder, boolean selected) {
		super.onRowViewSelected(holder, selected);
		// Notify the row's selection listener.
		if (selected) {
			PlaybackControlsViewHolder vh = (PlaybackControlsViewHolder) holder;
			// The listener gets null for the item view holder and the item, with the row as the
			// row argument.
			if (vh.isSelected()) {
				androidx.leanback.widget.BaseOnItemViewSelectedListener listener = vh.getOnItemViewSelectedListener();
				if (listener != null) {
					listener.onItemSelected(null, null, vh, vh.getRow());
				}
			}
		}
	}

	@Override
	public void onUnbindRowViewHolder(RowPresenter.ViewHolder holder) {
		super.onUnbindRowViewHolder(holder);
	}

	public void updateLiveButtons(boolean isPlayingLive){
		// startOverButton and goLiveButton come from the last bind, so this must run after
		// onBindRowViewHolder. Live content playing live shows start-over, live content not
		// playing live shows go-live, and non-live content hides both.
		if(isLiveContent)
		{
			if(isPlayingLive)
			{
				startOverButton.setVisibility(View.VISIBLE);
				goLiveButton.setVisibility(View.GONE);
			}else{
				startOverButton.setVisibility(View.GONE);
				goLiveButton.setVisibility(View.VISIBLE);
			}
		}else{
			startOverButton.setVisibility(View.GONE);
			goLiveButton.setVisibility(View.GONE);
		}
	}

	// Listeners that each view holder attaches to its controls.
	public CompoundButton.OnCheckedChangeListener ccCheckedListener;
	/**
	 * Assigning these after a holder is built does not reach that holder.
	 */
	public View.OnKeyListener seekBarKeyListener;
	public View.OnKeyListener buttonKeyListener;
	public View.OnClickListener buttonClickListener;
}
