/*
 * Static setters that each write one injected dependency into a field of a MatchApplication,
 * called once the dependency container has built the objects. BaseActivity.onCreate reads
 * appComponent (for its Realm) and appLifecycleTracker (for its event bus) from the application.
 * Those two must therefore be injected before any such activity is created, or onCreate fails with
 * a NullPointerException.
 */
package com.zentafen.matchlocal.appbase;

import android.app.Activity;
import android.app.Fragment;

import com.zentafen.matchlocal.cache.SessionComponent;
import com.zentafen.matchlocal.feature.FeatureToggle;
import com.zentafen.matchlocal.flows.coaching.CoachingComponent;

public final class ApplicationFieldInjector {

  public static void injectActivityInjector(MatchApplication application, dagger.android.DispatchingAndroidInjector<Activity> activityInjector) {
    application.activityInjector = activityInjector;
  }

  public static void injectFragmentInjector(MatchApplication application, dagger.android.DispatchingAndroidInjector<Fragment> fragmentInjector) {
    application.fragmentInjector = fragmentInjector;
  }

  public static void injectSupportFragmentInjector(MatchApplication application, dagger.android.DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector) {
    application.supportFragmentInjector = supportFragmentInjector;
  }

  /**
   * The Realm that each BaseActivity opens in onCreate and closes in onDestroy comes from this
   * component.
   */
  public static void injectAppComponent(MatchApplication application, RealmComponent appComponent) {
    application.appComponent = appComponent;
  }

  public static void injectAppLifecycleTracker(MatchApplication application, ActivityComponent appLifecycleTracker) {
    application.appLifecycleTracker = appLifecycleTracker;
  }

  public static void injectAppConfig(MatchApplication application, FeatureToggle appConfig) {
    application.appConfig = appConfig;
  }

  public static void injectCoachingManager(MatchApplication application, CoachingComponent coachingManager) {
    application.coachingManager = coachingManager;
  }

  public static void injectNetworkHelper(MatchApplication application, SessionComponent networkHelper) {
    application.networkHelper = networkHelper;
  }

}
