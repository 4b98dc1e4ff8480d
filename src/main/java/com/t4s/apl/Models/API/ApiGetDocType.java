/*
 * Gson root for a document-type reply: the DocType array becomes the list, which stays null when
 * the key is missing from the JSON.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply of Tour/GetDocTypeList: the user's document types with their retail sites.
 */
public class ApiGetDocType {

    @SerializedName("DocType")
    @Expose
    private List<DocType> docType;

    public List<DocType> getDocType() {
        return docType;
    }

}
