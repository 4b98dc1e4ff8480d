/*
 * Immutable event pairing an MA_TANKDIPS record with the two EditText fields for the L and M
 * tanks; all four values are fixed at construction.
 */
package com.t4s.apl.events;

import android.widget.EditText;

import com.t4s.apl.Models.MA_TANKDIPS;
import com.t4s.apl.enums.EventType;

public class TankDipsEvent {

    public final EventType eventType;
    public final MA_TANKDIPS ma_tankdips;
    public final EditText etDSML;// Tank L
    public final EditText etDSMM;// Tank M



    public TankDipsEvent(EventType eventType, MA_TANKDIPS ma_tankdips, EditText etDSML, EditText etDSMM) {
        this.eventType = eventType;
        this.ma_tankdips = ma_tankdips;
        this.etDSML = etDSML;
        this.etDSMM = etDSMM;
    }
}
