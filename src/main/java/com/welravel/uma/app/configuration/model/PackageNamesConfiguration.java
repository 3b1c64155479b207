/*
 * Holds three package-name strings that Gson reads from configuration JSON, each null when absent.
 * The first is private with no getter, so outside this class it shows up only through toString.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
public final class PackageNamesConfiguration {
    @SerializedName("qPackageName")
    private String qPackageName;

    @SerializedName("goPackageName")
    public String goPackageName;

    @SerializedName("goPackageNameSmartphone")
    public String goPackageNameSmartphone;

    @Override
    public final String toString() {
        return "PackageNamesConfiguration{" +
                "mQPackageName=" + qPackageName +
                "mGoPackageName=" + goPackageName +
                "mGoPackageNameSmartphone=" + goPackageNameSmartphone +
                '}';
    }
}
