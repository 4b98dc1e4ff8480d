/*
 * Maps a login response from JSON through Gson, binding each field to the lower-case key in its
 * @SerializedName, such as status, msg or owner_site_id. Keys absent from the response leave their
 * field null, including the boxed status flag.
 */
package com.t4s.apl.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RootObjectLogin {

    /**
     * status is a Boolean, so an absent key yields null. Boolean.TRUE.equals(getStatus()) returns
     * false for both null and false, whereas unboxing a null throws NullPointerException.
     */
    @SerializedName("status")
    @Expose
    private Boolean status;
    @SerializedName("tag")
    @Expose
    private String tag;
    @SerializedName("msg")
    @Expose
    private String msg;
    @SerializedName("userName")
    @Expose
    private String userName;
    /**
     * msg and error_msg are separate fields, and the class does not choose between them based on
     * status.
     */
    @SerializedName("error_msg")
    @Expose
    private String error_msg;
    @SerializedName("usertype")
    @Expose
    private String usertype;
    /**
     * owner_site_id is a String, so matching it against an int id needs parsing first.
     */
    @SerializedName("owner_site_id")
    @Expose
    private String owner_site_id;
    @SerializedName("owner_site_desc")
    @Expose
    private String owner_site_desc;

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getError_msg() {
        return error_msg;
    }

    public void setError_msg(String error_msg) {
        this.error_msg = error_msg;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }

    public String getOwner_site_id() {
        return owner_site_id;
    }

    public void setOwner_site_id(String owner_site_id) {
        this.owner_site_id = owner_site_id;
    }

    public String getOwner_site_desc() {
        return owner_site_desc;
    }

    public void setOwner_site_desc(String owner_site_desc) {
        this.owner_site_desc = owner_site_desc;
    }

}
