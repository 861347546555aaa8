/*
 * Builds the login screen in code and wires it to the Login with Amazon request context. Authorize
 * outcomes reach the screen only through the nested callback, which queues tasks that change the
 * views. The static helpers take the activity as an argument so that those tasks and the click
 * listeners can drive the views from outside. The shown state comes from setLoggingIn and
 * updateLoginState together, so both must be called for a consistent screen.
 */
package com.evberen.ott.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.amazon.identity.auth.device.AuthError;
import com.amazon.identity.auth.device.api.authorization.AuthCancellation;
import com.amazon.identity.auth.device.api.authorization.AuthorizeListener;
import com.amazon.identity.auth.device.api.authorization.AuthorizeResult;
import com.amazon.identity.auth.device.api.authorization.User;
import com.amazon.identity.auth.device.api.workflow.RequestContext;
import com.evberen.ott.k.callbacks.AmazonAuthCancelTask;
import com.evberen.ott.k.callbacks.AmazonAuthErrorTask;
import com.evberen.ott.k.callbacks.AmazonAuthSuccessTask;
import com.evberen.ott.k.callbacks.AmazonLoginClickListener;
import com.evberen.ott.k.callbacks.AmazonSignOutClickListener;
import com.evberen.ott.k.callbacks.LoginAmazonListener;

/**
 * Login with Amazon: the login button starts an authorize request whose outcome comes back to
 * AmazonLoginCallback through requestContext; after a successful authorize the profile is
 * fetched and shown. The sign-out button ends the session and resets the profile view.
 */
public class LoginWithAmazonActivity extends FragmentActivity {

    public RequestContext requestContext;
    public TextView messageView;
    public TextView profileView;
    public Button loginButton;
    public Button signOutButton;
    public ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The callback is registered as soon as the context exists, before any view is built.
        requestContext = RequestContext.create(this);
        requestContext.registerListener(new AmazonLoginCallback(this));

        // No layout of the app fits this screen, so its few views are built here.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        loginButton = new Button(this);
        loginButton.setText("Login with Amazon");
        loginButton.setOnClickListener(new AmazonLoginClickListener(this));
        signOutButton = new Button(this);
        signOutButton.setText("Sign out");
        signOutButton.setOnClickListener(new AmazonSignOutClickListener(this));
        progressBar = new ProgressBar(this);
        messageView = new TextView(this);
        profileView = new TextView(this);
        root.addView(messageView);
        root.addView(loginButton);
        root.addView(signOutButton);
        root.addView(progressBar);
        root.addView(profileView);
        setContentView(root);

        // Both calls need the views assigned above; run earlier, they would hit null fields.
        // Afterwards the progress bar is hidden, the login button is enabled and shown, and the
        // sign-out button and profile are hidden.
        setLoggingIn(false);
        updateLoginState(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate always runs before onResume, so requestContext is non-null here.
        requestContext.onResume();
    }

    /**
     * While logging in the progress shows and the login button does not take clicks.
     */
    public void setLoggingIn(boolean loggingIn) {
        // GONE rather than INVISIBLE, so the bar takes no space in the vertical column.
        progressBar.setVisibility(loggingIn ? View.VISIBLE : View.GONE);
        loginButton.setEnabled(!loggingIn);
    }

    public static void showMessage(LoginWithAmazonActivity activity, String message) {
        Toast toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG);
        // Zero offsets keep the toast exactly at the screen centre.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * Logged in shows the sign-out button, logged out the login button.
     */
    public static void updateLoginState(LoginWithAmazonActivity activity, boolean loggedIn) {
        activity.loginButton.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        activity.signOutButton.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
        // The profile follows the sign-out button, so text left in it while logged out stays
        // hidden.
        activity.profileView.setVisibility(loggedIn ? View.VISIBLE : View.GONE);
    }

    public static void setProfileInfo(LoginWithAmazonActivity activity, String userName, String userEmail,
            String userId, String postalCode) {
        activity.profileView.setText("Welcome, " + userName + "!\nEmail: " + userEmail
                + "\nUser id: " + userId + "\nPostal code: " + postalCode);
        // Setting the profile also switches the screen to the logged-in state, so callers need no
        // separate updateLoginState call.
        updateLoginState(activity, true);
    }

    public static void resetProfileView(LoginWithAmazonActivity activity) {
        // Progress is hidden and login re-enabled before the text is cleared and the logged-out
        // buttons shown.
        activity.setLoggingIn(false);
        activity.profileView.setText("");
        updateLoginState(activity, false);
    }

    /**
     * Receives the outcome of authorize; each result is handed to the UI thread.
     */
    public static class AmazonLoginCallback extends AuthorizeListener {

        public final LoginWithAmazonActivity activity;

        public AmazonLoginCallback(LoginWithAmazonActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(AuthorizeResult result) {
            // The UI task is queued first, and the profile fetch starts right after without
            // waiting for it. LoginAmazonListener receives the fetch result.
            activity.runOnUiThread(new AmazonAuthSuccessTask(this));
            User.fetch(activity, new LoginAmazonListener(activity));
        }

        @Override
        public void onError(AuthError error) {
            // Error and cancel only queue their task; no profile is fetched.
            activity.runOnUiThread(new AmazonAuthErrorTask(this));
        }

        @Override
        public void onCancel(AuthCancellation cancellation) {
            activity.runOnUiThread(new AmazonAuthCancelTask(this));
        }
    }
}
