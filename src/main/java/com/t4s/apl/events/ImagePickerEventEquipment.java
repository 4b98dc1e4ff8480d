/*
 * Immutable event bundling a request code, result code and Intent with a View and an
 * MA_GI_Standard. Unlike ImagePickerEvent, every field is final and the object holds no
 * MA_GI_Equipment.
 */
package com.t4s.apl.events;

import android.content.Intent;
import android.view.View;

import com.t4s.apl.Models.MA_GI_Standard;
import com.t4s.apl.enums.EventType;

public class ImagePickerEventEquipment {

    public final EventType eventType;
    public final Intent data;
    public final int requestCode;
    public final int resultCode;
    public final MA_GI_Standard ma_gi_standard ;
    public final View view;

    public ImagePickerEventEquipment(EventType eventType, int requestCode, int resultCode, Intent data, View view, MA_GI_Standard ma_gi_standard ) {
        this.eventType = eventType;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
        this.view = view;
        this.ma_gi_standard = ma_gi_standard;
    }

}
