/*
 * Drives immersive mode by setting system UI visibility flags on the decor view of the activity
 * passed to attach. attach must be called first, because every other method uses that view.
 * Enabling immersive mode also registers a visibility listener that calls onFullscreenExited when
 * the fullscreen flag is cleared.
 */
package com.sky.playerframework.player.addons.ui.immersive;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public final class ImmersiveModeController implements ImmersiveMode {
    private boolean attached = false;
    private Activity mActivity;
    private View mDecorView;
    ImmersiveMode.VisibilityListener mListener;

    @Override
    public final void attach(ImmersiveMode.VisibilityListener listener, Activity activity) {
        this.mListener = listener;
        this.mActivity = activity;
        this.mDecorView = this.mActivity.getWindow().getDecorView();
        this.attached = true;
    }

    @Override
    public final void showSystemUi() {
        // Keeps the layout-behind-bars flags but drops the hide flags, so the bars reappear while
        // the content stays laid out at full size.
        this.mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    @Override
    public final void enableImmersive() {
        // Below API 16 only the hide-navigation flag is used.
        this.mDecorView.setSystemUiVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                ? View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                : View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Registering again replaces the previous listener. The listener stays registered after
        // disableImmersive and showSystemUi, both of which leave the fullscreen flag clear.
        this.mDecorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public final void onSystemUiVisibilityChange(int visibility) {
                // Fullscreen flag cleared: the system bars were brought back
                if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
                    ImmersiveModeController.this.mListener.onFullscreenExited();
                }
            }
        });
    }

    @Override
    public final void disableImmersive() {
        this.mDecorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }
}
