/*
 * Gson model of a box's system information reply, exposed through plain getters and a toString.
 * Five fields carry explicit JSON key names. The rest map by their Java field names under Gson's
 * default naming, so a JSON key must match the field spelling exactly, including case, as in
 * purchasebalance or vespaID. Fields missing from the reply keep Java defaults: null for strings,
 * false and 0 for primitives.
 */
package com.welravel.uma.ethanbox.model.system;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("WeakerAccess")
public class SystemInformation {

    /**
     * The first four JSON keys start with capitals or acronyms, unlike the field names, so they
     * need explicit names to bind.
     */
    @SerializedName("ASVersion")
    public String asVersion;

    @SerializedName("DRMActivationStatus")
    public boolean drmActivationStatus;

    @SerializedName("IPAddress")
    public String ipAddress;

    @SerializedName("MACAddress")
    public String macAddress;

    @SerializedName("streamingCapable")
    public boolean streamingCapable;

    /**
     * These fields have no annotation, so they bind only to JSON keys spelled exactly as the
     * fields, such as deviceID and receiverID.
     */
    public String deviceID;
    public boolean gateway;
    public String hardwareName;
    public String householdToken;
    public String manufacturer;
    public String modelNumber;
    /**
     * Purchase balance and limit are kept as strings exactly as sent, with no number parsing.
     */
    public String purchasebalance;
    public String purchaselimit;
    public String receiverID;
    public String serialNumber;
    public String versionNumber;
    public String vespaID;
    public String viewingCardNumber;
    /**
     * Uptime is an int. A JSON value outside int range or with a fraction makes Gson's parse fail
     * rather than truncate.
     */
    public int systemUptime;


    /**
     * Each getter returns its field as is, so null comes back when the reply lacked the key.
     */
    public String getAsVersion() {
        return asVersion;
    }

    /**
     * @return Does the box show as activated or not?
     */
    public boolean isDrmActivationStatus() {
        return drmActivationStatus;
    }

    /**
     * @return The IP address of the connected device.
     */
    public String getIpAddress() {
        return ipAddress;
    }

    /**
     * @return The connected device MAC address.
     */
    public String getMacAddress() {
        return macAddress;
    }

    public String getDeviceID() {
        return deviceID;
    }

    /**
     * @return True if the system is a gateway else false.
     */
    public boolean isGateway() {
        return gateway;
    }

    /**
     * @return Human-readable hardware description
     */
    public String getHardwareName() {
        return hardwareName;
    }

    public String getHouseholdToken() {
        return householdToken;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModelNumber() {
        return modelNumber;
    }

    public String getPurchasebalance() {
        return purchasebalance;
    }

    public String getPurchaselimit() {
        return purchaselimit;
    }

    public String getReceiverID() {
        return receiverID;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public String getVersionNumber() {
        return versionNumber;
    }

    public String getVespaID() {
        return vespaID;
    }

    public String getViewingCardNumber() {
        return viewingCardNumber;
    }

    public int getSystemUptime() {
        return systemUptime;
    }

    public boolean isStreamingCapable() {
        return streamingCapable;
    }

    @Override
    public String toString() {
        // All nineteen fields are printed, including tokens and identifiers, so this output
        // carries every value received.
        return "SystemInformation{" +
                "asVersion='" + asVersion + '\'' +
                ", drmActivationStatus=" + drmActivationStatus +
                ", ipAddress='" + ipAddress + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", streamingCapable=" + streamingCapable +
                ", deviceID='" + deviceID + '\'' +
                ", gateway=" + gateway +
                ", hardwareName='" + hardwareName + '\'' +
                ", householdToken='" + householdToken + '\'' +
                ", manufacturer='" + manufacturer + '\'' +
                ", modelNumber='" + modelNumber + '\'' +
                ", purchasebalance='" + purchasebalance + '\'' +
                ", purchaselimit='" + purchaselimit + '\'' +
                ", receiverID='" + receiverID + '\'' +
                ", serialNumber='" + serialNumber + '\'' +
                ", versionNumber='" + versionNumber + '\'' +
                ", vespaID='" + vespaID + '\'' +
                ", viewingCardNumber='" + viewingCardNumber + '\'' +
                ", systemUptime=" + systemUptime +
                '}';
    }
}
