/*
 * Starts the app on a portrait phone with one service genre and a Help page under the fifth menu
 * node. It clicks each of the five main menu entries in turn and records the presenter that
 * navigation shows, marked +menu when the menu container stays visible. After each entry, back
 * presses return to the main menu, so the next click finds the same list in the same positions.
 */
package com.welravel.uma.app.menu;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main menu: selecting each node opens that node's screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class MainMenuTest {
    @After
    public void tearDown() throws Exception {
        StartedApp.reset();
    }

    @Test
    public void eachNodeOpensItsScreen() throws Exception {
        UmaConfigurationModel model = StartedApp.configuration();
        // The configuration's service genres are replaced by a single one, parsed from JSON in its
        // short field names.
        model.mGenresConfiguration.serviceGenres = new Gson().fromJson("[{\"id\":1,\"t\":\"All Channels\",\"sg\":1,\"xsg\":1}]",
                new TypeToken<List<ServiceGenre>>() { }.getType());
        MenuNode help = new MenuNode();
        help.name = "Help";
        help.type = "html";
        // The fifth top node gets one child, so it opens a menu of its own; the result list below
        // shows Settings in that place.
        model.mMenuConfiguration.nodes.get(4).nodes = Collections.singletonList(help);
        SkyQUmaApplication app = StartedApp.startUp(model);
        Activity activity = Robolectric.buildActivity(UmaActivity.class,
                UmaActivity.createIntent(app, null, true, false, false, false)).setup().get();
        // Runs everything that startup posted, so the menu is built before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        NavigationController navigation = app.getAppRootComponent().getNavigationController();
        View decor = activity.getWindow().getDecorView();
        assertTrue(StartedApp.texts(decor).containsAll(Arrays.asList("Home", "TV Guide", "Recordings", "Downloads", "Settings")));
        RecyclerView menu = (RecyclerView) activity.findViewById(R.id.nav_menu_list);
        List<String> screens = new ArrayList<>();
        // The five main entries, in the order asserted at the end.
        for (int i = 0; i < 5; i++) {
            menu.findViewHolderForAdapterPosition(i).itemView.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            boolean menuShown = activity.findViewById(R.id.uma_menu_container).getVisibility() == View.VISIBLE;
            // The presenter's simple class name shows which screen opened.
            screens.add(navigation.getPresenter().getClass().getSimpleName() + (menuShown ? "+menu" : ""));
            activity.onBackPressed(); // the menu again (on a phone it gave way to the screen)
            shadowOf(Looper.getMainLooper()).idle();
            // More than one menu on the stack means the entry opened its own menu, which needs a
            // second back press to leave.
            if (navigation.getMenuFragment().getMenuStack().size() > 1) {
                activity.onBackPressed(); // up from the node's own menu to the main menu
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // A node without its own menu gives the screen the whole phone; Settings opens its menu.
        assertEquals(Arrays.asList("HomeMenuFragment", "TvGuideScreen", "DisconnectedPresenter", "DownloadsListView",
                "SettingsPresenter+menu"), screens);
    }
}
