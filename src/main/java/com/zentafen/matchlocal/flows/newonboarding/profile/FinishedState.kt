/*
 * Navigation state posted when a caption is cancelled in keep-open mode.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile

object FinishedState : ProfileState()
