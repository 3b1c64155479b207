/*
 * Shows a marketing image in a dialog whose size follows the loaded picture. newInstance stores
 * the image URL, description and redirect URL as arguments. onCreate builds a MarketingImageTarget
 * whose marketingView is this fragment, and onCreateView reads the arguments and calls back into
 * the fragment through that target. Picasso loads the image into the target, which then either
 * resizes the dialog and shows the bitmap and close button, or dismisses the dialog on failure.
 * onResume reapplies the size, and cancel or dismiss stops any pending load.
 */
package com.welravel.uma.app.marketing;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.DeviceInfo;

import javax.inject.Inject;

/**
 * The marketing dialog fragment displays the marketing campaign image in a dialog.
 */
public final class MarketingDialogFragment extends DialogFragment implements MarketingView {
    @Inject
    protected DeviceInfo deviceInfo;

    private ImageView imageView;

    private ImageView closeView;

    /**
     * Picasso keeps only a weak reference to a Target, so this field holds it for as long as the
     * load may run. Its width and height start from the device size and become the bitmap's size
     * once it has loaded.
     */
    private MarketingImageTarget imageTarget;

    /**
     * @return every time a newly initialised marketing dialog fragment.
     */
    public static MarketingDialogFragment newInstance(final String imageUrl,
                                                      final String imageDescription,
                                                      final String redirectUrl) {
        // A null argument reaches onCreateView as an empty string, because getString with a
        // default also replaces a stored null.
        final MarketingDialogFragment messageFragment = new MarketingDialogFragment();
        final Bundle args = new Bundle();
        args.putString("imageUrl", imageUrl);
        args.putString("imageDescription", imageDescription);
        args.putString("redirectUrl", redirectUrl);
        messageFragment.setArguments(args);
        return messageFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ((UmaApplicationBase) getActivity().getApplication())
                .getBootstrapComponent().inject(this);

        // On small screens MarketingImageTarget uses the full screen width instead of this
        // dimension.
        final int width = getActivity().getResources().getDimensionPixelSize(
                R.dimen.marketing_dialog_width);
        imageTarget = new MarketingImageTarget(this, deviceInfo, width);

        setStyle(1, R.style.MarketingDialogTheme);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                                final ViewGroup container,
                                final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.marketing_dialog_fragment, container, false);

        imageView = (ImageView) view.findViewById(R.id.marketing_dialog_image);
        closeView = (ImageView) view.findViewById(R.id.marketing_dialog_close);
        final Bundle arguments = getArguments();
        if (null == arguments) {
            throw new IllegalStateException("No arguments passed!");
        }

        final String imageUrl = arguments.getString("imageUrl", "");
        final String imageDescription = arguments.getString("imageDescription", "");
        final String redirectUrl = arguments.getString("redirectUrl", "");

        // imageTarget.marketingView is this fragment, so these calls land in the methods below;
        // onCreate must have built imageTarget first.
        imageTarget.marketingView.setImageDescription(imageDescription);

        // An empty URL starts no load, so onBitmapLoaded never runs and the dialog keeps its
        // initial device-based size.
        if (imageUrl.length() > 0) {
            imageTarget.marketingView.loadImage(imageUrl);
        }

        // Without a redirect URL the image gets no click listener.
        if (redirectUrl.length() > 0) {
            imageTarget.marketingView.setRedirectUrl(redirectUrl);
        }

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // dismissAllowingStateLoss avoids the exception a plain dismiss throws once the
                // activity's state has been saved.
                MarketingDialogFragment.this.dismissAllowingStateLoss();
            }
        });
        return view;
    }

    @Override
    public void setDialogSize() {
        // The dialog may not exist yet; when it is null the size is left alone and applied later
        // from onResume().
        final Dialog dialog = getDialog();
        if (dialog != null) {
            final Window window = dialog.getWindow();
            // Example: after a 600x300 bitmap loads, the window becomes 600x300; before any load
            // it uses the device-based size.
            window.setLayout(imageTarget.width, imageTarget.height);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void showImage(final Bitmap bitmap) {
        imageView.setImageBitmap(bitmap);
    }

    @Override
    public void showCloseButton() {
        closeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissDialog() {
        dismissAllowingStateLoss();
    }

    @Override
    public void setImageDescription(final String imageDescription) {
        imageView.setContentDescription(imageDescription);
    }

    @Override
    public void setRedirectUrl(final String redirectUrl) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(redirectUrl));
                startActivity(intent);
            }
        });
    }

    @Override
    public void loadImage(final String imageUrl) {
        // The bitmap is scaled to fit inside width by height while keeping its aspect ratio. For
        // example, a 1200x600 image in a 600x1000 box becomes 600x300, and onBitmapLoaded then
        // makes that the dialog size.
        UmaApplicationBase.getInstance().getPicasso()
                .load(imageUrl)
                .resize(imageTarget.width, imageTarget.height)
                .centerInside()
                .into(imageTarget);
    }

    /**
     * Applies the dialog size.
     */
    @Override
    public void onResume() {
        super.onResume();
        setDialogSize();
    }

    @Override
    public void onCancel(final DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the request on either cancel or dismiss keeps a late load from calling back
        // into a fragment that is going away.
        hideDialog();
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        hideDialog();
    }

    private void hideDialog() {
        UmaApplicationBase.getInstance().getPicasso().cancelRequest(imageTarget);
    }

}
