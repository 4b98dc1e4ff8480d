/*
 * Immutable event pairing an EventType with the View it concerns; both fields are fixed at
 * construction.
 */
package com.t4s.apl.events;

import android.view.View;

import com.t4s.apl.enums.EventType;

public class AttachmentViewClickEvent {
    public final EventType eventType;
    public final View view;

    public AttachmentViewClickEvent(EventType eventType, View view) {
        this.eventType = eventType;
        this.view = view;
    }
}
