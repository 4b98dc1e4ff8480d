/*
 * Gson model for one particular: Type, CategoryCode and CategoryDesc place it in a category, Code
 * and Desc identify it, and two nested arrays carry the condition and action-plan choices that
 * apply to it alone.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A particular of the standards, with its own conditions and action plans. Its Code is the ParticularCode of a Standard.
 */
public class ParticularCategory {

    @SerializedName("Type")
    @Expose
    private String type;
    @SerializedName("CategoryCode")
    @Expose
    private String categoryCode;
    @SerializedName("CategoryDesc")
    @Expose
    private String categoryDesc;
    @SerializedName("Code")
    @Expose
    private String code;
    @SerializedName("Desc")
    @Expose
    private String desc;
    /**
     * Elements are NestedActionPlan, which declares nothing of its own; Gson fills the Code and
     * Desc it inherits from ActionPlan.
     */
    @SerializedName("NestedActionPlan")
    @Expose
    private List<NestedActionPlan> nestedActionPlan;
    @SerializedName("NestedConditions")
    @Expose
    private List<NestedCondition> nestedConditions;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * CategoryCode, CategoryDesc and the two nested lists have getters only; their values come
     * solely from Gson, which sets private fields by reflection.
     */
    public String getCategoryCode() {
        return categoryCode;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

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

    public List<NestedActionPlan> getNestedActionPlan() {
        return nestedActionPlan;
    }

    public List<NestedCondition> getNestedConditions() {
        return nestedConditions;
    }

}
