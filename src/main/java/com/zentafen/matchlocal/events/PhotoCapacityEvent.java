package com.zentafen.matchlocal.events;

/**
 * Posted when the photo list reaches or leaves its capacity, so the screen can update its controls.
 */
public class PhotoCapacityEvent {
}
