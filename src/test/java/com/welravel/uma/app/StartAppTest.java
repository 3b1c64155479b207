/*
 * Runs the app end to end from its launcher intent on a landscape tablet screen. StandIns starts
 * first unless the standins property is off, and StartedApp.firstStart does Android's first-start
 * work. StartedApp.launch and follow then drive the activities the app hands over between. The
 * test waits until two successive reads of the visible texts match, then clicks any visible advert
 * close button. It draws the activity window with its shown dialogs into one PNG and prints the
 * texts. The finally block stops StandIns and resets StartedApp, so later tests start unstarted.
 */
package com.welravel.uma.app;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.welravel.skyq.R;
import com.welravel.uma.SkyQUmaApplication;

import standin.StandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: starts the stand-ins of the servers and the box (stubs/standin),
 * then the app as Android does from its manifest: the application class, then the launcher
 * activity and each activity it hands over to. Prints the texts on the screen and writes a picture
 * of it to target/screen.png, on a tablet's screen, where the main menu opens beside the home
 * page at start, once the user has closed the in-app advert shown over it. With -Dstandins=off the
 * stand-ins stay off.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class StartAppTest {

    @Test
    public void launcherShowsTheFirstScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // StartedApp casts the application to this class, which Robolectric creates from the
        // manifest.
        assertTrue(app instanceof SkyQUmaApplication);
        // The servers and the box: the stand-ins, unless the setting standins=off leaves them off.
        StandIns standIns = "off".equals(System.getProperty("standins")) ? null : StandIns.start();
        try {
            // Must come before launch: it wraps the download connection, binds the box service and
            // sets the URL handler that the app's requests use.
            StartedApp.firstStart();
            // Start-up runs from the launcher (the launcher hands over to the start-up screen, which
            // hands over to the main screen) until the screen's texts stay the same.
            Activity activity = StartedApp.launch(StartedApp.launcherIntent(), 10);
            List<String> texts = screenTexts(activity);
            // At most 20 rounds, each a follow of 30 steps that sleep 100 ms each, so the wait is
            // bounded at about 60 seconds of real time plus 20 idled seconds of looper time.
            for (int i = 0; i < 20; i++) {
                activity = StartedApp.follow(activity, 30);
                // time passes on the main thread too (animations, pictures that come in)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                List<String> now = screenTexts(activity);
                // An empty screen never counts as settled, so a blank frame between activities
                // that repeats does not end the wait early; the first comparison is with the texts
                // read right after launch.
                boolean settled = !now.isEmpty() && now.equals(texts);
                texts = now;
                if (settled) {
                    break;
                }
            }
            // the user closes the in-app advert that the stand-ins' configuration shows over it
            for (View window : windows(activity)) {
                // findViewById searches only that window's views, which is why each dialog window
                // is searched separately.
                View close = window.findViewById(R.id.in_app_advert_close);
                if (close != null && close.getVisibility() == View.VISIBLE) {
                    close.performClick();
                    // Clicking may start or finish activities, so follow picks up whichever
                    // activity is in front afterwards.
                    activity = StartedApp.follow(activity, 30);
                    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
                }
            }
            // the screen as drawn (drawing lays out what moved in, such as the opened menu)
            writePicture(activity, windows(activity), new File("target/screen.png"));
            texts = screenTexts(activity);
            System.out.println("Screen: " + activity.getClass().getName());
            for (String text : texts) {
                System.out.println("  " + text);
            }

            // Both checks run after the settle loop, so a screen that never settled is still
            // judged as it ended.
            assertFalse(activity.isFinishing());
            assertFalse(texts.isEmpty());
        } finally {
            if (standIns != null) {
                standIns.stop();
            }
            // Runs even when the test fails, so the next test in this process does not start with
            // this one's state.
            StartedApp.reset();
        }
    }

    /** The screen: the activity's window and the dialogs shown over it. */
    private static List<View> windows(Activity activity) {
        // The activity's window comes first, so writePicture and screenTexts treat it as the
        // bottom layer.
        List<View> windows = new ArrayList<>();
        windows.add(activity.getWindow().getDecorView());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The isShowing check leaves out dialogs in that list that are no longer shown.
            if (dialog.isShowing()) {
                windows.add(dialog.getWindow().getDecorView());
            }
        }
        return windows;
    }

    private static List<String> screenTexts(Activity activity) {
        // Texts come in window order: the activity's first, then each shown dialog's.
        List<String> texts = new ArrayList<>();
        for (View root : windows(activity)) {
            texts.addAll(StartedApp.texts(root));
        }
        return texts;
    }

    /**
     * Draws the activity's window and then each window over it (dialogs), centred.
     */
    private static void writePicture(Activity activity, List<View> windows, File file) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // Math.max keeps a window that has not been laid out (width 0) from making createBitmap
        // throw; such a window gives a 1×1 picture.
        int width = Math.max(decor.getWidth(), 1);
        int height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Black fills whatever the decor view leaves transparent.
        canvas.drawColor(Color.BLACK);
        decor.draw(canvas);
        for (View root : windows) {
            if (root != decor && root.getWidth() > 0 && root.getHeight() > 0) {
                canvas.save();
                // Centres each dialog on the window. At mdpi the 1280dp-wide screen is 1280
                // pixels, so a 400-pixel dialog is shifted (1280 − 400) / 2 = 440 pixels right.
                canvas.translate((width - root.getWidth()) / 2f, (height - root.getHeight()) / 2f);
                root.draw(canvas);
                canvas.restore();
            }
        }
        // The path target/screen.png has a parent, so getParentFile is never null here, and mkdirs
        // creates target if it is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: " + file.getAbsolutePath());
    }
}
