/*
 * Builds each of the app's popups from one DialogFragment. onAttach reads a DialogType from the
 * arguments Bundle, and onCreateDialog switches on its ordinal to a builder. Each builder inflates
 * a layout, fills it from the static dialogArgs map and wires its buttons to the static
 * actionListener or to listener classes that are handed this fragment. The bottom-rendering
 * builder is asynchronous: it returns the dialog at once, and a DialogArgs callback later draws
 * the fetched template and inserts action controls at increasing indexes. The voice search dialog
 * is also the speech recognizer's listener and ends in a template navigation or the search screen.
 */
package com.evberen.ott.ui.fragment.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.speech.RecognitionListener;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.ImageViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.interfaces.ActiveStreamEndListener;
import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.analytics.PlanAction;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.account.fragments.AccountDetailsFragment;
import com.evberen.ott.filter.AppLaunchOnClickListener;
import com.evberen.ott.filter.DeepLinkOnClickListener;
import com.evberen.ott.filter.DismissResultCallback;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.Networks;
import com.evberen.ottsdk.model.PartnerList;
import com.evberen.scope.tvapp.R;

import common.ui.view.util.WindowUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import android.text.Html;
import android.view.ViewGroup;
import com.evberen.ott.api.Analytics;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.filter.BitmapImageTarget;
import com.evberen.ott.filter.BottomTemplateActionClickListener;
import com.evberen.ott.filter.BottomTemplateClickListener;
import com.evberen.ott.filter.BottomTemplateSubmitClickListener;
import com.evberen.ott.filter.BrowseEpisodesOnClickListener;
import com.evberen.ott.filter.ColorFocusListener;
import com.evberen.ott.filter.ConnectionCheckClickListener;
import com.evberen.ott.filter.DetailsClickListener;
import com.evberen.ott.filter.DialogButtonClickListener;
import com.evberen.ott.filter.DialogProceedClickListener;
import com.evberen.ott.filter.DismissOnClickListener;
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
import com.evberen.ott.filter.ProceedRefreshOnClickListener;
import com.evberen.ott.model.BottomTemplateData;
import com.evberen.ottsdk.model.NetworkInfo;
import com.evberen.ottsdk.rest.network.RestAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import java.util.Map;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.RadioButton;
import androidx.fragment.app.Fragment;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.model.PlaybackDetails;
import com.evberen.ott.otp.SearchFragment;
import com.evberen.ott.filter.FormDialogCallback;
import com.evberen.ott.filter.FormResultCallback;
import com.evberen.ott.filter.SectionClickListener;
import com.evberen.ott.api.PlayerHelper;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import android.Manifest;
import android.content.pm.PackageManager;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.widget.RatingBar;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.core.app.ActivityCompat;
import com.chibde.visualizer.LineBarVisualizer;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.filter.RatingCallback;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.FingerPrint;
import android.os.Handler;
import android.view.WindowManager;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evberen.ott.filter.BottomTemplateCallback;
import com.evberen.ott.filter.ButtonCancelClickListener;
import com.evberen.ott.filter.CancelOnClickListener;
import com.evberen.ott.filter.CancelOnlyClickListener;
import com.evberen.ott.filter.ConditionalCancelClickListener;
import com.evberen.ott.filter.ConditionalDismissClickListener;
import com.evberen.ott.filter.DismissRunnable;
import com.evberen.ott.filter.DialogCancelClickListener;
import com.evberen.ott.filter.DialogCloseClickListener;
import com.evberen.ott.filter.DialogDismissClickListener;
import com.evberen.ott.filter.CancelButtonClickListener;
import com.evberen.ott.filter.DismissButtonClickListener;
import com.evberen.ott.filter.CancelButtonClickListener2;
import com.evberen.ott.filter.PlanClickListener;
import com.evberen.ott.filter.CloseButtonClickListener;
import android.view.LayoutInflater;
import android.widget.Toast;
import androidx.annotation.NonNull;
import com.evberen.ott.filter.ItemSelectClickListener;
import java.util.Locale;

/**
 * Popup fragment that draws a template described by the server: title, subtitles, rating blocks,
 * expiry labels and a row of action controls. The display conditions decide which controls appear
 * and in what order. The class also implements the dismiss and speech recognition listener
 * interfaces.
 *
 * Builds one of many dialogs depending on dialogType and receives dismissal of the bottom and
 * banner dialogs it creates.
 *
 * Builds one of three dialogs (voice search, message, rating) on hostActivity. dialogArgs and
 * actionListener are static, so every instance shares them and they must be set before the
 * matching create method runs.
 *
 * Dialog fragment that also acts as the speech RecognitionListener, so recognition callbacks
 * update this dialog's views and decide where to navigate next.
 */
public class CustomDialogFragment extends DialogFragment implements DialogInterface.OnDismissListener, RecognitionListener {
    /**
     * Input for buildDialog. Every key it reads must map to a String, because values are cast
     * without a check and any other type throws ClassCastException. A null map leaves the template
     * code null, so no template is found.
     * Static, so the arguments are shared by every instance and must be set before each dialog is
     * built. Values are cast per key to CharSequence or String, and a value of another type throws
     * ClassCastException in onCreateDialog.
     */
    public static HashMap dialogArgs;
    /**
     * Network ids stored in a static field by newInstanceWithNetworks. The other two factories
     * leave it untouched, so an activation dialog built through them reuses the last ids stored
     * here.
     */
    public static List<Integer> positionList;
    public static List<PartnerList> partnerList;
    /**
     * Log tag for the fragment's lifecycle logs and, through getLogTag, for the bottom-template
     * callback. It holds the same value as TAG.
     */
    public String tag = CustomDialogFragment.class.getSimpleName();
    /**
     * Set to the newest fragment in onCreate. onDismiss clears it only in its actionListener
     * branch, so after a dismiss without a listener it still refers to the dismissed fragment. A
     * second fragment created in the meantime overwrites it.
     */
    public static CustomDialogFragment instance;
    /**
     * Read from the arguments Bundle in onAttach, before onCreateDialog switches on its ordinal.
     * onPause and onDestroy also compare it with specific constants to decide whether to finish
     * the host, keep the dialog up or stop the recognizer.
     */
    public DialogType dialogType;
    /**
     * Try-again button of the voice search dialog. createVoiceSearchDialog also stores it as
     * actionButton, which the recognition callbacks hide while listening and show and focus on
     * error.
     */
    public Button retryButton;
    /**
     * Dialog built by the most recent create method; every builder replaces it, and several first
     * dismiss a previous one that is still showing. Click listeners written as inner classes read
     * this field at click time, so they cancel whatever dialog it holds then, not necessarily the
     * one they were attached to.
     */
    public Dialog dialog;
    /**
     * Starts false. buildDialog's callback sets it through setCancelable2 from the template's
     * user-favourite flag before it attaches the watchlist click listener.
     */
    public boolean isCancelled = false;
    /**
     * Rating dialog flag: true when dialog_key_action_label is present and non-empty, which
     * includes the "?" placeholder, and false when it is empty. The key listener then stops
     * DPAD_LEFT at one star instead of zero; e.g. with a prior rating of 4 the user can step down
     * to 1 but not to 0.
     */
    public boolean isLoading = false;
    /**
     * Fingerprint overlay text. handleFingerPrint creates it lazily on the dialog window's decor
     * view and reuses it on later calls.
     */
    public TextView headerText;
    /**
     * Voice search title. onReadyForSpeech writes the listening prompt into it and onError writes
     * the missed-it message.
     */
    public TextView headlineText;
    /**
     * Voice search subtitle. setSubTitle and onError write status texts into it, and both check it
     * for null first.
     */
    public TextView descriptionView;
    public TextView messageText;
    /**
     * In the voice search dialog this is the background row of the recognized text. The result
     * callbacks show it only while the text view holds at least one character.
     */
    public LinearLayout expiryButtonsLayout;
    public ImageView backgroundImage;
    /**
     * Child fragment hosted by the dialog of ordinal 23. streamEndListener removes it through the
     * child fragment manager.
     */
    public AccountDetailsFragment activeStreamsFragment;
    /**
     * Set to getActivity() in onAttach. Every builder creates its Dialog on it, so no builder may
     * run before the fragment is attached.
     */
    public FragmentActivity hostActivity;
    /**
     * Cast row of the bottom-rendering dialog, found in onCreateDialog. buildDialog's callback
     * hides it for every template. refreshDialog shows it again only when titleText is set and
     * holds non-blank text.
     */
    public LinearLayout castLayout;
    public AppCompatTextView titleText;
    /**
     * Partner logo of the bottom-rendering dialog. buildDialog's callback fills it from a network
     * banner URL and makes it visible only when a URL was found.
     */
    public ImageView dialogImage;
    /**
     * Root of the bottom sheet. buildDialog's callback sets its height to the same dimension it
     * gives bottomWindow, compact or full.
     */
    public RelativeLayout bottomLayout;
    public RelativeLayout rootLayout;
    public FrameLayout frameContainer;
    public View contentView;
    /**
     * Window of the ordinal-20 dialog. onCreateDialog gives it the compact bottom-sheet height.
     * buildDialog's callback keeps that height for three template codes and raises it to the full
     * height for every other non-null code.
     */
    public Window bottomWindow;
    /**
     * Window of the ordinal-29 banner dialog, laid out full width with wrapped height at the
     * bottom of the screen.
     */
    public Window bannerWindow;
    /**
     * Left wave image of the voice search dialog. It is also stored as closeImageView and is shown
     * while the recognizer listens.
     */
    public ImageView pulseIconPrimary;
    /**
     * Right wave image, also stored as logoImageView and toggled together with the left one.
     */
    public ImageView pulseIconSecondary;
    /**
     * Untyped map reached through getArgMap. buildDialog's rating block stores the rating label
     * under dialog_key_action_label ("?" when unrated, else the integer rating) and the rating
     * prompt under dialog_key_message, the same keys createRatingDialog reads.
     */
    public HashMap pendingParams = new HashMap<>();
    /**
     * Analytics and navigation extras. buildDialog adds the section and content positions, title,
     * language, pay type, content type, deep link info and finally the comma-terminated "controls"
     * list, then sends the map with the overlay page view. The same map object is passed to every
     * action button listener it creates.
     */
    public HashMap<String, String> trackingParams = new HashMap<>();
    public String currentSubtitle = "";
    public int selectedPosition = -1;

    /**
     * Removes the active streams screen once the stream has ended.
     */
    public ActiveStreamEndListener streamEndListener = new ActiveStreamEndListener() {
        @Override
        public void onSuccess(Object result) {
            // Runs only while the fragment is attached, because getChildFragmentManager throws on
            // a detached fragment. commitAllowingStateLoss lets the removal happen even after the
            // host has saved its state.
            if (CustomDialogFragment.this.isAdded()) {
                FragmentManager fragmentManager = CustomDialogFragment.this.getChildFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(CustomDialogFragment.this.activeStreamsFragment);
                transaction.commitAllowingStateLoss();
            }
        }

        // The listener is Parcelable so it can go into the arguments Bundle of the active streams
        // fragment. It reports no special contents and writes no data.
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int flags) {}
    };

    /**
     * Forwards to createButton. label becomes the text and style becomes the tag. id is both the
     * view id and the index callers insert at. The value passed as screenWidth becomes the
     * background drawable resource, which is why callers pass a drawable id there.
     */
    public static AppCompatButton createActionButton(CustomDialogFragment dialog, String label, String style, int id,
            LinearLayout.LayoutParams params, int screenWidth, ContextThemeWrapper contextWrapper) {
        return dialog.createButton(label, style, id, params, screenWidth, contextWrapper);
    }

    /**
     * Static twin of setProgressVisible, used by the callback classes; a null bar is ignored.
     */
    public static void setProgressVisible(CustomDialogFragment dialog, boolean visible, ProgressBar progressBar) {
        dialog.setProgressVisible(visible, progressBar);
    }

    /**
     * Forwards to fetchFormForButton, whose request is keyed by the button's tag and targetPath.
     * buttonBackground and radioBackground arrive there as margin_LR and margin_T, and params2
     * arrives as the radio button size.
     */
    public static void loadBottomTemplate(CustomDialogFragment dialog, AppCompatButton button,
            LinearLayout actionsLayout, LinearLayout footerLayout, LinearLayout expiryLabelsLayout, LinearLayout bannerLayout,
            LinearLayout bottomBanner, AppCompatTextView titleView, AppCompatTextView descriptionText,
            AppCompatTextView durationView, LinearLayout ratingLayout, LinearLayout bannerBackgroundLayout, AppCompatTextView castView,
            AppCompatImageView imageView, ProgressBar progressBar, Resources resources, MediaCatalogManager manager,
            String targetPath, LinearLayout.LayoutParams params, ContextThemeWrapper contextWrapper,
            LinearLayout.LayoutParams params1, LinearLayout.LayoutParams params2, int buttonBackground, int radioBackground,
            AppCompatTextView errorText, String templateCode, String navigationFragment) {
        dialog.fetchFormForButton(button, actionsLayout, footerLayout, expiryLabelsLayout, bannerLayout, bottomBanner, titleView, descriptionText, durationView,
                ratingLayout, bannerBackgroundLayout, castView, imageView, progressBar, resources, manager, targetPath, params,
                contextWrapper, params2, buttonBackground, radioBackground, errorText, navigationFragment);
    }

    /**
     * Helper method to add a button for app redirection.
     */
    public static void addActionButton(
            CustomDialogFragment dialog, String label, String style, int id,
            LinearLayout.LayoutParams params, int screenWidth, ContextThemeWrapper contextWrapper,
            String btnLabel, Networks network, BottomTemplateInfo info,
            HashMap pendingParams, String subtype, String device, LinearLayout layout,
            String nse, String mediaId) {
            
        // createButton stores the style argument as the tag and the value in screenWidth as the
        // background; a button with id 0 requests focus.
        AppCompatButton exitButton = dialog.createButton(label, style, id, params, screenWidth, contextWrapper);
        // nse is replaced by null here, whereas addButton forwards it to DeepLinkOnClickListener.
        exitButton.setOnClickListener(
                new AppLaunchOnClickListener(
                        dialog, btnLabel, label, info, pendingParams, network, subtype, device, mediaId, exitButton, null));
        // Inserting at index id needs ids to grow from 0 without gaps, counted against the row's
        // existing children. addView throws IndexOutOfBoundsException when id exceeds the child
        // count; e.g. id 3 into a row of two children.
        layout.addView(exitButton, id);
    }

    /**
     * Requests the bottom template data for the given action.
     */
    public static void openPlanAction(CustomDialogFragment dialog, PlanAction action) {
        // The source string travels with the request, and DismissResultCallback receives the
        // result together with this dialog.
        String source = "Bottom_Rendering";
        ApiUtils.getMyPaymentGateway(dialog.hostActivity, action, source, new DismissResultCallback(dialog));
    }

    public static AppCompatTextView createTextView(CustomDialogFragment dialog, String text, int id,
            LinearLayout.LayoutParams params, ContextThemeWrapper contextWrapper, boolean flag) {
        // Forwards to the instance createTextView; flag does not reach it.
        return dialog.createTextView(text, id, params, contextWrapper);
    }

    /**
     * Creates and configures a styled button.
     */
    public static AppCompatButton createStyledButton(
            CustomDialogFragment dialog, String label, int id, Resources resources, int style) {
        // Builds a chip for the expiry row in the bottom-rendering button style. Its sizes come
        // from two dimension resources, and its side margins are a fixed 10 pixels.
        ContextThemeWrapper sectionContextWrapper =
                new ContextThemeWrapper(dialog.hostActivity, R.style.style_custom_bottom_rendering_button);
        AppCompatButton button = new AppCompatButton(sectionContextWrapper, null);
        button.setText(label);

        int buttonWidth = (int) resources.getDimension(R.dimen.action_button_label_width);
        int buttonHeight = (int) resources.getDimension(R.dimen.action_button_spacing);
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(buttonWidth, buttonHeight);
        buttonParams.setMargins(10, 0, 10, 0);

        button.setLayoutParams(buttonParams);
        button.setBackgroundResource(style);
        button.setGravity(Gravity.FILL_VERTICAL);
        button.setId(id);
        // Not focusable, so D-pad focus passes over the chips to the action row.
        button.setFocusable(false);
        
        return button;
    }

    public static void refreshDialog(
            CustomDialogFragment dialog,
            LinearLayout layout1,
            LinearLayout layout2,
            LinearLayout layout3,
            LinearLayout layout4,
            LinearLayout layout5,
            AppCompatTextView textView1,
            AppCompatTextView textView2,
            AppCompatTextView titleText,
            ImageView dialogImage) {
            
        // Returns the bottom-rendering layout to its loading state. The first and third layouts
        // and the two text views become visible. The second, fourth and fifth layouts are then
        // emptied and hidden so fresh content can be added.
        layout1.setVisibility(View.VISIBLE);
        layout3.setVisibility(View.VISIBLE);
        textView1.setVisibility(View.VISIBLE);
        textView2.setVisibility(View.VISIBLE);

        // The cast row comes back only when castLayout and titleText both exist and the title
        // holds non-blank text.
        if (dialog.castLayout != null && dialog.titleText != null) {
            if (dialog.titleText.getText().toString().trim().length() > 0) {
                dialog.castLayout.setVisibility(View.VISIBLE);
            }
        }
        titleText.setVisibility(View.VISIBLE);
        dialogImage.setVisibility(View.VISIBLE);

        // removeAllViewsInLayout does not itself request a layout pass; the visibility changes
        // that follow do.
        layout2.removeAllViewsInLayout();
        layout4.removeAllViewsInLayout();
        layout5.removeAllViewsInLayout();

        layout2.setVisibility(View.GONE);
        layout4.setVisibility(View.GONE);
        layout5.setVisibility(View.GONE);
    }

    /**
     * Host accessor used by the template callback; it returns null until onAttach has run.
     */
    public static FragmentActivity getHostActivity(CustomDialogFragment dialog) {
        return dialog.hostActivity;
    }

    public static void addButton(
            CustomDialogFragment dialog, String label, String style, int id,
            LinearLayout.LayoutParams params, int screenWidth, ContextThemeWrapper contextWrapper,
            String btnLabel, Networks network, BottomTemplateInfo info,
            HashMap pendingParams, String subtype, String device, LinearLayout layout,
            String nse, String mediaId) {
            
        AppCompatButton exitButton = dialog.createButton(label, style, id, params, screenWidth, contextWrapper);
        exitButton.setOnClickListener(
                new DeepLinkOnClickListener(
                        dialog, btnLabel, label, info, pendingParams, network, subtype, device, mediaId, exitButton, nse));
        layout.addView(exitButton, id);
    }

    public static RelativeLayout createBannerLayout(CustomDialogFragment dialog, String text1, String text2,
            String text3, int id, LinearLayout.LayoutParams params, ContextThemeWrapper contextWrapper) {
        return dialog.createResumeItem(text1, text2, text3, id, params);
    }

    /**
     * Returns the static map shared by every instance, not a copy.
     */
    public static HashMap getDialogMessages() {
        return dialogArgs;
    }

    /**
     * Returns the same map object each time, so a caller that adds keys changes what analytics and
     * the listeners see later.
     */
    public static HashMap<String, String> getStringMap(CustomDialogFragment dialog) {
        return dialog.trackingParams;
    }

    /**
     * Same kind of accessor, for the untyped pendingParams map.
     */
    public static HashMap getArgMap(CustomDialogFragment dialog) {
        return dialog.pendingParams;
    }

    public static String getLogTag(CustomDialogFragment dialog) {
        return dialog.tag;
    }

    /**
     * Reads bitrateShown, which buildDialog's callback uses to mark a full-height template.
     */
    public static boolean isDismissing(CustomDialogFragment dialog) {
        return dialog.bitrateShown;
    }

    /**
     * Returns its argument so a caller can set and use the flag in one expression.
     */
    public static boolean setDismissing(CustomDialogFragment dialog, boolean shown) {
        dialog.bitrateShown = shown;
        return shown;
    }

    /**
     * Same pattern, for isPlayCommand.
     */
    public static boolean setPlayCommand(CustomDialogFragment dialog, boolean playCommand) {
        dialog.isPlayCommand = playCommand;
        return playCommand;
    }

    /**
     * Stores the watchlist state that the watchlist listeners read from isCancelled: true while
     * the content is in the user's favourites. Returns the stored flag, like the setters above.
     */
    public static boolean setCancelable2(CustomDialogFragment dialog, boolean cancelled) {
        dialog.isCancelled = cancelled;
        return cancelled;
    }

    /**
     * Only the dialog type goes into the Bundle. dialogArgs and actionListener are written to
     * static fields, so creating a second fragment before the first builds its dialog replaces the
     * first one's arguments and listener. pendingContent is reset so buildDialog looks the
     * template up by code.
     */
    public static CustomDialogFragment newInstance(DialogType type, HashMap args, ButtonClickListener listener) {
        CustomDialogFragment fragment = new CustomDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(AppConstants.dialogTypeKey, type);
        CustomDialogFragment.dialogArgs = args;
        CustomDialogFragment.pendingContent = null;
        actionListener = listener;
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Same as newInstance, but keeps content in pendingContent for buildDialog.
     */
    public static CustomDialogFragment newInstanceWithItem(
            DialogType type, HashMap args, Object content, ButtonClickListener listener) {
        CustomDialogFragment fragment = new CustomDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(AppConstants.dialogTypeKey, type);
        CustomDialogFragment.dialogArgs = args;
        CustomDialogFragment.pendingContent = content;
        actionListener = listener;
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Same as newInstance, but also stores the network ids that the activation dialogs match.
     */
    public static CustomDialogFragment newInstanceWithNetworks(
            DialogType type, HashMap args, List<Integer> ids, ButtonClickListener listener) {
        CustomDialogFragment fragment = new CustomDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(AppConstants.dialogTypeKey, type);
        CustomDialogFragment.dialogArgs = args;
        CustomDialogFragment.positionList = ids;
        CustomDialogFragment.pendingContent = null;
        actionListener = listener;
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Set by onResults when the first recognized word is "play", and read back there to choose
     * between template navigation and search.
     */
    public boolean isPlayCommand = false;
    /**
     * Title found in paramsMap for a play command. It is only overwritten on a match, so once one
     * command has matched, a later play command with no match still navigates with the earlier
     * title.
     */
    public String currentTitle = "";
    /**
     * Backing flag of isDismissing and setDismissing. buildDialog's callback sets it false for the
     * compact template codes and true for the full-height ones, and hides the icon image while it
     * is true.
     */
    public boolean bitrateShown = false;
    /**
     * Item stored by newInstanceWithItem and reset to null by the other factories. buildDialog
     * uses it in place of a cache lookup only when it is a BottomTemplateData.
     */
    public static Object pendingContent;
    /**
     * Starts true. The concurrent stream dialog and the shared message popup set it false when
     * dialogArgs merely contains dialog_key_is_default_cancelable, whatever its value. The
     * concurrent stream buttons then report the click but leave the dialog open.
     */
    public boolean cancelable = true;
    /**
     * Voice keyword map, loaded by createVoiceSearchDialog when audio permission is already
     * granted and the stored map is non-empty. onResults looks up the lowercased spoken title in
     * it to get a template target path.
     */
    public HashMap paramsMap;
    /**
     * Static, so every instance shares it. Whatever was set for one popup is still in place when
     * the next one is built.
     * Static listener; onDismiss calls it once and then clears it.
     */
    public static ButtonClickListener actionListener;

    /**
     * Creates a dialog for user activation.
     */
    public final Dialog createActivateNowDialog() {
        // Built with the activity's default dialog theme, not with one of the full-screen styles
        // most other builders use.
        dialog = new Dialog(hostActivity);
        dialog.setContentView(R.layout.dialog_activate_now_popup);
        if (dialog.getWindow() != null) {
            WindowUtils.setBackgroundColor(0, dialog.getWindow());
        }

        AppCompatTextView titleText = dialog.findViewById(com.evberen.ottsdk.R.id.title);
        AppCompatTextView subtitleText = dialog.findViewById(R.id.sub_title);
        AppCompatButton actionButton = dialog.findViewById(R.id.action_activate_now);

        // An absent key leaves its view as the layout defines it. When dialog_key_action_label is
        // absent the button gets neither text nor a click listener, and nothing inside the dialog
        // closes it.
        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                titleText.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                titleText.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title")) {
                subtitleText.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title"));
                subtitleText.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_action_label")) {
                actionButton.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setTag(dialogArgs.get("dialog_key_action_label"));
                // The listener gets the button itself, whose tag holds the label, and null. This
                // builder never cancels the dialog, so closing it is left to actionListener.
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null) {
                            actionListener.onButtonClick(actionButton, null);
                        }
                    }
                });
                // Focus goes to the action button so the remote's select key triggers it as soon
                // as the popup opens.
                actionButton.requestFocus();
            }
        }

        RecyclerView partnersView = dialog.findViewById(R.id.subscription_partners_logo);
        List<String> partnerUrls = new ArrayList<>();
        List<Networks> networksList = ApiUtils.getSdk(hostActivity).getApplicationManager().getNetworkList();

        Logger2.debug("NetworkList", "" + networksList.size());
        // positionList must be non-null before this dialog is built; newInstanceWithNetworks is the
        // factory that sets it.
        Logger2.debug("ActiveNetworks", "" + positionList.size());

        // For each SDK network, in list order, every id in positionList is compared, and each
        // match adds that network's banner URL. E.g. ids [7, 3] against networks 3, 5, 7 give the
        // URL of 3 and then of 7 and stop after network 7. So logos follow the network list order,
        // not the id order.
        for (int i = 0; i < networksList.size(); i++) {
            for (int id : positionList) {
                final int networkId = networksList.get(i).getId();
                Logger2.debug("netId", "" + networkId);
                if (networkId == id) {
                    partnerUrls.add(networksList.get(i).getBannerImageUrl());
                }
            }
            // The scan stops once there are as many URLs as ids. An id with no matching network
            // keeps the counts apart, so the whole network list is scanned; a repeated id adds the
            // same URL twice.
            if (partnerUrls.size() == positionList.size()) {
                break;
            }
        }

        Logger2.debug("ActiveNetworks", "PartnerLists" + partnerUrls);
        // false leaves out the trailing "more" tile that the activation-done dialog adds.
        LogoAdapter adapter = new LogoAdapter(partnerUrls, false);
        partnersView.setAdapter(adapter);
        // A grid needs at least one column, even when no partner matched
        partnersView.setLayoutManager(
                new GridLayoutManager(hostActivity, Math.max(1, Math.min(partnerUrls.size(), 5))));
        partnersView.setVisibility(View.VISIBLE);

        // Outside touches and the back key both leave the dialog open. It closes only through what
        // actionListener does or through a dismiss from elsewhere.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    /**
     * Creates a dialog to show activation errors.
     */
    public final Dialog createActivationErrorDialog() {
        // Same construction as the activate-now dialog; here the optional subtitle keys fill up to
        // three lines below the title.
        dialog = new Dialog(hostActivity);
        dialog.setContentView(R.layout.activation_error_dialog);
        if (dialog.getWindow() != null) {
            WindowUtils.setBackgroundColor(0, dialog.getWindow());
        }

        AppCompatTextView titleText = dialog.findViewById(com.evberen.ottsdk.R.id.title);
        AppCompatTextView subtitleText1 = dialog.findViewById(R.id.subtitle1);
        AppCompatTextView subtitleText2 = dialog.findViewById(R.id.subtitle2);
        AppCompatTextView subtitleText3 = dialog.findViewById(R.id.subtitle3);
        AppCompatButton actionButton = dialog.findViewById(R.id.action_okay);

        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                titleText.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                titleText.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title")) {
                subtitleText1.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title"));
                subtitleText1.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title_2")) {
                subtitleText2.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_2"));
                subtitleText2.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title_3")) {
                subtitleText3.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_3"));
                subtitleText3.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_action_label")) {
                actionButton.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setTag(dialogArgs.get("dialog_key_action_label"));
                // The okay button only cancels the Dialog held in the dialog field; it does not
                // notify actionListener.
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
        }
        // Focus is requested whether or not the label key was present. Without that key the button
        // keeps the layout's text and has no click listener.
        actionButton.requestFocus();
        return dialog;
    }

    /**
     * Creates a dialog to show activation details and partners.
     */
    public final Dialog createActivationDoneDialog() {
        // Same shape as the activation error dialog, plus a fourth subtitle, a divider and the
        // partner logos.
        dialog = new Dialog(hostActivity);
        dialog.setContentView(R.layout.activation_done_popup);
        if (dialog.getWindow() != null) {
            WindowUtils.setBackgroundColor(0, dialog.getWindow());
        }

        AppCompatTextView titleText = dialog.findViewById(R.id.title1);
        AppCompatTextView subtitleText1 = dialog.findViewById(R.id.subtitle1);
        AppCompatTextView subtitleText2 = dialog.findViewById(R.id.subtitle2);
        AppCompatTextView subtitleText3 = dialog.findViewById(R.id.subtitle3);
        AppCompatTextView subtitleText4 = dialog.findViewById(R.id.subtitle4);
        AppCompatButton actionButton = dialog.findViewById(R.id.action_done);
        View divider = dialog.findViewById(R.id.line);

        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                titleText.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                titleText.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title")) {
                subtitleText1.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title"));
                subtitleText1.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title_2")) {
                subtitleText2.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_2"));
                subtitleText2.setVisibility(View.VISIBLE);
            }
            // The divider is shown whenever dialogArgs is non-null, whatever keys it holds.
            divider.setVisibility(View.VISIBLE);
            if (dialogArgs.containsKey("dialog_key_message_sub_title_3")) {
                subtitleText3.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_3"));
                subtitleText3.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message_sub_title_4")) {
                subtitleText4.setText((CharSequence) dialogArgs.get("dialog_key_message_sub_title_4"));
                subtitleText4.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_action_label")) {
                actionButton.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                actionButton.setVisibility(View.VISIBLE);
                actionButton.setTag(dialogArgs.get("dialog_key_action_label"));
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
            }
            // Focus is requested only when dialogArgs is non-null.
            actionButton.requestFocus();
        }

        RecyclerView partnersView = dialog.findViewById(R.id.subscription_partners_logo);
        List<String> partnerUrls = new ArrayList<>();
        List<Networks> networksList = ApiUtils.getSdk(hostActivity).getApplicationManager().getNetworkList();

        Logger2.debug("NetworkList", "" + networksList.size());
        Logger2.debug("ActiveNetworks", "" + positionList.size());

        // Same matching loop as in the activate-now dialog: banner URLs follow the network list
        // order, and the scan stops once there are as many URLs as ids.
        for (int i = 0; i < networksList.size(); i++) {
            for (int id : positionList) {
                if (networksList.get(i).getId() == id) {
                    partnerUrls.add(networksList.get(i).getBannerImageUrl());
                }
            }
            if (partnerUrls.size() == positionList.size()) {
                break;
            }
        }

        Logger2.debug("ActiveNetworks", "PartnerLists   " + partnerUrls);
        // true makes the adapter report one extra item at the end and draw the more icon there.
        LogoAdapter adapter = new LogoAdapter(partnerUrls, true);
        partnersView.setAdapter(adapter);
        // One column per URL plus one for the more tile, capped at five. 0 URLs give 1 column
        // holding only the more tile, 2 URLs give 3 columns, and 6 URLs give 5, so that grid wraps
        // onto a second row.
        partnersView.setLayoutManager(new GridLayoutManager(hostActivity, Math.min(partnerUrls.size() + 1, 5)));
        partnersView.setVisibility(View.VISIBLE);

        return dialog;
    }

    /**
     * Gradient overlay of the bottom-rendering dialog. buildDialog's callback picks one of two
     * gradient drawables by template code and leaves the overlay unchanged for codes in neither
     * group.
     */
    public View backgroundView;
    public TextView headingView;
    public RelativeLayout contentLayout;
    /**
     * Backdrop container of the bottom-rendering dialog, shown for full-height templates and
     * hidden for the three compact codes.
     */
    public FrameLayout contentContainer;
    /**
     * Content path for the rating update. buildDialog stores its target path here, and
     * createRatingDialog overwrites it only when its map has target_path; otherwise the rating
     * submit uses what buildDialog stored.
     */
    public String targetPath = "";
    /**
     * Zero-based content position derived from the one-based Content_Position: "3" gives 2. -1
     * means the key was absent.
     */
    public int contentPosition = -1;

    /**
     * Fills the bottom-rendering dialog of ordinal 20. It resolves the BottomTemplateData: the
     * pendingContent item, or else the cached entry whose key equals the template code ignoring
     * case. It then asks the media catalog for the template info of that code and target path, and
     * the DialogArgs callback draws title, ratings, labels and actions when the answer arrives.
     * The method returns the dialog field before any of this happens; with no template it only
     * shows errorText and hides the progress bar.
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
        // Absent keys default to "" for the target path, template code and navigation source, and
        // to null for the section and position values. A null map makes all of them null, so no
        // cached template can match.
        if (dialogArgs != null) {
            targetPath = dialogArgs.containsKey("dialog_key_target_path") ? (String) dialogArgs.get("dialog_key_target_path") : "";
            templateCode = dialogArgs.containsKey("dialog_template_code") ? (String) dialogArgs.get("dialog_template_code") : "";
            navigationFragment = dialogArgs.containsKey("navigation_fragment") ? (String) dialogArgs.get("navigation_fragment") : "";
            sectionPosition = dialogArgs.containsKey("Section_Position") ? (String) dialogArgs.get("Section_Position") : null;
            if (dialogArgs.containsKey("Content_Position")) {
                contentPosition = (String) dialogArgs.get("Content_Position");
                // parseInt runs outside any try, so a non-numeric Content_Position throws
                // NumberFormatException out of buildDialog and onCreateDialog. The raw string, not
                // the parsed value, is what goes into trackingParams.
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

        // One-element array so the anonymous fetch callback below can assign the template; a local
        // captured by an inner class must be effectively final.
        final BottomTemplateData[] template = new BottomTemplateData[]{null};
        // An item passed to newInstanceWithItem takes priority over the cache. Any non-null object
        // that is not a BottomTemplateData leaves no template and leads to the error branch.
        if (pendingContent != null) {
            if (pendingContent instanceof BottomTemplateData)
                template[0] = (BottomTemplateData) pendingContent;
            else
                template[0] = null;
        } else {
            try {
                // The first cache key equal to the template code ignoring case wins.
                // equalsIgnoreCase(null) returns false, so a null code never matches.
                if (AppConstants.bottomTemplates.size() > 0) {
                    for (Map.Entry<String, BottomTemplateData> entry : AppConstants.bottomTemplates.entrySet()) {
                        if (entry.getKey().equalsIgnoreCase(templateCode)) {
                            template[0] = entry.getValue();
                            break;
                        }
                    }
                } else {
                    // With an empty cache, a fetch is started. Unless fetchTemplate calls back
                    // before returning, template[0] is still null at the check below, and this
                    // call shows the error text. The filled cache then serves the next
                    // buildDialog.
                    String code = templateCode;
                    ApiUtils.ApiCallback apiCallback = new ApiUtils.ApiCallback() {
                        @Override
                        public void onFailure(com.evberen.ottsdk.model.Error error) {
                            isAdded();
                        }

                        @Override
                        public void onSuccess(Object obj) {
                            // The lookup runs only while the fragment is attached and scans the
                            // cache the same way as above.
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

        if (template[0] != null) {
            try {
                // One-element array so the callback can replace a null manager, and listeners that
                // read DialogArgs.mediaManager see the replacement.
                MediaCatalogManager[] mediaManager = {ApiUtils.getSdk(hostActivity).getMediaManager()};
                RestAdapter.enableCache(false);
                BottomTemplateData bottomTemplateData = template[0];

                // Tracking keys are added only for values present in dialogArgs; absent ones stay
                // out of the map rather than being stored as null.
                if (sectionName != null) {
                    trackingParams.put("Section_Name", sectionName);
                }
                if (sectionPosition != null) {
                    trackingParams.put("Section_Position", sectionPosition);
                }
                if (contentPosition != null) {
                    trackingParams.put("Content_Position", contentPosition);
                }
                this.targetPath = targetPath;
                Logger2.debug("PATH", "" + targetPath);
                // The request is keyed by the template code and the target path. The DialogArgs
                // subclass keeps every view passed to it, so listeners created in onSuccess can
                // reach those views through the callback object.
                mediaManager[0].getBottomTemplateInfo(templateCode, targetPath, new DialogArgs(mediaManager, iconImage, bannerBackgroundLayout, titleView, durationView, ratingLayout, castView, progressBar,
                        navigationFragment, descriptionText, expiryLabelsLayout, actionsLayout, footerLayout, bannerLayout, bottomBanner, targetPath, errorText, templateCode) {

                    @Override
                    public void onSuccess(BottomTemplateInfo bottomTemplateInfo) {
                        // Everything below is skipped once the fragment is detached, because
                        // drawing needs getString, getResources and the host activity.
                        if (isAdded()) {
                            if (bottomTemplateInfo != null) {
                                BottomTemplateInfo.TemplateInfo templateData = bottomTemplateInfo.getData();
                                if (CustomDialogFragment.getHostActivity(CustomDialogFragment.this) != null && getContext() != null) {
                                    Resources resources = CustomDialogFragment.getHostActivity(CustomDialogFragment.this).getResources();
                                    // Three widths for the small, medium and large action buttons,
                                    // one height, and the spacing used as each button's right
                                    // margin. Every size is truncated from a dimension resource to
                                    // whole pixels.
                                    int smallButtonWidth = (int) resources.getDimension(R.dimen.action_button_width_small);
                                    int mediumButtonWidth = (int) resources.getDimension(R.dimen.action_button_width_medium);
                                    int largeButtonWidth = (int) resources.getDimension(R.dimen.action_button_width_large);
                                    resources.getDimension(R.dimen.movie_card_width);
                                    int smallButtonHeight = (int) resources.getDimension(R.dimen.action_button_height_small);
                                    int buttonHeight = (int) resources.getDimension(R.dimen.action_button_height);
                                    int spacing = (int) resources.getDimension(R.dimen.action_button_spacing);
                                    // Comma-terminated list of the control labels shown, sent as
                                    // "controls". E.g. a full-height template with the watchlist
                                    // and watch-now controls ends as "Details & More,Add To
                                    // Watchlist,Watch now,".
                                    String controlsString = "";
                                    if (templateData != null) {
                                        if (mediaManager[0] == null)
                                            mediaManager[0] = ApiUtils.getSdk(CustomDialogFragment.getHostActivity(CustomDialogFragment.this)).getMediaManager();
                                        String imagePath = templateData.getImage();
                                        String name = templateData.getName();

                                        // Title, language and pay type are added only when
                                        // non-empty; the content type is added whenever it is
                                        // non-null.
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
                                        String showImage = templateData.getShowImage();
                                        // The icon loads only when show_image is "true" in any
                                        // case and the activity is not finishing. The same
                                        // drawable serves as placeholder and as error image.
                                        if (showImage != null && showImage.equalsIgnoreCase("true")) {
                                            if (CustomDialogFragment.getHostActivity(CustomDialogFragment.this) != null && !CustomDialogFragment.getHostActivity(CustomDialogFragment.this).isFinishing()) {
                                                ((RequestBuilder) ((RequestBuilder) Glide.with(CustomDialogFragment.getHostActivity(CustomDialogFragment.this))
                                                        .load(mediaManager[0].getImageAbsolutePath(imagePath))
                                                        .placeholder(R.drawable.ic_empty_icon_bottom_rendering))
                                                        .error(R.drawable.ic_empty_icon_bottom_rendering))
                                                        .into(iconImage);
                                                iconImage.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        // Three template codes get the compact sheet, with no
                                        // backdrop, no icon hiding and no details control. Every
                                        // other non-null code gets the full-height sheet with a
                                        // backdrop image and a gradient, and its control list
                                        // starts with "Details & More,".
                                        if (bottomTemplateInfo.getTemplateCode() != null) {
                                            if (bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("tvguide-popup-sample") ||
                                                    bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("tvshow_episode_continue_watching_popup") ||
                                                    bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("remote_channel_template")) {
                                                setDismissing(CustomDialogFragment.this, false);
                                                contentContainer.setVisibility(View.GONE);
                                                // Window and root layout get the same height, so the
                                                // sheet's content fills its window.
                                                bottomWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.bottom_sheet_height));
                                                bottomLayout.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.bottom_sheet_height);
                                                controlsString = "";
                                            } else {
                                                // The 3:2 and 16:9 codes load the image straight
                                                // into backgroundImage. Any other full-height code
                                                // loads it as a bitmap into a BitmapImageTarget,
                                                // which is handed this callback object.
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
                                                // Gradient by aspect group; a code in neither list
                                                // keeps the overlay's existing background.
                                                if (bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("movie_popup_sample_3_2") ||
                                                        bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("tvshow_popup_sample_3_2") || bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("movie_popup_sample") || bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("tvshow_popup_sample")) {
                                                    backgroundView.setBackground(getResources().getDrawable(R.drawable.latest_sonyliv_gradient));
                                                } else if (bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("movie_popup_sample_16_9") ||
                                                        bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("tvshow_popup_sample_16_9") || bottomTemplateInfo.getTemplateCode().equalsIgnoreCase("stand_alone_video_template")) {
                                                    backgroundView.setBackground(getResources().getDrawable(R.drawable.mxplayer_gradient));
                                                }
                                                contentContainer.setVisibility(View.VISIBLE);
                                                setDismissing(CustomDialogFragment.this, true);
                                                bottomWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.bottom_sheet_height_full));
                                                bottomLayout.getLayoutParams().height = getResources().getDimensionPixelOffset(R.dimen.bottom_sheet_height_full);
                                                controlsString = "Details & More,";
                                            }
                                        } else {
                                            controlsString = "";
                                        }
                                        if (bottomTemplateInfo.getTemplateCode() != null) {
                                            Logger2.debug("BotomTemplateNetowrkId", "id is ");
                                            // For the tvguide code the partner logo comes from the
                                            // template's network id. parseInt runs outside the try
                                            // below, so a non-numeric id throws out of onSuccess.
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
                                                // For every other code the deep link info is stored
                                                // as key_deep_link_url, even when null, and the
                                                // banner of the first parsed network becomes the
                                                // logo.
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
                                        // An exception anywhere in this block skips the rest of
                                        // it, including ratings, subtitles and the watchlist,
                                        // rating and details controls. Drawing then goes on with
                                        // the duration below.
                                        try {
                                            String title = templateData.getName();
                                            // The template name is stored even when null or empty,
                                            // replacing the value stored above. The view falls
                                            // back to the title from dialogArgs when the name is
                                            // empty.
                                            getStringMap(CustomDialogFragment.this).put("dialog_key_message_title", title);
                                            if (title != null && !title.equalsIgnoreCase("")) {
                                                titleView.setText(title);
                                            } else if (getDialogMessages().containsKey("dialog_key_message_title")) {
                                                titleView.setText((CharSequence) getDialogMessages().get("dialog_key_message_title"));
                                            }
                                            String subtitle = templateData.getSubtitle();
                                            // getShowSubtitle is called only for a non-empty
                                            // subtitle. If that flag is then null, the call throws
                                            // and jumps to the catch, skipping the rest of the
                                            // block.
                                            if (subtitle != null && (!subtitle.equalsIgnoreCase("") && templateData.getShowSubtitle().equalsIgnoreCase("true"))) {
                                                durationView.setText(subtitle);
                                                durationView.setVisibility(View.VISIBLE);
                                            }

                                            // The first rating block is shown only when both of
                                            // its title show flags are "true"; its rating title
                                            // and votes title are optional inside it.
                                            if (ratingLayout != null) {
                                                LinearLayout imdbLayout = ratingLayout.findViewById(R.id.popup_imdb_layout);
                                                imdbLayout.setVisibility(View.GONE);
                                                if (templateData.getShow_imdb_title() != null && templateData.getShow_imdb_title().equalsIgnoreCase("true")) {
                                                    if (templateData.getShow_imdbRatingTitle() != null && templateData.getShow_imdbRatingTitle().equalsIgnoreCase("true")) {
                                                        AppCompatTextView imdbTitle = ratingLayout.findViewById(R.id.imdb_title);
                                                        if (imdbTitle != null && templateData.getImdbRatingTitle() != null && !templateData.getImdbRatingTitle().equalsIgnoreCase("")) {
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

                                                // The average rating block is independent of the
                                                // first one. Its separator appears only when the
                                                // first block is visible, so it sits between two
                                                // shown blocks. Views found here are used without
                                                // null checks, so a view absent from the layout
                                                // throws into the catch.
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
                                                    if (imdbLayout.getVisibility() == View.VISIBLE) {
                                                        avg_rating_separator.setVisibility(View.VISIBLE);
                                                    }
                                                    userAvgRatingLayout.setVisibility(View.VISIBLE);
                                                }

                                            }

                                            // subtitle3 is appended directly after castView's
                                            // current text, so any separator must be part of the
                                            // server text; e.g. "A, B" and " | C" give "A, B | C".
                                            String subtitle2 = templateData.getSubtitle2();
                                            if (subtitle2 != null && (!subtitle2.equalsIgnoreCase("") && templateData.getShowSubtitle2().equalsIgnoreCase("true"))) {
                                                castView.setText(subtitle2);
                                                castView.setVisibility(View.VISIBLE);
                                            }
                                            String subtitle3 = templateData.getSubtitle3();
                                            if (subtitle3 != null && (!subtitle3.equalsIgnoreCase("") && templateData.getShowSubtitle3().equalsIgnoreCase("true"))) {
                                                castView.setText(castView.getText() + subtitle3);
                                                castView.setVisibility(View.VISIBLE);
                                            }
                                            // These three controls live in bannerBackgroundLayout,
                                            // the layout onCreateDialog passes as
                                            // custom_button_container.
                                            if (bannerBackgroundLayout != null) {
                                                LinearLayout userRatingButtonLayout = bannerBackgroundLayout.findViewById(R.id.user_rating_button_layout);
                                                LinearLayout watchListLayout = bannerBackgroundLayout.findViewById(R.id.watchlist_layout);
                                                LinearLayout detailsLayout = bannerBackgroundLayout.findViewById(R.id.details_more_layout);
                                                if (watchListLayout != null) {
                                                    watchListLayout.setVisibility(View.GONE);
                                                    if (templateData.getShow_add_to_favourites() != null && templateData.getShow_add_to_favourites().equalsIgnoreCase("true")) {
                                                        watchListLayout.setVisibility(View.VISIBLE);
                                                        AppCompatTextView watchListTitle = watchListLayout.findViewById(R.id.watchlist_title);
                                                        AppCompatImageView watchListImageView = watchListLayout.findViewById(R.id.watchlist_icon);
                                                        // getShow_user_favourite is read without a null
                                                        // check. A favourite item stores isCancelled true,
                                                        // shows the selected icon and lists "Remove From
                                                        // Watchlist,". Any other item gets the grey default
                                                        // icon and "Add To Watchlist,".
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

                                                        // ConnectionCheckClickListener gets this callback,
                                                        // the layout, the icon, resources and the template
                                                        // info. ColorFocusListener recolors the icon and
                                                        // title when focus changes.
                                                        watchListLayout.setOnClickListener(new ConnectionCheckClickListener(this, watchListLayout, watchListImageView, resources, bottomTemplateInfo));
                                                        watchListLayout.setOnFocusChangeListener(new ColorFocusListener(this, watchListImageView, watchListTitle, resources));

                                                    }
                                                }
                                                if (userRatingButtonLayout != null) {
                                                    userRatingButtonLayout.setVisibility(View.GONE);
                                                    // The rating control appears when either the
                                                    // rate-this flag or the edit-rating flag is "true";
                                                    // when both are, the rate-this branch wins.
                                                    if ((templateData.getShow_rateThisContent() != null && templateData.getShow_rateThisContent().equalsIgnoreCase("true")) ||
                                                            (templateData.getShow_editRating() != null && templateData.getShow_editRating().equalsIgnoreCase("true"))) {
                                                        LinearLayout user_rated_layout = userRatingButtonLayout.findViewById(R.id.user_rated_layout);
                                                        if (user_rated_layout != null) {
                                                            AppCompatImageView rating_icon = user_rated_layout.findViewById(R.id.rating_icon);
                                                            AppCompatTextView rating_value = user_rated_layout.findViewById(R.id.rated_value);
                                                            AppCompatTextView userRatingTitle = userRatingButtonLayout.findViewById(R.id.rating_title);
                                                            if (templateData.getShow_rateThisContent() != null && templateData.getShow_rateThisContent().equalsIgnoreCase("true")) {
                                                                // "?" marks an unrated item: createRatingDialog then
                                                                // leaves the star bar as it is and shows "?". The
                                                                // prompt depends on whether the template code
                                                                // contains the movie string (checked first) or the
                                                                // tvshow string. A code containing neither sets no
                                                                // prompt.
                                                                getArgMap(CustomDialogFragment.this).put("dialog_key_action_label", "?");
                                                                rating_value.setVisibility(View.GONE);
                                                                if (bottomTemplateInfo.getTemplateCode() != null) {
                                                                    String templateCode = bottomTemplateInfo.getTemplateCode();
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
                                                                    // The stored rating is parsed as a double and
                                                                    // truncated, e.g. "4.7" gives 4 and the label "4/5".
                                                                    // createRatingDialog later turns the stored Integer
                                                                    // back into text. A non-numeric rating throws into
                                                                    // the catch.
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
                                                                userRatingTitle.setText(R.string.edit_rating);
                                                            }
                                                            // "User Rating," is listed for both the rate variant
                                                            // and the edit variant.
                                                            controlsString += "User Rating,";
                                                            userRatingButtonLayout.setVisibility(View.VISIBLE);
                                                            userRatingButtonLayout.setOnFocusChangeListener(new TextFocusListener(this, rating_icon, userRatingTitle, resources, rating_value));
                                                            userRatingButtonLayout.setOnClickListener(new RatingClickListener(this, bottomTemplateInfo, templateData));
                                                        }
                                                    }
                                                }
                                                // The details control is wired whenever its layout
                                                // exists, regardless of template flags. A failure
                                                // while wiring it is ignored and does not affect the
                                                // rest of the block.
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
                                        // durationView also shows subtitle 1, so a shown duration
                                        // replaces the subtitle text set earlier.
                                        String showDuration = templateData.getShowDuration();
                                        if (showDuration != null && !showDuration.equalsIgnoreCase("") && showDuration.equalsIgnoreCase("true")) {
                                            durationView.setVisibility(View.VISIBLE);
                                            durationView.setText(templateData.getDuration());
                                        }

                                        if (templateData.getShowDescription() != null && templateData.getShowDescription().equalsIgnoreCase("true")) {
                                            descriptionText.setText(templateData.getDescription());
                                            descriptionText.setVisibility(View.VISIBLE);
                                        }

                                        // The upgrade description and then the subscribe
                                        // description are used only as fallbacks while
                                        // descriptionText is not visible, so the first one that
                                        // applies wins. Both texts come from the
                                        // BottomTemplateData, not from the template info.
                                        if (templateData.getShow_description_upgrade() != null && templateData.getShow_description_upgrade().equalsIgnoreCase("true")
                                                && descriptionText.getVisibility() != View.VISIBLE) {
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
                                        // The cast row is hidden for every template.
                                        castLayout.setVisibility(View.GONE);
                                        if (castLayout.getVisibility() == View.VISIBLE) {
                                            castView.getVisibility();
                                        }

                                        // Every action size carries the same right margin.
                                        // radioButtonParams and errorParams do not size the
                                        // buttons made here; they go, together with both
                                        // background drawables, to the record, stop-record, delete
                                        // and expiry listeners.
                                        LinearLayout.LayoutParams smallParams = new LinearLayout.LayoutParams(smallButtonWidth, buttonHeight);
                                        smallParams.setMargins(0, 0, spacing, 0);
                                        LinearLayout.LayoutParams mediumParams = new LinearLayout.LayoutParams(mediumButtonWidth, buttonHeight);
                                        mediumParams.setMargins(0, 0, spacing, 0);
                                        LinearLayout.LayoutParams largeParams = new LinearLayout.LayoutParams(largeButtonWidth, buttonHeight);
                                        largeParams.setMargins(0, 0, spacing, 0);
                                        FragmentActivity context = CustomDialogFragment.getHostActivity(CustomDialogFragment.this);
                                        ContextThemeWrapper radioButtonWrapper = new ContextThemeWrapper(context, R.style.style_action_button);
                                        LinearLayout.LayoutParams radioButtonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        radioButtonParams.setMargins(0, (int) resources.getDimension(R.dimen.action_row_margin_top), spacing, (int) resources.getDimension(R.dimen.action_row_margin_bottom));
                                        LinearLayout.LayoutParams errorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, smallButtonHeight);
                                        errorParams.setMargins(0, 0, spacing, 0);

                                        // labelIndex is the index of the last expiry chip
                                        // inserted, -1 for none. Each shown chip adds one and is
                                        // inserted at that index; e.g. with the expires and
                                        // available-soon chips shown they land at 0 and 1. The
                                        // labels row becomes visible only when labelIndex ends
                                        // above -1.
                                        int labelIndex;
                                        String expireAt = templateData.getShowExpires();
                                        if (expireAt != null && expireAt.equalsIgnoreCase("true")) {
                                            String expireLabel = templateData.getExpires();
                                            // The expires chip, when shown, is always first, at
                                            // index 0.
                                            AppCompatButton button = createStyledButton(CustomDialogFragment.this, expireLabel, 0, resources, R.drawable.bottom_rendering_button_error_bg);
                                            expiryLabelsLayout.addView(button, 0);
                                            labelIndex = 0;
                                        } else {
                                            labelIndex = -1;
                                        }

                                        String showExpireToday = templateData.getShow_expires_today();
                                        if (showExpireToday != null && showExpireToday.equalsIgnoreCase("true")) {
                                            labelIndex = labelIndex + 1;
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
                                            // An empty available-soon label falls back to the
                                            // coming-soon string. This chip uses the normal button
                                            // background instead of the error one.
                                            if (availableSoonValue == null || availableSoonValue.equalsIgnoreCase("")) {
                                                availableSoonValue = resources.getString(R.string.coming_soon);
                                            }
                                            AppCompatButton button = createStyledButton(CustomDialogFragment.this, availableSoonValue, labelIndex, resources, R.drawable.bottom_rendering_button_bg);
                                            expiryLabelsLayout.addView(button, labelIndex);
                                        }

                                        // subscriptionTypes (the display conditions) decides which controls appear and in
                                        // what order. It must be non-null, because size() is
                                        // called on it directly.
                                        List<String> mReasonList = bottomTemplateData.subscriptionTypes;
                                        // Parse the Deeplink URL and extract the parameters
                                        List<NetworkInfo> networkInfoList = NavigationUtils.parseNetworkInfoList(templateData.getDeeplink_info());
                                        // Without parsed deep link info the network id stays 0,
                                        // and getNetworkById is still called with 0.
                                        int networkId = 0;
                                        NetworkInfo.DeeplinkInfo deeplinkInfo = null;
                                        if (networkInfoList != null && networkInfoList.size() > 0 && networkInfoList.get(0) != null) {
                                            networkId = networkInfoList.get(0).getNetworkId();
                                            deeplinkInfo = networkInfoList.get(0).getDeeplinkInfo();
                                        }
                                        // Content code and type are null without deep link info.
                                        // addButton receives them as subtype and device, and
                                        // receives navigationFragment as btnLabel.
                                        String contentCode = deeplinkInfo != null ? deeplinkInfo.getContentCode() : null;
                                        String contentType = deeplinkInfo != null ? deeplinkInfo.getContentType() : null;
                                        Networks network = NavigationUtils.getNetworkById(getHostActivity(CustomDialogFragment.this), networkId);

                                        // With display conditions present, controls follow their
                                        // order; with an empty list, the fixed order in the else
                                        // branch below applies.
                                        int size = mReasonList.size();
                                        int actionIndex;
                                        if (size > 0) {
                                            // actionIndex is the index of the last inserted
                                            // control, -1 for none. Each shown control adds one
                                            // and is inserted at that index; e.g. conditions
                                            // [watchnow, subscribe] with both flags "true" put
                                            // Watch now at 0 and Subscribe at 1. The button
                                            // created with id 0 requests focus.
                                            actionIndex = -1;
                                            for (int j = 0; j < size; j++) {
                                                String displayCondition = mReasonList.get(j);
                                                Logger2.info(getLogTag(CustomDialogFragment.this), "displayCondition : " + displayCondition);
                                                // A null condition ends the loop, so the conditions
                                                // after it are not processed.
                                                if (displayCondition == null)
                                                    break;
                                                // Each condition has its own try, so an exception
                                                // abandons only that condition, and the loop goes on
                                                // with the next one.
                                                try {
                                                    // Conditions are compared with string resources,
                                                    // ignoring case; a condition that matches none of
                                                    // them adds nothing.
                                                    if (displayCondition.equalsIgnoreCase(resources.getString(R.string.watchlive))) {
                                                        String showWatchLive = templateData.getShowWatchlive();
                                                        if (showWatchLive != null && showWatchLive.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String watchLiveValue = bottomTemplateData.getWatchLiveLabel();
                                                            if (watchLiveValue == null || watchLiveValue.equalsIgnoreCase("")) {
                                                                watchLiveValue = resources.getString(R.string.watch_live);
                                                            }
                                                            controlsString += watchLiveValue + ",";
                                                            // addButton wires a DeepLinkOnClickListener; the
                                                            // watch-live target serves as both the button tag
                                                            // and the mediaId.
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
                                                            // Resume width depends on the label. An empty label
                                                            // becomes the resume string at the small width. A
                                                            // label containing ":", e.g. "Resume at:", is
                                                            // replaced by getResume()'s text, sized large unless
                                                            // that text equals the resume string. Any other
                                                            // label is medium unless it equals the resume
                                                            // string.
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
                                                            // Without a watched position the progress string is
                                                            // "0", so the bar starts empty; createResumeItem
                                                            // scales the fraction by 100.
                                                            if (templateData.getWatchedPosition() == null)
                                                                bannerView = createBannerLayout(CustomDialogFragment.this, resumeLabel, templateData.getTarget_resume(), "0", actionIndex, buttonParams, radioButtonWrapper);
                                                            else
                                                                bannerView = createBannerLayout(CustomDialogFragment.this, resumeLabel, templateData.getTarget_resume(), templateData.getWatchedPosition(), actionIndex, buttonParams, radioButtonWrapper);
                                                            // The click listener goes on the button inside the
                                                            // inflated resume item, and the item itself, not a
                                                            // plain button, is inserted into the row.
                                                            AppCompatButton resumeButton = bannerView.findViewById(R.id.resumeButton);
                                                            createActionButton(CustomDialogFragment.this, resumeLabel, templateData.getTarget_resume(), actionIndex, smallParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                            controlsString += resumeLabel + ",";
                                                            resumeButton.setTag(templateData.getTarget_resume());
                                                            resumeButton.setOnClickListener(new PlayClickListener(this, resumeLabel, bottomTemplateInfo, network, contentCode, contentType, templateData, resumeButton));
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
                                                            // Start over passes the start-over string as nse,
                                                            // which addButton forwards to
                                                            // DeepLinkOnClickListener.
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
                                                                // The label is HTML: a marker glyph in one font
                                                                // color, then the label text in another.
                                                                // Html.fromHtml below turns it into styled text.
                                                                // controlsString gets the raw server label, not this
                                                                // markup.
                                                                recordValue = "<font color=#e01d29>\u25cf </font> <font color=#ffffffff>" + resources.getString(R.string.record) + "</font>";
                                                            } else {
                                                                recordValue = "<font color=#e01d29>\u25cf </font> <font color=#ffffffff>" + recordLabel + "</font>";
                                                            }
                                                            // createActionButton first sets the raw markup as
                                                            // text, and the next line replaces it with the
                                                            // rendered version.
                                                            AppCompatButton button = createActionButton(CustomDialogFragment.this, recordValue, bottomTemplateData.getRecordTarget(), actionIndex, smallParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                            button.setText(Html.fromHtml(recordValue));
                                                            controlsString += recordLabel + ",";
                                                            // Along with the button, the record listeners get
                                                            // the small size, the theme wrapper, the radio and
                                                            // error sizes and both background drawables.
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
                                                            button.setOnClickListener(new ResumeClickListener(this, stopRecordValue, bottomTemplateInfo, button, resources, smallParams, radioButtonWrapper, radioButtonParams, errorParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background));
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
                                                            // Small width only when the label equals the
                                                            // watch-only string or the watch string; large
                                                            // otherwise.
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
                                                            button.setOnClickListener(new ProceedRefreshOnClickListener(this, deleteRecordValue, bottomTemplateInfo, button, resources, smallParams, radioButtonWrapper, radioButtonParams, errorParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background));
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
                                                            // Large width for the four long extend-expiry
                                                            // phrasings; medium otherwise.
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
                                                            // Large width only for the subscribe-to-watch
                                                            // phrasing; the button's tag is empty.
                                                            LinearLayout.LayoutParams buttonParams = subscribeValue.equalsIgnoreCase(resources.getString(R.string.subscribe_to_watch)) ? largeParams : mediumParams;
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
                                                            button.setOnClickListener(new UpgradeClickListener(this, upgradeValue, bottomTemplateInfo));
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
                                                            // Here the cancel condition wires
                                                            // DismissOnClickListener, while the fixed-order
                                                            // branch uses PlanClickListener for the same
                                                            // control.
                                                            button.setOnClickListener(new DismissOnClickListener(this, cancelValue, bottomTemplateInfo));
                                                            actionsLayout.addView(button, actionIndex);
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.signin_small))) {
                                                        String showSignIn = templateData.getShow_signin();
                                                        if (showSignIn != null && showSignIn.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String signInValue = bottomTemplateData.getSignInLabel();
                                                            if (signInValue == null || signInValue.equalsIgnoreCase("")) {
                                                                signInValue = resources.getString(R.string.sign_in);
                                                            }
                                                            controlsString += signInValue + ",";
                                                            AppCompatButton button = createActionButton(CustomDialogFragment.this, signInValue, "", actionIndex, mediumParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper);
                                                            button.setOnClickListener(new NavigateOnClickListener(this, signInValue, bottomTemplateInfo));
                                                            actionsLayout.addView(button, actionIndex);
                                                        }
                                                    } else if (displayCondition.equalsIgnoreCase(resources.getString(R.string.watchnow_zee5))) {
                                                        String showWatchNow = templateData.getShow_watchnow_zee5();
                                                        if (showWatchNow != null && showWatchNow.equalsIgnoreCase("true")) {
                                                            actionIndex = actionIndex + 1;
                                                            String watchNowValue = bottomTemplateData.getWatchNowZee5Label();
                                                            if (watchNowValue == null || watchNowValue.equalsIgnoreCase("")) {
                                                                watchNowValue = "Watch now on Zee5";
                                                            }
                                                            Logger2.debug("CustomDialogFragment", "deeplink url " + templateData.getDeeplink_info());
                                                            Logger2.debug("CustomDialogFragment", "deeplink url " + templateData.getWatchnow_zee5_networkId());
                                                            // The partner-specific watch conditions all use
                                                            // addActionButton, which wires
                                                            // AppLaunchOnClickListener. Of these, only the free
                                                            // variant adds its label to controlsString.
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
                                                            // The plain watch condition falls back to a fixed
                                                            // "Watch now" text and uses the large width.
                                                            addButton(CustomDialogFragment.this, watchValue, templateData.getTarget_watch(), actionIndex, largeParams, R.drawable.bg_tv_action_button_background, radioButtonWrapper, navigationFragment, network, bottomTemplateInfo, getStringMap(CustomDialogFragment.this), contentCode, contentType, actionsLayout, null, templateData.getTarget_watch());
                                                        }
                                                    }
                                                } catch (Exception ex) {
                                                }
                                            }
                                        } else {
                                            // Fallback without display conditions: controls are
                                            // tried in one fixed order, from watch now, watch
                                            // live, resume and the start-over variants, through
                                            // record, episodes, delete, expiry, subscribe and
                                            // upgrade, to cancel. Here resume and browse episodes
                                            // become plain addButton buttons, and several controls
                                            // get different listener classes than in the ordered
                                            // branch.
                                            String showWatchNow = templateData.getShowWatchnow();
                                            if (showWatchNow != null && showWatchNow.equalsIgnoreCase("true")) {
                                                // actionIndex starts at 0 when watch now is shown
                                                // and at -1 otherwise, so the next shown control
                                                // lands at index 1 or 0.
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
                                                // Same markup handling as in the ordered branch;
                                                // here BottomTemplateClickListener handles the
                                                // click.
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
                                                // Browse episodes passes its target as nse as well
                                                // as tag and mediaId.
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
                                                button.setOnClickListener(new ProceedRefreshOnClickListener(this, deleteRecordValue, bottomTemplateInfo, button, resources, smallParams, radioButtonWrapper, radioButtonParams, errorParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background));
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
                                                button.setOnClickListener(new ProceedRefreshOnClickListener(this, expiryValue, bottomTemplateInfo, button, resources, smallParams, radioButtonWrapper, radioButtonParams, errorParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background));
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
                                                button.setOnClickListener(new PlanClickListener(this, cancelValue, bottomTemplateInfo));
                                                actionsLayout.addView(button, actionIndex);
                                            }
                                        }
                                        // The notice texts continue the same index sequence after
                                        // the actions. They are non-focusable, so D-pad focus
                                        // never lands on them.
                                        String availableSoonRecord = templateData.getShow_available_soon_record();
                                        if (availableSoonRecord != null && availableSoonRecord.equalsIgnoreCase("true")) {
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
                                            availableSoonTextView.setPadding(15, 0, 15, 0);
                                            availableSoonTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_icon, 0, 0, 0);
                                            availableSoonTextView.setCompoundDrawablePadding(15);
                                            actionsLayout.addView(availableSoonTextView, actionIndex);
                                            // Either notice also swaps the whole row's background
                                            // for the notice drawable.
                                            actionsLayout.setBackground(getHostActivity(CustomDialogFragment.this).getResources().getDrawable(R.drawable.bg_bottom_rendering_notice));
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
                                            actionsLayout.setBackground(getHostActivity(CustomDialogFragment.this).getResources().getDrawable(R.drawable.bg_bottom_rendering_notice));
                                        }
                                        // Focus goes to the first child, and the row is shown,
                                        // only when something was inserted.
                                        if (actionIndex > -1) {
                                            actionsLayout.getChildAt(0).requestFocus();
                                            actionsLayout.setVisibility(View.VISIBLE);
                                        }
                                        // The expiry row is shown only when at least one chip was
                                        // inserted.
                                        if (labelIndex > -1) {
                                            expiryLabelsLayout.setVisibility(View.VISIBLE);
                                        }
                                        // The progress bar is hidden here only after a template
                                        // was drawn.
                                        CustomDialogFragment.setProgressVisible(CustomDialogFragment.this, false, progressBar);
                                    }

                                    // "controls" is sent even when the template had no data, in
                                    // which case it is "".
                                    getStringMap(CustomDialogFragment.this).put("controls", controlsString);
                                    // The overlay page view is sent with "subscribe" as its page
                                    // argument, the template info and the whole trackingParams
                                    // map.
                                    Analytics.getInstance().sendOverlayPageView(CustomDialogFragment.getHostActivity(CustomDialogFragment.this), "subscribe", bottomTemplateInfo, getStringMap(CustomDialogFragment.this));
                                }

                            } else {
                                // A null answer hides the progress bar and shows errorText with
                                // its layout text.
                                CustomDialogFragment.setProgressVisible(CustomDialogFragment.this, false, progressBar);
                                if (errorText != null) {
                                    errorText.setVisibility(View.VISIBLE);
                                }
                            }
                            // Full-height templates hide the icon image once drawing is done.
                            if (isDismissing(CustomDialogFragment.this)) {
                                iconImage.setVisibility(View.GONE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(com.evberen.ottsdk.model.Error error) {
                        // On failure the server message replaces errorText's text when present.
                        // The icon becomes INVISIBLE and keeps its space, unlike the GONE used
                        // after a full-height draw.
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
                // An exception while starting the request only hides the progress bar; errorText
                // stays hidden.
                setProgressVisible(false, progressBar);
            }
        } else {
            // No template: errorText is shown with its layout text.
            if (errorText != null) {
                errorText.setVisibility(View.VISIBLE);
            }
            setProgressVisible(false, progressBar);
        }
        // The dialog field is returned before the asynchronous parts have drawn anything.
        return dialog;
    }

    public AppCompatTextView messageTextView;
    public ImageView imageView;
    public TextView textView;
    public LinearLayout containerLayout;
    /**
     * Partner list from the last successful createPartnerDialog request. Each success replaces it,
     * and every instance shares it.
     */
    public static List<PartnerList> partners;

    /**
     * Asks the media catalog for form data keyed by the button's tag, which must be a String, and
     * by formCode. Every view and size goes to FormResultCallback, which fills the views when data
     * arrives. The ints margin_LR and margin_T are passed through as given; loadBottomTemplate
     * puts its two drawable ids there.
     */
    public final void fetchFormForButton(final AppCompatButton button, final LinearLayout mainLayout,
                                    final LinearLayout resumeLayout, final LinearLayout radioLayout, final LinearLayout resumeBtnLayout,
                                    final LinearLayout buttonLayout, final AppCompatTextView dialogHeading, final AppCompatTextView message,
                                    final AppCompatTextView buttonTitle, final LinearLayout resumeTextLayout, final LinearLayout cancelBtnLayout,
                                    final AppCompatTextView imageLabel, final AppCompatImageView image, final ProgressBar loaderView,
                                    final Resources resources, final MediaCatalogManager mediaManager, final String formCode,
                                    final LinearLayout.LayoutParams btParams, final ContextThemeWrapper themeWrapper,
                                    final LinearLayout.LayoutParams radioBtParams, final int margin_LR, final int margin_T,
                                    final AppCompatTextView partnerLogo, final String Code)

    {
        RestAdapter.enableCache(false);
        mediaManager.getFormData((String) button.getTag(), formCode, new FormResultCallback(this, dialogHeading, message, resources, btParams, margin_LR, themeWrapper, mainLayout, resumeLayout, radioLayout, resumeBtnLayout, buttonLayout, buttonTitle, image, formCode, radioBtParams, margin_T, loaderView, mediaManager, Code, resumeTextLayout, cancelBtnLayout, imageLabel, partnerLogo));
    }

    /**
     * Same kind of form request, keyed by Code and then formCode. The ordinal-21 dialog passes its
     * template code as Code and its target path as formCode, and FormDialogCallback fills the
     * given views.
     */
    public final void fetchFormData(final LinearLayout mainLayout, final LinearLayout formLayout,
                               final AppCompatTextView message, final AppCompatTextView buttonsTitle,
                               final AppCompatTextView helpLineText, final AppCompatImageView image, final ProgressBar loaderView,
                               final Resources resources, final MediaCatalogManager mediaManager, final String formCode,
                               final LinearLayout.LayoutParams btParams, final ContextThemeWrapper themeWrapper,
                               final LinearLayout.LayoutParams radioBtParams, final int margin_LR, final int margin_T,
                               final AppCompatTextView partnerLogo, final String Code) {

        RestAdapter.enableCache(false);

        mediaManager.getFormData(Code, formCode, new FormDialogCallback(this, image, resources, btParams, margin_LR, themeWrapper, mainLayout, message, buttonsTitle, helpLineText, formCode, radioBtParams, margin_T, loaderView, mediaManager, formLayout, partnerLogo));


    }

    /**
     * Builds an action button. tag carries the target the listeners read, and btId is a background
     * drawable resource. The text size is a pixel value read from the sp14 dimension, so it is not
     * scaled a second time. All caps is off so server labels keep their case, and the button with
     * id 0 requests focus.
     */
    public final AppCompatButton createButton(String text, String tag, int id, LinearLayout.LayoutParams params, int btId, ContextThemeWrapper themeWrapper) {

        AppCompatButton button = new AppCompatButton(themeWrapper, null);
        button.setText(text);
        button.setBackgroundResource(btId);
        button.setLayoutParams(params);
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) hostActivity.getResources().getDimension(R.dimen.sp14));
        button.setId(id);
        button.setAllCaps(false);
        button.setTag(tag);

        if (id == 0)
            button.requestFocus();

        return button;
    }

    /**
     * Radio option for a playback choice. Its text is playbackDetails.licenseUrl, its id is the
     * position and its tag is the details object; margin_LR serves as the background resource. The
     * check tint uses one color when disabled and another when enabled, and position 0 requests
     * focus.
     */
    public final RadioButton createRadioButton(PlaybackDetails playbackDetails, LinearLayout.LayoutParams radioBtParams, int margin_LR, Context context, Resources resources) {

        RadioButton button = new RadioButton(context);
        button.setText(playbackDetails.licenseUrl);
        button.setBackgroundResource(margin_LR);
        button.setLayoutParams(radioBtParams);
        button.setId(playbackDetails.position);
        button.setTag(playbackDetails);
        button.setTextSize((int) resources.getDimension(R.dimen.action_button_text_size));
        button.setTextColor(resources.getColor(R.color.white_50));
        button.setCompoundDrawablePadding((int) resources.getDimension(R.dimen.action_button_drawable_padding));
        button.setButtonTintList(new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_enabled}, //disabled
                        new int[]{android.R.attr.state_enabled} //enabled
                },
                new int[]{
                       resources.getColor(R.color.focus_checkbox_unchecked) //disabled
                       , resources.getColor(R.color.white_50)

                }
        ));
        button.setPadding((int) resources.getDimension(R.dimen.dp14), 0, (int) resources.getDimension(R.dimen.dp15), 0);
        if (playbackDetails.position == 0)
            button.requestFocus();

        return button;
    }

    /**
     * Non-focusable text for the notices in the action row, with the background cleared and the
     * text centred vertically.
     */
    public final AppCompatTextView createTextView(String text, int id, LinearLayout.LayoutParams params, ContextThemeWrapper themeWrapper) {

        AppCompatTextView textView = new AppCompatTextView(themeWrapper, null);
        textView.setText(text);
        textView.setBackground(null);
        textView.setLayoutParams(params);
        textView.setId(id);
        textView.setGravity(Gravity.CENTER_VERTICAL);

        textView.setFocusable(false);

        return textView;
    }

    /**
     * Last resume item built by createResumeItem; each call replaces it.
     */
    public RelativeLayout resumeLayout;

    /**
     * Inflates the resume button with its progress bar. contentId becomes the item's tag, and
     * contentProgress is a fraction scaled by 100, e.g. "0.42" gives progress 42. A null value
     * leaves the bar as inflated, and a non-numeric one throws NumberFormatException. The item is
     * not focusable, and with id 0 its button is marked selected.
     */
    public final RelativeLayout createResumeItem(String data, String contentId, String contentProgress, int id, LinearLayout.LayoutParams params) {

        resumeLayout = (RelativeLayout) View.inflate(hostActivity, R.layout.resume_btn, null);
        AppCompatButton resumeBtn = resumeLayout.findViewById(R.id.resumeButton);
        ProgressBar progressBar = resumeLayout.findViewById(R.id.marker_seek);

        resumeBtn.setText(data);
        resumeBtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) hostActivity.getResources().getDimension(R.dimen.sp14));
        if (contentProgress != null) {
            progressBar.setProgress((int) (Double.parseDouble(contentProgress)*100));

        }

        resumeLayout.setLayoutParams(params);
        resumeLayout.setId(id);
        resumeLayout.setTag(contentId);

        resumeLayout.setFocusable(false);
        if (id == 0)
            resumeBtn.setSelected(true);

        return resumeLayout;
    }

    /**
     * true shows the bar; false removes it from the layout with GONE; a null bar is ignored.
     */
    public final void setProgressVisible(boolean b, ProgressBar loaderView) {

        if (loaderView != null)
            if (b)
                loaderView.setVisibility(View.VISIBLE);
            else
                loaderView.setVisibility(View.GONE);
    }



    /**
     * Sign-out confirmation. The sign-out button notifies actionListener and then cancels; the
     * cancel button only cancels. Both button labels come from string resources; only the message
     * comes from dialogArgs.
     */
    public final Dialog createLogoutDialog() {

        dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen);
        dialog.setContentView(R.layout.dialog_logout_popup);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.findViewById(R.id.dialog_image).setVisibility(View.GONE);

        Resources resources = hostActivity.getResources();

        dialog.findViewById(R.id.popup_top_img).setVisibility(View.VISIBLE);

        TextView messageView = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);

        Button proceedButton = (Button) dialog.findViewById(R.id.action_okay);
        proceedButton.setText(resources.getString(R.string.action_sign_out));

        Button cancelButton = (Button) dialog.findViewById(R.id.action_cancel);
        cancelButton.setText(resources.getString(R.string.action_cancel));
        cancelButton.setVisibility(View.VISIBLE);

        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message")) {
                messageView.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                messageView.setVisibility(View.VISIBLE);
            }
        }
        proceedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null)
                    actionListener.onButtonClick(proceedButton, null);
                dialog.cancel();
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        return dialog;
    }

    /**
     * Needs MainActivity both as host and as mContext, otherwise the casts throw
     * ClassCastException. When the current browse fragment is a SearchFragment, the query goes
     * straight to it. Otherwise the search menu entry is selected and a new SearchFragment with
     * the query is added on the back stack. The dialog dismisses itself in both cases.
     */
    public final void navigateToSearch(Activity mContext, String searchString) {
        Logger2.info(tag, ((MainActivity) hostActivity).getBrowseFragment().getClass().getSimpleName());
        Fragment searchFragment = ((MainActivity) hostActivity).getBrowseFragment();
        if (searchFragment instanceof SearchFragment){
            Logger2.info(tag, "navigateToSearchPage");

            if( ((MainActivity) hostActivity).getBrowseFragment() instanceof SearchFragment){
                ((SearchFragment) searchFragment).searchFromVoice(searchString);
                ((SearchFragment) searchFragment).fromVoice = true;

            }
        } else {
            for (int i = 0; i < (((MainActivity) hostActivity).menuList.size()); i++) {

                // The first menu entry whose target path equals "search" ignoring case is
                // selected; if there is none, selectedMenuIndex keeps its previous value.
                if (((MainActivity) hostActivity).menuList.get(i).getTargetPath().equalsIgnoreCase("search")) {
                    ((MainActivity) hostActivity).selectedMenuIndex = i;
                    break;
                }

            }
            ((MainActivity) hostActivity).previousMenuIndex = 0;

            if (((MainActivity) hostActivity).menuList.get(((MainActivity) hostActivity).selectedMenuIndex).getClevertapContentType() != null) {
                ((MainActivity) hostActivity).menuList.get(((MainActivity) hostActivity).selectedMenuIndex).getClevertapContentType();
            }

            ((MainActivity) hostActivity).sliderFragment.clearHighlight();
            ((MainActivity) hostActivity).hideCoachMarks();

            // The new search screen receives its source and query through its arguments.
            SearchFragment search = new SearchFragment();
            Bundle bundle = new Bundle();
            bundle.putString("screen_source", "Voice Search");
            bundle.putString("search_string", searchString);
            search.setArguments(bundle);
            FragmentManager mFragmentManager = ((MainActivity) mContext).getSupportFragmentManager();
            FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
            // add rather than replace, so the previous browse content stays beneath, and the
            // back-stack entry lets back return to it. commitAllowingStateLoss lets the commit go
            // through after state was saved.
            mFragmentTransaction.add(R.id.main_browse_fragment, search, "searchFragmentTag");
            mFragmentTransaction.addToBackStack("search");
            mFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            mFragmentTransaction.commitAllowingStateLoss();
        }

        // Dismisses this dialog after either kind of navigation.
        dismiss();

    }

    /**
     * Opens the package screen for a subscribe action with an empty PartnerList and the given
     * package code; the other arguments are passed as given.
     */
    public void openSubscribePlan(String packageCode) {
        Logger2.debug("brand_name", AppConstants.deviceBrand);
        NavigationUtils.openPackageScreen(hostActivity,
                ScreenType.STATIC_PACKAGE_PAGE,
                ScreenType.SECTION_SCREEN,
                PlanAction.SUBSCRIBE_PLAN,
                118,
                new PartnerList(),
                packageCode);
    }

    /* Start Over/Resume Dialog */
    public final Dialog createStartOverDialog() {

        dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen_with_animation);
        dialog.setContentView(R.layout.dialog_player_start_over_popup);
        RelativeLayout headingContainer = dialog.findViewById(R.id.headingContainer);

        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Resources resources = hostActivity.getResources();

        AppCompatImageView iVThumbnail = (AppCompatImageView) dialog.findViewById(R.id.iVThumbnail);
        AppCompatTextView tvPrograName = dialog.findViewById(R.id.tvPrograName);
        AppCompatTextView tvEpisodeName = (AppCompatTextView) dialog.findViewById(R.id.tvEpisodeName);
        AppCompatTextView tvProgramDetails = (AppCompatTextView) dialog.findViewById(R.id.tvContent);
        Button btResume = (Button) dialog.findViewById(R.id.btResume);
        Button btStartOver = (Button) dialog.findViewById(R.id.btStartOver);
        // Resume gets focus first.
        btResume.requestFocus();
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar);

        headingContainer.setVisibility(View.VISIBLE);

        Button proceedButton = (Button) dialog.findViewById(R.id.action_proceed);
        // These texts come from PlayerHelper's static fields, not from dialogArgs: the program
        // name from liveSubtitle, the episode line from contentCode, and the thumbnail path from
        // contentSubtitle.
        tvPrograName.setText(PlayerHelper.liveSubtitle);
        tvEpisodeName.setText(PlayerHelper.contentCode);
        Glide.with(hostActivity).load(ApiUtils.getSdk(hostActivity).getMediaManager().getImageAbsolutePath(PlayerHelper.contentSubtitle)).error(hostActivity.getResources().getDrawable(R.drawable.ic_empty_icon_bottom_rendering)).into(iVThumbnail);
        // dialogArgs is used without a null check here, so it must be set. A button whose key is
        // absent gets no tag and no listener. A button whose key is present notifies
        // actionListener with itself and then cancels.
        if(dialogArgs.containsKey("dialog_key_resume")){
            btResume.setTag(dialogArgs.get("dialog_key_resume"));
            btResume.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null)
                        actionListener.onButtonClick(btResume, null);
                    dialog.cancel();
                }
            });
        }

        if(dialogArgs.containsKey("dialog_key_startover")){
            btStartOver.setTag(dialogArgs.get("dialog_key_startover"));
            btStartOver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null)
                        actionListener.onButtonClick(btStartOver, null);
                    dialog.cancel();
                }
            });
        }

        // Neither outside touches nor the back key close this dialog; from inside, only its
        // buttons do.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);

        return dialog;
    }

    /**
     * Loads the partner list into a grid, with a progress bar while waiting. The proceed button
     * gets SectionClickListener only after a successful load.
     */
    public final Dialog createPartnerDialog() {

        dialog = new Dialog(hostActivity,R.style.style_custom_dialog_full_screen_with_animation);
        dialog.setContentView(R.layout.dialog_partner_popup);
        RelativeLayout headingContainer = dialog.findViewById(R.id.headingContainer);

        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Resources resources = hostActivity.getResources();

        RecyclerView recyclerView = dialog.findViewById(R.id.operatorRecyclerView);
        AppCompatTextView errorTextView = dialog.findViewById(R.id.errorTitle);
        ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        headingContainer.setVisibility(View.VISIBLE);

        Button proceedButton = (Button) dialog.findViewById(R.id.action_proceed);
        recyclerView.setHasFixedSize(true);


        // The brand is sent only when the device brand equals one of two names ignoring case;
        // otherwise the request carries "". deviceBrand must be non-null.
        String brand = "";
        Logger2.debug("brand_name", brand);
        if(AppConstants.deviceBrand.equalsIgnoreCase("Xiaomi")||AppConstants.deviceBrand.equalsIgnoreCase("Redmi")){
            brand = AppConstants.deviceBrand;
        }
        ApiUtils.getSdk(hostActivity).getPaymentManager().getPartnersList(brand, new SectionArgs() {
            @Override
            public void onSuccess(Object o) {
                // The cast runs before the attach check. A null list shows the error text.
                List<PartnerList> list = (List<PartnerList>)o;
                if(!isAdded())
                    return;

                if(list!=null){
                    progressBar.setVisibility(View.GONE);
                        partners = new ArrayList<>();
                        partners = list;
                        // Columns by partner count: one partner gives 1, three or more give 3, and
                        // zero or two give 2.
                        int spanCount = 2;
                        if (partners.size() > 2) {
                            spanCount = 3;
                        } else if (partners.size() == 1) {
                            spanCount = 1;
                        }
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(hostActivity, spanCount);
                        recyclerView.setLayoutManager(gridLayoutManager);

                        PartnerAdapter mAdapter = new PartnerAdapter(partners);

                        // With an empty list no adapter is set and the grid stays empty.
                        if(partners.size()> 0){
                            if (recyclerView != null) {
                                recyclerView.setAdapter(mAdapter);
                            }
                        }
                        // nav_from_path is read with toString, so any value type works; if absent,
                        // "" is used.
                        String param = "";
                        if (dialogArgs != null && dialogArgs.containsKey("nav_from_path"))
                            param = dialogArgs.get("nav_from_path").toString();



                        // dialogArgs is used without a null check here, so a successful load with
                        // a null map throws.
                        if (dialogArgs.containsKey("dialog_key_action_partner_proceed")) {
                            proceedButton.setTag(dialogArgs.get("dialog_key_action_partner_proceed"));
                            // SectionClickListener gets this callback (through which it reaches
                            // the fragment), the adapter with its selected index, and the
                            // navigation source.
                            proceedButton.setOnClickListener(new SectionClickListener(this, mAdapter, param));
                        }
                }
                else {
                    progressBar.setVisibility(View.GONE);
                    errorTextView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                // On failure the server message replaces the error text when present, and the
                // heading is hidden.
                if(!isAdded())
                    return;

                progressBar.setVisibility(View.GONE);
                errorTextView.setVisibility(View.VISIBLE);
                if(error!=null && error.getMessage()!=null) {
                    errorTextView.setText(error.getMessage());
                }
                headingContainer.setVisibility(View.GONE);
            }
        });

        return dialog;

    }

    /**
     * Up to three buttons, each shown only when its label key is present. Every press notifies
     * actionListener and cancels the dialog only while cancelable is true. The cancel button is
     * hidden when its label key is absent.
     */
    public final Dialog createConcurrentStreamDialog() {
        dialog = new Dialog(hostActivity, R.style.style_custom_dialog_for_concurrent_stream);
        dialog.setContentView(R.layout.dialog_message_popup_concurrent_stream);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        AppCompatImageView image = dialog.findViewById(R.id.dialog_image);
        image.setVisibility(View.GONE);

        AppCompatTextView dialog_heading = dialog.findViewById(R.id.dialog_heading);
        AppCompatTextView dialog_message = dialog.findViewById(R.id.dialog_message);
        Button proceedButton = dialog.findViewById(R.id.action_okay);
        Button cancelButton = dialog.findViewById(R.id.action_cancel);
        Button btActionButton = dialog.findViewById(R.id.action_extra_button);

        // Presence of the key is enough; its value is never read.
        if (dialogArgs != null &&
                dialogArgs.containsKey("dialog_key_is_default_cancelable"))
            cancelable = false;

        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                dialog_heading.setVisibility(View.VISIBLE);

                dialog_heading.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
            }

            if (dialogArgs.containsKey("dialog_key_message")) {
                dialog_message.setVisibility(View.VISIBLE);

                dialog_message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
            }

            if (dialogArgs.containsKey("dialog_key_action_label")) {
                proceedButton.setVisibility(View.VISIBLE);
                proceedButton.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                proceedButton.setTag(dialogArgs.get("dialog_key_action_label"));
                proceedButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null)
                            actionListener.onButtonClick(proceedButton,null);
                        if(cancelable)dialog.cancel();
                    }
                });
            }

            if (dialogArgs.containsKey("dialog_key_action_label2")) {
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                cancelButton.setTag(dialogArgs.get("dialog_key_action_label2"));
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null)
                            actionListener.onButtonClick(cancelButton,null);
                        if(cancelable)dialog.cancel();
                    }
                });
            } else {
                cancelButton.setVisibility(View.GONE);
            }

            if (dialogArgs.containsKey("dialog_key_action_label3")) {
                btActionButton.setVisibility(View.VISIBLE);
                btActionButton.setText((CharSequence) dialogArgs.get("dialog_key_action_label3"));
                btActionButton.setTag(dialogArgs.get("dialog_key_action_label3"));
                btActionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (actionListener != null)
                            actionListener.onButtonClick(btActionButton,null);
                        if(cancelable)dialog.cancel();
                    }
                });
            }

        }
        return dialog;
    }

    /**
     * Message popup saying that resuming is not allowed. Title, message and okay label come from
     * dialogArgs; the okay button tells actionListener and closes the dialog.
     */
    public final Dialog createResumeDurationNotAllowedDialog() {
        dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen);
        dialog.setContentView(R.layout.dialog_message_popup);
        if (dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.findViewById(R.id.dialog_image).setVisibility(View.GONE);
        AppCompatTextView heading = dialog.findViewById(R.id.dialog_heading);
        AppCompatTextView message = dialog.findViewById(R.id.dialog_message);
        Button okayButton = dialog.findViewById(R.id.action_okay);
        // The okay string is the default tag, so the listener can tell the button apart even
        // without dialog_key_action_label.
        okayButton.setTag(getString(R.string.action_okay));
        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                heading.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                heading.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_message")) {
                message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                message.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_action_label")) {
                okayButton.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                okayButton.setTag(dialogArgs.get("dialog_key_action_label"));
            }
        }
        // ButtonCancelClickListener gets the fragment and the button.
        okayButton.setOnClickListener(new ButtonCancelClickListener(this, okayButton));
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    /**
     * Second log tag with the same value as tag, used by the speech callbacks and the voice search
     * builder.
     */
    public String TAG = CustomDialogFragment.class.getSimpleName();


    /**
     * Copies the player's fingerprint text onto this dialog. The overlay takes the layout
     * parameters of NavigationUtils.titleView, which must be FrameLayout.LayoutParams. It shows
     * the fingerprint code in the colors from the fingerprint data; Color.parseColor throws
     * IllegalArgumentException for a color string it cannot parse.
     */
    public void handleFingerPrint(FingerPrint fingerPrint) {

        if(NavigationUtils.titleView!=null){
            // The dialog's own fingerprint text (headerText), over the dialog at the place positionFingerPrint
            // gave the player's view; BaseActivity hides it when the fingerprint's duration is over.
            if (headerText == null && getDialog() != null && getDialog().getWindow() != null) {
                headerText = new TextView(getDialog().getContext());
                ((ViewGroup) getDialog().getWindow().getDecorView()).addView(headerText);
            }
            if (headerText != null) {
                headerText.setLayoutParams(new FrameLayout.LayoutParams((FrameLayout.LayoutParams) NavigationUtils.titleView.getLayoutParams()));
                headerText.setText(fingerPrint.getCode());
                headerText.setTextColor(Color.parseColor(fingerPrint.getData().getTextColor()));
                headerText.setBackgroundColor(Color.parseColor(fingerPrint.getData().getBgColor()));
                headerText.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Sets the voice search subtitle and ignores a null view.
     */
    public final void setSubTitle(String s) {
        if (descriptionView != null) {
            descriptionView.setText(s);
        }
    }


    /**
     * Builds the voice search dialog. Its views go into fields the recognition callbacks use, and
     * the wave images and try-again button are also stored as closeImageView, logoImageView and
     * actionButton for onReadyForSpeech and onError. Without RECORD_AUDIO permission it requests
     * that permission with code 700, the code onRequestPermissionsResult checks. With the
     * permission it loads the voice keyword map.
     */
    public final Dialog createVoiceSearchDialog() {
        Logger2.logWithTag(TAG, "isRecognitionAvailable: " + SpeechRecognizer.isRecognitionAvailable(hostActivity));
        Activity context = hostActivity;
        // Full-screen theme without a title bar; the window background is then made transparent.
        dialog = new Dialog(hostActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        dialog.setContentView(R.layout.dialog_voice_search_popup);

        headingView = (TextView) dialog.findViewById(R.id.tvSearchString);
        // The recognized-text row stays hidden until a result with text arrives.
        expiryButtonsLayout = (LinearLayout) dialog.findViewById(R.id.llSearchedTextBG);
        expiryButtonsLayout.setVisibility(View.GONE);
        descriptionView = (TextView) dialog.findViewById(R.id.tvSubTitle);
        headlineText = (TextView) dialog.findViewById(R.id.tvTitle);
        pulseIconPrimary = (ImageView) dialog.findViewById(R.id.ivWaveLeft);
        pulseIconSecondary = (ImageView) dialog.findViewById(R.id.ivWaveRight);
        retryButton = (Button) dialog.findViewById(R.id.btTryAgain);
        closeImageView = pulseIconPrimary;
        logoImageView = pulseIconSecondary;
        actionButton = retryButton;
        LineBarVisualizer lineBarVisualizer = (LineBarVisualizer) dialog.findViewById(R.id.visualizer);
        int permission = ActivityCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    700);
        } else {
            PreferenceManager preferenceManager = ApiUtils.getPreferenceManager(hostActivity);
            if (preferenceManager != null) {
                HashMap voiceSearchList = preferenceManager.getVoiceSearchKeyWordList();
                // paramsMap is replaced only by a non-empty stored map.
                if (voiceSearchList != null && !voiceSearchList.isEmpty())
                    paramsMap = voiceSearchList;
            }
        }
        // Try again restarts the recognizer owned by MainActivity with its intent, so the host
        // must be MainActivity.
        retryButton.setOnClickListener(v -> ((MainActivity) context).speechRecognizer.startListening(((MainActivity) context).speechIntent));
        return dialog;
    }


    /**
     * Informational popup; any previous dialog still showing is dismissed first. The icon is the
     * red cancel for the failure type and the info icon otherwise. dialog_key_type overrides that:
     * "Failed" in any case gives the failed icon, and any other value gives the success icon.
     */
    public final Dialog createMessageDialog() {

        Logger2.log("CustomDialog", "show of dialog");
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new Dialog(hostActivity, R.style.style_custom_dialog_full_screen);
        dialog.setContentView(R.layout.dialog_message_popup);
        Window window = dialog.getWindow();
        if (window  != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        AppCompatImageView dialogImage = (AppCompatImageView) dialog.findViewById(R.id.dialog_image);

        if (dialogType == DialogType.DIALOG_FAILURE_POPUP) {
            dialogImage.setBackgroundResource(R.drawable.us_ic_red_cancel);
        } else {
            dialogImage.setBackgroundResource(R.drawable.info_icon);
        }

        TextView headingTV   = (AppCompatTextView) dialog.findViewById(R.id.dialog_heading);;
        TextView descriptionView   = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);;

        AppCompatButton okayButton = dialog.findViewById(R.id.action_okay);
        okayButton.setTag(getString(R.string.action_okay));
        if (dialogArgs != null) {
            if (dialogArgs.containsKey("dialog_key_message")) {
                descriptionView.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                descriptionView.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_action_label")) {
                okayButton.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
            }
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                headingTV.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                headingTV.setVisibility(View.VISIBLE);
            }
            if (dialogArgs.containsKey("dialog_key_type")) {
                String type = String.valueOf((CharSequence) dialogArgs.get("dialog_key_type"));
                if (type.equalsIgnoreCase("Failed")){
                    dialogImage.setBackgroundResource(R.drawable.failed);
                } else {
                    dialogImage.setBackgroundResource(R.drawable.ic_subscription_payment_succes_icon);
                }

            }
        }

        // Okay notifies actionListener with "" as the second argument, where most other buttons
        // pass null, and then cancels.
        okayButton.setOnClickListener(v -> {

            if (actionListener != null) {
                actionListener.onButtonClick(okayButton, "");
            }
            dialog.cancel();
        });
        // Outside touches and back do nothing; from inside, only the okay button closes the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        return dialog;
    }

    /**
     * Rating popup. The dialogArgs parameter hides the static field of the same name; ordinal 38
     * passes the static map. bottomTemplate and bottomTemplateCallBack go to the RatingArgs submit
     * listener, where RatingCallback reads them.
     */
    public final Dialog createRatingDialog(HashMap dialogArgs, BottomTemplateInfo bottomTemplate, HashMap bottomTemplateCallBack) {

        this.dialog = new Dialog(hostActivity);
        this.dialog.setContentView(R.layout.rating_popup);
        Window window = this.dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        AppCompatTextView rated_value = this.dialog.findViewById(R.id.rated_value);
        AppCompatImageView popup_star = this.dialog.findViewById(R.id.popup_star);

        TextView popup_title   = (AppCompatTextView) this.dialog.findViewById(R.id.popup_title);
        TextView title  = (AppCompatTextView) this.dialog.findViewById(com.evberen.ottsdk.R.id.title);

        RelativeLayout rLRatingBar = this.dialog.findViewById(R.id.rLRatingBar);

        AppCompatRatingBar rating_bar = (AppCompatRatingBar) this.dialog.findViewById(R.id.rating_bar);

        AppCompatButton action_left = this.dialog.findViewById(R.id.action_left);
        AppCompatButton action_right = this.dialog.findViewById(R.id.action_right);
        ProgressBar progressBar = this.dialog.findViewById(R.id.rating_popup_progressbar);

        // The proceed string tags the submit button.
        action_right.setTag(getResources().getString(R.string.action_proceed));

        if (dialogArgs != null) {

            if (dialogArgs.containsKey("dialog_key_action_label")) {
                // The label is read through toString, so the Integer stored by buildDialog works.
                // A numeric label sets the bar through Integer.valueOf and lights the star, e.g. 3
                // gives three stars. "?" leaves the bar as it is, and either label is shown as the
                // rated value. A label such as "3.5" throws NumberFormatException.
                String rating = dialogArgs.get("dialog_key_action_label").toString();
                if(!rating.isEmpty()) {
                    this.isLoading = true;
                    if(!rating.equalsIgnoreCase("?")) {
                        ImageViewCompat.setImageTintList(popup_star, null);
                        popup_star.setImageDrawable(getResources().getDrawable(R.drawable.ic_dialog_star_focused));
                        rating_bar.setRating(Integer.valueOf(rating));
                    }
                    rated_value.setText(dialogArgs.get("dialog_key_action_label").toString());
                }else{
                    this.isLoading = false;
                }
            }
            if (dialogArgs.containsKey("dialog_key_message_title")) {
                title.setText(dialogArgs.get("dialog_key_message_title").toString());
            }

            // Without target_path, the submit uses the targetPath that buildDialog stored.
            if (dialogArgs.containsKey("target_path")) {
                targetPath = dialogArgs.get("target_path").toString();
            }

            if (dialogArgs.containsKey("dialog_key_message")) {
                popup_title.setText(dialogArgs.get("dialog_key_message").toString());
            }
        }

        // Ratings from 1 to 5 show the value as a float string with the lit star, e.g. three stars
        // show "3.0". Below 1 the star is tinted grey and "?" is shown.
        rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                if(rating >= 1.0 && rating < 6.0){
                    ImageViewCompat.setImageTintList(popup_star, null);
                    rated_value.setText(String.valueOf(rating));
                    popup_star.setImageDrawable(getResources().getDrawable(R.drawable.ic_dialog_star_focused));
                }

                if (rating < 1.0) {
                    ColorStateList colorStateList = ActivityCompat.getColorStateList(hostActivity, R.color.grey_star);
                    ImageViewCompat.setImageTintList(popup_star, colorStateList);
                    rated_value.setText("?");
                }
            }
        });

        // While the bar has focus, its row takes the star background color; otherwise the row is
        // transparent.
        rating_bar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Resources resources = hostActivity.getResources();
                rLRatingBar.setBackgroundColor(hasFocus ? resources.getColor(R.color.background_star_color) : resources.getColor(R.color.transparent));
            }
        });

        // Returning true consumes DPAD_RIGHT at 5 stars, and DPAD_LEFT at the floor: 1 when a
        // prior rating was passed, 0 otherwise. Other keys and key-up events fall through.
        rating_bar.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        if (rating_bar.getRating() == 5) {
                            return true;
                        }
                    }else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        if(isLoading) {
                            if (rating_bar.getRating() == 1) {
                                return true;
                            }
                        }else{
                            if (rating_bar.getRating() == 0) {
                                return true;
                            }
                        }

                    }
                }
                return false;
            }
        });

        // Submit needs a connection and at least one star. The rating is truncated to an int, the
        // progress bar is shown, and RatingCallback gets this listener and the rating. In the
        // other cases a toast names the problem.
        action_right.setOnClickListener(new RatingArgs(action_right, rating_bar, progressBar, bottomTemplate, bottomTemplateCallBack) {
            @Override
            public void onClick(View v) {
                Logger2.log("Rating", rating_bar.getRating() + " ");
                if (NetworkUtils.isConnected(hostActivity)) {
                    if (rating_bar.getRating() >= 1) {
                        int ratings = ((int) rating_bar.getRating());
                        Logger2.log("Rating 1", ratings + " ");
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        ApiUtils.updateContentRating(getContext(), targetPath, String.valueOf(ratings), new RatingCallback(this,ratings));
                    } else {
                        NavigationUtils.showToast(hostActivity, hostActivity.getResources().getString(R.string.rating_none_err_msg), true);
                    }
                } else {
                    NavigationUtils.showToast(hostActivity, hostActivity.getResources().getString(R.string.error_checkinternet), true);
                }
            }
        });

        // The left button cancels without sending a rating.
        action_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        return this.dialog;
    }

    @Override
    public void onBeginningOfSpeech() {
        Logger2.log(TAG, "onBeginningOfSpeech");
        Logger2.log(TAG, "CustomDialogFrag > onBeginningOfSpeech");
    }

    @Override
    public void onBufferReceived(byte[] buffer) {
        Logger2.log(TAG, "onBufferReceived");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger2.log(TAG, "onActivityCreated");
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger2.log(TAG, "onAttach activity");
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        Logger2.log(TAG, "onCancel");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log(TAG, "onCreate");
        // Each fragment created overwrites the static instance.
        instance = this;
    }


    public FragmentActivity activity;
    public AppCompatTextView castTitle;
    public FrameLayout gradientBackground;
    public ImageView partnerImage;
    public View gradientImage;

    /**
     * Runs after onAttach has set dialogType and activity. The case labels are DialogType
     * ordinals, so reordering or inserting enum constants changes which builder each type gets.
     * The Dialog from super.onCreateDialog is discarded. An ordinal with no case returns the
     * dialog field, which is null on a fresh fragment.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstance) {
        super.onCreateDialog(savedInstance);
        Logger2.debug(tag, "onCreateDialog    " + dialogType);
        FirebaseCrashlytics.getInstance().log("CustomDialogFragment onCreateDialog    " + dialogType);
        // The dialog to build is chosen by the ordinal of the dialog type
        switch (dialogType.ordinal()) {
            case 0:
            case 24:
                return createMessageDialog();
            // Bottom-rendering sheet: any previous dialog still showing is dismissed, and the
            // window is anchored at the bottom with the compact height.
            case 20:
                if (dialog != null && dialog.isShowing())
                dialog.dismiss();
                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen_with_animation);
                dialog.setContentView(R.layout.dialog_bottom_rendering);
                bottomWindow = dialog.getWindow();

                if (null != bottomWindow) {
                    bottomWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelOffset(R.dimen.bottom_sheet_height));
                    bottomWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    bottomWindow.setWindowAnimations(R.style.style_custom_dialog_animation);
                }

                AppCompatTextView dialogMsg = dialog.findViewById(R.id.alert_message);
                AppCompatTextView Description = dialog.findViewById(R.id.alert_description);
                LinearLayout custom_button_container = dialog.findViewById(R.id.custom_button_layout);
                AppCompatImageView image_icon = dialog.findViewById(R.id.imageView_icon);
                LinearLayout relative_layout_div_1 = dialog.findViewById(R.id.relative_layout_div_1);
                LinearLayout relative_layout_div_2 = dialog.findViewById(R.id.relative_layout_div_2);
                LinearLayout relative_layout_div_3 = dialog.findViewById(R.id.relative_layout_div_3);
                LinearLayout relative_layout_div_4 = dialog.findViewById(R.id.relative_layout_div_4);
                LinearLayout relative_layout_div_5 = dialog.findViewById(R.id.relative_layout_div_5);
                // dialogImage and the fields set below are read by buildDialog's callback, so they
                // must be assigned before buildDialog runs.
                dialogImage = dialog.findViewById(R.id.overlay_partner_image);
                ImageView overlay_partner_image2 = dialog.findViewById(R.id.overlay_partner_image2);
                ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
                progressBar.setVisibility(View.VISIBLE);
                AppCompatTextView sub_message = dialog.findViewById(R.id.alert_subTitle);
                LinearLayout rating_main_layout = dialog.findViewById(R.id.rating_main_layout);
                AppCompatTextView sub_title_2 = dialog.findViewById(R.id.sub_title_2);
                AppCompatTextView errorTitle = dialog.findViewById(R.id.errorTitle);

                castLayout = dialog.findViewById(R.id.cast_layout);
                castTitle = dialog.findViewById(R.id.alert_cast);
                contentContainer = dialog.findViewById(R.id.overlay_gradient_background);
                backgroundImage = dialog.findViewById(R.id.background_imageView);
                backgroundView = dialog.findViewById(R.id.overlay_gradient_image);
                bottomLayout = dialog.findViewById(R.id.bottom_relative_layout);
                // The layouts map to buildDialog's parameters by position. div 1 holds the actions
                // and div 3 the expiry labels. sub_message serves as durationView,
                // rating_main_layout as ratingLayout, custom_button_container as
                // bannerBackgroundLayout and sub_title_2 as castView.
                dialog = buildDialog(dialogMsg,Description,image_icon,relative_layout_div_1,relative_layout_div_2,relative_layout_div_3,
                        relative_layout_div_4, relative_layout_div_5,progressBar,sub_message,rating_main_layout,custom_button_container,sub_title_2, errorTitle);
                // Dismissing the Dialog calls this fragment's onDismiss, which notifies
                // actionListener.
                dialog.setOnDismissListener(this);
                return dialog;

            case 12:
                return createLogoutDialog();

            // Message popup whose okay button stays hidden even when it gets a label. Cancel and
            // extra are made visible from the start, so without their label keys they still show,
            // with no listener.
            case 25:
                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_message_popup);
                if(dialog.getWindow()!=null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                AppCompatImageView dialog_image = dialog.findViewById(R.id.dialog_image);
                if (dialogType == DialogType.DIALOG_FAILURE_POPUP) {
                    dialog_image.setBackgroundResource(R.drawable.us_ic_red_cancel);
                } else {
                    dialog_image.setBackgroundResource(R.drawable.info_icon);
                }
                AppCompatTextView dialog_message = dialog.findViewById(R.id.dialog_message);
                AppCompatButton action_okay = dialog.findViewById(R.id.action_okay);
                action_okay.setVisibility(View.GONE);
                AppCompatButton action_cancel = dialog.findViewById(R.id.action_cancel);
                AppCompatButton action_extra_button = dialog.findViewById(R.id.action_extra_button);
                action_cancel.setVisibility(View.VISIBLE);
                action_extra_button.setVisibility(View.VISIBLE);

                if (dialogArgs != null) {
                    if (dialogArgs.containsKey("dialog_key_message")) {
                        dialog_message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                        dialog_message.setVisibility(View.VISIBLE);
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        action_okay.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                    }

                    if (dialogArgs.containsKey("dialog_key_action_label2")) {
                        action_cancel.setVisibility(View.VISIBLE);
                        action_cancel.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                        action_cancel.setTag(dialogArgs.get("dialog_key_action_label2"));
                        // ConditionalCancelClickListener and ConditionalDismissClickListener each
                        // get the fragment and their button.
                        action_cancel.setOnClickListener(new ConditionalCancelClickListener(this, action_cancel));
                    }

                    if (dialogArgs.containsKey("dialog_key_action_label3")) {
                        action_extra_button.setText((CharSequence) dialogArgs.get("dialog_key_action_label3"));
                        action_extra_button.setTag(dialogArgs.get("dialog_key_action_label3"));
                        action_extra_button.setOnClickListener(new ConditionalDismissClickListener(this, action_extra_button));
                    }
                }
                // The hidden okay button still gets CancelOnlyClickListener.
                action_okay.setOnClickListener(new CancelOnlyClickListener(this, action_okay));
                dialog.setCanceledOnTouchOutside(false);
                setCancelable(false);
                return dialog;

            // Active streams: AccountDetailsFragment is placed into the dialog's frame as a child
            // fragment, with streamEndListener in its arguments under "genericitem". When that
            // listener's onSuccess runs, the child is removed again.
            case 23:
                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_active_streams);

                activeStreamsFragment = new AccountDetailsFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("genericitem", streamEndListener);
                activeStreamsFragment.setArguments(bundle);
                FragmentManager manager = getChildFragmentManager();
                FragmentTransaction ft = manager.beginTransaction();
                // replace is keyed by the active screens tag value.
                ft.replace(R.id.active_screen_frame, activeStreamsFragment, ScreenType.ACTIVE_SCREENS.value);
                ft.commit();
                return dialog;

            case 13:
                return createPartnerDialog();

            case 14:
                return createVoiceSearchDialog();

            // Permission-denied popup; any previous dialog still showing is dismissed. The cancel
            // button is shown only when its label key is present, and both buttons get listeners
            // that receive the fragment and the button.
            case 1: {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_permission_denied_popup);
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                AppCompatTextView permission_message = dialog.findViewById(R.id.dialog_message);
                AppCompatButton permission_okay = dialog.findViewById(R.id.action_okay);
                AppCompatButton permission_cancel = dialog.findViewById(R.id.action_cancel);
                permission_okay.setTag(getString(R.string.action_okay));

                if (dialogArgs != null) {
                    if (dialogArgs.containsKey("dialog_key_message")) {
                        permission_message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                        permission_message.setVisibility(View.VISIBLE);
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        permission_okay.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                        permission_okay.setTag(dialogArgs.get("dialog_key_action_label"));
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label2")) {
                        permission_cancel.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                        permission_cancel.setTag(dialogArgs.get("dialog_key_action_label2"));
                        permission_cancel.setVisibility(View.VISIBLE);
                    }
                }
                permission_okay.setOnClickListener(new DismissButtonClickListener(this, permission_okay));
                permission_cancel.setOnClickListener(new CancelButtonClickListener(this, permission_cancel));
                dialog.setCanceledOnTouchOutside(false);
                setCancelable(false);
                return dialog;
            }

            // Message popup shared by three ordinals: heading, message and up to three buttons,
            // all from dialogArgs. Okay gets DialogDismissClickListener whenever the map is
            // non-null, with or without its label; with a null map no button has a listener. This
            // builder leaves the fragment cancelable.
            case 2:
            case 3:
            case 28: {
                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_message_popup);
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ((AppCompatImageView) dialog.findViewById(R.id.dialog_image)).setVisibility(View.GONE);
                AppCompatTextView msg_heading = dialog.findViewById(R.id.dialog_heading);
                AppCompatTextView msg_message = dialog.findViewById(R.id.dialog_message);
                Button msg_okay = dialog.findViewById(R.id.action_okay);
                Button msg_cancel = dialog.findViewById(R.id.action_cancel);
                Button msg_extra = dialog.findViewById(R.id.action_extra_button);

                if (dialogArgs != null && dialogArgs.containsKey("dialog_key_is_default_cancelable")) {
                    cancelable = false;
                }
                if (dialogArgs != null) {
                    if (dialogArgs.containsKey("dialog_key_message_title")) {
                        msg_heading.setVisibility(View.VISIBLE);
                        msg_heading.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                    }
                    if (dialogArgs.containsKey("dialog_key_message")) {
                        msg_message.setVisibility(View.VISIBLE);
                        msg_message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        msg_okay.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                        msg_okay.setTag(dialogArgs.get("dialog_key_action_label"));
                    }
                    msg_okay.setOnClickListener(new DialogDismissClickListener(this, msg_okay));
                    if (dialogArgs.containsKey("dialog_key_action_label2")) {
                        msg_cancel.setVisibility(View.VISIBLE);
                        msg_cancel.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                        msg_cancel.setTag(dialogArgs.get("dialog_key_action_label2"));
                        msg_cancel.setOnClickListener(new DialogCancelClickListener(this, msg_cancel));
                    } else {
                        msg_cancel.setVisibility(View.GONE);
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label3")) {
                        msg_extra.setVisibility(View.VISIBLE);
                        msg_extra.setText((CharSequence) dialogArgs.get("dialog_key_action_label3"));
                        msg_extra.setTag(dialogArgs.get("dialog_key_action_label3"));
                        msg_extra.setOnClickListener(new DialogCloseClickListener(this, msg_extra));
                    }
                }
                return dialog;
            }

            // Same layout with a timer: here okay gets a listener only when its label key is
            // present, and an automatic dismiss can be scheduled.
            case 4: {
                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_message_popup);
                if (dialog.getWindow() != null)
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ((AppCompatImageView) dialog.findViewById(R.id.dialog_image)).setVisibility(View.GONE);
                AppCompatTextView timed_heading = dialog.findViewById(R.id.dialog_heading);
                AppCompatTextView timed_message = dialog.findViewById(R.id.dialog_message);
                Button timed_okay = dialog.findViewById(R.id.action_okay);
                Button timed_cancel = dialog.findViewById(R.id.action_cancel);
                Button timed_extra = dialog.findViewById(R.id.action_extra_button);

                if (dialogArgs != null && dialogArgs.containsKey("dialog_key_is_default_cancelable")) {
                    cancelable = false;
                }
                if (dialogArgs != null) {
                    if (dialogArgs.containsKey("dialog_key_message_title")) {
                        timed_heading.setVisibility(View.VISIBLE);
                        timed_heading.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                    }
                    if (dialogArgs.containsKey("dialog_key_message")) {
                        timed_message.setVisibility(View.VISIBLE);
                        timed_message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        timed_okay.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                        timed_okay.setTag(dialogArgs.get("dialog_key_action_label"));
                        timed_okay.setOnClickListener(new CloseButtonClickListener(this, timed_okay));
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label2")) {
                        timed_cancel.setVisibility(View.VISIBLE);
                        timed_cancel.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                        timed_cancel.setTag(dialogArgs.get("dialog_key_action_label2"));
                        timed_cancel.setOnClickListener(new CancelButtonClickListener2(this, timed_cancel));
                    } else {
                        timed_cancel.setVisibility(View.GONE);
                    }
                    if (dialogArgs.containsKey("dialog_key_action_label3")) {
                        timed_extra.setVisibility(View.VISIBLE);
                        timed_extra.setText((CharSequence) dialogArgs.get("dialog_key_action_label3"));
                        timed_extra.setTag(dialogArgs.get("dialog_key_action_label3"));
                        timed_extra.setOnClickListener(new DialogButtonClickListener(this, timed_extra));
                    }
                }
                // Auto-dismiss after the timer value given in seconds
                if (dialogArgs != null && dialogArgs.containsKey("dialog_popup_dismiss_timer_value")) {
                    try {
                        String timerValue = (String) dialogArgs.get("dialog_popup_dismiss_timer_value");
                        if (timerValue != null && !timerValue.equalsIgnoreCase("")) {
                            // The parsed delay is stored in the shared
                            // AppConstants.popupDismissTimerMillis, e.g. "5" gives 5000 ms. An
                            // empty or non-numeric value leaves in place the delay stored by an
                            // earlier popup.
                            AppConstants.popupDismissTimerMillis = Long.parseLong(timerValue) * 1000L;
                        }
                    } catch (Exception e) {
                    }
                    // new Handler() takes the looper of the calling thread, the main thread in
                    // onCreateDialog. DismissRunnable gets the fragment and the okay button.
                    new Handler().postDelayed(new DismissRunnable(this, timed_okay), AppConstants.popupDismissTimerMillis);
                }
                return dialog;
            }

            // Payment result popup; any previous dialog still showing is dismissed, and the window
            // fills the screen. The texts come from dialogArgs, and the cancel button appears only
            // when its label key is present.
            case 5:

                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();

                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen);
                dialog.setContentView(R.layout.dialog_in_app_failue_message_popup);
                Window dialogWindow = dialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }

                AppCompatImageView iv = dialog.findViewById(R.id.success_failure_image);


                AppCompatTextView message = dialog.findViewById(R.id.dialog_message);
                AppCompatTextView free_trial = dialog.findViewById(R.id.free_trail);
                AppCompatTextView head_message_tv = dialog.findViewById(R.id.dialog_heading);
                AppCompatButton okay_btn_ll = dialog.findViewById(R.id.action_okay);
                Button cancel_btn_ll = dialog.findViewById(R.id.action_cancel);
                okay_btn_ll.setTag(getString(R.string.action_okay));


                if (dialogArgs != null) {

                    if (dialogArgs.containsKey("dialog_key_message_title")) {
                        head_message_tv.setVisibility(View.VISIBLE);
                        head_message_tv.setText((CharSequence) dialogArgs.get("dialog_key_message_title"));
                    }

                    if (dialogArgs.containsKey("dialog_key_message")) {
                        message.setText((CharSequence) dialogArgs.get("dialog_key_message"));
                        message.setVisibility(View.VISIBLE);
                    }

                    if (dialogArgs.containsKey("dialog_key_action_label")) {
                        okay_btn_ll.setText((CharSequence) dialogArgs.get("dialog_key_action_label"));
                        okay_btn_ll.setTag(dialogArgs.get("dialog_key_action_label"));
                    }

                    if (free_trial != null && dialogArgs.containsKey("dialog_key_message_free_trail")) {
                        free_trial.setText((CharSequence) dialogArgs.get("dialog_key_message_free_trail"));
                        free_trial.setVisibility(View.VISIBLE);
                    }

                    /*Show success failure icon*/
                    if (dialogArgs.containsKey("dialog_key_show_s_f_icon")) {
                        // The result icon is shown only when dialog_key_show_s_f_icon is "true"
                        // and the type key is present. Type "1" gives the success icon; any other
                        // value gives the failure icon. Without the type key the icon stays as the
                        // layout has it.
                        String showIcon = (String) dialogArgs.get("dialog_key_show_s_f_icon");
                        if (showIcon != null) {
                            if (!showIcon.equalsIgnoreCase("")) {
                                if (showIcon.equalsIgnoreCase("true")) {
                                    if (dialogArgs.containsKey("dialog_key_show_s_f_icon_type")) {
                                        String showIconType = (String) dialogArgs.get("dialog_key_show_s_f_icon_type");
                                        if (showIconType != null && !showIconType.equalsIgnoreCase("") && showIconType.equalsIgnoreCase("1")) {
                                            iv.setBackgroundResource(R.drawable.ic_subscription_payment_succes_icon);
                                            iv.setVisibility(View.VISIBLE);
                                        } else {
                                            iv.setBackgroundResource(R.drawable.ic_subscription_payment_failed_icon);
                                            iv.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                            }
                        }
                    }

                }
                if (dialogArgs != null && dialogArgs.containsKey("dialog_key_action_label2")) {
                    cancel_btn_ll.setVisibility(View.VISIBLE);
                    cancel_btn_ll.setText((CharSequence) dialogArgs.get("dialog_key_action_label2"));
                    cancel_btn_ll.setTag(dialogArgs.get("dialog_key_action_label2"));
                    cancel_btn_ll.setOnClickListener(new ButtonCancelClickListener(this, cancel_btn_ll));
                } else {
                    cancel_btn_ll.setVisibility(View.GONE);
                }
                // Okay gets CancelOnClickListener and cancel gets ButtonCancelClickListener;
                // outside touches and back do nothing.
                okay_btn_ll.setOnClickListener(new CancelOnClickListener(this, okay_btn_ll));
                dialog.setCanceledOnTouchOutside(false);
                setCancelable(false);
                return dialog;
            // Rating popup built from the static map, without template info or extras.
            case 38:
                return createRatingDialog(dialogArgs, null, null);

            // Banner sheet; any previous dialog still showing is dismissed, and the window takes
            // wrapped height at the bottom.
            case 29:

                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();


                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen_with_animation);
                dialog.setContentView(R.layout.dialog_bottom_rendering_banners);

                String fragment_target = "";
                if (dialogArgs!=null) {
                    if (dialogArgs.containsKey("navigation_fragment")) {
                        fragment_target = (String) dialogArgs.get("navigation_fragment");
                    }
                }

                bannerWindow = dialog.getWindow();

                if (null != bannerWindow) {
                    bannerWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                    bannerWindow.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    bannerWindow.setWindowAnimations(R.style.style_custom_dialog_animation);
                }

                AppCompatTextView message_tv = dialog.findViewById(R.id.alert_message);
                AppCompatTextView sub_title_tv = dialog.findViewById(R.id.alert_subTitle);
                AppCompatButton button = (AppCompatButton) dialog.findViewById(R.id.button);
                AppCompatButton button_2 = (AppCompatButton) dialog.findViewById(R.id.button_2);

                button.setVisibility(View.VISIBLE);

                AppCompatTextView errorTitleBanner = dialog.findViewById(R.id.errorTitle);
                ProgressBar progressBar_banners = dialog.findViewById(R.id.progressBar);
                progressBar_banners.setVisibility(View.VISIBLE);
                // Both keys are read with get(...).toString() without checks, so dialogArgs must
                // hold the template code and the target path. BottomTemplateCallback receives the
                // progress bar, both texts, both buttons and the error text.
                ApiUtils.getBottomTemplateInfo(activity, dialogArgs.get("dialog_template_code").toString(), dialogArgs.get("dialog_key_target_path").toString(),
                        new BottomTemplateCallback(this, progressBar_banners, message_tv, sub_title_tv, button, button_2, errorTitleBanner));

                dialog.setOnDismissListener(this);
                return dialog;

            // Player bottom sheet with a fixed height of 500 pixels. With a template code it
            // fetches form data. Without one it shows texts straight from dialogArgs when
            // navigation_player_info is "true", and the error text otherwise.
            case 21:

                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();


                dialog = new Dialog(activity, R.style.style_custom_dialog_full_screen_with_animation);
                dialog.setContentView(R.layout.dialog_bottom_player_rendering);
                Window dialogWindowBanner = dialog.getWindow();
                if (dialogWindowBanner != null) {
                    dialogWindowBanner.setLayout(WindowManager.LayoutParams.MATCH_PARENT, 500);
                    dialogWindowBanner.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
                    dialogWindowBanner.setWindowAnimations(R.style.style_custom_dialog_animation);
                }

                AppCompatTextView bitrateExp = dialog.findViewById(R.id.bitrate_textView);

                AppCompatTextView message_tv_banner = dialog.findViewById(R.id.alert_message);
                AppCompatTextView sub_title_tv_banner = dialog.findViewById(R.id.alert_description);
                AppCompatImageView imageView_icon = dialog.findViewById(R.id.imageView_icon);
                LinearLayout relative_layout_div_1_banners = dialog.findViewById(R.id.relative_layout_div_1);
                LinearLayout relative_layout_div_2_banners = dialog.findViewById(R.id.relative_layout_div_2);

                ProgressBar progressBar_banners_mobile = dialog.findViewById(R.id.progressBar);
                progressBar_banners_mobile.setVisibility(View.VISIBLE);


                AppCompatTextView errorTitle_banners = dialog.findViewById(R.id.alert_subTitle);
                AppCompatTextView errorTitleMobile = dialog.findViewById(R.id.errorTitle);

                String imageUrl = "";
                String bannerTrackID = "";
                String playerInfo;
                String dialogCode;
                if(dialogArgs!=null){
                    // Absent keys give "" for the target path and image URL, null for the template
                    // code, and "false" for the player info. A null map makes the code, info and
                    // URL all null.
                    bannerTrackID = dialogArgs.containsKey("dialog_key_target_path")? (String) dialogArgs.get("dialog_key_target_path"):"";
                    dialogCode = dialogArgs.containsKey("dialog_template_code")? (String) dialogArgs.get("dialog_template_code"):null;
                    if(dialogArgs.containsKey("navigation_fragment")){
                        fragment_target = (String) dialogArgs.get("navigation_fragment");
                    }
                    playerInfo = dialogArgs.containsKey("navigation_player_info")? (String) dialogArgs.get("navigation_player_info"):"false";
                    imageUrl = dialogArgs.containsKey("dialog_key_image_url")? (String) dialogArgs.get("dialog_key_image_url"):"";
                }else {
                    dialogCode = null;
                    playerInfo = null;
                    imageUrl = null;
                }

                if (dialogCode != null && !dialogCode.equalsIgnoreCase("")) {
                    try {
                            final MediaCatalogManager[] mediaCatalogManager = {ApiUtils.getSdk(activity).getMediaManager()};
                            RestAdapter.enableCache(false);
                            Resources res = activity.getResources();
                            int default_imageview_width = (int) res.getDimension(R.dimen.action_button_width_small);
                            int default_imageview_width_line1 = (int) res.getDimension(R.dimen.action_button_width_medium);
                            int default_imageview_width_line2 = (int) res.getDimension(R.dimen.action_button_width_large);
                            int radio_button_width_line = (int) res.getDimension(R.dimen.movie_card_width);
                            int buttonHeight = (int) res.getDimension(R.dimen.action_button_height_small);
                            int default_imageview_height = (int) res.getDimension(R.dimen.action_button_height);
                            int default_button_right_margin_width = (int) res.getDimension(R.dimen.action_button_spacing);
                            if (mediaCatalogManager[0] == null)
                                mediaCatalogManager[0] = ApiUtils.getSdk(activity).getMediaManager();
                            // The icon loads dialog_key_image_url unless the activity is
                            // finishing, with the same drawable as placeholder and error image.
                            if(activity!=null && !activity.isFinishing())
                                Glide.with(activity).load(imageUrl).placeholder(R.drawable.ic_empty_icon_bottom_rendering).error(R.drawable.ic_empty_icon_bottom_rendering).into(imageView_icon);

                            try {
                                if(dialogArgs.containsKey("dialog_key_message_title")){
                                    message_tv_banner.setText((CharSequence)dialogArgs.get("dialog_key_message_title"));
                                }
                            }catch (Exception e){

                            }

                            LinearLayout.LayoutParams default_imageview_width_layout_params = new LinearLayout.LayoutParams(default_imageview_width, default_imageview_height);
                            default_imageview_width_layout_params.setMargins(0, 0, default_button_right_margin_width, 0);

                            LinearLayout.LayoutParams default_imageview_width_layout_params_line1 = new LinearLayout.LayoutParams(default_imageview_width_line1, default_imageview_height);
                            default_imageview_width_layout_params_line1.setMargins(0, 0, default_button_right_margin_width, 0);

                            LinearLayout.LayoutParams default_imageview_width_layout_params_line2 = new LinearLayout.LayoutParams(default_imageview_width_line2, default_imageview_height);
                            default_imageview_width_layout_params_line2.setMargins(0, 0, default_button_right_margin_width, 0);


                            ContextThemeWrapper contexThemeActionButton = new ContextThemeWrapper(activity,
                                    R.style.style_action_button);
                            int leftMargin ;
                            int topMargin ;
                            int rightMargin ;
                            int bottomMargin ;

                            leftMargin = 0;
                            topMargin   = (int) res.getDimension(R.dimen.action_row_margin_top);
                            rightMargin   = default_button_right_margin_width;
                            bottomMargin  = (int) res.getDimension(R.dimen.action_row_margin_bottom);


                            LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            buttonLayoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);

                            LinearLayout.LayoutParams radioButtonLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, buttonHeight);
                            radioButtonLayoutParams.setMargins(0, 0, default_button_right_margin_width, 0);


                            // fetchFormData receives div 1 as the main layout, div 2 as the form
                            // layout, the subtitle view as the help line and the error view as the
                            // partner logo. The two background drawables fill the margin_LR and
                            // margin_T ints.
                            fetchFormData(relative_layout_div_1_banners,relative_layout_div_2_banners,message_tv_banner,sub_title_tv_banner,errorTitle_banners,imageView_icon,progressBar_banners_mobile, res,mediaCatalogManager[0], bannerTrackID,
                                    default_imageview_width_layout_params, contexThemeActionButton, radioButtonLayoutParams, R.drawable.bg_tv_action_button_background, R.drawable.bg_tv_action_radio_background, errorTitleMobile, dialogCode);
                    } catch (Exception e) {
                        setProgressVisible(false, progressBar_banners_mobile);
                    }
                }else{
                        // Without a template code, "true" in navigation_player_info draws the
                        // texts from dialogArgs directly; any other value, or a null one, shows
                        // the error text.
                        if(null!=playerInfo && !playerInfo.equalsIgnoreCase("")){
                            if(playerInfo.equalsIgnoreCase("true")){
                                try{
                                    setProgressVisible(false,progressBar_banners_mobile);
                                    try{
                                        if(errorTitleMobile!=null)
                                            errorTitleMobile.setVisibility(View.GONE);

                                        if(dialogArgs.containsKey("dialog_key_message_title")){
                                            message_tv_banner.setText((String)dialogArgs.get("dialog_key_message_title"));
                                            message_tv_banner.setVisibility(View.VISIBLE);
                                        }
                                        if(dialogArgs.containsKey("dialog_key_message")){
                                            sub_title_tv_banner.setText((String)dialogArgs.get("dialog_key_message"));
                                            sub_title_tv_banner.setVisibility(View.VISIBLE);
                                        }
                                        if(dialogArgs.containsKey("dialog_key_message_sub_title")){
                                            errorTitle_banners.setText((String)dialogArgs.get("dialog_key_message_sub_title"));
                                            errorTitle_banners.setVisibility(View.VISIBLE);
                                        }
                                        // The bitrate line appears only when bitrate_need_to_show
                                        // is "true" and bitrate_values is non-empty; it reads
                                        // "Bitrate: " followed by the values as given.
                                        if(dialogArgs.containsKey("bitrate_need_to_show")){
                                            String bitrateNeedToShow = (String)dialogArgs.get("bitrate_need_to_show");
                                            String bitrateValues = (String)dialogArgs.get("bitrate_values");
                                            if(bitrateNeedToShow.equalsIgnoreCase("true")){
                                                if(null!=bitrateValues && !bitrateValues.equalsIgnoreCase("")){
                                                    bitrateExp.setText("Bitrate: " + bitrateValues);
                                                    bitrateExp.setVisibility(View.VISIBLE);
                                                }
                                            }
                                        }

                                        if(activity!=null && !activity.isFinishing())
                                            Glide.with(activity).load(imageUrl).placeholder(R.drawable.ic_empty_icon_bottom_rendering).error(R.drawable.ic_empty_icon_bottom_rendering).into(imageView_icon);
                                        imageView_icon.setVisibility(View.VISIBLE);
                                        // In this mode the first row receives no form content but
                                        // gets a minimum height from a dimension resource.
                                        relative_layout_div_1_banners.setMinimumHeight((int)getResources().getDimension(R.dimen.bottom_sheet_div_min_height));


                                    }catch (Exception e){
                                        if(errorTitleMobile!=null)
                                            errorTitleMobile.setVisibility(View.VISIBLE);

                                    }


                                }catch (Exception e){
                                    if(errorTitleMobile!=null)
                                        errorTitleMobile.setVisibility(View.VISIBLE);
                                }
                            }else{
                                setProgressVisible(false,progressBar_banners_mobile);
                                if(errorTitleMobile!=null)
                                    errorTitleMobile.setVisibility(View.VISIBLE);
                            }

                        }else{
                            setProgressVisible(false,progressBar_banners_mobile);
                            if(errorTitleMobile!=null)
                                errorTitleMobile.setVisibility(View.VISIBLE);
                        }
                    }

                // Dismissing this dialog calls the fragment's onDismiss.
                dialog.setOnDismissListener(this);
                return dialog;

            case 36:
                return createActivationErrorDialog();

            case 35:
                return createActivationDoneDialog();
            case 34:
                return createActivateNowDialog();

            // Account-created popup with fixed texts from resources; its button only cancels.
            case 37:
                dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
                dialog.setContentView(R.layout.signup_activation_success_dialog);
                AppCompatImageView dialog_icon = dialog.findViewById(R.id.popup_top_img);
                AppCompatTextView dialog_msg = dialog.findViewById(com.evberen.ottsdk.R.id.message);
                AppCompatButton action_btn = dialog.findViewById(R.id.action_button);
                ConstraintLayout signInLayout = dialog.findViewById(R.id.sign_in_layout);
                // The sign-in content is shown and the session-expired content hidden; both live
                // in the same layout.
                signInLayout.setVisibility(View.VISIBLE);
                ConstraintLayout sessionExpiredLayout = dialog.findViewById(R.id.session_expired_popup);
                sessionExpiredLayout.setVisibility(View.GONE);
                action_btn.setOnClickListener(view -> {
                    dialog.cancel();
                });
                dialog_icon.setImageDrawable(getResources().getDrawable(R.drawable.user_account_creation_successful_icon));
                dialog_msg.setText(getResources().getString(R.string.scope_account_created_successfully));
                action_btn.setText(getResources().getString(R.string.start_watching));
                action_btn.requestFocus();
                return dialog;

            case 15:
                return createStartOverDialog();

            case 26:
                return createConcurrentStreamDialog();
        }
        // Ordinals without a case return the dialog field as it stands.
        return dialog;
    }


    /**
     * Host activity captured in onAttach; the voice callbacks, the logo adapter and onPause use
     * it.
     */
    public FragmentActivity managerContext;
    /**
     * The two wave images, under the names set in createVoiceSearchDialog; they are null until
     * that dialog is built, which onError checks.
     */
    public ImageView closeImageView, logoImageView;
    public Button actionButton;


    /**
     * super.onDismiss runs first. instance is cleared only when a listener was present, and the
     * fingerprint overlay NavigationUtils.titleView is shown again when a fingerprint is set.
     */
    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Logger2.debug(tag, "onDismiss");
        FirebaseCrashlytics.getInstance().log("CustomDialogFragment onDismiss");
        if (actionListener != null) {
            actionListener.onDismiss();
            actionListener = null;
            instance = null;
            if (NavigationUtils.titleView != null && NavigationUtils.fingerPrint != null) {
                NavigationUtils.titleView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Partner logo grid items. With showMore, an extra last item at position logoUrls.size() shows
     * the more icon; e.g. 3 URLs give 4 items, and position 3 draws the icon. Item roots must be
     * AppCompatImageView, and images load through managerContext.
     */
    public class LogoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<String> logoUrls;
        public boolean showMore = false;

        public LogoAdapter(List<String> logoUrls, boolean showMore) {
            this.logoUrls = logoUrls;
            this.showMore = showMore;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.dialog_partner_logo, parent, false);
            return new LogoViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (position == logoUrls.size() && showMore) {
                Glide.with(managerContext).load(R.drawable.ic_more_icon).into(((AppCompatImageView) holder.itemView));
            } else {
                String logoUrl = logoUrls.get(position);
                // A null URL leaves the recycled view's previous image in place.
                if (logoUrl != null) {
                    Glide.with(managerContext).load(logoUrl).placeholder(R.drawable.activate_now_partner_default_icon)
                            .error(R.drawable.activate_now_partner_default_icon).into(((AppCompatImageView) holder.itemView));
                }
            }
        }

        @Override
        public int getItemCount() {
            return showMore ? logoUrls.size() + 1 : logoUrls.size();
        }

        /**
         * The cast in the constructor checks the root type as soon as the holder is created.
         */
        public class LogoViewHolder extends RecyclerView.ViewHolder {
            public LogoViewHolder(View itemView) {
                super(itemView);
                AppCompatImageView itemIcon = (AppCompatImageView) itemView;
            }
        }
    }

    /**
     * Single-choice partner list with selectedIndex starting at 0. Radio buttons are not focusable
     * but whole rows are, and the selected row requests focus when bound. ItemSelectClickListener
     * gets the holder and this adapter.
     */
    public class PartnerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public int selectedIndex = 0;
        public final List<PartnerList> partners;

        public PartnerAdapter(List<PartnerList> partners) {
            this.partners = partners;
        }

        @Override
        public int getItemCount() {
            return partners.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View itemView = inflater.inflate(R.layout.card_partner, parent, false);
            return new PartnerViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PartnerViewHolder viewHolder = (PartnerViewHolder) holder;
            viewHolder.selectionButton.setFocusable(false);
            viewHolder.selectionButton.setChecked(position == selectedIndex);
            viewHolder.itemView.setFocusable(true);
            if (position == selectedIndex) {
                viewHolder.itemView.requestFocus();
            }
            // A null name leaves the recycled row's previous text in place.
            if (partners.get(position).getName() != null) {
                viewHolder.titleView.setText(partners.get(position).getName());
            }
        }

        public class PartnerViewHolder extends RecyclerView.ViewHolder {
            public RadioButton selectionButton;
            public TextView titleView;
            public final PartnerAdapter adapter = PartnerAdapter.this;

            public PartnerViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.partner_title);
                selectionButton = view.findViewById(R.id.rb_selection);
                view.setOnClickListener(new ItemSelectClickListener(this, PartnerAdapter.this));
            }

        }
    }


    /**
     * Switches the voice dialog into its listening state. isAdded is checked before getResources,
     * which would throw on a detached fragment, and the texts come from managerContext.
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
        Logger2.debug(tag, "onReadyForSpeech");
        FirebaseCrashlytics.getInstance().log("CustomDialogFrag > onReadyForSpeech");
        if (managerContext != null && isAdded() && getResources() != null) {
            headlineText.setText(managerContext.getResources().getString(R.string.just_say_it_i_am_listening));
            descriptionView.setText(managerContext.getResources().getString(R.string.ex_text));
            closeImageView.setVisibility(View.VISIBLE);
            logoImageView.setVisibility(View.VISIBLE);
            actionButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRmsChanged(float rmsdB) {

    }

    @Override
    public void onEndOfSpeech() {
        Logger2.debug(tag, "onEndOfSpeech");
    }

    /**
     * Switches to the failure state: waves hidden, try-again shown and focused, and each
     * SpeechRecognizer error code mapped to a subtitle. Network and no-match texts come from
     * string resources through setSubTitle. The others are fixed English strings, and unknown
     * codes get a generic retry hint.
     */
    @Override
    public void onError(int errorCode) {
        if (isAdded()) {
            if (closeImageView != null)
                closeImageView.setVisibility(View.GONE);
            if (logoImageView != null)
                logoImageView.setVisibility(View.GONE);
            if (actionButton != null) {
                actionButton.setVisibility(View.VISIBLE);
                actionButton.requestFocus();
            }
            if (headlineText != null) {
                headlineText.setText(getResources().getString(R.string.oopes_we_missed_it));
            }
            switch (errorCode) {
                case SpeechRecognizer.ERROR_AUDIO:
                    Logger2.debug(tag, "Audio recording error");
                    if (descriptionView != null) descriptionView.setText("Error recording audio");
                    break;
                case SpeechRecognizer.ERROR_CLIENT:
                    Logger2.debug(tag, "Client side error");
                    if (descriptionView != null) descriptionView.setText("Some Error occured");
                    break;
                case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                    Logger2.debug(tag, "Insufficient permissions");
                    if (descriptionView != null)
                        descriptionView.setText("Insufficient permissions");
                    break;
                case SpeechRecognizer.ERROR_NETWORK:
                    Logger2.debug(tag, "Network error");
                    setSubTitle(getResources().getString(R.string.error_checkinternet));
                    break;
                case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                    Logger2.debug(tag, "Network timeout");
                    if (descriptionView != null) descriptionView.setText("Network timeout");
                    break;
                case SpeechRecognizer.ERROR_NO_MATCH:
                    Logger2.debug(tag, "No match");
                    setSubTitle(getResources().getString(R.string.please_try_saying_it_again));
                    break;
                case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                    Logger2.debug(tag, "RecognitionService busy");
                    if (descriptionView != null)
                        descriptionView.setText("Recognition Service busy");
                    break;
                case SpeechRecognizer.ERROR_SERVER:
                    Logger2.debug(tag, "error from server");
                    if (descriptionView != null) descriptionView.setText("Something went wrong");
                    break;
                case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                    Logger2.debug(tag, "No speech input");
                    if (descriptionView != null) descriptionView.setText("Not audible");
                    break;
                default:
                    Logger2.debug(tag, "Didn't understand, please try again.");
                    if (descriptionView != null) descriptionView.setText("Please try again.");
                    break;
            }

        }
    }


    @Override
    public void onEvent(int eventType, Bundle params) {
        Logger2.debug(tag, "onEvent");
    }

    /**
     * Shows the last partial hypothesis while speech continues. matches must be non-null; an empty
     * list returns without changing the view. The logging loop is bounded by both the Bundle's key
     * count and the number of confidence scores.
     */
    @Override
    public void onPartialResults(Bundle results) {
        FirebaseCrashlytics.getInstance().log("CustomDialogFrag > onPartialResults");
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        float[] scores = results.getFloatArray(SpeechRecognizer.CONFIDENCE_SCORES);

        if (scores != null) {
            for (int i = 0; i < results.size() && i < scores.length; i++) {
                Logger2.verbose(tag, i + ": confidence === Results -- " + results.get(i + ""));
                Logger2.verbose(tag, i + ":  confidence : " + scores[i]);
            }
        }
        if (matches.isEmpty()) {
            return;
        }
        String text = matches.get(matches.size() - 1);

        String[] words = text.split("\\s+");
        words[0].equalsIgnoreCase("play");
        headingView.setText(text);
        if (headingView.getText().length() != 0) {
            expiryButtonsLayout.setVisibility(View.VISIBLE);
        } else {
            expiryButtonsLayout.setVisibility(View.GONE);
        }
        Logger2.debug(tag, "onPartialResults -- " + text);
    }

    /**
     * Handles the final result using the first hypothesis, which must exist. The words are split
     * on whitespace, and a first word of "play" in any case makes it a play command; e.g.
     * "playlist x" is not one.
     */
    @Override
    public void onResults(Bundle results) {
        Logger2.debug(tag, "onResults");
        FirebaseCrashlytics.getInstance().log("CustomDialogFrag > onResults");
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        String text = matches.get(0);
        headingView.setText(text);
        if (headingView.getText().length() != 0) {
            expiryButtonsLayout.setVisibility(View.VISIBLE);
        } else {
            expiryButtonsLayout.setVisibility(View.GONE);
        }
        String command = "";
        Logger2.debug(tag, text);
        String[] words = text.split("\\s+");
        if (words[0].equalsIgnoreCase("play")) {
            command = "Play";
            isPlayCommand = true;
        } else {
            isPlayCommand = false;
        }

        // For a play command the first five characters are dropped, e.g. "Play Movie Name" gives
        // "Movie Name", and a bare "play" gives "".
        String modifiedText = text;
        if (isPlayCommand) {
            // drop the leading "play " keyword
            if (text.length() >= 5) {
                modifiedText = text.substring(5);
            } else {
                modifiedText = "";
            }
        }
        Logger2.debug(tag, new StringBuilder("onResults - ").append(modifiedText.toLowerCase(Locale.ROOT)).toString());
        if (isPlayCommand) {
            // The lookup key is the remaining text lowercased with the root locale, e.g. "Movie
            // Name" looks up "movie name".
            if (paramsMap != null && paramsMap.containsKey(modifiedText.toLowerCase(Locale.ROOT))) {
                currentTitle = (String) paramsMap.get(modifiedText.toLowerCase(Locale.ROOT));
            }
            if (currentTitle != null && !currentTitle.isEmpty()) {
                final String comm = text;
                // After 300 ms the runnable reads currentTitle as it is at that moment. It builds
                // the tvguide template params with that title as the target path and the spoken
                // text as the origin name, navigates, and dismisses the dialog.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String title = currentTitle;
                        HashMap mParams = new HashMap<String, String>();
                        mParams.put("dialog_template_code", "tvguide-popup-sample");
                        mParams.put("dialog_key_target_path", title);
                        mParams.put("navigation_fragment", "Voice_Search");
                        mParams.put("originMedium", "Search");
                        mParams.put("originName", comm);
                        mParams.put("sectionOriginPos", "1");
                        mParams.put("sectionContentOriginPos", "1");
                        NavigationUtils.navigateFromTemplate(managerContext, mParams, null, "", false, false, "", "tvguide-popup-sample",
                                title, "", ScreenType.VOICE_SEARCH, "Voice_Search", "");
                        CustomDialogFragment.this.dismiss();
                    }
                }, 300);

            } else if (!modifiedText.isEmpty()) {
                // Unknown title: search for the remaining text, or for "Play" when nothing
                // followed the keyword.
                navigateToSearch(managerContext, modifiedText);
            } else {
                navigateToSearch(managerContext, command);
            }
        } else {
            // Other phrases search for the whole recognized text.
            navigateToSearch(managerContext, modifiedText);
        }
    }


    /**
     * Both onAttach overloads run; this one sets the host fields and reads dialogType.
     * getArguments is non-null for fragments made by the three factories, since each of them sets
     * arguments.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        managerContext = getActivity();
        // The dialog builders reach the same host activity under these two names.
        hostActivity = managerContext;
        activity = managerContext;
        Bundle arguments = getArguments();
        dialogType = (DialogType) arguments.getSerializable(AppConstants.dialogTypeKey);
        Logger2.debug(tag, "onAttach context");
    }


    @Override
    public void onPause() {
        super.onPause();
        Logger2.debug(tag, "onPause");
        FirebaseCrashlytics.getInstance().log("CustomDialogFragment onPause");
        // For the account-creation type, pausing after a dialog was built sets RESULT_OK, calls
        // openMainActivatePackages and finishes the host.
        if (dialog != null && dialogType == DialogType.DIALOG_ACCOUNT_CREATION_SUCCESSFUL) {
            managerContext.setResult(Activity.RESULT_OK);
            NavigationUtils.openMainActivatePackages(managerContext, null, false);
            managerContext.finish();
        }
        // A showing dialog is dismissed on pause, except for the app update and subscription
        // activate types, which stay up.
        if (dialog != null && dialog.isShowing()) {
            if (dialogType != DialogType.DIALOG_APP_UPDATE_POPUP && dialogType != DialogType.DIALOG_SUBSCRIPTION_ACTIVATE_DIALOG) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger2.debug(tag, "onResume");
        FirebaseCrashlytics.getInstance().log("CustomDialogFragment onResume");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger2.debug(tag, "onSaveInstanceState " + outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Logger2.debug(tag, "onViewStateRestored " + savedInstanceState);
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger2.debug(tag, "onStart");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger2.debug(tag, "onStop");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger2.debug(tag, "onDestroyView");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.debug(tag, "onDestroy");
        // The recognizer belongs to MainActivity; it is stopped, cancelled and destroyed here only
        // when the voice-search dialog closes, the host is MainActivity and the recognizer exists.
        if (dialogType == DialogType.DIALOG_VOICE_SEARCH_POPUP && managerContext instanceof MainActivity && ((MainActivity) managerContext).speechRecognizer != null) {
            ((MainActivity) managerContext).speechRecognizer.stopListening();
            ((MainActivity) managerContext).speechRecognizer.cancel();
            ((MainActivity) managerContext).speechRecognizer.destroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger2.debug(tag, "onLowMemory");
    }

    /**
     * Adds the fragment through its own transaction instead of the superclass show. An
     * IllegalStateException from commit, as thrown after the host has saved its state, is
     * swallowed, and the dialog is then not shown.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Code 700 matches the request made in createVoiceSearchDialog. On grant the builder runs
     * again, which now loads the keyword map and stores a new Dialog in the dialog field; on
     * denial a toast is shown.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 700) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createVoiceSearchDialog();
            } else {
                Toast.makeText(getContext(), "Permission Denied!", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The bottom-template callback of buildDialog. The listeners it creates get this object and
     * read back the fragment (fragment, owner) and what the template was drawn with, under the
     * names of the constructor parameters; progressBar is templateProgressBar, and contentId
     * and navFromPath are the navigation source navigationFragment.
     */
    public abstract class DialogArgs implements MediaCatalogManager.MediaCatalogCallback<BottomTemplateInfo> {
        public final CustomDialogFragment fragment = CustomDialogFragment.this;
        public final CustomDialogFragment owner = CustomDialogFragment.this;
        /**
         * This is the array buildDialog created, so a manager filled in inside the callback is
         * also seen through this field.
         */
        public final MediaCatalogManager[] mediaManager;
        public final AppCompatImageView iconImage;
        public final LinearLayout bannerBackgroundLayout;
        public final AppCompatTextView titleView;
        public final AppCompatTextView durationView;
        public final LinearLayout ratingLayout;
        public final AppCompatTextView castView;
        public final ProgressBar templateProgressBar;
        public final String navigationFragment;
        public final AppCompatTextView descriptionText;
        public final LinearLayout expiryLabelsLayout;
        public final LinearLayout actionsLayout;
        public final LinearLayout footerLayout;
        public final LinearLayout bannerLayout;
        public final LinearLayout bottomBanner;
        public final String targetPath;
        public final AppCompatTextView errorText;
        public final String templateCode;
        public final ProgressBar progressBar;
        public final String contentId;
        public final String navFromPath;

        /**
         * The constructor only stores references; subclasses supply onSuccess and onFailure.
         */
        public DialogArgs(MediaCatalogManager[] mediaManager, AppCompatImageView iconImage, LinearLayout bannerBackgroundLayout,
                          AppCompatTextView titleView, AppCompatTextView durationView, LinearLayout ratingLayout,
                          AppCompatTextView castView, ProgressBar progressBar, String navigationFragment,
                          AppCompatTextView descriptionText, LinearLayout expiryLabelsLayout, LinearLayout actionsLayout,
                          LinearLayout footerLayout, LinearLayout bannerLayout, LinearLayout bottomBanner, String targetPath,
                          AppCompatTextView errorText, String templateCode) {
            this.mediaManager = mediaManager;
            this.iconImage = iconImage;
            this.bannerBackgroundLayout = bannerBackgroundLayout;
            this.titleView = titleView;
            this.durationView = durationView;
            this.ratingLayout = ratingLayout;
            this.castView = castView;
            this.templateProgressBar = progressBar;
            this.navigationFragment = navigationFragment;
            this.descriptionText = descriptionText;
            this.expiryLabelsLayout = expiryLabelsLayout;
            this.actionsLayout = actionsLayout;
            this.footerLayout = footerLayout;
            this.bannerLayout = bannerLayout;
            this.bottomBanner = bottomBanner;
            this.targetPath = targetPath;
            this.errorText = errorText;
            this.templateCode = templateCode;
            this.progressBar = progressBar;
            this.contentId = navigationFragment;
            this.navFromPath = navigationFragment;
        }
    }

    /**
     * The submit listener of the rating dialog; RatingCallback reads the rating bar, its button,
     * the progress bar and the template and analytics extras back from it.
     */
    public abstract class RatingArgs implements View.OnClickListener {
        public final CustomDialogFragment owner = CustomDialogFragment.this;
        public final Button button;
        public final RatingBar rating;
        public final ProgressBar progressBar;
        public final BottomTemplateInfo templateInfo;
        public final HashMap extras;

        public RatingArgs(Button button, RatingBar rating, ProgressBar progressBar, BottomTemplateInfo templateInfo, HashMap extras) {
            this.button = button;
            this.rating = rating;
            this.progressBar = progressBar;
            this.templateInfo = templateInfo;
            this.extras = extras;
        }
    }

    /**
     * The partner-list callback of createPartnerDialog; SectionClickListener reaches this dialog
     * through owner.
     */
    public abstract class SectionArgs implements PaymentManager.PaymentCallback {
        public final CustomDialogFragment owner = CustomDialogFragment.this;
    }
}
