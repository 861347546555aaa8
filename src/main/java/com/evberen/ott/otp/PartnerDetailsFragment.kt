/*
 * Shows a partner content details screen. onCreateView inflates the layout, binds the views into
 * fields, turns on the progress indicator and asks ApiUtils.getPageContent for a fixed page path,
 * handing the result to ContentPageLoadCallback with this fragment. Action buttons are added
 * through addActionButton, and each one carries its title, target and network into
 * handleButtonClick. That method chooses a sign-in, subscription, episode-list or partner
 * deep-link route from the button title. openPartnerApp needs the networks field assigned first,
 * because reading the lateinit field earlier throws.
 */
package com.evberen.ott.otp

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import com.evberen.ott.analytics.PlanAction
import com.evberen.ott.analytics.ScreenType
import com.evberen.ott.api.Analytics as AnalyticsTracker
import com.evberen.ott.api.ApiUtils
import com.evberen.ott.api.FeatureFlags
import com.evberen.ott.api.NavigationUtils
import com.evberen.ottsdk.enums.Device
import com.evberen.ottsdk.model.Content
import com.evberen.ottsdk.model.Networks
import com.evberen.ottsdk.model.PartnerList
import com.evberen.scope.tvapp.R
import com.bumptech.glide.RequestManager
import com.google.firebase.crashlytics.FirebaseCrashlytics

class PartnerDetailsFragment : BaseContentFragment<Any?>() {

    var partnerLogo: ImageView? = null
    var contentImage: ImageView? = null
    var liveChannelLogo: ImageView? = null
    var channelLogo: ImageView? = null
    var liveContentLogo: ImageView? = null
    var title: TextView? = null
    var subTitle: TextView? = null
    var description: TextView? = null
    var castCrewDescription: TextView? = null
    var castCrewTitle: TextView? = null
    var detailsLayout: LinearLayout? = null
    var channelLogoLayout: LinearLayoutCompat? = null
    var imageManager: RequestManager? = null
    var selectedIndex = 0
    var isLoaded = false
    var gradientImage: ImageView? = null
    /**
     * This class reads it in openPartnerApp but does not assign it; reading it before it has been
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var networks: Networks
    /**
     * Both deep-link paths pass this prefix to NavigationUtils.openExternalApp. deepLinkSection is
     * used only by action-button clicks, while openPartnerApp passes the content type in that
     * position.
     */
    var deepLinkPrefix: String? = null
    var deepLinkSection: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            val mParam1 = requireArguments().getString("param1")
            val mParam2 = requireArguments().getString("param2")
        }
    }


    override fun loadData() {

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_partner_details, container, false)
        bindEmptyViews(view);


        partnerLogo = view.findViewById(R.id.iVPartnerLogo)
        gradientImage = view.findViewById(R.id.iVGradient)

        liveContentLogo = view.findViewById(R.id.iVLiveContentLogo)
        liveChannelLogo = view.findViewById(R.id.iVLiveChannelLogo)

        title = view.findViewById(R.id.tv_title)
        subTitle = view.findViewById(R.id.tv_sub_title)

        val ratingLayout =
            view.findViewById<LinearLayout>(R.id.rating_main_layout)

        // imdb rating
        val imdbLayout: LinearLayout? = view.findViewById(R.id.details_imdbLayout)
        val imdb_title: AppCompatTextView? = view.findViewById(R.id.imdb_title)
        val imdbVotesTitle: AppCompatTextView? = view.findViewById(R.id.imdbVotesTitle)

        // user average rating
        val userAvgRatingLayout: LinearLayout? = view.findViewById(R.id.user_avg_rating_layout)
        val avg_rating: AppCompatTextView? = view.findViewById(R.id.avg_rating)
        val avgRatingVotesTitle: AppCompatTextView? = view.findViewById(R.id.avg_rating_votes_title)
        val separator: AppCompatTextView? = view.findViewById(R.id.separator)

        description = view.findViewById(R.id.tv_desc)
        castCrewDescription = view.findViewById(R.id.tv_cast_crew_desc)
        contentImage = view.findViewById(R.id.iVContentImage)
        castCrewTitle = view.findViewById(R.id.tv_cast_crew_title)
        detailsLayout = view.findViewById(R.id.relative_layout_div_1)
        channelLogoLayout = view.findViewById(R.id.LLChannelLogo)

        // Turned on before the request, so it shows while the page content loads.
        setProgressVisible(true)

        FirebaseCrashlytics.getInstance().log("PartnerDetailsFragment > requestSectionMetadata > getPageContent")
        // The request starts on every view creation, so recreating the view fetches the page
        // again; the result goes to ContentPageLoadCallback, which gets this fragment.
        ApiUtils.getPageContent(
            requireActivity(),
            "episode/0-1-manual-3ivibnpjqkug",
            NavigationUtils.getSelectedContentFilter(activity),
            ContentPageLoadCallback(this)
        )


        return view
    }

    /**
     * Creates one call-to-action button and inserts it into mainLayout. The id serves as both the
     * view id and the insertion index, so buttons must be added in order 0, 1, 2 and so on,
     * because an index beyond the layout's child count makes addView throw. The button with id 0
     * requests focus.
     */
    fun addActionButton(
        title: String, target: String, id: Int,
        params: LinearLayout.LayoutParams,
        drawable: Int,
        context: androidx.appcompat.view.ContextThemeWrapper, network: Networks?,
        mainLayout: LinearLayout,
        targetPathData: String
    ) {
        val actionButton = AppCompatButton(context, null)
        actionButton.setText(title)
        actionButton.setBackgroundResource(drawable)
        actionButton.setLayoutParams(params)
        // getDimension returns pixels, so the size is applied with COMPLEX_UNIT_PX to avoid
        // scaling it a second time; activity!! throws if the fragment is detached.
        actionButton.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            activity!!.getResources()
                .getDimension(R.dimen.cta_button_text_size)
        )

        actionButton.setId(id)
        actionButton.isAllCaps = false
        // The target is also stored as the view tag.
        actionButton.setTag(target)
        if (id == 0) actionButton.requestFocus()
        // The click passes this fragment and the captured title, target, network and path, so the
        // route is decided from the title when the click happens.
        actionButton.setOnClickListener {
            handleButtonClick(title, this, target, network, targetPathData, it)
        }
        mainLayout.addView(actionButton, id)
    }


    private fun handleButtonClick(
        title: String,
        fragment: PartnerDetailsFragment,
        target: String,
        network: Networks?,
        targetPathData: String,
        it: View
    ) {
        // Titles are matched in this order: "Sign In" ignoring case, "Subscribe" exactly, any
        // title containing "Episodes", and only then the network deep link. For example, a
        // "Subscribe" button that also has a network never reaches the deep link.
        if (title.equals("Sign In", ignoreCase = true)) {
            AnalyticsTracker.getInstance().sendOverlayClick(
                fragment.activity,
                fragment.resources.getString(R.string.sign_in), null, null
            )
            NavigationUtils.navigateToSignIn(fragment.activity, "Details Page")
        } else if (title == "Subscribe") {
            AnalyticsTracker.getInstance().sendOverlayClick(
                fragment.activity,
                fragment.resources
                    .getString(R.string.subscribe_to_watch), null, null
            )
            // On other device types a Subscribe click only records the overlay click and opens
            // nothing.
            if (FeatureFlags.deviceType == Device.ANDROIDTV) {
                val optionalArguments = HashMap<String, String>()
                optionalArguments["dialog_key_action_partner_proceed"] = fragment.activity!!.resources
                    .getString(R.string.action_proceed)
                optionalArguments["nav_from_path"] = "Details Page"
                // The main fragment is refreshed before the package screen is opened.
                NavigationUtils.refreshMainFragment(fragment.activity)
                NavigationUtils.openPackageScreen(
                    fragment.activity, ScreenType.PACKAGE,
                    ScreenType.SECTION_SCREEN,
                    PlanAction.SUBSCRIBE_PLAN,
                    118, PartnerList(), "Details Page"
                )
            }
        } else if (title.contains("Episodes")) {
            // The button's target is the page to open, and the title is passed along with it.
            NavigationUtils.performPageNavigation(
                fragment.activity,
                "details", target, ScreenType.SECTION_SCREEN,
                "Details Page", "", title, null
            )
        } else if (network != null) {
            // A network without deep linking makes the click do nothing. Otherwise, the network's
            // app package, its id converted to Int, and targetPathData go to openExternalApp.
            val isDeepLinkingRequired: Boolean = network.isDeepLinking
            if (isDeepLinkingRequired) {
                NavigationUtils.openExternalApp(
                    fragment.context, fragment.deepLinkPrefix,
                    fragment.deepLinkSection, network.appPackage, network.id.toInt(), targetPathData
                )
            }
        }
    }

    // Opens the partner app for the element's target when the partner supports deep linking.
    fun openPartnerApp(contentType: String?, elements: Content.Elements) {
        val isDeepLinking: Boolean = networks.getIsDeepLinking()
        if (isDeepLinking) {
            NavigationUtils.openExternalApp(
                context, deepLinkPrefix,
                contentType, networks.getAppPackage(), networks.getId().toInt(), elements.target
            )
        }
    }

    // A deep-link button click: the clicked view is not needed to open the partner app.
    fun handleDeepLinkClick(contentType: String?, elements: Content.Elements, view: View) = openPartnerApp(contentType, elements)

    /**
     * Requires onCreateView to have run and detailsLayout to hold at least one child; otherwise
     * detailsLayout!! or the null first child throws.
     */
    fun focusFirstChild() {
        detailsLayout!!.getChildAt(0).requestFocus()
    }


}
