package com.zentafen.matchlocal.events.messaging;

/**
 * Posted when a conversation list has been updated, with the kind of message that caused it
 * (null when no message did).
 */
public class ConversationsUpdatedEvent {

    /**
     * Whether the message that changed the list was sent or received by the member.
     */
    public enum MessageType {
        SENT,
        RECEIVED;

        public boolean isReceived() {
            return this == RECEIVED;
        }
    }

    private final MessageType messageType;
    private final int listType;

    public ConversationsUpdatedEvent(MessageType messageType, int listType) {
        this.messageType = messageType;
        this.listType = listType;
    }

    public MessageType getMessageType() {
        return messageType;
    }

    public int getListType() {
        return listType;
    }
}
