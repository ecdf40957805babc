// Stand-in for the Easemob chat SDK's EMNotifierEvent: one chat event and its data.
package com.easemob;

public class EMNotifierEvent {
    public enum Event {
        EventNewMessage, EventOfflineMessage
    }

    private Event event;
    private Object data;

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
