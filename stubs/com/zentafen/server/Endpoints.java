// Part of the replacement backend (see ReplacementServer): the endpoints the app's Retrofit
// interfaces call, each answering from the request and the members held in MemberStore.
package com.zentafen.server;

final class Endpoints {
    private Endpoints() {
    }

    static void register(ReplacementServer s) {
    }
}
