/*
 * Shows the countries held by the SDK preference manager as a vertical list; a click saves the
 * country's code and name to app preferences and goes back. The lifecycle order matters. onAttach
 * fetches the preference manager, and onCreateView fills countries and keeps the inflated view in
 * rootView. onActivityCreated then finds the list inside rootView and attaches the adapter, which
 * reads countries directly. onResume and loadData move focus to the list.
 */
package com.evberen.ott.otp

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evberen.ott.api.ApiUtils
import com.evberen.ott.api.AppConstants
import com.evberen.ott.api.AppPreferences
import com.evberen.ott.api.Logger2
import com.evberen.ottsdk.managers.Preferences.PreferenceManager
import com.evberen.ottsdk.model.Country
import com.evberen.scope.tvapp.R
import com.bumptech.glide.Glide
import java.util.ArrayList

class CountryCodeSelectionFragment() : BaseContentFragment<Any>() {

    var recyclerView: RecyclerView? = null
    var preferenceManager: PreferenceManager? = null
    var layoutManager: LinearLayoutManager? = null
    var rootView: View? = null
    /**
     * Filled in onCreateView and emptied in onDestroy. The adapter reads it live, so it must be
     * non-null before the list first asks for its size.
     */
    var countries: ArrayList<Country>? = null

    inner class CountryAdapter() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            // Throws if countries is still null; this does not happen in normal order, because
            // onCreateView fills it before onActivityCreated attaches the adapter.
            return countries!!.size
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val itemHolder = holder as CountryViewHolder
            val country = countries!![position]
            Glide.with(activity!!)
                .load(country.getIconUrl())
                .into(itemHolder.flagIcon)
            itemHolder.nameText.text = country.getName()
            // Shows the dialling code after a plus sign, for example isdCode 44 as "+44".
            itemHolder.codeText.text = "+" + country.getIsdCode()

            // Uses the position captured at bind time. Saves the country's code (not the dialling
            // code shown) and its name in two synchronous commits, then leaves through the back
            // action.
            itemHolder.itemView.setOnClickListener {
                Logger2.debug("CountryCodeSelectionFragment", "Clicked")
                AppPreferences.getInstance(context).editor
                    .putString(
                        "pref_key_country_code",
                        countries?.get(position)
                            ?.getCode()
                    )
                    .commit()
                AppPreferences.getInstance(context).editor
                    .putString(
                        "pref_key_country_name",
                        countries?.get(position)
                            ?.getName()
                    )
                    .commit()
                requireActivity().onBackPressed()
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): RecyclerView.ViewHolder {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.country_code_item,
                    parent,
                    false)
            return CountryViewHolder(view)
        }

        inner class CountryViewHolder(view: View) : RecyclerView.ViewHolder(view) {

            var flagIcon: AppCompatImageView
            var nameText: AppCompatTextView
            var codeText: AppCompatTextView

            init {
                flagIcon = view.findViewById(R.id.countryFlagIcon)!!
                nameText = view.findViewById(R.id.countryName)!!
                codeText = view.findViewById(R.id.countryCode)!!
            }
        }
    }
    override fun loadData() {
        if (recyclerView != null) {
            recyclerView!!.requestFocus()
        }
    }

    /**
     * Runs after onCreateView, so rootView is set. If the layout has no list with that id, no
     * adapter is attached.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        recyclerView = rootView?.findViewById(R.id.countryCodeRecyclerView)
        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
        if (recyclerView != null) {
            recyclerView!!.layoutManager = layoutManager
        }
        if (recyclerView != null) {
            recyclerView!!.setAdapter(CountryAdapter())
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppPreferences.getInstance(activity)
        preferenceManager = ApiUtils.getPreferenceManager(activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        var arguments: Bundle? = arguments
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_country_code_selection,
            container,
            false)

        bindEmptyViews(view)
        setProgressVisible(true)

        rootView = view
        // Fetched again here in case onAttach got none; without a manager the list stays empty.
        if (preferenceManager == null) {
            preferenceManager = ApiUtils.getPreferenceManager(activity)
        }
        // A fresh list is made each time the view is created, so recreating the view does not
        // duplicate countries.
        countries = ArrayList()
        if (preferenceManager != null) {
            countries?.addAll(preferenceManager!!.getCountriesList())
        }
        setProgressVisible(false)

        return view
    }

    /**
     * Clearing leaves any adapter still attached reporting zero items.
     */
    override fun onDestroy() {
        if (countries != null) {
            countries?.clear()
        }
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // Marks the country picker as shown whenever this screen resumes, and nothing in this class
        // sets it back.
        AppConstants.countryPickerShown = true
        if (recyclerView != null) {
            recyclerView!!.requestFocus()
        }
    }

}
