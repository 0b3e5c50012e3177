package com.zentafen.matchlocal.flows.nudge

/**
 * Interface used to monitor what actions the user is taking on the nudge
 */
interface NudgeListener {
    fun onShown()

    fun onDismiss()

    /**
     * Reports the id of the profile acted on and the action taken as a string.
     */
    fun onAction(profileId: String, action: String)

}
