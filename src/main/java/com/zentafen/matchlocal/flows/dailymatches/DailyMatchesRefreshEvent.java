package com.zentafen.matchlocal.flows.dailymatches;

/**
 * Asks the landing screen to reload today's daily matches.
 */
public class DailyMatchesRefreshEvent {
}
