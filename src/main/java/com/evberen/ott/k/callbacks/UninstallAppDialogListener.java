/*
 * Dialog button handler for the uninstall button. It asks the system to uninstall this app when
 * the network is up, shows a toast otherwise, and then closes the activity.
 */
package com.evberen.ott.k.callbacks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.Toast;

import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.ui.activity.MainActivity;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.scope.tvapp.R;

public class UninstallAppDialogListener implements ButtonClickListener {
    public final MainActivity activity;

    public UninstallAppDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(Button button, Object object) {
        String buttonTag = (String) button.getTag();
        // Buttons whose tag does not match the uninstall label, ignoring case, get no action, and
        // the activity stays open.
        if (buttonTag.equalsIgnoreCase(activity.getString(R.string.uninstall_app_title))) {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                try {
                    // The package: URI names this app's own package, so ACTION_DELETE targets the
                    // running app.
                    Uri packageUri = Uri.parse("package:" + activity.getPackageName());
                    Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageUri);
                    activity.startActivity(uninstallIntent);
                } catch (ActivityNotFoundException e) {
                    // Reached only when no activity on the device handles ACTION_DELETE.
                    Toast.makeText(activity, "app is not available ", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
            }
            // Finishing follows every path of a matching click: uninstall screen started, launch
            // failed or no network.
            activity.finish();
        }
    }

    @Override
    public void onDismiss() {

    }
}
