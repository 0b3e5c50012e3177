/*
 * Shows the profile survey as an expandable list of sections and questions, and lets the user edit
 * one question at a time in a dialog. Sections come from the hosting EditProfileActivity. Each
 * time the profile changes, a new AboutMeAdapter is built, its question positions are indexed, and
 * the kids-count row is hidden or shown before the adapter is attached. Dialog widgets write each
 * change straight into the Answer objects inside default-Realm transactions. The save button then
 * asks the activity to persist all sections.
 */
package com.zentafen.matchlocal.flows.editprofile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.util.Pair;

import butterknife.BindView;
import butterknife.OnClick;

import com.zentafen.android.networklib.common.NetworkUtils;
import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.android.networklib.model.Section;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.flows.bucketlist.BucketListActivity;
import com.zentafen.matchlocal.flows.newonboarding.DistanceUnitResolver;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.util.Dimens;
import com.zentafen.matchlocal.util.HeightUtils;
import com.zentafen.matchlocal.widget.NumberPicker;
import com.zentafen.swipe.R;
import com.zentafen.swipe.R2;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment tab that needs its hosting activity to be an EditProfileActivity, because several
 * methods cast getActivity() to that type without a check.
 */
public class AboutMeFragment extends BaseFragment implements EditProfileTab, EditProfileListener {

	private static final String logTag = "AboutMeFragment";

	@BindView(R2.id.elv_question_groups)
	ExpandableListView mQuestionGroupList;
	@BindView(R2.id.tv_bucket_list_about_label)
	TextView bucketList;

	/**
	 * Kept from onCreateView and used later by the adapter and the dialog view factories, so none
	 * of them can run before onCreateView.
	 */
	private LayoutInflater inflater;
	private AboutMeAdapter adapter;
	private List<Section> sections;
	/**
	 * Found lazily by hasKids() on its first call and reused after that, even when the adapter is
	 * rebuilt.
	 */
	private Question hasKidsQuestion;
	/**
	 * Updated on each child click, but only when the clicked row has already been laid out with a
	 * positive height.
	 */
	private int viewHeight;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		View rootView = super.createView(inflater, container, R.layout.fragment_about_me);
		if (savedInstanceState == null) {
			Logger.d(logTag, "onCreateView AboutMeFragment savedInstance == null");
		}
		else {
			Logger.d(logTag, "onCreateView AboutMeFragment savedInstance != null");
		}

		// If the survey is not ready yet, the list stays empty until onEditProfileChanged is
		// called later through the EditProfileListener interface.
		EditProfileActivity activity = ((EditProfileActivity)getActivity());
		if (activity.isSurveyReady()) {
			onEditProfileChanged();
		}
		bucketList.setVisibility(NetworkUtils.isBucketListEnabled() ? View.VISIBLE : View.GONE);
		return rootView;
	}

	@Override
	public void onReady() {

	}

	@Override
	public void onEditProfileChanged() {
		// Reloads the sections from the activity and replaces the adapter, which also discards any
		// rows the previous adapter had hidden.
		sections = ((EditProfileActivity)getActivity()).getSections();

		if (sections == null) {
			Logger.d(logTag, "onQuestionsReceived: mSectionQuestions is null");
		}
		if (sections != null)  {
			onSectionsLoaded();
		}

		if (mQuestionGroupList == null) {
			Logger.d(logTag, "onQuestionsReceived: mQuestionGroupList is null");
		}
		this.adapter = new AboutMeAdapter();
		// Indexing has to come before updateKidsRow, because hideRow and showRow look up the kids
		// row in the positions array that this fills.
		this.adapter.indexSections();

		//Need to hide/show num_kids row based on the has_kids answer.
		updateKidsRow();
		// The adapter is attached only after the kids row state is set, so the first draw already
		// leaves out a hidden row.
		mQuestionGroupList.setAdapter(adapter);
		mQuestionGroupList.setOverScrollMode(View.OVER_SCROLL_ALWAYS);
		mQuestionGroupList.setOnChildClickListener(this::showQuestionDialog);
	}

	@OnClick(R2.id.tv_bucket_list_about_label)
	void onBucketListClicked() {
		Intent intent = new Intent(getContext(), BucketListActivity.class);
		startActivity(intent);
	}

	/**
	 * Builds and shows a dialog for the tapped question, with answer widgets chosen by
	 * QuestionType. It returns false, so the list does not treat the click as consumed.
	 */
	private boolean showQuestionDialog(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		if (v != null && v.getHeight() > 0)
			viewHeight = v.getHeight();

		Question question = (Question)adapter.getChild(groupPosition, childPosition);
		QuestionType questionType = new QuestionType(question);
		AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(getActivity());
		LayoutInflater inflater = this.inflater;
		View dialogView = inflater.inflate(R.layout.about_me_question_dialog, null);
		TextView text = (TextView)dialogView.findViewById(R.id.question_text);
		text.setText(question.getQuestionText());
		LinearLayout scrollViewLayout = (LinearLayout)dialogView.findViewById(R.id.scroll_view_layout);
		addAnswerViews(question, questionType, scrollViewLayout);
		dlgBuilder.setView(dialogView);
		AlertDialog dlg = dlgBuilder.create();
		dlg.setCancelable(true);
		dlg.setCanceledOnTouchOutside(true);
		dlg.show();
		// Computed once for this dialog, so closing it re-checks the kids row only when the
		// has-kids question itself may have changed.
		boolean isKidsQuestion = "haskids".equalsIgnoreCase(question.getFormKey());
		// Only this close button calls dismissDialog; cancelling with back or an outside touch
		// closes the dialog without refreshing the kids row.
		dialogView.findViewById(R.id.close_button).setOnClickListener((v1) -> dismissDialog(dlg, isKidsQuestion, v1));
		return false;
	}

	private void dismissDialog(AlertDialog dialog, boolean isKidsQuestion, View view) {
		dialog.dismiss();
		if (isKidsQuestion) {
			//Kids question may have updated
			updateKidsRow();
		}
	}

	/**
	 * Linear search by section id. If no section has id 2, it throws an IllegalStateException
	 * instead of returning null.
	 */
	private Section getLifestyleSection() {
		for (Section section : sections) {
			if (section.getId() == 2) {
				return section;
			}
		}
		throw new IllegalStateException("Section LifeStyle not found");
	}

	/**
	 * The first selected answer whose value falls in one of the two listed groups decides the
	 * result. For example, a selected "58" gives true and a selected "0" gives false. If no answer
	 * is selected, or only other values are, the result is false. The question search has no
	 * break, so if several questions match, the last one wins.
	 */
	private boolean hasKids() {
		if (hasKidsQuestion == null) {
			for (Question lifestyleQuestion : getLifestyleSection().getQuestionList()) {
				if ("haskids".equalsIgnoreCase(lifestyleQuestion.getFormKey())) {
					hasKidsQuestion = lifestyleQuestion;
				}
			}
		}
		for (Answer answer : hasKidsQuestion.getAnswerList()) {
			if (answer.isSelected()) {
				if ("57".equals(answer.getAnswerValue()) || "0".equals(answer.getAnswerValue())) {
					//No kids
					return false;
				}
				else if ("59".equals(answer.getAnswerValue()) || "58".equals(answer.getAnswerValue()) || "56".equals(answer.getAnswerValue())) {
					return true;
				}
			}
		}
		return false;
	}

	private void updateKidsRow() {
		// Runs after indexSections and again after the has-kids dialog closes, so the row follows
		// the latest selected answer.
		if (!hasKids()) {
			adapter.hideKidsRow();
		}
		else {
			adapter.showKidsRow();
		}
	}


	/**
	 * Fills the dialog body according to the question type. Type 2 gives independent checkboxes,
	 * type 1 gives mutually exclusive checkboxes, and type 3 gives number pickers chosen by
	 * question id. Any other type is only logged, which leaves the dialog without answers.
	 */
	private void addAnswerViews(Question question, QuestionType questionType, LinearLayout scrollViewLayout) {
		List<Answer> validAnswers = question.getAnswerList();
		if (questionType.getType() == 2) {
			// multiple choice: one checkbox per answer
			for (final Answer answer : validAnswers) {
				LinearLayout row = new LinearLayout(getContext());
				row.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(Dimens.dpToPx(8), Dimens.dpToPx(5), Dimens.dpToPx(8), Dimens.dpToPx(5));
				row.setLayoutParams(params);
				CheckBox checkBox = newCheckBox();
				checkBox.setText(answer.getAnswerText());
				// Multiple-choice boxes take their view id from the answer's int value, while
				// single-choice boxes parse their id from the answer value string.
				checkBox.setId(answer.getIntValue());
				checkBox.setChecked(answer.isSelected());
				checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> saveAnswerSelected(answer, buttonView, isChecked));
				row.addView(checkBox);
				scrollViewLayout.addView(row);
			}
		}
		else if (questionType.getType() == 1) {
			// single choice: checkboxes that behave like a radio group
			final List<CheckBox> radioGroup = new ArrayList<>();
			for (final Answer answer : validAnswers) {
				LinearLayout row = new LinearLayout(getContext());
				row.setOrientation(LinearLayout.HORIZONTAL);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				params.setMargins(Dimens.dpToPx(8), Dimens.dpToPx(5), Dimens.dpToPx(8), Dimens.dpToPx(5));
				row.setLayoutParams(params);
				int id = Integer.parseInt(answer.getAnswerValue());
				final CheckBox radio = newCheckBox();
				radio.setText(answer.getAnswerText());
				radio.setId(id);
				radio.setChecked(answer.isSelected());
				radioGroup.add(radio);
				radio.setOnCheckedChangeListener((buttonView, isChecked) -> handleCheckBoxChecked(radioGroup, radio, answer, buttonView, isChecked));
				row.addView(radio);
				scrollViewLayout.addView(row);
			}
		}
		else if (questionType.getType() == 3) {
			// range: number pickers
			if (question.getQuestionId() == 1696) {
				// Assumes at least two answers, with index 0 holding the lower bound and index 1
				// the upper. Any RuntimeException here is logged and the picker layout is left out
				// of the dialog.
				try {
					LinearLayout rangeLayout = newAgeRangeLayout();
					NumberPicker lNumberPicker = (NumberPicker)rangeLayout.findViewById(R.id.lAgePicker);
					NumberPicker uNumberPicker = (NumberPicker)rangeLayout.findViewById(R.id.uAgePicker);
					lNumberPicker.setMinValue(question.getMinimumLength());
					lNumberPicker.setMaxValue(question.getMaximumLength());
					uNumberPicker.setMinValue(question.getMinimumLength());
					uNumberPicker.setMaxValue(question.getMaximumLength());
					lNumberPicker.setValue(question.getAnswerList().get(0).getIntValue());
					uNumberPicker.setValue(question.getAnswerList().get(1).getIntValue());
					lNumberPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> onLowerAgeChanged(question, lNumberPicker, numberPicker, oldVal, newVal));
					uNumberPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> onUpperAgeChanged(question, uNumberPicker, numberPicker, oldVal, newVal));
					scrollViewLayout.addView(rangeLayout);
				} catch (RuntimeException e) {
					Logger.logException(e);
				}

			} else if (question.getQuestionId() == 522) {

				// Metric locales edit the height in centimetres and others in feet and inches.
				// Both paths write both units through saveHeight.
				DistanceUnitResolver.DistanceUnit locale = DistanceUnitResolver.unitForLocale(getContext());
				if (locale == DistanceUnitResolver.DistanceUnit.Metric) {
					scrollViewLayout.addView(buildCmsLayout(question));
				} else {
					scrollViewLayout.addView(buildHeightLayout(question));
				}
			} else {
				Logger.error(logTag, "Error range type question unknown. questionId: " + question.getQuestionId() + " desc: " + question.getQuestionText());
			}
		}
		else
		{
			Logger.error(logTag, "Error questionType unknown: " + question.getQuestionType() + " desc: " + question.getQuestionId() + ":" + question.getQuestionText());
		}
	}

	/**
	 * The write runs inside a transaction on the default Realm. Any exception is swallowed, so the
	 * checkbox keeps its new state even if the write fails.
	 */
	private static void saveAnswerSelected(final Answer answer, CompoundButton buttonView, boolean isChecked) {
		try (Realm realm = Realm.getDefaultInstance()) {
			realm.executeTransaction((r) -> {
				answer.setSelected(isChecked);
			});
		} catch (Exception e) {

		}
	}

	/**
	 * Checking a box calls setChecked(false) on every sibling, which fires each sibling's own
	 * listener with isChecked false. In that nested call the sibling is not checked, so it only
	 * saves its own deselection. Unchecking a box leaves the siblings alone and saves false for
	 * that box alone.
	 */
	private static void handleCheckBoxChecked(List<CheckBox> radioGroup, CheckBox radio, Answer answer, CompoundButton buttonView, boolean isChecked) {
		for (CheckBox r : radioGroup) {
			if (!r.equals(radio) && buttonView.isChecked()) {
				//RadioButtonGroup behaviour - uncheck all other options
				r.setChecked(false);
			}
			else if (r.equals(radio)) {
				try (Realm realm = Realm.getDefaultInstance()) {
					realm.executeTransaction((realmInstance) -> {
						answer.setSelected(isChecked);
					});
				} catch (Exception e) {

				}
			}
		}
	}

	/**
	 * Compares the new lower age with the stored upper age at index 1. For example, with an upper
	 * of 35, a new lower of 30 is saved, while 36 puts the picker back to its old value. Equal
	 * values are allowed.
	 */
	private static void onLowerAgeChanged(Question question, NumberPicker lNumberPicker, android.widget.NumberPicker numberPicker, int oldVal, int newVal) {
		int answerValue = question.getAnswerList().get(1).getIntValue();
		if (newVal <= answerValue) {
			//Save LOWER
			try (Realm realm = Realm.getDefaultInstance()) {
				realm.executeTransaction((r) -> setLowerAge(question, newVal, r));
			} catch (Exception e) {

			}
		}
		else {
			//Lower may not exceed upper, reset the picker
			try (Realm realm = Realm.getDefaultInstance()) {
				realm.executeTransaction((r) -> setLowerPickerValue(lNumberPicker, oldVal, r));
			} catch (Exception e) {

			}
		}
	}

	/**
	 * Keeps the int and string forms of the lower-bound answer in step.
	 */
	private static void setLowerAge(Question question, int newVal, Realm realm) {
		question.getAnswerList().get(0).setIntValue(newVal);
		question.getAnswerList().get(0).setAnswerValue(String.valueOf(newVal));
	}

	private static void setLowerPickerValue(NumberPicker numberPicker, int oldVal, Realm realm) {
		numberPicker.setValue(oldVal);
	}

	/**
	 * Mirror of onLowerAgeChanged. The new upper age must be at least the stored lower age at
	 * index 0, or the picker reverts to oldVal.
	 */
	private static void onUpperAgeChanged(Question question, NumberPicker uNumberPicker, android.widget.NumberPicker numberPicker, int oldVal, final int newVal) {
		int answerValue = question.getAnswerList().get(0).getIntValue();
		if (newVal >= answerValue) {
			//Save UPPER
			try (Realm realm = Realm.getDefaultInstance()) {
				realm.executeTransaction((r) -> setUpperAge(question, newVal, r));
			} catch (Exception e) {

			}
		}
		else {
			//Upper may not go below lower, reset the picker
			try (Realm realm = Realm.getDefaultInstance()) {
				realm.executeTransaction((r) ->setUpperPickerValue(uNumberPicker, oldVal, r));
			} catch (Exception e) {

			}

		}
	}

	private static void setUpperAge(Question question, int newVal, Realm realm) {
		question.getAnswerList().get(1).setIntValue(newVal);
		question.getAnswerList().get(1).setAnswerValue(String.valueOf(newVal));
	}

	private static void setUpperPickerValue(NumberPicker uNumberPicker, int oldVal, Realm realm) {
		uNumberPicker.setValue(oldVal);
	}

	/**
	 * Picker ranges are 3 to 8 feet and 0 to 11 inches. The stored value at index 0 is total
	 * inches, so 70 shows as 5 ft 10 in. A stored value below 12 gives 0 feet, which displays as 3
	 * feet.
	 */
	private LinearLayout buildHeightLayout(Question question) {
		LinearLayout heightLayout = newFeetInchesLayout();
		NumberPicker feetNumberPicker = (NumberPicker)heightLayout.findViewById(R.id.feetNumberPicker);
		NumberPicker inchesNumberPicker = (NumberPicker)heightLayout.findViewById(R.id.inchesNumberPicker);
		feetNumberPicker.setMinValue(3);
		feetNumberPicker.setMaxValue(8);

		inchesNumberPicker.setMinValue(0);
		inchesNumberPicker.setMaxValue(11);
		feetNumberPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> onFeetChanged(inchesNumberPicker, question, numberPicker, oldVal, newVal));
		inchesNumberPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> onInchesChanged(feetNumberPicker, question, numberPicker, oldVal, newVal));
		int totalInches = question.getAnswerList().get(0).getIntValue();
		int feet = totalInches / 12;
		int inches = totalInches % 12;
		feetNumberPicker.setValue(feet == 0 ? 3 : feet);
		inchesNumberPicker.setValue(inches);
		return heightLayout;
	}

	/**
	 * Reads the inches picker's current value, so the saved total always combines both pickers,
	 * not just the one that moved.
	 */
	private void onFeetChanged(NumberPicker inchesNumberPicker, Question question, android.widget.NumberPicker numberPicker, int oldVal, int newVal) {
		int inches = HeightUtils.toTotalInches(newVal, inchesNumberPicker.getValue());
		int cms = HeightUtils.inchesToCms(inches);
		saveHeight(question, cms, inches);
	}

	private void onInchesChanged(NumberPicker feetNumberPicker, Question question, android.widget.NumberPicker numberPicker, int oldVal, int newVal) {
		int inches = HeightUtils.toTotalInches(feetNumberPicker.getValue(), newVal);
		int cms = HeightUtils.inchesToCms(inches);
		saveHeight(question, cms, inches);
	}

	/**
	 * Every change writes both units at once, so the inch and centimetre answers are never updated
	 * separately. Exceptions are swallowed without logging.
	 */
	private void saveHeight(Question question, int cms, int inches) {
		try (Realm realm = Realm.getDefaultInstance()) {
			realm.executeTransaction((r) -> applyHeight(question, inches, cms, r));
		} catch (Exception e) {

		}
	}

	// first answer holds the height in inches, second one in centimetres
	private static void applyHeight(Question question, int inches, int cms, Realm realm) {
		question.getAnswerList().get(0).setIntValue(inches);
		question.getAnswerList().get(0).setAnswerValue(String.valueOf(inches));
		question.getAnswerList().get(1).setIntValue(cms);
		question.getAnswerList().get(1).setAnswerValue(String.valueOf(cms));
	}

	/**
	 * The picker range is 92 to 270 cm and reads the centimetre answer at index 1. A stored 0
	 * shows as 92. If reading the answer throws, the exception is logged and the picker keeps its
	 * default value.
	 */
	private LinearLayout buildCmsLayout(Question question) {
		LinearLayout cmsLayout = newCmsLayout();
		final NumberPicker cmsNumberPicker = (NumberPicker)cmsLayout.findViewById(R.id.cmsPicker);
		cmsNumberPicker.setMinValue(92);
		cmsNumberPicker.setMaxValue(270);
		cmsNumberPicker.setOnValueChangedListener((numberPicker, oldVal, newVal) -> onCmsChanged(question, numberPicker, oldVal, newVal));
		try {
			int totalCms = question.getAnswerList().get(1).getIntValue();
			cmsNumberPicker.setValue(totalCms == 0 ? 92 : totalCms);
		}
		catch (RuntimeException ex) {
			Logger.logException(ex); //reading nested object
		}
		return cmsLayout;
	}

	/**
	 * Saves the picked centimetres along with the inches that HeightUtils derives from them.
	 */
	private void onCmsChanged(Question question, android.widget.NumberPicker numberPicker, int oldVal, int newVal) {
		saveHeight(question, newVal, HeightUtils.cmsToInches(newVal));
	}

	/**
	 * Inflated without a parent, so the caller chooses where the view is added.
	 */
	private CheckBox newCheckBox() {
		return (CheckBox)inflater.inflate(R.layout.checkbox_view, null, false);
	}

	private LinearLayout newFeetInchesLayout() {
		return (LinearLayout)inflater.inflate(R.layout.height_numberpicker_view, null, false);
	}

	private LinearLayout newCmsLayout() {
		return (LinearLayout)inflater.inflate(R.layout.height_cmspicker_view, null, false);
	}

	private LinearLayout newAgeRangeLayout() {
		return (LinearLayout)inflater.inflate(R.layout.age_range_numberpicker_view, null, false);
	}

	@OnClick(R2.id.btn_save)
	public void onSaveClicked() {
		saveAndClose();
	}

	/**
	 * The toast appears before the save call, whatever the save's outcome.
	 */
	private void saveAndClose() {
		Toast.makeText(getContext(), getString(R.string.save_message), Toast.LENGTH_LONG).show();
		((EditProfileActivity)getActivity()).saveSections();
	}

	@Override
	public void onPageSelected() {}

	/**
	 * Maps visible child positions onto question list indices. The positions array stores a
	 * (section index, question index) pair for each SectionType found. The hidden list stores the
	 * pairs currently left out of the display.
	 */
	public class AboutMeAdapter extends BaseExpandableListAdapter {

		/**
		 * One slot per SectionType, filled by indexQuestions and left null when no question
		 * matches that type.
		 */
		private Pair<Integer, Integer>[] positions = new Pair[SectionType.values().length];
		private List<Pair<Integer, Integer>> hidden = new ArrayList<>();

		@Override
		public int getGroupCount() {
			return sections.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// For example, six questions with one hidden pair in this group give five children.
			return sections.get(groupPosition).getQuestionList().size() - countHiddenInGroup(groupPosition);
		}

		private int countHiddenInGroup(int groupPosition) {
			int counter = 0;
			for (Pair<Integer, Integer> pair : hidden) {
				if (pair != null && (int)pair.first == groupPosition) {
					counter++;
				}
			}
			return counter;
		}

		/**
		 * Counts hidden entries in the group at or before the target. For example, with (1,3)
		 * hidden in group 1, child 3 gives 3 >= 3, so it returns 1 and maps to question 4, while
		 * child 2 gives 0 and maps to question 2.
		 */
		private int countHiddenBefore(int groupPosition, int childPosition) {
			int counter = 0;
			for (Pair<Integer, Integer> pair : hidden) {
				if (pair != null && (int)pair.first == groupPosition) {
					if (childPosition + counter >= (int)pair.second) {
						counter++;
					}
				}
			}
			return counter;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return sections.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return sections.get(groupPosition).getQuestionList().get(childPosition + countHiddenBefore(groupPosition, childPosition));
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Uses the underlying question index, so a question keeps its id when rows above it
			// are hidden, which matches hasStableIds returning true.
			return childPosition + countHiddenBefore(groupPosition, childPosition);
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.about_me_section_row, null);
			}

			TextView sectionName = (TextView)convertView.findViewById(R.id.section_name);
			Section section = sections.get(groupPosition);
			sectionName.setText(section.getName());

			return convertView;
		}

		/**
		 * i counts every section, including those not indexed, so the stored first value always
		 * equals the group position.
		 */
		private void indexSections() {
			int i = 0;
			for (Section section : sections) {
				if (SectionType.containsSectionId(section.getId())) {
					indexQuestions(i, section);
				}
				i++;
			}
		}

		/**
		 * Each question is matched case-insensitively against every SectionType form key. A later
		 * question with the same key overwrites the earlier position.
		 */
		private void indexQuestions(int sectionIndex, Section section) {
			int i = 0;
			for (Question question : section.getQuestionList()) {
				for (SectionType sectionType : SectionType.values()) {
					if (sectionType.formKey.equalsIgnoreCase(question.getFormKey())) {
						positions[sectionType.index] = new Pair<>(sectionIndex, i);
						break;
					}
				}
				i++;
			}
		}

		private void hideKidsRow() {
			hideRow(SectionType.NUMKIDS);
		}

		private void showKidsRow() {
			showRow(SectionType.NUMKIDS);
		}

		/**
		 * Only one row per section can be hidden, and this is checked by section only. A request
		 * in a section that already has a hidden row is ignored, but the list is still refreshed.
		 */
		private void hideRow(SectionType sectionType) {
			if (positions[sectionType.index] == null) {
				return;
			}
			boolean alreadyHidden = false;
			for (Pair<Integer, Integer> hiddenSections : hidden) {
				if (hiddenSections.first == positions[sectionType.index].first) {
					alreadyHidden = true; //We only permit one at a time within a section
					break;
				}
			}
			if (!alreadyHidden) {
				hidden.add(positions[sectionType.index]);
			}
			notifyDataSetChanged();
		}

		private void showRow(SectionType sectionType) {
			if (positions[sectionType.index] == null) {
				return;
			}
			// Removes by Pair equality. The entry added by hideRow is this same Pair object, so
			// the row comes back.
			hidden.remove(positions[sectionType.index]);
			notifyDataSetChanged();
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			// Reuses the recycled row unless its holder is marked stale, in which case a new row
			// is inflated.
			QuestionViewHolder holder = null;
			if (convertView == null)
			{
				convertView = inflater.inflate(R.layout.about_me_question_row, null);
				initHolder(convertView);
			} else {
				QuestionViewHolder tag = (QuestionViewHolder) convertView.getTag();
				if (tag.stale) {
					convertView = inflater.inflate(R.layout.about_me_question_row, null);
					initHolder(convertView);
				}
			}

			holder = (QuestionViewHolder) convertView.getTag();
			// Shifts the visible position past hidden questions in this group to find the question
			// to bind.
			for (Pair<Integer, Integer> hiddenSection : hidden) {
				if ((int)hiddenSection.first == groupPosition && childPosition >= (int)hiddenSection.second) {
					childPosition++;
				}
			}
			Question question = sections.get(groupPosition).getQuestionList().get(childPosition);
			holder.questionName.setText(question.getQuestionText());

			return convertView;
		}

		private void initHolder(View convertView) {
			QuestionViewHolder holder;
			holder = new QuestionViewHolder();
			holder.questionName = (TextView)convertView.findViewById(R.id.question_name);
			holder.stale = false;
			convertView.setTag(holder);
		}
	}

	/**
	 * Caches the row's text view and marks whether the row may be reused.
	 */
	private class QuestionViewHolder {
		public TextView questionName;
		public boolean stale;
	}

	private void onSectionsLoaded() {

	}

	/**
	 * Each constant pairs a question form key with its slot in the adapter's positions array.
	 */
	private enum SectionType {
		NUMKIDS("numKids", 0),
		GENDER("gender", 1),
		SEEKING("seeking", 2);

		// ids of the sections whose questions get indexed
		static int[] sectionIds = new int[] {
			7,
			2
		};
		int index;
		String formKey;

		SectionType(String name, int index) {
			this.formKey = name;
			this.index = index;
		}

		/**
		 * Only sections whose ids appear in sectionIds have their questions indexed.
		 */
		private static boolean containsSectionId(int id) {
			for (int i = 0; i < sectionIds.length; i++) {
				if (sectionIds[i] == id) {
					return true;
				}
			}
			return false;
		}
	}
}
