/*
 * Navigation state posted to request a crop while captions are enabled.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile

object CropRequestedState : ProfileState()
