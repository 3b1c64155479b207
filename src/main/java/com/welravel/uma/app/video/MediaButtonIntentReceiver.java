package com.welravel.uma.app.video;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.events.PlayPauseEvent;

/**
 * A subclass of {@link BroadcastReceiver} that allows us to get a callback when the user wants
 * to play or pause video playback via a 'play/pause' media button on an external device such as
 * bluetooth headphones.
 */
public class MediaButtonIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String intentAction = intent.getAction();
        // Other actions are ignored. This check must pass before the key event extra is read.
        if (Intent.ACTION_MEDIA_BUTTON.equals(intentAction)) {
            KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
            // Throws if the intent has no key event extra.
            int keyCode = event.getKeyCode();

            // Both key down and key up arrive here; only the key down toggles, so a press posts one event.
            switch (event.getAction() == KeyEvent.ACTION_DOWN ? keyCode : KeyEvent.KEYCODE_UNKNOWN) {
                case KeyEvent.KEYCODE_MEDIA_PLAY:
                case KeyEvent.KEYCODE_MEDIA_PAUSE:
                case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                case KeyEvent.KEYCODE_HEADSETHOOK:
                    // Play, pause, play/pause and the headset hook all map to one toggle event, so
                    // the player decides the resulting state.
                    UmaApplicationBase.postEvent(new PlayPauseEvent(
                            PlayPauseEvent.PlayerAction.PLAY_PAUSE));
                    break;
                default:
                    break;
            }
        }
    }
}
