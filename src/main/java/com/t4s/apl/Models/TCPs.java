/*
 * Pairs a tourCode with a documentType as two private strings, both null until set, with no Gson
 * annotations.
 */
package com.t4s.apl.Models;

public class TCPs {
    private String tourCode;

    public String getTourCode() {
        return tourCode;
    }

    public void setTourCode(String tourCode) {
        this.tourCode = tourCode;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    private String documentType;

}
