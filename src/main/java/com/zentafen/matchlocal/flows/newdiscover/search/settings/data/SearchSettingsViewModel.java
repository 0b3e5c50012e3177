package com.zentafen.matchlocal.flows.newdiscover.search.settings.data;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.HashSet;
import java.util.Set;

/**
 * Activity-scoped access to the saved search settings. Every change is saved at once; the ranges
 * shown in the feed's quick filters are also published through {@link #getLive()}.
 */
public class SearchSettingsViewModel extends AndroidViewModel {
    private final SearchSettings searchSettings;
    private final Values values;
    private final Live live = new Live();

    public SearchSettingsViewModel(@NonNull Application application) {
        super(application);
        searchSettings = new SearchSettings(application);
        values = new Values(searchSettings);
        publish();
    }

    /** The saved settings, read and written through. */
    public Values getSearchSettings() {
        return values;
    }

    public Live getLive() {
        return live;
    }

    public void setSortOrder(int sortOrder) {
        searchSettings.setSortOrder(sortOrder);
    }

    public void setAnswers(Set<String> answers) {
        searchSettings.setAnswers(new HashSet<>(answers));
    }

    public void setAgeRange(int lowerAge, int upperAge) {
        searchSettings.setLowerAge(Math.min(lowerAge, upperAge));
        searchSettings.setUpperAge(Math.max(lowerAge, upperAge));
        publish();
    }

    public void setHeightRange(int lowerHeight, int upperHeight) {
        searchSettings.setLowerHeight(Math.min(lowerHeight, upperHeight));
        searchSettings.setUpperHeight(Math.max(lowerHeight, upperHeight));
        publish();
    }

    public void setDistance(int distance) {
        searchSettings.setDistance(distance);
        publish();
    }

    public void setUseCurrentLocation(boolean useCurrentLocation) {
        searchSettings.setUseCurrentLocation(useCurrentLocation);
        publish();
    }

    private void publish() {
        live.seekLowerAge.setValue(searchSettings.getLowerAge());
        live.seekUpperAge.setValue(searchSettings.getUpperAge());
        live.seekLowerHeight.setValue(searchSettings.getLowerHeight());
        live.seekUpperHeight.setValue(searchSettings.getUpperHeight());
        live.seekDistance.setValue(searchSettings.getDistance());
    }

    /** Read/write view of the saved search settings. */
    public static class Values {
        private final SearchSettings settings;

        Values(SearchSettings settings) {
            this.settings = settings;
        }

        public int getSortOrder() {
            return settings.getSortOrder();
        }

        public Set<String> getAnswers() {
            return settings.getAnswers();
        }

        public int getLowerAge() {
            return settings.getLowerAge();
        }

        public int getUpperAge() {
            return settings.getUpperAge();
        }

        public int getLowerHeight() {
            return settings.getLowerHeight();
        }

        public int getUpperHeight() {
            return settings.getUpperHeight();
        }

        public int getDistance() {
            return settings.getDistance();
        }

        public boolean isPhotosOnly() {
            return settings.isPhotosOnly();
        }

        public void setPhotosOnly(boolean photosOnly) {
            settings.setPhotosOnly(photosOnly);
        }

        public boolean isOnlineOnly() {
            return settings.isOnlineOnly();
        }

        public void setOnlineOnly(boolean onlineOnly) {
            settings.setOnlineOnly(onlineOnly);
        }

        public boolean isUseCurrentLocation() {
            return settings.isUseCurrentLocation();
        }

        public String getCurrentCity() {
            return settings.getCurrentCity();
        }

        public String getSeekCity() {
            return settings.getSeekCity();
        }
    }

    /** The current search ranges, for views that follow them. */
    public static class Live {
        final MutableLiveData<Integer> seekLowerAge = new MutableLiveData<>();
        final MutableLiveData<Integer> seekUpperAge = new MutableLiveData<>();
        final MutableLiveData<Integer> seekLowerHeight = new MutableLiveData<>();
        final MutableLiveData<Integer> seekUpperHeight = new MutableLiveData<>();
        final MutableLiveData<Integer> seekDistance = new MutableLiveData<>();

        public LiveData<Integer> getSeekLowerAge() {
            return seekLowerAge;
        }

        public LiveData<Integer> getSeekUpperAge() {
            return seekUpperAge;
        }

        public LiveData<Integer> getSeekLowerHeight() {
            return seekLowerHeight;
        }

        public LiveData<Integer> getSeekUpperHeight() {
            return seekUpperHeight;
        }

        public LiveData<Integer> getSeekDistance() {
            return seekDistance;
        }
    }

    public static class ViewModelFactory implements ViewModelProvider.Factory {
        private final Application application;

        public ViewModelFactory(Application application) {
            this.application = application;
        }

        @NonNull
        @Override
        @SuppressWarnings("unchecked")
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            return (T) new SearchSettingsViewModel(application);
        }
    }
}
