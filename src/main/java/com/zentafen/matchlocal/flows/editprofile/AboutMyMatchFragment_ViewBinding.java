package com.zentafen.matchlocal.flows.editprofile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.a.a_2;
import butterknife.a.b_2;

import com.appdynamics.eumagent.runtime.c_2;
import com.zentafen.swipe.R;

/**
 * Binds AboutMyMatchFragment's preference buttons, save and close controls, and the about-her
 * layouts by resource id.
 */
public class AboutMyMatchFragment_ViewBinding implements Unbinder {
  private AboutMyMatchFragment target;

  /**
   * Each clickable view is kept in its own field so the binding holds every view it attached a
   * click to.
   */
  private View viewBodyType;

  private View viewHeight;

  private View viewSalary;

  private View viewEducation;

  private View viewFaith;

  private View viewReligionAttitude;

  private View viewEthnicity;

  private View viewChildren;

  private View viewSmoking;

  private View viewMaritalStatus;

  private View viewDrink;

  private View viewEyeColor;

  private View viewHairColor;

  private View viewLanguages;

  private View viewOccupation;

  private View viewSaveButton;

  private View viewCloseButton;

  public AboutMyMatchFragment_ViewBinding(final AboutMyMatchFragment target, View source) {
    this.target = target;

    // The same local is reused for every clickable view; each block reassigns it before use.
    View view;
    // Each block follows one pattern: look up the view, assign it to its field, keep it, and
    // forward its click to the matching target method.
    view = b_2.a(source, R.id.body_type, "field 'mBodyType' and method 'onBodyTypeClicked'");
    // The quoted labels repeat the field and method names, so renaming either means updating the
    // label too.
    target.mBodyType = b_2.c(view, R.id.body_type, "field 'mBodyType'", Button.class);
    viewBodyType = view;
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onBodyTypeClicked();
      }
    });
    view = b_2.a(source, R.id.height, "field 'mHeight' and method 'onHeightClicked'");
    target.mHeight = b_2.c(view, R.id.height, "field 'mHeight'", Button.class);
    viewHeight = view;
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onHeightClicked();
      }
    });
    view = b_2.a(source, R.id.salary, "field 'mSalary' and method 'onSalaryClicked'");
    target.mSalary = b_2.c(view, R.id.salary, "field 'mSalary'", Button.class);
    viewSalary = view;
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onSalaryClicked();
      }
    });
    view = b_2.a(source, R.id.education, "field 'mEducation' and method 'onEducationClicked'");
    target.mEducation = b_2.c(view, R.id.education, "field 'mEducation'", Button.class);
    viewEducation = view;
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onEducationClicked();
      }
    });
    view = b_2.a(source, R.id.faith, "field 'mFaith' and method 'onFaithClicked'");
    target.mFaith = b_2.c(view, R.id.faith, "field 'mFaith'", Button.class);
    viewFaith = view;
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onFaithClicked();
      }
    });
    view = b_2.a(source, R.id.religion_attitude, "field 'mReligionAttitude' and method 'onReligionAttitudeClicked'");
    target.mReligionAttitude = b_2.c(view, R.id.religion_attitude, "field 'mReligionAttitude'", Button.class);
    viewReligionAttitude = view;
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onReligionAttitudeClicked();
      }
    });
    view = b_2.a(source, R.id.ethnicity, "field 'mEthnicity' and method 'onEthnicityClicked'");
    target.mEthnicity = b_2.c(view, R.id.ethnicity, "field 'mEthnicity'", Button.class);
    viewEthnicity = view;
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onEthnicityClicked();
      }
    });
    view = b_2.a(source, R.id.children, "field 'mChildren' and method 'onChildrenClicked'");
    target.mChildren = b_2.c(view, R.id.children, "field 'mChildren'", Button.class);
    viewChildren = view;
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onChildrenClicked();
      }
    });
    view = b_2.a(source, R.id.smoking, "field 'mSmoking' and method 'onSmokingClicked'");
    target.mSmoking = b_2.c(view, R.id.smoking, "field 'mSmoking'", Button.class);
    viewSmoking = view;
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onSmokingClicked();
      }
    });
    view = b_2.a(source, R.id.marital_status, "field 'mMaritalStatus' and method 'onMaritalStatusClicked'");
    target.mMaritalStatus = b_2.c(view, R.id.marital_status, "field 'mMaritalStatus'", Button.class);
    viewMaritalStatus = view;
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onMaritalStatusClicked();
      }
    });
    view = b_2.a(source, R.id.drink, "field 'mDrink' and method 'onDrinkClicked'");
    target.mDrink = b_2.c(view, R.id.drink, "field 'mDrink'", Button.class);
    viewDrink = view;
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onDrinkClicked();
      }
    });
    view = b_2.a(source, R.id.eye_color, "field 'mEyeColor' and method 'onEyeColorClicked'");
    target.mEyeColor = b_2.c(view, R.id.eye_color, "field 'mEyeColor'", Button.class);
    viewEyeColor = view;
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onEyeColorClicked();
      }
    });
    view = b_2.a(source, R.id.hair_color, "field 'mHairColor' and method 'onHairColorClicked'");
    target.mHairColor = b_2.c(view, R.id.hair_color, "field 'mHairColor'", Button.class);
    viewHairColor = view;
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onHairColorClicked();
      }
    });
    // The handler name is the singular onLanguageClicked while the field is mLanguages; the label
    // repeats both as they are.
    view = b_2.a(source, R.id.languages, "field 'mLanguages' and method 'onLanguageClicked'");
    target.mLanguages = b_2.c(view, R.id.languages, "field 'mLanguages'", Button.class);
    viewLanguages = view;
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onLanguageClicked();
      }
    });
    view = b_2.a(source, R.id.occupation, "field 'mOccupation' and method 'onOccupationClicked'");
    target.mOccupation = b_2.c(view, R.id.occupation, "field 'mOccupation'", Button.class);
    viewOccupation = view;
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onOccupationClicked();
      }
    });
    // Save is bound as a Button field as well as a click source.
    view = b_2.a(source, R.id.save_button, "field 'mSaveButton' and method 'onSaveClicked'");
    target.mSaveButton = b_2.c(view, R.id.save_button, "field 'mSaveButton'", Button.class);
    viewSaveButton = view;
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onSaveClicked();
      }
    });
    // Close is assigned as a plain View field, not cast to Button like the other buttons.
    view = b_2.a(source, R.id.close_button, "field 'mCloseButton' and method 'onCloseClicked'");
    target.mCloseButton = view;
    viewCloseButton = view;
    c_2.a(view, new a_2() {
      public void a(View p0) {
        target.onCloseClicked();
      }
    });
    // The remaining fields are bound by id only and get no click handler.
    target.mAboutHerLayout = b_2.b(source, R.id.about_her_layout, "field 'mAboutHerLayout'", ScrollView.class);
    target.mAboutHerQuestionText = b_2.b(source, R.id.about_her_question_text, "field 'mAboutHerQuestionText'", TextView.class);
    target.mAboutHerQuestionText2 = b_2.b(source, R.id.about_her_question_text_2, "field 'mAboutHerQuestionText2'", TextView.class);
    target.mAboutHerCheckboxLayout = b_2.b(source, R.id.about_her_checkbox_layout, "field 'mAboutHerCheckboxLayout'", LinearLayout.class);
    target.mAboutHerCheckboxLayout2 = b_2.b(source, R.id.about_her_checkbox_layout_2, "field 'mAboutHerCheckboxLayout2'", LinearLayout.class);
    target.mAboutHerSeekbarLayout = b_2.b(source, R.id.about_her_seekbar_layout, "field 'mAboutHerSeekbarLayout'", LinearLayout.class);
    target.mBlurredImageView = b_2.b(source, R.id.blurred_view, "field 'mBlurredImageView'", ImageView.class);
  }
}
