/*
 * Gson model pairing a point code with its score. Score is kept as the text sent, so any
 * arithmetic on it needs a parse first, and that parse fails on non-numeric text.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A point that a standard can be given.
 */
public class Point {

    @SerializedName("Code")
    @Expose
    private String code;
    @SerializedName("Score")
    @Expose
    private String score;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

}
