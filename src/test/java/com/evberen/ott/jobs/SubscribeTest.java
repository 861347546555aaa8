package com.evberen.ott.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberen.ott.Journeys;
import com.evberen.ott.TvHost;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.iap.IAPActivity;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.Error;
import com.evberen.ottsdk.model.payments.OrderIdResponse;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import localbackend.LocalBackend;

/** Subscribe: packages, payment by link or QR code, order status and result; the Amazon in-app purchase. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television")
public class SubscribeTest {
    /** Each test is a new start of the app: its preferences singleton must not outlive the test before. */
    /** A paid title's action sheet, Subscribe, the first plan's Select: the payment options of Scope Play Basic. */
    static TvHost choosePlan(String mobile) {
        TvHost tv = Journeys.signedIn(mobile);
        openCard(tv, "The Silent River", "City Lights");
        tv.select("Subscribe");
        tv.select("Select");
        return tv;
    }

    /** D-pad down to the row that has the first title, right to the card of the second, OK. */
    static void openCard(TvHost tv, String rowTitle, String title) {
        for (int i = 0; i < 8 && !shows(tv.focused(), rowTitle) && !shows(tv.focused(), title); i++) {
            tv.press(KeyEvent.KEYCODE_DPAD_DOWN);
        }
        for (int i = 0; i < 8 && !shows(tv.focused(), title); i++) {
            tv.press(KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        tv.press(KeyEvent.KEYCODE_DPAD_CENTER);
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void linkOrderPaidByTheGatewayShowsSuccessAndTheTitleNeedsNoSubscription() {
        TvHost tv = choosePlan("9800000011");
        // With the remote alone: DOWN to "Pay with link", OK, DOWN to Continue, OK.
        for (int key : new int[] {KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_CENTER}) {
            tv.press(key);
        }
        String link = tv.texts().stream().filter(t -> t.contains("/pay/ORD")).findFirst().orElseThrow();

        assertTrue(LocalBackend.get().markOrderPaid(link.substring(link.lastIndexOf('/') + 1)));
        tv.select("Continue");
        assertTrue(tv.shows("Payment successful"));
        assertTrue(tv.shows("Scope Play Basic is now active"));

        tv.select("Start watching");
        assertEquals("MainActivity", tv.activity().getClass().getSimpleName());
        openCard(tv, "The Silent River", "City Lights");
        assertTrue(tv.shows("Browse Episodes"));
        assertFalse(tv.shows("Subscribe"));
    }

    /** Home reached from Settings by the side menu: backing out of the packages shows its rows again, with focus. */
    @Test
    public void backFromPackagesShowsHomeAgain() {
        TvHost tv = Journeys.signedIn("9800000052");
        Journeys.openMenu(tv, "Settings");
        tv.press(KeyEvent.KEYCODE_DPAD_LEFT);
        tv.select("Home");
        openCard(tv, "The Silent River", "City Lights");
        tv.select("Subscribe");
        tv.press(KeyEvent.KEYCODE_BACK);
        assertTrue(tv.screen(), shows(tv.focused(), "City Lights"));
    }

    @Test
    public void unpaidQrOrderStaysPending() {
        TvHost tv = choosePlan("9800000012");
        tv.select("Continue");
        ImageView qr = tv.activity().findViewById(com.evberen.scope.tvapp.R.id.qr_image);
        assertTrue(qr.isShown() && qr.getDrawable() != null);

        tv.select("Continue");
        assertTrue(tv.shows("Payment pending"));
        assertTrue(tv.shows("We have not received your payment yet."));
        assertTrue(tv.shows("Retry payment"));
    }

    @Test
    public void amazonPurchaseAnsweredUnpaidShowsTheFailure() throws Exception {
        TvHost tv = choosePlan("9800000013");
        Activity packages = tv.activity();
        // Nothing in the app starts the Amazon purchase screen yet: the test starts it as a Fire TV build would.
        packages.startActivityForResult(new Intent(packages, IAPActivity.class).putExtra("iap_package_id", "scope.play.basic.monthly")
                .putExtra("package_id", "11").putExtra("iap_package_name", "Scope Play Basic"), 111);
        tv.settle();

        assertEquals("FragmentHelperActivity", tv.activity().getClass().getSimpleName());
        assertTrue(tv.fragments().contains("PaymentSuccessFragment"));
        assertTrue(tv.shows("Payment failed"));
        assertTrue(tv.shows("The transaction is not valid."));
        assertTrue(tv.shows("Retry"));

        // A receipt sent for verification as IAPActivity sends one: no Appstore can verify it, so it is refused.
        String[] answer = {null};
        ApiUtils.getSdk(tv.activity()).getPaymentManager().upgradePackage(new JSONObject().put("packages", 11).put("transactionId", "made-up-receipt"),
                new PaymentManager.PaymentCallback<OrderIdResponse>() {
                    public void onSuccess(OrderIdResponse response) {
                        answer[0] = "paid";
                    }

                    public void onFailure(Error error) {
                        answer[0] = error.getMessage();
                    }
                });
        tv.settle();
        assertEquals("The Appstore could not verify this purchase, so Scope Play Basic is not active", answer[0]);
    }
}
