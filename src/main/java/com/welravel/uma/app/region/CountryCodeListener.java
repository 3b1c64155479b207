/*
 * Callback that receives a country code once one is available.
 */
package com.welravel.uma.app.region;

public interface CountryCodeListener {

    void onCountryCodeAvailable(String code);
}
