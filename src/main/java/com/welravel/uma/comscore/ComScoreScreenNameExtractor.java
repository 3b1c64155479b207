/*
 * Builds one comScore view name from the menus the user has moved through and sends it with
 * comScore.view. extractScreenName gathers one title per menu layer through addSelectedTitle. It
 * then joins the titles with dots, lower-cases the result and reports it only if at least one
 * title was found.
 */
package com.welravel.uma.comscore;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.comscore.analytics.comScore;
import com.welravel.uma.app.navigation.MenuFragment;
import com.welravel.uma.app.navigation.MenuPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavMenuItem;
import com.welravel.uma.app.navigation.NavigationController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Reports a comScore view for each menu selection, named after the selected item of every layer
 * of the menu stack, e.g. "tv guide.sport" (lower case, joined with dots). Without a menu stack
 * the selected item of the given menu names the screen; a selection without any title is not
 * reported.
 */
public final class ComScoreScreenNameExtractor {

    /**
     * The context is not needed to name a screen.
     */
    public ComScoreScreenNameExtractor(Context context) {
    }

    public void extractScreenName(NavigationController controller, MenuPresenter presenter, NavMenu navMenu) {
        final List<String> names = new ArrayList<>();
        // A null controller, a null menu fragment, or a null or empty stack all lead to the
        // fallback on the given navMenu.
        final MenuFragment menuFragment = controller != null ? controller.getMenuFragment() : null;
        final List<Pair<NavMenu, MenuPresenter>> menuStack = menuFragment != null ? menuFragment.getMenuStack() : null;
        if (menuStack != null && !menuStack.isEmpty()) {
            // Layers are read in the stack's iteration order, which sets the order of the dotted
            // name. The presenter in each pair is not used.
            for (Pair<NavMenu, MenuPresenter> layer : menuStack) {
                addSelectedTitle(names, layer.first);
            }
        } else {
            addSelectedTitle(names, navMenu);
        }
        if (!names.isEmpty()) {
            final HashMap<String, String> labels = new HashMap<>();
            // Locale.ENGLISH makes lower-casing the same on every device; under a Turkish default
            // locale, "I" would lower-case to a dotless i.
            labels.put("name", TextUtils.join(".", names).toLowerCase(Locale.ENGLISH));
            comScore.view(labels);
        }
    }

    private static void addSelectedTitle(List<String> names, NavMenu menu) {
        if (menu == null) {
            return;
        }
        // The item at displayIndex counts as the selected one. A null menu, a missing item or an
        // empty title adds nothing, so that layer is left out rather than leaving an empty segment
        // between dots.
        final NavMenuItem item = menu.getItemAt(menu.displayIndex);
        final String title = item != null ? item.getMenuItemTitle() : null;
        if (!TextUtils.isEmpty(title)) {
            names.add(title);
        }
    }
}
