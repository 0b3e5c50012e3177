// Stand-in for dagger-android-support's HasSupportFragmentInjector (no served version takes
// androidx Fragments): a type that provides the injector for androidx Fragments.
package dagger.android.support;

import androidx.fragment.app.Fragment;

import dagger.android.AndroidInjector;

public interface HasSupportFragmentInjector {
    /** The injector for androidx Fragments hosted under this object. */
    AndroidInjector<Fragment> supportFragmentInjector();
}
