/*
 * Shows a full-screen dialog where the user picks content partners and pay types from image cards,
 * then turns those picks into a filter. onCreateDialog builds the views and asks ApiUtils for the
 * filter groups, passing the Apply button and error views to PartnerFilterCallback.
 * applyFilterSelection marks items from a saved selection, hides undisplayed items and builds one
 * FilterAdapter per grid. The cards flip the isSelected flags on the objects inside filterList,
 * and Apply reads those same objects. Apply builds the query, stores it for a guest or sends it
 * through updateUserPreferences for a logged-in user, and then cancels the dialog, which runs
 * onDismiss.
 */
package com.evberen.ott.filter

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evberen.ott.api.ApiUtils
import com.evberen.ott.api.AppPreferences
import com.evberen.ott.api.GridSpacingDecoration
import com.evberen.ott.api.Logger2
import com.evberen.ott.api.NetworkUtils
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ottsdk.ContentFilterWithImage
import com.evberen.ottsdk.ContentFilterWithImage.Data
import com.evberen.ottsdk.ContentFilterWithImage.OtherPartner
import com.evberen.ottsdk.ContentFilterWithImage.SubscribedPartner
import com.evberen.scope.tvapp.R
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import java.util.ArrayList

class FilterDialogFragment : DialogFragment() {
    /**
     * Filter groups from the server. Groups are told apart by filterCode "partnerCode" or
     * "payType", and their item objects are shared with the adapters, so card clicks change this
     * list in place.
     */
    internal var filterList: List<ContentFilterWithImage>? = null
    /**
     * Adapter for the other-partners grid. Apply reads the other-partner selections only when this
     * is non-null.
     */
    internal var otherPartnerAdapter: FilterAdapter? = null
    /**
     * Adapter for the subscribed-partners grid. It is only created when a partner group has
     * subscribed partners, and Apply skips that pass while it is null.
     */
    internal var subscribedPartnerAdapter: FilterAdapter? = null
    internal var partnersRecycler: RecyclerView? = null
    internal var payTypeRecycler: RecyclerView? = null
    internal var subscribedRecycler: RecyclerView? = null
    internal var subscribedLayout: LinearLayout? = null
    internal var payTypeAdapter: FilterAdapter? = null
    internal var actionButton: AppCompatButton? = null
    /**
     * Set by Clear all, Select all and a card click. It decides whether binding
     * shows the stored flags or reapplies defaults.
     */
    internal var selectionChanged = false
    internal var progressBar: ProgressBar? = null
    /**
     * Set to true in applyFilterSelection when the partner group has subscribed partners. It
     * decides which grid gets the first focus and whether card clicks look at subscribed partners
     * when choosing the button label.
     */
    internal var hasSubscribedPartners = false
    internal var partnerTitle: AppCompatTextView? = null
    /**
     * Comma-joined codes of the chosen partners, for example "A,C". The other-partner pass on
     * Apply resets it before joining.
     */
    internal var partnerCodes = ""
    /**
     * Comma-joined pay type codes. It is reset on Apply only while payTypeAdapter exists.
     */
    internal var payTypeCodes: String? = ""
    /**
     * Codes of the partners that are not selected, joined with '$'. It is only built for a
     * logged-in user.
     */
    internal var unselectedPartnerCodes: String? = ""
    /**
     * The last query built by Apply, for example "partnerCode:A,C;payType:P1".
     */
    internal var filterQuery = ""

    /**
     * The Dialog returned here replaces the one made by super. Both buttons start disabled.
     * applyFilterSelection later enables the action button. Nothing in this class enables Apply,
     * which is passed to the callback.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)

        // Uses a full-screen theme with no action bar, so the filter covers the whole screen.
        val mDialog = Dialog(requireActivity(), android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen)
        mDialog.setContentView(R.layout.fragment_new_filter)

        payTypeRecycler = mDialog.findViewById<RecyclerView>(R.id.recyclerViewPayType)
        partnersRecycler = mDialog.findViewById<RecyclerView>(R.id.recyclerViewPartners)
        subscribedRecycler = mDialog.findViewById<RecyclerView>(R.id.recyclerViewSubscribedPartner)
        subscribedLayout = mDialog.findViewById<LinearLayout>(R.id.subscribedPartnerLayout)
        // Stays hidden until applyFilterSelection finds subscribed partners to show.
        subscribedLayout?.visibility = View.GONE
        val contentLayout: NestedScrollView = mDialog.findViewById(R.id.contentLayout)!!
        val errorLayout = mDialog.findViewById<RelativeLayout>(R.id.error_layout)!!
        errorLayout.visibility = View.GONE
        contentLayout.visibility = View.VISIBLE
        val errorTitle = mDialog.findViewById<TextView>(R.id.errortitle)!!
        actionButton = mDialog.findViewById<AppCompatButton>(R.id.btCancel)
        val applyButton: AppCompatButton = mDialog.findViewById(R.id.btApply)!!
        applyButton.isEnabled = false
        actionButton?.isEnabled = false
        progressBar = mDialog.findViewById<ProgressBar>(R.id.progressBar)
        partnerTitle = mDialog.findViewById<AppCompatTextView>(R.id.tvPartnertitle)

        // Six-column grids. The subscribed grid gets its layout manager later, in
        // applyFilterSelection, while these two get theirs now.
        val gridLayoutManager = GridLayoutManager(activity, 6)
        partnersRecycler?.layoutManager = gridLayoutManager

        partnersRecycler?.addItemDecoration(GridSpacingDecoration(6, 4, true))
        payTypeRecycler?.layoutManager = GridLayoutManager(activity, 6)
        payTypeRecycler?.addItemDecoration(GridSpacingDecoration(6, 4, true))
        subscribedRecycler?.addItemDecoration(GridSpacingDecoration(6, 4, true))

        // Shown while the filter list loads.
        progressBar!!.visibility = View.VISIBLE
        // The result arrives in PartnerFilterCallback, which is given the error and content
        // layouts, the Apply button and the error title.
        ApiUtils.getContentFiltersWithImage(activity, PartnerFilterCallback(this, errorLayout, contentLayout, applyButton, errorTitle))

        // Returning true consumes the key. Pressing up on Apply therefore does not move focus, and
        // every other key passes through.
        applyButton.setOnKeyListener(View.OnKeyListener { v, keyCode, event -> isDpadUp(v, keyCode) })

        // The action button consumes down presses the same way.
        actionButton?.setOnKeyListener(View.OnKeyListener { v, keyCode, event -> isDpadDown(v, keyCode) })

        // With no network, only a toast is shown and the dialog stays open.
        applyButton.setOnClickListener {
            if (NetworkUtils.isNetworkAvailable(activity)) {
                val appPrefrence = AppPreferences.getInstance(activity)
                val currentTime = System.currentTimeMillis()

                // Records when the filter was last applied, in milliseconds since the epoch.
                appPrefrence.editor.putLong(
                    "pref_key_filter_selected_time",
                    currentTime
                ).commit()

                // Joins the selected other partners in list order. The empty check keeps a leading
                // comma off the first code. For example, A selected, B not and C selected gives
                // "A,C".
                if (otherPartnerAdapter != null) {
                    partnerCodes = ""
                    for (contentFilterWithImage in filterList!!) {
                        if (contentFilterWithImage.filterCode == "partnerCode" && contentFilterWithImage.otherPartners.isNotEmpty()) {
                            for (i in 0..contentFilterWithImage.otherPartners.size - 1) {
                                if (partnerCodes.isEmpty()) {
                                    if (contentFilterWithImage.otherPartners[i].isSelected)
                                        partnerCodes = contentFilterWithImage.otherPartners[i].code
                                } else {
                                    if (contentFilterWithImage.otherPartners[i].isSelected)
                                        partnerCodes = partnerCodes + "," + contentFilterWithImage.otherPartners[i].code
                                }
                            }
                        }
                    }
                }

                // Appends selected subscribed partners after the other partners. For example,
                // "A,C" plus a selected S1 becomes "A,C,S1".
                if (subscribedPartnerAdapter != null) {
                    for (contentFilterWithImage in filterList!!) {
                        if (contentFilterWithImage.filterCode == "partnerCode" && contentFilterWithImage.subscribedPartners!!.isNotEmpty()) {
                            for (i in 0..contentFilterWithImage.subscribedPartners!!.size - 1) {
                                if (partnerCodes.isEmpty()) {
                                    if (contentFilterWithImage.subscribedPartners!![i].isSelected)
                                        partnerCodes = contentFilterWithImage.subscribedPartners!![i].code
                                } else {
                                    if (contentFilterWithImage.subscribedPartners!![i].isSelected)
                                        partnerCodes = partnerCodes + "," + contentFilterWithImage.subscribedPartners!![i].code
                                }
                            }
                        }
                    }
                }

                // nothing selected means every partner is applied
                var isAllPartnerSelected = false
                // An empty selection is treated as all partners. Every code, selected or not, is
                // joined, and the toast reports all filters. For example, unselected A and B give
                // "A,B".
                if (partnerCodes.isEmpty()) {
                    for (contentFilterWithImage in filterList!!) {
                        if (contentFilterWithImage.filterCode.equals("partnerCode")) {
                            for (x in 0..contentFilterWithImage.otherPartners.size - 1) {
                                if (partnerCodes.isEmpty())
                                    partnerCodes = contentFilterWithImage.otherPartners[x].code
                                else
                                    partnerCodes = partnerCodes + "," + contentFilterWithImage.otherPartners[x].code
                            }
                            if (contentFilterWithImage.subscribedPartners != null && contentFilterWithImage.subscribedPartners!!.size > 0) {
                                for (x in 0..contentFilterWithImage.subscribedPartners!!.size - 1) {
                                    if (partnerCodes.isEmpty())
                                        partnerCodes = contentFilterWithImage.subscribedPartners!![x].code
                                    else
                                        partnerCodes = partnerCodes + "," + contentFilterWithImage.subscribedPartners!![x].code
                                }
                            }

                            isAllPartnerSelected = true
                        }
                    }
                } else {
                    // Starts as true, and the first unselected partner in either list turns it
                    // false.
                    isAllPartnerSelected = true
                    for (contentFilterWithImage in filterList!!) {
                        if (contentFilterWithImage.filterCode.equals("partnerCode")) {
                            for (obj in contentFilterWithImage.otherPartners) {
                                if (!obj.isSelected) {
                                    isAllPartnerSelected = false
                                    break;
                                }
                            }
                            if (contentFilterWithImage.subscribedPartners != null && contentFilterWithImage.subscribedPartners!!.isNotEmpty()) {
                                for (obj in contentFilterWithImage.subscribedPartners!!) {
                                    if (!obj.isSelected) {
                                        isAllPartnerSelected = false
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // Pay types follow the same pattern as the partners: selected codes first, then
                // all codes when none is chosen.
                var isAllPayTypeSelected = false
                if (payTypeAdapter != null) {
                    payTypeCodes = ""
                    for (contentFilterWithImage in filterList!!) {
                        if (contentFilterWithImage.filterCode == "payType") {

                            for (i in 0..contentFilterWithImage.data.size - 1) {
                                if (payTypeCodes!!.isEmpty()) {
                                    if (contentFilterWithImage.data[i].isSelected)
                                        payTypeCodes = contentFilterWithImage.data[i].code
                                } else {
                                    if (contentFilterWithImage.data[i].isSelected)
                                        payTypeCodes = payTypeCodes + "," + contentFilterWithImage.data[i].code
                                }
                            }
                        }
                    }
                    // No pay type chosen, so every pay type code is used. For example, P1 and P2
                    // give "P1,P2", and the flag is set to true.
                    if (payTypeCodes!!.isEmpty()) {
                        for (contentFilterWithImage in filterList!!) {
                            if (contentFilterWithImage.filterCode.equals("payType")) {
                                for (x in 0..contentFilterWithImage.data.size - 1) {
                                    if (payTypeCodes!!.isEmpty())
                                        payTypeCodes = contentFilterWithImage.data[x].code
                                    else
                                        payTypeCodes = payTypeCodes + "," + contentFilterWithImage.data[x].code
                                }
                                isAllPayTypeSelected = true
                            }
                        }
                    } else {
                        // Starts as true, and any unselected pay type turns it false.
                        isAllPayTypeSelected = true
                        for (contentFilterWithImage in filterList!!) {
                            if (contentFilterWithImage.filterCode.equals("payType")) {
                                for (obj in contentFilterWithImage.data) {
                                    if (!obj.isSelected) {
                                        isAllPayTypeSelected = false
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }

                // query format: "partnerCode:<codes>;payType:<codes>"
                filterQuery = ""
                // filterQuery was just reset to empty, so this gives "partnerCode:" plus the
                // partner codes, and the pay type part is appended after a ';'. For example, "A,C"
                // and "P1" give "partnerCode:A,C;payType:P1".
                if (partnerCodes.isNotEmpty()) {
                    filterQuery = if (filterQuery.isEmpty())
                        "partnerCode:" + partnerCodes
                    else
                        "partnerCode:" + partnerCodes + ";payType:" + payTypeCodes

                    if (payTypeCodes!!.isNotEmpty()) {
                        filterQuery = if (filterQuery.isEmpty())
                            "payType:" + payTypeCodes
                        else
                            filterQuery + ";payType:" + payTypeCodes
                    }
                } else {
                    // With no partner codes, the query holds only the pay type part, for example
                    // "payType:P1".
                    if (payTypeCodes!!.isNotEmpty()) {
                        filterQuery = if (filterQuery.isEmpty())
                            "payType:" + payTypeCodes
                        else
                            filterQuery + ";payType:" + payTypeCodes;
                    }
                }
                // The all-applied message needs both the partner check and the pay type check to
                // be true. Any other mix shows the plain success message.
                if (isAllPayTypeSelected && isAllPartnerSelected)
                    Toast.makeText(context, getString(R.string.all_filter_applied), Toast.LENGTH_SHORT).show()
                else Toast.makeText(context, getString(R.string.filter_applied_successfully), Toast.LENGTH_SHORT).show()

                Logger2.debug("filterValue", filterQuery)

                // With no logged-in user, the query is kept only in local preferences.
                val profile = ApiUtils.getPreferenceManager(activity).loggedUser
                if (profile == null) {
                    val appPref = AppPreferences.getInstance(activity)
                    appPref.editor.putString("pref_key_filter_selected_content", filterQuery).commit()
                } else {
                    //call API
                    val appPrefrence = AppPreferences.getInstance(context)
                    // A logged-in user's filter is stored through the API instead, so the local
                    // guest query is cleared.
                    appPrefrence.editor.putString("pref_key_filter_selected_content", null).commit()
                    // the server stores the partners that are not selected, separated by '$'
                    if (otherPartnerAdapter != null) {
                        // Joins the partners that are not selected, using '$'. For example, A
                        // selected with B and C unselected gives "B$C".
                        unselectedPartnerCodes = ""
                        for (contentFilterWithImage in filterList!!) {
                            if (contentFilterWithImage.filterCode.equals("partnerCode")) {
                                for (obj in contentFilterWithImage.otherPartners) {
                                    if (unselectedPartnerCodes!!.isEmpty()) {
                                        if (!obj.isSelected)
                                            unselectedPartnerCodes = obj.code
                                    } else {
                                        if (!obj.isSelected)
                                            unselectedPartnerCodes = unselectedPartnerCodes + "$" + obj.code
                                    }
                                }
                            }
                        }
                    }

                    // Unselected subscribed partners are appended to the same '$' string after the
                    // other partners.
                    if (subscribedPartnerAdapter != null) {
                        for (contentFilterWithImage in filterList!!) {
                            if (contentFilterWithImage.filterCode.equals("partnerCode") && contentFilterWithImage.subscribedPartners!!.isNotEmpty()) {
                                for (obj in contentFilterWithImage.subscribedPartners!!) {
                                    if (unselectedPartnerCodes!!.isEmpty()) {
                                        if (!obj.isSelected)
                                            unselectedPartnerCodes = obj.code
                                    } else {
                                        if (!obj.isSelected)
                                            unselectedPartnerCodes = unselectedPartnerCodes + "$" + obj.code
                                    }
                                }
                            }
                        }
                    }
                    // The server gets the unselected partners but the chosen pay types. When no
                    // pay type was chosen, the pay type list holds all of them.
                    val partnerChannels = unselectedPartnerCodes
                    var monetizationPlans = payTypeCodes
                    val progressBar = progressBar!!
                    // Shown until ProgressCallback handles the update result.
                    progressBar.visibility = View.VISIBLE
                    // Pay types are sent '$'-separated like the partners. For example, "P1,P2"
                    // becomes "P1$P2", and a single code stays as it is.
                    if (monetizationPlans!!.contains(",")) {
                        monetizationPlans = monetizationPlans.replace(",", "$")
                    }
                    Logger2.debug("updateFilterPreferences", "$partnerChannels -- $monetizationPlans")
                    ApiUtils.updateUserPreferences(requireActivity(), partnerChannels, monetizationPlans,
                        ProgressCallback(this))

                    val appPref1 = AppPreferences.getInstance(activity)
                    // The same query is also saved under the EPG key for logged-in users.
                    appPref1.editor.putString("pref_key_filter_selected_content_epg", filterQuery).commit()
                }
                // The current screen reloads with the new filter before the dialog closes.
                if (activity is MainActivity) {
                    (activity as MainActivity).reloadCurrentFragment()
                }
                val appPref2 = AppPreferences.getInstance(activity)
                // The reload flag is written before the dialog is cancelled, so it is already set
                // when onDismiss runs.
                appPref2.editor.putBoolean("pref_key_filter_reload", true).commit()
                // Cancelling the dialog also runs onDismiss, so MainActivity gets
                // refreshBrowseFragment after reloadCurrentFragment and after the reload flag is
                // written.
                mDialog.cancel()
            } else {
                // The selection is kept, so the user can press Apply again once online.
                Toast.makeText(context, R.string.error_checkinternet, Toast.LENGTH_SHORT).show()
            }
        }
        // One button with three roles, chosen by comparing its current text to string resources:
        // Clear all, Select all, or close the dialog for any other label.
        actionButton?.setOnClickListener(View.OnClickListener {
            // This is set even when the button only closes the dialog.
            selectionChanged = true
            if (actionButton?.text.toString() == activity?.resources?.getString(R.string.clear_all)) {
                // Clears every flag in both partner lists and in the pay types. The cards only
                // change when the adapters are refreshed below.
                for (contentFilterWithImage in filterList!!) {
                    if (contentFilterWithImage.filterCode == "partnerCode") {
                        if (contentFilterWithImage.subscribedPartners != null && contentFilterWithImage.subscribedPartners!!.size > 0) {
                            for (x in 0..contentFilterWithImage.subscribedPartners!!.size - 1) {
                                contentFilterWithImage.subscribedPartners!!.get(x).setSelected(false)
                            }
                        }
                        for (x in 0..contentFilterWithImage.otherPartners.size - 1) {
                            contentFilterWithImage.otherPartners[x].setSelected(false)
                        }
                    } else if (contentFilterWithImage.filterCode == "payType") {
                        for (y in 0..contentFilterWithImage.data.size - 1) {
                            contentFilterWithImage.data[y].setSelected(false)
                        }
                    }
                }
                // After 300 ms, a Handler on this thread's looper rebinds all grids and flips the
                // label to Select all.
                val text = activity?.resources?.getString(R.string.select_all)
                val runnable = Runnable { refreshAdapters(text) }
                val handler = Handler()
                val delay: Long = 300
                handler.postDelayed(runnable, delay)

            } else if (actionButton?.text.toString() == activity?.resources?.getString(R.string.select_all)) {
                // Sets every partner and pay type flag, and then the label flips to Clear all
                // after the same 300 ms delay.
                for (contentFilterWithImage in filterList!!) {
                    if (contentFilterWithImage.filterCode == "partnerCode") {
                        if (contentFilterWithImage.subscribedPartners != null && contentFilterWithImage.subscribedPartners!!.size > 0) {
                            for (x in 0..contentFilterWithImage.subscribedPartners!!.size - 1) {
                                contentFilterWithImage.subscribedPartners!!.get(x).setSelected(true)
                            }
                        }
                        for (x in 0..contentFilterWithImage.otherPartners.size - 1) {
                            contentFilterWithImage.otherPartners[x].setSelected(true)
                        }
                    } else if (contentFilterWithImage.filterCode == "payType") {
                        for (y in 0..contentFilterWithImage.data.size - 1) {
                            contentFilterWithImage.data[y].setSelected(true)
                        }
                    }
                }
                val text = activity?.resources?.getString(R.string.clear_all)
                val runnable = Runnable { refreshAdapters(text) }
                val handler = Handler()
                val delay: Long = 300
                handler.postDelayed(runnable, delay)
            } else {
                // The button shows neither label, so it acts as cancel. Dismissing runs onDismiss.
                dismiss()
            }
        })

        return mDialog
    }

    /**
     * Rebinds the three grids so every card redraws from its item's flag, then sets the button
     * label. Adapters that were never built are skipped.
     */
    fun refreshAdapters(text: String?) {
        subscribedPartnerAdapter?.notifyDataSetChanged()
        otherPartnerAdapter?.notifyDataSetChanged()
        payTypeAdapter?.notifyDataSetChanged()
        actionButton?.text = text
    }

    /**
     * Runs after Apply's cancel as well as after any other close, so MainActivity always refreshes
     * its browse screen when the dialog goes away.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (activity is MainActivity)
            (activity as MainActivity).refreshBrowseFragment(true)
    }

    /**
     * A single adapter class serves the subscribed-partner, other-partner and pay-type grids.
     * Items may be SubscribedPartner, OtherPartner or Data, and are told apart with is-checks. The
     * items are the same objects held in filterList.
     */
    inner class FilterAdapter(partnerList: List<Any>,
                              hasPadding: Boolean,
                              hasClickListener: Boolean) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items: List<Any> = partnerList
        /**
         * Position of the last clicked card. It stays at -1 until a click happens.
         */
        var focusedPosition = -1
        var focusDrawable: Drawable? = null
        var defaultDrawable: Drawable? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.card_filter_image, parent, false)
            // Both drawables are loaded on every holder creation and kept on the adapter, and the
            // focus listener of every card uses them.
            focusDrawable = this@FilterDialogFragment.resources.getDrawable(R.drawable.card_bg_focused_state)
            defaultDrawable = this@FilterDialogFragment.resources.getDrawable(R.drawable.card_bg_default_state_filter)
            return FilterViewHolder(view)
        }


        /**
         * A selected card shows its title in white, shows the check mark and dims the icon. An
         * unselected card hides its title and check mark and removes the dim, but keeps its last
         * text color.
         */
        fun updateItemState(holder: FilterViewHolder, hasSelected: Boolean) {
            if (hasSelected) {
                holder.titleView.setTextColor(resources.getColor(R.color.white))
                holder.titleView.visibility = View.VISIBLE
                holder.checkMark.visibility = View.VISIBLE
                holder.iconView.setColorFilter(resources.getColor(R.color.half_transparent))
            } else {
                holder.titleView.visibility = View.INVISIBLE
                holder.iconView.clearColorFilter()
                holder.checkMark.visibility = View.GONE
            }
        }

        /**
         * The local isSelected is captured by this card's click and focus listeners, so those
         * listeners track the state that was shown at bind time and then changed by clicks.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val holder = holder as FilterViewHolder
            val item: Any? = items[position]
            var img = ""
            var title = ""
            var isSelected = false
            var isDefaultSelected = false
            // Resets a recycled card before the type-specific fields are read.
            holder.titleView.visibility = View.INVISIBLE
            holder.checkMark.visibility = View.GONE
            if (item is SubscribedPartner) {
                img = item.imageUrl
                title = item.name
                isSelected = item.isSelected
                isDefaultSelected = item.defaultSelection
            } else if (item is Data) {
                img = item.imageUrl
                title = item.name
                isSelected = item.isSelected
                isDefaultSelected = item.defaultSelection
            } else if (item is OtherPartner) {
                img = item.imageUrl
                title = item.name
                isSelected = item.isSelected
                isDefaultSelected = item.defaultSelection
            }

            // The image path goes through the SDK media manager. The default filter icon is shown
            // while loading and on error.
            val request = Glide.with(activity!!)
                .load(ApiUtils.getSdk(activity).mediaManager.getImageAbsolutePath(img))
                .error(R.drawable.ic_filter_default)
                .placeholder(R.drawable.ic_filter_default)
            // cross-fade of 300 ms when the image is shown
            val transitionOptions = DrawableTransitionOptions()
            val crossFadeFactory = com.bumptech.glide.request.transition.DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build()
            java.util.Objects.requireNonNull(crossFadeFactory, "Argument must not be null")
            transitionOptions.transition(crossFadeFactory)
            request.transition(transitionOptions).into(holder.iconView)


            holder.titleView.text = title
            // There are three ways a card state is chosen. With a saved guest query, the card
            // shows the item's own flag. With no saved query and no user change yet, it shows
            // defaultSelection and also writes that value into the item's flag. After a change, it
            // shows the item's flag. For example, an item with defaultSelection true and
            // isSelected false is drawn selected and becomes selected.
            val selected = AppPreferences.getInstance(context).preferences.getString("pref_key_filter_selected_content", "")
            if (selected!!.isNotEmpty()) {
                updateItemState(holder, isSelected)
            } else {
                if (!selectionChanged) {
                    if (isDefaultSelected) {
                        updateItemState(holder, true)
                        if (item is OtherPartner)
                            item.setSelected(isDefaultSelected)
                        else if (item is SubscribedPartner)
                            item.setSelected(isDefaultSelected)
                        else
                            (item as Data).setSelected(isDefaultSelected)
                        isSelected = isDefaultSelected
                    } else {
                        updateItemState(holder, isDefaultSelected)

                        if (item is OtherPartner)
                            item.setSelected(isDefaultSelected)
                        else if (item is SubscribedPartner)
                            item.setSelected(isDefaultSelected)
                        else
                            (item as Data).setSelected(isDefaultSelected)
                        isSelected = isDefaultSelected

                    }
                } else {
                    updateItemState(holder, isSelected)
                }
            }

            // Toggles the card. A selected card loses its check mark and dim, but keeps its title
            // in the subtitle color because it has focus. An unselected card is drawn as selected.
            // Then the item's flag is flipped and the local isSelected is taken from it.
            holder.iconView.setOnClickListener {
                selectionChanged = true

                if (isSelected) {
                    holder.checkMark.visibility = View.GONE
                    holder.iconView.clearColorFilter()
                    holder.titleView.setTextColor(resources.getColor(R.color.landing_subtitle_color))
                    holder.titleView.visibility = View.VISIBLE
                    isSelected = !isSelected
                } else
                    updateItemState(holder, !isSelected)

                // Looks the item up again by the bound position, then flips its flag. Apply later
                // reads that flag.
                val item = items[position]
                if (item is OtherPartner) {
                    item.setSelected(!item.isSelected)
                    isSelected = item.isSelected
                } else if (item is SubscribedPartner) {
                    item.setSelected(!item.isSelected)
                    isSelected = item.isSelected
                } else {
                    (item as Data).setSelected(!item.isSelected())
                    isSelected = item.isSelected()
                }

                focusedPosition = position

                // Works out the button label after each click. Any selected partner or pay type
                // gives Clear all, and none at all gives Select all. Subscribed partners are
                // checked only when hasSubscribedPartners is true.
                var isActionButtonEnabled = false
                for (contentFilterWithImage in filterList!!) {
                    if (contentFilterWithImage.filterCode == "partnerCode") {
                        for (x in 0..contentFilterWithImage.otherPartners.size - 1) {
                            if (contentFilterWithImage.otherPartners[x].isSelected) {
                                isActionButtonEnabled = true
                                break
                            }
                        }
                        if (!isActionButtonEnabled) {
                            if (hasSubscribedPartners) {
                                for (x in 0..contentFilterWithImage.subscribedPartners!!.size - 1) {
                                    if (contentFilterWithImage.subscribedPartners!!.get(x).isSelected) {
                                        isActionButtonEnabled = true
                                        break
                                    }
                                }
                            }
                        }
                    } else if (contentFilterWithImage.filterCode == "payType") {
                        for (x in 0..contentFilterWithImage.data.size - 1) {
                            if (contentFilterWithImage.data[x].isSelected) {
                                isActionButtonEnabled = true
                                break
                            }
                        }
                    }
                }
                if (isActionButtonEnabled) {
                    actionButton?.text = activity?.resources?.getString(R.string.clear_all)
                } else {
                    actionButton?.text = activity?.resources?.getString(R.string.select_all)
                }
            }


            // Focus scales the card up to 105% over 250 ms and swaps in the focus background.
            // Unselected cards show their title only while focused, and selected cards keep theirs
            // visible.
            holder.iconView.onFocusChangeListener = View.OnFocusChangeListener { view, b ->
                if (b) {
                    holder.itemView.animate().scaleX(1.05f).scaleY(1.05f).setDuration(250)
                    holder.focusOverlay.background = focusDrawable

                    if (!isSelected) {
                        holder.titleView.setTextColor(resources.getColor(R.color.landing_subtitle_color))
                        holder.titleView.visibility = View.VISIBLE
                    }
                } else {
                    holder.itemView.animate().scaleX(1.0f).scaleY(1.0f).setDuration(250)
                    holder.focusOverlay.background = defaultDrawable

                    if (!isSelected) {
                        holder.titleView.visibility = View.INVISIBLE
                    }
                }
            }
            // Give focus back to the card that was clicked last
            if (focusedPosition == position && !selectionChanged) holder!!.mainLayout.requestFocus()
        }

        override fun getItemCount(): Int {
            return items.size
        }

        /**
         * Looks up the card_filter_image views once per holder. A missing id throws at the !!
         * during creation.
         */
        inner class FilterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            lateinit var titleView: TextView
            lateinit var mainLayout: RelativeLayout
            lateinit var iconView: AppCompatImageView
            val checkMark: AppCompatImageView
            lateinit var focusOverlay: FrameLayout

            init {
                titleView = itemView.findViewById(R.id.partner_title)!!
                mainLayout = itemView.findViewById(R.id.main_layout)!!
                iconView = itemView.findViewById(R.id.partner_icon)!!
                checkMark = itemView.findViewById(R.id.check_mark)!!
                focusOverlay = itemView.findViewById(R.id.focus_overlay)!!
            }
        }
    }


    /**
     * getChildAt(0) is null until the grid has laid out its children, so nothing is focused then.
     * That is why applyFilterSelection posts this call with a delay.
     */
    fun requestInitialFocus() {
        if (hasSubscribedPartners) {
            subscribedRecycler?.getChildAt(0)?.requestFocus()
        } else {
            partnersRecycler?.getChildAt(0)?.requestFocus()
        }
    }


    /**
     * True only for up, so the listener consumes only that key.
     */
    fun isDpadUp(v: View, keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_DPAD_UP
    }

    fun isDpadDown(v: View, keyCode: Int): Boolean {
        return keyCode == KeyEvent.KEYCODE_DPAD_DOWN
    }

    /**
     * filterSelectedData is expected as "<filterCode>:<codes>", and checkForDefaultSelect picks
     * the group. Index 0 is handled as the partner group and 1 as the pay type group. Every call
     * rebuilds the adapters for all groups. The action button is hidden unless at least one group
     * supports multi-selection.
     */
    fun applyFilterSelection(filterSelectedData: String, checkForDefaultSelect: Int) {
        val contentFilterList = filterList!!
        var isMultiSelectionSupported = false
        for (contentFilterWithImage in contentFilterList) {
            if (contentFilterWithImage.isMultiSelectionSupported) {
                isMultiSelectionSupported = true
                break
            }
        }
        if (isMultiSelectionSupported.not()) {
            actionButton!!.visibility = View.GONE
        } else {
            actionButton!!.isEnabled = true
            actionButton!!.visibility = View.VISIBLE
        }

        if (filterSelectedData.isNotEmpty()) {
            actionButton?.text = activity?.resources?.getString(R.string.clear_all)
            // saved selection looks like "<filterCode>:<code>,<code>,..."
            val split: Array<String> = filterSelectedData.split(":".toRegex()).toTypedArray()
            val filterValue = split[1]
            val split1: Array<String> = filterValue.split(",".toRegex()).toTypedArray()

            // Each saved code is looked up in the other partners first and marked at the first
            // match. Codes with no match are collected for the subscribed partners.
            if (checkForDefaultSelect == 0) {
                val otherPartnerList = ArrayList<String>()
                for (x in split1.indices) {
                    var isContain = false
                    for (y in 0..contentFilterList[checkForDefaultSelect].otherPartners.size - 1) {
                        if (contentFilterList[checkForDefaultSelect].otherPartners[y].code == split1[x]) {
                            Logger2.debug("filterValue", "${contentFilterList[checkForDefaultSelect].otherPartners[y].code} ${y}")
                            contentFilterList[checkForDefaultSelect].otherPartners[y].setSelected(true)
                            isContain = true
                            break
                        }
                    }
                    if (!isContain) {
                        otherPartnerList.add(split1[x])
                    }
                }
                // codes not found among the other partners may belong to subscribed partners
                if (otherPartnerList.size > 0 && contentFilterList[checkForDefaultSelect].subscribedPartners != null && contentFilterList[checkForDefaultSelect].subscribedPartners!!.size > 0) {
                    // After a removal, the index is decremented and then incremented, so the next
                    // code slides into the same slot and is not skipped. For example, [S1, X] with
                    // S1 subscribed removes S1 and then checks X at index 0. An X that matches
                    // nothing is left unmarked.
                    var indexCount = 0
                    while (indexCount < otherPartnerList.size) {

                        for (i in 0..contentFilterList[checkForDefaultSelect].subscribedPartners!!.size - 1) {
                            if (contentFilterList[checkForDefaultSelect].subscribedPartners!![i].code == otherPartnerList[indexCount]) {
                                contentFilterList[checkForDefaultSelect].subscribedPartners!![i].setSelected(true)
                                otherPartnerList.removeAt(indexCount)
                                indexCount -= 1
                                break
                            }
                        }
                        indexCount += 1
                    }
                }
            } else if (checkForDefaultSelect == 1) {
                // Marks each pay type whose code appears in the saved list. Unknown codes are
                // ignored.
                for (i in split1.indices) {
                    for (x in 0..contentFilterList[checkForDefaultSelect].data.size - 1) {
                        if (contentFilterList[checkForDefaultSelect].data[x].code == split1[i]) {
                            Logger2.debug("filterValue", "${contentFilterList[checkForDefaultSelect].data[x].code} ${x}")
                            contentFilterList[checkForDefaultSelect].data[x].setSelected(true)
                            break
                        }
                    }
                }
            }

        } else {
            // With no saved data, the label comes from the partner defaults: Clear all if any
            // other or subscribed partner is selected by default. For index 1, the flag stays
            // false, so the label is Select all.
            var isAnyPartnerSelected = false

            if (checkForDefaultSelect == 0) {
                for (x in 0..contentFilterList[checkForDefaultSelect].otherPartners.size - 1) {
                    if (contentFilterList[checkForDefaultSelect].otherPartners[x].defaultSelection) {
                        isAnyPartnerSelected = true
                        break
                    }
                }
                if (!isAnyPartnerSelected && contentFilterList[checkForDefaultSelect].subscribedPartners != null && contentFilterList[checkForDefaultSelect].subscribedPartners!!.size > 0) {
                    for (x in 0..contentFilterList[checkForDefaultSelect].subscribedPartners!!.size - 1) {
                        if (contentFilterList[checkForDefaultSelect].subscribedPartners!![x].defaultSelection) {
                            isAnyPartnerSelected = true
                            break
                        }
                    }
                }
            }

            if (isAnyPartnerSelected) {
                actionButton?.text = activity?.resources?.getString(R.string.clear_all)
            } else {
                actionButton?.text = activity?.resources?.getString(R.string.select_all)
            }
        }

        // Items whose display flag is false are removed from the shared lists before the adapters
        // are built. After that, the grids and Apply see only displayed items.
        for (contentFilterWithImage in contentFilterList) {
            if (contentFilterWithImage.filterCode == "partnerCode") {
                if (contentFilterWithImage.subscribedPartners != null && contentFilterWithImage.subscribedPartners!!.size > 0) {
                    hasSubscribedPartners = true
                    contentFilterWithImage.subscribedPartners!!.removeAll { !it.display }
                    // The subscribed grid gets its own six-column layout manager here, and its
                    // section is made visible.
                    subscribedRecycler?.layoutManager = GridLayoutManager(activity, 6)
                    subscribedPartnerAdapter = FilterAdapter(contentFilterWithImage.subscribedPartners!!, false, true)
                    subscribedRecycler?.adapter = subscribedPartnerAdapter
                    subscribedLayout?.visibility = View.VISIBLE
                }
                if (contentFilterWithImage.otherPartners != null && contentFilterWithImage.otherPartners.size > 0) {
                    contentFilterWithImage.otherPartners.removeAll { !it.display }
                    otherPartnerAdapter = FilterAdapter(contentFilterWithImage.otherPartners, false, false)
                    partnersRecycler?.adapter = otherPartnerAdapter
                }
                // Focus is requested 100 ms later so the grids have had time to lay out their
                // first card.
                val focusTask = Runnable { requestInitialFocus() }
                val timeHandler = Handler()
                timeHandler.postDelayed(focusTask, 100)

            } else if (contentFilterWithImage.filterCode == "payType") {
                // The pay type grid shows only displayed items, and its adapter is replaced on
                // every call.
                contentFilterWithImage.data.removeAll { !it.display }
                payTypeAdapter = FilterAdapter(contentFilterWithImage.data, false, true)
                payTypeRecycler?.adapter = payTypeAdapter
            }
        }
    }
}
