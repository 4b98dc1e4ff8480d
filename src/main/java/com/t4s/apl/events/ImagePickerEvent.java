/*
 * Event carrying the result of an image pick (request code, result code and returned Intent)
 * together with the View and one model object it belongs to. The two constructors differ only in
 * which model field they fill, and the other model field stays null.
 */
package com.t4s.apl.events;

import android.content.Intent;
import android.view.View;

import com.t4s.apl.Models.MA_GI_Equipment;
import com.t4s.apl.Models.MA_GI_Standard;
import com.t4s.apl.enums.EventType;

public class ImagePickerEvent {

    public final EventType eventType;
    public final Intent data;
    public final int requestCode;
    public final int resultCode;
    public final View view;
    /**
     * Null when the object is built by the MA_GI_Equipment constructor, so a null test shows which
     * constructor made it.
     */
    public MA_GI_Standard ma_gi_standard = null;
    /**
     * Null when the object is built by the MA_GI_Standard constructor.
     */
    public MA_GI_Equipment mA_GI_Equipment = null;

    public ImagePickerEvent(EventType eventType, int requestCode, int resultCode, Intent data, View view, MA_GI_Equipment mA_GI_Equipment ) {
        this.eventType = eventType;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
        this.view = view;
        this.mA_GI_Equipment = mA_GI_Equipment ;

    }

    public ImagePickerEvent(EventType eventType, int requestCode, int resultCode, Intent data, View view, MA_GI_Standard ma_gi_standard) {
        this.eventType = eventType;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
        this.view = view;
        this.ma_gi_standard = ma_gi_standard;
    }
}
