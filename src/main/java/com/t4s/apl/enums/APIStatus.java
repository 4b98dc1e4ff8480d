/*
 * The two outcomes GenericNetworkManager records on each LocalResponseHandler it returns.
 */
package com.t4s.apl.enums;

public enum  APIStatus {
    SUCCESS,    ERROR;
}
