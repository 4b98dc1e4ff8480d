/*
 * Holds one record of twelve text values that Gson binds to JSON keys through each SerializedName
 * annotation. It holds codes with their descriptions for category, particular, condition and
 * action plan, plus a category group, points, remarks and an attachment. Codes and descriptions
 * are separate fields, and nothing here keeps them consistent. Changing one through its setter
 * does not update its partner.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Standard {

    /**
     * The group is stored apart from the category code and description. Grouping entries by it is
     * left to whoever reads these objects.
     */
    @SerializedName("CategoryGroup")
    @Expose
    private String categoryGroup;
    /**
     * Points is text, not a number, so totalling scores needs parsing by the caller. A JSON value
     * of 5 arrives as the string 5, and a null or blank value must be handled before parsing.
     */
    @SerializedName("Points")
    @Expose
    private String points;
    @SerializedName("CategoryDesc")
    @Expose
    private String categoryDesc;
    @SerializedName("ActionPlanDesc")
    @Expose
    private String actionPlanDesc;

    @SerializedName("CategoryCode")
    @Expose
    private String categoryCode;

    @SerializedName("Remarks")
    @Expose
    private String remarks;

    /**
     * The attachment is whatever string the JSON holds under this key; this class neither reads
     * nor decodes its contents.
     */
    @SerializedName("Attachment")
    @Expose
    private String attachment;

    @SerializedName("ActionPlanCode")
    @Expose
    private String actionPlanCode;

    @SerializedName("ConditionCode")
    @Expose
    private String conditionCode;

    @SerializedName("ConditionDesc")
    @Expose
    private String conditionDesc;

    @SerializedName("ParticularCode")
    @Expose
    private String particularCode;

    @SerializedName("ParticularDesc")
    @Expose
    private String particularDesc;

    public String getCategoryCode() {
        return categoryCode;
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }

    public String getActionPlanDesc() {
        return actionPlanDesc;
    }

    public void setActionPlanDesc(String actionPlanDesc) {
        this.actionPlanDesc = actionPlanDesc;
    }

    public String getCategoryGroup() {
        return categoryGroup;
    }

    public void setCategoryGroup(String categoryGroup) {
        this.categoryGroup = categoryGroup;
    }

    public String getActionPlanCode() {
        return actionPlanCode;
    }

    public void setActionPlanCode(String actionPlanCode) {
        this.actionPlanCode = actionPlanCode;
    }

    public String getConditionCode() {
        return conditionCode;
    }

    public void setConditionCode(String conditionCode) {
        this.conditionCode = conditionCode;
    }

    public String getConditionDesc() {
        return conditionDesc;
    }

    public void setConditionDesc(String conditionDesc) {
        this.conditionDesc = conditionDesc;
    }

    public String getParticularCode() {
        return particularCode;
    }

    public void setParticularCode(String particularCode) {
        this.particularCode = particularCode;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public String getCategoryDesc() {
        return categoryDesc;
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

    public String getParticularDesc() {
        return particularDesc;
    }

    public void setParticularDesc(String particularDesc) {
        this.particularDesc = particularDesc;
    }
}
