/*
 * Builds an expiry confirmation dialog whose message is a string resource formatted with the
 * expiry date. Its own onCreateView replaces the parent's DialogType-driven setup and hides any
 * text or button whose string is null or empty. Continue calls the ConfirmListener without
 * dismissing, and cancel only dismisses. Because its arguments have no dialogType, the inherited
 * onCreateDialog makes it non-cancelable, and the inherited onKey swallows back.
 */
package com.welravel.uma.utils.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.utils.Strings;

public final class ConfirmDialogFragment extends BaseDialogFragment {

    public static ConfirmDialogFragment newInstance(String expiryDate, Context context, boolean shouldUseAppTheme) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();

        // The expiry date is inserted through String.format into the resource's format
        // placeholder.
        String dialogText
                = String.format(context.getString(R.string.sideload_playback_expiry_dialog_expiry_message), expiryDate);

        String buttonLeftText = context.getString(R.string.sideload_playback_expiry_dialog_continue);
        String buttonRightText = context.getString(R.string.sideload_playback_expiry_dialog_cancel);

        Bundle args = new Bundle();
        args.putString("textId", dialogText);
        args.putString("buttonLeftText", buttonLeftText);
        args.putString("buttonRightText", buttonRightText);
        args.putInt("backgroundId", R.drawable.dialog_overlay);

        // Callers that pass false get the PinDialog style instead of the app theme.
        int style = shouldUseAppTheme ? R.style.AppTheme : R.style.PinDialog;

        fragment.setArguments(args);
        fragment.setStyle(STYLE_NO_TITLE, style);
        return fragment;
    }

    /**
     * May stay null; notifyConfirmed then does nothing.
     */
    protected ConfirmListener confirmListener;

    public final void setListener(ConfirmListener listener) {
        this.confirmListener = listener;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View frame = inflater.inflate(R.layout.dialog_frame, null, false);
        View contentView;
        contentView = View.inflate(getActivity(), R.layout.dialog_just_text, container);
        setFullScreen(contentView);

        Bundle args = getArguments();

        // dialog text
        TextView textView = (TextView) contentView.findViewById(R.id.text_id);
        setTextOrHide(args.getString("textId"), textView);

        TextView text2View = (TextView) contentView.findViewById(R.id.text_2_id);
        // The second text line in the shared layout is always hidden for this dialog.
        text2View.setVisibility(View.GONE);

        // msg box button
        Button button = (Button) contentView.findViewById(R.id.positive_button_id);
        setTextOrHide(args.getString("buttonLeftText"), button);
        // Confirming does not dismiss the dialog here; only the listener is called.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notifyConfirmed();
            }
        });

        // msg box cancel button
        Button buttonCancel = (Button) contentView.findViewById(R.id.negative_button_id);

        // Cancel dismisses without notifying the confirm listener.
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        setTextOrHide(args.getString("buttonRightText"), buttonCancel);

        addViewInto(frame, contentView);

        return frame;
    }

    private static void setTextOrHide(String text, TextView textView) {
        // A null or empty string hides the view with GONE, so it takes no space; otherwise the
        // view shows the text.
        if (!Strings.isNullOrEmpty(text)) {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    public final void notifyConfirmed() {
        if (confirmListener != null) {
            confirmListener.onConfirmed();
        }
    }

    public interface ConfirmListener {
        void onConfirmed();
    }
}
