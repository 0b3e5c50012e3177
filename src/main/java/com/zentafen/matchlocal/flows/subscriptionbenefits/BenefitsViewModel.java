/*
 * Keeps the subscriber's benefit list for a screen across configuration changes. refresh asks the
 * injected loader, and each callback outcome writes a fresh list into one LiveData that observers
 * read through getBenefits. Success copies the server's items, while a null body or null items
 * also yield an empty list. The Factory lets the provider build the model with its loader, because
 * the class has no no-argument constructor.
 */
package com.zentafen.matchlocal.flows.subscriptionbenefits;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zentafen.android.networklib.model.Benefit;
import com.zentafen.matchlocal.network.ApiCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * The subscriber's benefits, loaded through {@link BenefitsLoader}. A failed load publishes an
 * empty list, which the screen shows as its zero state.
 */
public class BenefitsViewModel extends ViewModel {
    private final BenefitsLoader loader;
    /**
     * Stays unset (null) until the first refresh is answered, and each later answer replaces the
     * value instead of editing the list in place.
     */
    private final MutableLiveData<List<Benefit.Item>> benefits = new MutableLiveData<>();

    public BenefitsViewModel(BenefitsLoader loader) {
        this.loader = loader;
    }

    public LiveData<List<Benefit.Item>> getBenefits() {
        return benefits;
    }

    /** Loads the list again from the server. */
    public void refresh() {
        loader.loadBenefits(new ApiCallback<Benefit>() {
            @Override
            protected void onSuccess(Response<Benefit> response) {
                Benefit body = response.body();
                // The new ArrayList copies the items, so the published list is not the response
                // model's own collection.
                benefits.setValue(body != null && body.getItems() != null
                        ? new ArrayList<>(body.getItems()) : new ArrayList<>());
            }

            @Override
            protected void onError(Response<Benefit> response) {
                // A server error publishes the same empty list as a member with no benefits, so
                // observers cannot tell the two apart.
                benefits.setValue(new ArrayList<>());
            }

            @Override
            protected void onFailure(Throwable throwable) {
                benefits.setValue(new ArrayList<>());
            }
        });
    }

    /** Makes the view model with the given loader. */
    public static class Factory implements ViewModelProvider.Factory {
        private final BenefitsLoader loader;

        public Factory(BenefitsLoader loader) {
            this.loader = loader;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            // The cast is unchecked: whatever class is requested, a BenefitsViewModel comes back,
            // so this factory must be used for that type alone.
            return (T) new BenefitsViewModel(loader);
        }
    }
}
