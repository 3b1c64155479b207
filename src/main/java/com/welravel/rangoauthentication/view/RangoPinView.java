/*
 * Horizontal row of text boxes for PIN entry, built once in init from the pinNumber and
 * innerMargin attributes. Each box has its own TextWatcher that moves focus forward after input
 * and back after deletion. PinFocusListener attaches that watcher only while the box is focused,
 * so text set on unfocused boxes does not move focus. getPin and setPin read and write the digits
 * across the boxes in child order.
 */
package com.welravel.rangoauthentication.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.welravel.rangoauthentication.R;

public class RangoPinView extends LinearLayout {
    /**
     * Number of boxes, and also the exact length setPin accepts.
     */
    private int pinLength = 4;
    /**
     * Left and right margin of each box in pixels, so neighbouring boxes sit 2 × margin apart; it
     * is 0 when attrs is null.
     */
    private int margin;

    public RangoPinView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RangoPinView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RangoPinView);
            // Defaults to 4 when the attribute is absent; if attrs is null, pinLength stays 4.
            pinLength = a.getInteger(R.styleable.RangoPinView_pinNumber, 4);
            margin = (int)a.getDimension(R.styleable.RangoPinView_innerMargin, 0);
            a.recycle();
        }

        LayoutInflater inflater = LayoutInflater.from(context);

        setOrientation(LinearLayout.HORIZONTAL);
        // The weight sum and the loop below create one box per pin digit.
        setWeightSum(pinLength);

        // Masks every entered digit with a bullet.
        TransformationMethod transformationMethod = new TransformationMethod() {
            @Override public CharSequence getTransformation(final CharSequence source, View view) {
                return "•";
            }
            @Override public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction, Rect previouslyFocusedRect) {}
        };

        for (int i = 0; i < pinLength; i++) {
            // The box is inflated with this view as parent but not attached, so it gets
            // LinearLayout.LayoutParams, which the cast below relies on; addView attaches it
            // afterwards.
            final EditText editText = (EditText) inflater.inflate(R.layout.pin_entry, this, false);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) editText.getLayoutParams();
            params.setMargins(margin, 0, margin, 0);
            // Moves focus forward on input and back on deletion; hides the keyboard after the last digit.
            final TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    int currentPosition = indexOfChild(editText);
                    // count > 0 means characters were inserted. With four boxes, input in box 1
                    // focuses box 2, while input in box 3, the last one, hides the soft keyboard.
                    // A replaced digit (before 1, count 1) also counts as input and moves forward.
                    if (count > 0) {
                        if (currentPosition < getChildCount() - 1)
                            getChildAt(currentPosition + 1).requestFocus();
                        else {
                            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
                        }
                    } else if (before > 0 && currentPosition > 0) {
                        // Pure deletion (count 0, before > 0) moves focus back one box, except in
                        // the first box.
                        getChildAt(currentPosition - 1).requestFocus();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };

            editText.setOnFocusChangeListener(new PinFocusListener(editText, watcher));

            // Only the last box gets the Done action.
            if (i == pinLength - 1) editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

            editText.setOnClickListener(new PinClickListener(editText));

            // One shared instance serves every box because it keeps no per-box state.
            editText.setTransformationMethod(transformationMethod);

            addView(editText);
        }
    }

    /**
     * Called from PinFocusListener. Adding the watcher on focus gain and removing it on focus loss
     * keeps at most one box's watcher active at a time.
     */
    static final void setTextWatcher(final EditText editText, TextWatcher watcher, boolean enabled) {
        if (enabled)
            editText.addTextChangedListener(watcher);
        else
            editText.removeTextChangedListener(watcher);
    }

    static final void selectAllText(EditText editText) {
        editText.selectAll();
    }

    /**
     * Concatenates the box texts in child order, and empty boxes add nothing. Boxes holding 1,
     * empty, 3 and 4 return "134", and an all-empty view returns an empty string.
     */
    public String getPin() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < getChildCount(); i++)
            result.append(((EditText)getChildAt(i)).getText());
        return result.toString();
    }

    /**
     * Null or empty input clears every box. A string of exactly pinLength characters puts one
     * character in each box in order, and any other length throws. With pinLength 4, "12" throws,
     * while "1234" fills the boxes with 1, 2, 3 and 4.
     */
    public void setPin(String pin) {
        if (TextUtils.isEmpty(pin)) {
            for (int i = 0; i < getChildCount(); i++)
                ((EditText)getChildAt(i)).setText(null);
        } else if (pin.length() == pinLength) {
            for (int i = 0; i < getChildCount(); i++) {
                ((EditText)getChildAt(i)).setText(String.valueOf(pin.toCharArray()[i]));
            }
        } else {
            throw new IndexOutOfBoundsException("Pin needs to have " + pinLength + " length");
        }
    }
}
