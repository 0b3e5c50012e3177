/*
 * Top spot status request with no parameters; the class exposes the dashboard and discover source
 * names as static strings.
 */
package com.zentafen.matchlocal.events;

import com.zentafen.matchlocal.logging.Logger;

public class TopSpotStatusRequestEvent extends BaseRequestEvent<TopSpotStatusResponseEvent> {

    public static String dashboardSource = "dashboard";
    public static String discoverSource = "discover";

    public TopSpotStatusRequestEvent() {

        // Every construction writes this warning through Logger.warn.
        Logger.warn("need line", "to break on");
    }
}
