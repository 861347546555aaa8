/*
 * Shows an on/off choice for closed captions and keeps it as a boolean preference. When the view
 * is built, the matching radio button is checked from the stored value, and off is used when
 * nothing is stored. The off button then takes initial focus, and the progress bar of the
 * SettingsFragment hosted in the main browse container is hidden. Each later change in the radio
 * group writes the new value straight away.
 */
package com.evberen.ott.account.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.evberen.ott.api.AppPreferences;
import com.evberen.scope.tvapp.R;

import java.util.Objects;

public class ClosedCaptionsFragment extends Fragment {
    public FragmentActivity activity;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so activity is already set when the view is built and
        // when the change handler later runs.
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        super.onCreateView(inflater, parent, savedInstanceState);
        View closedCaptionView = inflater.inflate(R.layout.fragment_closed_captions, parent, false);

        // requireNonNull throws if the fragment has no activity, and the fragment found at that
        // container must be a SettingsFragment or the cast fails.
        SettingsFragment browseFragment = (SettingsFragment) Objects.requireNonNull(activity).getSupportFragmentManager()
                .findFragmentById(R.id.main_browse_fragment);
        browseFragment.hideProgressBar();

        RadioGroup radioGroup = (RadioGroup) closedCaptionView.findViewById(R.id.radioGroup);
        RadioButton radioButtonOn = (RadioButton) closedCaptionView.findViewById(R.id.onRadioButton);
        RadioButton radioButtonOff = (RadioButton) closedCaptionView.findViewById(R.id.offRadioButton);

        // Focus starts on off whatever the stored value, so the checked button and the focused one
        // can differ.
        radioButtonOff.requestFocus();

        boolean isClosedCaptionEnabled = AppPreferences.getInstance(activity).preferences.getBoolean("pref_key_closed_caption", false);
        if (isClosedCaptionEnabled)
            radioButtonOn.setChecked(true);
        else
            radioButtonOff.setChecked(true);


        // The listener is attached only after the initial setChecked, so restoring the stored
        // value does not write it back.
        radioGroup.setOnCheckedChangeListener(this::onCaptionOptionChanged);

        return closedCaptionView;
    }

    public void onCaptionOptionChanged(RadioGroup rg, int checkedId) {
        switch (checkedId) {
            case R.id.offRadioButton:
                // commit writes synchronously on the calling thread; checked ids other than the
                // two buttons are ignored.
                AppPreferences.getInstance(activity).editor.putBoolean("pref_key_closed_caption", false).commit();
                break;
            case R.id.onRadioButton:
                AppPreferences.getInstance(activity).editor.putBoolean("pref_key_closed_caption", true).commit();
                break;
        }
    }
}
