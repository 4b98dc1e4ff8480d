/*
 * Carries one document type record that Gson fills from JSON: its id and name, the incharge code
 * and name, the previous code and date, and the RetailSite list tied to it. Every field is set
 * straight from its annotated key, with no checks, and the code and name are never kept in step
 * with each other.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DocType {

    @SerializedName("DocID")
    @Expose
    private String docID;
    @SerializedName("InchargeCode")
    @Expose
    private String inchargeCode;
    @SerializedName("PrevTCPCode")
    @Expose
    private String prevTCPCode;
    @SerializedName("PrevTCPDate")
    @Expose
    private String prevTCPDate;
    @SerializedName("DocName")
    @Expose
    private String docName;
    /**
     * Null when the JSON lacks RetailSites. The setter keeps the caller's list itself, so changes
     * made through either reference are seen by both.
     */
    @SerializedName("RetailSites")
    @Expose
    private List<RetailSite> retailSites = null;

    public String getInchargeName() {
        return inchargeName;
    }

    public void setInchargeName(String inchargeName) {
        this.inchargeName = inchargeName;
    }

    /**
     * Declared after its accessors; Gson binds it by the InchargeName annotation wherever it sits
     * in the class, so moving it changes nothing.
     */
    @SerializedName("InchargeName")
    @Expose
    private String inchargeName;

    public String getPrevTCPCode() {
        return prevTCPCode;
    }

    public void setPrevTCPCode(String prevTCPCode) {
        this.prevTCPCode = prevTCPCode;
    }

    public String getDocID() {
        return docID;
    }

    public void setDocID(String docID) {
        this.docID = docID;
    }

    public String getInchargeCode() {
        return inchargeCode;
    }

    public void setInchargeCode(String inchargeCode) {
        this.inchargeCode = inchargeCode;
    }

    public String getPrevTCPDate() {
        return prevTCPDate;
    }

    public void setPrevTCPDate(String prevTCPDate) {
        this.prevTCPDate = prevTCPDate;
    }

    public String getDocName() {
        return docName;
    }

    public void setDocName(String docName) {
        this.docName = docName;
    }

    public List<RetailSite> getRetailSites() {
        return retailSites;
    }

    public void setRetailSites(List<RetailSite> retailSites) {
        this.retailSites = retailSites;
    }

}
