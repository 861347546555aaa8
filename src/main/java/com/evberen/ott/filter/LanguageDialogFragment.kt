/*
 * Shows a full-screen dialog where the user picks content languages from a three-column grid and
 * saves them. onCreateDialog builds the dialog, and after a one-second delay populateLanguages
 * seeds a list of selected codes from the stored user or the stored preference string. It hands
 * that same list to LanguageAdapter and wires both buttons, so adapter toggles and button clicks
 * all edit one shared list. The right button sends the joined codes through the user manager,
 * whose callbacks (LanguageUpdateCallback, then LanguageSaveCallback) refresh the user and close
 * the dialog. Dismissal refetches user info and asks MainActivity to refresh.
 */
package com.evberen.ott.filter

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evberen.ott.analytics.DialogType
import com.evberen.ott.api.Analytics as AnalyticsTracker
import com.evberen.ott.api.ApiUtils
import com.evberen.ott.api.AppConstants
import com.evberen.ott.api.Logger2
import com.evberen.ott.api.NavigationUtils
import com.evberen.ott.api.NetworkUtils
import com.evberen.ott.ui.activity.MainActivity
import com.evberen.ottsdk.OttSDK
import com.evberen.ottsdk.model.user.ContentLanguage
import com.evberen.scope.tvapp.R

class LanguageDialogFragment : DialogFragment() {
    /**
     * Tag used for debug logging here and in LanguageSaveCallback.
     */
    val logTag = LanguageDialogFragment::class.java.simpleName
    /**
     * Both buttons are looked up only inside populateLanguages, so they stay null until the
     * delayed population runs; every use with !! depends on that having happened.
     */
    var leftButton: Button? = null
    var rightButton: Button? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        super.onCreateDialog(savedInstanceState)
        // Refresh the user's stored language preferences
        ApiUtils.getUserInfo(activity, LanguagePrefCallback(this, false))
        // Throws if the fragment has no activity, since the dialog needs it as its context.
        val activity = activity!!
        val languageDialog: Dialog = Dialog(activity, R.style.style_custom_dialog_full_screen_with_animation)
        languageDialog.setContentView(R.layout.fragment_language)
        val sdk = ApiUtils.getSdk(activity)
        languageDialog.findViewById<RelativeLayout>(R.id.rl_main_layout)!!.visibility = View.VISIBLE
        val languageRecyclerView = languageDialog.findViewById<RecyclerView>(R.id.languageRecyclerView)!!
        languageRecyclerView.setLayoutManager(GridLayoutManager(activity, 3))
        val progressBar = languageDialog.findViewById<ProgressBar>(R.id.progressBar)!!
        progressBar.setVisibility(View.VISIBLE)
        // Fills the grid one second later while the spinner stays visible; the user-info request
        // above is not awaited, so whether its refreshed preferences are read here depends on
        // timing.
        Handler().postDelayed({
            populateLanguages(languageRecyclerView, this@LanguageDialogFragment, languageDialog, sdk, progressBar)
        }, 1000)
        return languageDialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Refetches the user with dismissing set, so a successful response also reloads
        // MainActivity's current fragment, in addition to the browse refresh below.
        ApiUtils.getUserInfo(activity, LanguagePrefCallback(this, true))
        if (activity is MainActivity) (activity as MainActivity?)!!.refreshBrowseFragment(true)
        super.onDismiss(dialog)
    }

    /**
     * Grid adapter that shows each language with an icon reflecting whether its code is in
     * selectedCodes. It keeps the list it is given, so toggles here change the same list that
     * populateLanguages reads when saving.
     */
    inner class LanguageAdapter(languageArrayList: MutableList<ContentLanguage?>,
                                selectedLanguages: MutableList<String>,
                                allSelected: Boolean) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

        /**
         * Drawable for an unselected item; activeIconRes marks a selected one.
         */
        private var selectedIconRes: Int = R.drawable.ic_item_selected_normal
        private var activeIconRes: Int = R.drawable.ic_item_selected_active
        private var languages: MutableList<ContentLanguage?> = languageArrayList
        private var selectedCodes: MutableList<String> = selectedLanguages
        var allSelected = allSelected

        /**
         * Expands the all-selected state into explicit codes once. For example, with languages en,
         * hi and ta and an empty selection, the list becomes [en, hi, ta]; the flag is then
         * cleared, so binding relies on the list alone.
         */
        init {
            if (this.allSelected) {
                for (language in languages) {
                    val code = language!!.code
                    if (!selectedCodes.contains(code)) selectedCodes.add(code)
                }
                this.allSelected = false
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.card_language, parent, false)
            // Items take focus, including in touch mode, so each card can be reached by key
            // navigation.
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            return LanguageViewHolder(view)
        }

        override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
            val language = languages[position]
            holder.titleView.text = language!!.name
            // The code is kept in the title's tag, and toggleLanguageSelection reads it back from
            // there, so rebinding a recycled holder also retargets its click.
            holder.titleView.tag = language!!.code
            if (selectedCodes.contains(language!!.code)) holder.iconView.setBackgroundResource(activeIconRes) else holder.iconView.setBackgroundResource(selectedIconRes)
            // With no saved preference every language starts out selected
            if (allSelected) {
                holder.iconView.setBackgroundResource(activeIconRes)
                // Every code is added once when the adapter is built and allSelected is then
                // turned off, so this only adds a code that is still missing.
                if (!selectedCodes.contains(language!!.code)) selectedCodes.add(language!!.code)
            }
        }

        override fun getItemCount(): Int {
            return languages.size
        }

        inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            var titleView: TextView = itemView.findViewById(R.id.language_title)!!
            var iconView: AppCompatImageView = itemView.findViewById(R.id.icon_selection)!!

            init {
                itemView.setOnClickListener { v: View? -> toggleLanguageSelection() }
            }

            /**
             * Flips this item's code in the shared list and updates its icon, then sets the left
             * button label from the list size: an empty list shows select all, otherwise clear
             * all. The left button handler reads that label to choose its action.
             */
            fun toggleLanguageSelection() {
                val selectedId = titleView.tag as String
                if (selectedCodes.contains(selectedId)) {
                    selectedCodes.remove(selectedId)
                    iconView.setBackgroundResource(selectedIconRes)
                } else {
                    selectedCodes.add(selectedId)
                    iconView.setBackgroundResource(activeIconRes)
                }
                if (selectedCodes.size < 1) leftButton!!.text = resources.getString(R.string.select_all) else leftButton!!.text = resources.getString(R.string.clear_all)
            }
        }
    }

    companion object {
        private fun populateLanguages(languageRecyclerView: RecyclerView,
                                      fragment: LanguageDialogFragment,
                                      languageDialog: Dialog,
                                      sdk: OttSDK,
                                      progressBar: ProgressBar) {
            languageRecyclerView.setHasFixedSize(true)
            fragment.leftButton = languageDialog.findViewById(R.id.action_left)
            fragment.rightButton = languageDialog.findViewById(R.id.action_right)

            //retrieve preferred languages
            val selectedCodes: MutableList<String> = ArrayList()
            // Codes come from the logged user's languages when a user is stored, or else from the
            // stored multi-language preference. Both are comma-separated; empty pieces and any
            // "all" entry are dropped, so "en,,hi" gives [en, hi] and "all" gives an empty list.
            val ottUser = sdk.preferenceManager.loggedUser
            if (ottUser != null) {
                val preferredLanguages = ottUser.languages
                Logger2.debug(fragment.logTag, "preferredLanguages :: $preferredLanguages")
                if (!preferredLanguages.isNullOrEmpty()) {
                    for (selectedCode in preferredLanguages.split(",".toRegex())) {
                        if (!selectedCode.isEmpty() && !selectedCode.equals("all", ignoreCase = true)) selectedCodes.add(selectedCode)
                    }
                }
            } else {
                val prefLanguages = sdk.preferenceManager.preferedMultiLanguages
                if (!prefLanguages.isNullOrEmpty()) {
                    for (selectedCode in prefLanguages.split(",".toRegex())) {
                        if (!selectedCode.isEmpty() && !selectedCode.equals("all", ignoreCase = true)) selectedCodes.add(selectedCode)
                    }
                }
            }
            // An empty result, including a stored "all", means no preference, so the adapter
            // starts with every language selected.
            val allSelected = selectedCodes.size == 0

            //Fetch languages list
            val contentLanguages = sdk.applicationManager.contentLanguages
            var adapter: LanguageAdapter? = null
            // A null list shows an error toast. An empty one just hides the spinner without
            // creating an adapter, which leaves the grid empty.
            if (contentLanguages != null) {
                if (contentLanguages.size > 0) {
                    adapter = fragment.LanguageAdapter(contentLanguages.toMutableList(), selectedCodes, allSelected)
                    languageRecyclerView.adapter = adapter
                    Handler().postDelayed({ requestRightButtonFocus(fragment) }, 300)
                }
                progressBar.visibility = View.GONE
            } else {
                progressBar.visibility = View.GONE
                Toast.makeText(fragment.activity, "Something went wrong!", Toast.LENGTH_SHORT).show()
            }

            //Click listener
            val clickListener = View.OnClickListener {
                // One listener serves both buttons and branches on the view id.
                when (it.id) {
                    R.id.action_left -> {
                        // The button's current label decides the mode. If it reads select all,
                        // every content language code is added and the label becomes clear all;
                        // otherwise the list is emptied, the adapter flag is cleared and the label
                        // goes back to select all.
                        if (fragment.leftButton!!.text!!.toString().equals(fragment.activity!!.resources.getString(R.string.select_all), ignoreCase = true)) {
                            fragment.leftButton!!.text = fragment.activity!!.resources.getString(R.string.clear_all)
                            for (language in contentLanguages) {
                                selectedCodes.add(language.code)
                            }
                            adapter?.notifyDataSetChanged()
                        } else {
                            selectedCodes.clear()
                            adapter?.allSelected = false
                            adapter?.notifyDataSetChanged()

                            fragment.leftButton!!.text = fragment.resources.getString(R.string.select_all)
                        }
                    }
                    R.id.action_right -> {
                        if (NetworkUtils.isNetworkAvailable(fragment.activity!!)) {
                            if (!NetworkUtils.isNetworkAvailable(fragment.activity!!)) {
                                showNoInternetToast(fragment)
                            } else if (selectedCodes.size > 0) {
                                AppConstants.selectedIndex = 0
                                var selectedLanguages = ""
                                for (selectedLanguage in selectedCodes) {
                                    selectedLanguages = selectedLanguages + selectedLanguage + ","
                                }
                                selectedLanguages = selectedLanguages.substring(0, selectedLanguages.length - 1)
                                // LanguageUpdateCallback receives the result. On success it
                                // refetches the user and closes the dialog; on failure it hides
                                // the spinner and shows an error.
                                sdk.userManager.updateUserPreferences(selectedLanguages,
                                        LanguageUpdateCallback(fragment, languageDialog, progressBar))
                                if (NetworkUtils.isNetworkAvailable(fragment.activity!!)) {
                                    // With no logged user, the choice is also saved to the local
                                    // multi-language preference and the dialog closes at once,
                                    // while the update request above is still pending.
                                    if (sdk.preferenceManager.loggedUser == null) {
                                        sdk.preferenceManager.setPreferedMultiLanguages(selectedLanguages)
                                        if (fragment.activity is MainActivity) (fragment.activity as MainActivity?)!!.reloadCurrentFragment()
                                        languageDialog.cancel()
                                    }
                                    // The spinner is shown here whether or not the dialog was just
                                    // cancelled.
                                    progressBar.visibility = View.VISIBLE
                                } else {
                                    showNoInternetToast(fragment)
                                }
                            } else {
                                // An empty selection is not saved; the user instead gets a failure
                                // popup asking them to pick a language.
                                if (NetworkUtils.isNetworkAvailable(fragment.activity!!)) {
                                    val map: MutableMap<String?, Any?> = HashMap<String?, Any?>()
                                    val messageStr = fragment.activity!!.getString(R.string.error_please_select_any_language)
                                    map["dialog_key_message"] = messageStr
                                    NavigationUtils.showDialog(fragment.activity, DialogType.DIALOG_FAILURE_POPUP, HashMap(map), null, null)
                                } else {
                                    showNoInternetToast(fragment)
                                }
                            }
                        } else {
                            showNoInternetToast(fragment)
                        }
                    }
                }
            }
            // Listeners are attached after the adapter branch, so the buttons respond even when
            // the language list was null or empty.
            fragment.leftButton!!.setOnClickListener(clickListener)
            fragment.rightButton!!.setOnClickListener(clickListener)
        }

        /**
         * Called from the delayed post in populateLanguages, after the buttons have been looked
         * up.
         */
        fun requestRightButtonFocus(fragment: LanguageDialogFragment) {
            fragment.rightButton!!.requestFocus()
        }

        fun showNoInternetToast(fragment: LanguageDialogFragment) {
            Toast.makeText(fragment.activity, fragment.getString(R.string.error_checkinternet), Toast.LENGTH_SHORT).show()
        }

        /**
         * Sends the logged user's language string to analytics as the Language_Preferences profile
         * field. Nothing is sent without a logged user or when its languages are null.
         */
        fun trackLanguagePreferences(fragment: LanguageDialogFragment) {
            val preferenceManager = ApiUtils.getSdk(fragment.activity).preferenceManager
            val ottUser = preferenceManager.loggedUser
            val preferredLanguages = ottUser?.languages
            if (ottUser != null && preferredLanguages != null) {
                val languagePref = HashMap<String, Any>()
                languagePref["Language_Preferences"] = preferredLanguages
                AnalyticsTracker.getInstance().pushProfileMap(fragment.activity, languagePref)
            }
        }
    }
}
