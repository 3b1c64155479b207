/*
 * Prompt that never asks and reports onAllowed to the callback at once.
 */
package com.welravel.uma.app.pinprompt;

public final class NoPinPrompt implements PinPrompt {

    @Override
    public void requestPin(PinPromptCallback callback) {
        callback.onAllowed();
    }
}
