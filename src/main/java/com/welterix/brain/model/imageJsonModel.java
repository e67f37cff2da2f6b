/*
 * Holds six text fields and a checked flag, false when created, with no logic beyond plain getters
 * and setters.
 */
package com.welterix.brain.model;

public class imageJsonModel {

    private boolean isChecked = false;
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
    /**
     * Every value, including the coordinates and number, is stored as a String and returned
     * unchanged. Any numeric use needs parsing by the caller, and unset fields come back null.
     */
    String cloudname;
    String cloudNumber;
    String cloudXCo;
    String cloudYCo;
    String cloudCode;
    String viewTag;

    public String getViewTag() {
        return viewTag;
    }

    public void setViewTag(String viewTag) {
        this.viewTag = viewTag;
    }

    public String getCloudname() {
        return cloudname;
    }

    public void setCloudname(String cloudname) {
        this.cloudname = cloudname;
    }

    public String getCloudNumber() {
        return cloudNumber;
    }

    public void setCloudNumber(String cloudNumber) {
        this.cloudNumber = cloudNumber;
    }

    public String getCloudXCo() {
        return cloudXCo;
    }

    public void setCloudXCo(String cloudXCo) {
        this.cloudXCo = cloudXCo;
    }

    public String getCloudYCo() {
        return cloudYCo;
    }

    public void setCloudYCo(String cloudYCo) {
        this.cloudYCo = cloudYCo;
    }

    public String getCloudCode() {
        return cloudCode;
    }

    public void setCloudCode(String cloudCode) {
        this.cloudCode = cloudCode;
    }
}
