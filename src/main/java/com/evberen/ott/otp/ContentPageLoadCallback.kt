/*
 * Turns a loaded ContentPage into the partner details screen held by PartnerDetailsFragment.
 * onSuccess clears the fragment's detailsLayout and picks a background from the page's content
 * type. It then walks each pane, data row and element to fill the header, subtitle, description,
 * cast, logos and action buttons. Nearly all state lives on the fragment: isLoaded, networks,
 * selectedIndex and the deep-link fields are written here, then read later in this same loop and
 * by the fragment's button and click methods. Both callbacks end by hiding the fragment's progress
 * indicator.
 */
package com.evberen.ott.otp

import android.os.Handler
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatButton
import com.evberen.ott.api.ApiUtils
import com.evberen.ott.api.Logger2
import com.evberen.ott.api.NavigationUtils
import com.evberen.ottsdk.model.ContentPage
import com.evberen.ottsdk.model.Error
import com.evberen.ottsdk.model.Networks
import com.evberen.ottsdk.model.PageData
import com.evberen.scope.tvapp.R
import androidx.appcompat.view.ContextThemeWrapper
import com.bumptech.glide.Glide

/**
 * Keeps no state of its own; every value it derives is written onto the fragment it was built
 * with.
 */
class ContentPageLoadCallback(val fragment: PartnerDetailsFragment) : ApiUtils.ApiCallback {

    /**
     * Expects response to be a ContentPage; the cast throws for any other type and for null. Needs
     * the fragment attached, because activity and the layout fields are dereferenced with !!,
     * which throws NullPointerException when they are null.
     */
    override fun onSuccess(response: Any?) {
        val pages: ContentPage = response as ContentPage
        val pageInfo = pages.pageInfo

        // Clears earlier views first, so a second response replaces the action buttons rather than
        // adding to them. onFailure does not clear, so after a failed reload the old views stay.
        fragment.detailsLayout!!.removeAllViews()

        // The Glide manager follows the activity's lifecycle and is reused by every image load
        // below.
        fragment.imageManager = Glide.with(fragment.activity!!)

        val pageDataList: List<PageData> = pages.pageData
        // Stays empty unless the page attributes supply a value; it is only passed on to the
        // resume button's click handler.
        var clevertapContentType = ""
        // Reset before each parse so an earlier channel page cannot leave it true for a later
        // page. It becomes true only when contentType equals "channel" exactly, with case counted.
        // It then selects the channel background, the first-image target and the channellogo
        // image.
        fragment.isLoaded = false
        if (pageInfo.attributes != null) {

            if (pageInfo.attributes.contentType != null && pageInfo.attributes.contentType.equals(
                    "channel"
                )
            ) {
                fragment.isLoaded = true
            } else if (pageInfo.attributes.contentType != null && pageInfo.attributes
                    .contentType.equals("tvshowepisode")
            ) {
            }

            // A missing value leaves clevertapContentType as the empty string.
            if (pageInfo.attributes.clevertapContentType != null) {
                clevertapContentType = pageInfo.attributes.clevertapContentType
            }
        }

        // A channel page gets ic_failed_page_bg behind the gradient view. Every other page gets
        // the partner-details gradient, including a page with no attributes.
        if (fragment.isLoaded) {
            fragment.gradientImage!!.background = fragment.resources.getDrawable(R.drawable.ic_failed_page_bg)
        } else {
            fragment.gradientImage!!.background =
                fragment.resources.getDrawable(R.drawable.ic_partner_details_gradient)
        }

        // Panes whose paneType is not "content" (in any case) are skipped entirely. The index i
        // matters only for pane 0.
        for (i in pageDataList.indices) {
            val pageData = pageDataList[i]
            when {
                "content".equals(pageData.paneType, ignoreCase = true) -> {

                    // Only the first pane supplies the hero image: a channel page shows it in
                    // liveContentLogo, any other page in liveChannelLogo. If pane 0 is not a
                    // content pane, no background image is loaded at all.
                    if (i == 0) {
                        if (fragment.isLoaded) {
                            // The image view is optional on the fragment; without it, neither the
                            // logo nor the gradient view is made visible.
                            if (fragment.liveContentLogo != null) {

                                fragment.imageManager!!.load(
                                    ApiUtils.createSdkInstance(fragment.activity)!!.mediaManager.getImageAbsolutePath(
                                        pageData.content.backgroundImage
                                    )
                                ).into(
                                    fragment.liveContentLogo!!
                                )
                                fragment.liveContentLogo!!.visibility = View.VISIBLE
                                if (fragment.gradientImage != null) {
                                    fragment.gradientImage!!.visibility = View.VISIBLE
                                }
                            }
                        } else {
                            if (fragment.liveChannelLogo != null) {
                                fragment.imageManager!!.load(
                                    ApiUtils.createSdkInstance(fragment.activity)!!.mediaManager.getImageAbsolutePath(
                                        pageData.content.backgroundImage
                                    )
                                ).into(
                                    fragment.liveChannelLogo!!
                                )
                                fragment.liveChannelLogo!!.visibility = View.VISIBLE
                                if (fragment.gradientImage != null) {
                                    fragment.gradientImage!!.visibility = View.VISIBLE
                                }
                            }
                        }
                        // Logs the absolute path resolved for the same background image, for
                        // debugging only.
                        val mediaManager = ApiUtils.createSdkInstance(fragment.activity)!!.mediaManager!!
                        Logger2.debug(
                            "TAG", "Details Image" + mediaManager
                                .getImageAbsolutePath(
                                    pageData.content.backgroundImage
                                )
                        )
                    }

                    // Each row is handled by its rowDataType: "content" rows fill text and images,
                    // "button" rows add action buttons, and other row types are ignored. Rows run
                    // in feed order, so a deeplink_info text row must come before the button rows
                    // for those buttons to receive the network it selects.
                    val dataRows = pageData.content.dataRows.size
                    for (j in 0 until dataRows) {
                        val dataRow = pageData.content.dataRows[j]
                        if ("content".equals(dataRow.rowDataType, ignoreCase = true)) {
                            val elements = dataRow.elements.size
                            for (k in 0 until elements) {
                                val elementItem = dataRow.elements[k]
                                // elementType is compared with case counted, while the text
                                // subtypes below ignore case. A "text" element with an unknown
                                // subtype sets nothing.
                                if (elementItem.elementType.equals("text")) {
                                    if (elementItem.elementSubtype.equals("title", ignoreCase = true)
                                    ) {
                                        if (fragment.headerTitle != null) {
                                            fragment.headerTitle!!.text = elementItem.getData()
                                            fragment.headerTitle!!.visibility = View.VISIBLE
                                        }
                                    }
                                    if (elementItem.elementSubtype.equals("subtitle", ignoreCase = true)
                                    ) {
                                        if (!fragment.isLoaded) {
                                            if (fragment.subTitle != null) {
                                                fragment.subTitle!!.text = elementItem.getData()
                                                fragment.subTitle!!.visibility = View.VISIBLE
                                            }
                                        } else {
                                            if (fragment.subTitle != null) {
                                                fragment.subTitle!!.text = elementItem.getData()
                                                fragment.subTitle!!.visibility = View.VISIBLE
                                            }
                                        }
                                    }
                                    if (elementItem.elementSubtype.equals("description", ignoreCase = true)
                                    ) {
                                        if (fragment.description != null) {
                                            fragment.description!!.text = elementItem.getData()
                                            fragment.description!!.visibility = View.VISIBLE
                                        }
                                    }
                                    // Parses the deep-link payload into a list of networks and
                                    // uses only the first entry. Its network id becomes
                                    // selectedIndex, and its content code and content type become
                                    // deepLinkPrefix and deepLinkSection. With an empty list, all
                                    // of these keep their earlier values.
                                    if (elementItem.elementSubtype.equals("deeplink_info", ignoreCase = true)
                                    ) {
                                        val deeplinkInfo = elementItem.getData()
                                        val networks = NavigationUtils.parseNetworkInfoList(deeplinkInfo)
                                        if (!networks.isEmpty()) {
                                            fragment.selectedIndex =
                                                networks[0].getNetworkId().toInt()
                                            fragment.deepLinkPrefix =
                                                networks[0].getDeeplinkInfo()
                                                    .getContentCode()
                                            fragment.deepLinkSection =
                                                networks[0].getDeeplinkInfo()
                                                    .getContentType()
                                            // The Networks entry found for the selected id
                                            // replaces fragment.networks, and every button built
                                            // later in this response receives it.
                                            val network: Networks =
                                                NavigationUtils.getNetworkById(
                                                    fragment.activity,
                                                    fragment.selectedIndex
                                                )
                                            fragment.networks = network
                                        }
                                        // The partner logo is drawn from fragment.networks whether
                                        // or not this element just set it. So with an empty
                                        // network list, it shows the icon of whatever network was
                                        // selected before.
                                        if (fragment.partnerLogo != null) {
                                            fragment.imageManager!!.load(
                                                ApiUtils.createSdkInstance(fragment.activity)
                                                    !!.mediaManager!!.getImageAbsolutePath(
                                                    fragment.networks.getIconUrl()
                                                )
                                            ).into(fragment.partnerLogo!!)
                                            fragment.partnerLogo!!.visibility = View.VISIBLE
                                        }
                                    }
                                    // Cast text fills castCrewDescription and reveals both the
                                    // cast title and the description; nothing is shown if the
                                    // description view is missing.
                                    if (elementItem.elementSubtype.equals("cast", ignoreCase = true)
                                    ) {
                                        if (fragment.castCrewDescription != null) {
                                            fragment.castCrewDescription!!.text = elementItem.getData()
                                            if (fragment.castCrewTitle != null) {
                                                fragment.castCrewTitle!!.visibility = View.VISIBLE
                                            }
                                            if (fragment.castCrewDescription != null) {
                                                fragment.castCrewDescription!!.visibility = View.VISIBLE
                                            }
                                        }
                                    }
                                } else if (fragment.isLoaded && elementItem.elementType.equals("image")) {
                                    // Images are read only on channel pages (isLoaded is true) and
                                    // only for the exact subtype "channellogo", case counted. Its
                                    // container channelLogoLayout is dereferenced with !!, so it
                                    // must exist whenever channelLogo does.
                                    if (elementItem.elementSubtype.equals("channellogo")
                                    ) {
                                        if (fragment.channelLogo != null) {
                                            fragment.imageManager!!.load(
                                                ApiUtils.createSdkInstance(fragment.activity)
                                                    !!.mediaManager!!.getImageAbsolutePath(
                                                    elementItem.getData()
                                                )
                                            )
                                                .into(fragment.channelLogo!!)
                                            fragment.channelLogoLayout!!.visibility =
                                                View.VISIBLE
                                        }
                                    }
                                }
                            }
                        }
                        // Button rows build one action button per recognised subtype and insert
                        // each into detailsLayout at btnIndex. The index starts at -1 and is
                        // raised before each insert, so the first button lands at 0. For elements
                        // watchnow, subscribe, resume the positions are 0, 1, 2, and unknown
                        // subtypes take no slot. btnIndex restarts for every button row, so a
                        // later button row inserts its buttons ahead of the earlier ones.
                        if ("button".equals(dataRow.rowDataType, ignoreCase = true)) {
                            val storeIconSize = dataRow.elements.size
                            var btnIndex = -1
                            for (s in 0 until storeIconSize) {
                                val elementItem = dataRow.elements[s]
                                // Only elements of type "button" are considered. The sizes, layout
                                // params and themed context below are recomputed for each such
                                // element.
                                if (elementItem.elementType.equals("button")) {

                                    // The feed text becomes the button label; each subtype below
                                    // falls back to its own default label when the text is empty.
                                    var elementData = elementItem.getData()
                                    // Sizes come from dimension resources. Most buttons take the
                                    // small width; browse_episodes takes the medium width. All
                                    // share one height and one right-hand spacing.
                                    val resources = fragment.activity!!.resources
                                    val buttonWidth = resources.getDimension(R.dimen.action_button_width_small)
                                        .toInt()
                                    val buttonWidthVodStartOver =
                                        resources.getDimension(R.dimen.action_button_width_medium)
                                            .toInt()
                                    val buttonWidthVod =
                                        resources.getDimension(R.dimen.action_button_width_large).toInt()
                                    val buttonHeight = resources.getDimension(R.dimen.action_button_height)
                                        .toInt()
                                    val buttonMarginRight = resources.getDimension(R.dimen.action_button_spacing)
                                        .toInt()
                                    val buttonLp =
                                        LinearLayout.LayoutParams(buttonWidth, buttonHeight)
                                    buttonLp.setMargins(0, 0, buttonMarginRight, 0)
                                    val buttonLpStartOver = LinearLayout.LayoutParams(
                                        buttonWidthVodStartOver,
                                        buttonHeight
                                    )
                                    buttonLpStartOver.setMargins(0, 0, buttonMarginRight, 0)
                                    LinearLayout.LayoutParams(buttonWidthVod, buttonHeight)
                                        .setMargins(0, 0, buttonMarginRight, 0)
                                    // Every button is created with the action-button style through
                                    // this themed context.
                                    val actionBtnStyle =
                                        ContextThemeWrapper(
                                            fragment.activity,
                                            R.style.style_action_button
                                        )
                                    // Button subtypes are compared with case counted. watchnow
                                    // goes through the fragment's addActionButton, which receives
                                    // the label, target, insert position, layout params,
                                    // background, style, current network and container.
                                    if (elementItem.elementSubtype.equals("watchnow")) {
                                        btnIndex = btnIndex + 1

                                        if (elementData.isEmpty()) {
                                            elementData = "Watch Now"
                                        }

                                        val target = elementItem.target

                                        fragment.addActionButton(
                                            elementData,
                                            target,
                                            btnIndex,
                                            buttonLp,
                                            R.drawable.bg_tv_action_button_background, actionBtnStyle, fragment.networks, fragment.detailsLayout!!, ""
                                        )
                                    }
                                    // Builds the same Watch Now button as watchnow.
                                    if (elementItem
                                            .elementSubtype.equals("watch_now")
                                    ) {
                                        btnIndex = btnIndex + 1

                                        if (elementData.isEmpty()) {
                                            elementData = "Watch Now"
                                        }

                                        val target = elementItem.target

                                        fragment.addActionButton(
                                            elementData,
                                            target,
                                            btnIndex,
                                            buttonLp,
                                            R.drawable.bg_tv_action_button_background, actionBtnStyle, fragment.networks, fragment.detailsLayout!!, ""
                                        )
                                    }
                                    // Also builds the same Watch Now button as watchnow.
                                    if (elementItem
                                            .elementSubtype.equals("watch")
                                    ) {
                                        btnIndex = btnIndex + 1

                                        if (elementData.isEmpty()) {
                                            elementData = "Watch Now"
                                        }

                                        val target = elementItem.target

                                        fragment.addActionButton(
                                            elementData,
                                            target,
                                            btnIndex,
                                            buttonLp,
                                            R.drawable.bg_tv_action_button_background, actionBtnStyle, fragment.networks, fragment.detailsLayout!!, ""
                                        )
                                    }
                                    // Gets the default label "Sign In"; apart from that it is
                                    // built exactly like the watch buttons, with the small width.
                                    if (elementItem
                                            .elementSubtype.equals("signin")
                                    ) {
                                        btnIndex = btnIndex + 1

                                        if (elementData.isEmpty()) {
                                            elementData = "Sign In"
                                        }

                                        val target = elementItem.target

                                        fragment.addActionButton(
                                            elementData,
                                            target,
                                            btnIndex,
                                            buttonLp,
                                            R.drawable.bg_tv_action_button_background, actionBtnStyle, fragment.networks, fragment.detailsLayout!!, ""
                                        )
                                    }
                                    // Gets the default label "Subscribe", with the same
                                    // small-width layout as the other buttons.
                                    if (elementItem
                                            .elementSubtype.equals("subscribe")
                                    ) {
                                        btnIndex = btnIndex + 1

                                        if (elementData.isEmpty()) {
                                            elementData = "Subscribe"
                                        }

                                        val target = elementItem.target

                                        fragment.addActionButton(
                                            elementData,
                                            target,
                                            btnIndex,
                                            buttonLp,
                                            R.drawable.bg_tv_action_button_background, actionBtnStyle, fragment.networks, fragment.detailsLayout!!, ""
                                        )
                                    }
                                    // Resume is the one button built here rather than through
                                    // addActionButton. An empty label becomes "Resume", and a
                                    // label containing ":" is replaced by the element's target
                                    // string.
                                    if (elementItem
                                            .elementSubtype.equals("resume")
                                    ) {
                                        btnIndex = btnIndex + 1
                                        if (elementData.isEmpty()) {
                                            elementData = "Resume"
                                        }
                                        if (elementData.equals("", ignoreCase = true)) {
                                            elementData = resources.getString(R.string.resume)
                                        } else if (elementData.contains(":")) {
                                            elementData = elementItem.target
                                        }

                                        // The layout holding the resume button is built here in code.
                                        var resumeLayout: RelativeLayout? = RelativeLayout(fragment.activity)
                                        // The button fills its RelativeLayout wrapper, and the
                                        // wrapper takes the small-button size and spacing of
                                        // buttonLp.
                                        val resumeButton = AppCompatButton(actionBtnStyle)
                                        resumeButton.id = R.id.resumeButton
                                        resumeButton.text = elementData
                                        resumeButton.setBackgroundResource(R.drawable.bg_tv_action_button_background)
                                        resumeLayout!!.addView(
                                            resumeButton,
                                            RelativeLayout.LayoutParams(
                                                RelativeLayout.LayoutParams.MATCH_PARENT,
                                                RelativeLayout.LayoutParams.MATCH_PARENT
                                            )
                                        )
                                        resumeLayout.layoutParams = buttonLp
                                        // Finds the button again by its id inside the wrapper; it
                                        // is the only child, so this is the button created above.
                                        val actionButton =
                                            resumeLayout!!.findViewById<View>(R.id.resumeButton) as AppCompatButton

                                        // The target is stored as the view's tag. A click calls
                                        // handleDeepLinkClick with the page's
                                        // clevertapContentType, this element and the clicked view.
                                        actionButton.tag = elementItem.target
                                        actionButton.setOnClickListener { view ->
                                            fragment.handleDeepLinkClick(
                                                clevertapContentType,
                                                elementItem,
                                                view
                                            )
                                        }
                                        // Inserted at btnIndex like the other buttons, so it keeps
                                        // its position in the feed order.
                                        fragment.detailsLayout!!.addView(resumeLayout, btnIndex)
                                    }
                                    // Gets the default label "Watch Live", with the small width.
                                    if (elementItem
                                            .elementSubtype.equals("watchlive")
                                    ) {
                                        btnIndex = btnIndex + 1

                                        if (elementData.isEmpty()) {
                                            elementData = "Watch Live"
                                        }

                                        val target = elementItem.target

                                        fragment.addActionButton(
                                            elementData,
                                            target,
                                            btnIndex,
                                            buttonLp,
                                            R.drawable.bg_tv_action_button_background, actionBtnStyle, fragment.networks, fragment.detailsLayout!!, ""
                                        )
                                    }
                                    // browse_episodes is the only button that uses the
                                    // medium-width buttonLpStartOver.
                                    if (elementItem
                                            .elementSubtype.equals("browse_episodes")
                                    ) {
                                        btnIndex = btnIndex + 1

                                        if (elementData.isEmpty()) {
                                            elementData = "Browse Episodes"
                                        }

                                        val target = elementItem.target

                                        fragment.addActionButton(
                                            elementData, target, btnIndex, buttonLpStartOver,
                                            R.drawable.bg_tv_action_button_background, actionBtnStyle, fragment.networks, fragment.detailsLayout!!, ""
                                        )
                                    }
                                    // startover uses the small width of buttonLp, not the medium
                                    // start-over params.
                                    if (elementItem.elementSubtype.equals("startover")
                                    ) {
                                        btnIndex = btnIndex + 1

                                        if (elementData.isEmpty()) {
                                            elementData = "Start Over"
                                        }

                                        val target = elementItem.target

                                        fragment.addActionButton(
                                            elementData, target, btnIndex, buttonLp,
                                            R.drawable.bg_tv_action_button_background, actionBtnStyle, fragment.networks, fragment.detailsLayout!!, ""
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // The no-argument Handler binds to the calling thread's Looper, so this callback must run
        // on a thread that has one, such as the main thread. focusFirstChild runs 300 ms later,
        // after the progress indicator below has been hidden.
        Handler().postDelayed({
            fragment.focusFirstChild()
        }, 300)

        fragment.setProgressVisible(false)
    }
    /**
     * On failure, only the progress indicator is hidden. detailsLayout and the fragment fields
     * keep whatever the last successful load set.
     */
    override fun onFailure(error: Error) {
        fragment.setProgressVisible(false)
    }
}
