/*
 * Gson model of one month's score; both values stay text, so sorting by month is alphabetical
 * rather than by calendar, and the score needs parsing before use.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One month's score, e.g. "Jan-2018" and "85".
 */
public class Score {

    @SerializedName("Month")
    @Expose
    private String month;
    @SerializedName("Score")
    @Expose
    private String score;

    public String getMonth() {
        return month;
    }

    public String getScore() {
        return score;
    }

}
