/*
 * Immutable set of texts, button labels, dismiss flags and button metadata for one box connection
 * dialog, filled in through the nested builder and copied once by build. The title, text and
 * subtext are set as public builder fields. Each button's label, dismiss flag and metadata are set
 * together by one setter, so a button cannot end up half configured. Anything left unset stays
 * null or false in the built object.
 */
package com.welravel.uma.app.boxconnection.dialog;

/**
 * Describes the texts and buttons of a box connection dialog.
 */
public final class BoxConnectionDialogParams {
    /**
     * Package-private so BoxDialogRequests, in the same package, can copy these values straight
     * into the fragment builder.
     */
    final String title;
    final String text;
    final String subText;
    final String leftButtonText;
    final String rightButtonText;
    final boolean dismissOnLeftButtonClick;
    final boolean dismissOnRightButtonClick;
    final String leftButtonMetadata;
    final String rightButtonMetadata;

    /**
     * Copies the builder's values at build time, so changing the builder afterwards does not alter
     * an object already built.
     */
    private BoxConnectionDialogParams(final BoxConnectionDialogParamsBuilder builder) {
        title = builder.title;
        text = builder.text;
        subText = builder.subText;
        leftButtonText = builder.leftButtonText;
        rightButtonText = builder.rightButtonText;
        dismissOnLeftButtonClick = builder.dismissOnLeftButtonClick;
        dismissOnRightButtonClick = builder.dismissOnRightButtonClick;
        leftButtonMetadata = builder.leftButtonMetadata;
        rightButtonMetadata = builder.rightButtonMetadata;
    }

    @Override
    public final String toString() {
        // Lists every field, with a null text printed as the word null, for the message composed
        // just before a dialog is sent.
        return "BoxConnectionDialogParams{"
                + "mDismissOnLeftButtonClick=" + dismissOnLeftButtonClick
                + ", mTitle='" + title + '\''
                + ", mText='" + text + '\''
                + ", mSubText='" + subText + '\''
                + ", mLeftButtonText='" + leftButtonText + '\''
                + ", mRightButtonText='" + rightButtonText + '\''
                + ", mLeftButtonMetadata='" + leftButtonMetadata + '\''
                + ", mRightButtonMetadata='" + rightButtonMetadata + '\''
                + ", mDismissOnRightButtonClick=" + dismissOnRightButtonClick
                + '}';
    }

    public static final class BoxConnectionDialogParamsBuilder {
        /**
         * Public so code outside this package, such as BoxDialogPresenter, can assign the texts
         * directly before calling the button setters.
         */
        public String title;
        public String text;
        public String subText;
        String leftButtonText;
        String rightButtonText;
        String leftButtonMetadata;
        String rightButtonMetadata;
        boolean dismissOnLeftButtonClick;
        boolean dismissOnRightButtonClick;

        /**
         * Calling it again replaces all three left button values; it returns the builder for
         * chaining, and setRightButton works the same way.
         */
        public final BoxConnectionDialogParamsBuilder setLeftButton(final String aLeftButtonText,
                                                                    final boolean aDismissOnLeftButtonClick,
                                                                    final String aLeftButtonMetadata) {
            leftButtonText = aLeftButtonText;
            leftButtonMetadata = aLeftButtonMetadata;
            dismissOnLeftButtonClick = aDismissOnLeftButtonClick;
            return this;
        }

        public final BoxConnectionDialogParamsBuilder setRightButton(final String aRightButtonText,
                                                                     final boolean aDismissOnRightButtonClick,
                                                                     final String aRightButtonMetadata) {
            rightButtonText = aRightButtonText;
            rightButtonMetadata = aRightButtonMetadata;
            dismissOnRightButtonClick = aDismissOnRightButtonClick;
            return this;
        }

        public final BoxConnectionDialogParams build() {
            return new BoxConnectionDialogParams(this);
        }
    }
}
