/*
 * Button listener whose dismiss and click callbacks both do nothing.
 */
package com.evberen.ott.filter

import android.widget.Button
import com.evberen.ott.callbacks.ButtonClickListener

class EmptyDialogListener : ButtonClickListener {
    override fun onDismiss() {}
    override fun onButtonClick(action: Button?, data: Any?) {}
}
