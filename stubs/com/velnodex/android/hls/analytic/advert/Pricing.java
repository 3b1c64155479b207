// Stand-in for the ad-insertion SDK's VAST Pricing element (com.velnodex.android.hls.analytic.
// advert.Pricing), which no registry serves.
package com.velnodex.android.hls.analytic.advert;

public class Pricing {

    private final String mValue;
    private final String mCurrency;
    private final String mPricingModel;

    public Pricing(String value, String currency, String pricingModel) {
        mValue = value;
        mCurrency = currency;
        mPricingModel = pricingModel;
    }

    public String getValue() {
        return mValue;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getPricingModel() {
        return mPricingModel;
    }
}
