/*
 * Screen for viewing and overriding the A/B test assignments stored with the user's test result. A
 * switch stores the A/B-tests-enabled flag and shows or hides the list. A tap flips whether the
 * user is in a test, and a long press opens a dialog to pick a variant name from a string array.
 * Both edits are written to the Realm objects the adapter reads, inside transactions, so they show
 * on the next redraw. Without a stored test result, the screen shows a toast and closes at once.
 */
package com.zentafen.matchlocal.flows.experiment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.appbase.BaseActivity;
import com.zentafen.matchlocal.cache.FeatureFlags;
import com.zentafen.matchlocal.logging.Logger;
import com.zentafen.swipe.R;

import io.realm.Realm;
import io.realm.RealmList;

public class AbTestsExperiment extends BaseActivity {

    public static final String TAG = AbTestsExperiment.class.getSimpleName();
    @BindView(R.id.experimentList)
    ListView mExperimentsList;

    @BindView(R.id.enableDisableTestExperiments)
    Switch mEnableDisable;

    private RealmList<AbTest> mAbTests;

    private AdapterView.OnItemClickListener mItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            final CheckBox cb = view.findViewById(R.id.checkbox);
            // The new state is the inverse of what Realm holds, not of the checkbox. The view is
            // set directly, and then the object is updated to match.
            final boolean checked = mAbTests.get(position).getmIsInTest();
            cb.setChecked(!checked);

            // Changes to managed Realm objects must happen inside a transaction. The instance is
            // closed by try-with-resources, and any exception is caught with no further action.
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(r -> {
                    mAbTests.get(position).setmIsInTest(!checked);
                });
            } catch (Exception e) {
                // do nothing
            }

        }
    };

    private AdapterView.OnItemLongClickListener mItemLongClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
            AlertDialog.Builder builder = new AlertDialog.Builder(AbTestsExperiment.this);
            // The current variant is preselected. Choosing an item writes it at once, and OK only
            // closes the dialog.
            builder.setTitle("Choose a variant...")
                    .setSingleChoiceItems(R.array.variant_names, getVariantIndex(position), (dialog, which) -> onVariantSelected(position, dialog, which))
                    .setPositiveButton(R.string.ok, null);
            Dialog dialog = builder.create();
            dialog.show();
            return true;
        }

        void onVariantSelected(int position, DialogInterface dialog, int which) {
            String[] names = getResources().getStringArray(R.array.variant_names);
            try (Realm realm = Realm.getDefaultInstance()) {
                realm.executeTransaction(r -> {
                    setVariantName(position, names, which, r);
                });
                // Redraws the visible rows so the adapter rereads the new variant name.
                mExperimentsList.invalidateViews();
            } catch (Exception e) {
                // do nothing
            }
        }

        void setVariantName(int position, String[] names, int which, Realm r) {
            mAbTests.get(position).setmVariantName(names[which]);
        }
    };

    @OnCheckedChanged(R.id.enableDisableTestExperiments)
    void onToggleExperimentTest(boolean checked) {
        updateListVisibility(checked);
        FeatureFlags.setAbTestsEnabled(getApplicationContext(), checked);
    }

    private void updateListVisibility(boolean visible) {
        if (visible)
            mExperimentsList.setVisibility(View.VISIBLE);
        else
            mExperimentsList.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentAndBind(R.layout.activity_ab_tests_experiment);

        boolean flagStatus = FeatureFlags.isAbTestsEnabled(getApplicationContext());
        updateListVisibility(flagStatus);
        // Setting the switch fires the bound change listener only when its state actually changes.
        // That listener then stores the same flag value again.
        mEnableDisable.setChecked(flagStatus);
        AbTestResult abTestResult = FeatureFlags.getAbTestResult(getRealm());

        // A missing result means there is no test data. The activity shows a toast and finishes
        // instead of showing an empty list.
        if (abTestResult != null) {
            mAbTests = abTestResult.getmABTestList();
            Logger.d(TAG, "mAbTests: " + mAbTests.size());
            AbTestsAdapter adapter = new AbTestsAdapter(mAbTests);
            mExperimentsList.setAdapter(adapter);
            mExperimentsList.setOnItemClickListener(mItemClickListener);
            mExperimentsList.setOnItemLongClickListener(mItemLongClickListener);
        } else {
            Toast.makeText(this, "PLEASE LOG IN WITH A USER BEFORE CONFIGURING A/B TESTS", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Finds the variant's position by linear search in the same string array the dialog uses. A
     * name not in the array yields 0, so the first entry is preselected. For example, a name
     * matching the third entry returns 2.
     */
    private int getVariantIndex(int position) {
        String variantName = mAbTests.get(position).getmVariantName();
        int index = 0;
        String[] twoCharTypes = getResources().getStringArray(R.array.variant_names);

        for (int i = 0; i < twoCharTypes.length; i++) {
            if (variantName.equals(twoCharTypes[i])) {
                index = i;
                break;
            }
        }
        return index;
    }
}
