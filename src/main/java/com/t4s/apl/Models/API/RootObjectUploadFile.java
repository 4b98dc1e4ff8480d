/*
 * Gson model of an upload reply. Status is a boxed Boolean: it stays null when the key is absent,
 * and unboxing that null throws NullPointerException.
 */
package com.t4s.apl.Models.API;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of InspExecution/UploadFileAttachment: the stored file's name on the server.
 */
public class RootObjectUploadFile {

    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("FilePath")
    @Expose
    private String filePath;

    public Boolean getStatus() {
        return status;
    }

    public String getFilePath() {
        return filePath;
    }

}
