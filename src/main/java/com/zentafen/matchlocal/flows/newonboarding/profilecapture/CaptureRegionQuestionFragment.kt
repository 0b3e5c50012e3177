/*
 * Runs one onboarding page that asks for the user's home region through a search field with a
 * suggestion dropdown. Each text change is sent to the shared OnboardingViewModel, and search
 * results return through a LiveData observer that turns them into labelled RegionOption entries.
 * Picking an entry sets selectedRegion, which enables the save button. Saving validates the text
 * and then sends the region code under "hometownCityCode". newInstance must supply the user
 * argument, and injection in onAttach must run before onCreate reads viewModelFactory.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import butterknife.BindView
import butterknife.OnClick
import com.zentafen.android.networklib.model.CurrentUser
import com.zentafen.android.networklib.model.region.RegionSearchResult
import com.zentafen.android.networklib.model.response.SurveyResult
import com.zentafen.matchlocal.flows.education.OnboardingViewModel
import com.zentafen.matchlocal.flows.editprofile.SuggestionAdapter
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseProfileCaptureFragment
import com.zentafen.matchlocal.logging.Logger
import com.zentafen.matchlocal.cache.OnboardingCache
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.matchlocal.util.Dimens
import com.zentafen.matchlocal.util.MotionEventUtils
import com.zentafen.swipe.R
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject

class CaptureRegionQuestionFragment : BaseProfileCaptureFragment() {
    private val logTag = CaptureRegionQuestionFragment::class.java.simpleName
    /**
     * Obtained in onCreate from the activity's ViewModelProvider, so it is shared with anything
     * else in the same activity that asks for OnboardingViewModel.
     */
    private lateinit var editProfileViewModel: OnboardingViewModel
    /**
     * Filled by AndroidSupportInjection.inject in onAttach, which runs before onCreate uses it.
     */
    @Inject lateinit var viewModelFactory: ViewModelProvider.Factory

    @BindView(R.id.capture_region_save) lateinit var mSaveButton: Button
    @BindView(R.id.capture_region_error) lateinit var mRegionError: TextView

    /**
     * Read from the "ENCRYPTED_USER" argument in onCreate; the !! there makes a missing argument
     * throw.
     */
    private lateinit var encryptedUserID: String
    /**
     * Profile field name sent to updateSelfProfile together with the chosen region code.
     */
    private val cityCodeKey: String = "hometownCityCode"
    /**
     * Null means no suggestion is picked. A dropdown click sets it; emptying the field or editing
     * the text away from the picked name clears it.
     */
    private var selectedRegion: RegionOption? = null

    /**
     * toString returns the display label, so anything that renders an option as plain text shows
     * the region name; regionCode is the value that is saved.
     */
    class RegionOption(val regionName: String, val regionCode: Int) {
        override fun toString(): String {
            return regionName
        }
    }

    @OnClick(R.id.capture_region_skip_onboarding)
    fun onSkipViewClicked() {
        skipQuestion()
    }

    /**
     * The continue event is tracked before validation, so it is logged even when submitAnswer then
     * rejects the input.
     */
    @OnClick(R.id.capture_region_save)
    fun onSaveAndContinue() {
        trackContinueEvent()
        submitAnswer()
    }

    /**
     * Shows the floating label and animates the field's translationY to 6dp over 500 ms;
     * animateLabelDown hides the label and animates it back to 0.
     */
    fun animateLabelUp(view: EditText) {
        val label: TextView = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.label) as TextView
        label.visibility = View.VISIBLE
        val translation = ObjectAnimator.ofFloat(view, "translationY", Dimens.dpToPx(6f))
        translation.duration = 500
        translation.start()
    }

    fun animateLabelDown(view: EditText) {
        val label: TextView = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.label) as TextView
        label.visibility = View.INVISIBLE
        val translation = ObjectAnimator.ofFloat(view, "translationY", Dimens.dpToPx(0f))
        translation.duration = 500
        translation.start()
    }

    /**
     * Saves and advances only when validation passes. An empty field passes, so with no text
     * saveRegion sends a null code and the flow still moves on.
     */
    override fun submitAnswer() {
        if (validateInput()) {
            saveRegion()
            proceedToNext()
        }
    }

    // Typed text is only accepted once a suggestion has been picked
    fun validateInput(): Boolean {
        var passed = true
        val searchView = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.searchView) as SearchView
        val editText = searchView.findViewById<View>(R.id.search_src_text) as EditText
        val editTextLength = editText.text.length
        // For example, typing "Aus" without tapping a suggestion leaves selectedRegion null, which
        // fails here, shows the error state and keeps the user on the page.
        if (editTextLength > 0 && selectedRegion == null) {
            passed = false
            showErrorState(editText)
        }
        return passed
    }

    /**
     * Paints the text, the magnifier icon and the label in the error colour, swaps in the error
     * background and shows the error message; resetToNormalState reverses all of these.
     */
    private fun showErrorState(editText : EditText) {
        editText.setTextColor(ContextCompat.getColor(requireContext(), R.color.design_default_color_error))
        val searchView = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.searchView) as SearchView
        searchView.background = ContextCompat.getDrawable(requireContext(), R.drawable.search_edit_error)
            val icon = searchView?.findViewById<View>(R.id.search_mag_icon) as ImageView
            icon?.setColorFilter((ContextCompat.getColor(requireContext(), R.color.design_default_color_error)), PorterDuff.Mode.SRC_IN);

            mRegionError.visibility = View.VISIBLE
            val label: TextView = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.label) as TextView
            label.setTextColor(ContextCompat.getColor(requireContext(), R.color.design_default_color_error))
    }

    override fun saveRegion() {
        // regionCode is null whenever no suggestion was picked, so that null is what gets sent.
        editProfileViewModel.updateSelfProfile(encryptedUserID, cityCodeKey, selectedRegion?.regionCode)
    }

    private fun trackContinueEvent() {
        // All three analytics events are sent only when the question's formKey is "hometown".
        if (mQuestion.formKey == "hometown") {
            Analytics.trackEvent("_Android_onboarding_self_hometown_continue")
        }
    }

    override fun trackSkipEvent() {
        if (mQuestion.formKey == "hometown") {
            Analytics.trackEvent("_Android_onboarding_self_hometown_skip")
        }
    }

    private fun trackViewedEvent() {
        if (mQuestion.formKey == "hometown") {
            Analytics.trackEvent("_Android_onboarding_self_hometown_viewed")
        }
    }

    private fun initSaveButton() {
        // Save starts disabled and is turned on by typing or by picking a suggestion.
        setSaveButtonEnabled(false)
        mSaveButton.visibility = View.VISIBLE
    }

    private fun setSaveButtonEnabled(enabled: Boolean) {
        mSaveButton.isEnabled = enabled
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val parent = inflateLayout(inflater, container, R.layout.fragment_capture_region_question)

        // ADJUST_PAN pans the window to keep the focused field visible instead of resizing the
        // layout when the keyboard opens.
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        val searchView = parent.findViewById<View>(com.zentafen.matchlocal.R.id.searchView) as SearchView
        // The search hint comes from the first answer's text of the cached question.
        val queryHint = mQuestion?.answerList?.get(0)?.answerText
        searchView.queryHint = queryHint


        initSaveButton()
        return parent
    }

    override fun onFragmentViewReady(view: View) {
        super.onFragmentViewReady(view)
    }


    override fun onUserVisibilityChanged(isVisible: Boolean) {
        super.onUserVisibilityChanged(isVisible)
        // The viewed event fires each time the page becomes visible, not once per fragment.
        if (isVisible) {
            trackViewedEvent()
        }
    }

    /**
     * Sets the text colours and wires up the text watcher, the query listener, the focus listener
     * and the overlay icon's touch handling on the search field.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val searchTextView = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.searchView) as SearchView
        val queryTextView = searchTextView.findViewById<View>(R.id.search_src_text) as TextView
        queryTextView.setTextColor(requireContext().let { ContextCompat.getColor(it, R.color.style_guide_almost_black) })
        queryTextView.setHintTextColor(requireContext().let { ContextCompat.getColor(it, R.color.style_guide_almost_black_70_percent) })
        val editText = searchTextView.findViewById<View>(R.id.search_src_text) as EditText
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // When the field is emptied, this branch clears focus and the selection (which
                // also disables save), drops the label and hides the error.
                if (editable == null || editable.length == 0) {
                    val searchView = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.searchView) as SearchView
                    searchView?.let { it.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.style_guide_almost_black_10_percent)) }

                    val editText = searchView.findViewById<View>(R.id.search_src_text) as EditText
                    searchView.clearFocus()
                    setSelectedRegion(null)
                    animateLabelDown(editText)
                    val label = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.label) as TextView
                    label.visibility = View.INVISIBLE
                    mRegionError.visibility = View.INVISIBLE

                } else {
                    // For example, after picking "Austin, TX, US", deleting one letter clears
                    // selectedRegion here, but save stays enabled at the next line. Pressing it
                    // then fails validation. This assignment bypasses setSelectedRegion, so the
                    // error styling is not reset.
                    if (selectedRegion != null && editable.toString() != selectedRegion?.regionName) {
                        selectedRegion = null
                    }
                    setSaveButtonEnabled(true)

                    val label: TextView = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.label) as TextView
                    label.visibility = View.VISIBLE
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
            }
        })

        val searchView = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.searchView) as SearchView
        val searchIcon = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.searchIcon) as ImageView


        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                return false
            }

            // Each change is passed to searchSchools. Suggestions appear only when
            // getSearchResultsLiveData emits. Returning false leaves SearchView's default handling
            // in place.
            override fun onQueryTextChange(newText: String): Boolean {

                editProfileViewModel.searchSchools(newText)
                return false
            }
        })

        // When the field gains focus, the hint and overlay icon are hidden, the label moves up and
        // the blue style is applied. When it loses focus, the hint returns and the icon and
        // lowered label come back only if the text is empty.
        searchView.setOnQueryTextFocusChangeListener({ _, hasFocus ->


            val editText = searchView.findViewById<View>(R.id.search_src_text) as EditText
            if(hasFocus){
                editText.hint = ""
                searchIcon.visibility = View.GONE
                animateLabelUp(editText)
                searchView.background = ContextCompat.getDrawable(requireContext(), R.drawable.search_edit_selected);
                val label: TextView = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.label) as TextView
                label.setTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_blue))

            } else{
                editText.hint = getString(R.string.onboarding_region_query_hint)

                if(editText.text.length>0){
                    searchIcon.visibility = View.GONE
                    val label: TextView = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.label) as TextView
                    label.setTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_almost_black_70_percent))

                } else {
                    searchIcon.visibility = View.VISIBLE
                }

                if(editText.text==null||editText.text.length == 0){
                    animateLabelDown(editText)

                }
                searchView.background = ContextCompat.getDrawable(requireContext(), R.drawable.search_edit);

            }
        })

        // The overlay icon hides itself on a tap and forwards every touch event to the SearchView.
        // Returning true means the icon consumes the event.
        searchIcon.setOnTouchListener { view, motionEvent ->

            if (MotionEventUtils.isTap(motionEvent)) {
                view.visibility = View.GONE
            }
            searchView.onTouchEvent(motionEvent)
            true;
        }


    }

    @SuppressLint("RestrictedApi")
    fun showRegionSuggestions(regionSearchResult: RegionSearchResult) {

        val options = ArrayList<RegionOption>()
            // Label is "city, state, country", leaving out blank parts
            for (region in regionSearchResult.regionSearchHits.regionResults) {

                // For example, city "Austin", state "TX" and country "US" give "Austin, TX, US"; a
                // blank city with the same state and country gives "TX, US"; all blank gives an
                // empty label.
                var regionName: String = ""
                val regionResult = region.data
                if (!regionResult.city.isNullOrBlank() && !regionResult.state.isNullOrBlank()) {
                    regionName = regionResult.city + ", " + regionResult.state
                } else {
                    if (!regionResult.city.isNullOrBlank()) {
                        regionName = regionResult.city.toString()
                    } else if (!regionResult.state.isNullOrBlank()) {
                        regionName = regionResult.state.toString()
                    }
                }
                if (!regionResult.country.isNullOrBlank()) {
                    regionName += (if (regionName.isEmpty()) "" else ", ") + regionResult.country
                }
                val regionCode = regionResult.code
                options.add(RegionOption(regionName, regionCode))
            }

            // This finds the SearchView's inner auto-complete field by id in this page's view (the pager keeps the neighbouring pages, with search fields of their own).
            // Threshold 1 lets suggestions show after a single character.
            val searchView = view?.findViewById<View>(R.id.search_src_text) as SearchView.SearchAutoComplete?
            searchView?.threshold = 1

            // The clicked position indexes the options list captured here, so the adapter must
            // keep the same order.
            val adapter = SuggestionAdapter(context, android.R.layout.simple_spinner_dropdown_item, options)
            searchView?.setAdapter(adapter)
            searchView?.onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->

                val searchEditView = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.searchView) as SearchView
                // The query is set before setSelectedRegion because setQuery triggers the text
                // watcher, which may clear the old selection. Reversing the order would let the
                // watcher wipe out the new pick.
                searchEditView?.setQuery(options[position].regionName, false)
                searchEditView?.clearFocus()
                setSelectedRegion(options[position])
                // Moves the cursor to the start so the beginning of a long label stays visible.
                searchView?.setSelection(0)
                var label: TextView = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.label) as TextView
                label.setTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_almost_black_70_percent))
            }

    }

    /**
     * Every call also clears the error styling. Save is enabled exactly when an option is held.
     */
    private fun setSelectedRegion(regionOption: RegionOption?) {
        selectedRegion = regionOption
        resetToNormalState(mRegionError)
        if (selectedRegion != null) {
            setSaveButtonEnabled(true)
        } else {
            setSaveButtonEnabled(false)
        }
    }

    /**
     * Restores the normal colours and shows a flat background colour rather than the drawable that
     * the focus listener applies.
     */
    private fun resetToNormalState(regionError: TextView) {
        regionError.visibility = View.INVISIBLE
        val editText = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.searchView)?.findViewById<View>(R.id.search_src_text) as EditText
        editText.setTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_almost_black))
        val searchView = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.searchView) as SearchView
        searchView?.let { it.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.style_guide_almost_black_10_percent)) }
        val icon = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.searchView)?.findViewById<View>(R.id.search_mag_icon) as ImageView
        icon?.setColorFilter((ContextCompat.getColor(requireContext(), R.color.style_guide_almost_black)), PorterDuff.Mode.SRC_IN);
        val label: TextView = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.label) as TextView
        label.setTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_blue))

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was not created with the "ENCRYPTED_USER" argument that
        // newInstance puts in.
        this.encryptedUserID = arguments?.getString("ENCRYPTED_USER")!!

        // Scoping the ViewModel to the activity requires the fragment to be attached here.
        editProfileViewModel = activity!!.run {
            ViewModelProviders.of(this, viewModelFactory).get(OnboardingViewModel::class.java)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Every emission of the user data triggers loadSeekGenderProfile.
        editProfileViewModel.getUserLiveData().observe(this, Observer<CurrentUser> {
            editProfileViewModel.loadSeekGenderProfile()
        })


        // Each emitted search result rebuilds the dropdown through showRegionSuggestions.
        editProfileViewModel.getSearchResultsLiveData().observe(this, Observer { regionSearchResult ->
            Logger.d(logTag, "regionSearchResult data received: " + regionSearchResult.toString())
            showRegionSuggestions(regionSearchResult)
        })

        editProfileViewModel.getProfileResult().observe(this, Observer { profileResult: SurveyResult? ->
            Logger.d(logTag, "newOnboardingSurveyResult data received")
        })

        // Called after the observers above are registered.
        editProfileViewModel.loadSelfUser()
        val searchView = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.searchView) as SearchView
        // Returning false lets SearchView carry out its own close handling after the label and
        // icon are shown.
        searchView.setOnCloseListener {
            val label = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.label) as TextView
            label.visibility = View.VISIBLE
            val searchIcon = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.searchIcon) as ImageView
            searchIcon.visibility = View.VISIBLE

            return@setOnCloseListener false
        }
        val searchCloseButton: ImageView? = searchView.findViewById<View>(R.id.search_close_btn) as ImageView?
        searchCloseButton?.setOnClickListener({
            var editText: EditText = searchView.findViewById<View>(R.id.search_src_text) as EditText

            if (!TextUtils.isEmpty(editText.getText())){
                editText.setText("")
                searchView.clearFocus()
                setSaveButtonEnabled(false)

                val searchIcon = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.searchIcon) as ImageView
                searchIcon.visibility = View.VISIBLE

                animateLabelDown(editText)
            }

        })

        val rlInputField = requireView().findViewById<View>(com.zentafen.matchlocal.R.id.captureRegionSearchLayout) as RelativeLayout
        // When the surrounding layout takes focus, the soft keyboard is hidden.
        rlInputField.onFocusChangeListener = object : View.OnFocusChangeListener {
            override fun onFocusChange(view: View, hasFocus: Boolean) {
                if (hasFocus) {
                    hideKeyboard(view)
                }
            }
        }
    }

    private fun hideKeyboard(view: View) {
        val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the factory is set before any later lifecycle
        // step uses it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }


    companion object {
        @JvmStatic
        fun newInstance(encryptedUserID: String, questionId: Int, index: Int): CaptureRegionQuestionFragment {
            var content = CaptureRegionQuestionFragment()
            val args = Bundle()
            args.putString("ENCRYPTED_USER", encryptedUserID)
            content.arguments = args
            content.mQuestion = OnboardingCache.getQuestion(questionId)
            content.selectedIndex = index
            return content
        }
    }
}
