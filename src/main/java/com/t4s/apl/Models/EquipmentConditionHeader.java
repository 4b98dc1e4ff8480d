/*
 * Plain model without Gson annotations, so it is built in code through its setters; mainCode and
 * description stay null until set.
 */
package com.t4s.apl.Models;


/**
 * A group of equipment items, with the code that keys its items.
 */
public class EquipmentConditionHeader {

    private String mainCode;
    private String description;

    public String getMainCode() {
        return mainCode;
    }

    public void setMainCode(String mainCode) {
        this.mainCode = mainCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

}
