/*
 * Sealed base for the navigation states posted by the caption view model.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile

sealed class ProfileState
