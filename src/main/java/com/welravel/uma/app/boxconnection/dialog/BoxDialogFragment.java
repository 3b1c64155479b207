/*
 * Renders a box connection dialog whose layout, extra link and callback role are chosen from the
 * BoxDialogType stored in its arguments. The nested builder puts the type and an optional
 * secondary text into the arguments. onCreateView reads both back and inflates either the layout
 * with the box picture or the text-only layout. For the error and box-required types the fragment
 * installs itself as the connection flow's single callback, so the flow can later swap a button
 * for a progress bar through onResult; onDestroy clears that slot.
 */
package com.welravel.uma.app.boxconnection.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.boxconnection.BoxConnectionFlow;
import com.welravel.uma.app.configuration.model.PackageNamesConfiguration;
import com.welravel.uma.utils.dialog.BaseDialogFragment;

/**
 * Dialog shown for the different box connection states.
 *
 * @see BaseDialogFragment for the dialog button types.
 */
public final class BoxDialogFragment extends BaseDialogFragment implements BoxConnectionFlow.ConnectionCallback {
    /**
     * Link click listener: launches the configured Sky Go app, or opens its store page if the app is not installed.
     */
    private View.OnClickListener skyGoLinkClickListener = new View.OnClickListener() {
        // The package name comes from the app configuration. Phones prefer the smartphone entry
        // and fall back to the general one, and other devices use the general one; with no
        // configuration or no name the click does nothing.
        @Override
        public final void onClick(final View aView) {
            String packageName = null;
            PackageNamesConfiguration packageNamesConfiguration = UmaApplicationBase.getConfiguration().mPackageNamesConfiguration;
            if (packageNamesConfiguration != null) {
                if (deviceIsPhone) {
                    packageName = packageNamesConfiguration.goPackageNameSmartphone;
                    if (packageName == null) {
                        packageName = packageNamesConfiguration.goPackageName;
                    }
                } else {
                    packageName = packageNamesConfiguration.goPackageName;
                }
            }

            if (packageName != null) {
                final Activity activity = getActivity();
                Intent launchIntent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
                if (launchIntent != null) {
                    launchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    activity.startActivity(launchIntent);
                } else {
                    // When the app is not installed, the market: URI is tried first, and if no
                    // activity can handle it the same package is opened in the web store instead.
                    try {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException anfe) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                    }
                }
            }
        }
    };

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Replaces the window animations with the no-animation style, so the dialog appears and
        // goes away without animating.
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogNoAnimation;
        return dialog;
    }

    @Override
    public final View onCreateView(final LayoutInflater aInflater, final ViewGroup aContainer, final Bundle aBundle) {
        // The builder constructor stores this value; if it were missing, the switch below would
        // throw NullPointerException.
        final BoxDialogType boxDialogType = (BoxDialogType) getArguments().getSerializable("boxDialogType");

        boolean showSkyGoLink = false;
        boolean heartButtonEnabled = false;
        View inflatedDialog = null;
        // Every type picks a layout. heartButtonEnabled marks the types whose button state the
        // connection flow may change later, and showSkyGoLink marks the two types that show the
        // app link.
        switch (boxDialogType) {
            case BOX_FOUND_FIRST_TIME:
            case DIFFERENT_BOX_FOUND:
            case DIFFERENT_BOX_CONFIRM:
                inflatedDialog = super.inflateDialogView(aInflater, aContainer, R.layout.dialog_containing_box);
                break;

            case BOX_REQUIRED:
                heartButtonEnabled = true;
                inflatedDialog = super.inflateDialogView(aInflater, aContainer, R.layout.dialog_just_text);
                showSkyGoLink = true;
                break;

            case OTT_BOX_DISCONNECTED:
                inflatedDialog = super.inflateDialogView(aInflater, aContainer, R.layout.dialog_just_text);
                break;

            case BOX_NOT_FOUND:
            case DEVICE_DISCONNECTED:
                heartButtonEnabled = true;
                inflatedDialog = super.inflateDialogView(aInflater, aContainer, R.layout.dialog_containing_box);
                ((ImageView) inflatedDialog.findViewById(R.id.box_img_id)).setImageResource(R.drawable.device_disconnected_image);
                break;

            case CONNECTING_TO_BOX:
                inflatedDialog = super.inflateDialogView(aInflater, aContainer, R.layout.dialog_containing_box);
                // The button row is hidden but keeps its space, and the progress bar is shown in
                // its place.
                inflatedDialog.findViewById(R.id.buttons_layout_id).setVisibility(View.INVISIBLE);
                inflatedDialog.findViewById(R.id.progress_bar_id).setVisibility(View.VISIBLE);
                break;

            case CONNECTION_FAILED:
                heartButtonEnabled = true;
                inflatedDialog = super.inflateDialogView(aInflater, aContainer, R.layout.dialog_just_text);
                break;

            case CARD_ERROR:
                heartButtonEnabled = true;
                inflatedDialog = super.inflateDialogView(aInflater, aContainer, R.layout.dialog_just_text);
                break;

            case CARD_ERROR_WITH_CONTINUE:
                heartButtonEnabled = true;
                inflatedDialog = super.inflateDialogView(aInflater, aContainer,  R.layout.dialog_just_text);
                break;

            case NON_GATEWAY_BOX_FOUND:
                inflatedDialog = super.inflateDialogView(aInflater, aContainer, R.layout.dialog_just_text);
                showSkyGoLink = true;
                break;

            case NON_GATEWAY_BOX_FOUND_BUT_ACTIVATED:
                inflatedDialog = super.inflateDialogView(aInflater, aContainer, R.layout.dialog_just_text);
                break;

            default:
                break;
        }

        if (showSkyGoLink) {
            inflatedDialog.findViewById(R.id.sky_go_link).setVisibility(View.VISIBLE);
            inflatedDialog.findViewById(R.id.sky_go_link).setOnClickListener(skyGoLinkClickListener);
        }

        // A null secondary text leaves the text_2 view as the layout defines it; only a given text
        // makes it visible.
        String customText2Id = getArguments().getString("text2Id");
        if (customText2Id != null) {
            inflatedDialog.findViewById(R.id.text_2_id).setVisibility(View.VISIBLE);
            ((TextView) inflatedDialog.findViewById(R.id.text_2_id)).setText(customText2Id);
        }
        // Registration happens only here, so only these six types receive onResult calls. A later
        // dialog of such a type replaces the earlier callback, because the flow holds a single
        // one.
        if (heartButtonEnabled) {
            SkyQUmaApplication.getAppInstance().getBoxConnectionFlow().callback = this;
        }
        return inflatedDialog;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Unregister this dialog from the connection flow
        if (SkyQUmaApplication.getAppInstance().getBoxConnectionFlow() != null) {
            // Runs after super.onDestroy and clears the slot no matter which dialog set it. After
            // any box dialog is destroyed, the flow therefore has no callback until another
            // registering dialog creates its view.
            SkyQUmaApplication.getAppInstance().getBoxConnectionFlow().callback = null;
        }
    }

    @Override
    public final void onResult(final boolean aShowButton, final boolean aShowProgressBar) {
        // With no view yet, or none any longer, the call is ignored.
        if (getView() != null) {
            DialogType dialogType = (DialogType) getArguments().getSerializable("dialogType");
            // Which button changes depends on the dialog's button layout. ONE_BUTTON_POSITIVE
            // dialogs such as box required change the positive button; two-button and
            // negative-only dialogs such as box not found or card error change the negative one.
            // Hiding uses INVISIBLE, so the row keeps its size.
            if (dialogType == DialogType.ONE_BUTTON_POSITIVE) {
                getView().findViewById(R.id.positive_button_id).setVisibility(aShowButton ? View.VISIBLE : View.INVISIBLE);
                getView().findViewById(R.id.positive_progress_bar_id).setVisibility(aShowProgressBar ? View.VISIBLE : View.INVISIBLE);
            } else {
                getView().findViewById(R.id.negative_button_id).setVisibility(aShowButton ? View.VISIBLE : View.INVISIBLE);
                getView().findViewById(R.id.negative_progress_bar_id).setVisibility(aShowProgressBar ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * The tag given here is the key the connection handler later switches on for this dialog's
     * button clicks.
     */
    public static BoxDialogFragmentBuilder createDialog(final BoxDialogType aBoxDialogType, final String aTag, final DialogType aDialogType) {
        return new BoxDialogFragmentBuilder(aBoxDialogType, aTag, aDialogType);
    }

    public enum BoxDialogType {
        BOX_REQUIRED, BOX_NOT_FOUND, BOX_FOUND_FIRST_TIME,NON_GATEWAY_BOX_FOUND, NON_GATEWAY_BOX_FOUND_BUT_ACTIVATED, CONNECTING_TO_BOX, CONNECTION_FAILED, DIFFERENT_BOX_FOUND, DIFFERENT_BOX_CONFIRM, DEVICE_DISCONNECTED, CARD_ERROR, CARD_ERROR_WITH_CONTINUE, OTT_BOX_DISCONNECTED
    }


    public static final class BoxDialogFragmentBuilder extends BaseDialogFragment.Builder<BoxDialogFragment> {

        /**
         * The fragment instance is created here and handed to the base builder with the button
         * layout and tag; the type is stored under the key onCreateView reads.
         */
        public BoxDialogFragmentBuilder(final BoxDialogType aBoxDialogType, final String aTag, DialogType aDialogType) {
            super(new BoxDialogFragment(), aDialogType, aTag);
            arguments.putSerializable("boxDialogType", aBoxDialogType);
        }

        /**
         * Sets the Text of a secondary text field.
         * If the string is null, then the secondary Text label is not displayed.
         *
         * @param aText2Id The text to show in the secondary text field.
         * @return The Builder Object, for call chaining.
         */
        public final BoxDialogFragmentBuilder setText2Id(final String aText2Id) {
            // Stored even when null, in which case onCreateView shows no secondary text.
            arguments.putString("text2Id", aText2Id);
            return this;
        }
    }
}
