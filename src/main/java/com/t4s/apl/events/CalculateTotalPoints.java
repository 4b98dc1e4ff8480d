/*
 * Immutable event whose only payload is an EventType, set once in the constructor.
 */
package com.t4s.apl.events;

import com.t4s.apl.enums.EventType;

public class CalculateTotalPoints {

    public final EventType eventType;

    public CalculateTotalPoints(EventType eventType) {
        this.eventType = eventType;
    }

}
