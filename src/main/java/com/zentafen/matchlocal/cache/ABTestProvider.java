package com.zentafen.matchlocal.cache;

import com.zentafen.android.networklib.model.AbTest;
import com.zentafen.android.networklib.model.response.AbTestResult;
import com.zentafen.matchlocal.logging.Logger;

import java.util.List;

import io.realm.Realm;

/**
 * Answers which A/B tests the member is in, from the AbTestResult the server sent and Realm keeps
 * (the experiment screen edits the same records). A test counts only while the member is in it.
 */
public class ABTestProvider {

    private static final String TAG = ABTestProvider.class.getSimpleName();

    /** True when the member is in a test with this name. */
    public boolean hasABTest(String featureName) {
        return findTest(featureName) != null;
    }

    /**
     * The member's variant for the test; CONTROL when there is no such test or its variant name is
     * unknown.
     */
    public ABTestVariant getVariant(String featureName) {
        TestState test = findTest(featureName);
        ABTestVariant variant = test != null ? ABTestVariant.fromValue(test.variantName) : null;
        return variant != null ? variant : ABTestVariant.CONTROL;
    }

    private static final class TestState {
        final String variantName;

        TestState(String variantName) {
            this.variantName = variantName;
        }
    }

    /**
     * Reads the test from a Realm opened for this call only. When Realm cannot be opened the member
     * is treated as in no test.
     */
    private TestState findTest(String featureName) {
        if (featureName == null) {
            return null;
        }
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            AbTestResult result = realm.where(AbTestResult.class).findFirst();
            if (result == null) {
                return null;
            }
            List<AbTest> tests = result.getmABTestList();
            if (tests == null) {
                return null;
            }
            for (AbTest test : tests) {
                if (featureName.equals(test.getmName()) && test.getmIsInTest()) {
                    return new TestState(test.getmVariantName());
                }
            }
            return null;
        } catch (Throwable t) {
            Logger.d(TAG, "A/B tests unavailable: " + t.getMessage());
            return null;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}
