package com.zentafen.matchlocal.flows.profile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zentafen.android.networklib.common.TrackingIdProvider
import com.zentafen.android.networklib.model.UserProfile
import com.zentafen.matchlocal.flows.profile.addon.ProfileG4AddOnView
import com.zentafen.matchlocal.flows.profile.base.ProfileBaseFragment
import com.zentafen.swipe.R

/**
 * The body of another member's profile in [ProfileG4Activity]: loads it through the base
 * fragment's view model, shows it, and offers the base fragment's options menu (remove from or
 * restore to search, report, block or unblock). Photo taps go to the host when it listens for
 * them (the host opens the gallery where photos can be liked and commented on).
 */
class ProfileG4Fragment : ProfileBaseFragment() {

  companion object {
    private const val ARG_USER_ID = "ARG_USER_ID"

    @JvmStatic
    fun newInstance(userId: String): ProfileG4Fragment {
      val fragment = ProfileG4Fragment()
      fragment.arguments = Bundle().apply { putString(ARG_USER_ID, userId) }
      return fragment
    }
  }

  override fun onProfileInit(savedInstanceState: Bundle?) {
    userID = arguments?.getString(ARG_USER_ID) ?: ""
    trackingId = TrackingIdProvider.getInstance().trackingId ?: ""
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
      inflater.inflate(R.layout.fragment_profile_g4, container, false)

  override fun onProfileLoaded(profile: UserProfile) {
    val body = findCachedView(R.id.profileG4Body) as BaseProfileView
    val photoListener = activity as? ProfilePhotoListener ?: this
    body.bind(BaseProfileView.ProfileViewMode.PROFILE, profile, childFragmentManager,
        false, true, true, photoListener, null)
    // the add-on cards (Match Phone, Match Me, Private Mode) for this member
    (findCachedView(R.id.profileG4AddOns) as ProfileG4AddOnView).setProfile(profile)
  }
}
