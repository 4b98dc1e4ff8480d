package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A condition that belongs to one particular.
 */
public class NestedCondition {

    @SerializedName("Code")
    @Expose
    private String code;
    @SerializedName("Desc")
    @Expose
    private String desc;

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

}
