/*
 * Gives profile-save responses a type of their own; all behaviour is inherited from
 * BaseResponseEvent.
 */
package com.zentafen.matchlocal.events;

public class ProfileSaveResponseEvent extends BaseResponseEvent {
}
