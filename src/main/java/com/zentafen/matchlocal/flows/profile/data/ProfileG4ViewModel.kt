/*
 * Exposes the repository's profile LiveData and forwards load requests to it with a fixed tracking
 * id.
 */
package com.zentafen.matchlocal.flows.profile.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.zentafen.android.networklib.model.UserProfile

class ProfileG4ViewModel(private val repository: ProfileRepository) : ViewModel() {

  var profile: LiveData<UserProfile>
    private set

  init {
    profile = repository.profile
  }

  fun loadProfile(profileId: String) {
    repository.loadProfile(profileId, "")
  }
}
