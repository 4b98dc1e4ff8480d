/*
 * Holds a CategoryID, a CategoryName and an isExpanded flag, all reached through plain getters and
 * setters that do no checking.
 */
package com.t4s.apl.Models;

public class Category {

    String CategoryID;
    String CategoryName;

    /**
     * Defaults to false. Like the other fields, it is package-private, so code in the same package
     * can change it without going through the setter.
     */
    boolean isExpanded;

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    public String getCategoryID() {
        return CategoryID;
    }

    public void setCategoryID(String categoryID) {
        CategoryID = categoryID;
    }

    public String getCategoryName() {
        return CategoryName;
    }

    public void setCategoryName(String categoryName) {
        CategoryName = categoryName;
    }
}
