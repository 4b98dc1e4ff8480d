/*
 * Gson model for one action-plan choice, read from the Code and Desc keys; NestedActionPlan
 * extends it and gets the same mapping, since Gson also fills inherited fields.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * An action plan that a standard can be given.
 */
public class ActionPlan {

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
