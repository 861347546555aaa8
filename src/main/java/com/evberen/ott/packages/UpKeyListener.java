/*
 * Handles keys on a package row. A D-pad UP key-down hands focus back to the partner tabs, and
 * DOWN is swallowed so focus stays on the row. Together with DownKeyListener on the tabs, this
 * makes UP and DOWN move focus between the two levels of the screen.
 */
package com.evberen.ott.packages;

import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;

public class UpKeyListener implements View.OnKeyListener{

    /**
     * Package row holder; the target of the focus move is read through its adapter's
     * packagesFragment.
     */
    public final PackagesFragment.PackageAdapter.PackageViewHolder fragmentOption;

    public UpKeyListener(@NonNull PackagesFragment.PackageAdapter.PackageViewHolder fragmentOption,
                  @NonNull PackagesFragment.PackageAdapter fragment) {
        this.fragmentOption = fragmentOption;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                // Move focus to the partner tabs on UP key press
                PackagesFragment.focusPartnerTabs(fragmentOption.adapter.packagesFragment);
                return true;
            } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Consume the DOWN key so focus does not move
                return true;
            }
        }
        return false;
    }
}
