package com.evberen.ott.ui.fragment.common;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.speech.RecognitionListener;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.api.AnalyticsTracker;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.account.fragments.AccountDetailsFragment;
import com.evberen.ott.filter.BitmapImageTarget;
import com.evberen.ott.filter.BottomTemplateActionClickListener;
import com.evberen.ott.filter.BottomTemplateClickListener;
import com.evberen.ott.filter.BottomTemplateSubmitClickListener;
import com.evberen.ott.filter.BrowseEpisodesOnClickListener;
import com.evberen.ott.filter.ColorFocusListener;
import com.evberen.ott.filter.ConnectionCheckClickListener;
import com.evberen.ott.core.screens.listeners.DeleteRecordClickListener;
import com.evberen.ott.core.screens.listeners.DeleteRecordingClickListener;
import com.evberen.ott.filter.DetailsClickListener;
import com.evberen.ott.filter.DialogButtonClickListener;
import com.evberen.ott.filter.DialogProceedClickListener;
import com.evberen.ott.filter.DismissOnClickListener;
import com.evberen.ott.core.screens.listeners.ExpiryClickListener;
import com.evberen.ott.filter.FocusColorListener;
import com.evberen.ott.filter.NavigateOnClickListener;
import com.evberen.ott.filter.PlayClickListener;
import com.evberen.ott.filter.ProceedOnClickListener;
import com.evberen.ott.filter.RatingClickListener;
import com.evberen.ott.filter.RefreshClickListener;
import com.evberen.ott.filter.ResumeClickListener;
import com.evberen.ott.filter.RetryClickListener;
import com.evberen.ott.filter.SubscribeOnClickListener;
import com.evberen.ott.filter.SubscribePlanClickListener;
import com.evberen.ott.filter.TextFocusListener;
import com.evberen.ott.core.screens.listeners.UpgradeClickListener;
import com.evberen.ott.model.BottomTemplateData;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.evberen.scope.tvapp.R;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Popup fragment that draws a template described by the server: title, subtitles, rating blocks,
 * expiry labels and a row of action controls. The display conditions decide which controls appear
 * and in what order. The class also implements the dismiss and speech recognition listener
 * interfaces.
 */
public class CustomDialogFragment extends DialogFragment
        implements DialogInterface.OnDismissListener, RecognitionListener {

    /**
     * Static, so every instance shares it. Whatever was set for one popup is still in place when
     * the next one is built.
     */
    public static ButtonClickListener actionListener;
    /**
     * Input for buildDialog. Every key it reads must map to a String, because values are cast
     * without a check and any other type throws ClassCastException. A null map leaves the template
     * code null, so no template is found.
     */
    public static HashMap dialogArgs;
    /**
     * This is checked before the template code and takes priority over it. A BottomTemplateData is
     * used directly, while any other non-null object leaves the template empty and the error text
     * is shown. Being static, it stays set for later builds until something clears it.
     */
    public static Object pendingContent;
    public static List<Integer> positionList;
    public ImageView backgroundImage;
    public ImageView dialogImage;
    public View backgroundView;
    public TextView descriptionView;
    public HashMap paramsMap;
    public Dialog dialog;
    public Button retryButton;
    public TextView headerText;
    public TextView headingView;
    public TextView headlineText;
    public LinearLayout expiryButtonsLayout;
    public RelativeLayout contentLayout;
    public DialogType dialogType;
    public FragmentActivity hostActivity;
    public AccountDetailsFragment activeStreamsFragment;
    public Window bottomWindow;
    public Window bannerWindow;
    public RelativeLayout bottomLayout;
    public LinearLayout castLayout;
    public AppCompatTextView titleText;
    public FrameLayout contentContainer;
    /**
     * Analytics parameters sent with the overlay page view. buildDialog only adds or overwrites
     * keys and never clears the map, so keys from an earlier build of the same instance remain.
     */
    public HashMap<String, String> stringMap = new HashMap<>();
    public boolean isLoading = false;
    public boolean isCancelled = false;
    public boolean cancelable = true;
    public boolean bitrateShown = false;
    public String currentTitle = "";
    public String targetPath = "";
    /**
     * This is a zero-based position, or -1 when Content_Position is absent. The incoming value is
     * one-based, so "3" is stored as 2.
     */
    public int contentPosition = -1;

    /**
     * Builds the bottom-template popup and returns the dialog field as it is. This method never
     * assigns that field, so it must already be set. The template comes from pendingContent, or
     * else from the code in dialogArgs. The views are filled in later, inside the
     * getBottomTemplateInfo callback. So on return they still show their layout defaults, and
     * every view parameter is written only after this method has returned.
     */
    public final Dialog buildDialog(AppCompatTextView titleView, AppCompatTextView descriptionText,
                                    AppCompatImageView iconImage, LinearLayout actionsLayout, LinearLayout footerLayout, LinearLayout expiryLabelsLayout, LinearLayout bannerLayout, LinearLayout bottomBanner,
                                    ProgressBar progressBar,
                                    AppCompatTextView durationView,
                                    LinearLayout ratingLayout, LinearLayout bannerBackgroundLayout, AppCompatTextView castView, AppCompatTextView errorText) {
        String targetPath;
        String templateCode;
        String navigationFragment;
        String sectionPosition;
        String contentPosition;
        String sectionName;
        // Missing keys get different defaults. The target path, template code and navigation
        // fragment become "". The section and content values stay null, so the checks further down
        // leave them out of stringMap.
        if (dialogArgs != null) {
            targetPath = dialogArgs.containsKey("dialog_key_target_path") ? (String) dialogArgs.get("dialog_key_target_path") : "";
            templateCode = dialogArgs.containsKey("dialog_template_code") ? (String) dialogArgs.get("dialog_template_code") : "";
            navigationFragment = dialogArgs.containsKey("navigation_fragment") ? (String) dialogArgs.get("navigation_fragment") : "";
            sectionPosition = dialogArgs.containsKey("Section_Position") ? (String) dialogArgs.get("Section_Position") : null;
            // Content_Position must be a decimal integer string. Anything else makes parseInt
            // throw NumberFormatException, and no try surrounds this line, so buildDialog itself
            // throws. The field gets the zero-based value, while the local keeps the original text
            // for analytics.
            if (dialogArgs.containsKey("Content_Position")) {
                contentPosition = (String) dialogArgs.get("Content_Position");
                this.contentPosition = Integer.parseInt(contentPosition) - 1;
            } else {
                contentPosition = null;
            }
            sectionName = dialogArgs.containsKey("Section_Name") ? (String) dialogArgs.get("Section_Name") : null;
        } else {
            sectionName = null;
            sectionPosition = null;
            contentPosition = null;
            templateCode = null;
            targetPath = null;
            navigationFragment = null;
        }

        // A one-element array, so the anonymous callbacks can store the template. A plain local
        // would have to be effectively final.
        final BottomTemplateData[] template = new BottomTemplateData[]{null};
        if (pendingContent != null) {
            if (pendingContent instanceof BottomTemplateData)
                template[0] = (BottomTemplateData) pendingContent;
            else
                template[0] = null;
        } else {
            // Any exception during the lookup is caught and ignored. template[0] then stays null,
            // which leads to the error branch at the end.
            try {
                if (AppConstants.bottomTemplates.size() >= 0) {
                    // The match ignores case and the first hit ends the loop. If two keys differ
                    // only by case, which one wins depends on the map's iteration order.
                    for (Map.Entry<String, BottomTemplateData> entry : AppConstants.bottomTemplates.entrySet()) {
                        if (entry.getKey().equalsIgnoreCase(templateCode)) {
                            template[0] = entry.getValue();
                            break;
                        }
                    }
                } else {
                    String code = templateCode;
                    ApiUtils.ApiCallback apiCallback = new ApiUtils.ApiCallback() {
                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                            isAdded();
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            // After the fetch, the lookup is repeated only while the fragment is
                            // still attached.
                            if (isAdded()) {
                                for (Map.Entry<String, BottomTemplateData> entry : AppConstants.bottomTemplates.entrySet()) {
                                    if (entry.getKey().equalsIgnoreCase(code)) {
                                        template[0] = entry.getValue();
                                        break;
                                    }
                                }
                            }
                        }
                    };
                    ApiUtils.fetchTemplate(hostActivity, apiCallback);
                }
            } catch (Exception e) {
            }
        }

        // Reached only with a template. Without one, the else branch at the bottom shows the error
        // text and stops the progress bar.
        if (template[0] != null) {
            try {
                // Held in an array so the success callback can replace a null manager with one
                // taken from the SDK again.
                MediaCatalogManager[] mediaManager = {ApiUtils.getSdk(hostActivity).getMediaManager()};
                // Caching is switched off before the template info request, and nothing in this
                // method switches it back on.
                RestAdapter.enableCache(false);
                BottomTemplateData bottomTemplateData = template[0];

                // Only values that were present are recorded, so absent keys stay absent from the
                // analytics map instead of being stored as null.
                if (sectionName != null) {
                    stringMap.put("Section_Name", sectionName);
                }
                if (sectionPosition != null) {
                    stringMap.put("Section_Position", sectionPosition);
                }
                if (contentPosition != null) {
                    stringMap.put("Content_Position", contentPosition);
                }
                // Copies the local path into the field of the same name, which the local shadows
                // in this method.
                this.targetPath = targetPath;
                Logger2.debug("PATH", "" + targetPath);
                // This call is asynchronous: buildDialog returns before either callback runs. The
                // code and path sent are the ones read from dialogArgs, even when the template
                // itself came from pendingContent.
                mediaManager[0].getBottomTemplateInfo(templateCode, targetPath, new MediaCatalogManager.MediaCatalogCallback<BottomTemplateInfo>() {

                    @Override
                    public void onSuccess(BottomTemplateInfo bottomTemplateInfo) {
                        // The response can arrive after the fragment has been detached. In that
                        // case all view work is skipped, including hiding the progress bar.
                        if (isAdded()) {
                            if (bottomTemplateInfo != null) {
                                BottomTemplateInfo.TemplateInfo templateData = bottomTemplateInfo.getData();
                                // Both the host activity and a context are needed. Without either
                                // one nothing is drawn and the analytics event is not sent.
                                if (CustomDialogFragment.getHostActivity(CustomDialogFragment.this) != null && getContext() != null) {
                                    Resources resources = CustomDialogFragment.getHostActivity(CustomDialogFragment.this).getResources();
                                    // getDimension returns pixels as a float, and the cast drops
                                    // the fraction, so 96.75 becomes 96. These widths, the shared
                                    // height and the spacing size the button LayoutParams built
                                    // further down.
                                    int smallButtonWidth = (int) resources.getDimension(2131165282);
                                    int mediumButtonWidth = (int) resources.getDimension(2131165812);
                                    int largeButtonWidth = (int) resources.getDimension(2131165825);
                                    resources.getDimension(2131165834);
                                    int smallButtonHeight = (int) resources.getDimension(2131165937);
                                    int buttonHeight = (int) resources.getDimension(2131165268);
                                    int spacing = (int) resources.getDimension(2131165833);
                                    // Collects every rendered control as a comma-terminated label,
                                    // for example "Details & More,Watch now,", keeping the
                                    // trailing comma. It is stored under "controls" in stringMap
                                    // just before the overlay page view is sent.
                                    String controlsString = "";
                                    if (templateData != null) {
                                        if (mediaManager[0] == null)
                                            mediaManager[0] = ApiUtils.getSdk(CustomDialogFragment.getHostActivity(CustomDialogFragment.this)).getMediaManager();
                                        String imagePath = templateData.getImage();
                                        String name = templateData.getName();

                                        // The title key is written again below without the empty
                                        // check, so that later write decides the final value.
                                        if (name != null && !name.isEmpty()) {
                                            getStringMap(CustomDialogFragment.this).put("dialog_key_message_title", name);
                                        }
                                        String language = templateData.getLanguage();

                                        if (language != null && !language.isEmpty()) {
                                            getStringMap(CustomDialogFragment.this).put("language", language);
                                        }
                                        String paytype = templateData.getPayType();

                                        if (paytype != null && !paytype.isEmpty()) {
                                            getStringMap(CustomDialogFragment.this).put("pay_type", paytype);
                                        }
                                        String clevertapContentType = templateData.getClevertapContentType();

                                        if (clevertapContentType != null) {
                                            getStringMap(CustomDialogFragment.this).put("content_type", clevertapContentType);
                                        }
                                        // Every show flag in this response is a string. Only a
                                        // case-insensitive "true" turns its element on, and null
                                        // or any other text leaves it off.
                                        String showImage = templateData.getShowImage();
                                        if (showImage != null && showImage.equalsIgnoreCase("true")) {
                                            // Image loading is skipped while the activity is
                                            // finishing.
                                            if (CustomDialogFragment.getHostActivity(CustomDialogFragment.this) != null && !CustomDialogFragment.getHostActivity(CustomDialogFragment.this).isFinishing()) {
                                                ((RequestBuilder) ((RequestBuilder) Glide.with(CustomDialogFragment.getHostActivity(CustomDialogFragment.this))
                                                        .load(mediaManager[0].getImageAbsolutePath(imagePath))
                                                        .placeholder(R.drawable.ic_empty_icon_bottom_rendering))
                                                        .error(R.drawable.ic_empty_icon_bottom_rendering))
                                                        .into(iconImage);
                                                iconImage.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        if (bottomTemplateInfo.getTemplateCode() != null) {
                                            // Compact variant. These three codes hide the content
                                            // container, use the shorter height and add no details
                                            // control. isDismissing is read at the end of
                                            // onSuccess and hides the icon when it reports true.
                                            if (bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("tvguide-popup-sample") ||
                                                    bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("tvshow_episode_continue_watching_popup") ||
                                                    bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("remote_channel_template")) {
                                                setDismissing(CustomDialogFragment.this, false);
                                                contentContainer.setVisibility(View.GONE);
                                                // The window and its root layout take their height
                                                // from the same dimension, so the two stay equal.
                                                bottomWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(2131165847));
                                                bottomLayout.getLayoutParams().height = getResources().getDimensionPixelOffset(2131165847);
                                                controlsString = "";
                                            } else {
                                                // The 3:2 and 16:9 codes load the image directly
                                                // into backgroundImage. Every other code goes
                                                // through a BitmapImageTarget instead.
                                                if (bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("movie_popup_sample_3_2") ||
                                                        bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("tvshow_popup_sample_3_2")) {
                                                    Glide.with(CustomDialogFragment.getHostActivity(CustomDialogFragment.this))
                                                            .load(mediaManager[0].getImageAbsolutePath(imagePath))
                                                            .into(backgroundImage);
                                                } else if (bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("movie_popup_sample_16_9") ||
                                                        bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("tvshow_popup_sample_16_9")) {
                                                    Glide.with(CustomDialogFragment.getHostActivity(CustomDialogFragment.this))
                                                            .load(mediaManager[0].getImageAbsolutePath(imagePath))
                                                            .into(backgroundImage);
                                                } else {
                                                    Glide.with(CustomDialogFragment.getHostActivity(CustomDialogFragment.this))
                                                            .asBitmap()
                                                            .load(mediaManager[0].getImageAbsolutePath(imagePath))
                                                            .into(new BitmapImageTarget(this));
                                                }

                                                bannerBackgroundLayout.setVisibility(View.VISIBLE);
                                                backgroundImage.setVisibility(View.VISIBLE);
                                                // The gradient lists differ from the image lists
                                                // above. The plain movie and tvshow sample codes
                                                // share the 3:2 gradient, and
                                                // stand_alone_video_template shares the 16:9 one. A
                                                // code in neither list keeps the current background
                                                // of backgroundView.
                                                if (bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("movie_popup_sample_3_2") ||
                                                        bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("tvshow_popup_sample_3_2") || bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("movie_popup_sample") || bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("tvshow_popup_sample")) {
                                                    backgroundView.setBackground(getResources().getDrawable(R.drawable.latest_sonyliv_gradient));
                                                } else if (bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("movie_popup_sample_16_9") ||
                                                        bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("tvshow_popup_sample_16_9") || bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("stand_alone_video_template")) {
                                                    backgroundView.setBackground(getResources().getDrawable(R.drawable.mxplayer_gradient));
                                                }
                                                // Full variant: the content container is shown and
                                                // the window is taller. The flag set to true here
                                                // makes the end of onSuccess hide the icon again,
                                                // even if it was shown above.
                                                contentContainer.setVisibility(View.VISIBLE);
                                                setDismissing(CustomDialogFragment.this, true);
                                                bottomWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(2131165872));
                                                bottomLayout.getLayoutParams().height = getResources().getDimensionPixelOffset(2131165872);
                                                // Starts the controls list, because this variant
                                                // always has the details control.
                                                controlsString = "Details & More,";
                                            }
                                        } else {
                                            // A null template code applies no layout variant, so
                                            // the window keeps its size.
                                            controlsString = "";
                                        }
                                        if (bottomTemplateInfo.getTemplateCode() != null) {
                                            Logger2.debug("BotomTemplateNetowrkId", "id is ");
                                            // The network id must be numeric text. parseInt throws
                                            // NumberFormatException otherwise, and no try in this
                                            // callback surrounds that line.
                                            if (bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("tvguide-popup-sample")) {
                                                String networkId = bottomTemplateInfo.getData().getNetwork_id();
                                                if (networkId != null) {
                                                    String networkUrl = NavigationUtils.getNetworkBannerUrl(CustomDialogFragment.getHostActivity(CustomDialogFragment.this), Integer.parseInt(networkId));
                                                    Glide.with(CustomDialogFragment.getHostActivity(CustomDialogFragment.this))
                                                            .load(networkUrl)
                                                            .into(dialogImage);
                                                    dialogImage.setVisibility(View.VISIBLE);
                                                }
                                            } else {
                                                // The deeplink info is stored for analytics even
                                                // when it is null. Only the first parsed network
                                                // entry picks the banner. With no entry, or a null
                                                // first entry, dialogImage keeps its layout
                                                // visibility.
                                                String deeplinkInfo = bottomTemplateInfo.getData().getDeeplink_info();
                                                getStringMap(CustomDialogFragment.this).put("key_deep_link_url", deeplinkInfo);
                                                List<NetworkInfo> networkInfoList = NavigationUtils.parseNetworkInfoList(deeplinkInfo);
                                                String imageURl = null;
                                                if (networkInfoList != null && networkInfoList.size() > 0 && networkInfoList.get(0) != null) {
                                                    imageURl = NavigationUtils.getNetworkBannerUrl(CustomDialogFragment.getHostActivity(CustomDialogFragment.this), networkInfoList.get(0).getNetworkId());
                                                }
                                                if (imageURl != null) {
                                                    Glide.with(CustomDialogFragment.getHostActivity(CustomDialogFragment.this))
                                                            .load(imageURl)
                                                            .into(dialogImage);
                                                    dialogImage.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }
                                        // An exception anywhere in this block drops the rest of it
                                        // without a message: title, subtitles, rating blocks and
                                        // banner buttons. Duration, description, labels and action
                                        // buttons below still run.
                                        try {
                                            String title = templateData.getName();
                                            // Stored even when null or empty, since a HashMap
                                            // accepts null values.
                                            getStringMap(CustomDialogFragment.this).put("dialog_key_message_title", title);
                                            // An empty title falls back to the message title from
                                            // getDialogMessages, when that map has one.
                                            if (title != null && !title.equalsIgnoreCase("")) {
                                                titleView.setText(title);
                                            } else if (getDialogMessages().containsKey("dialog_key_message_title")) {
                                                titleView.setText((CharSequence) getDialogMessages().get("dialog_key_message_title"));
                                            }
                                            String subtitle = templateData.getSubtitle();
                                            // The show flag is read only after a non-empty
                                            // subtitle is found, and it is not checked for null. A
                                            // null flag therefore throws and ends the block at its
                                            // catch. The same holds for the second and third
                                            // subtitle.
                                            if (subtitle != null && (!subtitle.equalsIgnoreCase("") && templateData.getShowSubtitle().equalsIgnoreCase("true"))) {
                                                durationView.setText(subtitle);
                                                durationView.setVisibility(View.VISIBLE);
                                            }

                                            // Each rating block is hidden first and shown only
                                            // when all of its flags are "true". A block left
                                            // visible from an earlier state is therefore always
                                            // reset.
                                            if (ratingLayout != null) {
                                                LinearLayout imdbLayout = ratingLayout.findViewById(R.id.popup_imdb_layout);
                                                imdbLayout.setVisibility(View.GONE);
                                                if (templateData.getShow_imdb_title() != null && templateData.getShow_imdb_title().equalsIgnoreCase("true")) {
                                                    if (templateData.getShow_imdbRatingTitle() != null && templateData.getShow_imdbRatingTitle().equalsIgnoreCase("true")) {
                                                        AppCompatTextView imdbTitle = ratingLayout.findViewById(R.id.imdb_title);
                                                        if (imdbTitle != null && templateData.getImdbRatingTitle() != null && !templateData.getImdb_title().equalsIgnoreCase("")) {
                                                            imdbTitle.setText(templateData.getImdbRatingTitle());
                                                        }
                                                        if (templateData.getShow_imdbVotesTitle() != null && templateData.getShow_imdbVotesTitle().equalsIgnoreCase("true")) {
                                                            AppCompatTextView imdbTitle1 = ratingLayout.findViewById(R.id.imdb_votes_title);
                                                            imdbTitle1.setVisibility(View.GONE);
                                                            imdbTitle1.setText(templateData.getImdbVotesTitle());
                                                            imdbTitle1.setVisibility(View.VISIBLE);
                                                        }

                                                        imdbLayout.setVisibility(View.VISIBLE);
                                                    }
                                                }

                                                // This has to run after the first rating block is
                                                // decided, because the separator is shown only when
                                                // that block ended up visible.
                                                LinearLayout userAvgRatingLayout = ratingLayout.findViewById(R.id.user_avg_rating_layout);
                                                userAvgRatingLayout.setVisibility(View.GONE);
                                                String showAverageRatingTitle = templateData.getShow_averageRatingTitle();
                                                if (showAverageRatingTitle != null && showAverageRatingTitle.equalsIgnoreCase("true")) {
                                                    String avgRatingTitle = templateData.getAverageRatingTitle();
                                                    AppCompatTextView avg_rating = userAvgRatingLayout.findViewById(R.id.avg_rating);
                                                    if (avgRatingTitle != null && !avgRatingTitle.isEmpty() && avg_rating != null) {
                                                        avg_rating.setText(avgRatingTitle);
                                                    }
                                                    String showUserAvgRatingTitle = templateData.getShow_votesTitle();
                                                    String userAvgRatingTitle = templateData.getVotesTitle();
                                                    AppCompatTextView avg_rating_votes = userAvgRatingLayout.findViewById(R.id.avg_rating_votes_title);
                                                    avg_rating_votes.setVisibility(View.GONE);
                                                    if (showUserAvgRatingTitle != null && showUserAvgRatingTitle.equalsIgnoreCase("true") && userAvgRatingTitle != null && !userAvgRatingTitle.isEmpty()) {
                                                        avg_rating_votes.setText(userAvgRatingTitle);
                                                        avg_rating_votes.setVisibility(View.VISIBLE);
                                                    }
                                                    AppCompatTextView avg_rating_separator = userAvgRatingLayout.findViewById(R.id.separator);
                                                    avg_rating_separator.setVisibility(View.GONE);
                                                    // When only the average rating is shown, no
                                                    // separator appears in front of it.
                                                    if (imdbLayout.getVisibility() == View.VISIBLE) {
                                                        avg_rating_separator.setVisibility(View.VISIBLE);
                                                    }
                                                    userAvgRatingLayout.setVisibility(View.VISIBLE);
                                                }

                                            }

                                            String subtitle2 = templateData.getSubtitle2();
                                            if (subtitle2 != null && (!subtitle2.equalsIgnoreCase("") && templateData.getShowSubtitle2().equalsIgnoreCase("true"))) {
                                                castView.setText(subtitle2);
                                                castView.setVisibility(View.VISIBLE);
                                            }
                                            // Appended with no separator, so "Cast A" followed by
                                            // "Dir B" shows "Cast ADir B". If subtitle2 was not
                                            // set, subtitle3 is added to whatever text castView
                                            // already held.
                                            String subtitle3 = templateData.getSubtitle3();
                                            if (subtitle3 != null && (!subtitle3.equalsIgnoreCase("") && templateData.getShowSubtitle3().equalsIgnoreCase("true"))) {
                                                castView.setText(castView.getText() + subtitle3);
                                                castView.setVisibility(View.VISIBLE);
                                            }
                                            // Banner controls exist only in layouts that have
                                            // these ids. Each one is looked up and skipped when
                                            // absent.
                                            if (bannerBackgroundLayout != null) {
                                                LinearLayout userRatingButtonLayout = bannerBackgroundLayout.findViewById(R.id.user_rating_button_layout);
                                                LinearLayout watchListLayout = bannerBackgroundLayout.findViewById(R.id.watchlist_layout);
                                                LinearLayout detailsLayout = bannerBackgroundLayout.findViewById(R.id.details_more_layout);
                                                if (watchListLayout != null) {
                                                    watchListLayout.setVisibility(View.GONE);
                                                    // The favourite state decides the icon and the
                                                    // analytics label. The click listener receives the
                                                    // icon and the template info so it can change them
                                                    // later.
                                                    if (templateData.getShow_add_to_favourites() != null && templateData.getShow_add_to_favourites().equalsIgnoreCase("true")) {
                                                        watchListLayout.setVisibility(View.VISIBLE);
                                                        AppCompatTextView watchListTitle = watchListLayout.findViewById(R.id.watchlist_title);
                                                        AppCompatImageView watchListImageView = watchListLayout.findViewById(R.id.watchlist_icon);
                                                        if (templateData.getShow_user_favourite().equalsIgnoreCase("true")) {
                                                            setCancelable2(CustomDialogFragment.this, true);
                                                            watchListImageView.setImageDrawable(resources.getDrawable(R.drawable.watchlist_selected_icon));
                                                            controlsString += "Remove From Watchlist,";
                                                        } else {
                                                            setCancelable2(CustomDialogFragment.this, false);
                                                            watchListImageView.setImageDrawable(resources.getDrawable(R.drawable.ic_watchlist_icon_default));
                                                            watchListImageView.setColorFilter(resources.getColor(R.color.dark_gray_2));
                                                            controlsString += "Add To Watchlist,";
                                                        }

                                                        watchListLayout.setOnClickListener(new ConnectionCheckClickListener(this, watchListLayout, watchListImageView, resources, bottomTemplateInfo));
                                                        watchListLayout.setOnFocusChangeListener(new ColorFocusListener(this, watchListImageView, watchListTitle, resources));

                                                    }
                                                }
                                                if (userRatingButtonLayout != null) {
                                                    userRatingButtonLayout.setVisibility(View.GONE);
                                                    if ((templateData.getShow_rateThisContent() != null && templateData.getShow_rateThisContent().equalsIgnoreCase("true")) ||
                                                            (templateData.getShow_editRating() != null && templateData.getShow_editRating().equalsIgnoreCase("true"))) {
                                                        LinearLayout user_rated_layout = userRatingButtonLayout.findViewById(R.id.user_rated_layout);
                                                        if (user_rated_layout != null) {
                                                            AppCompatImageView rating_icon = user_rated_layout.findViewById(R.id.rating_icon);
                                                            AppCompatTextView rating_value = user_rated_layout.findViewById(R.id.rated_value);
                                                            AppCompatTextView userRatingTitle = userRatingButtonLayout.findViewById(R.id.rating_title);
                                                            if (templateData.getShow_rateThisContent() != null && templateData.getShow_rateThisContent().equalsIgnoreCase("true")) {
                                                                // dialog_key_action_label holds the String "?" for
                                                                // content not yet rated, and an Integer rating in
                                                                // the edit branch below. Code that reads this key
                                                                // has to accept both types.
                                                                getArgMap(CustomDialogFragment.this).put("dialog_key_action_label", "?");
                                                                rating_value.setVisibility(View.GONE);
                                                                if (bottomTemplateInfo.getTemplateCode() != null) {
                                                                    String templateCode = bottomTemplateInfo.getTemplateCode();
                                                                    // Substring match against string resources, checked
                                                                    // in order. A code containing both strings counts as
                                                                    // a movie. A code containing neither leaves the
                                                                    // title and message unset.
                                                                    if (templateCode.contains(getString(R.string.movie))) {
                                                                        userRatingTitle.setText(R.string.rate_movie);
                                                                        getArgMap(CustomDialogFragment.this).put("dialog_key_message", getString(R.string.rate_movie));
                                                                    } else if (templateCode.contains(getString(R.string.tvshow))) {
                                                                        userRatingTitle.setText(R.string.rate_tvshow);
                                                                        getArgMap(CustomDialogFragment.this).put("dialog_key_message", getString(R.string.rate_tvshow));
                                                                    }
                                                                }
                                                                rating_icon.setColorFilter(resources.getColor(R.color.dark_gray_2));

                                                            } else if (templateData.getShow_editRating() != null && templateData.getShow_editRating().equalsIgnoreCase("true")) {
                                                                if (templateData.getShow_user_rating() != null && templateData.getShow_user_rating().equalsIgnoreCase("true")) {
                                                                    // The user rating is parsed as a double and the
                                                                    // fraction is dropped, so "3.8" shows as "3/5". A
                                                                    // null or non-numeric rating throws and ends the
                                                                    // block at its catch.
                                                                    int rating = (int) Double.parseDouble(templateData.getUser_rating());
                                                                    getArgMap(CustomDialogFragment.this).put("dialog_key_action_label", rating);
                                                                    String ratingValue = rating + "/5";
                                                                    rating_icon.clearColorFilter();
                                                                    rating_value.setText(ratingValue);
                                                                    rating_value.setVisibility(View.VISIBLE);
                                                                    if (bottomTemplateInfo.getTemplateCode() != null) {
                                                                        String templateCode = bottomTemplateInfo.getTemplateCode();
                                                                        if (templateCode.contains(getString(R.string.movie))) {
                                                                            getArgMap(CustomDialogFragment.this).put("dialog_key_message", getString(R.string.rate_movie));
                                                                        } else if (templateCode.contains(getString(R.string.tvshow))) {
                                                                            getArgMap(CustomDialogFragment.this).put("dialog_key_message", getString(R.string.rate_tvshow));
                                                                        }
                                                                    }
                                                                }
                                                                // Set after the edit branch's own work, so the edit
                                                                // title is shown whether or not the user rating is
                                                                // shown.
                                                                userRatingTitle.setText(R.string.edit_rating);
                                                            }
                                                            // Added once, whichever rating branch ran.
                                                            controlsString += "User Rating,";
                                                            userRatingButtonLayout.setVisibility(View.VISIBLE);
                                                            userRatingButtonLayout.setOnFocusChangeListener(new TextFocusListener(this, rating_icon, userRatingTitle, resources, rating_value));
                                                            userRatingButtonLayout.setOnClickListener(new RatingClickListener(this, bottomTemplateInfo, templateData));
                                                        }
                                                    }
                                                }
                                                // The details control has no show flag and is wired
                                                // whenever the layout contains it. A failure here
                                                // skips only this control.
                                                if (detailsLayout != null) {
                                                    try {
                                                        AppCompatImageView detailsImageView = detailsLayout.findViewById(R.id.details_icon);
                                                        AppCompatTextView detailsTitle = detailsLayout.findViewById(R.id.details_more_tilte);
                                                        detailsImageView.setColorFilter(resources.getColor(R.color.dark_gray_2));
                                                        detailsLayout.setOnClickListener(new DetailsClickListener(this, bottomTemplateInfo));
                                                        detailsLayout.setOnFocusChangeListener(new FocusColorListener(this, detailsTitle, resources, detailsImageView));
                                                    } catch (Exception e) {
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                        }
                                        String showDuration = templateData.getShowDuration();
                                        if (showDuration != null && !showDuration.equalsIgnoreCase("") && showDuration.equalsIgnoreCase("true")) {
                                            durationView.setVisibility(View.VISIBLE);
                                            durationView.setText(templateData.getDuration());
                                        }

                                        // The description has an order of priority: the plain
                                        // description first, then the upgrade text, then the
                                        // subscribe text. Each later text is used only while the
                                        // view is not yet visible. A layout that starts with
                                        // descriptionText visible therefore never shows either
                                        // fallback.
                                        if (templateData.getShowDescription() != null && templateData.getShowDescription().equalsIgnoreCase("true")) {
                                            descriptionText.setText(templateData.getDescription());
                                            descriptionText.setVisibility(View.VISIBLE);
                                        }

                                        if (templateData.getShow_description_upgrade() != null && templateData.getShow_description_upgrade().equalsIgnoreCase("true")
                                                && descriptionText.getVisibility() != View.VISIBLE) {
                                            // The upgrade and subscribe texts come from the
                                            // locally held template data, not from the server
                                            // response.
                                            String value = bottomTemplateData.getDescriptionUpgrade();
                                            descriptionText.setText(value);
                                            descriptionText.setVisibility(View.VISIBLE);
                                        }

                                        if (templateData.getShow_description_subscribe() != null && templateData.getShow_description_subscribe().equalsIgnoreCase("true")
                                                && descriptionText.getVisibility() != View.VISIBLE) {
                                            String value = bottomTemplateData.getDescriptionSubscribe();
                                            descriptionText.setText(value);
                                            descriptionText.setVisibility(View.VISIBLE);
                                        }

                                        templateData.getShow_cast();
                                        castLayout.setVisibility(View.GONE);
                                        if (castLayout.getVisibility() == View.VISIBLE) {
                                            castView.getVisibility();
                                        }

                                        // The three widths share one height and one right margin.
                                        // The same params object is passed to every button of that
                                        // size.
                                        LinearLayout.LayoutParams smallParams = new LinearLayout.LayoutParams(smallButtonWidth, buttonHeight);
                                        smallParams.setMargins(0, 0, spacing, 0);
                                        LinearLayout.LayoutParams mediumParams = new LinearLayout.LayoutParams(mediumButtonWidth, buttonHeight);
                                        mediumParams.setMargins(0, 0, spacing, 0);
                                        LinearLayout.LayoutParams largeParams = new LinearLayout.LayoutParams(largeButtonWidth, buttonHeight);
                                        largeParams.setMargins(0, 0, spacing, 0);
                                        FragmentActivity context = CustomDialogFragment.getHostActivity(CustomDialogFragment.this);
                                        // One styled wrapper, shared by all action buttons built
                                        // below.
                                        ContextThemeWrapper radioButtonWrapper = new ContextThemeWrapper(context, R.style.style_action_button);
                                        LinearLayout.LayoutParams radioButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        radioButtonParams.setMargins(0, (int) resources.getDimension(2131165786), spacing, (int) resources.getDimension(2131165870));
                                        LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, smallButtonHeight);
                                        errorParams.setMargins(0, 0, spacing, 0);

                                        // labelIndex is the index of the last expiry label added,
                                        // or -1 while none is shown. Each shown label takes the
                                        // next index, so the labels keep the order expires,
                                        // expires today, expires day, available soon. For example,
                                        // with only the last two flags on they land at 0 and 1,
                                        // and labelIndex ends at 1.
                                        int labelIndex;
                                        String expireAt = templateData.getShowExpires();
                                        if (expireAt != null && expireAt.equalsIgnoreCase("true")) {
                                            String expireLabel = templateData.getExpires();
                                            AppCompatButton button = createStyledButton(CustomDialogFragment.this, expireLabel, 0, resources, R.drawable.bottom_rendering_button_error_bg);
                                            expiryLabelsLayout.addView(button, 0);
                                            labelIndex = 0;
                                        } else {
                                            labelIndex = -1;
                                        }

                                        String showExpireToday = templateData.getShow_expires_today();
                                        if (showExpireToday != null && showExpireToday.equalsIgnoreCase("true")) {
                                            labelIndex = labelIndex + 1;
                                            // addView inserts at the given index, so any children
                                            // the layout already had are pushed after the labels.
                                            AppCompatButton button = createStyledButton(CustomDialogFragment.this, bottomTemplateData.getExpiresTodayLabel(), labelIndex, resources, R.drawable.bottom_rendering_button_error_bg);
                                            expiryLabelsLayout.addView(button, labelIndex);
                                        }
                                        String showExpireDay = templateData.getShow_expires_day();
                                        if (showExpireDay != null && showExpireDay.equalsIgnoreCase("true")) {
                                            labelIndex = labelIndex + 1;
                                            String dayValue = templateData.getExpires_day();
                                            AppCompatButton button = createStyledButton(CustomDialogFragment.this, dayValue, labelIndex, resources, R.drawable.bottom_rendering_button_error_bg);
                                            expiryLabelsLayout.addView(button, labelIndex);
                                        }
                                        String availableSoon = templateData.getShow_available_soon_label();
                                        if (availableSoon != null && availableSoon.equalsIgnoreCase("true")) {
                                            labelIndex = labelIndex + 1;
                                            String availableSoonValue = bottomTemplateData.getAvailableSoonLabel();
                                            // Only the available-soon label has a fallback text
                                            // and the normal background; the others use the error
                                            // background.
                                            if (availableSoonValue == null || availableSoonValue.equalsIgnoreCase("")) {
                                                availableSoonValue = resources.getString(R.string.coming_soon);
                                            }
                                            AppCompatButton button = createStyledButton(CustomDialogFragment.this, availableSoonValue, labelIndex, resources, R.drawable.bottom_rendering_button_bg);
                                            expiryLabelsLayout.addView(button, labelIndex);
                                        }

                                        // displayConditions decides which controls appear and in
                                        // what order. It must be non-null, because size() is
                                        // called on it directly.
                                        List<String> mReasonList = bottomTemplateData.displayConditions;
                                        // Parse the Deeplink URL and extract the parameters
                                        List<NetworkInfo> networkInfoList = NavigationUtils.parseNetworkInfoList(templateData.getDeeplink_info());
                                        // 0 stands for no network and is still passed to
                                        // getNetworkById. Only the first parsed entry supplies the
                                        // network and the content code and type.
                                        int networkId = 0;
                                        NetworkInfo.DeeplinkInfo deeplinkInfo = null;
                                        if (networkInfoList != null && networkInfoList.size() > 0 && networkInfoList.get(0) != null) {
                                            networkId = networkInfoList.get(0).getNetworkId();
                                            deeplinkInfo = networkInfoList.get(0).getDeeplinkInfo();
                                        }
                                        String contentCode = deeplinkInfo != null ? deeplinkInfo.getContentCode() : null;
                                        String contentType = deeplinkInfo != null ? deeplinkInfo.getContentType() : null;
                                        Networks network = NavigationUtils.getNetworkById(getHostActivity(CustomDialogFragment.this), networkId);

                                        int size = mReasonList.size();
                                        int actionIndex;
                                        // A non-empty condition list builds controls only for the
                                        // listed conditions, in list order. An empty list falls
                                        // back to the fixed order in the else branch.
                                        if (size > 0) {
                                            // actionIndex is the index of the last child added to
                                            // actionsLayout, or -1 while none has been added. Each
                                            // branch that shows something raises it by one and
                                            // inserts exactly one view at that index. That keeps
                                            // the row in condition order, and it only holds while
                                            // every branch keeps to that rule.
                                            actionIndex = -1;
                                            for (int j = 0; j < size; j++) {
                                                String displayCondition = mReasonList.get(j);
                                                Logger2.info(getLogTag(CustomDialogFragment.this), "displayCondition : " + displayCondition);
                                                // A null entry stops the loop, so conditions listed
                                                // after it get no control.
                                                if (displayCondition == null)
                                                    break;
                                                // Each condition has its own try. If one condition
                                                // fails, only its control is skipped and the loop
                                                // goes on with the next entry.
                                                try {
                                                    // Conditions are matched against string resources,
                                                    // ignoring case. The condition names sent by the
                                                    // server therefore have to equal the resource text
                                                    // resolved for the current configuration, or no
                                                    // control is built for them.
                                                    if (displayCondition.equalsIgnoreCase(resources.getString(R.string.watchlive))) {
                                                        String showWatchLive = templateData.getShowWatchlive();
                                                        if (showWatchLive != null && showWatchLive.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String watchLiveValue = bottomTemplateData.getWatchLiveLabel();
                                                            if (watchLiveValue == null || watchLiveValue.equalsIgnoreCase("")) {
                                                                watchLiveValue = resources.getString(R.string.watch_live);
                                                            }
                                                            controlsString += watchLiveValue + ",";
                                                            addButton(CustomDialogFragment.this, watchLiveValue, templateData.getTargetWatchlive(), actionIndex, smallParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, null, templateData.getTargetWatchlive());
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.watchnow))) {
                                                        String showWatchNow = templateData.getShowWatchnow();
                                                        if (showWatchNow != null && showWatchNow.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String watchNowValue = bottomTemplateData.getWatchNowLabel();
                                                            if (watchNowValue == null || watchNowValue.equalsIgnoreCase("")) {
                                                                watchNowValue = resources.getString(R.string.watch_now);
                                                            }
                                                            controlsString += watchNowValue + ",";
                                                            addButton(CustomDialogFragment.this, watchNowValue, templateData.getTargetWatchnow(), actionIndex, smallParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, null, templateData.getTargetWatchnow());
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.resume_small_letters))) {
                                                        String showResume = templateData.getShowResume();
                                                        if (showResume != null && showResume.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String resumeLabel = bottomTemplateData.getResumeLabel();
                                                            // Resume sizing works like this. An empty label uses
                                                            // the default resume text at small width. A label
                                                            // containing a colon is replaced by the resume text
                                                            // from the response, and is large unless it equals
                                                            // the default. Any other custom label is medium
                                                            // unless it equals the default.
                                                            LinearLayout.LayoutParams buttonParams = smallParams;
                                                            if (resumeLabel == null || resumeLabel.equalsIgnoreCase("")) {
                                                                resumeLabel = resources.getString(R.string.resume);
                                                            } else if (resumeLabel.contains(":")) {
                                                                resumeLabel = templateData.getResume();
                                                                buttonParams = !resumeLabel.equalsIgnoreCase(resources.getString(R.string.resume)) ? largeParams : smallParams;
                                                            } else {
                                                                buttonParams = !resumeLabel.equalsIgnoreCase(resources.getString(R.string.resume)) ? mediumParams : smallParams;
                                                            }
                                                            RelativeLayout bannerView;
                                                            // A missing watched position is passed as "0".
                                                            if (templateData.getWatchedPosition() == null)
                                                                bannerView = createBannerLayout(CustomDialogFragment.this, resumeLabel, templateData.getTarget_resume(), "0", actionIndex, buttonParams, radioButtonWrapper);
                                                            else
                                                                bannerView = createBannerLayout(CustomDialogFragment.this, resumeLabel, templateData.getTarget_resume(), templateData.getWatchedPosition(), actionIndex, buttonParams, radioButtonWrapper);
                                                            // The resume control is a banner layout that holds
                                                            // the button. The button gets the resume target as
                                                            // its tag and its own click listener, and the banner
                                                            // is the view inserted into the row.
                                                            AppCompatButton resumeButton = bannerView.findViewById(R.id.resumeButton);
                                                            createActionButton(CustomDialogFragment.this, resumeLabel, templateData.getTarget_resume(), actionIndex, smallParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                            controlsString += resumeLabel + ",";
                                                            resumeButton.setTag(templateData.getTarget_resume());
                                                            resumeButton.setOnClickListener(new ResumeClickListener(this, resumeLabel, bottomTemplateInfo, network, contentCode, contentType, templateData, resumeButton));
                                                            actionsLayout.addView(bannerView, actionIndex);
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.startover_small_letters))) {
                                                        String showStartOver = templateData.getShowStartover();
                                                        if (showStartOver != null && showStartOver.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String startOverValue = bottomTemplateData.getStartOverLabel();
                                                            if (startOverValue == null || startOverValue.equalsIgnoreCase("")) {
                                                                startOverValue = resources.getString(R.string.start_over);
                                                            }
                                                            controlsString += startOverValue + ",";
                                                            addButton(CustomDialogFragment.this, startOverValue, templateData.getTargetStartover(), actionIndex, smallParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, resources.getString(R.string.start_over), templateData.getTargetStartover());
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.startover_past))) {
                                                        String showStartOver = templateData.getShow_startover_past();
                                                        if (showStartOver != null && showStartOver.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String startOverValue = bottomTemplateData.getStartOverPastLabel();
                                                            if (startOverValue == null || startOverValue.equalsIgnoreCase("")) {
                                                                startOverValue = resources.getString(R.string.start_over);
                                                            }
                                                            controlsString += startOverValue + ",";
                                                            addButton(CustomDialogFragment.this, startOverValue, templateData.getTarget_startover_past(), actionIndex, smallParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, resources.getString(R.string.start_over), templateData.getTargetStartover());
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.startover_live))) {
                                                        String showStartOver = templateData.getShow_startover_live();
                                                        if (showStartOver != null && showStartOver.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String startOverValue = bottomTemplateData.getStartOverLiveLabel();
                                                            if (startOverValue == null || startOverValue.equalsIgnoreCase("")) {
                                                                startOverValue = resources.getString(R.string.start_over);
                                                            }
                                                            controlsString += startOverValue + ",";
                                                            addButton(CustomDialogFragment.this, startOverValue, templateData.getTarget_startover_live(), actionIndex, smallParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, resources.getString(R.string.start_over_live), templateData.getTargetStartover());
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.record_small_letter))) {
                                                        String showRecord = templateData.getShowRecord();
                                                        if (showRecord != null && showRecord.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String recordLabel = bottomTemplateData.getRecordLabel();
                                                            String recordValue;
                                                            if (recordLabel == null || recordLabel.equalsIgnoreCase("")) {
                                                                // Record labels are HTML: a red dot followed by the
                                                                // label in white. createActionButton receives the
                                                                // raw markup, and the rendered text set after it
                                                                // replaces that markup on the button.
                                                                recordValue = "<font color=#e01d29>\u25cf </font> <font color=#ffffffff>" + resources.getString(R.string.record) + "</font>";
                                                            } else {
                                                                recordValue = "<font color=#e01d29>\u25cf </font> <font color=#ffffffff>" + recordLabel + "</font>";
                                                            }
                                                            AppCompatButton button = createActionButton(CustomDialogFragment.this, recordValue, bottomTemplateData.getRecordTarget(), actionIndex, smallParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                            button.setText(Html.fromHtml(recordValue));
                                                            // The analytics list gets recordLabel itself, not
                                                            // the markup.
                                                            controlsString += recordLabel + ",";
                                                            button.setOnClickListener(new RetryClickListener(this, recordLabel, bottomTemplateInfo, button, resources, smallParams, radioButtonWrapper, radioButtonParams, errorParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background));
                                                            actionsLayout.addView(button, actionIndex);
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.stop_record_small_letter))) {
                                                        String showStopRecording = templateData.getShow_stop_record();
                                                        if (showStopRecording != null && showStopRecording.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String stopRecordValue = bottomTemplateData.getStopRecordLabel();
                                                            if (stopRecordValue == null || stopRecordValue.equalsIgnoreCase("")) {
                                                                stopRecordValue = resources.getString(R.string.stop_record);
                                                            }
                                                            AppCompatButton button = createActionButton(CustomDialogFragment.this, stopRecordValue, bottomTemplateData.getStopRecordTarget(), actionIndex, mediumParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                            controlsString += stopRecordValue + ",";
                                                            button.setOnClickListener(new PlayClickListener(this, stopRecordValue, bottomTemplateInfo, button, resources, smallParams, radioButtonWrapper, radioButtonParams, errorParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background));
                                                            actionsLayout.addView(button, actionIndex);
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.record_upgrade_small_letter))) {
                                                        String showRecord = templateData.getShow_record_upgrade();
                                                        if (showRecord != null && showRecord.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String recordLabel = bottomTemplateData.getRecordUpgradeLabel();
                                                            String recordValue;
                                                            if (recordLabel == null || recordLabel.equalsIgnoreCase("")) {
                                                                recordValue = "<font color=#e01d29>\u25cf </font> <font color=#ffffffff>" + resources.getString(R.string.record) + "</font>";
                                                            } else {
                                                                recordValue = "<font color=#e01d29>\u25cf </font> <font color=#ffffffff>" + recordLabel + "</font>";
                                                            }
                                                            AppCompatButton button = createActionButton(CustomDialogFragment.this, recordValue, bottomTemplateData.getRecordUpgradeTarget(), actionIndex, smallParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                            button.setText(Html.fromHtml(recordValue));
                                                            button.setOnClickListener(new RefreshClickListener(this, button, resources, smallParams, radioButtonWrapper, radioButtonParams, errorParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background));
                                                            actionsLayout.addView(button, actionIndex);
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.watch_latest_episodes))) {
                                                        String showWatchLatestEpisode = templateData.getShow_watch_latest_episode();
                                                        if (showWatchLatestEpisode != null && showWatchLatestEpisode.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String episodeValue = bottomTemplateData.getWatchLatestEpisodeLabel();
                                                            if (episodeValue == null || episodeValue.equalsIgnoreCase("")) {
                                                                episodeValue = resources.getString(R.string.watch_latest_episode);
                                                            }
                                                            // Only the short "watch only" and "watch" wordings
                                                            // get the small width. Any other text, including the
                                                            // default, gets the large width.
                                                            LinearLayout.LayoutParams buttonParams = episodeValue.equalsIgnoreCase(resources.getString(R.string.watch_only)) || episodeValue.equalsIgnoreCase(resources.getString(R.string.watch)) ? smallParams : largeParams;
                                                            controlsString += episodeValue + ",";
                                                            addButton(CustomDialogFragment.this, episodeValue, templateData.getTarget_watch_latest_episode(), actionIndex, buttonParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, null, templateData.getTarget_watch_latest_episode());
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.delete_records))) {
                                                        String showDeleteRecord = templateData.getShow_delete_record();
                                                        if (showDeleteRecord != null && showDeleteRecord.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String deleteRecordValue = bottomTemplateData.getDeleteRecordLabel();
                                                            if (deleteRecordValue == null || deleteRecordValue.equalsIgnoreCase("")) {
                                                                deleteRecordValue = resources.getString(R.string.delete_record);
                                                            }
                                                            AppCompatButton button = createActionButton(CustomDialogFragment.this, deleteRecordValue, bottomTemplateData.getDeleteRecordTarget(), actionIndex, mediumParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                            controlsString += deleteRecordValue + ",";
                                                            button.setOnClickListener(new DeleteRecordClickListener(this, deleteRecordValue, bottomTemplateInfo, button, resources, smallParams, radioButtonWrapper, radioButtonParams, errorParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background));
                                                            actionsLayout.addView(button, actionIndex);
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.expiry))) {
                                                        String showExpiry = templateData.getShowExpiry();
                                                        if (showExpiry != null && showExpiry.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String expiryValue = bottomTemplateData.getExpiryLabel();
                                                            if (expiryValue == null || expiryValue.equalsIgnoreCase("")) {
                                                                expiryValue = resources.getString(R.string.extend_expiry);
                                                            }
                                                            // The four long extend-expiry wordings get the large
                                                            // width, and anything else gets medium.
                                                            LinearLayout.LayoutParams buttonParams = (expiryValue.equalsIgnoreCase(resources.getString(R.string.extend_expiry_date)) || expiryValue.equalsIgnoreCase(resources.getString(R.string.extend_expiry_dates)) || expiryValue.equalsIgnoreCase(resources.getString(R.string.extend_expiration_date)) || expiryValue.equalsIgnoreCase(resources.getString(R.string.extend_expiration_dates))) ? largeParams : mediumParams;
                                                            AppCompatButton button = createActionButton(CustomDialogFragment.this, expiryValue, bottomTemplateData.getExpiryTarget(), actionIndex, buttonParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                            controlsString += expiryValue + ",";
                                                            button.setOnClickListener(new ProceedOnClickListener(this, expiryValue, bottomTemplateInfo, button, resources, smallParams, radioButtonWrapper, radioButtonParams, errorParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background));
                                                            actionsLayout.addView(button, actionIndex);
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.scbscribe_small))) {
                                                        String showSubscribe = templateData.getShow_subscribe();
                                                        if (showSubscribe != null && showSubscribe.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String subscribeValue = bottomTemplateData.getSubscribeLabel();
                                                            if (subscribeValue == null || subscribeValue.equalsIgnoreCase("")) {
                                                                subscribeValue = resources.getString(R.string.subscribe);
                                                            }
                                                            // Only the subscribe_to_watch wording gets the large
                                                            // width.
                                                            LinearLayout.LayoutParams buttonParams = subscribeValue.equalsIgnoreCase(resources.getString(R.string.subscribe_to_watch)) ? largeParams : mediumParams;
                                                            // These controls carry an empty target, so what they
                                                            // do comes from the click listener alone.
                                                            AppCompatButton button = createActionButton(CustomDialogFragment.this, subscribeValue, "", actionIndex, buttonParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                            controlsString += subscribeValue + ",";
                                                            button.setOnClickListener(new SubscribePlanClickListener(this, subscribeValue, bottomTemplateInfo));
                                                            actionsLayout.addView(button, actionIndex);
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.browse_episode_small_letters))) {
                                                        Logger2.debug(getLogTag(CustomDialogFragment.this), "inside condition");
                                                        String showBrowseEpisodes = templateData.getShow_browse_episodes();
                                                        if (showBrowseEpisodes != null && showBrowseEpisodes.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String browseEpisodesValue = bottomTemplateData.getBrowseEpisodesLabel();
                                                            if (browseEpisodesValue == null || browseEpisodesValue.equalsIgnoreCase("")) {
                                                                browseEpisodesValue = resources.getString(R.string.browse_episodes);
                                                            }
                                                            AppCompatButton button = createActionButton(CustomDialogFragment.this, browseEpisodesValue, templateData.getTarget_browse_episodes(), actionIndex, mediumParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                            controlsString += browseEpisodesValue + ",";
                                                            button.setOnClickListener(new BrowseEpisodesOnClickListener(this, browseEpisodesValue, bottomTemplateInfo, button, templateData));
                                                            actionsLayout.addView(button, actionIndex);
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.upgrade_small_letter))) {
                                                        String showUpgrade = templateData.getShow_upgrade();
                                                        if (showUpgrade != null && showUpgrade.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String upgradeValue = bottomTemplateData.getUpgradeLabel();
                                                            if (upgradeValue == null || upgradeValue.equalsIgnoreCase("")) {
                                                                upgradeValue = resources.getString(R.string.upgrade);
                                                            }
                                                            AppCompatButton button = createActionButton(CustomDialogFragment.this, upgradeValue, "", actionIndex, mediumParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                            controlsString += upgradeValue + ",";
                                                            button.setOnClickListener(new NavigateOnClickListener(this, upgradeValue, bottomTemplateInfo));
                                                            actionsLayout.addView(button, actionIndex);
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.cancel_small_letter))) {
                                                        String showFormCancel = templateData.getShow_form_cancel();
                                                        if (showFormCancel != null && showFormCancel.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String cancelValue = bottomTemplateData.getCancelLabel();
                                                            if (cancelValue == null || cancelValue.equalsIgnoreCase("")) {
                                                                cancelValue = resources.getString(R.string.action_cancel);
                                                            }
                                                            AppCompatButton button = createActionButton(CustomDialogFragment.this, cancelValue, "", actionIndex, mediumParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                            controlsString += cancelValue + ",";
                                                            button.setOnClickListener(new DismissOnClickListener(this, cancelValue, bottomTemplateInfo));
                                                            actionsLayout.addView(button, actionIndex);
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.signin_small))) {
                                                        String showSignIn = templateData.getShow_signin();
                                                        if (showSignIn != null && showSignIn.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String signInValue = bottomTemplateData.getSignInLabel();
                                                            controlsString += signInValue + ",";
                                                            if (signInValue == null || signInValue.equalsIgnoreCase("")) {
                                                                signInValue = resources.getString(R.string.sign_in);
                                                            }
                                                            AppCompatButton button = createActionButton(CustomDialogFragment.this, signInValue, "", actionIndex, mediumParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                            button.setOnClickListener(new SubscribeOnClickListener(this, signInValue, bottomTemplateInfo));
                                                            actionsLayout.addView(button, actionIndex);
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.watchnow_zee5))) {
                                                        // The fallback texts in these watch branches are
                                                        // fixed English text, not string resources. Apart
                                                        // from the free branch, they also append nothing to
                                                        // controlsString, so these controls do not appear in
                                                        // the analytics list.
                                                        String showWatchNow = templateData.getShow_watchnow_zee5();
                                                        if (showWatchNow != null && showWatchNow.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String watchNowValue = bottomTemplateData.getWatchNowZee5Label();
                                                            if (watchNowValue == null || watchNowValue.equalsIgnoreCase("")) {
                                                                watchNowValue = "Watch now on Zee5";
                                                            }
                                                            Logger2.debug("CustomDialogFragment", "deeplink url " + templateData.getDeeplink_info());
                                                            Logger2.debug("CustomDialogFragment", "deeplink url " + templateData.getWatchnow_zee5_networkId());
                                                            addActionButton(CustomDialogFragment.this, watchNowValue, "", actionIndex, largeParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, null, bottomTemplateData.getWatchNowZee5Label());
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.watchnow_hotstar))) {
                                                        String showWatchNow = templateData.getShow_watchnow_hotstar();
                                                        if (showWatchNow != null && showWatchNow.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String watchNowValue = bottomTemplateData.getWatchNowHotstarLabel();
                                                            if (watchNowValue == null || watchNowValue.equalsIgnoreCase("")) {
                                                                watchNowValue = "Watch now on hotstar";
                                                            }
                                                            addActionButton(CustomDialogFragment.this, watchNowValue, "", actionIndex, largeParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, null, bottomTemplateData.getWatchNowHotstarLabel());
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.watchnow_voot))) {
                                                        String showWatchNow = templateData.getShow_watchnow_voot();
                                                        if (showWatchNow != null && showWatchNow.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String watchNowValue = bottomTemplateData.getWatchNowVootLabel();
                                                            if (watchNowValue == null || watchNowValue.equalsIgnoreCase("")) {
                                                                watchNowValue = "Watch now on voot";
                                                            }
                                                            addActionButton(CustomDialogFragment.this, watchNowValue, "", actionIndex, largeParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, null, bottomTemplateData.getWatchNowVootLabel());
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.watchnow_free))) {
                                                        String showWatchNow = templateData.getShow_watchnow_free();
                                                        if (showWatchNow != null && showWatchNow.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String watchNowValue = bottomTemplateData.getWatchNowFreeLabel();
                                                            if (watchNowValue == null || watchNowValue.equalsIgnoreCase("")) {
                                                                watchNowValue = "Watch now";
                                                            }
                                                            controlsString += watchNowValue + ",";
                                                            addActionButton(CustomDialogFragment.this, watchNowValue, templateData.getTarget_watchnow_free(), actionIndex, largeParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, null, templateData.getTarget_watchnow_free());
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.watchnow_mx))) {
                                                        String showWatchNow = templateData.getShow_watchnow_mx();
                                                        if (showWatchNow != null && showWatchNow.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String watchNowValue = bottomTemplateData.getWatchNowMxLabel();
                                                            if (watchNowValue == null || watchNowValue.equalsIgnoreCase("")) {
                                                                watchNowValue = "Watch now";
                                                            }
                                                            addActionButton(CustomDialogFragment.this, watchNowValue, templateData.getTarget_watchnow_mx(), actionIndex, largeParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, null, bottomTemplateData.getWatchNowMxLabel());
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.watchnow_youtube))) {
                                                        String showWatchNow = templateData.getShow_watchnow_youtube();
                                                        if (showWatchNow != null && showWatchNow.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String watchNowValue = bottomTemplateData.getWatchNowYoutubeLabel();
                                                            if (watchNowValue == null || watchNowValue.equalsIgnoreCase("")) {
                                                                watchNowValue = "Watch now";
                                                            }
                                                            addActionButton(CustomDialogFragment.this, watchNowValue, templateData.getTarget_watchnow_youtube(), actionIndex, largeParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, null, bottomTemplateData.getWatchNowYoutubeLabel());
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.watch_small_letters))) {
                                                        String showWatch = templateData.getShow_watch();
                                                        if (showWatch != null && showWatch.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String watchValue = bottomTemplateData.getWatchLabel();
                                                            if (watchValue == null || watchValue.equalsIgnoreCase("")) {
                                                                watchValue = "Watch now";
                                                            }
                                                            controlsString += watchValue + ",";
                                                            addButton(CustomDialogFragment.this, watchValue, templateData.getTarget_watch(), actionIndex, largeParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, null, templateData.getTarget_watch());
                                                        }
                                                    }
                                                } catch (Exception ex) {
                                                }
                                            }
                                        } else {
                                            // Fallback order when the template lists no
                                            // conditions: watch now, watch live, resume, start
                                            // over, start over past, start over live, record, stop
                                            // record, record upgrade, latest episode, browse
                                            // episodes, delete record, expiry, subscribe, upgrade,
                                            // cancel. Sign-in and the other watch buttons come
                                            // only from display conditions.
                                            String showWatchNow = templateData.getShowWatchnow();
                                            if (showWatchNow != null && showWatchNow.equalsIgnoreCase("true")) {
                                                // When watch now is shown it always takes index 0.
                                                // Otherwise the count starts at -1, as in the
                                                // condition loop.
                                                actionIndex = 0;
                                                String watchNowValue = bottomTemplateData.getWatchNowLabel();
                                                if (watchNowValue == null || watchNowValue.equalsIgnoreCase("")) {
                                                    watchNowValue = resources.getString(R.string.watch_now);
                                                }
                                                controlsString = controlsString + watchNowValue + ",";
                                                addButton(CustomDialogFragment.this, watchNowValue, templateData.getTargetWatchnow(), actionIndex, smallParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, null, templateData.getTargetWatchnow());
                                            } else {
                                                actionIndex = -1;
                                            }
                                            String showWatchLive = templateData.getShowWatchlive();
                                            if (showWatchLive != null && showWatchLive.equalsIgnoreCase("true")) {
                                                actionIndex = actionIndex + 1;
                                                String watchLiveValue = bottomTemplateData.getWatchLiveLabel();
                                                if (watchLiveValue == null || watchLiveValue.equalsIgnoreCase("")) {
                                                    watchLiveValue = resources.getString(R.string.watch_live);
                                                }
                                                controlsString = controlsString + watchLiveValue + ",";
                                                addButton(CustomDialogFragment.this, watchLiveValue, templateData.getTargetWatchlive(), actionIndex, smallParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, null, templateData.getTargetWatchlive());
                                            }
                                            String showResume = templateData.getShowResume();
                                            // Same sizing rules as in the condition loop, but here
                                            // resume is a plain button built by addButton, with no
                                            // watched-position banner.
                                            if (showResume != null && showResume.equalsIgnoreCase("true")) {
                                                actionIndex = actionIndex + 1;
                                                String resumeLabel = bottomTemplateData.getResumeLabel();
                                                LinearLayout.LayoutParams buttonParams = smallParams;
                                                if (resumeLabel == null || resumeLabel.equalsIgnoreCase("")) {
                                                    resumeLabel = resources.getString(R.string.resume);
                                                } else if (resumeLabel.contains(":")) {
                                                    resumeLabel = templateData.getResume();
                                                    buttonParams = !resumeLabel.equalsIgnoreCase(resources.getString(R.string.resume)) ? largeParams : smallParams;
                                                } else {
                                                    buttonParams = !resumeLabel.equalsIgnoreCase(resources.getString(R.string.resume)) ? mediumParams : smallParams;
                                                }
                                                controlsString = controlsString + resumeLabel + ",";
                                                addButton(CustomDialogFragment.this, resumeLabel, templateData.getTarget_resume(), actionIndex, buttonParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, null, templateData.getTarget_resume());
                                            }
                                            String showStartOver = templateData.getShowStartover();
                                            if (showStartOver != null && showStartOver.equalsIgnoreCase("true")) {
                                                actionIndex = actionIndex + 1;
                                                String startOverValue = bottomTemplateData.getStartOverLabel();
                                                if (startOverValue == null || startOverValue.equalsIgnoreCase("")) {
                                                    startOverValue = resources.getString(R.string.start_over);
                                                }
                                                controlsString = controlsString + startOverValue + ",";
                                                addButton(CustomDialogFragment.this, startOverValue, templateData.getTargetStartover(), actionIndex, smallParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, resources.getString(R.string.start_over), templateData.getTargetStartover());
                                            }
                                            String startOverPast = templateData.getShow_startover_past();
                                            if (startOverPast != null && startOverPast.equalsIgnoreCase("true")) {
                                                actionIndex = actionIndex + 1;
                                                String startOverValue = bottomTemplateData.getStartOverPastLabel();
                                                if (startOverValue == null || startOverValue.equalsIgnoreCase("")) {
                                                    startOverValue = resources.getString(R.string.start_over);
                                                }
                                                controlsString = controlsString + startOverValue + ",";
                                                addButton(CustomDialogFragment.this, startOverValue, templateData.getTarget_startover_past(), actionIndex, smallParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, resources.getString(R.string.start_over), templateData.getTargetStartover());
                                            }
                                            String startOverLive = templateData.getShow_startover_live();
                                            if (startOverLive != null && startOverLive.equalsIgnoreCase("true")) {
                                                actionIndex = actionIndex + 1;
                                                String startOverValue = bottomTemplateData.getStartOverLiveLabel();
                                                if (startOverValue == null || startOverValue.equalsIgnoreCase("")) {
                                                    startOverValue = resources.getString(R.string.start_over);
                                                }
                                                controlsString = controlsString + startOverValue + ",";
                                                addButton(CustomDialogFragment.this, startOverValue, templateData.getTarget_startover_live(), actionIndex, smallParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, resources.getString(R.string.start_over_live), templateData.getTargetStartover());
                                            }
                                            String showRecord = templateData.getShowRecord();
                                            if (showRecord != null && showRecord.equalsIgnoreCase("true")) {
                                                actionIndex = actionIndex + 1;
                                                String recordLabel = bottomTemplateData.getRecordLabel();
                                                String recordValue;
                                                if (recordLabel != null && !recordLabel.equalsIgnoreCase("")) {
                                                    recordValue = "<font color=#e01d29>\u25cf </font> <font color=#ffffffff>" + recordLabel + "</font>";
                                                } else {
                                                    recordValue = "<font color=#e01d29>\u25cf </font> <font color=#ffffffff>" + resources.getString(R.string.record) + "</font>";
                                                }
                                                AppCompatButton button = createActionButton(CustomDialogFragment.this, recordValue, bottomTemplateData.getRecordTarget(), actionIndex, smallParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                controlsString = controlsString + recordLabel + ",";
                                                button.setText(Html.fromHtml(recordValue));
                                                // This path wires record, stop record, record
                                                // upgrade, delete, expiry, subscribe, upgrade and
                                                // cancel to different listener classes than the
                                                // condition loop does. A change to one of these
                                                // actions has to be made in both places.
                                                button.setOnClickListener(new BottomTemplateClickListener(this, recordLabel, bottomTemplateInfo, button, resources, smallParams, radioButtonWrapper, radioButtonParams, errorParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background));
                                                actionsLayout.addView(button, actionIndex);
                                            }
                                            String stopRecord = templateData.getShow_stop_record();
                                            if (stopRecord != null && stopRecord.equalsIgnoreCase("true")) {
                                                actionIndex = actionIndex + 1;
                                                String stopRecordValue = bottomTemplateData.getStopRecordLabel();
                                                if (stopRecordValue == null || stopRecordValue.equalsIgnoreCase("")) {
                                                    stopRecordValue = resources.getString(R.string.stop_record);
                                                }
                                                AppCompatButton button = createActionButton(CustomDialogFragment.this, stopRecordValue, bottomTemplateData.getStopRecordTarget(), actionIndex, mediumParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                controlsString = controlsString + stopRecordValue + ",";
                                                button.setOnClickListener(new BottomTemplateActionClickListener(this, stopRecordValue, bottomTemplateInfo, button, resources, smallParams, radioButtonWrapper, radioButtonParams, errorParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background));
                                                actionsLayout.addView(button, actionIndex);
                                            }
                                            String recordUpgrade = templateData.getShow_record_upgrade();
                                            if (recordUpgrade != null && recordUpgrade.equalsIgnoreCase("true")) {
                                                actionIndex = actionIndex + 1;
                                                String recordLabel = bottomTemplateData.getRecordUpgradeLabel();
                                                String recordValue;
                                                if (recordLabel != null && !recordLabel.equalsIgnoreCase("")) {
                                                    recordValue = "<font color=#e01d29>\u25cf </font> <font color=#ffffffff>" + recordLabel + "</font>";
                                                } else {
                                                    recordValue = "<font color=#e01d29>\u25cf </font> <font color=#ffffffff>" + resources.getString(R.string.record) + "</font>";
                                                }
                                                AppCompatButton button = createActionButton(CustomDialogFragment.this, recordValue, bottomTemplateData.getRecordUpgradeTarget(), actionIndex, smallParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                button.setText(Html.fromHtml(recordValue));
                                                controlsString = controlsString + recordLabel + ",";
                                                button.setOnClickListener(new BottomTemplateSubmitClickListener(this, recordLabel, bottomTemplateInfo, button, resources, smallParams, radioButtonWrapper, radioButtonParams, errorParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background));
                                                actionsLayout.addView(button, actionIndex);
                                            }
                                            String watchLatestEpisode = templateData.getShow_watch_latest_episode();
                                            if (watchLatestEpisode != null && watchLatestEpisode.equalsIgnoreCase("true")) {
                                                actionIndex = actionIndex + 1;
                                                String watchLatestEpisodeValue = bottomTemplateData.getWatchLatestEpisodeLabel();
                                                if (watchLatestEpisodeValue == null || watchLatestEpisodeValue.equalsIgnoreCase("")) {
                                                    watchLatestEpisodeValue = resources.getString(R.string.watch_latest_episode);
                                                }
                                                LinearLayout.LayoutParams buttonParams = watchLatestEpisodeValue.equalsIgnoreCase(resources.getString(R.string.watch_only)) || watchLatestEpisodeValue.equalsIgnoreCase(resources.getString(R.string.watch)) ? smallParams : largeParams;
                                                controlsString = controlsString + watchLatestEpisodeValue + ",";
                                                addButton(CustomDialogFragment.this, watchLatestEpisodeValue, templateData.getTarget_watch_latest_episode(), actionIndex, buttonParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, null, templateData.getTarget_watch_latest_episode());
                                            }
                                            String browseEpisodes = templateData.getShow_browse_episodes();
                                            if (browseEpisodes != null && browseEpisodes.equalsIgnoreCase("true")) {
                                                actionIndex = actionIndex + 1;
                                                String browseEpisodesValue = bottomTemplateData.getBrowseEpisodesLabel();
                                                if (browseEpisodesValue == null || browseEpisodesValue.equalsIgnoreCase("")) {
                                                    browseEpisodesValue = resources.getString(R.string.browse_episodes);
                                                }
                                                controlsString = controlsString + browseEpisodesValue + ",";
                                                addButton(CustomDialogFragment.this, browseEpisodesValue, templateData.getTarget_browse_episodes(), actionIndex, mediumParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, templateData.getTarget_browse_episodes(), templateData.getTarget_browse_episodes());
                                            }
                                            String deleteRecord = templateData.getShow_delete_record();
                                            if (deleteRecord != null && deleteRecord.equalsIgnoreCase("true")) {
                                                actionIndex = actionIndex + 1;
                                                String deleteRecordValue = bottomTemplateData.getDeleteRecordLabel();
                                                if (deleteRecordValue == null || deleteRecordValue.equalsIgnoreCase("")) {
                                                    deleteRecordValue = resources.getString(R.string.delete_record);
                                                }
                                                AppCompatButton button = createActionButton(CustomDialogFragment.this, deleteRecordValue, bottomTemplateData.getDeleteRecordTarget(), actionIndex, mediumParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                controlsString = controlsString + deleteRecordValue + ",";
                                                button.setOnClickListener(new DeleteRecordingClickListener(this, deleteRecordValue, bottomTemplateInfo, button, resources, smallParams, radioButtonWrapper, radioButtonParams, errorParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background));
                                                actionsLayout.addView(button, actionIndex);
                                            }
                                            String expiry = templateData.getShowExpiry();
                                            if (expiry != null && expiry.equalsIgnoreCase("true")) {
                                                actionIndex = actionIndex + 1;
                                                String expiryValue = bottomTemplateData.getExpiryLabel();
                                                if (expiryValue == null || expiryValue.equalsIgnoreCase("")) {
                                                    expiryValue = resources.getString(R.string.extend_expiry);
                                                }
                                                LinearLayout.LayoutParams buttonParams = expiryValue.equalsIgnoreCase(resources.getString(R.string.extend_expiry_date)) || expiryValue.equalsIgnoreCase(resources.getString(R.string.extend_expiry_dates)) || expiryValue.equalsIgnoreCase(resources.getString(R.string.extend_expiration_date)) || expiryValue.equalsIgnoreCase(resources.getString(R.string.extend_expiration_dates)) ? largeParams : mediumParams;
                                                AppCompatButton button = createActionButton(CustomDialogFragment.this, expiryValue, bottomTemplateData.getExpiryTarget(), actionIndex, buttonParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                controlsString = controlsString + expiryValue + ",";
                                                button.setOnClickListener(new ExpiryClickListener(this, expiryValue, bottomTemplateInfo, button, resources, smallParams, radioButtonWrapper, radioButtonParams, errorParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background));
                                                actionsLayout.addView(button, actionIndex);
                                            }
                                            String subscribe = templateData.getShow_subscribe();
                                            if (subscribe != null && subscribe.equalsIgnoreCase("true")) {
                                                actionIndex = actionIndex + 1;
                                                String subscribeValue = bottomTemplateData.getSubscribeLabel();
                                                if (subscribeValue == null || subscribeValue.equalsIgnoreCase("")) {
                                                    subscribeValue = resources.getString(R.string.subscribe);
                                                }
                                                LinearLayout.LayoutParams buttonParams = subscribeValue.equalsIgnoreCase(resources.getString(R.string.subscribe_to_watch)) ? largeParams : mediumParams;
                                                AppCompatButton button = createActionButton(CustomDialogFragment.this, subscribeValue, "", actionIndex, buttonParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                controlsString = controlsString + subscribeValue + ",";
                                                button.setOnClickListener(new DialogProceedClickListener(this, subscribeValue, bottomTemplateInfo));
                                                actionsLayout.addView(button, actionIndex);
                                            }
                                            String upgrade = templateData.getShow_upgrade();
                                            if (upgrade != null && upgrade.equalsIgnoreCase("true")) {
                                                actionIndex = actionIndex + 1;
                                                String upgradeValue = bottomTemplateData.getUpgradeLabel();
                                                if (upgradeValue == null || upgradeValue.equalsIgnoreCase("")) {
                                                    upgradeValue = resources.getString(R.string.upgrade);
                                                }
                                                AppCompatButton button = createActionButton(CustomDialogFragment.this, upgradeValue, "", actionIndex, mediumParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                controlsString = controlsString + upgradeValue + ",";
                                                button.setOnClickListener(new UpgradeClickListener(this, upgradeValue, bottomTemplateInfo));
                                                actionsLayout.addView(button, actionIndex);
                                            }
                                            String formCancel = templateData.getShow_form_cancel();
                                            if (formCancel != null && formCancel.equalsIgnoreCase("true")) {
                                                actionIndex = actionIndex + 1;
                                                String cancelValue = bottomTemplateData.getCancelLabel();
                                                if (cancelValue == null || cancelValue.equalsIgnoreCase("")) {
                                                    cancelValue = resources.getString(R.string.action_cancel);
                                                }
                                                AppCompatButton button = createActionButton(CustomDialogFragment.this, cancelValue, "", actionIndex, mediumParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                controlsString = controlsString + cancelValue + ",";
                                                button.setOnClickListener(new DialogButtonClickListener(this, cancelValue, bottomTemplateInfo));
                                                actionsLayout.addView(button, actionIndex);
                                            }
                                        }
                                        // The notice texts go after the buttons and also advance
                                        // actionIndex. So the row is made visible and focused even
                                        // when it holds only text.
                                        String availableSoonRecord = templateData.getShow_available_soon_record();
                                        if (availableSoonRecord != null && availableSoonRecord.equalsIgnoreCase("true")) {
                                            // The text fills the row's height, with all margins
                                            // set to zero.
                                            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                            textParams.setMargins(0, 0, 0, 0);
                                            actionIndex = actionIndex + 1;
                                            AppCompatTextView availableSoonTextView = createTextView(CustomDialogFragment.this, bottomTemplateData.getAvailableSoonRecordLabel(), actionIndex, textParams, new ContextThemeWrapper(getHostActivity(CustomDialogFragment.this), R.style.style_rendering_text_description), false);
                                            actionsLayout.addView(availableSoonTextView, actionIndex);
                                        }
                                        String availableSoon1 = templateData.getShowAvailableSoon();
                                        if (availableSoon1 != null && availableSoon1.equalsIgnoreCase("true")) {
                                            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                            textParams.setMargins(0, 0, 0, 0);
                                            actionIndex = actionIndex + 1;
                                            AppCompatTextView availableSoonTextView = createTextView(CustomDialogFragment.this, bottomTemplateData.getAvailableSoonText(), actionIndex, textParams, new ContextThemeWrapper(getHostActivity(CustomDialogFragment.this), R.style.style_rendering_text_description), false);
                                            // setPadding and setCompoundDrawablePadding take raw
                                            // pixels, so these values of 15 do not scale with
                                            // screen density.
                                            availableSoonTextView.setPadding(15, 0, 15, 0);
                                            availableSoonTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_icon, 0, 0, 0);
                                            availableSoonTextView.setCompoundDrawablePadding(15);
                                            actionsLayout.addView(availableSoonTextView, actionIndex);
                                            // The row background changes whenever one of these
                                            // notices is shown.
                                            actionsLayout.setBackground(getHostActivity(CustomDialogFragment.this).getResources().getDrawable(2131230918));
                                        }
                                        String streamNotAvailable = templateData.getShow_stream_not_available();
                                        if (streamNotAvailable != null && streamNotAvailable.equalsIgnoreCase("true")) {
                                            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                            textParams.setMargins(0, 0, 0, 0);
                                            actionIndex = actionIndex + 1;
                                            AppCompatTextView streamNotAvailableTextView = createTextView(CustomDialogFragment.this, bottomTemplateData.getStreamNotAvailableLabel(), actionIndex, textParams, new ContextThemeWrapper(getHostActivity(CustomDialogFragment.this), R.style.style_rendering_text_description), false);
                                            streamNotAvailableTextView.setPadding(15, 0, 15, 0);
                                            streamNotAvailableTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_icon, 0, 0, 0);
                                            streamNotAvailableTextView.setCompoundDrawablePadding(15);
                                            actionsLayout.addView(streamNotAvailableTextView, actionIndex);
                                            actionsLayout.setBackground(getHostActivity(CustomDialogFragment.this).getResources().getDrawable(2131230918));
                                        }
                                        // actionIndex above -1 means index 0 was filled, so
                                        // getChildAt(0) returns the first control. Focusing it
                                        // makes key navigation start on that control.
                                        if (actionIndex > -1) {
                                            actionsLayout.getChildAt(0).requestFocus();
                                            actionsLayout.setVisibility(View.VISIBLE);
                                        }
                                        // The label row stays hidden when no label was added.
                                        if (labelIndex > -1) {
                                            expiryLabelsLayout.setVisibility(View.VISIBLE);
                                        }
                                        // Reached only when the response carried template data.
                                        CustomDialogFragment.setProgressVisible(CustomDialogFragment.this, false, progressBar);
                                    }

                                    // Sent whenever the host activity and a context exist, even
                                    // when templateData was null and the controls string is empty.
                                    getStringMap(CustomDialogFragment.this).put("controls", controlsString);
                                    AnalyticsTracker.getInstance().sendOverlayPageView(CustomDialogFragment.getHostActivity(CustomDialogFragment.this), "subscribe", bottomTemplateInfo, getStringMap(CustomDialogFragment.this));
                                }

                            } else {
                                // A null response is handled like a failure with no message, so
                                // the error view keeps its layout text.
                                CustomDialogFragment.setProgressVisible(CustomDialogFragment.this, false, progressBar);
                                if (errorText != null) {
                                    errorText.setVisibility(View.VISIBLE);
                                }
                            }
                            // Applied after every response that reaches this point, including a
                            // null one.
                            if (isDismissing(CustomDialogFragment.this)) {
                                iconImage.setVisibility(View.GONE);
                            }
                        }
                    }

                    // A server message replaces the error text only when present; otherwise the
                    // layout text stays. The icon becomes INVISIBLE and keeps its space, unlike
                    // the GONE used at the end of onSuccess.
                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        if (isAdded()) {
                            if (errorText != null) {
                                errorText.setVisibility(View.VISIBLE);
                                if (error != null && error.getMessage() != null)
                                    errorText.setText(error.getMessage());
                            }
                            CustomDialogFragment.setProgressVisible(CustomDialogFragment.this, false, progressBar);
                            if (iconImage != null)
                                iconImage.setVisibility(View.INVISIBLE);
                        }
                    }
                });
            } catch (Exception e) {
                // A failure while starting the request, such as getting the media manager, only
                // hides the progress bar. No error text is shown.
                updateProgress(false, progressBar);
            }
        } else {
            // No template was resolved, so the error text is shown and the progress bar is
            // stopped.
            if (errorText != null) {
                errorText.setVisibility(View.VISIBLE);
            }
            updateProgress(false, progressBar);
        }
        // Returned before any callback has filled in the views.
        return dialog;
    }
}
