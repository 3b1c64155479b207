/*
 * Holds the box facts that decide what the app may do with it; it is filled through Builder and
 * serialised by Gson through the public m-prefixed fields. Bouquet numbers can only be set
 * together, with withBouquets, while every other Builder field is public. A missing card status
 * reads as CARD_ERROR through the getter, but toString prints the raw field.
 */
package com.welravel.uma.ethanbox;

import com.welravel.uma.ethanbox.util.GsonSerializable;

import java.util.Locale;

/**
 * What a box reports about itself: its id, its viewing card, its bouquet and whether it can
 * stream and activate DRM. Stored as JSON in the box history.
 */
public final class EthanBoxProperties implements GsonSerializable {

    /**
     * State of the box's viewing card. Any state other than CARD_PRESENT stops a connection.
     */
    public enum ViewingCardStatus {
        CARD_PRESENT, CARD_MISSING, CARD_INITIALISING, CARD_ERROR;

        /**
         * Maps the box's reason text ("missing", "initialising", ...) to a status; unknown or
         * null text gives CARD_ERROR.
         */
        public static ViewingCardStatus fromString(final String reason) {
            // Matching drops the CARD_ prefix from each name, ignores case and trims the input: "
            // Missing " gives CARD_MISSING and "present" gives CARD_PRESENT.
            if (reason != null) {
                for (ViewingCardStatus status : values()) {
                    if (status.name().substring("CARD_".length()).equalsIgnoreCase(reason.trim())) {
                        return status;
                    }
                }
            }
            return CARD_ERROR;
        }
    }

    public String mBoxId;
    public boolean mCanActivateDrm;
    public boolean mCanStream;
    public String mCardCountryCode;
    public int mCardBouquet;
    public int mCardSubbouquet;
    public ViewingCardStatus mViewingCardStatus;

    public ViewingCardStatus getViewingCardStatus() {
        // The field is null for createDefault, for a Builder left without a status, or for JSON
        // that lacks the field; all of these read as CARD_ERROR.
        return mViewingCardStatus == null ? ViewingCardStatus.CARD_ERROR : mViewingCardStatus;
    }

    /**
     * Properties of no known box: no id, nothing allowed.
     */
    public static EthanBoxProperties createDefault() {
        // Every field keeps its Java default: null ids and status, false flags and bouquet 0/0.
        return new Builder().build();
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "EthanBoxProperties{boxId=%s, canActivateDrm=%s, canStream=%s, card=%s %s, bouquet=%d/%d}",
                mBoxId, mCanActivateDrm, mCanStream, mViewingCardStatus, mCardCountryCode, mCardBouquet, mCardSubbouquet);
    }

    public static final class Builder {
        public String boxId;
        public boolean canActivateDrm;
        public boolean canStream;
        public String cardCountryCode;
        public ViewingCardStatus viewingCardStatus;
        private int bouquet;
        private int subBouquet;

        /**
         * Returns the builder so calls can be chained before build.
         */
        public Builder withBouquets(final int bouquet, final int subBouquet) {
            this.bouquet = bouquet;
            this.subBouquet = subBouquet;
            return this;
        }

        /**
         * Each build makes a new object from the builder's current values, so one builder can
         * build several.
         */
        public EthanBoxProperties build() {
            final EthanBoxProperties properties = new EthanBoxProperties();
            properties.mBoxId = boxId;
            properties.mCanActivateDrm = canActivateDrm;
            properties.mCanStream = canStream;
            properties.mCardCountryCode = cardCountryCode;
            properties.mViewingCardStatus = viewingCardStatus;
            properties.mCardBouquet = bouquet;
            properties.mCardSubbouquet = subBouquet;
            return properties;
        }
    }
}
