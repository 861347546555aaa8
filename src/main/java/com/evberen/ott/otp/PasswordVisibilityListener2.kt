/*
 * Switches the sign-up fragment's password field between plain visible text and masked password
 * input as a compound button is checked or unchecked, and applies the same text style in both
 * states.
 */
package com.evberen.ott.otp

import android.text.InputType
import android.widget.CompoundButton
import com.evberen.scope.tvapp.R

class PasswordVisibilityListener2(val fragment: SignUpFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            // Relies on the fragment having bound passwordField already, since the !! throws
            // otherwise.
            fragment.passwordField!!.inputType = (InputType.TYPE_CLASS_TEXT
                    or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            fragment.passwordField!!.setTextAppearance(fragment.activity, R.style.style_checkbox)
        } else {
            fragment.passwordField!!.inputType = (InputType.TYPE_CLASS_TEXT
                    or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            fragment.passwordField!!.setTextAppearance(fragment.activity, R.style.style_checkbox)
        }
    }
}
