/*
 * A language picker for the TV app that shows the app's content languages in a three-column grid.
 * Once attached, the fragment reads the screen type, then in onCreateView reads a comma-separated
 * default list and requests user info. That request's callback calls populateLanguages, which
 * works out the preselected codes, installs the adapter and enables both buttons. The adapter, the
 * row clicks, the Select All/Clear All button and submitLanguages all read and change one shared
 * list, selectedLanguageCodes. On saving, the fragment sends the codes as one comma-joined string,
 * fetches user info again, and then leaves or stays according to the screen type.
 */
package com.evberen.ott.language.select;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.analytics.DialogType;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.AppPreferences;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.api.NavigationUtils;
import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.otp.BaseContentFragment;
import com.evberen.ottsdk.OttSDK;
import com.evberen.ottsdk.managers.User.UserManager;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.user.ContentLanguage;
import com.evberen.scope.tvapp.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public class LanguageFragment extends BaseContentFragment {

    /**
     * Log tag used both here and by LanguageChangeCallback, which reads it through the fragment.
     */
    public final String tag4 = LanguageFragment.class.getSimpleName();

    /**
     * Set in onAttach and used for the SDK, preferences, toasts, dialogs and for finishing the
     * host screen.
     */
    public FragmentActivity activity;


    public RelativeLayout mainLayout;
    public RecyclerView recyclerView;
    public TextView errorTextView;
    public LanguageAdapter adapter;

    public Button leftButton, rightButton;


    /**
     * Working selection shared by populateLanguages, the adapter's binding and row clicks, the
     * left button and submit. It is emptied at the start of populateLanguages and again in
     * onDestroy.
     */
    public final ArrayList<String> selectedLanguageCodes = new ArrayList<>();
    /**
     * Snapshot of the selection taken at the end of populateLanguages. The adapter also fills it
     * when its last row binds while it is still empty.
     */
    public final ArrayList<String> savedLanguageCodes = new ArrayList<>();
    public OttSDK ottSdk;
    /**
     * Filled only on the guest path of populateLanguages, where no user is logged in.
     */
    public List<ContentLanguage> contentLanguages = new ArrayList<>();

    /**
     * Comma-separated codes from the "defaultLanguages" argument. It becomes null if the bundle
     * lacks that key, so populateLanguages checks for both null and empty.
     */
    public String defaultLanguages= "";

    /**
     * Languages the grid shows and the list that Select All adds from. It is replaced only when
     * populateLanguages runs with isFromNetwork true.
     */
    public List<ContentLanguage> availableLanguages = new ArrayList<>();

    // Track "All Selected" state
    public boolean allSelected = false;

    /**
     * Parsed from the "screen_type_source" argument and null when that is absent. It decides the
     * signup-only UI, which view gets focus, and where to go after a successful save.
     */
    public ScreenType screenType;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        ottSdk = ApiUtils.getSdk(activity);
        try{
            if(getArguments().containsKey("screen_type_source")) {
                screenType = ScreenType.fromValue(getArguments().getString("screen_type_source"));
            }
        }catch(Exception e){
            // Arguments may be missing; the screen type then stays unset
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_language, container, false);
        Bundle b = getArguments();
        if(b!=null) {
            defaultLanguages = b.getString("defaultLanguages");

        }
        // The callback refills the grid through populateLanguages(true) on failure as well as on
        // success, so the list is built even when user info can't be fetched.
        ApiUtils.getUserInfo(activity, new LanguageChangeCallback(this,true));
        bindEmptyViews(view);

        TextView heading = (TextView) view.findViewById(R.id.fragment_heading);
        mainLayout = view.findViewById(R.id.rl_main_layout);
        errorTextView = view.findViewById(R.id.error_text_view);
        recyclerView = view.findViewById(R.id.languageRecyclerView);
        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);




        leftButton = view.findViewById(R.id.action_left);
        rightButton = view.findViewById(R.id.action_right);

        // Both buttons stay disabled until populateLanguages installs an adapter with at least one
        // language.
        leftButton.setEnabled(false);
        rightButton.setEnabled(false);


        ImageView logo = view.findViewById(R.id.yupp_logo);
        // Only the signup flow forces the left button and the logo visible here. For other screen
        // types their visibility is whatever the layout sets.
        if (screenType!=null && screenType.equals(ScreenType.SIGNUP)){
            leftButton.setVisibility(View.VISIBLE);
            logo.setVisibility(View.VISIBLE);
            heading.setTextAppearance(activity, R.style.style_page_heading);
        }
        if (ottSdk == null) {
            ottSdk = ApiUtils.getSdk(activity);
        }
        // When offline, the grid area is hidden and the error text shown. The user-info request
        // above has already been sent either way.
        if (NetworkUtils.isNetworkAvailable(Objects.requireNonNull(activity))) {
            setProgressVisible(true);
            mainLayout.setVisibility(View.VISIBLE);
            errorTextView.setVisibility(View.GONE);
        } else {
            setProgressVisible(false);
            mainLayout.setVisibility(View.GONE);
            errorTextView.setVisibility(View.VISIBLE);
            errorTextView.setText(getResources().getString(R.string.error_checkinternet));
        }

        leftButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);

        return view;
    }

    /**
     * Rebuilds the selection from the default codes. For a logged-in user it keeps only saved
     * languages that are also defaults. For a guest it keeps content languages that are defaults.
     * With isFromNetwork it also rebuilds the grid. Example: defaults "hin, eng ,tam" with the
     * user's "eng,all,tel" selects just "eng".
     */
    public void populateLanguages(boolean isFromNetwork){
        selectedLanguageCodes.clear();
        List<String> defaultlangList = new ArrayList<>();
        if(defaultLanguages!=null &&!defaultLanguages.isEmpty())
        {
            // The regex drops spaces around each comma, so "hin, eng ,tam" gives hin, eng and tam.
            defaultlangList = Arrays.asList(defaultLanguages.split("\\s*,\\s*"));
        }
        if(ottSdk.getPreferenceManager().getLoggedUser() !=null) {
            String strLanguages = ottSdk.getPreferenceManager().getLoggedUser().getLanguages();
            Logger2.debug(tag4,"preferredLanguages :: "+strLanguages);
            if(strLanguages!=null && !strLanguages.isEmpty()) {
                // The user's string is split on a bare comma with no trimming, so in "eng, tel"
                // the entry " tel" matches no default. The inner loop has no break, so a code
                // listed twice among the defaults is added twice.
                for (String language : strLanguages.split(",")) {
                    for (int j = 0; j < defaultlangList.size(); j++) {
                        if (!language.isEmpty() && !language.equalsIgnoreCase("all") && language.equalsIgnoreCase(defaultlangList.get(j))) {
                            selectedLanguageCodes.add(language);
                        }
                    }
                }
            }
        }else{
            // On the guest path, codes are taken in the SDK's order and casing. The break stops
            // after the first matching default, so each content language is added at most once.
            contentLanguages = ApiUtils.getSdk(activity).getApplicationManager().getContentLanguages();
            int size = contentLanguages.size();
            if(defaultLanguages!=null && ! defaultLanguages.isEmpty()) {
                for (int i = 0; i < size; i++) {
                    for (int j = 0; j < defaultlangList.size(); j++) {
                        if (contentLanguages.get(i).getCode().equalsIgnoreCase(defaultlangList.get(j))) {
                            Logger2.debug("defaultLanguages", defaultlangList.get(j) + " true  " + contentLanguages.get(i).getCode());
                            selectedLanguageCodes.add(contentLanguages.get(i).getCode());
                            break;
                        } else {
                            Logger2.debug("defaultLanguages", defaultlangList.get(j) + " false  " + contentLanguages.get(i).getCode());
                        }
                    }
                }
            }else{
                for (int i=0;i<size;i++) {
                }
            }
        }
        // When nothing was preselected, allSelected makes every row bind as selected and adds its
        // code as it binds. For example, a logged-in user whose saved languages match no default
        // gets the whole grid selected.
        allSelected = (selectedLanguageCodes.size()==0);

        // True only from the first user-info call made in onCreateView. The refetch after a save
        // passes false, which recomputes the selection without rebuilding the grid.
        if(isFromNetwork) {
            availableLanguages = ottSdk.getApplicationManager().getContentLanguages();
            if (availableLanguages != null) {
                // An empty language list installs no adapter, so the buttons stay disabled, though
                // the progress indicator is still hidden.
                if(availableLanguages.size() > 0) {
                    if (recyclerView != null) {
                        adapter = new LanguageAdapter(availableLanguages);
                        recyclerView.setAdapter(adapter);
                        leftButton.setEnabled(true);
                        rightButton.setEnabled(true);
                        // Landing, OTP and sign-in flows put focus on the save button. Other flows
                        // post a focus request to the grid 300 ms later, on a Handler bound to the
                        // current thread's looper.
                        if (screenType!=null && (screenType.value.equalsIgnoreCase(ScreenType.LANDING.value) ||
                                screenType.value.equalsIgnoreCase(ScreenType.OTP_VERIFY.value) ||
                                screenType.value.equalsIgnoreCase(ScreenType.SIGNIN_WITH_EMAIL_OR_MOBILENUMBER.value))) {
                            rightButton.requestFocus();
                        } else {
                            new Handler().postDelayed(() -> {
                                recyclerView.requestFocus();
                            }, 300);
                        }
                    }
                }
                setProgressVisible(false);
            } else {
                setProgressVisible(false);
                Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
            }
        }
        // The snapshot is taken after the selection is built. Codes added later by allSelected
        // binding reach it only through the adapter's last-row check.
        savedLanguageCodes.clear();
        savedLanguageCodes.addAll(selectedLanguageCodes);
    }

    @Override
    public void loadData() {
        // The first call after loading hides the spinner. Any later call moves focus to the save
        // button instead.
        if (isProgressVisible()){
            setProgressVisible(false);
        }else {
            rightButton.requestFocus();
        }
    }

    public boolean isProgressVisible() {
        return progressBar != null && progressBar.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onDestroy() {
        selectedLanguageCodes.clear();
        super.onDestroy();
    }
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.action_left:
                    // The button's own label holds the toggle state: a Select All label means
                    // select everything, any other label means clear. Adding skips codes already
                    // present, so the list gets no duplicates.
                    if (leftButton.getText().toString().equalsIgnoreCase(getResources().getString(R.string.select_all))) {
                        leftButton.setText(getResources().getString(R.string.clear_all));


                        for (int i = 0; i < availableLanguages.size(); i++) {
                            if (!selectedLanguageCodes.contains(availableLanguages.get(i).getCode())) {
                                selectedLanguageCodes.add(availableLanguages.get(i).getCode());
                            }
                        }

                        // Refresh the list with every language selected
                        if (adapter != null) adapter.notifyDataSetChanged();
                    } else {
                        // Reset all selections
                        selectedLanguageCodes.clear();
                        // allSelected must be reset here as well; otherwise the next bind would
                        // add every code back.
                        allSelected = false;
                        if (adapter != null) adapter.notifyDataSetChanged();
                        leftButton.setText(getResources().getString(R.string.select_all));
                    }
                    break;
                case R.id.action_right:
                    // The network is checked here and again inside submitLanguages.
                    if (NetworkUtils.isNetworkAvailable(Objects.requireNonNull(activity))) {
                        submitLanguages(selectedLanguageCodes);
                    } else {
                        Toast.makeText(activity, getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * Sends the selection as one comma-joined string. For example, ["hin","eng"] builds "hin,eng,"
     * and the trailing comma is cut to give "hin,eng". The size check guarantees there is a comma
     * to cut. An empty selection shows a please-select dialog instead.
     */
    public void submitLanguages(final ArrayList<String> selectedLanguageCodes) {
        if (NetworkUtils.isNetworkAvailable(activity)) {
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedLanguageCodes.size() > 0) {
            // Before the save, the stored "key_genres" value is set to empty and
            // AppConstants.selectedIndex is reset to 0.
            AppPreferences.getInstance(activity).editor.putString("key_genres", "").commit();
            AppConstants.selectedIndex = 0;
            String selectedLanguageCode = "";
            for (String code : selectedLanguageCodes) {
                selectedLanguageCode = selectedLanguageCode + code + ",";
            }
            selectedLanguageCode = selectedLanguageCode.substring(0, selectedLanguageCode.length()-1);
            Logger2.info(tag4, "#onClickListener:: selectedLanguageCodes - " + selectedLanguageCode);
            User user= ottSdk.getPreferenceManager().getLoggedUser();
            // A guest also has the joined string stored locally through setPreferedMultiLanguages,
            // besides the server update.
            if(user==null){
                ottSdk.getPreferenceManager().setPreferedMultiLanguages(selectedLanguageCode);
            }
            setProgressVisible(true);
            ottSdk.getUserManager().updateUserPreferences(selectedLanguageCode, new UserManager.UserCallback() {
                @Override
                public void onSuccess(Object response) {
                    String str = (String) response;
                    if(isAdded()) {
                        // Refetches the user with reloadData false, so only the selection and its
                        // snapshot are refreshed.
                        ApiUtils.getUserInfo(activity, new LanguageChangeCallback(LanguageFragment.this,false));
                        // Flows after a save: OTP and sign-in open the main packages screen and
                        // finish. Landing returns RESULT_OK and finishes. Other screen types stay
                        // on this screen. With no screen type, both reload flags are set,
                        // RESULT_OK is returned and the screen finishes.
                        if (screenType!=null && !screenType.toString().isEmpty()) {
                            if (screenType.equals(ScreenType.OTP_VERIFY)|| screenType.equals(ScreenType.SIGNIN_WITH_EMAIL_OR_MOBILENUMBER)) {
                                Logger2.info(tag4,"in otp verify case"+screenType);
                                NavigationUtils.openMainActivatePackages(activity,null,true);
                                activity.finish();
                            } else if(screenType.equals(ScreenType.LANDING)) {
                                Logger2.info(tag4,"in otp landing case"+screenType);
                                activity.setResult(Activity.RESULT_OK);
                                activity.finish();
                            }else {
                                Logger2.info(tag4,"in otp else case"+screenType);
                            }
                        } else {
                            Logger2.info(tag4,"in else case"+screenType);
                            AppPreferences.getInstance(activity).editor.putBoolean("pref_key_reload_data", true).commit();
                            AppPreferences.getInstance(activity).editor.putBoolean("pref_key_reload_data_catchup", true).commit();
                            activity.setResult(Activity.RESULT_OK);
                            activity.finish();
                        }
                    }
                }

                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    if(isAdded()) {
                        setProgressVisible(false);
                        // Show dialog
                        final HashMap<String, Object> dialogValues = new HashMap<>();
                        dialogValues.put("dialog_key_message", error.getMessage());
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            NavigationUtils.showDialog(activity,
                                    DialogType.DIALOG_FAILURE_POPUP,
                                    dialogValues, null, new PopupCallbackAdapter(this));

                        } else
                            Toast.makeText(activity, activity.getResources().getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();

                    }
                }

                @Override
                public void onFailureList(List errors) {
                    if(isAdded()) {
                        setProgressVisible(false);
                        Toast.makeText(activity, "Something went wrong!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (NetworkUtils.isNetworkAvailable(Objects.requireNonNull(activity))) {
            final HashMap<String, Object> dialogValues = new HashMap<>();
            dialogValues.put("dialog_key_message", activity.getString(R.string.error_please_select_any_language));
            NavigationUtils.showDialog(activity,
                    DialogType.DIALOG_FAILURE_POPUP,
                    dialogValues, null, null);
        } else {
            Toast.makeText(activity, activity.getResources().getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Binds each ContentLanguage to a card. The card's title shows the name and carries the code
     * as its tag, which the row click handler reads back.
     */
    public class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final List<ContentLanguage> languages;
        public final int selectedIconRes;
        public final int activeIconRes;

        public LanguageAdapter(List<ContentLanguage> languages) {
            this.languages = languages;

            this.selectedIconRes = R.drawable.ic_item_selected_normal;
            this.activeIconRes = R.drawable.ic_item_selected_active;
        }

        @Override
        public int getItemCount() {
            return languages.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LanguageViewHolder customHolder = (LanguageViewHolder) holder;
            ContentLanguage language = languages.get(position);
            customHolder.titleView.setText(language.getName());
            customHolder.titleView.setTag(language.getCode());

            // The icon shows whether the code is in the shared selection; the allSelected check
            // below can override it.
            if (selectedLanguageCodes.contains(language.getCode())) {
                customHolder.iconView.setBackgroundResource(activeIconRes); // Highlight active state
            } else {
                customHolder.iconView.setBackgroundResource(selectedIconRes); // Normal state
            }

            // Force selection if "All" is selected
            if (allSelected) {
                customHolder.iconView.setBackgroundResource(activeIconRes);
                // With allSelected, a code joins the selection only when its row is bound, so the
                // list grows as rows are laid out.
                if (!selectedLanguageCodes.contains(language.getCode())) {
                    selectedLanguageCodes.add(language.getCode());
                }
            }

            // When the last row binds and the snapshot is still empty, it takes a copy of the
            // selection built by binding.
            if(position == getItemCount()-1 && savedLanguageCodes.size()<1){
                savedLanguageCodes.addAll(selectedLanguageCodes);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.card_language, parent, false);
            // Cards are made focusable, including in touch mode, so key focus can move through the
            // grid.
            itemView.setFocusable(true);
            itemView.setFocusableInTouchMode(true);
            return new LanguageViewHolder(itemView);
        }

        /*
         * ViewHolder to hold and manage references for items in the RecyclerView
         */
        public class LanguageViewHolder extends RecyclerView.ViewHolder {
            public TextView titleView;
            public AppCompatImageView iconView;

            public LanguageViewHolder(View view) {
                super(view);
                titleView = view.findViewById(R.id.language_title);
                iconView = view.findViewById(R.id.icon_selection);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag holds the code set during binding. The click toggles that code
                        // in the shared list and swaps only this card's icon, without notifying
                        // the adapter.
                        String language = (String) titleView.getTag();

                        if (selectedLanguageCodes.contains(language)) {
                            selectedLanguageCodes.remove(language);
                            iconView.setBackgroundResource(selectedIconRes); // Setting icon on click
                        } else {
                            selectedLanguageCodes.add(language);

                            iconView.setBackgroundResource(activeIconRes); // Setting icon on click
                        }

                        // The label follows the selection, Select All when empty and Clear All
                        // otherwise, which keeps the label-based toggle in the left-button handler
                        // in step.
                        if (selectedLanguageCodes.size()<1) {
                            leftButton.setText(getResources().getString(R.string.select_all));
                        } else {
                            leftButton.setText(getResources().getString(R.string.clear_all));
                        }
                    }
                });
            }
        }
    }
}
