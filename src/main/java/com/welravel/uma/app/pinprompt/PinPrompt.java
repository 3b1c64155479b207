/*
 * Requests a PIN and reports the outcome through allowed, denied or prompt-shown callbacks.
 */
package com.welravel.uma.app.pinprompt;

public interface PinPrompt {

    void requestPin(PinPromptCallback callback);

    interface PinPromptCallback
    {
        void onAllowed();

        void onDenied();

        void onPromptShown();
    }
}
