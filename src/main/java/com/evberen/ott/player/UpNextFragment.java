/*
 * Shows the next item to play with a countdown bar over the player. onAttach takes the card and
 * the countdown length from the arguments. onCreateView binds the poster, texts and cancel button,
 * loads the poster image and starts an UpNextCountDownTimer that moves timerProgress one step per
 * second. Clicking the poster stops the countdown and hides the panel through the host
 * PlayerActivity, while the cancel button only stops it; D-pad down or up on the poster moves to
 * the seek bar or the recommendations.
 */
package com.evberen.ott.player;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;

import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.callbacks.KeyHandler;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ott.ui.fragment.player.exoplayer.ExoPlayerFragment;
import com.evberen.ottsdk.model.Card;
import com.evberen.scope.tvapp.R;

import androidx.fragment.app.FragmentActivity;

public class UpNextFragment extends Fragment {
    public Drawable background;
    /**
     * Milliseconds left as of the latest tick, written by UpNextCountDownTimer.
     */
    public long remainingMillis;
    /**
     * The default is replaced in onAttach by the item_name argument, which getInt returns as 0
     * when absent; onCreateView then turns 0 into 15.
     */
    public int countdownSeconds = 100;
    /**
     * Null whenever no countdown is running; onCreateView reuses a non-null timer rather than
     * making a new one.
     */
    public CountDownTimer countDownTimer = null;

    public FragmentActivity activity;
    public View rootView;
    public Card card;
    private Handler handler = new Handler();
    public ProgressBar timerProgress;
    public int selectedIndex = 0;
    public ImageView posterImage;
    public FrameLayout posterField;
    public FrameLayout focusOverlay;
    public AppCompatTextView titleText, subtitleText;
    public AppCompatButton cancelButton;

    /**
     * Stops the countdown before hiding the panel; the up-next event is logged only when the
     * host's upNextEnabled is set.
     */
    public View.OnClickListener posterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            cancelCountdown();
            if (((PlayerActivity) activity).upNextEnabled) {
                ((PlayerActivity) activity).logUpNextEvent(true);
            }
            ((PlayerActivity) activity).hideUpNext();
        }
    };

    public View.OnClickListener cancelClickListener = view -> cancelCountdown();

    public View.OnKeyListener posterKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    ((ExoPlayerFragment) ((PlayerActivity) activity).playerFragment).playerOverlayFragment.focusSeekBar();
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                    ((PlayerActivity) activity).showRecommendation(null);
                }
            }
            // Returning false lets the default D-pad handling run after the extra action.
            return false;
        }
    };

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        background = activity.getResources().getDrawable(R.drawable.frndlytv_icon_light);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = getActivity();
        // getArguments() is dereferenced without a check, and the card must be present because
        // onCreateView reads its display data.
        card = getArguments().getParcelable("genericitem");
        countdownSeconds = getArguments().getInt("item_name");

        KeyHandler keyHandler = (KeyHandler) activity;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_up_next, container, false);

        posterField = rootView.findViewById(R.id.poster_field);
        posterImage = rootView.findViewById(R.id.upNextPlayItemImage);
        titleText = rootView.findViewById(R.id.up_next_play_item_title);
        subtitleText = rootView.findViewById(R.id.up_next_play_item_desc);
        timerProgress = rootView.findViewById(R.id.timer_progress);
        focusOverlay = rootView.findViewById(R.id.focus_overlay);
        cancelButton = rootView.findViewById(R.id.cancel_action);

        posterField.setOnClickListener(posterClickListener);
        posterField.setOnKeyListener(posterKeyListener);
        cancelButton.setOnClickListener(cancelClickListener);

        // The overlay behind the poster shows the focused shadow drawable while the poster has
        // focus and the default drawable otherwise.
        posterField.setOnFocusChangeListener(((view, b) -> focusOverlay.setBackground(getResources().getDrawable(b ?
                R.drawable.card_bg_focused_state_shadows : R.drawable.card_bg_default_state))));

        titleText.setText(card.getDisplay().getTitle());
        subtitleText.setText(card.getDisplay().getSubtitle1());

        // onCreateView runs before onActivityCreated, so on first creation background is still
        // null here and is loaded now; Glide below shows it as the placeholder while the poster
        // loads and as the error image if loading fails.
        if (background == null) {
            background = activity.getResources().getDrawable(R.drawable.frndlytv_icon_light);
        }

        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(activity)
                .load(ApiUtils.getSdk(activity).getMediaManager()
                        .getImageAbsolutePath(card.getDisplay().getImageUrl()))
                .error(background))
                .placeholder(background))
                .into(posterImage);

        // Example: a missing item_name gives 0, so the bar's maximum becomes 15 and the timer runs
        // 15000 ms with a tick every 1000 ms.
        countdownSeconds = (countdownSeconds == 0) ? 15 : countdownSeconds;

        if (timerProgress != null) {
            timerProgress.setMax(countdownSeconds);
        }

        // A timer kept from an earlier view is reused, and start() restarts it from its full
        // length.
        if (countDownTimer == null) {
            countDownTimer = new UpNextCountDownTimer(this,
                    countdownSeconds * 1000, 1000);
        }
        countDownTimer.start();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelCountdown();
        countDownTimer = null;
    }

    public void requestPosterFocus() {
        posterField.requestFocus();
    }

    public void cancelCountdown() {
        // Resets the bar before stopping and dropping the timer; timerProgress must already be
        // bound by onCreateView.
        timerProgress.setProgress(0);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
