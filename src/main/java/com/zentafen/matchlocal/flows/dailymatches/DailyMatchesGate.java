/*
 * Declares a single check with no inputs that implementations answer through isAllowed.
 */
package com.zentafen.matchlocal.flows.dailymatches;

public interface DailyMatchesGate {
    boolean isAllowed();
}
