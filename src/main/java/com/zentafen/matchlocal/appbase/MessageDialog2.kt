/*
 * Shows a floating dialog that lets the user message a target profile passed in through
 * newArguments. onAttach opens a Realm, onViewCreated uses it to load ice breakers, and onDestroy
 * closes it. onViewCreated picks a title from whether the target has interests and a photo, shows
 * the interests as a horizontal list, and sets a gendered tip as the input hint. A text watcher
 * keeps the send button enabled only while the message is valid. On send, premium users post a
 * MessagePostRequestEvent on the EventBus, the dialog dismisses and the subclass's onSendMessage
 * runs; other users are sent to the subscription screen.
 */
package com.zentafen.matchlocal.appbase

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zentafen.android.networklib.common.ProfileFormatter
import com.zentafen.android.networklib.model.IceBreaker
import com.zentafen.android.networklib.model.ProfileG4
import com.zentafen.matchlocal.ResourceIds.ViewIds
import com.zentafen.matchlocal.cache.CurrentUser
import com.zentafen.matchlocal.cache.IceBreakersProvider
import com.zentafen.matchlocal.events.messaging.MessagePostRequestEvent
import com.zentafen.matchlocal.flows.profile.ProfileInterestsAdapter
import com.zentafen.matchlocal.util.Analytics
import com.zentafen.matchlocal.util.ImageLoader2
import com.zentafen.matchlocal.widget.BaseDialog
import com.zentafen.matchlocal.widget.CircleImageView
import com.zentafen.swipe.R

import io.realm.Realm

import org.greenrobot.eventbus.EventBus

/**
 * A dialog screen which lets one send a message to someone.
 */
abstract class MessageDialog : BaseDialog() {

    /**
     * Set from the arguments in onViewCreated; communicationTip and the send click read it, so
     * neither may run before then.
     */
    private lateinit var mTargetProfile: ProfileG4
    /**
     * Opened in onAttach and closed in onDestroy, so it stays open for the whole time the fragment
     * is attached.
     */
    private var realm: Realm? = null

    /**
     * Returns the id of the person to send the message to, or null.
     */
    abstract val targetUserId: String?

    private var iceBreakers: Map<String, IceBreaker>? = null
    private var iceBreakerQuestions: List<IceBreaker>? = null

    /**
     * After every edit, the send button's enabled state is computed again from isMessageValid.
     */
    private val textWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

        override fun afterTextChanged(s: Editable) {
            updateSendButton()
        }

        private fun updateSendButton() {
            // requireView throws if there is no view, but edits can only arrive while the EditText
            // is on screen.
            val sendButton = requireView().findViewById<TextView>(ViewIds.messageDialogSendButton)
            sendButton.isEnabled = isMessageValid
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Tapping outside the dialog cancels it.
        dialog?.setCanceledOnTouchOutside(true)

        // The window fills the screen width and wraps its height to the content.
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        return inflater.inflate(R.layout.message_dialog_with_fab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must come from newArguments; if they are missing or hold another type, the
        // cast throws.
        mTargetProfile = arguments?.getSerializable(TARGET_USER_KEY) as ProfileG4
        // This uses the Realm opened in onAttach, which always runs before onViewCreated.
        iceBreakers = IceBreakersProvider.getAllIceBreakers(realm)
        iceBreakerQuestions = IceBreakersProvider.getAllIcBreakerQuestions(realm)

        // A non-empty result selects the interests layout; an empty one selects the no-interest
        // titles.
        val interestInformation = ProfileFormatter.buildTagItems(context, mTargetProfile, false)

        // There are four title cases, from interests present or absent crossed with photo present
        // or absent. Only the cases with a photo put the display name in the title.
        if (interestInformation.size > 0) {
            //User has filled in enough profile stuff to show interests
            if (!TextUtils.isEmpty(mTargetProfile.profile.photoUrl)) {
                //Target user has a profile photo attached. Show personalized message.
                val title = view.findViewById<TextView>(ViewIds.messageDialogTitle)
                // A male profile selects the "his"/"him" strings, otherwise the "her" strings.
                // The same test picks the tip in communicationTip.
                val interestResId = if (ProfileFormatter.isMale(mTargetProfile)) R.string.handle_his_interest_box_title else R.string.handle_her_interest_box_title
                // context is nullable here, so the title could be set to null if the fragment has
                // lost its context.
                title.text = context?.getString(interestResId, mTargetProfile.profile.displayName)
            } else {
                //User does not have a profile picture. Show generic interest title.
                val title = view.findViewById<TextView>(ViewIds.messageDialogTitle)
                val interestResId = if (ProfileFormatter.isMale(mTargetProfile)) R.string.him_interest_box_title else R.string.her_interest_box_title
                title.setText(interestResId)
            }

            // The interest tags scroll horizontally in one row, and their size may change.
            view.findViewById<RecyclerView>(ViewIds.messageDialogRecyclerView).setHasFixedSize(false)

            view.findViewById<RecyclerView>(ViewIds.messageDialogRecyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            view.findViewById<RecyclerView>(ViewIds.messageDialogRecyclerView).itemAnimator = DefaultItemAnimator()
            val adapter = ProfileInterestsAdapter(context, interestInformation, true)
            view.findViewById<RecyclerView>(ViewIds.messageDialogRecyclerView).adapter = adapter

        } else {
            //User has not filled out enough information in their profile to show interests.
            if (!TextUtils.isEmpty(mTargetProfile.profile.photoUrl)) {
                val title = view.findViewById<TextView>(ViewIds.messageDialogTitle)
                title.text = context?.getString(R.string.handle_no_interest_box_title, mTargetProfile.profile.displayName)
            } else {
                val title = view.findViewById<TextView>(ViewIds.messageDialogTitle)
                val interestResId = if (ProfileFormatter.isMale(mTargetProfile)) R.string.him_no_interest_box_title else R.string.her_no_interest_box_title
                title.setText(interestResId)
            }
        }

        // The hint is the gendered tip, and isMessageValid compares the hint against this same
        // string.
        view.findViewById<EditText>(ViewIds.messageDialogEditText).hint = communicationTip

        view.findViewById<EditText>(ViewIds.messageDialogEditText).addTextChangedListener(textWatcher)
        // The button's initial state is set here, before any typing, because the watcher only
        // reacts to edits.
        view.findViewById<TextView>(ViewIds.messageDialogSendButton).isEnabled = isMessageValid

        view.findViewById<TextView>(ViewIds.messageDialogSendButton).setOnClickListener(View.OnClickListener {
            // The tap is tracked for both premium and non-premium users, but only when the
            // subclass supplies an id.
            if (targetUserId != null) {
                Analytics.trackSendMessageTap(targetUserId)
            }
            if (CurrentUser.isPremium()) {
                var text = requireView().findViewById<EditText>(ViewIds.messageDialogEditText).text.toString()
                // An empty box falls back to the hint, so the tip text itself would be sent.
                if (TextUtils.isEmpty(text)) text = requireView().findViewById<EditText>(ViewIds.messageDialogEditText).hint.toString()
                // The recipient is the profile's userId from the arguments, not targetUserId.
                EventBus.getDefault().post(MessagePostRequestEvent(mTargetProfile.profile.userId, text))
                // The dialog dismisses before the subclass callback runs.
                dismiss()
                onSendMessage()
            } else {
                (activity as BaseActivity).openSubscription()
            }
        })

        // With no photo URL, the avatar view is hidden instead of loaded.
        if (!TextUtils.isEmpty(mTargetProfile.profile.photoUrl)) {
            ImageLoader2.load(mTargetProfile.profile.photoUrl, view.findViewById<CircleImageView>(ViewIds.messageDialogProfileImage), context)
        } else {
            view.findViewById<CircleImageView>(ViewIds.messageDialogProfileImage).visibility = View.GONE
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Each attach opens a new default Realm instance.
        realm = Realm.getDefaultInstance()
    }

    override fun onDestroy() {
        // The null check covers a fragment that was destroyed without ever being attached.
        if (realm != null) {
            realm!!.close()
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getTheme(): Int {
        return R.style.FloatingDialogFragment
    }

    abstract fun onSendMessage()

    /**
     * The getter is evaluated on every call and needs mTargetProfile to be set; it uses the same
     * isMale test as the title.
     */
    private val communicationTip: String
        get() {
            return if (ProfileFormatter.isMale(mTargetProfile)) {
                getString(R.string.communications_tip_male)
            } else getString(R.string.communications_tip_female)
        }

    /**
     * Valid when the text, trimmed of spaces and control characters, is non-empty, or when the
     * hint is non-null and differs from communicationTip. For example, "   " trims to length 0, so
     * the result rests on the hint alone.
     */
    private val isMessageValid: Boolean
        get() {
            val messageBox = requireView().findViewById<EditText>(ViewIds.messageDialogEditText).text.toString()
            return messageBox.trim { it <= ' ' }.length >= 1 || requireView().findViewById<EditText>(ViewIds.messageDialogEditText).hint != null && requireView().findViewById<EditText>(ViewIds.messageDialogEditText).hint != communicationTip
        }

    /**
     * A helper for building the arguments of the dialog.
     */
    companion object ArgsFactory {

        /**
         * The same key writes the profile in newArguments and reads it back in onViewCreated.
         */
        private var TARGET_USER_KEY = "KEY_TARGET_USER"

        /**
         * Returns a bundle for the arguments needed to make a message dialog.
         *
         * @param targetUser the person to whom your message will be sent.
         * @return a bundle which can be used with the MessageDialog.
         */
        fun newArguments(targetUser: ProfileG4): Bundle {
            val args = Bundle()
            // The profile is stored as a Serializable, so it reaches the dialog as a copy from the
            // bundle.
            args.putSerializable(TARGET_USER_KEY, targetUser)
            return args
        }
    }
}
