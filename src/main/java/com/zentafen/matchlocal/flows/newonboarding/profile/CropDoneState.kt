/*
 * Navigation state posted when a crop is confirmed after it was requested.
 */
package com.zentafen.matchlocal.flows.newonboarding.profile

object CropDoneState : ProfileState()
