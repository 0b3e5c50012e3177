package com.zentafen.android.networklib.model.connection;

/**
 * Status of a connection with another member.
 */
public enum ConnectionStatus {

    None, LikeSent, LikeReceived, MutualMatch, MessageSent, MessageReceived;
}
