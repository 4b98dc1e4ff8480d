/*
 * Gson model for one condition choice, read from the Code and Desc keys; NestedCondition reuses
 * these mappings because Gson also fills fields a subclass inherits.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A condition that a standard can be found in.
 */
public class Condition {

    @SerializedName("Code")
    @Expose
    private String code;
    @SerializedName("Desc")
    @Expose
    private String desc;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
