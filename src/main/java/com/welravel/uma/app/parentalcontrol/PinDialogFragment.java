/*
 * Shows a four-box PIN keypad dialog and acts as the RestrictionView that a PinKeypad presenter
 * drives. Keypad buttons call the presenter: digits go to appendDigit, delete to showInvalid and
 * cancel to reset, and the presenter calls back with texts and flags that are kept in fields here.
 * Each text setter stores its value and calls updateViews, which only touches widgets once
 * bindViews has found them, so values set before onCreateView appear when the layout is inflated.
 * setPinKeypad must run before any button, cancel or dismiss event, because those paths
 * dereference the presenter. The ProgressIndicator methods act only when the attached activity
 * implements that interface.
 */
package com.welravel.uma.app.parentalcontrol;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.TextViewCompat;
import android.support.v7.widget.AppCompatTextView;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityEvent;
import android.widget.TextView;

import com.welravel.common.ui.skyfont.SkyFontTextView;
import com.welravel.common.ui.view.BaseDialogFragment;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.parentalcontrol.view.PinKeypad;
import com.welravel.uma.app.parentalcontrol.view.RestrictionView;
import com.welravel.uma.app.progress.ProgressIndicator;
import com.welravel.uma.utils.Strings;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Dialog that prompts and accepts a PIN from the user
 *
 */
public final class PinDialogFragment extends BaseDialogFragment implements RestrictionView {
    /**
     * The three error-line views show the error, hint and label texts, and in error mode they take
     * the place of the title and subtitle.
     */
    private SkyFontTextView titleView;
    private SkyFontTextView subtitleView;
    private SkyFontTextView errorLine1View;
    private SkyFontTextView errorLine2View;
    private SkyFontTextView errorLine3View;
    private TextView pinBox0;
    private TextView pinBox1;
    private TextView pinBox2;
    private TextView pinBox3;
    private SkyFontTextView cancelView;
    private SkyFontTextView deleteView;
    private Activity activity;
    private PinKeypad presenter;
    /**
     * Texts are kept apart from the views so they survive re-inflation; showTitle, showMessage,
     * showError, setHint and setButtonLabel write title, subtitle and errorLine1 to errorLine3, in
     * that order.
     */
    private String title;
    private String subtitle;
    private String errorLine1;
    private String errorLine2;
    private String errorLine3;
    /**
     * When true, updateViews shows the three error lines instead of the title and subtitle; only
     * setEnabled sets it.
     */
    private boolean showErrors;

    /**
     * True while the landscape phone layout is inflated; in that layout the title stays visible in
     * error mode.
     */
    private boolean landscapeLayout;
    /**
     * The enabled states are held here and reapplied in bindViews, so they survive the layout
     * being rebuilt on rotation.
     */
    private boolean cancelEnabled;
    private boolean deleteEnabled;

    /**
     * Copy of the last value given to setSubtitle, at most four digits, used to refill the new pin
     * boxes after a configuration change.
     */
    private String enteredPin;
    /**
     * Used to determine whether to show Mandatory PIN message
     */  
    private boolean mandatoryPin;

    String mandatoryPinUrl;

    private View rootView;

    /**
     * Indicates if the mandatory pin url is should be displayed or not
     */
    private boolean showMandatoryLink;

    /**
     * The cancel text calls presenter.reset(), which in PinEntryPresenter reports onSuccess to its
     * PinDialog listener.
     */
    private View.OnClickListener cancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.reset();
        }
    };

    /**
     * The delete text calls showInvalid, which in PinEntryPresenter removes the last entered
     * digit.
     */
    private View.OnClickListener deleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            presenter.showInvalid();
        }
    };

    /**
     * All ten digit buttons share this listener. The digit sent is the first character of the
     * button's own label, so each label must be non-empty and start with its digit, or charAt(0)
     * throws.
     */
    private View.OnClickListener digitListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v instanceof TextView) {
                TextView textView = (TextView)v;
                CharSequence sequence = textView.getText();
                CharSequence s = sequence.toString();
                presenter.appendDigit(s.charAt(0));
            }
        }
    };

    /**
     * Injection is skipped when no application instance exists, which leaves the injected fields
     * unset. The backgroundId argument passes the overlay drawable to the base dialog.
     */
    public static PinDialogFragment newInstance() {
        PinDialogFragment dialogFragment = new PinDialogFragment();
        // Ensure the dependency injection has occurred.
        if (UmaApplicationBase.getInstance() != null) {
            UmaApplicationBase.getInstance().getBootstrapComponent().inject(dialogFragment);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("backgroundId", R.drawable.dialog_overlay);
        dialogFragment.setArguments(bundle);
        return dialogFragment;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Phones get the app theme and other devices the PinDialog style; the pinScreenShown
        // context is tracked on every onCreate.
        setStyle(STYLE_NO_TITLE, deviceIsPhone ? R.style.AppTheme : R.style.PinDialog);

        List<String> context = new ArrayList<>(1);
        context.add("pinScreenShown");
        umaService.trackWithContext(context);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // The activity is kept only so the ProgressIndicator calls can be forwarded; clearing it
        // in onDetach turns those calls into no-ops and makes isShowing return false.
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Override
    public void setPinKeypad(final PinKeypad presenter) {
        this.presenter = presenter;
    }

    @Override
    public void showPinScreen() {
        // Does nothing before onCreateView. The three error lines are joined into one
        // announcement, each followed by ", " and dropped when null or empty, and on KitKat and
        // older they are lowercased first. Example: "Wrong PIN", null and "Use box PIN" are
        // announced as "wrong pin, use box pin, ".
        if (rootView != null) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
                rootView.announceForAccessibility(formatLowerAnnouncement(this.errorLine1) +
                        formatLowerAnnouncement(this.errorLine2) + formatLowerAnnouncement(errorLine3));
            } else {
                rootView.announceForAccessibility(formatAnnouncement(this.errorLine1) + formatAnnouncement
                        (this.errorLine2) + formatAnnouncement(errorLine3));
            }
        }
    }

    @Override
    public boolean isPinVisible() {
        // Reports whether the device is a phone; PinEntryPresenter uses this to put the attempt
        // message in the subtitle rather than in the title.
        return deviceIsPhone;
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Only stores the flag. The mandatory-PIN link is drawn in updateViews when this flag and
        // mandatoryPin are both true, so it appears on the next setter call. PinEntryPresenter
        // passes true for every mode except NORMAL_PLAYBACK.
        this.showMandatoryLink = cancelable;
    }

    private static String formatAnnouncement(String announcement) {
        if (Strings.isNullOrEmpty(announcement)) {
            return "";
        }
        return announcement + ", ";
    }

    private static String formatLowerAnnouncement(String announcement) {
        if (Strings.isNullOrEmpty(announcement)) {
            return "";
        }
        return announcement.toLowerCase(Locale.getDefault()) + ", ";
    }

    @Override
    public void showTitle(String message) {
        this.title = message;
        updateViews();
    }

    @Override
    public void showMessage(String message) {
        this.subtitle = message;
        updateViews();
    }

    @Override
    public void showError(String message) {
        this.errorLine1 = message;
        updateViews();
    }

    @Override
    public void setHint(String message) {
        this.errorLine2 = message;
        updateViews();
    }

    @Override
    public void setButtonLabel(String message) {
        this.errorLine3 = message;
        updateViews();
    }

    @Override
    public void hidePinScreen() {
        // Once enabled, the cancel text is never disabled again in this class; the flag carries
        // the state into re-bound layouts.
        cancelEnabled = true;
        if (cancelView != null) {
            cancelView.setEnabled(true);
        }
    }

    @Override
    public void setProgressVisible(boolean valid) {
        // Only enables or disables the delete text; PinEntryPresenter passes true while digits
        // remain.
        deleteEnabled = valid;
        if (deleteView != null) {
            deleteView.setEnabled(valid);
        }
    }

    @Override
    public void setSubtitle(String enteredPin) {

        // With null, the stored copy becomes null but the boxes keep the digits they already show.
        this.enteredPin = enteredPin;

        if(this.enteredPin != null){
            // Digits beyond four are dropped to match the four boxes: "12345" shows 1, 2, 3 and 4.
            if(this.enteredPin.length() > 4) {
                this.enteredPin = this.enteredPin.substring(0, 4);
            }
            // Before the views are bound, only the copy is kept. All boxes are cleared first, so a
            // shorter value, such as after a delete, leaves no old digit behind.
            if (pinBox0 != null) {
                pinBox0.setText("");
                pinBox1.setText("");
                pinBox2.setText("");
                pinBox3.setText("");

                List<TextView> pinBoxList = new ArrayList<>();
                pinBoxList.add(pinBox0);pinBoxList.add(pinBox1);pinBoxList.add(pinBox2);pinBoxList.add(pinBox3);

                for(int i = 0; i < this.enteredPin.length(); i++){
                    pinBoxList.get(i).setText(Character.toString(this.enteredPin.charAt(i)));
                }
            }
        }
    }

    @Override
    public void setEnabled(boolean showError) {
        // Switches updateViews between the error lines and the title and subtitle.
        showErrors = showError;
        updateViews();
    }
    
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // The rebuild waits for the next layout pass. The listener removes itself only when
        // getView() is non-null, so it retries on later passes until then. The old views are
        // removed, the layout for the new orientation is inflated into the same view group, and
        // the stored digits are put back into the new boxes.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                LayoutInflater layoutInflater = LayoutInflater.from(getActivity());
                final ViewGroup viewGroup = (ViewGroup) getView();
                if (viewGroup != null) {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    viewGroup.removeAllViewsInLayout();
                    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && deviceIsPhone) {
                        rootView = layoutInflater.inflate(R.layout.pin_dialog_landscape_fragment, viewGroup);
                        landscapeLayout = true;
                    } else {
                        rootView = layoutInflater.inflate(R.layout.pin_dialog_fragment, viewGroup);
                        landscapeLayout = false;
                    }

                    bindViews();
                    setSubtitle(enteredPin);
                }
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The landscape layout is used only on a phone in landscape; other devices always get the
        // portrait layout. It is inflated without a parent, and the returned view becomes the
        // dialog content.
        final int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE && deviceIsPhone) {
            rootView = inflater.inflate(R.layout.pin_dialog_landscape_fragment, null);
            landscapeLayout = true;
        } else {
            rootView = inflater.inflate(R.layout.pin_dialog_fragment, null);
            landscapeLayout = false;
        }

        bindViews();
        return rootView;
    }

    public void applyFeatureConfiguration(UmaConfigurationModel configurationModel) {
        // Only switches the mandatory-PIN mode on; a configuration with the feature off leaves an
        // earlier true value in place.
        if (configurationModel.mFeaturesConfiguration.mandatoryPinEnabled) {
            this.mandatoryPin = true;
            this.mandatoryPinUrl = configurationModel.mSpsConfiguration.mandatoryPinUrl;
        }
    }

    private void bindViews() {
        // Runs for each inflated layout. Only the subtitle is null-checked, because a layout may
        // lack it; the other views must exist in both layouts.
        titleView = (SkyFontTextView) rootView.findViewById(R.id.pin_title);
        titleView.clearShadow();
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // On KitKat and older, the title's accessibility events get the lowercased title added
            // ahead of their default content.
            titleView.setAccessibilityDelegate(new View.AccessibilityDelegate() {
                @Override
                public void onPopulateAccessibilityEvent(final View host, final AccessibilityEvent event) {
                    event.getText().add(formatLowerAnnouncement(title));
                    super.onPopulateAccessibilityEvent(host, event);
                }
            });
        }

        subtitleView = (SkyFontTextView) rootView.findViewById(R.id.pin_subtitle);
        if (subtitleView != null) {
            subtitleView.clearShadow();
        }

        errorLine1View = (SkyFontTextView) rootView.findViewById(R.id.pin_errorline1);
        errorLine1View.clearShadow();

        errorLine2View = (SkyFontTextView) rootView.findViewById(R.id.pin_errorline2);
        errorLine2View.clearShadow();

        errorLine3View = (SkyFontTextView) rootView.findViewById(R.id.pin_errorline3);
        errorLine3View.clearShadow();

        pinBox0 = (TextView) rootView.findViewById(R.id.pin_box0);
        pinBox1 = (TextView) rootView.findViewById(R.id.pin_box1);
        pinBox2 = (TextView) rootView.findViewById(R.id.pin_box2);
        pinBox3 = (TextView) rootView.findViewById(R.id.pin_box3);

        rootView.findViewById(R.id.pin_button0).setOnClickListener(digitListener);
        rootView.findViewById(R.id.pin_button1).setOnClickListener(digitListener);
        rootView.findViewById(R.id.pin_button2).setOnClickListener(digitListener);
        rootView.findViewById(R.id.pin_button3).setOnClickListener(digitListener);
        rootView.findViewById(R.id.pin_button4).setOnClickListener(digitListener);
        rootView.findViewById(R.id.pin_button5).setOnClickListener(digitListener);
        rootView.findViewById(R.id.pin_button6).setOnClickListener(digitListener);
        rootView.findViewById(R.id.pin_button7).setOnClickListener(digitListener);
        rootView.findViewById(R.id.pin_button8).setOnClickListener(digitListener);
        rootView.findViewById(R.id.pin_button9).setOnClickListener(digitListener);

        cancelView = (SkyFontTextView) rootView.findViewById(R.id.pin_cancel_text_view);
        // Enabled states come from the stored flags, so a rebuilt layout matches the previous one.
        cancelView.setEnabled(cancelEnabled);
        cancelView.setOnClickListener(cancelListener);

        deleteView = (SkyFontTextView) rootView.findViewById(R.id.pin_delete_text_view);
        deleteView.setEnabled(deleteEnabled);
        deleteView.setOnClickListener(deleteListener);

        applyAutoSizeText(cancelView);
        applyAutoSizeText(deleteView);
        updateViews();
    }

    private void applyAutoSizeText(final AppCompatTextView autoSizeTextView) {
        final Resources resources = getResources();
        // The current text size is the upper bound, so the text can only shrink, down to the
        // minimum size and in steps of the granularity, all in pixels.
        final int maxSize = (int) autoSizeTextView.getTextSize();
        final int minSize = resources.getDimensionPixelSize(R.dimen.sky_font_minimum_size);
        final int granularity = resources.getDimensionPixelSize(R.dimen.sky_font_autosize_step_granularity);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(autoSizeTextView, minSize, maxSize, granularity,
                android.util.TypedValue.COMPLEX_UNIT_PX);
    }

    @Override
    public void onResume() {
        super.onResume();

        final Dialog dialog = this.getDialog();
        if (dialog != null) {
            // Touching outside the dialog does not cancel it, and the window is centred.
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // Cancelling the dialog reports through reset, the same path as the cancel text.
        this.presenter.reset();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Each dismissal calls hide, which in PinEntryPresenter reports onFailure and empties the
        // entered digits.
        this.presenter.hide();
    }
    
    private void updateViews() {
        // A null titleView means no layout is bound yet; the stored values wait for bindViews.
        if (titleView != null) {
            if (showErrors) {
                errorLine1View.setText(errorLine1);
                errorLine2View.setText(errorLine2);
                // In mandatory-PIN mode the third line's text is left unchanged, so the link text
                // set below stays in place.
                if (!mandatoryPin) {
                    errorLine3View.setText(errorLine3);
                }
                if (!landscapeLayout) {
                    // In portrait the title becomes invisible but keeps its space; the landscape
                    // layout keeps it shown next to the errors.
                    titleView.setVisibility(View.INVISIBLE);
                }
                if (subtitleView != null) {
                    subtitleView.setVisibility(View.GONE);
                }
                errorLine1View.setVisibility(View.VISIBLE);
                errorLine2View.setVisibility(View.VISIBLE);
                errorLine3View.setVisibility(View.VISIBLE);
            } else {
                titleView.setText(title);
                titleView.setVisibility(View.VISIBLE);
                if (subtitleView != null) {
                    if (Strings.isNullOrEmpty(subtitle)) {
                        subtitleView.setVisibility(View.GONE);
                    } else {
                        subtitleView.setText(subtitle);
                        subtitleView.setVisibility(View.VISIBLE);
                    }
                }
                // INVISIBLE keeps the error lines' space, so the layout does not shift when they
                // appear.
                errorLine1View.setVisibility(View.INVISIBLE);
                errorLine2View.setVisibility(View.INVISIBLE);
                errorLine3View.setVisibility(View.INVISIBLE);
            }

            // Runs after both branches, so the link sets the third line's visibility and text in
            // either mode; a new click listener is attached on every updateViews.
            if (showMandatoryLink && mandatoryPin) {
                errorLine3View.setVisibility(View.VISIBLE);
                errorLine3View.setText(R.string.mandatory_pin_url);
                errorLine3View.setMovementMethod(LinkMovementMethod.getInstance());
                errorLine3View.setOnClickListener(new MandatoryPinUrlClickListener(this));
            }
        }
    }

    @Override
    public void show() {
        // The progress calls below are forwarded only to an activity that implements
        // ProgressIndicator and do nothing otherwise.
        if (activity instanceof ProgressIndicator) {
            ((ProgressIndicator) activity).show();
        }
    }

    @Override
    public void requestHide() {
        if (activity instanceof ProgressIndicator) {
            ((ProgressIndicator) activity).requestHide();
        }
    }

    @Override
    public void hideNow() {
        if (activity instanceof ProgressIndicator) {
            ((ProgressIndicator) activity).hideNow();
        }
    }

    @Override
    public void setDismissible(final boolean dismissible) {
        if (activity instanceof ProgressIndicator) {
            ((ProgressIndicator) activity).setDismissible(dismissible);
        }
    }

    @Override
    public boolean isShowing() {
        // False when no activity is attached or when the activity is not a ProgressIndicator.
        return activity instanceof ProgressIndicator && ((ProgressIndicator) activity).isShowing();
    }

    /**
     * Closes the PIN screen; onDismiss then tells the presenter.
     */
    @Override
    public void clearInput() {
        dismissAllowingStateLoss();
    }

    @Override
    public boolean isInputEmpty() {
        // Returns whether the fragment is currently added to an activity.
        return isAdded();
    }

}
