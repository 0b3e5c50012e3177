/*
 * Binds a subcomponent factory for each of five androidx fragments into the class-keyed injector
 * factory map. AndroidSupportInjection.inject searches for an injector in the fragment's parent
 * fragments, then its activity, then the application. That injector picks the factory whose key
 * equals the fragment's runtime class, and the factory creates a subcomponent that fills the
 * fragment's injected fields. Each fragment needs its subcomponent, its Factory, a @Binds @IntoMap
 * method and an entry in the @Module subcomponents list.
 */
package com.zentafen.matchlocal.di;

import com.zentafen.matchlocal.flows.dailymatches.DailyProfileFragment;
import com.zentafen.matchlocal.flows.dailymatches.DailyProfileG4Fragment;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.CaptureEducationQuestionFragment;
import com.zentafen.matchlocal.flows.newonboarding.profilecapture.CaptureRegionQuestionFragment;
import com.zentafen.matchlocal.flows.subscriptionbenefits.SubscriptionBenefitsFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Injectors of the (androidx) fragments that call AndroidSupportInjection.inject. They are bound
 * in the app graph, so both the application's injector and LandingActivity's (a child graph)
 * find them.
 */
@Module(subcomponents = {
        FragmentBindingModule.DailyProfileFragmentSubcomponent.class,
        FragmentBindingModule.DailyProfileG4FragmentSubcomponent.class,
        FragmentBindingModule.SubscriptionBenefitsFragmentSubcomponent.class,
        FragmentBindingModule.CaptureRegionQuestionFragmentSubcomponent.class,
        FragmentBindingModule.CaptureEducationQuestionFragmentSubcomponent.class
})
public abstract class FragmentBindingModule {

    /** Injects a {@link DailyProfileFragment}. */
    @Subcomponent
    public interface DailyProfileFragmentSubcomponent extends AndroidInjector<DailyProfileFragment> {
        /**
         * Generated by Dagger; each call creates a new subcomponent bound to one
         * DailyProfileFragment instance.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DailyProfileFragment> {
        }
    }

    // The lookup is by exact class, so this entry serves no other fragment type, whether a
    // subclass or not.
    @Binds
    @IntoMap
    @ClassKey(DailyProfileFragment.class)
    abstract AndroidInjector.Factory<?> bindDailyProfileFragmentInjectorFactory(DailyProfileFragmentSubcomponent.Factory factory);

    /** Injects a {@link DailyProfileG4Fragment}. */
    @Subcomponent
    public interface DailyProfileG4FragmentSubcomponent extends AndroidInjector<DailyProfileG4Fragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<DailyProfileG4Fragment> {
        }
    }

    // DailyProfileG4Fragment has its own key and subcomponent and is not injected through the
    // DailyProfileFragment entry.
    @Binds
    @IntoMap
    @ClassKey(DailyProfileG4Fragment.class)
    abstract AndroidInjector.Factory<?> bindDailyProfileG4FragmentInjectorFactory(DailyProfileG4FragmentSubcomponent.Factory factory);

    /** Injects a {@link SubscriptionBenefitsFragment}. */
    @Subcomponent
    public interface SubscriptionBenefitsFragmentSubcomponent extends AndroidInjector<SubscriptionBenefitsFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SubscriptionBenefitsFragment> {
        }
    }

    // Without this entry, AndroidSupportInjection.inject fails for SubscriptionBenefitsFragment
    // because no factory is bound for its class.
    @Binds
    @IntoMap
    @ClassKey(SubscriptionBenefitsFragment.class)
    abstract AndroidInjector.Factory<?> bindSubscriptionBenefitsFragmentInjectorFactory(SubscriptionBenefitsFragmentSubcomponent.Factory factory);

    /** Injects a {@link CaptureRegionQuestionFragment}. */
    @Subcomponent
    public interface CaptureRegionQuestionFragmentSubcomponent extends AndroidInjector<CaptureRegionQuestionFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CaptureRegionQuestionFragment> {
        }
    }

    // Keep the key class and the factory's type argument the same class.
    @Binds
    @IntoMap
    @ClassKey(CaptureRegionQuestionFragment.class)
    abstract AndroidInjector.Factory<?> bindCaptureRegionQuestionFragmentInjectorFactory(CaptureRegionQuestionFragmentSubcomponent.Factory factory);

    /** Injects a {@link CaptureEducationQuestionFragment}. */
    @Subcomponent
    public interface CaptureEducationQuestionFragmentSubcomponent extends AndroidInjector<CaptureEducationQuestionFragment> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<CaptureEducationQuestionFragment> {
        }
    }

    @Binds
    @IntoMap
    @ClassKey(CaptureEducationQuestionFragment.class)
    abstract AndroidInjector.Factory<?> bindCaptureEducationQuestionFragmentInjectorFactory(CaptureEducationQuestionFragmentSubcomponent.Factory factory);
}
