package com.zentafen.matchlocal.flows.onlinestatus

/**
 * Declared from most to least recent; statusCode maps them to 0 through 3 in this order.
 */
enum class OnlineStatus {
    /** User is online now.
     */
    ONLINE,
    /** User was online recently.
     */
    RECENTLY_ACTIVE,
    /** User was online recently, but less recently than RECENTLY_ACTIVE.
     */
    RECENTLY_ACTIVE_LONG,
    /** User has not been online recently.
     */
    OFFLINE
}
