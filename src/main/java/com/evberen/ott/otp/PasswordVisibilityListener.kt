/*
 * Switches SignInFragment's password field between shown and masked text as a checkbox is checked
 * or unchecked.
 */
package com.evberen.ott.otp

import android.text.InputType
import android.widget.CompoundButton
import com.evberen.scope.tvapp.R

class PasswordVisibilityListener(@JvmField val passwordFragment: SignInFragment)
    : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Checked selects a visible-password text type and unchecked the masked one; passwordField
        // must be non-null.
        if (isChecked) {
            passwordFragment.passwordField!!.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            // The same style is applied in both branches, so the field looks the same in either
            // state.
            passwordFragment.passwordField!!.setTextAppearance(
                passwordFragment.activity,
                R.style.style_checkbox
            )
        } else {
            passwordFragment.passwordField!!.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            passwordFragment.passwordField!!.setTextAppearance(
                passwordFragment.activity,
                R.style.style_checkbox
            )
        }
    }
}
