package com.evberen.ott.ui.fragment.common;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.chibde.visualizer.LineBarVisualizer;
import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.filter.RatingCallback;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.managers.Preferences.PreferenceManager;
import com.evberen.ottsdk.model.BottomTemplateInfo;
import com.evberen.ottsdk.model.FingerPrint;
import com.evberen.scope.tvapp.R;

import java.util.HashMap;

/**
 * Builds one of three dialogs (voice search, message, rating) on hostActivity. dialogArgs and
 * actionListener are static, so every instance shares them and they must be set before the
 * matching create method runs.
 */
public class CustomDialogFragment extends DialogFragment implements DialogInterface.OnDismissListener,
        RecognitionListener {
    public String TAG = CustomDialogFragment.class.getSimpleName();
    public DialogType dialogType;
    public static HashMap dialogArgs;
    public static ButtonClickListener actionListener;

    public FragmentActivity hostActivity;
    public Dialog dialog;
    public static CustomDialogFragment instance = null;
    /**
     * True only when the rating dialog was opened with a non-empty rating label. It raises the
     * lowest reachable D-pad rating from 0 to 1.
     */
    public boolean isLoading = false;

    public ImageView dialogImage;
    public LinearLayout expiryButtonsLayout;
    public ImageView pulseIconPrimary, pulseIconSecondary;
    public TextView headingView,
            descriptionView,
            headlineText;
    public View backgroundView;
    public HashMap paramsMap;
    public Button retryButton;


    public void handleFingerPrint(FingerPrint fingerPrint) {

        if(NavigationUtils.titleView!=null){
            throw null;
        }
    }


    /**
     * Writes to the voice-search subtitle field. createMessageDialog uses a local view of the same
     * name, so this call never reaches the message dialog.
     */
    public final void setSubTitle(String s) {
        if (descriptionView != null) {
            descriptionView.setText(s);
        }
    }

    public String targetPath = "";

    public final Dialog createVoiceSearchDialog() {
        Logger2.logWithTag(TAG, "isRecognitionAvailable: " + SpeechRecognizer.isRecognitionAvailable(hostActivity));
        Activity context = hostActivity;
        dialog = new Dialog(hostActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }


        dialog.setContentView(R.layout.dialog_voice_search_popup);

        headingView = (TextView) dialog.findViewById(R.id.tvSearchString);
        expiryButtonsLayout = (LinearLayout) dialog.findViewById(R.id.llSearchedTextBG);
        // The searched-text row starts hidden.
        expiryButtonsLayout.setVisibility(View.GONE);
        descriptionView = (TextView) dialog.findViewById(R.id.tvSubTitle);
        headlineText = (TextView) dialog.findViewById(R.id.tvTitle);
        pulseIconPrimary = (ImageView) dialog.findViewById(R.id.ivWaveLeft);
        pulseIconSecondary = (ImageView) dialog.findViewById(R.id.ivWaveRight);
        retryButton = (Button) dialog.findViewById(R.id.btTryAgain);
        LineBarVisualizer lineBarVisualizer = (LineBarVisualizer) dialog.findViewById(R.id.visualizer);
        // Without RECORD_AUDIO the permission is requested with code 700, and the keyword list is
        // not loaded on this call.
        int permission = ActivityCompat.checkSelfPermission(context,
                Manifest.permission.RECORD_AUDIO);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(context,
                    new String[]{Manifest.permission.RECORD_AUDIO},
                    700);
        } else {
            PreferenceManager preferenceManager = ApiUtils.getPreferenceManager2(hostActivity);
            if (preferenceManager != null) {
                HashMap voiceSearchList = preferenceManager.getVoiceSearchKeyWordList();
                // Replaces paramsMap only with a non-empty list. Otherwise any earlier value is
                // kept.
                if (voiceSearchList != null && !voiceSearchList.isEmpty())
                    paramsMap = voiceSearchList;
            }
        }
        // hostActivity must be a MainActivity, or the cast throws when Try Again is pressed.
        retryButton.setOnClickListener(v -> ((MainActivity) context).speechRecognizer.startListening(((MainActivity) context).speechIntent));
        return dialog;
    }


    public final Dialog createMessageDialog() {

        Logger2.log("CustomDialog", "show of dialog");
        // Dismisses a dialog that is still showing before the field is overwritten, so the old one
        // is not left on screen.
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

        // This is the default icon. A "dialog_key_type" entry below overrides it.
        if (dialogType == DialogType.DIALOG_FAILURE_POPUP) {
            dialogImage.setBackgroundResource(R.drawable.us_ic_red_cancel);
        } else {
            dialogImage.setBackgroundResource(R.drawable.info_icon);
        }

        TextView headingTV   = (AppCompatTextView) dialog.findViewById(R.id.dialog_heading);;
        TextView descriptionView   = (AppCompatTextView) dialog.findViewById(R.id.dialog_message);;

        AppCompatButton okayButton = dialog.findViewById(R.id.action_okay);
        // The listener receives this button, so the tag carries the okay action label for it.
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
                // Matching "Failed" ignores case. Every other value, including an empty one, shows
                // the success icon.
                String type = String.valueOf((CharSequence) dialogArgs.get("dialog_key_type"));
                if (type.equalsIgnoreCase("Failed")){
                    dialogImage.setBackgroundResource(R.drawable.failed);
                } else {
                    dialogImage.setBackgroundResource(R.drawable.ic_subscription_payment_succes_icon);
                }

            }
        }

        okayButton.setOnClickListener(v -> {

            if (actionListener != null) {
                actionListener.onButtonClick(okayButton, "");
            }
            // Runs after the listener, so the listener still sees the dialog open. Cancel also
            // triggers onCancel.
            dialog.cancel();
        });
        // Outside taps and back cannot close this dialog. Only the okay button does.
        dialog.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
        return dialog;
    }

    /**
     * Reads the dialogArgs parameter, which shadows the static field of the same name.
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

        action_right.setTag(getResources().getString(R.id.action_proceed));

        if (dialogArgs != null) {

            if (dialogArgs.containsKey("dialog_key_action_label")) {
                String rating = dialogArgs.get("dialog_key_action_label").toString();
                // An empty label leaves isLoading false, so the user can step the bar down to 0.
                if(!rating.isEmpty()) {
                    this.isLoading = true;
                    // "?" means not yet rated, so the bar stays unset. Any other label must be a
                    // whole number, because Integer.valueOf throws NumberFormatException on a
                    // value like "3.5".
                    if(!rating.equalsIgnoreCase("?")) {
                        ((e.a.a.a.c) null).B0(popup_star, null);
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

            if (dialogArgs.containsKey("target_path")) {
                targetPath = dialogArgs.get("target_path").toString();
            }

            if (dialogArgs.containsKey("dialog_key_message")) {
                popup_title.setText(dialogArgs.get("dialog_key_message").toString());
            }
        }

        rating_bar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                // Only ratings from 1 to 5 show a number and the focused star. Anything below 1
                // falls through to the "?" state below.
                if(rating >= 1.0 && rating < 6.0){
                    ((e.a.a.a.c) null).B0(popup_star, null);
                    rated_value.setText(String.valueOf(rating));
                    popup_star.setImageDrawable(getResources().getDrawable(R.drawable.ic_dialog_star_focused));
                }

                if (rating < 1.0) {
                    ColorStateList colorStateList = ActivityCompat.getColorStateList(hostActivity, R.color.grey_star);
                    ((e.a.a.a.c) null).B0(popup_star, colorStateList);
                    rated_value.setText("?");
                }
            }
        });

        // Tints the bar's container only while the bar has focus, which gives a visible cue for
        // D-pad navigation.
        rating_bar.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Resources resources = hostActivity.getResources();
                rLRatingBar.setBackgroundColor(hasFocus ? resources.getColor(R.color.background_star_color) : resources.getColor(R.color.transparent));
            }
        });

        // Consumes the key at the ends of the bar so the D-pad press goes no further than the bar.
        // The right end is 5 stars. The left end is 1 when a prior rating was supplied (isLoading)
        // and 0 otherwise.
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

        action_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger2.log("Rating", rating_bar.getRating() + " ");
                if (NetworkUtils.isConnected(hostActivity)) {
                    // At least one star is required. The float is truncated before sending, so a
                    // rating of 3.0 goes out as "3".
                    if (rating_bar.getRating() >= 1) {
                        int ratings = ((int) rating_bar.getRating());
                        Logger2.log("Rating 1", ratings + " ");
                        if (progressBar != null) {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        // targetPath keeps its initial empty string unless the args carried
                        // "target_path".
                        ApiUtils.updateContentRating2(getContext(), targetPath, String.valueOf(ratings), new RatingCallback(this,ratings));
                    } else {
                        NavigationUtils.showToast(hostActivity, hostActivity.getResources().getString(R.string.rating_none_err_msg), true);
                    }
                } else {
                    NavigationUtils.showToast(hostActivity, hostActivity.getResources().getString(R.string.error_checkinternet), true);
                }
            }
        });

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
        // Holds the most recently created fragment, which replaces any earlier one.
        instance = this;
    }

}
