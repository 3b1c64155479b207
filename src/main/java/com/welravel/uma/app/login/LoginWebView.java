/*
 * Rewrites the keyboard action after WebView has built its input connection, so the page's own
 * action choice is overridden for every focused field.
 */
package com.welravel.uma.app.login;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.webkit.WebView;

/*
    A WebView that replaces the IME action of its input fields: Done for
    input type 225, Next for every other input type.
 */
public class LoginWebView extends WebView
{

    public LoginWebView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public InputConnection onCreateInputConnection (EditorInfo outAttrs) {
        InputConnection connection = super.onCreateInputConnection(outAttrs);

        // With null attributes nothing is changed, but the connection is still returned.
        if (outAttrs != null) {
            // Together these five clears zero the low three bits that hold these action values, so
            // the OR below yields exactly Done or Next; without them, Go (2) ORed with Next (5)
            // would give 7.
            outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_GO;
            outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_SEARCH;
            outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_SEND;

            outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_DONE;
            outAttrs.imeOptions &= ~EditorInfo.IME_ACTION_NONE;

            if (outAttrs.inputType == 225) {
                outAttrs.imeOptions |= EditorInfo.IME_ACTION_DONE;
            } else {
                outAttrs.imeOptions |= EditorInfo.IME_ACTION_NEXT;
            }
        }

        return connection;
    }
}
