/*
 * Starts the app on a landscape tablet with one service genre and a Help page under Settings,
 * where the main menu sits in a drawer that is open from the start. Each of the five entries is
 * clicked and the shown presenter recorded, marked +menu while the drawer stays open. Back is then
 * pressed until the drawer is open on the main menu again, and a final back leaves the app. idle()
 * advances the looper and draws frames between steps.
 */
package com.welravel.uma.app.menu;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welravel.skyq.R;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.navigation.NavigationController;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main menu on a tablet: a drawer that is open at the start; each entry opens its screen and
 * back (or the drawer button) brings the menu back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1024dp-h768dp-land-mdpi")
public class TabletMenuTest {
    /**
     * Must be set before idle() is called, because idle() draws this activity's window.
     */
    private Activity activity;

    @After
    public void tearDown() throws Exception {
        StartedApp.reset();
    }

    /** Runs the main looper and draws frames, so that the drawer's slides end as on a device. */
    private void idle() {
        View decor = activity.getWindow().getDecorView();
        // Ten rounds of 100 ms add up to one second of looper time.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // The decor must already be laid out, because a bitmap with zero width or height
            // cannot be created; a new bitmap is drawn into each round and then dropped.
            decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        }
    }

    @Test
    public void theDrawerMenuOpensEachScreenAndComesBack() throws Exception {
        UmaConfigurationModel model = StartedApp.configuration();
        model.mGenresConfiguration.serviceGenres = new Gson().fromJson("[{\"id\":1,\"t\":\"All Channels\",\"sg\":1,\"xsg\":1}]",
                new TypeToken<List<ServiceGenre>>() { }.getType());
        MenuNode help = new MenuNode();
        help.name = "Help";
        help.type = "html";
        // Settings, the fifth node, gets a Help child so that it opens a menu of its own inside
        // the drawer.
        model.mMenuConfiguration.nodes.get(4).nodes = Collections.singletonList(help);
        SkyQUmaApplication app = StartedApp.startUp(model);
        activity = Robolectric.buildActivity(UmaActivity.class,
                UmaActivity.createIntent(app, null, true, false, false, false)).setup().get();
        idle();
        NavigationController navigation = app.getAppRootComponent().getNavigationController();
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.uma_drawer);
        RecyclerView menu = (RecyclerView) activity.findViewById(R.id.nav_menu_list);
        // The drawer must be open before any click, so the first entry is reached from the open
        // menu.
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        List<String> screens = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            idle();
            screens.add(navigation.getPresenter().getClass().getSimpleName()
                    + (drawer.isDrawerOpen(Gravity.START) ? "+menu" : ""));
            // back opens the drawer again, then goes up its menus to the main one
            for (int k = 0; k < 3 && !(drawer.isDrawerOpen(Gravity.START) && navigation.getMenuFragment().getMenuStack().size() == 1); k++) {
                // At most three presses: one may be needed to reopen the drawer and more to leave
                // submenus, and the loop stops as soon as the drawer is open on a stack of one
                // menu.
                activity.onBackPressed();
                idle();
            }
            // Checked after the loop, so a case where three presses are not enough fails here.
            assertTrue(drawer.isDrawerOpen(Gravity.START));
            assertEquals(1, navigation.getMenuFragment().getMenuStack().size());
        }
        // The drawer closes on the chosen screen, but Settings shows its own menu in it.
        assertEquals(Arrays.asList("HomeMenuFragment", "TvGuideScreen", "DisconnectedPresenter", "DownloadsListView",
                "SettingsPresenter+menu"), screens);
        activity.onBackPressed(); // back at the main menu leaves the app
        // isFinishing is true once the activity has started to finish, so this last back ended it.
        assertTrue(activity.isFinishing());
    }
}
