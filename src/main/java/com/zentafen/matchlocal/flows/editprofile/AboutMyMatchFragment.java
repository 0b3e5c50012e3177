/*
 * Lets a user set what they want in a match inside the profile editor. A grid of category buttons
 * is shown, and each button is tied to a position in the question list that the hosting
 * EditProfileActivity supplies. Clicking a button opens a sliding panel of checkboxes, or two seek
 * bars for height. Every checkbox toggle and seek bar move is written straight into the
 * Realm-backed Question and Answer objects inside a transaction, while the Save button only asks
 * the activity to save its first group. The questions field and the showingQuestion flag are the
 * shared state: the show methods set the flag, and hideQuestion clears it, sends the buttons back
 * to the grid and recolors each one by whether its question has an answer.
 */
package com.zentafen.matchlocal.flows.editprofile;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zentafen.android.networklib.model.Answer;
import com.zentafen.android.networklib.model.Group;
import com.zentafen.android.networklib.model.Question;
import com.zentafen.matchlocal.appbase.BaseFragment;
import com.zentafen.matchlocal.flows.newonboarding.DistanceUnitResolver;
import com.zentafen.matchlocal.flows.newonboarding.OnboardingQuestions;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.matchlocal.util.DialogHelper;
import com.zentafen.matchlocal.util.HeightUtils;
import com.zentafen.swipe.R;

import io.realm.Realm;

import java.util.List;

/**
 * getActivity() is cast to EditProfileActivity in several methods, so this fragment works only
 * inside that activity. The listener callback onEditProfileChanged is the single place where the
 * question list is loaded.
 */
public class AboutMyMatchFragment extends BaseFragment implements EditProfileTab, EditProfileListener {

    private static final String TAG = "AboutMyMatchFragment";

    /**
     * Fifteen category buttons. Each click handler below passes a fixed question index, and that
     * same number picks the button in the switch statements of animateTagButton and
     * updateButtonState, so the three places must stay in step.
     */
    @BindView(R.id.body_type)  Button mBodyType;
    @BindView(R.id.height)  Button mHeight;
    @BindView(R.id.salary)  Button mSalary;
    @BindView(R.id.education)  Button mEducation;
    @BindView(R.id.faith)  Button mFaith;
    @BindView(R.id.religion_attitude)  Button mReligionAttitude;
    @BindView(R.id.ethnicity)  Button mEthnicity;
    @BindView(R.id.children)  Button mChildren;
    @BindView(R.id.smoking)  Button mSmoking;
    @BindView(R.id.marital_status)  Button mMaritalStatus;
    @BindView(R.id.drink)  Button mDrink;
    @BindView(R.id.eye_color)  Button mEyeColor;
    @BindView(R.id.hair_color)  Button mHairColor;
    @BindView(R.id.languages)  Button mLanguages;
    @BindView(R.id.occupation)  Button mOccupation;

    /**
     * Sliding panel that holds the question UI. It starts INVISIBLE, and after the first show it
     * is moved off screen with translationY instead of having its visibility changed.
     */
    @BindView(R.id.about_her_layout)  ScrollView mAboutHerLayout;

    /**
     * Titles and answer containers for the first and second question, plus the seek bar container.
     * The second pair is visible only when showQuestions gets a non-negative second index, and the
     * seek bar container is visible only for height.
     */
    @BindView(R.id.about_her_question_text)  TextView mAboutHerQuestionText;
    @BindView(R.id.about_her_question_text_2)  TextView mAboutHerQuestionText2;
    @BindView(R.id.about_her_checkbox_layout)  LinearLayout mAboutHerCheckboxLayout;
    @BindView(R.id.about_her_checkbox_layout_2)  LinearLayout mAboutHerCheckboxLayout2;
    @BindView(R.id.about_her_seekbar_layout)  LinearLayout mAboutHerSeekbarLayout;
    /**
     * Only its height is read, to work out the vertical position of the single button kept visible
     * while a panel is open.
     */
    @BindView(R.id.blurred_view)  ImageView mBlurredImageView;
    @BindView(R.id.close_button)  View mCloseButton;
    @BindView(R.id.save_button)  Button mSaveButton;

    /**
     * True while a panel is open. While it is true, a click on the visible button closes the panel
     * instead of opening another question.
     */
    private boolean showingQuestion;
    /**
     * Set when hideQuestion ran before the views were bound, or on pause while no panel was open.
     * onResume then calls hideQuestion, which clears the flag once it gets past the unbound-views
     * check.
     */
    private boolean shouldHideQuestionOnResume;

    /**
     * Kept from onCreateView so that seek bar rows and checkboxes can be inflated later, outside
     * that method.
     */
    private LayoutInflater inflater;

    /**
     * Read by position, from index 0 up to 15. Each refresh reads positions 0 to 14, so the list
     * must be at least that long. Null means the survey has not arrived yet, and the show and
     * refresh methods then return early.
     */
    private List<Question> questions;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        final ViewGroup v = (ViewGroup) inflater.inflate(R.layout.fragment_about_mymatch, container, false);

        ButterKnife.bind(this, v);

        this.inflater = inflater;

        // The panel stays hidden until a show method makes it VISIBLE. Because INVISIBLE views
        // still take part in layout, getHeight later returns a real value for the slide-in offset.
        mAboutHerLayout.setVisibility(View.INVISIBLE);


        if (savedInstanceState == null) {
            Logger.debug(TAG, "onCreateView AboutMyMatchFragment savedInstance == null");
        } else {
            Logger.debug(TAG, "onCreateView AboutMyMatchFragment savedInstance != null");

        }

        // If the activity already holds survey data, the questions are loaded now. Otherwise
        // questions stays null until the activity calls onEditProfileChanged.
        if(((EditProfileActivity) getActivity()).isSurveyReady()){
            onEditProfileChanged();
        }

        // Hiding this button only affects display. animateButtonRows and refreshButtonStates leave
        // it out, while animateTagButton and updateButtonState still have a case for index 15.
        mReligionAttitude.setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onEditProfileChanged() {
        // questions must be assigned first, because hideQuestion and refreshButtonStates both read
        // it. hideQuestion also sends the buttons back to the grid.
        questions = ((EditProfileActivity) getActivity()).getFirstQuestions();
        hideQuestion();
        refreshButtonStates();
    }

    /**
     * The number passed by each handler is a position in questions and must match the same case in
     * animateTagButton and updateButtonState.
     */
    @OnClick(R.id.body_type)
    public void onBodyTypeClicked() {
        showQuestion(1);
    }

    @OnClick(R.id.height)
    public void onHeightClicked() {
        // Height also uses position 0, but it goes through the seek bar path instead of the
        // checkbox path.
        showHeightQuestions(0);
    }

    @OnClick(R.id.salary)
    public void onSalaryClicked() {
        showQuestion(13);
    }

    @OnClick(R.id.education)
    public void onEducationClicked() {
        showQuestion(6);
    }

    @OnClick(R.id.faith)
    public void onFaithClicked() {
        showQuestion(5);
    }

    @OnClick(R.id.religion_attitude)
    public void onReligionAttitudeClicked() {
        showQuestion(15);
    }

    @OnClick(R.id.ethnicity)
    public void onEthnicityClicked() {
        showQuestion(4);
    }

    @OnClick(R.id.children)
    public void onChildrenClicked() {
        // Children opens two questions, 10 and 11, stacked in one panel.
        showQuestions(10, 11);
    }

    @OnClick(R.id.smoking)
    public void onSmokingClicked() {
        showQuestion(8);
    }

    @OnClick(R.id.marital_status)
    public void onMaritalStatusClicked() {
        showQuestion(12);
    }

    @OnClick(R.id.drink)
    public void onDrinkClicked() {
        showQuestion(9);
    }

    @OnClick(R.id.eye_color)
    public void onEyeColorClicked() {
        showQuestion(2);
    }

    @OnClick(R.id.hair_color)
    public void onHairColorClicked() {
        showQuestion(3);
    }

    @OnClick(R.id.languages)
    public void onLanguageClicked() {
        showQuestion(7);
    }

    @OnClick(R.id.occupation)
    public void onOccupationClicked() {
        showQuestion(14);
    }

    @OnClick(R.id.save_button)
    public void onSaveClicked() {
        // Answers are already in Realm by this point, because every toggle and slide writes
        // immediately. This call only hands saving of the group to the activity.
        save();
    }

    @OnClick(R.id.close_button)
    public void onCloseClicked() {
        // Closing goes through hideQuestion, so an invalid height range keeps the panel open and
        // shows a message.
        hideQuestion();
    }


    @Override
    public void onReady() {

    }

    @Override
    public void onPageSelected() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Finishes a hide that was put off earlier, either because views were not bound or because
        // the pause happened with no panel open.
        if (shouldHideQuestionOnResume){
            hideQuestion();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The flag is set only when no panel is open. An open panel survives a pause and is shown
        // unchanged on return.
        if (!showingQuestion)
            shouldHideQuestionOnResume = true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("SHOULD_HIDE_QUESTION_ON_RESUME", shouldHideQuestionOnResume);
        outState.putBoolean("SHOWING_QUESTION", showingQuestion);
    }

    /**
     * Same flow as showQuestions, but it fills the seek bar container with a minimum row and a
     * maximum row and hides both checkbox sections. The caller always passes tag 0, which keeps
     * the height button visible.
     */
    private void showHeightQuestions(int tag) {

        if (questions == null) {
            Logger.debug(TAG, " showHeightQuestions Questions are not received yet.");
            return;
        }

        // A second click while a panel is open only closes it. The user must click again to open a
        // question.
        if (showingQuestion) {
            hideQuestion();
            return; // Hide the question that is already showing instead
        }

        mCloseButton.setVisibility(View.VISIBLE);

        showingQuestion = true;

        // The height answers live on question 0. buildHeightQuestions derives two questions from
        // it for the partner's gender, and the code reads position 0 as the minimum and position 1
        // as the maximum.
        final Question heightQuestion = questions.get(0);

        final List<Question> heightQuestions =
                OnboardingQuestions.buildHeightQuestions(getPartnerGender(), heightQuestion, getContext());
        Question minimumHeightQuestion = heightQuestions.get(0);
        Question maximumHeightQuestion = heightQuestions.get(1);

        Logger.debug(TAG, minimumHeightQuestion.getQuestionText());
        Logger.debug(TAG, maximumHeightQuestion.getQuestionText());

        mAboutHerCheckboxLayout.setVisibility(View.GONE);
        mAboutHerCheckboxLayout2.setVisibility(View.GONE);

        mAboutHerQuestionText.setVisibility(View.GONE);
        mAboutHerQuestionText2.setVisibility(View.GONE);

        mAboutHerSeekbarLayout.setVisibility(View.VISIBLE);
        mAboutHerLayout.setVisibility(View.VISIBLE);
        // Animate question layout in
        mAboutHerLayout.setTranslationY(mAboutHerLayout.getHeight());
        // Starting one panel-height below its resting place and animating to 0 makes the panel
        // slide up from the bottom edge.
        mAboutHerLayout.animate().translationY(0).start();

        animateTagButton(tag);

        View minimumHeight = createSeekBarItem(minimumHeightQuestion, true);
        View maximumHeight = createSeekBarItem(maximumHeightQuestion, false);

        // The container is reused on every open, so old rows are removed before the two new ones
        // are added.
        mAboutHerSeekbarLayout.removeAllViews();
        mAboutHerSeekbarLayout.addView(minimumHeight);
        mAboutHerSeekbarLayout.addView(maximumHeight);
    }

    /**
     * Builds one titled seek bar row. The SeekBar's tag holds its question, and the device locale
     * picks whether the slider moves in inches or in centimetres.
     */
    private View createSeekBarItem(Question question, boolean isMinimum) {
        View minimumHeightSeekBar = inflater.inflate(R.layout.seekbar_item, null, false);
        TextView seekbarTitleText = (TextView) minimumHeightSeekBar.findViewById(R.id.seek_bar_title);
        seekbarTitleText.setText(question.getQuestionText());
        final TextView seekbarValueText = (TextView) minimumHeightSeekBar.findViewById(R.id.seek_bar_value);
        SeekBar seekBar = (SeekBar) minimumHeightSeekBar.findViewById(R.id.seek_bar);
        seekBar.setThumb(createSeekBarThumb());
        seekBar.setTag(question);

        DistanceUnitResolver.DistanceUnit distanceUnit = DistanceUnitResolver.unitForLocale(getContext());

        if(distanceUnit == DistanceUnitResolver.DistanceUnit.Metric) {
            setupMetricSeekBar(question, isMinimum, seekbarValueText, seekBar);
        }
        else {
            setupImperialSeekBar(question, isMinimum, seekbarValueText, seekBar);
        }

        return minimumHeightSeekBar;
    }

    /**
     * The slider covers 36 to 96 inches in 60 one-inch steps, and progress is the height minus 36.
     * For example, a stored "70" gives progress 34 and shows 5' 10".
     */
    private void setupImperialSeekBar(Question question, boolean isMinimum, TextView seekbarValueText, SeekBar seekBar) {
        int minHeight = 36; // inches
        int maxHeight = 96; // inches
        seekBar.setMax(maxHeight - minHeight);
        // The stored height is the first answer of the derived question. Integer.parseInt throws
        // NumberFormatException for text that is not a number, and nothing here catches it.
        Answer alreadySelectedAnswer = question.getAnswerList().get(0);
        int alreadySelectedHeight = Integer.parseInt(alreadySelectedAnswer.getAnswerValue());
        // A stored value below 36, such as 0, falls back to 60 inches (5' 0") for the minimum row
        // or 72 inches (6' 0") for the maximum row.
        if (alreadySelectedHeight < minHeight) {
            // Set a default if no height was previously selected
            alreadySelectedHeight = isMinimum ? 5 * 12 : 6 * 12;
        }
        // Copied into an effectively final local so that the transaction lambda can capture it.
        int formattedHeight = alreadySelectedHeight;
        // setProgress runs before the listener is attached, so showing the starting position does
        // not trigger saveHeightRange.
        seekBar.setProgress(alreadySelectedHeight - minHeight);
        seekbarValueText.setText(alreadySelectedHeight / 12 + "' " + (alreadySelectedHeight % 12) + "\"");

        // Realm objects may only be changed inside a transaction. Storing the starting height
        // gives the derived question a positive length, which case 0 of updateButtonState treats
        // as answered. Any exception is caught and dropped.
        try(Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                if (isMinimum) {
                    question.setMinimumLength(formattedHeight);
                } else {
                    question.setMaximumLength(formattedHeight);
                }
            });
        } catch (Exception e) {
            // Ignored
        }

        // Fires on every step, including programmatic changes made after this point, and writes
        // each step to Realm at once.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Undoes the offset of 36. For example, progress 34 gives 70 inches, which 70 / 12
                // and 70 % 12 turn into 5' 10".
                final int heightInInches = progress + 36;
                int heightInCentimeters = HeightUtils.inchesToCentimeters(heightInInches);
                seekbarValueText.setText(heightInInches / 12 + "' " + (heightInInches % 12) + "\"");
                saveHeightRange(heightInInches, heightInCentimeters, isMinimum, question);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Do nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Do nothing
            }
        });
    }

    /**
     * Writes one end of the height range in a single transaction, both to the derived question and
     * to question 0's answers, matched by sequence. A minimum writes sequence 1 (inches) and
     * sequence 3 (centimetres). A maximum writes sequence 2 (inches) and sequence 4 (centimetres).
     * Answers with other sequences are left alone, and exceptions are dropped.
     */
    private void saveHeightRange(int heightInInches, int heightInCentimeters, boolean isMinimum, Question question) {
        try(Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                if (isMinimum) {
                    question.setMinimumLength(heightInInches);
                    // The first answer of the derived question is what setup reads as the already
                    // selected height.
                    question.getAnswerList().get(0).setAnswerValue(String.valueOf(heightInInches));
                    for(Answer answer : questions.get(0).getAnswerList()){
                        if(answer.getSequence() == 1){
                            answer.setAnswerValue(String.valueOf(heightInInches));
                            answer.setIntValue(heightInInches);
                        }
                        else if(answer.getSequence() == 3){
                            answer.setAnswerValue(String.valueOf(heightInCentimeters));
                            answer.setIntValue(heightInCentimeters);
                        }
                    }
                } else {
                    question.setMaximumLength(heightInInches);
                    question.getAnswerList().get(0).setAnswerValue(String.valueOf(heightInInches));
                    for(Answer answer : questions.get(0).getAnswerList()){
                        if(answer.getSequence() == 2){
                            answer.setAnswerValue(String.valueOf(heightInInches));
                            answer.setIntValue(heightInInches);
                        }
                        else if(answer.getSequence() == 4){
                            answer.setAnswerValue(String.valueOf(heightInCentimeters));
                            answer.setIntValue(heightInCentimeters);
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Ignored
        }
    }

    /**
     * The bounds are still 36 to 96 inches, but each step is one centimetre. The maximum is the
     * centimetre conversion of the 60-inch span, and progress counts centimetres above the
     * conversion of 36 inches. The stored value and the fallback defaults stay in inches and are
     * converted only for display.
     */
    private void setupMetricSeekBar(Question question, boolean isMinimum, TextView seekbarValueText, SeekBar seekBar) {
        int minHeight = 36; // inches
        int maxHeight = 96; // inches
        seekBar.setMax(HeightUtils.inchesToCentimeters(maxHeight - minHeight));
        Answer alreadySelectedAnswer = question.getAnswerList().get(0);
        int alreadySelectedHeight = Integer.parseInt(alreadySelectedAnswer.getAnswerValue());
        if (alreadySelectedHeight < minHeight) {
            // Set a default if no height was previously selected
            alreadySelectedHeight = isMinimum ? 5 * 12 : 6 * 12;
        }
        int formattedHeight = alreadySelectedHeight;
        // As in the imperial case, progress is set before the listener exists, so the first
        // display writes nothing.
        seekBar.setProgress(HeightUtils.inchesToCentimeters(alreadySelectedHeight - minHeight));
        seekbarValueText.setText(HeightUtils.inchesToCentimeters(alreadySelectedHeight) + " " + getString(R.string.cms));

        try(Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> {
                if (isMinimum) {
                    question.setMinimumLength(formattedHeight);
                } else {
                    question.setMaximumLength(formattedHeight);
                }
            });
        } catch (Exception e) {
            // Ignored
        }

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Centimetres are rebuilt from the offset, converted back to inches for storage,
                // and both values are passed on so that question 0 gets both units. The inch value
                // therefore depends on how HeightUtils converts between the units.
                final int heightInCentimeters = HeightUtils.inchesToCentimeters(36) + progress;
                int heightInInches = HeightUtils.centimetersToInches(heightInCentimeters);
                seekbarValueText.setText(heightInCentimeters + " " + getString(R.string.cms));
                saveHeightRange(heightInInches, heightInCentimeters, isMinimum, question);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Do nothing
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Do nothing
            }
        });
    }

    /**
     * Draws a round thumb sized from a dimension resource, with the float truncated to int. SRC_IN
     * draws the color only where the oval is, so the thumb is a solid blue disc.
     */
    protected ShapeDrawable createSeekBarThumb() {
        ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());
        int circleWidth = (int) getResources().getDimension(R.dimen.seek_bar_thumb_size);
        shapeDrawable.setIntrinsicWidth(circleWidth);
        shapeDrawable.setIntrinsicHeight(circleWidth);
        shapeDrawable.setColorFilter(getResources().getColor(R.color.style_guide_blue), PorterDuff.Mode.SRC_IN);
        return shapeDrawable;

    }


    /**
     * Reads the name of group 1 in the survey payload. It returns the localized female string when
     * that name, lower-cased, equals "about her", and the male string for any other name.
     */
    private String getPartnerGender() {
        Group currentGroup = ((EditProfileActivity) getActivity()).getSurveyPayload().getGroupList().get(1);
        if (currentGroup.getName().toLowerCase().equals("about her"))
            return getContext().getString(R.string.female);
        else
            return getContext().getString(R.string.male);
    }

    /**
     * -1 means there is no second question.
     */
    private void showQuestion(int tag) {
        showQuestions(tag, -1);
    }

    /**
     * Opens the checkbox panel for question tag, and for question tag2 below it when tag2 is 0 or
     * more. The null check and the toggle check both run before any view is touched.
     */
    private void showQuestions(int tag, int tag2) {

        if (questions == null) {
            Logger.debug(TAG, " showQuestion Questions are not received yet.");
            return;
        }

        if (showingQuestion) {
            hideQuestion();
            return; // Hide the question that is already showing instead
        }

        mCloseButton.setVisibility(View.VISIBLE);

        showingQuestion = true;
        mAboutHerCheckboxLayout.setVisibility(View.VISIBLE);
        mAboutHerCheckboxLayout2.setVisibility(View.GONE);

        mAboutHerQuestionText.setVisibility(View.VISIBLE);
        mAboutHerQuestionText2.setVisibility(View.GONE);

        mAboutHerSeekbarLayout.setVisibility(View.GONE);
        mAboutHerLayout.setVisibility(View.VISIBLE);
        // Animate question layout in
        mAboutHerLayout.setTranslationY(mAboutHerLayout.getHeight());
        mAboutHerLayout.animate().translationY(0).start();

        // Animate existing buttons out
        animateTagButton(tag);

        // Both containers are cleared on every open because the panel is reused across questions.
        mAboutHerCheckboxLayout.removeAllViews();
        mAboutHerCheckboxLayout2.removeAllViews();

        Question question = getQuestion(tag);
        mAboutHerQuestionText.setText(question.getQuestionText());

        List<Answer> answerList = question.getAnswerList();
        CheckBox newCheckBox;
        final int count = answerList.size();
        int i = 0;
        for (final Answer answer : answerList) {
            i++;
            newCheckBox = createCheckBox();
            newCheckBox.setText(answer.getAnswerText());
            // The tag holds the Answer so the row can be traced back to its answer.
            newCheckBox.setTag(answer);
            // The checked state is set before the listener is attached, so showing the stored
            // state does not write it back to Realm.
            newCheckBox.setChecked(answer.isSelected());
            newCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> saveAnswerSelection(answer, buttonView, isChecked));
            mAboutHerCheckboxLayout.addView(newCheckBox);
            // The checkbox was inflated with no parent, so it gets LinearLayout parameters only
            // from addView. That is why getLayoutParams is read after addView and not before.
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) newCheckBox.getLayoutParams();
            // i counts from 1, so it equals count on the last answer. With a single question, that
            // last row gets 50 dp of bottom margin. For example, with four answers, i is 4 on the
            // fourth row.
            if (i == count && tag2 < 0) {
                // Add some bottom padding to the last question answer
                layoutParams.setMargins(0, dpToPx(8), 0, dpToPx(50));
            } else {
                layoutParams.setMargins(0, dpToPx(8), 0, 0);
            }
            newCheckBox.setLayoutParams(layoutParams);
        }


        // The second question fills the second title and container the same way, using
        // saveAnswerSelectionAlt as its toggle handler.
        if(tag2 >= 0) {
            mAboutHerQuestionText2.setVisibility(View.VISIBLE);
            mAboutHerCheckboxLayout2.setVisibility(View.VISIBLE);
            Question question2 = getQuestion(tag2);
            mAboutHerQuestionText2.setText(question2.getQuestionText());

            List<Answer> answerList2 = question2.getAnswerList();
            final int count2 = answerList2.size();
            int i2 = 0;
            for (final Answer answer : answerList2) {
                i2++;
                newCheckBox = createCheckBox();
                newCheckBox.setText(answer.getAnswerText());
                newCheckBox.setTag(answer);
                newCheckBox.setChecked(answer.isSelected());
                newCheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> saveAnswerSelectionAlt(answer, buttonView, isChecked));
                mAboutHerCheckboxLayout2.addView(newCheckBox);
                LinearLayout.LayoutParams layoutParams =
                        (LinearLayout.LayoutParams) newCheckBox.getLayoutParams();
                if (i2 == count2 && tag2 < 0) {
                    // Add some bottom padding to the last question answer
                    layoutParams.setMargins(0, dpToPx(8), 0, dpToPx(50));
                } else {
                    layoutParams.setMargins(0, dpToPx(8), 0, 0);
                }
                newCheckBox.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Opens the default Realm, sets the answer's selected flag inside a transaction, and closes
     * the Realm through try-with-resources. Exceptions are caught and dropped, so the checkbox
     * keeps its toggled look either way.
     */
    private static void saveAnswerSelection(Answer answer, CompoundButton buttonView, boolean isChecked) {
        try(Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> answer.setSelected(isChecked));
        } catch (Exception e) {
            // Ignored
        }
    }

    /**
     * Does the same write as saveAnswerSelection, for answers of the second question.
     */
    private static void saveAnswerSelectionAlt(Answer answer, CompoundButton buttonView, boolean isChecked) {
        try(Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(realm1 -> answer.setSelected(isChecked));
        } catch (Exception e) {
            // Ignored
        }
    }

    /**
     * Lookup by position. A tag past the end of the list throws IndexOutOfBoundsException.
     */
    private Question getQuestion(int tag) {
        return this.questions.get(tag);
    }

    /**
     * Closes the panel and resets the grid, but only when the views are bound and the height range
     * is valid.
     */
    public void hideQuestion() {
        // A null bound view means onCreateView has not bound views yet, so the hide is put off
        // until onResume.
        if(mBodyType == null) {
            Logger.warn(TAG, "hideQuestion ignored since views are null");
            shouldHideQuestionOnResume = true;
            return;
        }

        // Hidden first. It is shown again only if the range check below fails while a panel is
        // open.
        mCloseButton.setVisibility(View.INVISIBLE);
        Logger.debug(TAG, "hideQuestion");
        shouldHideQuestionOnResume = false;

        if(questions != null) {
            // Compares the int values of the first two answers of question 0. For example, 72
            // against 66 shows the minimum-height message and returns, leaving showingQuestion
            // true and the panel in place.
            int indexMinHeightBtn = questions.get(0).getAnswerList().get(0).getIntValue();
            int indexMaxHeightBtn = questions.get(0).getAnswerList().get(1).getIntValue();
            if (indexMinHeightBtn > indexMaxHeightBtn) {
                if (showingQuestion)
                    mCloseButton.setVisibility(View.VISIBLE);
                DialogHelper.showMessage(getActivity(), getString(R.string.min_height_message));
                return;
            }
        }

        showingQuestion = false;

        // Slides the panel down by its own height. Its visibility stays VISIBLE.
        if(mAboutHerLayout != null)
            mAboutHerLayout.animate().translationY(mAboutHerLayout.getHeight()).start();

        positionButtons();
        refreshButtonStates();
    }

    /**
     * Fades every button to alpha 0 at zero translation and makes it unclickable. It then brings
     * back only the button for tag, at a centred height and clickable, so that clicking it again
     * reaches the toggle in the show methods and closes the panel.
     */
    private void animateTagButton(int tag) {
        if(mBodyType == null)
            return;

        mBodyType.animate().translationX(0).translationY(0).alpha(0f).start();
        mHeight.animate().translationX(0).translationY(0).alpha(0f).start();
        mSalary.animate().translationX(0).translationY(0).alpha(0f).start();
        mEducation.animate().translationX(0).translationY(0).alpha(0f).start();
        mFaith.animate().translationX(0).translationY(0).alpha(0f).start();
        mReligionAttitude.animate().translationX(0).translationY(0).alpha(0f).start();
        mEthnicity.animate().translationX(0).translationY(0).alpha(0f).start();
        mChildren.animate().translationX(0).translationY(0).alpha(0f).start();
        mSmoking.animate().translationX(0).translationY(0).alpha(0f).start();
        mMaritalStatus.animate().translationX(0).translationY(0).alpha(0f).start();
        mDrink.animate().translationX(0).translationY(0).alpha(0f).start();
        mEyeColor.animate().translationX(0).translationY(0).alpha(0f).start();
        mHairColor.animate().translationX(0).translationY(0).alpha(0f).start();
        mLanguages.animate().translationX(0).translationY(0).alpha(0f).start();
        mOccupation.animate().translationX(0).translationY(0).alpha(0f).start();

        mBodyType.setClickable(false);
        mHeight.setClickable(false);
        mSalary.setClickable(false);
        mEducation.setClickable(false);
        mFaith.setClickable(false);
        mReligionAttitude.setClickable(false);
        mEthnicity.setClickable(false);
        mChildren.setClickable(false);
        mSmoking.setClickable(false);
        mMaritalStatus.setClickable(false);
        mDrink.setClickable(false);
        mEyeColor.setClickable(false);
        mHairColor.setClickable(false);
        mLanguages.setClickable(false);
        mOccupation.setClickable(false);

        // Calculate which y value to center around
        final int blurredViewHeight = mBlurredImageView.getHeight();
        final int buttonHeight = mBodyType.getHeight();
        // Half the button height minus half the blurred view height, plus a 12 dp gap. For
        // example, a 1000 px blurred view, a 100 px button and a density of 2 give 50 - 500 + 24 =
        // -426.
        final int centerGap = (buttonHeight / 2) - (blurredViewHeight / 2);
        final int buttonGap = 12;
        final int centeredY = centerGap + dpToPx(buttonGap);

        // An unknown tag is logged, and every button then stays faded and unclickable.
        switch (tag) {
            case 0:
                mHeight.animate().translationX(0).translationY(centeredY).alpha(1f).start();
                mHeight.setClickable(true);
                break;
            case 1:
                mBodyType.animate().translationX(0).translationY(centeredY).alpha(1f).start();
                mBodyType.setClickable(true);
                break;
            case 13:
                mSalary.animate().translationX(0).translationY(centeredY).alpha(1f).start();
                mSalary.setClickable(true);
                break;
            case 6:
                mEducation.animate().translationX(0).translationY(centeredY).alpha(1f).start();
                mEducation.setClickable(true);
                break;
            case 5:
                mFaith.animate().translationX(0).translationY(centeredY).alpha(1f).start();
                mFaith.setClickable(true);
                break;
            case 15:
                mReligionAttitude.animate().translationX(0).translationY(centeredY).alpha(1f).start();
                mReligionAttitude.setClickable(true);
                break;
            case 4:
                mEthnicity.animate().translationX(0).translationY(centeredY).alpha(1f).start();
                mEthnicity.setClickable(true);
                break;
            case 10:
                mChildren.animate().translationX(0).translationY(centeredY).alpha(1f).start();
                mChildren.setClickable(true);
                break;
            case 8:
                mSmoking.animate().translationX(0).translationY(centeredY).alpha(1f).start();
                mSmoking.setClickable(true);
                break;
            case 12:
                mMaritalStatus.animate().translationX(0).translationY(centeredY).alpha(1f).start();
                mMaritalStatus.setClickable(true);
                break;
            case 9:
                mDrink.animate().translationX(0).translationY(centeredY).alpha(1f).start();
                mDrink.setClickable(true);
                break;
            case 2:
                mEyeColor.animate().translationX(0).translationY(centeredY).alpha(1f).start();
                mEyeColor.setClickable(true);
                break;
            case 3:

                mHairColor.animate().translationX(0).translationY(centeredY).alpha(1f).start();
                mHairColor.setClickable(true);
                break;
            case 7:
                mLanguages.animate().translationX(0).translationY(centeredY).alpha(1f).start();
                mLanguages.setClickable(true);
                break;
            case 14:
                mOccupation.animate().translationX(0).translationY(centeredY).alpha(1f).start();
                mOccupation.setClickable(true);
                break;
            default:
                Logger.warn(TAG, "updateTag: unknown tag = " + tag);
                break;
        }
    }

    /**
     * Sends every grid button back to its two-column position and makes them all clickable again.
     * The columns sit 80 dp left and right of centre, and the seven row offsets come from
     * dimension resources, truncated to int.
     */
    private void positionButtons() {

        final int column1X = dpToPx(-80);
        final int column2X = dpToPx(80);
        final int row1Y = (int) getResources().getDimension(R.dimen.about_my_match_row1);
        final int row2Y = (int) getResources().getDimension(R.dimen.about_my_match_row2);
        final int row3Y = (int) getResources().getDimension(R.dimen.about_my_match_row3);
        final int row4Y = (int) getResources().getDimension(R.dimen.about_my_match_row4);
        final int row5Y = (int) getResources().getDimension(R.dimen.about_my_match_row5);
        final int row6Y = (int) getResources().getDimension(R.dimen.about_my_match_row6);
        final int row7Y = (int) getResources().getDimension(R.dimen.about_my_match_row7);

        // The offsets are computed before this check, but the buttons are animated only when they
        // are bound.
        if(mBodyType != null) {
            // Animate the buttons back to their grid positions
            animateButtonRows(column1X, column2X, row1Y, row2Y, row3Y, row4Y, row5Y, row6Y, row7Y);

            mBodyType.setClickable(true);
            mHeight.setClickable(true);
            mSalary.setClickable(true);
            mEducation.setClickable(true);
            mFaith.setClickable(true);
            mReligionAttitude.setClickable(true);
            mEthnicity.setClickable(true);
            mChildren.setClickable(true);
            mSmoking.setClickable(true);
            mMaritalStatus.setClickable(true);
            mDrink.setClickable(true);
            mEyeColor.setClickable(true);
            mHairColor.setClickable(true);
            mLanguages.setClickable(true);
            mOccupation.setClickable(true);
        }
    }

    /**
     * Places fourteen buttons in a grid of seven rows and two columns, each at full opacity. The
     * religion attitude button is not moved here.
     */
    private void animateButtonRows(int column1X, int column2X, int row1Y, int row2Y, int row3Y, int row4Y, int row5Y, int row6Y, int row7Y) {
        mBodyType.animate().translationX(column1X).translationY(row1Y).alpha(1f).start();
        mHeight.animate().translationX(column2X).translationY(row1Y).alpha(1f).start();
        mSalary.animate().translationX(column1X).translationY(row2Y).alpha(1f).start();
        mEducation.animate().translationX(column2X).translationY(row2Y).alpha(1f).start();
        mFaith.animate().translationX(column1X).translationY(row3Y).alpha(1f).start();
        mEthnicity.animate().translationX(column2X).translationY(row3Y).alpha(1f).start();
        mChildren.animate().translationX(column1X).translationY(row4Y).alpha(1f).start();
        mSmoking.animate().translationX(column2X).translationY(row4Y).alpha(1f).start();
        mMaritalStatus.animate().translationX(column1X).translationY(row5Y).alpha(1f).start();
        mDrink.animate().translationX(column2X).translationY(row5Y).alpha(1f).start();
        mEyeColor.animate().translationX(column1X).translationY(row6Y).alpha(1f).start();
        mHairColor.animate().translationX(column2X).translationY(row6Y).alpha(1f).start();
        mLanguages.animate().translationX(column1X).translationY(row7Y).alpha(1f).start();
        mOccupation.animate().translationX(column2X).translationY(row7Y).alpha(1f).start();
    }

    /**
     * Multiplies by the system display density and truncates. For example, at density 2.0, 80 dp
     * gives 160 px and -80 dp gives -160 px.
     */
    public int dpToPx(final int dp){
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Inflated without a parent, so the result has no layout parameters until it is added to a
     * container.
     */
    private CheckBox createCheckBox() {
        return (CheckBox)inflater.inflate(R.layout.checkbox_view, null, false);
    }

    /**
     * Recolors fourteen buttons. Position 11 has no button of its own because the children case
     * also reads it, and position 15 is not refreshed here.
     */
    private void refreshButtonStates() {

        if (questions == null) {
            Logger.debug(TAG, " updateTag Questions are not received yet.");
            return;
        }

        updateButtonState(0);
        updateButtonState(1);
        updateButtonState(13);
        updateButtonState(6);
        updateButtonState(5);
        updateButtonState(4);
        updateButtonState(10);
        updateButtonState(8);
        updateButtonState(12);
        updateButtonState(9);
        updateButtonState(2);
        updateButtonState(3);
        updateButtonState(7);
        updateButtonState(14);
    }


    /**
     * A button counts as answered when any answer of its question is selected, with two
     * exceptions. Case 0 replaces that test with a check for a positive minimum or maximum length,
     * and case 10 also looks at question 11. An answered button gets the blue background and white
     * text, and an unanswered one gets the midnight outline and midnight text.
     */
    private void updateButtonState(int tag) {
        Question question = getQuestion(tag);

        boolean hasAnswer = false;
        for (Answer answer : question.getAnswerList()) {
            if (answer.isSelected()) {
                hasAnswer = true;
            }
        }

        int textColorSelected = R.color.selector_color_white_1;
        int backgroundSelected = R.drawable.blue_btn_bg_medium;
        int resourceId;

        switch (tag) {
            case 0:
                // Height ignores selected answers and is treated as answered when either length is
                // above zero.
                hasAnswer = question.getMaximumLength() > 0 || question.getMinimumLength() > 0;
                resourceId = hasAnswer ? backgroundSelected : R.drawable.midnight_stroke_btn_bg_medium;
                mHeight.setBackgroundResource(resourceId);
                mHeight.setTextColor(getResources().getColor(hasAnswer ? textColorSelected : R.color.selector_color_midnight));
                break;
            case 1:
                resourceId = hasAnswer ? backgroundSelected : R.drawable.midnight_stroke_btn_bg_medium;
                mBodyType.setBackgroundResource(resourceId);
                mBodyType.setTextColor(getResources().getColor(hasAnswer ? textColorSelected : R.color.selector_color_midnight));
                break;
            case 13:
                resourceId = hasAnswer ? backgroundSelected : R.drawable.midnight_stroke_btn_bg_medium;
                mSalary.setBackgroundResource(resourceId);
                mSalary.setTextColor(getResources().getColor(hasAnswer ? textColorSelected : R.color.selector_color_midnight));
                break;
            case 6:
                resourceId = hasAnswer ? backgroundSelected : R.drawable.midnight_stroke_btn_bg_medium;
                mEducation.setBackgroundResource(resourceId);
                mEducation.setTextColor(getResources().getColor(hasAnswer ? textColorSelected : R.color.selector_color_midnight));
                break;
            case 5:
                resourceId = hasAnswer ? backgroundSelected : R.drawable.midnight_stroke_btn_bg_medium;
                mFaith.setBackgroundResource(resourceId);
                mFaith.setTextColor(getResources().getColor(hasAnswer ? textColorSelected : R.color.selector_color_midnight));
                break;
            case 15:
                resourceId = hasAnswer ? backgroundSelected : R.drawable.midnight_stroke_btn_bg_medium;
                mReligionAttitude.setBackgroundResource(resourceId);
                mReligionAttitude.setTextColor(getResources().getColor(hasAnswer ? textColorSelected : R.color.selector_color_midnight));
                break;
            case 4:
                resourceId = hasAnswer ? backgroundSelected : R.drawable.midnight_stroke_btn_bg_medium;
                mEthnicity.setBackgroundResource(resourceId);
                mEthnicity.setTextColor(getResources().getColor(hasAnswer ? textColorSelected : R.color.selector_color_midnight));
                break;
            case 10:
                // The children button also covers the second children question
                question = questions.get(11);
                for (Answer answer : question.getAnswerList()) {
                    if (answer.isSelected()) {
                        hasAnswer = true;
                    }
                }
                resourceId = hasAnswer ? backgroundSelected : R.drawable.midnight_stroke_btn_bg_medium;
                mChildren.setBackgroundResource(resourceId);
                mChildren.setTextColor(getResources().getColor(hasAnswer ? textColorSelected : R.color.selector_color_midnight));
                break;
            case 8:
                resourceId = hasAnswer ? backgroundSelected : R.drawable.midnight_stroke_btn_bg_medium;
                mSmoking.setBackgroundResource(resourceId);
                mSmoking.setTextColor(getResources().getColor(hasAnswer ? textColorSelected : R.color.selector_color_midnight));
                break;
            case 12:
                resourceId = hasAnswer ? backgroundSelected : R.drawable.midnight_stroke_btn_bg_medium;
                mMaritalStatus.setBackgroundResource(resourceId);
                mMaritalStatus.setTextColor(getResources().getColor(hasAnswer ? textColorSelected : R.color.selector_color_midnight));
                break;
            case 9:
                resourceId = hasAnswer ? backgroundSelected : R.drawable.midnight_stroke_btn_bg_medium;
                mDrink.setBackgroundResource(resourceId);
                mDrink.setTextColor(getResources().getColor(hasAnswer ? textColorSelected : R.color.selector_color_midnight));
                break;
            case 2:
                resourceId = hasAnswer ? backgroundSelected : R.drawable.midnight_stroke_btn_bg_medium;
                mEyeColor.setBackgroundResource(resourceId);
                mEyeColor.setTextColor(getResources().getColor(hasAnswer ? textColorSelected : R.color.selector_color_midnight));
                break;
            case 3:
                resourceId = hasAnswer ? backgroundSelected : R.drawable.midnight_stroke_btn_bg_medium;
                mHairColor.setBackgroundResource(resourceId);
                mHairColor.setTextColor(getResources().getColor(hasAnswer ? textColorSelected : R.color.selector_color_midnight));
                break;
            case 7:
                resourceId = hasAnswer ? backgroundSelected : R.drawable.midnight_stroke_btn_bg_medium;
                mLanguages.setBackgroundResource(resourceId);
                mLanguages.setTextColor(getResources().getColor(hasAnswer ? textColorSelected : R.color.selector_color_midnight));
                break;
            case 14:
                resourceId = hasAnswer ? backgroundSelected : R.drawable.midnight_stroke_btn_bg_medium;
                mOccupation.setBackgroundResource(resourceId);
                mOccupation.setTextColor(getResources().getColor(hasAnswer ? textColorSelected : R.color.selector_color_midnight));
                break;
            default:
                Logger.warn(TAG, "updateTag: unknown tag = " + tag);
                break;
        }
    }

    /**
     * Delegates to the activity. This fragment saves nothing else on this path.
     */
    private void save() {
        ((EditProfileActivity)getActivity()).saveFirstGroup();
    }
}
