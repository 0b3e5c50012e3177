/*
 * Exposes the repository's sections and network status as LiveData. It starts one fetch when
 * constructed, and refresh() starts another. The factory gives the same repository to each model
 * it creates, so every model built from one factory shares that repository's LiveData.
 */
package com.zentafen.matchlocal.flows.newdiscover.viewmodel.discover;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zentafen.matchlocal.flows.newdiscover.model.DiscoverSection;
import com.zentafen.matchlocal.flows.newdiscover.model.NetworkStatus;

import java.util.List;

/**
 * Activity-scoped holder of the discover sections; loads them once on creation.
 */
public class DiscoverViewModel extends ViewModel {
    private final DiscoverRepository repository;

    public DiscoverViewModel(DiscoverRepository repository) {
        this.repository = repository;
        // A ViewModel outlives activity recreation, so a rotation reuses this instance and does
        // not fetch again.
        repository.fetchSections();
    }

    public LiveData<List<DiscoverSection>> getSections() {
        return repository.getSections();
    }

    public LiveData<NetworkStatus> getNetworkStatus() {
        return repository.getNetworkStatus();
    }

    public void refresh() {
        repository.fetchSections();
    }

    public static class DiscoverViewModelFactory implements ViewModelProvider.Factory {
        private final DiscoverRepository repository;

        public DiscoverViewModelFactory(DiscoverRepository repository) {
            this.repository = repository;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // modelClass is not checked; the factory is meant only for DiscoverViewModel.
            return (T) new DiscoverViewModel(repository);
        }
    }
}
