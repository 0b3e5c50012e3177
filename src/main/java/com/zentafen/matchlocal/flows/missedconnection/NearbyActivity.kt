/*
 * Hosts a MissedConnectionFragment in the single-fragment layout and ties a NearbyState to the
 * activity's lifetime: it reports the screen on creation and stops the state on destruction.
 */
package com.zentafen.matchlocal.flows.missedconnection

import android.os.Bundle
import android.view.View
import com.zentafen.matchlocal.appbase.BaseFragment
import com.zentafen.matchlocal.flows.browse.SingleFragmentActivity
import com.zentafen.matchlocal.tracking.NearbyState
import com.zentafen.swipe.R
import dagger.android.AndroidInjection
import javax.inject.Inject

class NearbyActivity : SingleFragmentActivity() {

    @Inject
    lateinit var nearbyState: NearbyState

    lateinit var rootLayout: View

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so nearbyState is set before anything, including
        // fragments restored by super.onCreate, can use it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a recreated activity, for example after rotation, reports the
        // screen again.
        nearbyState.trackScreen("_Android_nearby")
        setContentLayout(R.layout.activity_single_fragment)
        addFragment()
    }

    override fun createFragment(): BaseFragment {
        return MissedConnectionFragment()
    }

    override fun onDestroy() {
        // Stops nearbyState before super.onDestroy so it ends while the activity is still being
        // torn down.
        nearbyState.stop()
        super.onDestroy()
    }
}
