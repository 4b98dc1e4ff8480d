/*
 * Gson model that gathers the four master lists of a general inspection: points, conditions,
 * action plans and particular categories, each read from its own JSON array. A missing key leaves
 * that list null, and the getters hand back the stored lists themselves, so a change a caller
 * makes to one shows in this object too.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The general-inspection master data of ApiGetGenInspInfo.
 */
public class GeneralInspectionInfo {

    @SerializedName("Points")
    @Expose
    private List<Point> points;
    @SerializedName("Conditions")
    @Expose
    private List<Condition> conditions;
    @SerializedName("ActionPlan")
    @Expose
    private List<ActionPlan> actionPlan;
    @SerializedName("ParticularCategory")
    @Expose
    private List<ParticularCategory> particularCategory;

    public List<Point> getPoints() {
        return points;
    }

    public List<Condition> getConditions() {
        return conditions;
    }

    public List<ActionPlan> getActionPlan() {
        return actionPlan;
    }

    public List<ParticularCategory> getParticularCategory() {
        return particularCategory;
    }

}
