/*
 * Reports a display or video size change to the listener set on the handler's thread. The sizes
 * are copied into a new AspectRatioChecker, which is passed as a Condition to
 * PlayerListenerSet.handleCondition.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners;

import android.os.Handler;

import com.sky.playerframework.player.coreplayer.common.exception.InvalidParameterException;
import com.sky.playerframework.player.coreplayer.common.player.AspectRatioChecker;
import com.sky.playerframework.player.coreplayer.common.player.Dimensions;

public final class VideoSizeNotifier {
    private Handler handler;
    PlayerListenerSet listeners;

    public VideoSizeNotifier(PlayerListenerSet listeners, Handler handler) {
        this.listeners = listeners;
        this.handler = handler;
    }

    public final void notifySizeChanged(final Dimensions display, final Dimensions video) {
        // Nothing is posted when the set has no listeners; the count is read at posting time.
        if (listeners.size() > 0) {
            handler.post(new Runnable() {
                @Override
                public final void run() {
                    AspectRatioChecker aspectRatioChecker = new AspectRatioChecker();
                    int screenWidth = display.width;
                    int screenHeight = display.height;
                    // Zero is accepted, but a negative value throws InvalidParameterException
                    // inside the posted Runnable on the handler's thread, and the checker is then
                    // not delivered.
                    if (screenWidth < 0 || screenHeight < 0) {
                        throw new InvalidParameterException("negative screen size parameters are invalid");
                    }
                    aspectRatioChecker.displayWidth = screenWidth;
                    aspectRatioChecker.displayHeight = screenHeight;
                    int videoWidth = video.width;
                    int videoHeight = video.height;
                    if (videoWidth < 0 || videoHeight < 0) {
                        throw new InvalidParameterException("negative video size parameters are invalid");
                    }
                    aspectRatioChecker.width = videoWidth;
                    aspectRatioChecker.height = videoHeight;
                    // For a 1920x1080 display and a 1280x720 video, the checker carries
                    // displayWidth 1920, displayHeight 1080, width 1280 and height 720.
                    listeners.handleCondition(aspectRatioChecker);
                }
            });
        }
    }
}
