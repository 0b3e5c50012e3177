/*
 * Navigation state posted when a non-blank caption is entered without keep-open.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile

object CaptionEnteredState : ProfileState()
