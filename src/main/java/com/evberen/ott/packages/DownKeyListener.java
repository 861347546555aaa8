/*
 * Handles D-pad input on a partner tab row. A DOWN key-down hands focus to the package button
 * through PackagesFragment.focusPackageButton and consumes the event; every other key, and every
 * key-up, returns false for default handling.
 */
package com.evberen.ott.packages;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

public class DownKeyListener implements View.OnKeyListener {

    /**
     * Tab row holder; the target of the focus move is read through its adapter's packagesFragment.
     */
    public final PackagesFragment.PartnerTabAdapter.PartnerTabViewHolder fragmentOption;

    public DownKeyListener(@NonNull PackagesFragment.PartnerTabAdapter.PartnerTabViewHolder fragmentOption,
                    PackagesFragment.PartnerTabAdapter fragment) {
        this.fragmentOption = fragmentOption;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Move focus to the package button on DOWN key press
                PackagesFragment.focusPackageButton(fragmentOption.adapter.packagesFragment);
                return true;
            }
        }
        return false;
    }
}
