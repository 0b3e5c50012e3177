package com.zentafen.matchlocal.di;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.zentafen.matchlocal.cache.ABTestProvider;
import com.zentafen.matchlocal.feature.DevelopmentToggle;
import com.zentafen.matchlocal.feature.FeatureConditionsChecker;
import com.zentafen.matchlocal.feature.FeatureToggle;
import com.zentafen.matchlocal.flows.coaching.CoachingComponent;
import com.zentafen.matchlocal.util.AppConfig;
import com.zentafen.matchlocal.util.AppPreferences;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * App-wide objects built from the Application. ActivityComponent, RealmComponent and
 * SessionComponent have injectable constructors and need no entry here.
 */
@Module
public class AppModule {

    /** Version used when the installed version name has no major.minor.patch form. */
    static final String UNKNOWN_VERSION = "0.0.0";

    @Provides
    @Singleton
    static FeatureToggle provideFeatureToggle(Application application) {
        boolean debuggable = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        DevelopmentToggle developmentToggle = new DevelopmentToggle(application, debuggable);
        FeatureConditionsChecker checker = new FeatureConditionsChecker(
                releaseVersion(application), developmentToggle, new ABTestProvider());
        return new FeatureToggle(checker);
    }

    @Provides
    @Singleton
    static CoachingComponent provideCoachingComponent(Application application) {
        return new CoachingComponent(AppPreferences.getInstance(application), AppConfig.INSTANCE);
    }

    /**
     * The installed version as major.minor.patch (the first three number groups of the version
     * name, so "19.05.01-beta" gives "19.05.01"). Without such a name, features gated by release
     * stay off.
     */
    static String releaseVersion(Application application) {
        String versionName = null;
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            // No package info: handled as an unknown version below.
        }
        if (versionName != null) {
            Matcher matcher = Pattern.compile("(\\d+)\\.(\\d+)\\.(\\d+)").matcher(versionName);
            if (matcher.find()) {
                return matcher.group(1) + "." + matcher.group(2) + "." + matcher.group(3);
            }
        }
        return UNKNOWN_VERSION;
    }
}
