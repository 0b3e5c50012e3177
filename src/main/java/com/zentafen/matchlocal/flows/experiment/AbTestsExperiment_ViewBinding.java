/*
 * Connects AbTestsExperiment to its layout. It looks up the list and the switch by id, assigns
 * them to the activity's fields, and forwards the switch's checked changes to
 * onToggleExperimentTest. The switch view is kept so unbind can remove that listener again.
 */
package com.zentafen.matchlocal.flows.experiment;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zentafen.swipe.R;

public class AbTestsExperiment_ViewBinding implements Unbinder {
  private AbTestsExperiment mTarget;


  private View mContentView;


  public AbTestsExperiment_ViewBinding(final AbTestsExperiment target, View source) {
    mTarget = target;

    // findRequiredView throws if the id is absent from the source view, so a layout without these
    // ids fails here.
    target.mExperimentsList = Utils.findRequiredViewAsType(source, R.id.experimentList, "field 'mExperimentsList'", ListView.class);
    View view;
    target.mEnableDisable = Utils.castView(view = Utils.findRequiredView(source, R.id.enableDisableTestExperiments, "field 'mEnableDisable' and method 'onToggleExperimentTest'"), R.id.enableDisableTestExperiments, "field 'mEnableDisable'", Switch.class);
    mContentView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        target.onToggleExperimentTest(checked);
      }
    });

  }

  @Override
  public void unbind() {
    AbTestsExperiment target = this.mTarget;
    // A second call throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.mTarget = null;

    target.mExperimentsList = null;
    target.mEnableDisable = null;

    ((CompoundButton) mContentView).setOnCheckedChangeListener(null);
    mContentView = null;
  }
}
