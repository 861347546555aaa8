package com.evberen.ott.ui.fragment.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.bumptech.glide.Glide;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.filter.ItemSelectClickListener;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ottsdk.model.PartnerList;
import com.evberen.scope.tvapp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Dialog fragment that also acts as the speech RecognitionListener, so recognition callbacks
 * update this dialog's views and decide where to navigate next.
 */
public class CustomDialogFragment extends DialogFragment implements DialogInterface.OnDismissListener, RecognitionListener {

    public String tag = CustomDialogFragment.class.getSimpleName();
    public DialogType dialogType;
    public FragmentActivity managerContext;
    public Dialog dialog;

    /**
     * Static, so it is shared by every instance and cleared only in onDismiss.
     */
    public static CustomDialogFragment instance;
    public AppCompatTextView titleText;
    public ImageView closeImageView, logoImageView;
    public Button actionButton;
    public TextView headingView, headlineText, descriptionView;
    public View backgroundView;
    public FrameLayout contentContainer;
    public LinearLayout expiryButtonsLayout;
    public HashMap pendingParams = new HashMap();

    /**
     * Static listener; onDismiss calls it once and then clears it.
     */
    public static ButtonClickListener actionListener;
    public Window bottomWindow;

    public boolean isPlayCommand = false;
    public HashMap paramsMap;
    public String currentTitle = "";


    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        Logger2.debug(tag, "onDismiss");
        FirebaseCrashlytics.getInstance().log("CustomDialogFragment onDismiss");
        // Listener and instance are static, so both are cleared here; the next dialog then does
        // not call back into an old listener.
        if (actionListener != null) {
            actionListener.onDismiss();
            actionListener = null;
            instance = null;
            // The title view is made visible again only when both it and fingerPrint are set.
            if (NavigationUtils.titleView != null && NavigationUtils.fingerPrint != null) {
                NavigationUtils.titleView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Adapter for partner logos with an optional trailing "more" cell.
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
            // With showMore, the slot just past the last URL is the "more" icon, e.g. 4 URLs give
            // positions 0-3 as logos and 4 as the icon.
            if (position == logoUrls.size() && showMore) {
                // The item layout's root view must be an AppCompatImageView, since it is cast
                // directly.
                Glide.with(managerContext).load(R.drawable.ic_more_icon).into(((AppCompatImageView) holder.itemView));
            } else {
                String logoUrl = logoUrls.get(position);
                if (logoUrl != null) {
                    // Both the placeholder and the error image are the default partner icon.
                    Glide.with(managerContext).load(logoUrl).placeholder(R.drawable.activate_now_partner_default_icon)
                            .error(R.drawable.activate_now_partner_default_icon).into(((AppCompatImageView) holder.itemView));
                }
            }
        }

        @Override
        public int getItemCount() {
            // One extra slot when showMore is set: 4 URLs give 5 items.
            return showMore ? logoUrls.size() + 1 : logoUrls.size();
        }

        public class LogoViewHolder extends RecyclerView.ViewHolder {
            public LogoViewHolder(View itemView) {
                super(itemView);
                AppCompatImageView itemIcon = (AppCompatImageView) itemView;
            }
        }
    }

    /**
     * Single-choice partner list; selectedIndex marks the checked row and starts at the first one.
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
            // The radio button is kept out of focus so D-pad focus lands on the row itself.
            viewHolder.selectionButton.setFocusable(false);
            viewHolder.selectionButton.setChecked(position == selectedIndex);
            viewHolder.itemView.setFocusable(true);
            // The selected row grabs focus when bound, so focus follows the selection as rows are
            // rebound.
            if (position == selectedIndex) {
                viewHolder.itemView.requestFocus();
            }
            // A null name leaves the title text unchanged.
            if (partners.get(position).getName() != null) {
                viewHolder.titleView.setText(partners.get(position).getName());
            }
        }

        public class PartnerViewHolder extends RecyclerView.ViewHolder {
            public RadioButton selectionButton;
            public TextView titleView;

            public PartnerViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.partner_title);
                selectionButton = view.findViewById(R.id.rb_selection);
                view.setOnClickListener(new ItemSelectClickListener(this, PartnerAdapter.this));
            }

        }
    }


    @Override
    public void onReadyForSpeech(Bundle params) {
        Logger2.debug(tag, "onReadyForSpeech");
        FirebaseCrashlytics.getInstance().log("CustomDialogFrag > onReadyForSpeech");
        // Guards against the callback arriving after the fragment is detached, when resources and
        // views are unusable.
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

    @Override
    public void onError(int errorCode) {
        // Views are null-checked one by one because an error can arrive before or after they
        // exist.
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
            // NETWORK and NO_MATCH set their text through setSubTitle with string resources; the
            // other codes write literal text to descriptionView.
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
        // Partial results take the last hypothesis in the list, while onResults takes the first.
        String text = matches.get(matches.size() - 1);

        String[] words = text.split("\\s+");
        words[0].equalsIgnoreCase("play");
        headingView.setText(text);
        // The buttons row is shown only when the recognized text is non-empty.
        if (headingView.getText().length() != 0) {
            expiryButtonsLayout.setVisibility(View.VISIBLE);
        } else {
            expiryButtonsLayout.setVisibility(View.GONE);
        }
        Logger2.debug(tag, "onPartialResults -- " + text);
    }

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

        // "play " is 5 characters, so "play movie" becomes "movie"; a bare "play" (length 4)
        // becomes empty.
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
            // The lookup key is lowercased with Locale.ROOT, so paramsMap keys must be stored
            // lowercase to match.
            if (paramsMap != null && paramsMap.containsKey(modifiedText.toLowerCase(Locale.ROOT))) {
                currentTitle = (String) paramsMap.get(modifiedText.toLowerCase(Locale.ROOT));
            }
            // currentTitle is only overwritten on a key match, so a non-empty title kept from an
            // earlier result still takes this branch.
            if (currentTitle != null && !currentTitle.isEmpty()) {
                final String comm = text;
                // Navigation runs 300 ms later on the calling thread's looper and reads
                // currentTitle at that moment, then dismisses this dialog.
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
                navigateToSearch(managerContext, modifiedText);
            } else {
                // Nothing followed "play", so the search is run for the word "Play" itself.
                navigateToSearch(managerContext, command);
            }
        } else {
            navigateToSearch(managerContext, modifiedText);
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        managerContext = getActivity();
        Bundle arguments = getArguments();
        String dialogTypeKey = AppConstants.dialogTypeKey;
        // Arguments must carry a Serializable DialogType under "dialog_type"; missing arguments
        // throw here.
        dialogType = (DialogType) arguments.getSerializable("dialog_type");
        Logger2.debug(tag, "onAttach context");
    }


    @Override
    public void onPause() {
        super.onPause();
        Logger2.debug(tag, "onPause");
        FirebaseCrashlytics.getInstance().log("CustomDialogFragment onPause");
        // For the account-creation dialog, any pause while dialog is set returns RESULT_OK, opens
        // the packages screen and finishes the host activity.
        if (dialog != null && dialogType == DialogType.DIALOG_ACCOUNT_CREATION_SUCCESSFUL) {
            managerContext.setResult(Activity.RESULT_OK);
            NavigationUtils.openMainActivatePackages(managerContext, null, false);
            managerContext.finish();
        }
        if (dialog != null && dialog.isShowing()) {
            // App-update and subscription-activate dialogs stay up across a pause; every other
            // showing dialog is dismissed.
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
        // when the host is MainActivity and the recognizer exists.
        if (managerContext instanceof MainActivity && ((MainActivity) managerContext).speechRecognizer != null) {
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
     * Adds the fragment with a plain commit; if commit throws IllegalStateException (e.g. after
     * the host saved its state), the dialog is simply not shown.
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

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 700 is handled, and only the first grant is checked; an empty result
        // array counts as denied.
        if (requestCode == 700) {
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                createVoiceSearchDialog();
            } else {
                Toast.makeText(getContext(), "Permission Denied!", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
