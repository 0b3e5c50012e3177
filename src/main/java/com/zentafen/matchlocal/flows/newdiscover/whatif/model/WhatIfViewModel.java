package com.zentafen.matchlocal.flows.newdiscover.whatif.model;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zentafen.matchlocal.flows.newdiscover.model.NetworkStatus;

/**
 * The what-if tab's current idea and its load state.
 */
public class WhatIfViewModel extends AndroidViewModel {
    private final WhatIfRepository repository;

    public WhatIfViewModel(@NonNull Application application, WhatIfRepository repository) {
        super(application);
        this.repository = repository;
    }

    public LiveData<WhatIfData> getWhatIfData() {
        return repository.getWhatIfData();
    }

    public LiveData<NetworkStatus> getNetworkStatus() {
        return repository.getNetworkStatus();
    }

    /** Loads the current idea (the first one the first time). */
    public void fetchWhatIf() {
        repository.fetch(false);
    }

    /** Loads the current idea, or moves on to the next idea when {@code shuffle} is set. */
    public void fetchWhatIf(boolean shuffle) {
        repository.fetch(shuffle);
    }

    public static class WhatIfViewModelFactory implements ViewModelProvider.Factory {
        private final Application application;
        private final WhatIfRepository repository;

        public WhatIfViewModelFactory(Application application, WhatIfRepository repository) {
            this.application = application;
            this.repository = repository;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new WhatIfViewModel(application, repository);
        }
    }
}
