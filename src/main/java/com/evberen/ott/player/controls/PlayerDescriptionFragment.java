/*
 * A player fragment that shows the current channel's title, description, number and logo. setData
 * fills these from a display-data array and restarts a 7-second inactivity timer. changeChannel
 * asks the media manager for the adjacent channel, fills the views from the returned Card, and
 * restarts either the switch timer or the next-channel timer. A coach tooltip appears until a
 * preference records that it was seen. refreshCard decides whether a live player card opens an
 * external app via deep link or plays inside PlayerActivity. The host activity must be a
 * PlayerActivity, because several paths cast it.
 */
package com.evberen.ott.player.controls;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.analytics.ContentType;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.FeatureFlags;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.PlayerHelper;
import com.evberen.ott.ui.activity.PlayerActivity;
import com.evberen.ottsdk.enums.Device;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.Card;
import com.evberen.ottsdk.model.Networks;
import com.evberen.scope.tvapp.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

public class PlayerDescriptionFragment extends androidx.fragment.app.Fragment {

    public final String logTag = PlayerDescriptionFragment.class.getSimpleName();

    public View rootView;

    public TextView titleView, descriptionView, numberView;
    public ImageView imageView;
    public MediaCatalogManager mediaManager;

    public FragmentActivity activity;

    public String channelNumber;

    public String channelPath;
    /**
     * When null, changeChannel does nothing. It is set from data[6] in setData and from each Card
     * returned by changeChannel.
     */
    public Integer channelId;
    public RequestManager imageLoader;
    /**
     * The three timers are created lazily and then reused. Restarting one cancels it first, so at
     * most one countdown per timer runs at a time.
     */
    public CountDownTimer setDataTimer = null;
    public CountDownTimer channelSwitchTimer = null;
    public CountDownTimer nextChannelTimer = null;
    /**
     * This gives an InactivityTimer of 7 × 1000 = 7000 ms with 1000 ms ticks.
     */
    public int descriptionTimeoutSeconds = 7;
    /**
     * This gives a RetryTimer of 1 × 1000 = 1000 ms with 1000 ms ticks.
     */
    public int channelSwitchSeconds = 1; // seconds delay
    /**
     * The ResetTimer runs 300 ms with 100 ms ticks.
     */
    public int nextChannelDelayMs = 300;

    public String sourceTag;

    /**
     * When true, onCoachDismiss skips saving the preference and turning off the overlay.
     */
    public boolean dismissed;

    public LinearLayout channelDetailLayout;
    public SimpleTooltip coachTooltip;

    public Card currentCard;

    public PlayerDescriptionFragment() {
        dismissed = false;
    }

    /**
     * Calling cancel and then start restarts the full 1000 ms countdown. Calls 600 ms apart
     * therefore keep pushing its finish back, so it fires only 1000 ms after the last call.
     */
    public final void restartSwitchTimer() {
        if (channelSwitchTimer == null) {
            channelSwitchTimer = new RetryTimer(this, channelSwitchSeconds * 1000, 1000);
        } else {
            channelSwitchTimer.cancel();
        }
        channelSwitchTimer.start();
    }

    /**
     * Works the same way with the 300 ms ResetTimer. Each call restarts the full delay.
     */
    public final void restartNextChannelTimer() {
        if (nextChannelTimer == null) {
            nextChannelTimer = new ResetTimer(this, nextChannelDelayMs, 100);
        } else {
            nextChannelTimer.cancel();
        }
        nextChannelTimer.start();
    }

    @Override
    public void onAttach(Activity a) {
        super.onAttach(a);
        // This cached activity is used by onCreateView for Glide and the SDK, and by every
        // preference read and cast later.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.player_live_item_description, container, false);
        titleView = rootView.findViewById(R.id.play_item_title);
        descriptionView = rootView.findViewById(R.id.play_item_description);
        numberView = rootView.findViewById(R.id.play_item_number);
        imageView = rootView.findViewById(R.id.play_item_image);
        channelDetailLayout = rootView.findViewById(R.id.channel_detail);
        // Glide requests are tied to the activity's lifecycle.
        imageLoader = Glide.with(activity);
        mediaManager = ApiUtils.getSdk(activity).getMediaManager();

        rootView.setVisibility(View.VISIBLE);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each timer is also nulled, so a later restart builds a new instance instead of reusing a
        // cancelled one.
        if (setDataTimer != null){
            setDataTimer.cancel();
            setDataTimer = null;
        }
        if (channelSwitchTimer != null){
            channelSwitchTimer.cancel();
            channelSwitchTimer = null;
        }
        if (nextChannelTimer != null){
            nextChannelTimer.cancel();
            nextChannelTimer = null;
        }
        setDataTimer = null;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Only setDataTimer and channelSwitchTimer are cancelled here; nextChannelTimer keeps
        // running until onDestroy.
        if (setDataTimer != null){
            setDataTimer.cancel();
            setDataTimer = null;
        }
        if (channelSwitchTimer != null){
            channelSwitchTimer.cancel();
            channelSwitchTimer = null;
        }
        setDataTimer = null;
    }

    @SuppressLint("SetTextI18n")
    public void setData(Object item, String tag) {
        Logger2.debug(logTag, "#setData");
        // Indices used from the array: 0 is the image path, 1 the title, 2 the description, 5 the
        // channel number and 6 the channel id. An empty title, number or id keeps the previous
        // value, while an empty description hides the view.
        String[] data = PlayerHelper.getPageDisplayData(item);
        if (titleView != null) {
            if (!data[1].isEmpty())
                titleView.setText(data[1]);
        }
        if (!data[2].isEmpty()) {
            if (descriptionView != null) {
                descriptionView.setText(data[2]);
                descriptionView.setVisibility(View.VISIBLE);
            }
            else if (descriptionView != null){
                descriptionView.setVisibility(View.GONE);
            }
        } else if (descriptionView != null){
            descriptionView.setVisibility(View.GONE);
        }

        if (!data[5].isEmpty()) {
            channelNumber = data[5];
            if (numberView != null) {
                numberView.setText(channelNumber);
            }
        }

        if (!data[6].isEmpty()) {
            // A non-numeric id throws NumberFormatException out of setData.
            channelId = Integer.parseInt(data[6]);
        }

        // getResources needs an attached fragment, hence the isAdded check before loading the
        // logo.
        if (isAdded() && imageLoader != null && imageView != null){
            imageLoader.load(mediaManager.getImageAbsolutePath(data[0]))
                    .placeholder(getResources().getDrawable(R.drawable.channel_default_image))
                    .error(getResources().getDrawable(R.drawable.channel_default_image))
                    .into(imageView);
        }

        // Every setData call restarts the 7000 ms inactivity countdown from the beginning.
        if (setDataTimer == null) {
            setDataTimer = new InactivityTimer(this, descriptionTimeoutSeconds * 1000, 1000);
        } else {
            setDataTimer.cancel();
        }
        setDataTimer.start();

        // The flag stays false until one of the coach handlers commits true. Until then, each
        // setData posts a check 100 ms later, and the coachTooltip null test stops a second
        // tooltip once one exists.
        Boolean overlayViewed = AppPreferences.getInstance(activity).preferences.getBoolean("pref_key_coach_screen_viewed_player", false);
        if(!overlayViewed) {
            final Handler handler = new Handler();
            handler.postDelayed(() -> {
                if (coachTooltip == null) {
                    showCoachMark();
                }
            }, 100);
        }
    }

    public final void showCoachMark() {
        // The tooltip is shown only when ads are enabled. Any exception while building or showing
        // it is only logged.
        if(FeatureFlags.isAdsEnabled) {
            try {
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                // The tooltip spans the display's full pixel width.
                int width = metrics.widthPixels;
                SimpleTooltip.Builder builder = new SimpleTooltip.Builder(activity);
                builder.anchorView(channelDetailLayout);
                builder.text(R.string.coach_player_text);
                builder.gravity(Gravity.CENTER);
                builder.dismissOnOutsideTouch(false);
                builder.dismissOnInsideTouch(false);
                builder.setWidth(width);
                builder.overlayOffset(0);
                builder.modal(false);
                builder.overlayAlphaRes(R.integer.simpletooltip_overlay_alpha_epg);
                builder.showArrow(false);
                builder.animated(false);
                builder.transparentOverlay(false);
                builder.highlightShape(1);
                builder.contentView(R.layout.highlight_player, R.id.highlight_title);
                builder.focusable(true);
                builder.onDismissListener(this::onCoachDismiss);
                coachTooltip = builder.build();
                // Focus starts on the main highlight button, so remote navigation begins there.
                coachTooltip.findViewById(R.id.highlight_button).requestFocus();
                coachTooltip.findViewById(R.id.highlight_skip).setOnClickListener(this::onCoachSkip);
                coachTooltip.findViewById(R.id.highlight_button).setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int i, KeyEvent event) {
                        // Returning true consumes a digit key-down, so digit presses stop at the
                        // tooltip button. Key-ups and other keys return false and pass on.
                        if(event.getAction()==KeyEvent.ACTION_DOWN){
                            //noinspection RedundantIfStatement
                            if(((PlayerActivity) activity).isDigitKeyCode(event.getKeyCode())){
                                return true;
                            }
                            else return false;
                        }
                        return false;
                    }
                });
                coachTooltip.findViewById(R.id.highlight_skip).setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int i, KeyEvent event) {
                        if(event.getAction()==KeyEvent.ACTION_DOWN){
                            //noinspection RedundantIfStatement
                            if(((PlayerActivity) activity).isDigitKeyCode(event.getKeyCode())){
                                return true;
                            }
                            else return false;
                        }
                        return false;
                    }
                });
                coachTooltip.findViewById(R.id.highlight_button).setOnClickListener(this::onCoachButtonClick);
                coachTooltip.show();
            } catch (Exception e) {
                Logger2.log(logTag, e.getMessage() + " Coach screen Exception");
            }
        }
    }

    /**
     * Saves the coach-seen flag and turns off the live overlay. Failures from the cast or
     * setLiveOverlay are swallowed.
     */
    public void onCoachDismiss(SimpleTooltip coachMark) {
        if (!dismissed) {
            AppPreferences.getInstance(activity).editor.putBoolean("pref_key_coach_screen_viewed_player", true).commit();
            Logger2.log("onDismiss", "tr");
            try {
                ((PlayerActivity)activity).setLiveOverlay(false);
            } catch (Exception e) {

            }
        }
    }

    public void onCoachSkip(View view) {
        // The flag is committed before dismissing. coachTooltip is non-null here because this
        // listener is only attached after the tooltip is built.
        AppPreferences.getInstance(activity).editor.putBoolean("pref_key_coach_screen_viewed_player", true).commit();
        if (coachTooltip.isShowing()) {
            coachTooltip.dismiss();
        }
    }

    /**
     * Dismisses the tooltip, turns off the live overlay, and then saves the coach-seen flag.
     */
    public void onCoachButtonClick(View view) {
        if (coachTooltip.isShowing()) {
            coachTooltip.dismiss();
        }
        ((PlayerActivity)activity).setLiveOverlay(false);
        AppPreferences.getInstance(activity).editor.putBoolean("pref_key_coach_screen_viewed_player", true).commit();
    }

    public void changeChannel(boolean nextChannel, boolean retry, String sourceTag) {
        // The direction string sent to the SDK. The host's isFav value is passed along with the
        // current channelId.
        String op = nextChannel ? "next" : "previous";
        if (channelId != null) {
            try{
                ApiUtils.getSdk(activity).getMediaManager().getNextChannel(channelId, op, ((PlayerActivity)activity).isFav, new MediaCatalogManager.MediaCatalogCallback() {

                    @Override
                    public void onSuccess(Object card) {
                        // Results that arrive after the fragment is detached are dropped.
                        if (isAdded()) {
                            try {

                                currentCard = (Card) card;

                                PlayerDescriptionFragment.this.sourceTag = sourceTag;
                                channelPath = currentCard.getTarget().getPath();
                                // Updating channelId from the returned card means the next call
                                // moves relative to the new channel, so repeated presses keep
                                // stepping.
                                channelId = Integer.parseInt(((Card) card).getMetadata().getChannelID().getValue());
                                Card.PosterDisplay display = currentCard.getDisplay();
                                numberView.setText(display.getSubtitle2());
                                titleView.setText(display.getTitle());

                                // Parts that are blank after trimming are left out, and non-blank
                                // parts are kept as given. For example, "S1 E2", "Pilot" and ""
                                // produce "S1 E2  |  Pilot". If subtitle1 is blank, the text
                                // starts with the separator.
                                String seasonEpisodeText = display.getSubtitle1().trim().isEmpty()?"":display.getSubtitle1();
                                String seasonNameText = display.getSubtitle4().trim().isEmpty()?"":("  |  "+display.getSubtitle4());
                                String seasonDurationText = display.getSubtitle3().trim().isEmpty()?"":("  |  "+display.getSubtitle3());
                                descriptionView.setText(seasonEpisodeText + seasonNameText + seasonDurationText);

                                imageLoader.load(mediaManager.getImageAbsolutePath(display.getParentIcon()))
                                        .placeholder(getResources().getDrawable(R.drawable.channel_default_image))
                                        .error(getResources().getDrawable(R.drawable.channel_default_image))
                                        .into(imageView);
                                // retry restarts the 1000 ms switch timer; otherwise the 300 ms
                                // next-channel timer restarts.
                                if (retry)
                                    restartSwitchTimer();
                                else
                                    restartNextChannelTimer();

                            }
                            catch(Exception e) {e.printStackTrace();}
                        }
                    }

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        // A failed lookup changes nothing and leaves the views on the current
                        // channel.
                        if(!isAdded()) { return; }
                    }
                });
            } catch (Exception e) {
                // Exceptions thrown while making the SDK call go to the stack trace, Crashlytics
                // and Logger2.
                e.printStackTrace();
                FirebaseCrashlytics.getInstance().log("Exception - catch > getNextChannel "+e.getMessage());
                Logger2.log("getNextChannel", " Catch "+e.getMessage());
            }
        }
    }

    /**
     * Static, and acts through fragment.activity, which must be a PlayerActivity.
     */
    public static void refreshCard(PlayerDescriptionFragment fragment, Card card, String source) {
        boolean navigate = false;
        // navigate becomes true only when page attributes exist, isLive equals "true" ignoring
        // case, and a content type is present.
        if (card.getTarget().getPageAttributes() != null) {
            String contentType = card.getTarget().getPageAttributes().getContentType() != null ? card.getTarget().getPageAttributes().getContentType() : null;
            if (card.getTarget().getPageAttributes().getIsLive() != null &&
                    card.getTarget().getPageAttributes().getIsLive().equalsIgnoreCase("true") && contentType != null) {
                navigate = true;
            }
        }
        // In addition, the page type must be non-empty and map to ContentType.Player.
        if (navigate && card.getTarget() != null
                && card.getTarget().getPageType() != null && !card.getTarget().getPageType().equalsIgnoreCase("")
                && ContentType.fromValue(card.getTarget().getPageType()).equals(ContentType.Player)) {
            // The network is looked up from the first network-info entry. It is null when there is
            // no entry.
            Networks networks = card.getmNetworkInfo() != null && !card.getmNetworkInfo().isEmpty() && card.getmNetworkInfo().get(0) != null ? NavigationUtils.getNetworkById(fragment.activity,card.getmNetworkInfo().get(0).getNetworkId()) : null;
            // Nothing happens unless that first entry carries deep-link info.
            if (card.getmNetworkInfo() != null && !card.getmNetworkInfo().isEmpty() && card.getmNetworkInfo().get(0) != null && card.getmNetworkInfo().get(0).getDeeplinkInfo() != null) {
                // The external app opens when the network supports deep linking and either
                // deeplinkSource is empty or FeatureFlags.deviceType differs from the Device
                // constant tested here. The player is then reset and its activity finished.
                if (networks != null && networks.getIsDeepLinking() && (AppConstants.deeplinkSource.isEmpty() || FeatureFlags.deviceType != Device.PATCHWALLTV)) {
                    NavigationUtils.openExternalApp(fragment.activity, card.getmNetworkInfo().get(0).getDeeplinkInfo().getContentCode(), card.getmNetworkInfo().get(0).getDeeplinkInfo().getContentType(), networks.getAppPackage(), networks.getId(), "");
                    ((PlayerActivity) fragment.activity).reset();
                    fragment.activity.finish();
                } else {
                    // Otherwise the path plays in-app, but only if it differs from the activity's
                    // current targetPath. Before playback starts, the favourite default is cleared
                    // and the source is recorded in Analytics.
                    if (!card.getTarget().getPath().equalsIgnoreCase(((PlayerActivity) fragment.activity).targetPath)) {
                        AppConstants.isFavouriteDefault = Boolean.FALSE;
                        Analytics.getInstance().putEntry(source, "true");
                        ((PlayerActivity) fragment.activity).playContentDelayed("Player>KeyNavigation", "", card.getTarget().getPath(), true, null);
                    }
                }
            }
        }
    }
}
