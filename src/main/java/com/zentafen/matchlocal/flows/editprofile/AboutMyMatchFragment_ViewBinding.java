/*
 * Connects AboutMyMatchFragment to its layout. The constructor handles fifteen preference buttons,
 * body type through occupation, plus a save button and a close view. Each is stored on the target
 * and given a debounced listener that calls its handler. It then looks up seven plain views: the
 * about-her scroll area, two question texts, three container layouts and the blurred image. These
 * get no listener. unbind nulls every target field and detaches all seventeen listeners, and a
 * second call throws.
 */
package com.zentafen.matchlocal.flows.editprofile;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class AboutMyMatchFragment_ViewBinding implements Unbinder {
  private AboutMyMatchFragment target;

  /**
   * Each view* field holds a clicked view only so unbind can remove its listener; none of them is
   * read anywhere else in this class.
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

    View view;
    // findRequiredView throws when the id is absent from the layout, and castView throws if the
    // view found is not a Button. The description string names the field and method in either
    // error.
    view = Utils.findRequiredView(source, R.id.body_type, "field 'mBodyType' and method 'onBodyTypeClicked'");
    target.mBodyType = Utils.castView(view, R.id.body_type, "field 'mBodyType'", Button.class);
    viewBodyType = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap calls onBodyTypeClicked
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onBodyTypeClicked();
      }
    });
    // The local variable view is reused for every clickable lookup. Each block copies it into its
    // own view* field before the next lookup overwrites it.
    view = Utils.findRequiredView(source, R.id.height, "field 'mHeight' and method 'onHeightClicked'");
    target.mHeight = Utils.castView(view, R.id.height, "field 'mHeight'", Button.class);
    viewHeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onHeightClicked();
      }
    });
    // Like every preference button here, salary is cast to Button, so a layout that uses another
    // widget type under this id fails at bind time.
    view = Utils.findRequiredView(source, R.id.salary, "field 'mSalary' and method 'onSalaryClicked'");
    target.mSalary = Utils.castView(view, R.id.salary, "field 'mSalary'", Button.class);
    viewSalary = view;
    // The anonymous listener captures the final target parameter, not this.target. Clearing
    // this.target alone would therefore not stop it; removing the listener does.
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onSalaryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.education, "field 'mEducation' and method 'onEducationClicked'");
    target.mEducation = Utils.castView(view, R.id.education, "field 'mEducation'", Button.class);
    viewEducation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onEducationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.faith, "field 'mFaith' and method 'onFaithClicked'");
    target.mFaith = Utils.castView(view, R.id.faith, "field 'mFaith'", Button.class);
    viewFaith = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onFaithClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.religion_attitude, "field 'mReligionAttitude' and method 'onReligionAttitudeClicked'");
    target.mReligionAttitude = Utils.castView(view, R.id.religion_attitude, "field 'mReligionAttitude'", Button.class);
    viewReligionAttitude = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onReligionAttitudeClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ethnicity, "field 'mEthnicity' and method 'onEthnicityClicked'");
    target.mEthnicity = Utils.castView(view, R.id.ethnicity, "field 'mEthnicity'", Button.class);
    viewEthnicity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onEthnicityClicked();
      }
    });
    // An exception at any lookup ends the constructor at that block, leaving the later fields
    // unset.
    view = Utils.findRequiredView(source, R.id.children, "field 'mChildren' and method 'onChildrenClicked'");
    target.mChildren = Utils.castView(view, R.id.children, "field 'mChildren'", Button.class);
    viewChildren = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onChildrenClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.smoking, "field 'mSmoking' and method 'onSmokingClicked'");
    target.mSmoking = Utils.castView(view, R.id.smoking, "field 'mSmoking'", Button.class);
    viewSmoking = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onSmokingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.marital_status, "field 'mMaritalStatus' and method 'onMaritalStatusClicked'");
    target.mMaritalStatus = Utils.castView(view, R.id.marital_status, "field 'mMaritalStatus'", Button.class);
    viewMaritalStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onMaritalStatusClicked();
      }
    });
    // Taps arrive only after the constructor returns on the main thread, so every handler can rely
    // on all the fields bound here.
    view = Utils.findRequiredView(source, R.id.drink, "field 'mDrink' and method 'onDrinkClicked'");
    target.mDrink = Utils.castView(view, R.id.drink, "field 'mDrink'", Button.class);
    viewDrink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onDrinkClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.eye_color, "field 'mEyeColor' and method 'onEyeColorClicked'");
    target.mEyeColor = Utils.castView(view, R.id.eye_color, "field 'mEyeColor'", Button.class);
    viewEyeColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onEyeColorClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.hair_color, "field 'mHairColor' and method 'onHairColorClicked'");
    target.mHairColor = Utils.castView(view, R.id.hair_color, "field 'mHairColor'", Button.class);
    viewHairColor = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onHairColorClicked();
      }
    });
    // The field is mLanguages but the handler is onLanguageClicked; both names must match the
    // fragment's members exactly.
    view = Utils.findRequiredView(source, R.id.languages, "field 'mLanguages' and method 'onLanguageClicked'");
    target.mLanguages = Utils.castView(view, R.id.languages, "field 'mLanguages'", Button.class);
    viewLanguages = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onLanguageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.occupation, "field 'mOccupation' and method 'onOccupationClicked'");
    target.mOccupation = Utils.castView(view, R.id.occupation, "field 'mOccupation'", Button.class);
    viewOccupation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onOccupationClicked();
      }
    });
    // The save view is both a Button field and a click target, unlike AboutMeFragment's save view,
    // which has no field.
    view = Utils.findRequiredView(source, R.id.save_button, "field 'mSaveButton' and method 'onSaveClicked'");
    target.mSaveButton = Utils.castView(view, R.id.save_button, "field 'mSaveButton'", Button.class);
    viewSaveButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    // The close view is stored without a cast, so mCloseButton is a plain View and any view type
    // under this id is accepted.
    view = Utils.findRequiredView(source, R.id.close_button, "field 'mCloseButton' and method 'onCloseClicked'");
    target.mCloseButton = view;
    viewCloseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      public void doClick(View p0) {
        target.onCloseClicked();
      }
    });
    // The remaining seven lookups only fill fields. These views get no listener and so need no
    // view* reference for unbind.
    target.mAboutHerLayout = Utils.findRequiredViewAsType(source, R.id.about_her_layout, "field 'mAboutHerLayout'", ScrollView.class);
    target.mAboutHerQuestionText = Utils.findRequiredViewAsType(source, R.id.about_her_question_text, "field 'mAboutHerQuestionText'", TextView.class);
    target.mAboutHerQuestionText2 = Utils.findRequiredViewAsType(source, R.id.about_her_question_text_2, "field 'mAboutHerQuestionText2'", TextView.class);
    target.mAboutHerCheckboxLayout = Utils.findRequiredViewAsType(source, R.id.about_her_checkbox_layout, "field 'mAboutHerCheckboxLayout'", LinearLayout.class);
    target.mAboutHerCheckboxLayout2 = Utils.findRequiredViewAsType(source, R.id.about_her_checkbox_layout_2, "field 'mAboutHerCheckboxLayout2'", LinearLayout.class);
    target.mAboutHerSeekbarLayout = Utils.findRequiredViewAsType(source, R.id.about_her_seekbar_layout, "field 'mAboutHerSeekbarLayout'", LinearLayout.class);
    // After this last lookup, every target field assigned in this constructor is non-null.
    target.mBlurredImageView = Utils.findRequiredViewAsType(source, R.id.blurred_view, "field 'mBlurredImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    AboutMyMatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing this.target first makes a second unbind throw instead of touching released views.
    this.target = null;

    // Nulling the fields drops the fragment's references to the view hierarchy being released.
    target.mBodyType = null;
    target.mHeight = null;
    target.mSalary = null;
    target.mEducation = null;
    target.mFaith = null;
    target.mReligionAttitude = null;
    target.mEthnicity = null;
    target.mChildren = null;
    target.mSmoking = null;
    target.mMaritalStatus = null;
    target.mDrink = null;
    target.mEyeColor = null;
    target.mHairColor = null;
    target.mLanguages = null;
    target.mOccupation = null;
    target.mSaveButton = null;
    target.mCloseButton = null;
    target.mAboutHerLayout = null;
    target.mAboutHerQuestionText = null;
    target.mAboutHerQuestionText2 = null;
    target.mAboutHerCheckboxLayout = null;
    target.mAboutHerCheckboxLayout2 = null;
    target.mAboutHerSeekbarLayout = null;
    target.mBlurredImageView = null;

    // Listeners are removed through the kept references, because the target fields were already
    // nulled above.
    viewBodyType.setOnClickListener(null);
    viewBodyType = null;

    // Each pair removes a listener and drops its kept reference; the seventeen pairs match the
    // seventeen listeners set in the constructor.
    viewHeight.setOnClickListener(null);
    viewHeight = null;

    viewSalary.setOnClickListener(null);
    viewSalary = null;

    viewEducation.setOnClickListener(null);
    viewEducation = null;

    viewFaith.setOnClickListener(null);
    viewFaith = null;

    viewReligionAttitude.setOnClickListener(null);
    viewReligionAttitude = null;

    viewEthnicity.setOnClickListener(null);
    viewEthnicity = null;

    viewChildren.setOnClickListener(null);
    viewChildren = null;

    viewSmoking.setOnClickListener(null);
    viewSmoking = null;

    viewMaritalStatus.setOnClickListener(null);
    viewMaritalStatus = null;

    viewDrink.setOnClickListener(null);
    viewDrink = null;

    viewEyeColor.setOnClickListener(null);
    viewEyeColor = null;

    viewHairColor.setOnClickListener(null);
    viewHairColor = null;

    viewLanguages.setOnClickListener(null);
    viewLanguages = null;

    viewOccupation.setOnClickListener(null);
    viewOccupation = null;

    viewSaveButton.setOnClickListener(null);
    viewSaveButton = null;

    // After this the binding holds no views and no target.
    viewCloseButton.setOnClickListener(null);
    viewCloseButton = null;
  }
}
