/*
 * Binds the seek landing screen: a question header, save and skip buttons, and twelve attribute
 * pill buttons, each wired to its own fragment click handler. All lookups and listener
 * registrations happen in the constructor. The view behind every listener is kept in a private
 * field so unbind can detach it later. unbind then nulls the fragment's fourteen view fields and
 * all fourteen stored views, and throws if it is called a second time. The salary pill gets only a
 * click handler, with no fragment field, so it appears only in the listener half of unbind.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile.seek;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public final class PillModeSeekLandingFragment_ViewBinding implements Unbinder {
    private PillModeSeekLandingFragment target;
    /**
     * Each of these holds the exact view that received a listener. unbind reads them to detach
     * listeners without looking the views up again. Thirteen also feed a Button field on the
     * fragment, and salaryButtonView alone does not.
     */
    private View saveButtonView;
    private View skipButtonView;
    private View ageButtonView;
    private View heightButtonView;
    private View maritalStatusButtonView;
    private View educationButtonView;
    private View hasKidsButtonView;
    private View wantsKidsButtonView;
    private View religionButtonView;
    private View ethnicityButtonView;
    private View smokingButtonView;
    private View drinkingButtonView;
    private View bodyTypeButtonView;
    private View salaryButtonView;

    public PillModeSeekLandingFragment_ViewBinding(final PillModeSeekLandingFragment pillModeSeekLandingFragment, View view) {
        this.target = pillModeSeekLandingFragment;
        pillModeSeekLandingFragment.mQuestionView = Utils.findRequiredViewAsType(view, R.id.questionHeader, "field 'mQuestionView'", TextView.class);
        // findRequiredView and castView together bind one view to both a field and a click method.
        // The description string names both uses, so a missing id or a non-Button view reports
        // which field and method failed.
        View butterKnifeView = Utils.findRequiredView(view, R.id.saveButton, "field 'mSaveButton' and method 'onSaveAndContinue'");
        pillModeSeekLandingFragment.mSaveButton = Utils.castView(butterKnifeView, R.id.saveButton, "field 'mSaveButton'", Button.class);
        saveButtonView = butterKnifeView;
        // Click listeners are registered through the AppDynamics instrumentation wrapper.
        butterKnifeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pillModeSeekLandingFragment.onSaveAndContinue();
            }
        });
        // butterKnifeView is reused for every button. Reassigning it is harmless, because the
        // previous view was already copied into its own field and captured by nothing else.
        butterKnifeView = Utils.findRequiredView(view, R.id.skipButton, "field 'mSkipButton' and method 'onSkip'");
        pillModeSeekLandingFragment.mSkipButton = Utils.castView(butterKnifeView, R.id.skipButton, "field 'mSkipButton'", Button.class);
        skipButtonView = butterKnifeView;
        butterKnifeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pillModeSeekLandingFragment.onSkip();
            }
        });
        // Each pill repeats the same steps: require the view by id, cast it into the fragment's
        // Button field, remember it for unbind, and attach a debounced handler. The handler names
        // are used as they stand.
        butterKnifeView = Utils.findRequiredView(view, R.id.age, "field 'mAgeButton' and method 'onAgeButtonClicked$mobile_domesticRelease'");
        pillModeSeekLandingFragment.mAgeButton = Utils.castView(butterKnifeView, R.id.age, "field 'mAgeButton'", Button.class);
        ageButtonView = butterKnifeView;
        butterKnifeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pillModeSeekLandingFragment.onAgeButtonClicked$mobile_domesticRelease();
            }
        });
        butterKnifeView = Utils.findRequiredView(view, R.id.height, "field 'mHeightButton' and method 'onHeightButtonClicked$mobile_domesticRelease'");
        pillModeSeekLandingFragment.mHeightButton = Utils.castView(butterKnifeView, R.id.height, "field 'mHeightButton'", Button.class);
        heightButtonView = butterKnifeView;
        butterKnifeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pillModeSeekLandingFragment.onHeightButtonClicked$mobile_domesticRelease();
            }
        });
        // The marital_status id maps to the mMaritalStatusButton field and to
        // onMaritalStatusButtonClicked$mobile_domesticRelease.
        butterKnifeView = Utils.findRequiredView(view, R.id.marital_status, "field 'mMaritalStatusButton' and method 'onMaritalStatusButtonClicked$mobile_domesticRelease'");
        pillModeSeekLandingFragment.mMaritalStatusButton = Utils.castView(butterKnifeView, R.id.marital_status, "field 'mMaritalStatusButton'", Button.class);
        maritalStatusButtonView = butterKnifeView;
        butterKnifeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pillModeSeekLandingFragment.onMaritalStatusButtonClicked$mobile_domesticRelease();
            }
        });
        butterKnifeView = Utils.findRequiredView(view, R.id.education, "field 'mEducationButton' and method 'onEducationButtonClicked$mobile_domesticRelease'");
        pillModeSeekLandingFragment.mEducationButton = Utils.castView(butterKnifeView, R.id.education, "field 'mEducationButton'", Button.class);
        educationButtonView = butterKnifeView;
        butterKnifeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pillModeSeekLandingFragment.onEducationButtonClicked$mobile_domesticRelease();
            }
        });
        butterKnifeView = Utils.findRequiredView(view, R.id.has_kids, "field 'mHasKidsButton' and method 'onHasKidsButtonClicked$mobile_domesticRelease'");
        pillModeSeekLandingFragment.mHasKidsButton = Utils.castView(butterKnifeView, R.id.has_kids, "field 'mHasKidsButton'", Button.class);
        hasKidsButtonView = butterKnifeView;
        butterKnifeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pillModeSeekLandingFragment.onHasKidsButtonClicked$mobile_domesticRelease();
            }
        });
        // The has_kids and wants_kids ids feed separate fields and separate handlers.
        butterKnifeView = Utils.findRequiredView(view, R.id.wants_kids, "field 'mWantsKidsButton' and method 'onWantsKidsButtonClicked$mobile_domesticRelease'");
        pillModeSeekLandingFragment.mWantsKidsButton = Utils.castView(butterKnifeView, R.id.wants_kids, "field 'mWantsKidsButton'", Button.class);
        wantsKidsButtonView = butterKnifeView;
        butterKnifeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pillModeSeekLandingFragment.onWantsKidsButtonClicked$mobile_domesticRelease();
            }
        });
        butterKnifeView = Utils.findRequiredView(view, R.id.religion, "field 'mReligionButton' and method 'onReligionButtonClicked$mobile_domesticRelease'");
        pillModeSeekLandingFragment.mReligionButton = Utils.castView(butterKnifeView, R.id.religion, "field 'mReligionButton'", Button.class);
        religionButtonView = butterKnifeView;
        butterKnifeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pillModeSeekLandingFragment.onReligionButtonClicked$mobile_domesticRelease();
            }
        });
        // The handler name differs from the field name here
        // (onEthnicButtonClicked$mobile_domesticRelease for mEthnicityButton). The binding pairs
        // them only through this block.
        butterKnifeView = Utils.findRequiredView(view, R.id.ethnicity, "field 'mEthnicityButton' and method 'onEthnicButtonClicked$mobile_domesticRelease'");
        pillModeSeekLandingFragment.mEthnicityButton = Utils.castView(butterKnifeView, R.id.ethnicity, "field 'mEthnicityButton'", Button.class);
        ethnicityButtonView = butterKnifeView;
        butterKnifeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pillModeSeekLandingFragment.onEthnicButtonClicked$mobile_domesticRelease();
            }
        });
        // The smoking pill calls onSmokeButtonClicked$mobile_domesticRelease, and the drinking
        // pill below calls onDrinkButtonClicked$mobile_domesticRelease.
        butterKnifeView = Utils.findRequiredView(view, R.id.smoking, "field 'mSmokingButton' and method 'onSmokeButtonClicked$mobile_domesticRelease'");
        pillModeSeekLandingFragment.mSmokingButton = Utils.castView(butterKnifeView, R.id.smoking, "field 'mSmokingButton'", Button.class);
        smokingButtonView = butterKnifeView;
        butterKnifeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pillModeSeekLandingFragment.onSmokeButtonClicked$mobile_domesticRelease();
            }
        });
        butterKnifeView = Utils.findRequiredView(view, R.id.drinking, "field 'mDrinkingButton' and method 'onDrinkButtonClicked$mobile_domesticRelease'");
        pillModeSeekLandingFragment.mDrinkingButton = Utils.castView(butterKnifeView, R.id.drinking, "field 'mDrinkingButton'", Button.class);
        drinkingButtonView = butterKnifeView;
        butterKnifeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pillModeSeekLandingFragment.onDrinkButtonClicked$mobile_domesticRelease();
            }
        });
        // body_type is the last pill that is also cast into a fragment field.
        butterKnifeView = Utils.findRequiredView(view, R.id.body_type, "field 'mBodyTypeButton' and method 'onBodyTypeButtonClicked$mobile_domesticRelease'");
        pillModeSeekLandingFragment.mBodyTypeButton = Utils.castView(butterKnifeView, R.id.body_type, "field 'mBodyTypeButton'", Button.class);
        bodyTypeButtonView = butterKnifeView;
        butterKnifeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pillModeSeekLandingFragment.onBodyTypeButtonClicked$mobile_domesticRelease();
            }
        });
        // The salary view is required and gets a handler, but no castView and no field assignment.
        // The fragment therefore cannot reach it through this binding, and it need not be a
        // Button.
        butterKnifeView = Utils.findRequiredView(view, R.id.salary, "method 'onSalaryButtonClicked$mobile_domesticRelease'");
        salaryButtonView = butterKnifeView;
        butterKnifeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                pillModeSeekLandingFragment.onSalaryButtonClicked$mobile_domesticRelease();
            }
        });
    }

    @Override
    public void unbind() {
        PillModeSeekLandingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // With target already nulled, a repeated unbind throws at the check above before touching
        // any stored view.
        this.target = null;

        // These fourteen fields mirror every field assignment in the constructor. Salary has no
        // entry because it was never assigned to the fragment.
        target.mQuestionView = null;
        target.mSaveButton = null;
        target.mSkipButton = null;
        target.mAgeButton = null;
        target.mHeightButton = null;
        target.mMaritalStatusButton = null;
        target.mEducationButton = null;
        target.mHasKidsButton = null;
        target.mWantsKidsButton = null;
        target.mReligionButton = null;
        target.mEthnicityButton = null;
        target.mSmokingButton = null;
        target.mDrinkingButton = null;
        target.mBodyTypeButton = null;

        // Every stored view is non-null here, because the constructor assigns all fourteen before
        // it returns and only this method clears them. Detaching each listener releases the
        // fragment captured by its anonymous class.
        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
        skipButtonView.setOnClickListener(null);
        skipButtonView = null;
        ageButtonView.setOnClickListener(null);
        ageButtonView = null;
        heightButtonView.setOnClickListener(null);
        heightButtonView = null;
        maritalStatusButtonView.setOnClickListener(null);
        maritalStatusButtonView = null;
        educationButtonView.setOnClickListener(null);
        educationButtonView = null;
        hasKidsButtonView.setOnClickListener(null);
        hasKidsButtonView = null;
        wantsKidsButtonView.setOnClickListener(null);
        wantsKidsButtonView = null;
        religionButtonView.setOnClickListener(null);
        religionButtonView = null;
        ethnicityButtonView.setOnClickListener(null);
        ethnicityButtonView = null;
        smokingButtonView.setOnClickListener(null);
        smokingButtonView = null;
        drinkingButtonView.setOnClickListener(null);
        drinkingButtonView = null;
        bodyTypeButtonView.setOnClickListener(null);
        bodyTypeButtonView = null;
        // The salary view is detached like the others, even though only this binding held it.
        salaryButtonView.setOnClickListener(null);
        salaryButtonView = null;
    }
}
