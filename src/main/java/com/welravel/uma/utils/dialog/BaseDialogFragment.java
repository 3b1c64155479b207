/*
 * Builds a configurable dialog fragment whose whole setup lives in an arguments Bundle that
 * Builder fills and build() attaches, so getArguments() must be non-null before the fragment is
 * shown. When the view is created, inflateDialogView places a content layout inside a shared
 * frame, fills in the text, title and image, and shows, wires or hides the two buttons according
 * to DialogType. Wired buttons use ButtonClickListener, which reports clicks to this fragment's
 * listener. onCreateDialog makes only NO_BUTTONS_DISMISSABLE cancelable, while onKey swallows the
 * back key for every type.
 */
package com.welravel.uma.utils.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.utils.Strings;

/**
 * Dialog box fragment. Call #newInstance(DialogType, String) to create one.
 */
public class BaseDialogFragment extends com.welravel.common.ui.view.BaseDialogFragment implements DialogInterface.OnKeyListener {
    /**
     * The keys are prefixed with the class name; setLeftButton and setRightButton write them, and
     * setupButton reads them back.
     */
    protected static final String positiveMetadataKey = BaseDialogFragment.class.getName() + ".buttonPositiveMetadata";
    protected static final String negativeMetadataKey = BaseDialogFragment.class.getName() + ".buttonNegativeMetadata";

    /**
     * Copied in by Builder.build() and read by ButtonClickListener, which uses a new
     * DefaultCrashReporter when this is null.
     */
    CrashReporter listener;

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so it never reaches the dialog's default cancel
        // handling; all other keys return false and go on as usual.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Attached in onStart, once the dialog exists, so the back key is swallowed even for
        // NO_BUTTONS_DISMISSABLE, which can then be closed only by a touch outside.
        getDialog().setOnKeyListener(this);
    }

    /**
     * Chooses which buttons inflateDialogView sets up and whether onCreateDialog makes the dialog
     * cancelable.
     */
    public static enum DialogType {
        ONE_BUTTON_POSITIVE,
        ONE_BUTTON_NEGATIVE,
        TWO_BUTTONS,
        NO_BUTTONS,
        NO_BUTTONS_DISMISSABLE,
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateDialogView(inflater, container, R.layout.dialog_just_text);
    }

    /**
     * @param inflater        Inflater to create the views
     * @param container       container for the views
     * @param contentLayoutId resource ID of the layout to inser into the dialog
     * @return Inlated view ready to shoe
     */
    protected View inflateDialogView(LayoutInflater inflater, ViewGroup container, int contentLayoutId) {
        Bundle args = getArguments();
        String msg = args.getString("textId");
        // getString with a default also returns the default when the key holds null, so
        // newInstance(type, null) yields "dialog_error" here.
        String action = args.getString("dialogId", "dialog_error");

        View frame = inflater.inflate(R.layout.dialog_frame, null, false);
        View contentView;
        contentView = View.inflate(getActivity(), contentLayoutId, container);
        // Replaces the content's layout params with MATCH_PARENT in both directions.
        setFullScreen(contentView);

        // dialog text
        TextView textView = (TextView) contentView.findViewById(R.id.text_id);
        // The text is null when the builder's setText was never called.
        textView.setText(msg);

        String title = args.getString("titleID");
        TextView titleView = (TextView) contentView.findViewById(R.id.title_id);
        // The null check lets content layouts without a title_id view pass, and an empty title
        // leaves the title view as the layout defines it.
        if (!Strings.isNullOrEmpty(title) && titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }

        int imageId = args.getInt("imageId", -1);
        // A missing key gives -1, so with no image set, or after setImageId(null) removed it, the
        // image view keeps its layout state; a non-positive id is ignored in the same way.
        if (imageId > 0) {
            ImageView imageView = (ImageView) contentView.findViewById(R.id.box_img_id);
            imageView.setImageResource(imageId);
            imageView.setVisibility(View.VISIBLE);
        }

        DialogType dialogType = (DialogType) args.getSerializable("dialogType");
        // Traced by type: NO_BUTTONS hides both buttons; NO_BUTTONS_DISMISSABLE skips this block
        // and leaves both as the layout defines them; TWO_BUTTONS wires both; ONE_BUTTON_POSITIVE
        // wires the positive button and hides the negative one; ONE_BUTTON_NEGATIVE does the
        // reverse. A null type fails every equals check and so hides both.
        if (DialogType.NO_BUTTONS.equals(dialogType)) {
            hideButton(true, contentView);
            hideButton(false, contentView);
        } else if (!DialogType.NO_BUTTONS_DISMISSABLE.equals(dialogType)) {
            if (DialogType.TWO_BUTTONS.equals(dialogType) || DialogType.ONE_BUTTON_POSITIVE.equals(dialogType)) {
                setupButton(true, action, contentView, args);
            } else {
                hideButton(true, contentView);
            }

            if (DialogType.TWO_BUTTONS.equals(dialogType) || DialogType.ONE_BUTTON_NEGATIVE.equals(dialogType)) {
                setupButton(false, action, contentView, args);
            } else {
                hideButton(false, contentView);
            }
        }

        // addViewInto comes from the superclass; the frame, not the content view, is the
        // fragment's root view.
        addViewInto(frame, contentView);

        return frame;
    }

    /**
     * "Left" maps to the positive button id and AlertDialog.BUTTON_POSITIVE, and "right" to the
     * negative ones. The dismiss flag defaults to true from the Builder constructor, and the
     * metadata is null unless setLeftButton or setRightButton supplied it.
     */
    private void setupButton(boolean isLeft, String action, View contentView, Bundle args) {
        int id = isLeft ? R.id.positive_button_id : R.id.negative_button_id;
        int actionEventType = isLeft ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE;
        String text = args.getString(isLeft ? "buttonLeftText" : "buttonRightText");
        String metadata = args.getString(isLeft ? positiveMetadataKey : negativeMetadataKey);
        boolean dismiss = args.getBoolean(isLeft ? "dismissOnPositiveButtonClick" : "dismissOnNegativeButtonClick");

        Button button = (Button) contentView.findViewById(id);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // The dialog event name is passed in the listener's third parameter slot and the button
        // metadata in its fifth.
        button.setOnClickListener(new ButtonClickListener(this, dismiss, action, actionEventType, metadata));
    }

    private static void hideButton(boolean isLeft, View contentView) {
        Button button = (Button) contentView.findViewById(isLeft ? R.id.positive_button_id : R.id.negative_button_id);
        // Clearing the listener as well as hiding the button keeps a GONE button from firing a
        // stale handler.
        button.setOnClickListener(null);
        button.setVisibility(View.GONE);
    }

    protected static void setFullScreen(View view) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        final DialogType dialogType = (DialogType) args.getSerializable("dialogType");
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the window's content is set, so it is called right after
        // the dialog is created and before the fragment's view is attached.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // Every other type, and a null type, cannot be cancelled by touching outside.
        boolean dismissable = dialogType == DialogType.NO_BUTTONS_DISMISSABLE;
        dialog.setCancelable(dismissable);
        dialog.setCanceledOnTouchOutside(dismissable);
        return dialog;
    }

    /**
     * Returns a Builder, not the fragment; the caller has to call build() to attach the arguments.
     */
    public static Builder<BaseDialogFragment> newInstance(DialogType dialogType, String dialogEvent) {
        return new Builder<>(new BaseDialogFragment(), dialogType, dialogEvent);
    }

    /**
     * Although the fragment is typed T, the Builder is typed for BaseDialogFragment, so build()
     * returns it as a BaseDialogFragment.
     */
    public static <T extends BaseDialogFragment> Builder<BaseDialogFragment> newInstance(T fragment, DialogType dialogType, String dialogEvent) {
        return new Builder<>(fragment, dialogType, dialogEvent);
    }

    /**
     * Builder to create a config of the dialog box
     */
    public static class Builder<T extends BaseDialogFragment> {
        protected final T fragment;
        protected final Bundle arguments;
        public String text;
        private CrashReporter listener;

        /**
         * The constructor seeds the defaults: an overlay background and both dismiss flags set to
         * true. The event name is stored even when null, and inflateDialogView then falls back to
         * "dialog_error".
         */
        protected Builder(T fragment, DialogType type, String dialogEventName) {
            this.fragment = fragment;

            this.arguments = new Bundle();
            arguments.putSerializable("dialogType", type);
            arguments.putString("dialogId", dialogEventName);

            arguments.putInt("backgroundId", R.drawable.dialog_overlay);
            arguments.putBoolean("dismissOnNegativeButtonClick", true);
            arguments.putBoolean("dismissOnPositiveButtonClick", true);
        }

        public final Builder<T> setTitle(String title) {
            arguments.putString("titleID", title);
            return this;
        }


        public final Builder<T> setText(String text) {
            arguments.putString("textId", text);
            return this;
        }

        public final Builder<T> setBackgroundId(Integer drawable) {
            // Passing null removes the key instead of storing a value, so the reader sees no
            // mapping.
            if (drawable == null) {
                arguments.remove("backgroundId");
            } else {
                arguments.putInt("backgroundId", drawable);
            }
            return this;
        }

        public final Builder<T> setImageId(Integer drawable) {
            // Passing null removes the key, and inflateDialogView then leaves the image view
            // untouched because the lookup returns -1.
            if (drawable == null) {
                arguments.remove("imageId");
            } else {
                arguments.putInt("imageId", drawable);
            }
            return this;
        }

        public final Builder<T> setLeftButtonText(String text) {
            // Sets only the text, keeping the default dismiss flag and leaving the metadata unset.
            arguments.putString("buttonLeftText", text);
            return this;
        }

        public final Builder<T> setLeftButton(String text, boolean dismiss, String metadata) {
            arguments.putString("buttonLeftText", text);
            arguments.putString(positiveMetadataKey, metadata);
            arguments.putBoolean("dismissOnPositiveButtonClick", dismiss);
            return this;
        }

        public final Builder<T> setRightButtonText(String text) {
            arguments.putString("buttonRightText", text);
            return this;
        }

        public final Builder<T> setRightButton(String text, boolean dismiss, String metadata) {
            arguments.putString("buttonRightText", text);
            arguments.putString(negativeMetadataKey, metadata);
            arguments.putBoolean("dismissOnNegativeButtonClick", dismiss);
            return this;
        }


        public final T build() {
            fragment.setArguments(arguments);
            fragment.listener = listener;
            // deviceIsPhone comes from the superclass; on phones the dialog uses the full app
            // theme with no title.
            if (fragment.deviceIsPhone) {
                fragment.setStyle(STYLE_NO_TITLE, R.style.AppTheme);
            }
            return fragment;
        }
    }
}
