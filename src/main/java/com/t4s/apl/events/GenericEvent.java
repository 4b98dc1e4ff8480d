/*
 * Immutable event whose sole payload is an EventType fixed at construction.
 */
package com.t4s.apl.events;

import com.t4s.apl.enums.EventType;

public class GenericEvent {

    public final EventType eventType;

    public GenericEvent(EventType eventType) {
        this.eventType = eventType;
    }
}
