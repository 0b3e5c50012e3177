/*
 * A base for profile screens that builds a ProfileViewModel for userID and trackingId, starts the
 * load and binds each loaded profile, then handing it to the subclass. A popup menu offers remove
 * or restore from search, report, and block or unblock. Each action sets a pending flag before it
 * calls the view model. The matching status observer acts only while its flag is set: it updates
 * the cached profile, shows a toast and posts a sticky ProfileUpdateEvent. Photo clicks open
 * GalleryActivity at the tapped photo. Subclasses must set userID and trackingId in onProfileInit.
 */
package com.zentafen.matchlocal.flows.profile.base

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zentafen.android.networklib.model.UserProfile
import com.zentafen.matchlocal.ResourceIds
import com.zentafen.matchlocal.cache.CurrentUser
import com.zentafen.matchlocal.events.ProfileUpdateEvent
import com.zentafen.matchlocal.flows.newdiscover.model.NetworkStatus
import com.zentafen.matchlocal.flows.photogallery.GalleryActivity
import com.zentafen.matchlocal.flows.photogallery.GalleryProfile
import com.zentafen.matchlocal.flows.profile.ProfilePhotoListener
import com.zentafen.matchlocal.flows.profile.ReportConcernActivity
import com.zentafen.matchlocal.flows.profile.viewmodel.ProfileViewModel
import com.zentafen.matchlocal.flows.subscription.SubscriptionActivity
import com.zentafen.matchlocal.logging.Logger
import com.zentafen.matchlocal.util.DialogHelper
import com.zentafen.swipe.R
import org.greenrobot.eventbus.EventBus

abstract class ProfileBaseFragment : Fragment(), ProfilePhotoListener {

  companion object {
    private const val LOG_TAG = "StackProfileFragment"
  }

  /**
   * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
   */
  protected lateinit var profileViewModel: ProfileViewModel

  /**
   * Both must be set by onProfileInit, since the view model factory reads them straight after that
   * call.
   */
  protected lateinit var userID: String
  protected lateinit var trackingId: String
  /**
   * Set only by bindProfile, so the menu and photo handlers require at least one loaded profile.
   */
  protected lateinit var profile: UserProfile

  /**
   * One flag per action: set when the user starts it, cleared on SUCCESS or FAILURE, and all four
   * cleared whenever the menu opens; while a flag is false its observer only logs.
   */
  private var blockPending: Boolean = false
  private var unblockPending: Boolean = false
  private var removePending: Boolean = false
  private var restorePending: Boolean = false

  abstract fun onProfileInit(savedInstanceState: Bundle?)
  abstract fun onProfileLoaded(profile: UserProfile)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    onProfileInit(savedInstanceState)

    // activity!! throws if the fragment is not attached at this point.
    val application = activity!!.application
    val factory = ProfileViewModel.Factory(application, userID, trackingId)
    // Scoped to this fragment, so a recreated fragment with the same store gets the existing
    // instance and the factory is used only on first creation.
    profileViewModel = ViewModelProviders.of(this, factory).get(ProfileViewModel::class.java)

    // Load right away when J() holds, otherwise after a short delay.
    if (getUserVisibleHint()) {
      profileViewModel.loadProfile()
    } else {
      // Handler() binds to the looper of the calling thread, which is the main thread during
      // onCreate; the load runs 600 ms later.
      Handler().postDelayed({
        profileViewModel.loadProfile()
      }, 600)
    }
  }

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)

    // Tied to viewLifecycleOwner, so observers detach in onDestroyView and are added again with a
    // new view; null values are skipped.
    profileViewModel.profileData.observe(viewLifecycleOwner, Observer { profile -> profile?.let { bindProfile(it) } })

    // LiveData replays its latest value to a new observer, so a status left over from an earlier
    // action reaches here with removePending false and is only logged.
    profileViewModel.searchStatus.observe(viewLifecycleOwner, Observer { status: NetworkStatus? ->
      if (!removePending) {
        Logger.debug(LOG_TAG, "Remove from search ignored")
      } else if (status == NetworkStatus.FAILURE) {
        removePending = false
        Logger.debug(LOG_TAG, "Failed to remove from search")
      } else if (status == NetworkStatus.SUCCESS) {
        removePending = false
        // Updating the cached profile makes the next menu show the restore label without a reload.
        profile.isRemovedFromSearch = true
        val logMessage = String.format(
            getString(R.string.person_removed_from_search),
            profile.basicInfo.displayName)
        Logger.info(LOG_TAG, logMessage)
        Toast.makeText(context, String.format(
            getString(R.string.person_removed_from_search),
            profile.basicInfo.displayName), Toast.LENGTH_SHORT).show()
        // Posted sticky so subscribers that register later still receive the latest update.
        EventBus.getDefault().postSticky(ProfileUpdateEvent(true))
      }
    })

    // Same flow as the removal observer, with restorePending gating it and the flag cleared on
    // success.
    profileViewModel.secondSearchStatus.observe(viewLifecycleOwner, Observer { status: NetworkStatus? ->
      if (!restorePending) {
        Logger.debug(LOG_TAG, "Restore ignored")
      } else if (status == NetworkStatus.FAILURE) {
        restorePending = false
        Logger.debug(LOG_TAG, "Failed to restore to search")
      } else if (status == NetworkStatus.SUCCESS) {
        restorePending = false
        profile.isRemovedFromSearch = false
        val logMessage = String.format(
            getString(R.string.person_restored_to_search),
            profile.basicInfo.displayName)
        Logger.info(LOG_TAG, logMessage)
        Toast.makeText(context, String.format(
            getString(R.string.person_restored_to_search),
            profile.basicInfo.displayName), Toast.LENGTH_SHORT).show()
        EventBus.getDefault().postSticky(ProfileUpdateEvent(true))
      }
    })

    // Same pattern for blocking: success sets isBlocked, which flips the menu label to unblock.
    profileViewModel.matchStatus.observe(viewLifecycleOwner, Observer { status: NetworkStatus? ->
      if (!blockPending) {
        Logger.debug(LOG_TAG, "Block ignored")
      } else if (status == NetworkStatus.FAILURE) {
        blockPending = false
        Logger.debug(LOG_TAG, "Failed to block contact")
      } else if (status == NetworkStatus.SUCCESS) {
        blockPending = false
        profile.isBlocked = true
        val logMessage = String.format(
            getString(R.string.person_blocked_from_contact),
            profile.basicInfo.displayName)
        Logger.info(LOG_TAG, logMessage)
        Toast.makeText(context, String.format(
            getString(R.string.person_blocked_from_contact),
            profile.basicInfo.displayName), Toast.LENGTH_SHORT).show()
        EventBus.getDefault().postSticky(ProfileUpdateEvent(true))
      }
    })

    // Same pattern for unblocking: success clears isBlocked.
    profileViewModel.unblockStatus.observe(viewLifecycleOwner, Observer { status: NetworkStatus? ->
      if (!unblockPending) {
        Logger.debug(LOG_TAG, "Unblock ignored")
      } else if (status == NetworkStatus.FAILURE) {
        unblockPending = false
        Logger.debug(LOG_TAG, "Failed to unblock contact")
      } else if (status == NetworkStatus.SUCCESS) {
        unblockPending = false
        profile.isBlocked = false
        val logMessage = String.format(
            getString(R.string.person_unblocked_from_contact),
            profile.basicInfo.displayName)
        Logger.info(LOG_TAG, logMessage)
        Toast.makeText(context, String.format(
            getString(R.string.person_unblocked_from_contact),
            profile.basicInfo.displayName), Toast.LENGTH_SHORT).show()
        EventBus.getDefault().postSticky(ProfileUpdateEvent(true))
      }
    })
  }

  @SuppressLint("SetTextI18n")
  private fun bindProfile(userProfile: UserProfile) {
    // Stored before onProfileLoaded so the subclass and later menu actions see the same instance.
    profile = userProfile

    onProfileLoaded(userProfile)

    // The non-null cast throws if the view or the moreOptions view is missing, so this needs a
    // created view hierarchy.
    val moreOptions = findCachedView(ResourceIds.ViewIds.moreOptions) as AppCompatImageView
    moreOptions.setOnClickListener(View.OnClickListener { showOptionsMenu(it) })
  }

  /**
   * Handle user clicks on a photo.
   */
  override fun onPhotoClicked(url: String) {
    val photos = profile.photos
    // Matches on url; for photos [a, b, c] and url b the index is 1, and an unknown url gives -1
    // and opens nothing.
    val selectedIndex = photos.indexOfFirst { it.url == url }

    if (selectedIndex != -1) {
      var arguments = Bundle()

      // set the profile.
      val profileName = profile.basicInfo.displayName
      val profileLocation = profile.basicInfo.location
      val isMutualMatch = profile.connectionHistory?.isMutual ?: false
      // This local GalleryProfile shadows the profile field for the rest of the block.
      val profile = GalleryProfile(profileName, profileLocation, isMutualMatch)
      arguments.putSerializable("PROFILE", profile)

      // set the photos
      arguments.putSerializable("PHOTOS", photos)

      // set which one to show first.
      arguments.putInt("SELECTED_INDEX", selectedIndex)
      arguments.putBoolean("HIDE_LIKE_AND_COMMENT", true)

      val intent = Intent(context, GalleryActivity::class.java)
      intent.putExtras(arguments)
      startActivity(intent)
    }
  }

  protected fun showOptionsMenu(view: View) {
    val popUpMenu = PopupMenu(context, view)
    popUpMenu.menuInflater.inflate(R.menu.menu_profile, popUpMenu.menu)
    // Returns true for every item, so each click counts as handled.
    popUpMenu.setOnMenuItemClickListener { item: MenuItem ->
      when (item.itemId) {
        R.id.action_remove_from_search -> showRemoveFromSearchDialog()
        R.id.action_report -> reportProfile()
        R.id.action_block -> showBlockDialog()
      }
      true
    }
    popUpMenu.show()

    // Titles are set after show() and reflect the cached flags: a profile removed from search gets
    // the restore title, a blocked one the unblock title.
    val removeFromSearch = popUpMenu.menu.findItem(R.id.action_remove_from_search)
    removeFromSearch.title = getString((if (profile != null && profile.isRemovedFromSearch)
      R.string.restore_to_search else
      R.string.remove_from_search))

    val block = popUpMenu.menu.findItem(R.id.action_block)
    block.title = getString((if (profile != null && profile.isBlocked)
      R.string.unblock else
      R.string.block))

    // reset our boolean flags
    blockPending = false
    unblockPending = false
    removePending = false
    restorePending = false
  }

  private fun reportProfile() {
    if (profile == null) return
    val activity = activity
    ReportConcernActivity.start(activity, userID, profile.basicInfo.displayName, 0)
  }

  private fun showRemoveFromSearchDialog() {
    if (profile == null) return
    // Non-premium users go to SubscriptionActivity instead of any search change.
    if (CurrentUser.isPremium()) {
      if (profile.isRemovedFromSearch) {
        // Restore runs at once; removal below waits for the dialog's confirm button.
        restorePending = true
        profileViewModel.loadSearchResults()
      } else {
        // Set before the dialog shows, so if the dialog is dismissed the flag stays true until the
        // menu opens again.
        removePending = true
        val context = context
        val message = String.format(
            getString(R.string.dlg_msg_confirm_remove_from_search),
            profile.basicInfo.displayName)
        DialogHelper.showDialog(context, message, null, null,
            DialogInterface.OnClickListener { _, _ ->
              profileViewModel.loadSearch()
            })
      }
    } else {
      startActivity(Intent(context, SubscriptionActivity::class.java))
    }
  }

  private fun showBlockDialog() {
    if (profile == null) return
    // Unblocking runs immediately; blocking needs confirmation in the dialog.
    if (profile.isBlocked) {
      unblockPending = true
      profileViewModel.removeProfile()
    } else {
      blockPending = true
      val context = context
      val message = String.format(
          getString(R.string.dlg_msg_confirm_block_from_contact),
          profile.basicInfo.displayName)
      DialogHelper.showDialog(context, message, null, null,
          DialogInterface.OnClickListener { _, _ ->
            profileViewModel.loadMatchStatus()
          })
    }
  }

  /**
   * Created on first lookup and cleared when the view is destroyed, so views from an old hierarchy
   * are not returned.
   */
  private var viewCache: HashMap<Int, View?>? = null

  fun findCachedView(id: Int): View? {
    val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
    // Returns null when there is no view; a cached null counts as absent, so a missing id is
    // looked up again on each call.
    return cache[id] ?: (view ?: return null).findViewById<View>(id).also {
      cache[id] = it
    }
  }

  fun clearViewCache() {
    viewCache?.clear()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared here because a new view hierarchy has different view instances.
    clearViewCache()
  }

  override fun onDestroy() {
    super.onDestroy()
    clearViewCache()
  }
}
