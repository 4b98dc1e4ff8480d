/*
 * Immutable event pairing an EventType with an int group position; both fields are set once and
 * cannot change afterwards.
 */
package com.t4s.apl.events;

import com.t4s.apl.enums.EventType;

public class GeneralInspectionViewControlEvent {

    public final EventType eventType;
    public final int groupPosition;

    public GeneralInspectionViewControlEvent(EventType eventType, int groupPosition) {
        this.eventType = eventType;
        this.groupPosition = groupPosition;
    }
}
