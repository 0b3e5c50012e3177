package com.zentafen.matchlocal.flows.experiment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.a.b_2;

import com.zentafen.swipe.R;

/**
 * Binds the list and switch of AbTestsExperiment from the given source view.
 */
public class AbTestsExperiment_ViewBinding implements Unbinder {
  private AbTestsExperiment mTarget;


  private View mContentView;


  public AbTestsExperiment_ViewBinding(final AbTestsExperiment target, View source) {
    mTarget = target;

    target.mExperimentsList = b_2.b(source, R.id.experimentList, "field 'mExperimentsList'", ListView.class);
    View view;
    target.mEnableDisable = b_2.c(view = b_2.a(source, R.id.enableDisableTestExperiments, "field 'mEnableDisable' and method 'onToggleExperimentTest'"), R.id.enableDisableTestExperiments, "field 'mEnableDisable'", Switch.class);
    // The switch is kept as mContentView. Its change listener passes each new checked state
    // straight to onToggleExperimentTest.
    mContentView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onToggleExperimentTest(checked);
      }
    });

  }
}
