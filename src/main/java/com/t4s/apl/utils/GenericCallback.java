package com.t4s.apl.utils;

import com.t4s.apl.Models.LocalResponseHandler;

/**
 * Make a generic callback interface and implemented the data communication.
 */
public interface GenericCallback {
    /**
     * GetTCPForReport treats a null response here as the server being down.
     */
    void onSuccessResult(LocalResponseHandler response);

    void onFailResult(LocalResponseHandler response);
}
