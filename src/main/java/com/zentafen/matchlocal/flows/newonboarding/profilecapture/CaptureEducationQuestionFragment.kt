/*
 * Collects the user's high school, undergraduate and graduate schools during onboarding through
 * three search fields, whose visibility follows the education level stored in the shared
 * OnboardingViewModel. Typing in a field sends the query to the view model. Its search-result
 * LiveData feeds showSearchResults, which fills the focused field's autocomplete dropdown, and
 * picking an entry records it as that field's selected school. focusedSearchView is the shared
 * state that ties results, selections and error resets to one field, so the focus listeners must
 * set it before results arrive. On save, validateSearchFields must pass before saveSelections
 * posts each chosen school id with its level value and the flow moves to the next question.
 */
package com.zentafen.matchlocal.flows.newonboarding.profilecapture

import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import dagger.android.support.AndroidSupportInjection

import butterknife.BindView
import butterknife.OnClick

import com.zentafen.android.networklib.model.CurrentUser
import com.zentafen.android.networklib.model.response.SurveyResponse
import com.zentafen.android.networklib.model.schools.SchoolSearchResult
import com.zentafen.matchlocal.flows.education.OnboardingViewModel
import com.zentafen.matchlocal.flows.education.SchoolSearchAdapter
import com.zentafen.matchlocal.flows.newonboarding.profile.BaseProfileCaptureFragment
import com.zentafen.matchlocal.logging.Logger
import com.zentafen.matchlocal.onboarding.questions.QuestionProvider
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.matchlocal.util.Dimens
import com.zentafen.matchlocal.util.TouchUtils
import com.zentafen.swipe.R

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_capture_education_question.*

class CaptureEducationQuestionFragment : BaseProfileCaptureFragment() {

    companion object FragmentFactory {
        /**
         * Builds the fragment for one question. The encrypted user id travels in the arguments
         * bundle under ENCRYPTED_USER and is read back in onCreate. The question looked up by id
         * and the display state are assigned straight onto the instance fields.
         */
        @JvmStatic
        fun newInstance(encryptedUserID: String, questionId: Int, displayState: Int): CaptureEducationQuestionFragment {
            val fragment = CaptureEducationQuestionFragment()
            val bundle = Bundle()
            bundle.putString("ENCRYPTED_USER", encryptedUserID)
            fragment.setArguments(bundle)
            fragment.mQuestion = QuestionProvider.getQuestion(questionId)
            fragment.mDisplayState = displayState
            return fragment
        }
    }

    // Set by AndroidSupportInjection in onAttach; onCreate uses it to obtain the
    // OnboardingViewModel, so it must be set before onCreate runs.
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private val TAG = CaptureEducationQuestionFragment::class.java.simpleName
    private lateinit var encryptedUserId: String
    // Obtained with requireActivity() as the scope, so every fragment using the same activity and
    // factory shares this instance; it supplies the education level, the school searches and the
    // school posting.
    private lateinit var editProfileViewModel: OnboardingViewModel

    // Search icons laid over each field; they are hidden on focus or tap and shown again when the
    // field is closed, cleared or left empty on blur.
    @BindView(R.id.searchIconHS)
    lateinit var mSearchIconHS: ImageView
    @BindView(R.id.searchIconUG)
    lateinit var mSearchIconUG: ImageView
    @BindView(R.id.searchIconG)
    lateinit var mSearchIconG: ImageView
    @BindView(R.id.searchLayout)
    lateinit var mSearchLayout: RelativeLayout
    @BindView(R.id.saveButton)
    lateinit var mSaveButton: Button
    @BindView(R.id.searchViewHSLayout)
    lateinit var mSearchViewHSLayout: FrameLayout
    @BindView(R.id.searchViewUGLayout)
    lateinit var mSearchViewUGLayout: FrameLayout
    @BindView(R.id.searchViewGLayout)
    lateinit var mSearchViewGLayout: FrameLayout
    // Per-field error texts, made visible by showFieldError when validation fails and made
    // invisible by resetSearchField or an emptied field.
    @BindView(R.id.highSchoolError)
    lateinit var mHighSchoolError: TextView
    @BindView(R.id.underGradError)
    lateinit var mUnderGradError: TextView
    @BindView(R.id.gradError)
    lateinit var mGradError: TextView

    // The field that last gained focus or whose clear button was pressed. showSearchResults,
    // selectSchool and the dropdown click handler all act on this field; while it is null, no
    // adapter is set and no selection is stored.
    private var focusedSearchView: SearchView? = null
    // Schools picked from the dropdown, one per level; null means nothing picked or the field was
    // cleared. validateSearchFields compares field text with these names, and saveSelections posts
    // only the non-null ones.
    private var selectedHighSchool: SchoolItem? = null
    private var selectedUnderGrad: SchoolItem? = null
    private var selectedGrad: SchoolItem? = null

    @OnClick(R.id.skip)
    fun onSkipViewClicked() {
        skipQuestion()
    }

    // The continue event is logged before validation, so it is recorded even when submitAnswer
    // then stops on a field error.
    @OnClick(R.id.saveButton)
    fun onSaveAndContinue() {
        trackSchoolContinue()
        submitAnswer()
    }

    private fun trackSchoolContinue() {
        // Only the "school" form key logs an event; any other key logs nothing.
        when (mQuestion.getFormKey()) {
            "school" -> {
                Analytics.trackEvent("_Android_onboarding_self_schools_continue")
            }
        }
    }

    override fun trackSkip() {
        // As with continue, the skip event is logged only for the "school" form key.
        when (mQuestion.getFormKey()) {
            "school" -> {
                Analytics.trackEvent("_Android_onboarding_self_schools_skip")
            }
        }
    }

    private fun trackSchoolViewed() {
        // For the "school" key, the view event is logged only when the stored education level is
        // non-empty and is not "80", the value that educationLevel maps to HIGH_SCHOOL.
        when (mQuestion.getFormKey()) {
            "school" -> {
                if (editProfileViewModel.getEducationLevel().length != 0) {
                    if (editProfileViewModel.getEducationLevel() != "80") {
                        Analytics.trackView("_Android_onboarding_self_schools_viewed")
                    }
                }
            }
        }
    }

    private fun showSaveButton() {
        // The button starts visible but disabled; the text watcher in onViewCreated enables it
        // once any of the three fields holds text.
        setSaveButtonEnabled(false)
        mSaveButton.visibility = View.VISIBLE
    }

    private fun setSaveButtonEnabled(enabled: Boolean) {
        mSaveButton.isEnabled = enabled
    }

    override fun onCreateView(inflater: LayoutInflater, popperLayout: ViewGroup?, bundle: Bundle?): View {
        val layout = inflateLayout(inflater, popperLayout, R.layout.fragment_capture_education_question)
        // ADJUST_PAN makes the window pan when the keyboard opens instead of resizing the layout.
        getActivity()?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        showSaveButton()
        // educationLevel reads editProfileViewModel, which onCreate has already set by the time
        // the view is created.
        updateSearchLayouts()
        return layout
    }

    override fun onResume() {
        super.onResume()
        // Visibility is applied again on resume and when the fragment becomes visible, because the
        // education level held in the view model can change after the view was built.
        updateSearchLayouts()
    }

    override fun onUserVisibilityChanged(visible: Boolean) {
        super.onUserVisibilityChanged(visible)
        // Only the change to visible refreshes the fields and logs the view; becoming hidden does
        // nothing here.
        if (visible) {
            updateSearchLayouts()
            trackSchoolViewed()
        }
    }

    fun updateSearchLayouts() {
        // UNDER_GRADUATE shows only the undergraduate field, GRADUATE shows the undergraduate and
        // graduate fields, and HIGH_SCHOOL hides all three. The high school layout is set to GONE
        // in every branch.
        when (educationLevel) {
            EducationLevel.HIGH_SCHOOL -> {
                mSearchViewHSLayout.visibility = View.GONE
                mSearchViewUGLayout.visibility = View.GONE
                mSearchViewGLayout.visibility = View.GONE
            }
            EducationLevel.UNDER_GRADUATE -> {
                mSearchViewHSLayout.visibility = View.GONE
                mSearchViewUGLayout.visibility = View.VISIBLE
                mSearchViewGLayout.visibility = View.GONE
            }
            EducationLevel.GRADUATE -> {
                mSearchViewHSLayout.visibility = View.GONE
                mSearchViewUGLayout.visibility = View.VISIBLE
                mSearchViewGLayout.visibility = View.VISIBLE
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Each of the three search views is wired the same way: text colours, the dropdown anchor,
        // a text watcher and a query listener. The listeners switch on searchView.id to reach the
        // matching error text and label.
        super.onViewCreated(view, bundle)
        val searchViews: MutableList<SearchView> = mutableListOf(searchViewHS, searchViewUG, searchViewG)
        for (searchView in searchViews) {
            // search_src_text is the AppCompat SearchView's inner text field; the same view is
            // cast to TextView, AutoCompleteTextView and EditText below.
            val searchText = searchView.findViewById(R.id.search_src_text) as TextView
            searchText.setTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_almost_black))
            searchText.setHintTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_almost_black_70_percent))
            val autoCompleteTextView = searchView.findViewById(R.id.search_src_text) as AutoCompleteTextView
            // Anchoring the dropdown to the search view's id aligns the suggestion list with the
            // whole search view rather than its inner text box.
            autoCompleteTextView.setDropDownAnchor(searchView.id)
            (searchView.findViewById(R.id.search_src_text) as EditText).addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

                // Runs after every edit, including the setText("") done by the clear button and
                // the text put in by setQuery when a school is picked.
                override fun afterTextChanged(textContent: Editable?) {
                    // An emptied field drops its selection. clearFocus runs the blur handler
                    // first. selectSchool(null) then clears the selection of whichever field
                    // focusedSearchView names, which is this one when it was the field being
                    // edited. Finally the label is lowered and this field's error is hidden.
                    if (textContent.isNullOrEmpty()) {
                        searchView.background = ContextCompat.getDrawable(requireContext(), R.drawable.search_edit)
                        val textView = searchView.findViewById(R.id.search_src_text) as EditText
                        searchView.clearFocus()
                        selectSchool(null)
                        lowerSearchLabel(textView, searchView)
                        when (searchView.id) {
                            R.id.searchViewG -> {
                                mGradError.visibility = View.INVISIBLE
                            }
                            R.id.searchViewHS -> {
                                mHighSchoolError.visibility = View.INVISIBLE
                            }
                            R.id.searchViewUG -> {
                                mUnderGradError.visibility = View.INVISIBLE
                            }
                        }
                    } else {
                        // Any text makes this field's label visible, even without focus.
                        when (searchView.id) {
                            R.id.searchViewG -> {
                                gLabel.visibility = View.VISIBLE
                            }
                            R.id.searchViewHS -> {
                                hsLabel.visibility = View.VISIBLE
                            }
                            R.id.searchViewUG -> {
                                ugLabel.visibility = View.VISIBLE
                            }
                        }
                    }

                    // Save is enabled when at least one field has text, whichever field changed.
                    // For example, clearing the graduate field while the undergraduate field still
                    // holds text keeps the button enabled.
                    var filledHS = searchViewHS.findViewById<EditText>(R.id.search_src_text).text.toString().length > 0
                    var filledUG = searchViewUG.findViewById<EditText>(R.id.search_src_text).text.toString().length > 0
                    var filledG = searchViewG.findViewById<EditText>(R.id.search_src_text).text.toString().length > 0

                    when {
                        filledHS || filledUG || filledG -> {
                            setSaveButtonEnabled(true)
                        }
                        else -> {
                            setSaveButtonEnabled(false)
                        }
                    }
                }
            })

            searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                // Returning false from both callbacks leaves the SearchView's default handling in
                // place.
                override fun onQueryTextSubmit(query: String): Boolean {
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    // Every text change starts a search: the high school field uses
                    // searchWithFirstMode and the other two use searchWithSecondMode, with results
                    // arriving through getEducationSearchResults. If this field is showing an
                    // error, typing clears it.
                    when (searchView.id) {
                        R.id.searchViewG -> {
                            editProfileViewModel.searchWithSecondMode(newText)
                            if (mGradError.visibility == View.VISIBLE) {
                                // focusedSearchView is passed rather than this searchView, so the
                                // colour and background reset apply to the focused field.
                                resetSearchField(mGradError, focusedSearchView, gLabel)
                            }
                        }
                        R.id.searchViewHS -> {
                            editProfileViewModel.searchWithFirstMode(newText)
                            if (mHighSchoolError.visibility == View.VISIBLE) {
                                resetSearchField(mHighSchoolError, focusedSearchView, hsLabel)
                            }
                        }
                        R.id.searchViewUG -> {
                            editProfileViewModel.searchWithSecondMode(newText)
                            if (mUnderGradError.visibility == View.VISIBLE) {
                                resetSearchField(mUnderGradError, focusedSearchView, ugLabel)
                            }
                        }
                    }
                    return false
                }
            })
        }
        // Called after the loop so each icon gets its touch listener once.
        setIconTouchListeners()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setIconTouchListeners() {
        // All three icons share handleIconTouch, whose true result consumes every event on the
        // icon.
        mSearchIconHS.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return handleIconTouch(v, event)
            }
        })

        mSearchIconUG.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return handleIconTouch(v, event)
            }
        })

        mSearchIconG.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                return handleIconTouch(v, event)
            }
        })
    }

    // Forwards a touch on a search icon to the search view it belongs to.
    private fun handleIconTouch(v: View, event: MotionEvent): Boolean {
        // TouchUtils.isTap decides whether this event counts as a tap; only then is the icon
        // hidden, while every event is still passed on below.
        if (TouchUtils.isTap(event)) v.visibility = View.GONE
        when (v.id) {
            R.id.searchIconHS -> {
                searchViewHS.onTouchEvent(event)
            }
            R.id.searchIconUG -> {
                searchViewUG.onTouchEvent(event)
            }
            R.id.searchIconG -> {
                searchViewG.onTouchEvent(event)
            }
        }
        // Consuming the event keeps the rest of the gesture coming to this icon.
        return true
    }

    @SuppressLint("RestrictedApi")
    fun showSearchResults(schoolSearchResult: SchoolSearchResult) {
        val list = mutableListOf<SchoolItem>()
        schoolSearchResult.schoolSearchHits.schools.forEach {
            // With no focused field the right side is null, so the comparison is against null.
            var selected = it.data.id == when (focusedSearchView?.id) {
                R.id.searchViewHS -> {
                    selectedHighSchool?.id
                }
                R.id.searchViewUG -> {
                    selectedUnderGrad?.id
                }
                R.id.searchViewG -> {
                    selectedGrad?.id
                }
                else -> {
                    null
                }
            }
            list.add(SchoolItem("${it.data.name}, ${it.data.city} ${it.data.state}", it.data.id, selected))
        }
        val selectText = focusedSearchView?.findViewById(R.id.search_src_text) as TextView?
        val autoCompleteTextView = selectText as? AutoCompleteTextView
        // A threshold of 1 lets the dropdown appear after a single typed character.
        autoCompleteTextView?.threshold = 1
        autoCompleteTextView?.setAdapter(SchoolSearchAdapter(getContext(), R.layout.onboarding_search_spinner_dropdown, list))
        // The listener captures this call's list, so position indexes the same items the adapter
        // was given.
        autoCompleteTextView?.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // setQuery with submit=false puts the display name in the field without
                // submitting. The text change still reaches onQueryTextChange and starts another
                // search. This exact text is what validateSearchFields later compares with the
                // selection's name.
                focusedSearchView?.setQuery(list[position].name, false)
                selectSchool(list[position])
                focusedSearchView?.clearFocus()
                // Moves the cursor to the start, so a long name is shown from its beginning.
                autoCompleteTextView?.setSelection(0)
            }
        }
    }

    // Stores the choice, or null to clear it, for the field focusedSearchView names and clears
    // that field's error look; with no focused field nothing is stored.
    private fun selectSchool(chosenSchool: SchoolItem?) {
        when (focusedSearchView?.id) {
            R.id.searchViewHS -> {
                selectedHighSchool = chosenSchool
                resetSearchField(mHighSchoolError, focusedSearchView, hsLabel)
            }
            R.id.searchViewUG -> {
                selectedUnderGrad = chosenSchool
                resetSearchField(mUnderGradError, focusedSearchView, ugLabel)
            }
            R.id.searchViewG -> {
                selectedGrad = chosenSchool
                resetSearchField(mGradError, focusedSearchView, gLabel)
            }
        }
    }

    // Undoes showFieldError for one field: hides the error text, restores the normal text colour
    // and puts back the plain background. The cast to EditText works on the result of a null-safe
    // lookup, so callers must pass a non-null search view.
    private fun resetSearchField(gradError: TextView, focusedSearchView: SearchView?, gradLabel: TextView) {
        gradError.visibility = View.INVISIBLE
        (focusedSearchView?.findViewById(R.id.search_src_text) as EditText).setTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_almost_black))
        focusedSearchView?.background = ContextCompat.getDrawable(requireContext(), R.drawable.search_edit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The user id comes from the arguments set in newInstance, with an empty string when
        // absent.
        encryptedUserId = getArguments()?.getString("ENCRYPTED_USER") ?: ""
        // Every later lifecycle step uses this view model, so it is fetched here before the view
        // exists.
        editProfileViewModel = ViewModelProviders.of(requireActivity(), viewModelFactory).get(OnboardingViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed. Each
        // emitted user triggers loadSeekGenderProfile.
        editProfileViewModel.getUserLiveData().observe(viewLifecycleOwner, Observer<CurrentUser?> {
            editProfileViewModel.loadSeekGenderProfile()
        })
        editProfileViewModel.getEducationSearchResults().observe(viewLifecycleOwner, Observer<SchoolSearchResult> {
            // Search results always go to the focused field's dropdown, whichever field started
            // the search.
            showSearchResults(it)
        })
        editProfileViewModel.getProfileResult().observe(viewLifecycleOwner, Observer<SurveyResponse?> {
            Logger.d(TAG, "newOnboardingSurveyResult data received")
        })
        // Starts the self-user load once the observers above are attached.
        editProfileViewModel.loadSelfUser()

        for (searchView in mutableListOf<SearchView>(searchViewHS, searchViewUG, searchViewG)) {
            // Closing a field shows its label and search icon again; returning false lets the
            // SearchView carry on with its own close handling.
            searchView.setOnCloseListener {
                when (searchView.id) {
                    R.id.searchViewG -> {
                        gLabel.visibility = View.VISIBLE
                        mSearchIconG.visibility = View.VISIBLE
                        return@setOnCloseListener false
                    }
                    R.id.searchViewHS -> {
                        hsLabel.visibility = View.VISIBLE
                        mSearchIconHS.visibility = View.VISIBLE
                        return@setOnCloseListener false
                    }
                    R.id.searchViewUG -> {
                        ugLabel.visibility = View.VISIBLE
                        mSearchIconUG.visibility = View.VISIBLE
                        return@setOnCloseListener false
                    }
                    else -> {
                        return@setOnCloseListener false
                    }
                }
            }

            // This click listener replaces the clear button's default one. It sets
            // focusedSearchView first, so selectSchool(null) clears this field's selection.
            // Pressing it on an empty field does nothing.
            searchView.findViewById<ImageView>(R.id.search_close_btn)?.let {
                it.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View) {
                        focusedSearchView = searchView
                        val textView = searchView.findViewById(R.id.search_src_text) as EditText
                        if (!TextUtils.isEmpty(textView.text)) {
                            // setText("") also fires the text watcher, which repeats the
                            // empty-field handling.
                            textView.setText("")
                            searchView.clearFocus()
                            selectSchool(null)
                            when (searchView.id) {
                                R.id.searchViewG -> {
                                    mSearchIconG.visibility = View.VISIBLE
                                }
                                R.id.searchViewHS -> {
                                    mSearchIconHS.visibility = View.VISIBLE
                                }
                                R.id.searchViewUG -> {
                                    mSearchIconUG.visibility = View.VISIBLE
                                }
                            }
                            lowerSearchLabel(textView, searchView)
                        }
                    }
                })
            }
            searchView.setOnQueryTextFocusChangeListener(object : View.OnFocusChangeListener {
                // Gaining focus hides the icon, colours the label blue, clears any error and the
                // hint, lifts the text and sets the selected background. Losing focus greys the
                // label, restores the hint, shows the icon only when the field is empty, lowers
                // the text if empty and restores the plain background.
                override fun onFocusChange(v: View?, hasFocus: Boolean) {
                    if (hasFocus) {
                        // Recorded first, so the search results and selection that follow typing
                        // in this field are routed to it.
                        focusedSearchView = v as SearchView
                        val textView = searchView.findViewById(R.id.search_src_text) as EditText
                        when (searchView.id) {
                            R.id.searchViewG -> {
                                mSearchIconG.visibility = View.GONE
                                gLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_blue))
                                resetSearchField(mGradError, focusedSearchView, gLabel)
                                textView.hint = ""
                            }
                            R.id.searchViewHS -> {
                                mSearchIconHS.visibility = View.GONE
                                hsLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_blue))
                                resetSearchField(mHighSchoolError, focusedSearchView, hsLabel)
                                textView.hint = ""
                            }
                            R.id.searchViewUG -> {
                                mSearchIconUG.visibility = View.GONE
                                ugLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_blue))
                                resetSearchField(mUnderGradError, focusedSearchView, ugLabel)
                                textView.hint = ""
                            }
                        }

                        raiseSearchLabel(textView, searchView)
                        searchView.background = ContextCompat.getDrawable(requireContext(), R.drawable.search_edit_selected)
                    } else {
                        val textView = searchView.findViewById(R.id.search_src_text) as EditText
                        when (searchView.id) {
                            R.id.searchViewG -> {
                                gLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_almost_black_70_percent))
                                textView.hint = getString(R.string.edit_profile_g_query_hint)
                                val textContent = textView.text
                                // The icon stays hidden while the field holds text and is shown
                                // when the field is empty.
                                if (textContent.isNullOrEmpty().not() && textContent.length > 0) {
                                    mSearchIconG.visibility = View.GONE
                                } else {
                                    mSearchIconG.visibility = View.VISIBLE
                                }
                            }
                            R.id.searchViewHS -> {
                                hsLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_almost_black_70_percent))
                                textView.hint = getString(R.string.edit_profile_hs_query_hint)
                                val textContent = textView.text
                                if (textContent.isNullOrEmpty().not() && textContent.length > 0) {
                                    mSearchIconHS.visibility = View.GONE
                                } else {
                                    mSearchIconHS.visibility = View.VISIBLE
                                }
                            }
                            R.id.searchViewUG -> {
                                ugLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.style_guide_almost_black_70_percent))
                                textView.hint = getString(R.string.edit_profile_ug_query_hint)
                                val textContent = textView.text
                                if (textContent.isNullOrEmpty().not() && textContent.length > 0) {
                                    mSearchIconUG.visibility = View.GONE
                                } else {
                                    mSearchIconUG.visibility = View.VISIBLE
                                }
                            }
                        }

                        val textContent = textView.text
                        if (textContent.isNullOrEmpty()) {
                            lowerSearchLabel(textView, searchView)
                        }

                        searchView.background = ContextCompat.getDrawable(requireContext(), R.drawable.search_edit)
                    }
                }
            })
        }

        // When focus moves to the surrounding layout, the keyboard is hidden.
        mSearchLayout.setOnFocusChangeListener(object : View.OnFocusChangeListener {
            override fun onFocusChange(p0: View?, hasFocus: Boolean) {
                if (hasFocus) {
                    hideSoftInput(mSearchLayout)
                }
            }
        })
    }

    private fun hideSoftInput(view: View) {
        val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the given view's window token; flag 0 hides the keyboard without extra conditions.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    // Shows the field's label and slides the inner text 6dp down over 500 ms.
    fun raiseSearchLabel(textView: EditText, searchView: SearchView) {
        when (searchView.id) {
            R.id.searchViewG -> {
                gLabel.visibility = View.VISIBLE
            }
            R.id.searchViewHS -> {
                hsLabel.visibility = View.VISIBLE
            }
            R.id.searchViewUG -> {
                ugLabel.visibility = View.VISIBLE
            }
        }
        val animator = ObjectAnimator
                .ofFloat(textView, "translationY", Dimens.dpToPx(6f))
        animator.duration = 500
        animator.start()
    }

    // Reverses raiseSearchLabel: hides the label, keeping its space, and animates the text back to
    // translation 0 over 500 ms.
    fun lowerSearchLabel(textView: EditText, searchView: SearchView) {
        when (searchView.id) {
            R.id.searchViewG -> {
                gLabel.visibility = View.INVISIBLE
            }
            R.id.searchViewHS -> {
                hsLabel.visibility = View.INVISIBLE
            }
            R.id.searchViewUG -> {
                ugLabel.visibility = View.INVISIBLE
            }
        }
        val animator = ObjectAnimator
                .ofFloat(textView, "translationY", Dimens.dpToPx(0f))
        animator.duration = 500
        animator.start()
    }

    override fun submitAnswer() {
        // Saving and moving on happen only when every filled field validates; otherwise the errors
        // stay on screen and the user stays on this question.
        if (validateSearchFields()) {
            saveSelections()
            goToNextQuestion()
        }
    }

    // A filled search field is valid only when its text matches the school picked from the results.
    fun validateSearchFields(): Boolean {
        // Every field is checked without stopping at the first error, so all failing fields are
        // marked together. For example, high school text "X" with no selection plus a graduate
        // field matching selectedGrad.name marks only high school and returns false.
        var hasErrors = false
        val searchViews: MutableList<SearchView> = mutableListOf(searchViewHS, searchViewUG, searchViewG)
        for (searchView in searchViews) {
            (searchView.findViewById(R.id.search_src_text) as EditText).let {
                // Empty fields are skipped, so three empty fields pass validation. The check
                // covers all three fields, including ones updateSearchLayouts has hidden.
                if (it.text.length > 0) {
                    when (searchView.id) {
                        R.id.searchViewHS -> {
                            if (selectedHighSchool == null || it.text.toString() != selectedHighSchool?.name) {
                                showFieldError(it, searchView, mHighSchoolError, hsLabel)
                                hasErrors = true
                            }
                        }
                        R.id.searchViewUG -> {
                            if (selectedUnderGrad == null || it.text.toString() != selectedUnderGrad?.name) {
                                showFieldError(it, searchView, mUnderGradError, ugLabel)
                                hasErrors = true
                            }
                        }
                        R.id.searchViewG -> {
                            if (selectedGrad == null || it.text.toString() != selectedGrad?.name) {
                                showFieldError(it, searchView, mGradError, gLabel)
                                hasErrors = true
                            }
                        }
                    }
                }
            }
        }

        return hasErrors.not()
    }

    // Colours the text and label with the error colour, sets the error background and shows the
    // error text. resetSearchField reverses all of this except the label colour, which the focus
    // handlers set again.
    private fun showFieldError(searchText: EditText, searchView: SearchView, gradError: TextView, gradLabel: TextView) {
        searchText.setTextColor(ContextCompat.getColor(requireContext(), R.color.design_default_color_error))
        searchView.background = ContextCompat.getDrawable(requireContext(), R.drawable.search_edit_error)

        gradError.visibility = View.VISIBLE
        gradLabel.setTextColor(ContextCompat.getColor(requireContext(), R.color.design_default_color_error))
    }

    // Posts one request per non-null selection, with the level's value of 1, 2 or 3; nothing is
    // posted for a null selection.
    override fun saveSelections() {
        selectedHighSchool?.let {
            editProfileViewModel.postUserSchool(it.id, EducationLevel.HIGH_SCHOOL.value)
        }
        selectedUnderGrad?.let {
            editProfileViewModel.postUserSchool(it.id, EducationLevel.UNDER_GRADUATE.value)
        }
        selectedGrad?.let {
            editProfileViewModel.postUserSchool(it.id, EducationLevel.GRADUATE.value)
        }
    }

    // Maps the stored education answer to the set of school search fields to show.
    private val educationLevel: EducationLevel
        get() {
            // For example, "81", "82" and "83" give UNDER_GRADUATE, while "84", "85" and any
            // unlisted value give GRADUATE.
            return when (editProfileViewModel.getEducationLevel()) {
                "80" -> EducationLevel.HIGH_SCHOOL
                "81" -> EducationLevel.UNDER_GRADUATE
                "82" -> EducationLevel.UNDER_GRADUATE
                "83" -> EducationLevel.UNDER_GRADUATE
                "84" -> EducationLevel.GRADUATE
                "85" -> EducationLevel.GRADUATE
                else -> EducationLevel.GRADUATE
            }
        }

    // value is the number sent with each school to postUserSchool.
    enum class EducationLevel(val value: Int) {
        HIGH_SCHOOL(1), UNDER_GRADUATE(2), GRADUATE(3)
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is ready before onCreate needs
        // it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

}
