/*
 * Binds a subcomponent factory for each of four activities into the map from activity class to
 * injector factory, which the app graph's DispatchingAndroidInjector reads. When an activity calls
 * AndroidInjection.inject, the injector takes the activity's runtime class and finds its factory
 * here. That factory creates the activity's subcomponent, which fills the activity's injected
 * fields. Each entry pairs a subcomponent interface, its Factory and one @Binds @IntoMap method.
 * Adding an activity needs all three plus its listing in the @Module subcomponents.
 */
package com.zentafen.matchlocal.di;

import com.zentafen.matchlocal.flows.landing.LandingActivity;
import com.zentafen.matchlocal.flows.missedconnection.NearbyActivity;
import com.zentafen.matchlocal.flows.newonboarding.profile.NewOnboardingActivity;
import com.zentafen.matchlocal.flows.newonboarding.profile.PhotoCropAndCaptionActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Injectors of the activities that call AndroidInjection.inject: each gets a subcomponent of the
 * app graph, found by DispatchingAndroidInjector through its class key.
 */
@Module(subcomponents = {
        ActivityBindingModule.LandingActivitySubcomponent.class,
        ActivityBindingModule.PhotoCropAndCaptionActivitySubcomponent.class,
        ActivityBindingModule.NearbyActivitySubcomponent.class,
        ActivityBindingModule.NewOnboardingActivitySubcomponent.class
})
public abstract class ActivityBindingModule {

    /** Injects a {@link LandingActivity}. */
    @Subcomponent
    public interface LandingActivitySubcomponent extends AndroidInjector<LandingActivity> {
        /**
         * Dagger generates this factory, which builds a new subcomponent for each LandingActivity
         * instance being injected.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<LandingActivity> {
        }
    }

    // The class key must be the exact runtime class, because the lookup does not walk
    // superclasses; without an entry, injection fails for that activity.
    @Binds
    @IntoMap
    @ClassKey(LandingActivity.class)
    abstract AndroidInjector.Factory<?> bindLandingActivityInjectorFactory(LandingActivitySubcomponent.Factory factory);

    /** Injects a {@link PhotoCropAndCaptionActivity}. */
    @Subcomponent
    public interface PhotoCropAndCaptionActivitySubcomponent extends AndroidInjector<PhotoCropAndCaptionActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<PhotoCropAndCaptionActivity> {
        }
    }

    // Same pairing for PhotoCropAndCaptionActivity; the key and the factory's type argument must
    // name the same class.
    @Binds
    @IntoMap
    @ClassKey(PhotoCropAndCaptionActivity.class)
    abstract AndroidInjector.Factory<?> bindPhotoCropAndCaptionActivityInjectorFactory(PhotoCropAndCaptionActivitySubcomponent.Factory factory);

    /** Injects a {@link NearbyActivity}. */
    @Subcomponent
    public interface NearbyActivitySubcomponent extends AndroidInjector<NearbyActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NearbyActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(NearbyActivity.class)
    abstract AndroidInjector.Factory<?> bindNearbyActivityInjectorFactory(NearbyActivitySubcomponent.Factory factory);

    /** Injects a {@link NewOnboardingActivity}. */
    @Subcomponent
    public interface NewOnboardingActivitySubcomponent extends AndroidInjector<NewOnboardingActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<NewOnboardingActivity> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(NewOnboardingActivity.class)
    abstract AndroidInjector.Factory<?> bindNewOnboardingActivityInjectorFactory(NewOnboardingActivitySubcomponent.Factory factory);
}
