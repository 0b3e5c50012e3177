/*
 * Fills the class-keyed map of view model providers that ViewModelFactory creates from, and binds
 * that factory as the app's ViewModelProvider.Factory. Of the four view models, one comes from its
 * injectable constructor and three come from provider methods that build them by hand.
 */
package com.zentafen.matchlocal.di;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zentafen.matchlocal.flows.education.OnboardingViewModel;
import com.zentafen.matchlocal.flows.landing.DailyMatchesViewModel;
import com.zentafen.matchlocal.flows.newonboarding.profile.PhotoCaptionViewModel;
import com.zentafen.matchlocal.net.request.OnboardingApi;
import com.zentafen.matchlocal.viewmodel.OnboardingRepository;

import com.zentafen.matchlocal.flows.subscriptionbenefits.BenefitsLoader;
import com.zentafen.matchlocal.flows.subscriptionbenefits.BenefitsViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;

/**
 * The view models created through ViewModelFactory: the daily-matches model of the landing screen
 * and its daily profile pages, the photo caption model, the onboarding questions model and the
 * subscriber benefits model.
 */
@Module
public abstract class ViewModelModule {

    @Binds
    abstract ViewModelProvider.Factory bindViewModelFactory(ViewModelFactory factory);

    @Binds
    @IntoMap
    @ViewModelKey(DailyMatchesViewModel.class)
    abstract ViewModel bindDailyMatchesViewModel(DailyMatchesViewModel viewModel);

    @Provides
    @IntoMap
    @ViewModelKey(PhotoCaptionViewModel.class)
    static ViewModel providePhotoCaptionViewModel() {
        // This method is unscoped, so ViewModelFactory's provider runs it anew for every
        // PhotoCaptionViewModel it creates.
        return new PhotoCaptionViewModel();
    }

    @Provides
    @IntoMap
    @ViewModelKey(OnboardingViewModel.class)
    static ViewModel provideOnboardingViewModel() {
        // Each call builds its own repository over a new OnboardingApi.
        return new OnboardingViewModel(new OnboardingRepository(new OnboardingApi()));
    }

    @Provides
    @IntoMap
    @ViewModelKey(BenefitsViewModel.class)
    static ViewModel provideBenefitsViewModel() {
        return new BenefitsViewModel(new BenefitsLoader());
    }
}
