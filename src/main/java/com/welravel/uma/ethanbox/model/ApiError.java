/*
 * Gson-mapped API error with a code and a developer message, Serializable so instances can go
 * through Java serialization.
 */
package com.welravel.uma.ethanbox.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Error details returned by the API.
 */
public class ApiError implements Serializable {

    @SerializedName("errorCode")
    public String errorCode;

    @SerializedName("developerMessage")
    public String developerMessage;

}
