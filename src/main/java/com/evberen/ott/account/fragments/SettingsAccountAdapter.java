/*
 * Backs a RecyclerView for three settings screens chosen by the ScreenType given to the
 * constructor: account details, active screens and active partners. For the account screen, the
 * constructor turns a configured array of screen-type names into integer row codes in navItems and
 * builds a plan summary from the data argument. onBindViewHolder then fills each row by its code
 * and reads the logged-in user at bind time. For the other two screens the data is copied into a
 * session or partner list. Each holder routes a row click to its action button, whose tag is set
 * at bind and which is passed with the adapter position to the listener cast to
 * AccountDetailsFragment.
 */
package com.evberen.ott.account.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.FeatureFlags;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.i.SignupMarker;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.ActivePackagesResponse;
import com.evberen.ottsdk.model.user.ActiveStreamSessions;
import com.evberen.scope.tvapp.R;

import f.z.e_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SettingsAccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public String logTag = SettingsAccountAdapter.class.getSimpleName();

    /**
     * Must be an Activity: the constructor and onBindViewHolder cast it to Activity to reach the
     * SDK and its preference manager.
     */
    public Context context;

    /**
     * Fixed at construction; it decides the row count, the layout inflated and how each row is
     * bound.
     */
    public ScreenType type;
    /**
     * Raw list of Integer row codes in the order of the configured array; each code selects a case
     * in onBindViewHolder.
     */
    public List navItems = new ArrayList<>();
    public List<ActiveStreamSessions> activeScreens = new ArrayList<>();
    public List<AccountDetailsFragment.NetworkItem> activePartners = new ArrayList<>();
    /**
     * Assigned from outside; button clicks do nothing while it is null and cast it to
     * AccountDetailsFragment otherwise.
     */
    public SignupMarker listener;
    /**
     * Text for the plan row; it is replaced at bind time whenever packages is non-empty.
     */
    public String summary = "";
    public List<ActivePackagesResponse> packages = new ArrayList<>();
    /**
     * Set by the first account row that requests focus, so later binds, such as when scrolling
     * back, do not move focus again.
     */
    public boolean accountFocused = false;
    /**
     * Set once the last partner row has been bound; after that, rebinding row 0 no longer requests
     * focus.
     */
    public boolean lastItemBound = false;

    /**
     * data is read per type: for ACCOUNT a String summary, one ActivePackagesResponse or a List of
     * them; for ACTIVE_SCREENS a collection of sessions; for ACTIVE_PARTNERS a collection of
     * network items, where null data makes addAll throw.
     */
    public SettingsAccountAdapter(Context context, ScreenType type, Object data) {

        this.context = context;
        this.type = type;

        switch (type) {
            case ACCOUNT:
                String[] accountItems;
                // Indian users get a separate configured list of rows.
                if (AppConstants.isIndianUser())
                    accountItems = context.getResources().getStringArray(R.array.nav_india_account_items);
                else
                    accountItems = context.getResources().getStringArray(R.array.nav_account_items);
                // May be null; each case that reads it checks for null first.
                User loggedUser = ApiUtils.getSdk((Activity) context).getPreferenceManager().getLoggedUser();
                Logger2.log("accountItemsLength", "" + accountItems.length);

                for (int i = 0; i < accountItems.length; i++) {

                    // A null result is logged with its array index and adds no row.
                    ScreenType val = ScreenType.fromValue(accountItems[i]);
                    if (val != null) {
                        // Account rows are chosen by the ordinal of the configured screen type
                        switch (val.ordinal()) {
                            // These cases depend on the declaration order of ScreenType, so
                            // reordering that enum changes which rows appear. Here the email row
                            // (code 4) is added only for a user with a non-empty email.
                            case 81:
                                if (loggedUser != null) {
                                    if (loggedUser.getEmail() != null && !loggedUser.getEmail().isEmpty()) {
                                        navItems.add(4);
                                    }
                                }
                                break;
                            // The phone row (code 0) is added only for a user with a non-empty
                            // phone number.
                            case 82:
                                if (loggedUser != null) {
                                    if (loggedUser.getPhoneNumber() != null && !loggedUser.getPhoneNumber().isEmpty()) {
                                        navItems.add(0);
                                    }
                                }
                                break;
                            // The password row (code 3) is never added for Indian users.
                            case 78:
                                if (!AppConstants.isIndianUser())
                                    navItems.add(3);
                                break;
                            // The box-id row (code 8) is added only when a preference manager
                            // exists and its stored device id is non-empty.
                            case 83:
                                if (ApiUtils.getPreferenceManager((Activity) context) != null &&
                                        !ApiUtils.getPreferenceManager((Activity) context).getDeviceUniqueId().isEmpty())
                                    navItems.add(8);
                                break;
                            // The plan row (1), device-name row (10) and version row (9) are added
                            // unconditionally when configured.
                            case 80:
                                navItems.add(1);
                                break;
                            case 79:
                                navItems.add(10);
                                break;
                            case 84:
                                navItems.add(9);
                                break;
                            default:
                                break;
                        }
                    } else {
                        Logger2.log("ScreenTypeVal > nav" + "Val", "" + i);
                    }
                }

                // A String is taken as the whole summary, for example the no-subscription text
                // that the plan row compares against.
                if (data instanceof String) {
                    summary = (String) data;
                } else if (data instanceof ActivePackagesResponse) {
                    ActivePackagesResponse activeItem = (ActivePackagesResponse) data;
                    // Example: name "Gold" and type "Monthly" give "Gold-Monthly". A recurring
                    // package then adds either "\nPackage Expires on " or " will auto renew on ",
                    // followed by e_2.formatExpiryDate of the expiry date.
                    summary = activeItem.getName() + "-" + activeItem.getPackageType();

                    if (activeItem.getIsRecurring()) {
                        if (activeItem.getIsUnSubscribed()) {
                            summary = summary + "\nPackage Expires on " +
                                    e_2.formatExpiryDate(activeItem.getExpiryDate());
                        } else {
                            summary = summary + " will auto renew on " +
                                    e_2.formatExpiryDate(activeItem.getExpiryDate());
                        }

                    }
                } else if (data instanceof List) {
                    // packages ends up as the caller's list itself when it has at least one
                    // element, and stays the empty default otherwise, so later changes to that
                    // list show at the next bind.
                    for (int i = 0; i < ((List) data).size(); i++) {
                        packages = (List<ActivePackagesResponse>) data;
                    }
                }
                break;

            case ACTIVE_SCREENS:
                activeScreens.clear();
                // The cast is unchecked, so elements of the wrong type fail only when rows are
                // bound.
                activeScreens.addAll((Collection<ActiveStreamSessions>) data);

                Logger2.debug(logTag, "#activeScreens.size :: " + activeScreens.size());
                break;

            case ACTIVE_PARTNERS:
                activePartners.clear();
                activePartners.addAll((Collection<AccountDetailsFragment.NetworkItem>) data);

                Logger2.debug(logTag, "#activePartnersList.size :: " + activePartners.size());
                break;
        }
    }

    /**
     * Joins parts with newlines without a leading one; for example "" then "A" then "B" gives
     * "A\nB".
     */
    public final void appendSummary(String str) {
        if (summary.isEmpty()) summary = str;
        else summary += "\n" + str;
    }

    @Override
    public int getItemCount() {
        // Account screens count configured rows, not data items.
        if (type == ScreenType.ACTIVE_SCREENS)
            return activeScreens.size();
        else if (type == ScreenType.ACTIVE_PARTNERS)
            return activePartners.size();

        return navItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns RecyclerView's default type for every row; the layout is chosen in
        // onCreateViewHolder from the adapter type instead.
        return super.getItemViewType(position);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder class follows from onCreateViewHolder: ACCOUNT builds AccountViewHolder and
        // every other type builds ActiveItemViewHolder.
        if (holder instanceof ActiveItemViewHolder) {
            if (type == ScreenType.ACTIVE_SCREENS) {
                // For a device row, the icon loads through Glide with a placeholder and the button
                // gets tag 111. Row 0 requests focus on every bind.
                ActiveStreamSessions session = activeScreens.get(position);
                ((ActiveItemViewHolder) holder).nameView.setText(session.getDeviceName());
                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context).load(session.getDeviceIconUrl())
                        .placeholder(R.drawable.computer_screen))
                        .into(((ActiveItemViewHolder) holder).deviceImage);

                ((ActiveItemViewHolder) holder).actionButton.setTag(111);
                ((ActiveItemViewHolder) holder).itemView.setFocusable(true);
                if (position == 0)
                    ((ActiveItemViewHolder) holder).itemView.requestFocus();
            } else if (type == ScreenType.ACTIVE_PARTNERS) {
                // A selected partner shows the state view and hides the button (tag 114), and an
                // unselected one does the reverse (tag 113). Both branches set both views because
                // recycled holders keep earlier values.
                AccountDetailsFragment.NetworkItem item = activePartners.get(position);
                ((ActiveItemViewHolder) holder).nameView.setText(item.network.getName());
                if (item.selected) {
                    ((ActiveItemViewHolder) holder).stateView.setVisibility(View.VISIBLE);
                    ((ActiveItemViewHolder) holder).actionButton.setVisibility(View.INVISIBLE);
                    ((ActiveItemViewHolder) holder).actionButton.setTag(114);
                } else {
                    ((ActiveItemViewHolder) holder).actionButton.setTag(113);
                    ((ActiveItemViewHolder) holder).stateView.setVisibility(View.INVISIBLE);
                    ((ActiveItemViewHolder) holder).actionButton.setVisibility(View.VISIBLE);
                }

                ((ActiveItemViewHolder) holder).itemView.setFocusable(true);
                // Row 0 takes focus only until the last row has been bound, so scrolling back to
                // the top does not pull focus.
                if (position == 0 && !lastItemBound)
                    ((ActiveItemViewHolder) holder).itemView.requestFocus();

                // Keep focus inside the list at its first and last rows
                ((ActiveItemViewHolder) holder).itemView.setOnKeyListener((v, keyCode, event) -> {
                    // position is the one captured at bind. Returning true for UP on row 0 and
                    // DOWN on the last row consumes the key, and both key-down and key-up events
                    // are consumed since the action is not checked.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
                        if (position == 0) {
                            return true;
                        }
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN) {
                        if (position == activePartners.size() - 1) {
                            return true;
                        }
                    }
                    return false;
                });

                if (position == activePartners.size() - 1)
                    lastItemBound = true;
            }
        } else if (holder instanceof AccountViewHolder) {
            // Read again at each bind, so rows reflect the user as currently stored; may be null.
            User loggedUser = ApiUtils.getSdk((Activity) context).getPreferenceManager().getLoggedUser();
            // The raw list holds Integer codes, which this cast unboxes.
            int nav = (int) navItems.get(position);
            switch (nav) {
                // For the phone row, the number is shown with a leading "+", so 447700 shows as
                // +447700. Outside India an unverified number adds a caution icon and a verify
                // button tagged 117, makes the row focusable and takes first focus once.
                case 0:
                    ((AccountViewHolder) holder).itemView.setFocusable(false);
                    ((AccountViewHolder) holder).labelView.setText(context.getString(R.string.mobile_no));
                    ((AccountViewHolder) holder).actionButton.setVisibility(View.INVISIBLE);
                    if (loggedUser != null) {

                        ((AccountViewHolder) holder).valueView.setText("+" + loggedUser.getPhoneNumber());
                        ((AccountViewHolder) holder).actionButton.setVisibility(View.INVISIBLE);

                        if (!AppConstants.isIndianUser()) {
                            Logger2.log("PhoneNumber Verified", "" + loggedUser.getIsPhoneNumberVerified());
                            if (!loggedUser.getIsPhoneNumberVerified()) {
                                ((AccountViewHolder) holder).valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                        R.drawable.caution_icon, 0);
                                ((AccountViewHolder) holder).actionButton.setText(context.getString(R.string.verify_mobile_number));
                                ((AccountViewHolder) holder).actionButton.setTag(117);
                                ((AccountViewHolder) holder).actionButton.setVisibility(View.VISIBLE);
                                ((AccountViewHolder) holder).itemView.setFocusable(true);
                                if (!accountFocused) {
                                    ((AccountViewHolder) holder).itemView.requestFocus();
                                    accountFocused = true;
                                }
                            } else {
                                ((AccountViewHolder) holder).valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                        R.drawable.user_verified_img, 0);
                                ((AccountViewHolder) holder).actionButton.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    break;

                // With packages present, the summary is rebuilt on each bind, one entry per
                // package. A recurring, unsubscribed "Gold" adds "Gold\nPackage Expires on " plus
                // its date, and a non-recurring "Gold" of type "Monthly" adds "Gold-Monthly".
                // Recurring entries here omit the type, unlike the constructor's format.
                case 1:
                    ((AccountViewHolder) holder).itemView.setFocusable(false);
                    ((AccountViewHolder) holder).labelView.setText(context.getString(R.string.planDetails));
                    if (packages.size() > 0) {
                        // Cleared first so that rebinding this row does not append the packages a
                        // second time.
                        summary = "";
                        for (int j = 0; j < packages.size(); j++) {
                            if (packages.get(j).getIsRecurring()) {
                                if (packages.get(j).getIsUnSubscribed()) {
                                    appendSummary(packages.get(j).getName() + "\nPackage Expires on " + e_2.formatExpiryDate(packages.get(j).getExpiryDate()));
                                } else {
                                    appendSummary(packages.get(j).getName() + " will auto renew on " + e_2.formatExpiryDate(packages.get(j).getExpiryDate()));
                                }
                            } else {
                                appendSummary(packages.get(j).getName() + "-" + packages.get(j).getPackageType());
                            }
                        }
                    } else if (summary.equalsIgnoreCase(context.getString(R.string.no_subscription))) {
                        ((AccountViewHolder) holder).actionButton.setText(context.getString(R.string.buy_now));
                    }
                    ((AccountViewHolder) holder).valueView.setText(summary);
                    ((AccountViewHolder) holder).actionButton.setVisibility(View.INVISIBLE);

                    ((AccountViewHolder) holder).valueView.setVisibility(View.VISIBLE);

                    break;

                // The password row is shown only for a user with an email or a phone number, with
                // a change button tagged 115 and a one-time focus claim; otherwise nothing is set
                // on the holder.
                case 3:
                    if (loggedUser != null && (loggedUser.getEmail() != null && !loggedUser.getEmail().isEmpty() ||
                            loggedUser.getPhoneNumber() != null && !loggedUser.getPhoneNumber().isEmpty())) {
                        ((AccountViewHolder) holder).itemView.setFocusable(true);
                        ((AccountViewHolder) holder).labelView.setText(context.getString(R.string.passwordFieldHint));
                        ((AccountViewHolder) holder).actionButton.setText(context.getString(R.string.change_password));
                        ((AccountViewHolder) holder).actionButton.setTag(115);
                        ((AccountViewHolder) holder).actionButton.setVisibility(View.VISIBLE);
                        if (!accountFocused) {
                            ((AccountViewHolder) holder).itemView.requestFocus();
                            accountFocused = true;
                        }
                    }
                    break;

                // An unverified email adds a caution icon and a verify button tagged 116, makes
                // the row focusable and takes first focus once. A verified email shows the
                // verified icon and no button.
                case 4:
                    if (loggedUser != null) {
                        ((AccountViewHolder) holder).itemView.setFocusable(false);
                        if (loggedUser.getEmail() != null && !loggedUser.getEmail().isEmpty()) {
                            ((AccountViewHolder) holder).labelView.setText(context.getString(R.string.email));
                            ((AccountViewHolder) holder).valueView.setText(loggedUser.getEmail());

                            if (!loggedUser.getIsEmailVerified()) {
                                ((AccountViewHolder) holder).valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                        R.drawable.caution_icon, 0);
                                ((AccountViewHolder) holder).actionButton.setText(context.getString(R.string.verify_email_id));
                                ((AccountViewHolder) holder).actionButton.setVisibility(View.VISIBLE);
                                ((AccountViewHolder) holder).actionButton.setTag(116);
                                ((AccountViewHolder) holder).itemView.setFocusable(true);
                                if (!accountFocused) {
                                    ((AccountViewHolder) holder).itemView.requestFocus();
                                    accountFocused = true;
                                }
                            } else {
                                ((AccountViewHolder) holder).valueView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                                        R.drawable.user_verified_img, 0);
                                ((AccountViewHolder) holder).actionButton.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                    break;

                case 8:
                    // Repeats the constructor's check because the stored id is read again at bind.
                    if (ApiUtils.getPreferenceManager((Activity) context) != null &&
                            !ApiUtils.getPreferenceManager((Activity) context).getDeviceUniqueId().isEmpty()) {
                        ((AccountViewHolder) holder).itemView.setFocusable(false);
                        ((AccountViewHolder) holder).labelView.setText(context.getString(R.string.boxid));
                        ((AccountViewHolder) holder).valueView.setText(ApiUtils.getPreferenceManager((Activity) context).getDeviceUniqueId());
                        ((AccountViewHolder) holder).actionButton.setVisibility(View.INVISIBLE);
                    }
                    break;

                case 9:
                    ((AccountViewHolder) holder).itemView.setFocusable(false);
                    ((AccountViewHolder) holder).labelView.setText(context.getString(R.string.version_id));
                    ((AccountViewHolder) holder).valueView.setText("2.3.4_V39");
                    ((AccountViewHolder) holder).actionButton.setVisibility(View.INVISIBLE);
                    break;

                case 10:
                    ((AccountViewHolder) holder).itemView.setFocusable(false);
                    ((AccountViewHolder) holder).labelView.setText(context.getString(R.string.device_name));
                    String deviceName = "";
                    // The prefix is chosen by the ordinal of FeatureFlags.deviceType: 1 and 5 give
                    // "AndroidTV : ", 3 gives "FireTV : ", and any other gives none. This depends
                    // on that enum's declaration order.
                    switch (FeatureFlags.deviceType.ordinal()) {
                        case 1:
                        case 5:
                            deviceName = "AndroidTV : ";
                            break;
                        case 3:
                            deviceName = "FireTV : ";
                            break;
                        default:
                            break;
                    }
                    // Any exception while reading the country code falls back to the model alone.
                    // For example, prefix "FireTV : ", model M and code IN give "FireTV : M (IN)".
                    try {
                        String code = ApiUtils.getPreferenceManager((Activity) context).getIpInfo().getCountryCode();
                        deviceName += Build.MODEL + " (" + code + ")";
                    } catch (Exception ignored) {
                        deviceName += Build.MODEL;
                    }
                    ((AccountViewHolder) holder).valueView.setText(deviceName);
                    ((AccountViewHolder) holder).actionButton.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        // ACTIVE_SCREENS and any other type fall through to the device layout, which has an image.
        if (type == ScreenType.ACCOUNT) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.account_info_grid_item, parent, false);
            return new AccountViewHolder(view);
        } else if (type == ScreenType.ACTIVE_PARTNERS) {
            view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.settings_partners_vertical_grid_item, parent, false);
            return new ActiveItemViewHolder(view, false);
        }

        view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.settings_devices_vertical_grid_item, parent, false);
        return new ActiveItemViewHolder(view, true);
    }

    /**
     * Holder for account rows: the label, the value, the row container and the action button, as
     * found below.
     */
    public class AccountViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter, read by the focus listener
        public final SettingsAccountAdapter adapter = SettingsAccountAdapter.this;
        /**
         * Built in the field initializer, before the constructor below finds the views; the
         * listener reads them only when focus changes.
         */
        public View.OnFocusChangeListener focusListener = new AccountFocusListener(this);
        public RelativeLayout itemLayout;
        public AppCompatTextView labelView, valueView;
        public AppCompatButton actionButton;

        public AccountViewHolder(View itemView) {
            super(itemView);

            itemLayout = itemView.findViewById(R.id.settings_grid_item);
            labelView = itemView.findViewById(R.id.account_details_label);
            valueView = itemView.findViewById(R.id.account_details_value);
            actionButton = itemView.findViewById(R.id.action_grid_button);

            itemView.setOnFocusChangeListener(focusListener);

            // A click on the row acts as a button click, so pressing select on the focused row
            // triggers the row's action.
            itemView.setOnClickListener(v -> {
                actionButton.performClick();
            });
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while a row is being
            // removed, and that value is passed on unchanged.
            actionButton.setOnClickListener(view -> {
                if (listener != null)
                    ((AccountDetailsFragment) listener).handleButtonAction(actionButton, getAdapterPosition());
            });
            // Focusable by default; onBindViewHolder turns this off for display-only rows.
            itemView.setFocusable(true);
        }
    }

    public class ActiveItemViewHolder extends RecyclerView.ViewHolder {
        // Owning adapter, read by the focus listener
        public final SettingsAccountAdapter adapter = SettingsAccountAdapter.this;
        public View.OnFocusChangeListener focusListener = new ActiveItemFocusListener(this);
        public ImageView deviceImage;
        public AppCompatTextView nameView, stateView;
        public AppCompatButton actionButton;

        public ActiveItemViewHolder(View itemView, boolean isActiveDevices) {
            super(itemView);

            // Device rows have an image and no status view. Partner rows have the status view and
            // no image, so deviceImage or stateView stays null.
            if (isActiveDevices)
                deviceImage = itemView.findViewById(R.id.device_image);
            else
                stateView = itemView.findViewById(R.id.active_state);

            nameView = itemView.findViewById(R.id.device_name);
            actionButton = itemView.findViewById(R.id.action_grid_button);

            itemView.setOnFocusChangeListener(focusListener);

            itemView.setOnClickListener(v -> {
                actionButton.performClick();
            });
            actionButton.setOnClickListener(view -> {
                if (listener != null)
                    ((AccountDetailsFragment) listener).handleButtonAction(actionButton, getAdapterPosition());
            });
            // Each row starts focusable, and binding sets it focusable again before any focus
            // request.
            itemView.setFocusable(true);
        }
    }
}
