/*
 * Carries four values for a request, each set on its own: an APIStatus, the RequestType, a
 * response string and a localMessage string.
 */
package com.t4s.apl.Models;

import com.t4s.apl.enums.APIStatus;
import com.t4s.apl.enums.RequestType;

public class LocalResponseHandler {

    private APIStatus status;
    private RequestType requestType;
    /**
     * Nothing ties response to status. Each field starts null and stays null until its setter
     * runs, so readers must handle null for any field that was never set.
     */
    private String response;
    private String localMessage;

    public APIStatus getStatus() {
        return status;
    }

    public void setStatus(APIStatus status) {
        this.status = status;
    }

    public String getResponse() {
        return response;
    }

    public void setResponse(String response) {
        this.response = response;
    }

    public String getLocalMessage() {
        return localMessage;
    }

    public void setLocalMessage(String localMessage) {
        this.localMessage = localMessage;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public void setRequestType(RequestType requestType) {
        this.requestType = requestType;
    }
}
