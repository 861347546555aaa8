/*
 * Click handler for a splash dialog button. When the button's tag matches the uninstall-app
 * string, it asks the system to uninstall this app through an ACTION_DELETE intent for the app's
 * own package, shows a toast when that cannot be started or when there is no network, and then
 * closes the splash activity.
 */
package com.evberen.ott.k.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.widget.Button;
import android.widget.Toast;

import com.evberen.ott.api.NetworkUtils;
import com.evberen.ott.callbacks.ButtonClickListener;
import com.evberen.ott.ui.activity.SplashActivity;
import com.evberen.scope.tvapp.R;

public class UninstallAppButtonListener implements ButtonClickListener {
    public final SplashActivity activity;

    public UninstallAppButtonListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onButtonClick(Button button, Object obj) {
        // A null tag makes the String cast and the comparison throw; any other tag is ignored and
        // the activity stays open.
        if(((String) button.getTag()).equalsIgnoreCase(activity.getString(R.string.uninstall_app))){
            if(NetworkUtils.isNetworkAvailable(activity)) {
                try {
                    Intent unintent = new Intent(Intent.ACTION_DELETE, Uri.parse(
                            "package:" + activity.getPackageName()));
                    activity.startActivity(unintent);
                } catch (android.content.ActivityNotFoundException ignored) {
                    Toast.makeText(activity, "app is not available ", Toast.LENGTH_SHORT).show();
                }
            }
            else {
                Toast.makeText(activity, activity.getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show();
            }
            activity.finish();
        }
    }

    @Override
    public void onDismiss() {
    }
}
