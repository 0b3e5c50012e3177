package com.zentafen.matchlocal.di;

import android.app.Application;

import com.zentafen.matchlocal.appbase.MatchApplication;

import javax.inject.Singleton;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjectionModule;

/**
 * The application's object graph. It fills MatchApplication's injected fields and holds the
 * injectors of the activities and fragments that inject themselves.
 */
@Singleton
@Component(modules = {
        AndroidInjectionModule.class,
        AppModule.class,
        ViewModelModule.class,
        ActivityBindingModule.class,
        FragmentBindingModule.class
})
public interface AppComponent {

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder application(Application application);

        AppComponent build();
    }

    void inject(MatchApplication application);
}
