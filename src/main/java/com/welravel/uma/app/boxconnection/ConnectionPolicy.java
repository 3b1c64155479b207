package com.welravel.uma.app.boxconnection;

import com.welravel.uma.ethanbox.EthanBoxProperties;

final class ConnectionPolicy {
    public static final class InputParams {

        final boolean blackListed;
        final boolean knownBox;
        final boolean firstConnection;
        private final boolean canActivateDrm;
        private final boolean drmActivated;
        final EthanBoxProperties.ViewingCardStatus viewingCardStatus;

        /**
         * Copies every builder field once, so later changes to the Builder do not alter an
         * InputParams built from it.
         */
        private InputParams(Builder builder) {
            blackListed = builder.blackListed;
            canActivateDrm = builder.canActivateDrm;
            knownBox = builder.knownBox;
            firstConnection = builder.firstConnection;
            drmActivated = builder.drmActivated;
            viewingCardStatus = builder.viewingCardStatus;
        }

        @Override
        public final String toString() {
            // Labels use an m prefix that the field names do not have.
            return "InputParams{mBlackListed=" + blackListed + ", mCanActivateDrm=" + canActivateDrm +
                    ", mKnownBox=" + knownBox + ", mFirstConnection=" + firstConnection + ", mDrmActivated=" + drmActivated +
                    ", mViewingCardStatus=" + viewingCardStatus + "}";
        }

        /**
         * Fields start as false and null; a flag never set reads as false, and viewingCardStatus
         * stays null unless assigned.
         */
        public static final class Builder {

            boolean blackListed;
            boolean canActivateDrm;
            boolean knownBox;
            boolean firstConnection;
            boolean drmActivated;
            EthanBoxProperties.ViewingCardStatus viewingCardStatus;

            public InputParams build() {
                return new InputParams(this);
            }
        }
    }

    /**
     * Decides how to handle a found box: a box the user turned down is left alone; a box that
     * cannot activate DRM (no gateway) is explained, apart from one this device already activated
     * with; a card problem is shown; otherwise the first box is offered, the known box connected
     * and a different box offered instead of the known one.
     */
    public Outcome getResultFor(final InputParams params) {
        if (params.blackListed) {
            return Outcome.FOUND_BLACKLISTED_BOX;
        }
        if (!params.canActivateDrm) {
            return params.drmActivated
                    ? Outcome.FOUND_NON_GATEWAY_BOX_AND_HAVE_ACTIVATED_DRM
                    : Outcome.FOUND_NON_GATEWAY_BOX_NOT_ACTIVATED_DRM;
        }
        if (params.viewingCardStatus != EthanBoxProperties.ViewingCardStatus.CARD_PRESENT) {
            return Outcome.VIEWING_CARD_PROBLEM;
        }
        if (params.firstConnection) {
            return Outcome.SHOW_FIRST_CONNECT_DIALOG;
        }
        return params.knownBox ? Outcome.CONNECT_TO_KNOWN_BOX : Outcome.FOUND_DIFFERENT_BOX;
    }

    /**
     * Each constant is one possible result of deciding how to handle a found box.
     */
    public enum Outcome {
        SHOW_FIRST_CONNECT_DIALOG,
        CONNECT_TO_KNOWN_BOX,
        FOUND_BLACKLISTED_BOX,
        FOUND_DIFFERENT_BOX,
        FOUND_NON_GATEWAY_BOX_NOT_ACTIVATED_DRM,
        FOUND_NON_GATEWAY_BOX_AND_HAVE_ACTIVATED_DRM,
        VIEWING_CARD_PROBLEM
    }
}
