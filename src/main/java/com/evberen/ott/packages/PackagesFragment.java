/*
 * Lets the user pick a subscription package from a partner-based catalog, with a horizontal,
 * remote-driven layout. On creation the fragment fetches the partner list. If partners come back,
 * it loads the packages of the first partner; otherwise it loads the generic package list.
 * applyPackageData copies each response into shared fields (durations, featureItems, descriptions,
 * packageResponses) that PackageAdapter and FeatureAdapter read while binding rows. Partner tab
 * clicks reload packages for the chosen partner. Several focus helpers move focus between the
 * partner tabs and the first visible select button.
 */
package com.evberen.ott.packages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evberen.ott.otp.BaseContentFragment;
import com.evberen.ott.callbacks.Refreshable;
import com.evberen.ott.api.ApiUtils;
import com.evberen.ott.api.AppConstants;
import com.evberen.ott.api.Logger2;
import com.evberen.ott.analytics.PlanAction;
import com.evberen.ott.analytics.ScreenType;
import com.evberen.ott.model.ContentBanner;
import com.evberen.ott.model.ContentItem;
import com.evberen.ott.ui.activity.FragmentHelperActivity;
import com.evberen.ottsdk.managers.MediaCatalog.MediaCatalogManager;
import com.evberen.ottsdk.managers.Payment.PaymentManager;
import com.evberen.ottsdk.model.PartnerList;
import com.evberen.ottsdk.model.User;
import com.evberen.ottsdk.model.payments.packagefeature.DisplayButtons;
import com.evberen.ottsdk.model.payments.packagefeature.Duration;
import com.evberen.ottsdk.model.payments.packagefeature.Feature;
import com.evberen.ottsdk.model.payments.packagefeature.Master;
import com.evberen.ottsdk.model.payments.packagefeature.Package;
import com.evberen.ottsdk.model.payments.packagefeature.PackageGeneric;
import com.evberen.ottsdk.model.payments.packagefeature.PackageInfo;
import com.evberen.ottsdk.model.payments.packagefeature.PackageResponse;
import com.evberen.scope.tvapp.R;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.List;

public class PackagesFragment extends BaseContentFragment implements Refreshable {
    private final String logTag = PackagesFragment.class.getSimpleName();
    private FragmentActivity hostActivity;

    private PlanAction planAction;
    private ScreenType screenSource;
    private View rootView;
    private RecyclerView packagesRecycler;
    private PackageAdapter packageAdapter;
    /**
     * Backing list of PackageAdapter; it is cleared and refilled in place by applyPackageData, so
     * the adapter keeps the same reference.
     */
    private List<PackageResponse> packageResponses = new ArrayList<>();
    private AppCompatTextView packageHeader, packageSubheader;
    private RelativeLayout emptyLayout;
    List<PartnerList> partners = new ArrayList<>();
    private RecyclerView partnersRecycler;
    private PartnerTabAdapter partnerTabAdapter;
    private String pendingMessage = "";
    /**
     * Feature definitions keyed by position 0..n-1. Each ContentItem reuses its fields: imageUrl
     * holds the feature code, link holds the data type, title holds the name and subtitle holds
     * the description.
     */
    private SparseArray<ContentItem> featureItems = new SparseArray<>();
    /**
     * Durations of the current response keyed by position 0..n-1, so get(i) for i < size() always
     * finds an entry; PackageAdapter matches package duration codes against them.
     */
    SparseArray<Duration> durations = new SparseArray<>();
    private LinearLayoutManager partnersLayoutManager, packagesLayoutManager;
    /**
     * Feature descriptions with their placeholders filled in, one appended per feature each time
     * applyPackageData runs.
     */
    private List<String> descriptions = new ArrayList<>();
    List<Feature> features;
    String defaultDuration, featureFooter, selectedBrand, selectedPartnerName;
    private int lastFocusedIndex = -1;
    /**
     * Lets PartnerTabAdapter request focus on the selected tab only on the first bind that reaches
     * it; the flag is then cleared.
     */
    private boolean shouldFocusPartner = true;
    private String lastMessage = "";
    private com.bumptech.glide.RequestManager imageLoader;
    private boolean isEmptyState = false;

    private Drawable premiumDrawable;

    DisplayButtons displayButtons;
    private MediaCatalogManager mediaManager;
    String navFromPath="";
    /**
     * Lowest adapter position whose select button was bound visible. It starts at 10 and is only
     * ever lowered during binding; requestPackageFocus uses it to find the button to focus.
     */
    public int firstButtonPosition = 10;
    private boolean autoFocusPackages = true;
    private boolean isDisabled = false;

    /**
     * Index of the highlighted partner tab; it is set by tab clicks and drives both the selected
     * state and the focus target.
     */
    int selectedPartnerPosition = 0;

    public PackagesFragment() {
        // Required empty public constructor
    }

    /**
     * Reads the navigation extras before the view exists. Each read sits in its own try block, so
     * a missing or wrongly typed extra leaves its field at the default instead of aborting the
     * attach.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
        if (getArguments() != null) {
            try {
                // The cast throws if the extra holds another type; the empty catch then leaves
                // screenSource null.
                screenSource = (ScreenType) getArguments().getSerializable("screen_type_source");
            } catch (Exception e) {
            }
            try {
                planAction = (PlanAction) getArguments().getSerializable("plan_action_type");
            } catch (Exception e) {
            }
            try {
                String coming_from = getArguments().getString("coming_from");
            } catch (Exception e) {
            }
            try {
                // navFromPath keeps its empty-string default unless the argument is present and
                // non-null.
                if (getArguments() != null && getArguments().getString("nav_from_path") != null) {
                    navFromPath = getArguments().getString("nav_from_path");
                }
            } catch (Exception e) {
                Logger2.log(logTag, "exception occured" + e.getMessage());
            }
        }
        Logger2.log("screenSource", navFromPath);
    }

    /**
     * Builds both horizontal lists and their adapters before calling loadPartners, because the
     * network callbacks write straight into these views and adapters. mediaManager, imageLoader
     * and premiumDrawable are also set here because PackageAdapter needs them for every icon it
     * binds.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.packages_page, container, false);
        bindEmptyViews(rootView);
        setProgressVisible(true);
        packageHeader = rootView.findViewById(R.id.package_header);
        packageSubheader =  rootView.findViewById(R.id.package_subheader);
        emptyLayout = (RelativeLayout) rootView.findViewById(R.id.packageEmptyLayout);
        partnersRecycler =  rootView.findViewById(R.id.partners_tabs);
        partnersLayoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false);
        partnersRecycler.setLayoutManager(partnersLayoutManager);
        partnerTabAdapter = new PartnerTabAdapter();
        partnersRecycler.setAdapter(partnerTabAdapter);
        partnersRecycler.setFocusable(false);
        packagesRecycler =  rootView.findViewById(R.id.packages_recycler_view);
        packagesLayoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.HORIZONTAL, false);
        packagesRecycler.setLayoutManager(packagesLayoutManager);
        packageAdapter = new PackageAdapter();
        packagesRecycler.setAdapter(packageAdapter);
        mediaManager =  ApiUtils.getSdk(hostActivity).getMediaManager();
        imageLoader =  com.bumptech.glide.Glide.with(getContext());
        premiumDrawable = getResources().getDrawable(R.drawable.premium);
        loadPartners();
        return  rootView;
    }

    /**
     * Shows progress and requests partners, filtering by device brand only for two brands matched
     * by name. For every other device the brand argument is an empty string.
     */
    private void loadPartners() {
        setProgressVisible(true);
        Logger2.log("brand_name","");
        String brandName = "";
        if(AppConstants.deviceBrand.equalsIgnoreCase("Xiaomi") || AppConstants.deviceBrand.equalsIgnoreCase("Redmi"))
            brandName = AppConstants.deviceBrand;
        ApiUtils.getSdk(hostActivity).getPaymentManager().getPartnersList(brandName, new PaymentManager.PaymentCallback() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error errorMessage) {
                setProgressVisible(false);
                setContentVisibility(false,true);
                // On failure the content is hidden and an error view is shown, with this fragment
                // passed as the Refreshable, so a retry calls refresh and restarts from
                // loadPartners.
                showErrorOnUiThread(true, errorMessage.getMessage(), null,PackagesFragment.this);
            }

            @Override
            public void onSuccess(Object data) {
                // The payment callback delivers an untyped Object; this path assumes it is a list
                // of PartnerList.
                List<PartnerList> partnerLists = (List<PartnerList>) data;
                setContentVisibility(true,true);
                setProgressVisible(false);

                // A non-empty list replaces the tab data and loads packages for the first partner.
                // A null or empty list switches to the partner-less package request instead.
                if(partnerLists != null && partnerLists.size()>0){
                    partnersRecycler.setFocusable(false);
                    partners.clear();
                    partners.addAll(partnerLists);
                    partnerTabAdapter.notifyDataSetChanged();
                    loadPackagesForPartner((int)partners.get(0).getId());
                } else {
                    loadPackagesForPlanAction();
                }
            }
        });
    }

    /**
     * Refreshable hook: re-runs the whole flow from the partner list, so the partner tabs and the
     * packages are both refetched.
     */
    @Override
    public void refresh() {
        loadPartners();
    }

    /**
     * Sends initial focus to the error view when it is showing; otherwise focus goes to the
     * selected partner tab.
     */
    @Override
    public void loadData() {
        if (isErrorVisible()) {
            requestErrorFocus();
        } else{
            requestPartnerFocus();
        }
    }

    /**
     * Fetches the packages of one partner and hands the PackageGeneric result to applyPackageData.
     * A failure hides the content and shows the retryable error view, the same way loadPartners
     * does.
     */
    private void loadPackagesForPartner(int partnerId) {
        setProgressVisible(true);
        ApiUtils.getSdk(hostActivity).getPaymentManager().getPackagesByPartner("true", partnerId, new PaymentManager.PaymentCallback() {
            @Override
            public void onFailure(com.evberen.ottsdk.model.Error error) {
                setProgressVisible(false);
                Logger2.log(logTag, "onFailure: " + error.getMessage());
                setContentVisibility(false,true);
                showErrorOnUiThread(true, error.getMessage(), null,PackagesFragment.this);
            }

            @Override
            public void onSuccess(Object data) {
                setProgressVisible(false);
                PackageGeneric packageGeneric = (PackageGeneric) data;
                applyPackageData(packageGeneric);
            }
        });
    }


    /**
     * Copies one package response into the header views and the shared fields, then refreshes
     * PackageAdapter. A null response changes nothing. The whole body runs inside one try block,
     * so any exception stops the update midway: fields already assigned keep their new values and
     * the rest keep their old ones.
     */
    private void applyPackageData(PackageGeneric packageResponses) {

        if(packageResponses!=null) {
            // package title, note, subtitle, duration and features
            try {
                if (packageResponses.getTitle() != null) {
                    packageHeader.setText(packageResponses.getTitle());
                    packageHeader.setVisibility(View.VISIBLE);
                } else {
                    packageHeader.setVisibility(View.GONE);
                }

                // The note is shown only when it has non-blank text; it then gets padding and a
                // leading info icon.
                if (packageResponses.getNote() != null && packageResponses.getNote().trim().length() > 0) {
                    packageSubheader.setText(packageResponses.getNote());
                    packageSubheader.setVisibility(View.VISIBLE);
                    packageSubheader.setPadding(15,5,15,5);
                    packageSubheader.setCompoundDrawablesWithIntrinsicBounds(R.drawable.info_icon,0,0,0);
                    packageSubheader.setCompoundDrawablePadding(15);
                } else {
                    packageSubheader.setVisibility(View.GONE);
                }

                List<Duration> duration = packageResponses.getDurations();
                defaultDuration = packageResponses.getDefaultDuration();
                int packageId = packageResponses.getDefaultPackageMasterId();
                if (packageResponses.getDisplayButtons() != null) {
                    displayButtons = packageResponses.getDisplayButtons();
                }
                // The first duration in the list is used to fill the {duration} placeholder in
                // feature descriptions; it stays null when there are no durations.
                Duration currentDuration = null;

                durations.clear();
                if (duration != null) {
                    if (duration.size() > 0) {
                        currentDuration = duration.get(0);
                    }
                    for (int i = 0; i < duration.size(); i++) {
                        Duration durations1 = duration.get(i);
                        durations.put(i, durations1);
                    }
                }

                // featureItems is rebuilt from scratch on every call, while descriptions is only
                // appended to.
                featureItems.clear();
                features = packageResponses.getFeatures();
                if (features != null) {
                    for (int i = 0; i < features.size(); i++) {
                        Feature featrures1 = features.get(i);
                        ContentItem item = new ContentItem();
                        item.imageUrl = featrures1.getCode();
                        item.link = featrures1.getDataType();
                        item.title = featrures1.getName();
                        String description = featrures1.getDescription();
                        item.subtitle = description;
                        featureItems.put(i, item);

                        // Descriptions that start with the {duration} placeholder get both
                        // placeholders filled in. For example, with the description "{duration}
                        // access{FREE_TRIAL_FEATURE_MESSAGE}", a first duration titled "1 Month"
                        // and a configured message "M", the stored description becomes "1 Month
                        // accessM" and featureFooter becomes " accessM".
                        if (description.startsWith("{duration}")) {
                            try {
                                User user = ApiUtils.getPreferenceManager(hostActivity).getLoggedUser();
                                String freeTrialFeatureMessage = ApiUtils.getSdk(hostActivity).
                                        getApplicationManager().getAppConfigurations().getFreeTrialFeatureMessage();
                                // The free-trial message is blanked in three cases: the
                                // description lacks its placeholder, no message is configured, or
                                // the logged-in user has already used the free trial.
                                if (!description.contains("{FREE_TRIAL_FEATURE_MESSAGE}"))
                                    freeTrialFeatureMessage = "";
                                else if (freeTrialFeatureMessage == null)
                                    freeTrialFeatureMessage = "";
                                else if (user != null && user.getFreetrialAvailed())
                                    freeTrialFeatureMessage = "";

                                featureFooter = description.replace("{duration}", "")
                                        .replace("{FREE_TRIAL_FEATURE_MESSAGE}", "") + freeTrialFeatureMessage;
                                String newFeatureDescription = description.replace("{duration}",
                                                currentDuration.getTitle())
                                        .replace("{FREE_TRIAL_FEATURE_MESSAGE}", freeTrialFeatureMessage);

                                descriptions.add(newFeatureDescription);
                            } catch (Exception e) {
                                descriptions.add(description);
                            }
                        } else {
                            descriptions.add(description);
                        }
                    }
                }

                // The package list is replaced in place and the adapter notified. An empty result
                // shows the empty layout and hides the header, subheader and package list.
                this.packageResponses.clear();
                this.packageResponses.addAll(packageResponses.getPackageResponse());
                packageAdapter.notifyDataSetChanged();
                if (this.packageResponses.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    packageHeader.setVisibility(View.GONE);
                    packageSubheader.setVisibility(View.GONE);
                    packagesRecycler.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    packagesRecycler.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Chooses which package request to make based on planAction. Because planAction is assigned
     * just before the checks, the getPackagesGeneric branch is the one that runs. Failures in
     * every branch only show a toast and do not switch to the error view.
     */
    private void loadPackagesForPlanAction() {
        planAction = PlanAction.REGISTER_WITH_PLAN;
        if (planAction == PlanAction.UPGRADE_PLAN) {
            ApiUtils.getSdk(hostActivity).getPaymentManager().getPackagesToUpgradeDowngrade("true", true, new PaymentManager.PaymentCallback() {
                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    Toast.makeText(hostActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Object data) {
                    PackageGeneric packageResponses1 = (PackageGeneric) data;
                    applyPackageData(packageResponses1);
                }
            });
        } else if (planAction == PlanAction.SUBSCRIBE_PLAN || planAction == PlanAction.REGISTER_WITH_PLAN) {
            ApiUtils.getSdk(hostActivity).getPaymentManager().getPackagesGeneric("true", new PaymentManager.PaymentCallback() {
                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    Toast.makeText(hostActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Object data) {
                    PackageGeneric packageResponses2 = (PackageGeneric) data;
                    applyPackageData(packageResponses2);
                }
            });
        } else if (planAction == PlanAction.CHANGE_PLAN) {
            ApiUtils.getSdk(hostActivity).getPaymentManager().getPackagesToUpgradeDowngrade("true", false, new PaymentManager.PaymentCallback() {
                @Override
                public void onFailure(com.evberen.ottsdk.model.Error error) {
                    Toast.makeText(hostActivity, error.getMessage(), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(Object data) {
                    PackageGeneric packageResponses3 = (PackageGeneric) data;
                    applyPackageData(packageResponses3);
                }
            });
        }
    }

    /**
     * Requires the host activity to be a FragmentHelperActivity; any other host makes this cast
     * throw a ClassCastException.
     */
    void openPaymentsScreen(Bundle bundle) {
        ((FragmentHelperActivity) hostActivity).addFragment(ScreenType.PAYMENTS, screenSource, bundle);
    }

    /**
     * Binds one card per PackageResponse: icon, title, price, duration suffix, header text, a
     * nested feature list, and either a select button or a subscribed marker.
     */
    @SuppressLint("SetTextI18n")
    public class PackageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final PackagesFragment packagesFragment = PackagesFragment.this;
        private View pendingView;
        private int colorOutOfSpace, colorDarkJungleGreen4, colorDarkJungleGreen2, colorThemeColor;
        FeatureAdapter featureAdapter;

        /**
         * Theme colors are resolved once per adapter rather than on every bind.
         */
        public PackageAdapter() {
            final Resources resources = getResources();
            colorThemeColor = resources.getColor(R.color.theme_color);
            colorOutOfSpace = resources.getColor(R.color.outer_space);
            colorDarkJungleGreen4 = resources.getColor(R.color.dark_jungle_green4);
            colorDarkJungleGreen2 = resources.getColor(R.color.dark_jungle_green2);
            colorOutOfSpace = resources.getColor(R.color.theme_color);
        }

        /**
         * Rows start non-focusable so D-pad focus lands on the select button inside each card
         * rather than on the card itself.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            pendingView = LayoutInflater.from(hostActivity).inflate(R.layout.package_item, parent, false);
            pendingView.setFocusable(false);
            return new PackageViewHolder(pendingView);
        }

        /**
         * Builds the feature rows from the first Package of this card's PackageInfo, then fills
         * the card from its Master and that same first Package.
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
            final PackageViewHolder viewHolder = (PackageViewHolder) holder;
            PackageResponse packageResponse = packageResponses.get(position);
            PackageInfo packageInfo = packageResponse.getPackageInfo();
            List<ContentBanner> list = new ArrayList<>();
            List<Package> packages = packageInfo.getPackages();
            int size = packages.size();

            for (int i = 0; i < size; i++) {
                Package pkg = packages.get(i);
                com.google.gson.JsonObject apiValueHolder = pkg.getFeatures();
                ContentBanner banner = null;
                int j = 0, len = featureItems.size();
                // The loop condition includes i == 0, so feature banners are built only from the
                // first package's feature JSON; later packages add nothing.
                while (i == 0 && j < len) {
                    banner = new ContentBanner();
                    ContentItem item = featureItems.valueAt(j);
                    if (item != null) {
                        String imgUrl = item.imageUrl;
                        if (imgUrl != null) {
                            if (!imgUrl.equalsIgnoreCase("")) {
                                // Looks up the feature code in the package's feature object. Only
                                // a primitive value produces a banner, and its string form, such
                                // as "true", is stored in banner.imageUrl for FeatureAdapter to
                                // read.
                                JsonElement bool = apiValueHolder.get(imgUrl);
                                com.google.gson.JsonPrimitive boolean1 = bool != null && bool.isJsonPrimitive() ? bool.getAsJsonPrimitive() : null;
                                if (boolean1 != null) {
                                    String value1 = boolean1.getAsString();
                                    banner.imageUrl = value1;
                                    double price = pkg.getSalePrice();
                                    String duration = pkg.getDurationCode();
                                    banner.link = item.link;
                                    banner.title = item.title;
                                    banner.subtitle = item.subtitle;
                                    list.add(banner);
                                }
                            }
                        }
                    }
                    j++;
                }
                if (i == size - 1) {
                    if (autoFocusPackages) {
                        packagesRecycler.setFocusable(false);

                    }
                }

            }

            // A new FeatureAdapter is created on every bind, so a recycled card never shows the
            // feature rows of another package.
            featureAdapter = new FeatureAdapter(list);
            viewHolder.featuresRecycler.setAdapter(featureAdapter);
            Master master = packageInfo.getMaster();
            String name = master.getName();
            viewHolder.titleView.setText(name);

            // With an icon path, the image is loaded remotely and premiumDrawable is used as both
            // placeholder and error image. Without a path, the icon is picked by master name:
            // "Basic" and "Classic" get their own drawables and any other name gets the red
            // variant.
            if (master.getAttributes().getIconPath() != null) {
                (imageLoader.load(mediaManager.
                        getImageAbsolutePath(master.getAttributes().getIconPath())))
                        .error(premiumDrawable).placeholder(premiumDrawable).into(viewHolder.iconView);
            } else {
                if (name != null && name.equalsIgnoreCase("Basic")) {
                    viewHolder.iconView.setImageDrawable(getResources().getDrawable(R.drawable.premium));
                } else if (name != null && name.equalsIgnoreCase("Classic")) {
                    viewHolder.iconView.setImageDrawable(getResources().getDrawable(R.drawable.premium_orange));
                } else {
                    viewHolder.iconView.setImageDrawable(getResources().getDrawable(R.drawable.premium_red));
                }
            }

            // The select button is shown only when showPaymentButton is true; the card at position
            // 0 also requests focus so the first card is focused on load.
            viewHolder.subscribedButton.setVisibility(View.GONE);
            if (master.getAttributes() != null && master.getAttributes().getShowPaymentButton() != null
                    && master.getAttributes().getShowPaymentButton()) {
                viewHolder.selectButton.setVisibility(View.VISIBLE);
                if (position == 0) {
                    viewHolder.selectButton.requestFocus();
                }
            } else {
                viewHolder.selectButton.setVisibility(View.GONE);
            }

            // A purchased package overrides the check above: the select button is hidden and a
            // non-focusable subscribed marker is shown instead.
            if (master.getAttributes() != null && master.getAttributes().getPurchased() != null
                    && master.getAttributes().getPurchased()) {
                viewHolder.selectButton.setVisibility(View.GONE);
                viewHolder.subscribedButton.setVisibility(View.VISIBLE);
                viewHolder.subscribedButton.setFocusable(false);
            }

            // Tracks the lowest position with a visible select button. For example, if positions 1
            // and 2 show buttons, firstButtonPosition drops from 10 to 1.
            if (viewHolder.selectButton.getVisibility() == View.VISIBLE && position < firstButtonPosition)
                firstButtonPosition = position;
            Package pkg = packages.get(0);
            viewHolder.currencyView.setText(pkg.getAttributes().getCurrencySymbol().getValue());
            Double listPrice = pkg.getListPrice();
            Double salePrice2 = pkg.getSalePrice();
            // Shows the lower of the two prices. With a list price of 499.0 and a sale price of
            // 399.0 the card shows "399.0"; when they are equal, or the list price is lower, the
            // list price is shown.
            if (listPrice > salePrice2) {
                viewHolder.priceView.setText(salePrice2.toString());
            } else {
                viewHolder.priceView.setText(listPrice.toString());
            }
            String duration2 = packages.get(0).getDurationCode();
            String timeFieldName = null;
            // Finds the first duration whose code matches the package's duration code, ignoring
            // case, and shows " /" plus its time field name. With no match the duration view keeps
            // whatever text it already had.
            for (int i = 0; i < durations.size(); i++) {
                if (durations.get(i).getCode() != null && durations.get(i).getCode().equalsIgnoreCase(duration2)) {
                    timeFieldName = durations.get(i).getTimeFieldName();
                    viewHolder.durationView.setText(" /"+ timeFieldName);
                    break;
                }
            }

            if (master.getAttributes().getHeaderText() != null && master.getAttributes().getHeaderText().trim().length() > 0) {
                Logger2.log("headerText", master.getAttributes().getHeaderText());
                viewHolder.subtitleView.setText(master.getAttributes().getHeaderText());
                viewHolder.subtitleView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.subtitleView.setVisibility(View.GONE);
            }
            // The buy listener receives this adapter together with the master, the first package
            // and the display name of this card.
            viewHolder.selectButton.setOnClickListener(new PackageBuyClickListener(this, master, pkg, name));
        }

        @Override
        public int getItemCount() {
            return packageResponses.size();
        }

        /**
         * Holds the views of one package card and sets up its vertical, non-focusable feature
         * list.
         */
        public class PackageViewHolder extends RecyclerView.ViewHolder {
            public final PackageAdapter adapter = PackageAdapter.this;
            ImageView iconView;
            TextView titleView, priceView, durationView, currencyView, subtitleView;
            RecyclerView featuresRecycler;
            Button selectButton, subscribedButton;

            public PackageViewHolder(View itemView) {
                super(itemView);
                iconView = (ImageView) itemView.findViewById(R.id.package_item_image);
                titleView = (TextView) itemView.findViewById(R.id.package_item_title);
                currencyView = (TextView) itemView.findViewById(R.id.package_item_currency);
                priceView = (TextView) itemView.findViewById(R.id.package_item_price);
                durationView = (TextView) itemView.findViewById(R.id.package_item_duration);
                subtitleView = (TextView) itemView.findViewById(R.id.package_item_subtitle);
                featuresRecycler = (RecyclerView) itemView.findViewById(R.id.package_item_features_recyclerView);
                selectButton = (Button) itemView.findViewById(R.id.package_id);
                subscribedButton = (Button) itemView.findViewById(R.id.subscribed_btn);
                LinearLayoutManager layoutManager = new LinearLayoutManager(hostActivity, LinearLayoutManager.VERTICAL, false);
                featuresRecycler.setLayoutManager(layoutManager);
                featuresRecycler.setFocusable(false);
                // Lets the select button take focus in touch mode too; its key listener handles
                // key presses that move focus away from the package row.
                selectButton.setFocusableInTouchMode(true);

                selectButton.setOnKeyListener(new UpKeyListener(this, PackageAdapter.this));
            }
        }
    }

    /**
     * Renders one text tab per partner and tracks the selected one through
     * selectedPartnerPosition.
     */
    public class PartnerTabAdapter extends RecyclerView.Adapter {
        public final PackagesFragment packagesFragment = PackagesFragment.this;
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(hostActivity).inflate(R.layout.partner_item_tab, parent, false);
            return new PartnerTabViewHolder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            PartnerTabViewHolder vh = (PartnerTabViewHolder) holder;
            vh.tabText.setText(partners.get(position).getName());
            // Requests focus on the selected tab at most once per fragment, on the first bind of
            // that position while the flag is still set.
            if (position == selectedPartnerPosition && shouldFocusPartner) {
                shouldFocusPartner = false;
                vh.tabText.requestFocus();
            }
            // The selected state is set on every bind, so a notifyDataSetChanged after a click
            // moves the highlight to the new tab.
            vh.tabText.setSelected(selectedPartnerPosition == position);

        }

        @Override
        public int getItemCount() {
            return partners.size();
        }

        public final class PartnerTabViewHolder extends RecyclerView.ViewHolder {
            public final PartnerTabAdapter adapter = PartnerTabAdapter.this;

            final AppCompatTextView tabText;

            /**
             * The item view itself is the tab text. Its key listener handles key presses that move
             * focus down from the tabs.
             */
            PartnerTabViewHolder(View itemView) {
                super(itemView);
                tabText = (AppCompatTextView) itemView;
                tabText.setOnKeyListener(new DownKeyListener(this, PartnerTabAdapter.this));
                tabText.setOnClickListener(v -> {
                    // A click records the tab position, reloads packages for that partner and
                    // rebinds all tabs to refresh their selected state.
                    selectedPartnerPosition = getAdapterPosition();
                    loadPackagesForPartner((int) partners.get(selectedPartnerPosition).getId());
                    PartnerTabAdapter.this.notifyDataSetChanged();
                });

            }
        }
    }

    /**
     * Focuses the select button at firstButtonPosition, but only if that card is currently laid
     * out; otherwise nothing happens.
     */
    private void requestPackageFocus() {
        if (packagesRecycler != null) {
            RecyclerView.ViewHolder viewHolder = packagesRecycler.findViewHolderForAdapterPosition(firstButtonPosition);
            if (viewHolder instanceof PackageAdapter.PackageViewHolder) {
                PackageAdapter.PackageViewHolder packageViewHolder = (PackageAdapter.PackageViewHolder) viewHolder;
                packageViewHolder.selectButton.requestFocus();
            }

        }
    }

    private void requestPartnerFocus() {
        if (partnersRecycler != null) {
            // A position of -1 is reset to the first tab before the lookup.
            if (selectedPartnerPosition == -1)
                selectedPartnerPosition = 0;
            RecyclerView.ViewHolder viewHolder = partnersRecycler.findViewHolderForAdapterPosition(selectedPartnerPosition);
            if (viewHolder instanceof PartnerTabAdapter.PartnerTabViewHolder) {
                ((PartnerTabAdapter.PartnerTabViewHolder) viewHolder).tabText.requestFocus();
            }
            // A null holder means the tab is not laid out yet, so the lookup is retried once after
            // 10 ms. If it is still missing then, the request is dropped.
            if (viewHolder == null) {
                // The tab may not be laid out yet; retry shortly
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RecyclerView.ViewHolder viewHolder = partnersRecycler.findViewHolderForAdapterPosition(selectedPartnerPosition);
                        if (viewHolder instanceof PartnerTabAdapter.PartnerTabViewHolder) {
                            ((PartnerTabAdapter.PartnerTabViewHolder) viewHolder).tabText.requestFocus();
                        }
                    }
                }, 10);
            }
        }
    }

    /**
     * Shows or hides the package list, partner tabs, header and subheader together around loading
     * and error states; each view is null-checked because this can be called before onCreateView
     * has set it.
     */
    public void setContentVisibility(boolean visible, boolean packageSubHeaderNoteEnable) {
        if (visible) {
            if (packagesRecycler != null)
                packagesRecycler.setVisibility(View.VISIBLE);
            if (partnersRecycler != null)
                partnersRecycler.setVisibility(View.VISIBLE);
            if (packageHeader != null)
                packageHeader.setVisibility(View.VISIBLE);
            // When showing content, the subheader reappears only if it holds text and the caller
            // enables the note; hiding ignores both conditions.
            if (packageSubheader != null && !packageSubheader.getText().toString().isEmpty() && packageSubHeaderNoteEnable)
                packageSubheader.setVisibility(View.VISIBLE);
        } else {
            if (packagesRecycler != null)
                packagesRecycler.setVisibility(View.GONE);
            if (partnersRecycler != null)
                partnersRecycler.setVisibility(View.GONE);
            if (packageHeader != null)
                packageHeader.setVisibility(View.GONE);
            if (packageSubheader != null)
                packageSubheader.setVisibility(View.GONE);
        }

    }

    /**
     * Static wrappers so code holding a fragment reference can reach these private members.
     */
    public static void applyPackageData(PackagesFragment fragment, PackageGeneric packageResponses) {
        fragment.applyPackageData(packageResponses);
    }

    public static void applyContentVisibility(PackagesFragment fragment, boolean visible, boolean packageSubHeaderNoteEnable) {
        fragment.setContentVisibility(visible, packageSubHeaderNoteEnable);
    }

    public static void focusPackageButton(PackagesFragment fragment) {
        fragment.requestPackageFocus();
    }

    public static void focusPartnerTabs(PackagesFragment fragment) {
        fragment.requestPartnerFocus();
    }

    /**
     * Each resume retries focus, first on the selected partner tab and then on the first select
     * button. Since the package request runs second, focus ends on the button whenever that card
     * is laid out.
     */
    @Override
    public void onResume() {
        super.onResume();
        requestPartnerFocus();
        requestPackageFocus();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Shows the feature rows of one package card, one ContentBanner per row.
     */
    public class FeatureAdapter extends RecyclerView.Adapter {
        List<ContentBanner> rows;

        /**
         * Keeps the caller's list reference, so getItemCount and binding read that list directly.
         */
        public FeatureAdapter(List rows) {
            this.rows = rows;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(hostActivity).inflate(R.layout.packages_feature_item, parent, false);
            v.setFocusable(false);
            return new FeatureViewHolder(v);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            FeatureViewHolder vh = (FeatureViewHolder) holder;
            ContentBanner itemRow = rows.get(position);
            String link = itemRow.link;
            String link1 = itemRow.imageUrl;
            // A row is shown only when its data type is "boolean" and its value is "true". Every
            // other row is collapsed to GONE but still occupies an adapter position.
            if (link.equalsIgnoreCase("boolean")) {
                if (link1.equalsIgnoreCase("true")) {
                    vh.name.setVisibility(View.VISIBLE);
                    vh.description.setVisibility(View.VISIBLE);
                    vh.checkIcon.setVisibility(View.VISIBLE);
                    vh.name.setText(rows.get(position).title);
                    vh.description.setText(rows.get(position).subtitle);
                } else {
                    vh.name.setVisibility(View.GONE);
                    vh.description.setVisibility(View.GONE);
                    vh.checkIcon.setVisibility(View.GONE);
                }
            } else {
                vh.name.setVisibility(View.GONE);
                vh.description.setVisibility(View.GONE);
                vh.checkIcon.setVisibility(View.GONE);
            }
            vh.description.setFocusable(false);
            vh.checkIcon.setFocusable(false);
            vh.name.setFocusable(false);
        }

        @Override
        public int getItemCount() {
            // A null row list counts as zero items instead of throwing.
            if (rows != null)
                return rows.size();
            else
                return 0;
        }

        /**
         * Holds the name, description and check icon of one feature row; all three are made
         * non-focusable so D-pad focus passes over them.
         */
        public final class FeatureViewHolder extends RecyclerView.ViewHolder {
            TextView name, description;
            ImageView checkIcon;

            FeatureViewHolder(View itemView) {
                super(itemView);
                itemView.setFocusable(false);
                name = (TextView) itemView.findViewById(R.id.feature_name);
                checkIcon = (ImageView) itemView.findViewById(R.id.feature_checked);
                description = (TextView) itemView.findViewById(R.id.feature_description);
            }
        }
    }

}
