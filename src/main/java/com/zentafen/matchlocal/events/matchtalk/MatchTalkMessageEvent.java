package com.zentafen.matchlocal.events.matchtalk;

/**
 * Posted when a MatchTalk message arrives.
 */
public class MatchTalkMessageEvent {
}
