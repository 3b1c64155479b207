/*
 * Builds the page-view parameter map for analytics from the navigation state. buildPageParams
 * walks the menu stack to fill pageHierarchy and picks a page type, while buildListParams takes a
 * ready-made path. Both then call populateTrackingData, which refreshes cached device and time
 * values, clears and refills the shared data map through fillParams, and lets the data source add
 * its own fields. The returned map is the instance's own data field, so each later build
 * overwrites what earlier callers hold. buildEventParams copies that map and the current hierarchy
 * to describe a programme event.
 */
package com.welravel.uma.analytics;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionTitleItem;
import com.welravel.uma.app.configuration.model.menu.MenuConfiguration;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.menu.MenuModel;
import com.welravel.uma.app.navigation.MenuFragment;
import com.welravel.uma.app.navigation.MenuPresenter;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavMenuItem;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.waystowatch.SearchResultsNavigation;
import com.welravel.uma.app.vod.VodContentNodeMenu;
import com.welravel.uma.ethan.api.vod.VodContent;
import com.welravel.uma.ethan.api.vod.VodRenderHints;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class PageTracker {

    protected final Context context;
    protected final AppFeatures appFeatures;

    private final String sitePrefix;
    private String dayHourMinute;
    private String networkType;
    private String contentSelection;
    private String deviceModel;

    /**
     * Returned directly by the build methods, and read by getPageName and buildEventParams.
     */
    private final HashMap<String, Object> data = new HashMap<String, Object>();
    /**
     * The ordered page path, from the top section to the most specific item; joinHierarchy turns a
     * prefix of it into a colon-separated string.
     */
    private final List<String> pageHierarchy = new ArrayList<String>();
    private final DateFormatter dateProvider;

    /**
     * Read only when the menu stack has exactly two layers, to find the top-picks node, so it must
     * be set before buildPageParams reaches that case.
     */
    public MenuConfiguration menuConfiguration;

    private AnalyticsDataSource dataSource;
    private DeviceInfo deviceInfo;

    PageTracker(Context context, AppFeatures appFeatures, DateFormatter dateProvider,
            AnalyticsDataSource dataSource, DeviceInfo deviceInfo) {

        this.context = context;
        this.dateProvider = dateProvider;
        this.appFeatures = appFeatures;
        this.dataSource = dataSource;
        // The prefix is fetched once here and reused for every page name.
        this.sitePrefix = dataSource.getSitePrefix(context);
        this.deviceInfo = deviceInfo;
    }

    public static String getSubSection0(Map<String, Object> properties) {

        return (String) properties.get("subSection0");
    }

    /**
     * When nav or navMenu is null, returns the data map as it stands, without rebuilding.
     * Otherwise the hierarchy is cleared and rebuilt; with no menu fragment or stack it stays
     * empty, and only the page type and the common fields are refilled.
     */
    public final Map<String, Object> buildPageParams(NavigationController nav,
            MenuPresenter menuPresenter, NavMenu navMenu,
            String userId) {

        if (null != nav && null != navMenu) {

            MenuFragment menu = nav.getMenuFragment();
            List<Pair<NavMenu, MenuPresenter>> menuStack = null;

            if (menu != null) {
                menuStack = menu.getMenuStack();
            }

            pageHierarchy.clear();

            if (menuStack != null) {

                boolean pageFilled = false;

                // Search results take priority. If any layer is search navigation, the path
                // becomes the search label plus the selected item of the last layer, and no other
                // rule runs.
                if (menuStack.size() > 1) {

                    for (Pair<NavMenu, MenuPresenter> menuLayer : menuStack) {

                        if (menuLayer.first instanceof SearchResultsNavigation) {

                            pageHierarchy.clear();
                            pageHierarchy.add(0, context.getString(R.string.omniture_search_results));

                            NavMenu categoryMenu = menuStack.get(menuStack.size() - 1).first;

                            if (getMenuItem(categoryMenu) != null) {

                                pageHierarchy.add(getMenuItemTitle(categoryMenu));

                            } else if (categoryMenu.sourceItems != null &&
                                    categoryMenu.sourceItems.get(categoryMenu.displayIndex)
                                            != null) {

                                // Falls back to the entry at the display index in sourceItems when
                                // getItemAt returns nothing there.
                                pageHierarchy.add(((NavMenuItem) categoryMenu.sourceItems.get(categoryMenu.displayIndex))
                                        .getMenuItemTitle());
                            }

                            pageFilled = true;
                            break;
                        }
                    }
                }

                if (!pageFilled) {

                    // A single layer gives two entries: that menu's title and its selected item's
                    // title.
                    if (menuStack.size() == 1) {

                        NavMenu categoryMenu = menuStack.get(0).first;

                        pageHierarchy.add(categoryMenu.getTitle());
                        pageHierarchy.add(getMenuItemTitle(categoryMenu));
                        pageFilled = true;

                    } else if (menuStack.size() == 2) {

                        // With two layers the path is built here only when the first layer's
                        // selected item matches the top-picks node in the configuration. The path
                        // then holds that name, the second layer's title and, if present, its
                        // selected item's title; otherwise the general rule below runs.
                        NavMenu categoryMenu = menuStack.get(0).first;
                        MenuNode foundNode = null;

                        for (MenuNode node : menuConfiguration.nodes) {
                            if (MenuNode.QMS.equalsIgnoreCase(node.type) && MenuNode.TOPPICKS
                                    .equalsIgnoreCase(node.subtype)) {
                                foundNode = node;
                                break;
                            }
                        }

                        // When no node is found the title is empty, which matches only an item
                        // title that is exactly empty.
                        final String pageTitle = foundNode != null ? foundNode.name : "";

                        // getMenuItemTitle may return null, which never matches here.
                        if (pageTitle.equals(getMenuItemTitle(categoryMenu))) {

                            pageHierarchy.add(getMenuItemTitle(categoryMenu));

                            categoryMenu = menuStack.get(1).first;

                            pageHierarchy.add(categoryMenu.getTitle());

                            if (getMenuItem(categoryMenu) != null) {

                                pageHierarchy.add(getMenuItemTitle(categoryMenu));
                            }

                            pageFilled = true;
                        }
                    }
                }

                if (!pageFilled) {

                    if (null != menuStack) {

                        // General rule: layer 0 is skipped, and each later layer adds its title
                        // when it is non-empty, not already listed and not matching the home
                        // title.
                        pageHierarchy.clear();

                        if (menuStack.size() > 1) {

                            for (int i = 1; i < menuStack.size(); i++) {

                                NavMenu categoryMenu = menuStack.get(i).first;

                                // matches treats the home title string as a regular expression
                                // that must cover the whole title.
                                if (!Strings.isNullOrEmpty(categoryMenu.getTitle()) &&
                                        !pageHierarchy.contains(categoryMenu.getTitle()) &&
                                        !categoryMenu.getTitle()
                                                .matches(context
                                                        .getString(R.string.nav_menu_title_home))) {
                                    pageHierarchy.add(categoryMenu.getTitle());
                                }

                                NavMenuItem categoryMenuItem = getMenuItem(categoryMenu);
                                boolean isLeaf =
                                        categoryMenuItem != null && categoryMenuItem
                                                .isLeafMenuItem();

                                // With three or more layers, a leaf item selected in the
                                // second-to-last layer is also added, ahead of the last layer's
                                // title.
                                if (isLeaf && menuStack.size() > 2) {
                                    if (i == (menuStack.size() - 2)) {

                                        if (!pageHierarchy.contains(getMenuItemTitle(categoryMenu)) &&
                                                !Strings.isNullOrEmpty(
                                                        getMenuItemTitle(categoryMenu))) {
                                            pageHierarchy.add(getMenuItemTitle(categoryMenu));
                                        }
                                    }
                                }

                                // The last layer contributes its selected item's title when that
                                // title is non-empty and not yet listed.
                                if (i == (menuStack.size() - 1)) {

                                    final String title = getMenuItemTitle(categoryMenu);

                                    if (!Strings.isNullOrEmpty(title) && !pageHierarchy.contains(title)) {

                                        pageHierarchy.add(title);
                                    }
                                }
                            }
                        }
                    }
                }

                // Keep only the first hierarchy item when a menu uses the ONLY_TITLE display style
                // Index 0 is read, so an empty hierarchy is skipped.
                if (menuStack.size() > 1 && !pageHierarchy.isEmpty()) {

                    for (int i = 1; i < menuStack.size(); i++) {

                        // Only layers from index 1 on are checked; the first ONLY_TITLE layer
                        // found collapses the path and ends the loop.
                        if ((menuStack.get(i).first)
                                .getDisplayStyle().equals(NavMenu.DisplayStyle.ONLY_TITLE)) {

                            String title = pageHierarchy.get(0);
                            pageHierarchy.clear();
                            pageHierarchy.add(title);

                            break;
                        }
                    }
                }
            }

            // The page type defaults to the content-selection label. The chain below checks the
            // navMenu types first, then the presenter, and the first match wins.
            contentSelection = context.getString(R.string.ommniture_content_selection);

            if (navMenu instanceof CollectionTitleItem) {

                CellLayout cell = ((CollectionTitleItem) navMenu).cellLayout;

                if (cell != null) {
                    // Only a landscape, single-span cell counts as a programme details page; any
                    // other layout keeps the default.
                    if (cell.orientation == CellLayout.Orientation.Landscape &&
                            cell.span == CellLayout.Span.Span1) {
                        contentSelection =
                                context.getString(R.string.ommniture_program_details);
                    }
                }

            } else if (navMenu instanceof VodContentNodeMenu) {

                // Only the first child is inspected; a one-column template on it marks a programme
                // details page.
                VodContent programme = ((VodContentNodeMenu) navMenu).getChildContentAt(0);

                if (programme != null && programme.getRenderHints() != null &&
                        VodRenderHints.TEMPLATE_1COL.equals(programme.getRenderHints().template)) {
                    contentSelection =
                            context.getString(R.string.ommniture_program_details);
                }

            } else if (navMenu instanceof MenuModel) {

                contentSelection = context.getString(R.string.nav_menu_title_home);

            } else if (menuPresenter instanceof SessionIdSource) {

                // A presenter-supplied session id or page name replaces the page type only when
                // navMenu matched none of the earlier types.
                contentSelection = ((SessionIdSource) menuPresenter).getSessionId();

            } else if (menuPresenter instanceof AnalyticsScreen) {

                contentSelection = ((AnalyticsScreen) menuPresenter).getPageName();
            }

            populateTrackingData(userId);
        }

        return data;
    }

    /**
     * Copies the caller's path into the hierarchy in its order and uses the programme details page
     * type; later changes to path don't affect this build.
     */
    public final Map<String, Object> buildListParams(List<String> path, String userId) {

        pageHierarchy.clear();
        pageHierarchy.addAll(path);
        contentSelection = context.getString(R.string.ommniture_program_details);

        populateTrackingData(userId);

        return data;
    }

    /**
     * The model and network type are fetched once per tracker and then cached, while the time
     * stamp is refreshed on every build. The map is cleared before refilling so that keys from an
     * earlier page, such as subSection1, don't linger.
     */
    private void populateTrackingData(String userId) {
        if (deviceModel == null) {
            deviceModel = android.os.Build.MODEL;
        }

        if (networkType == null) {
            networkType = UmaApplicationBase.getNetworkType();
        }

        dayHourMinute = dateProvider.formatOmnitureToday();

        data.clear();
        fillParams(pageHierarchy, data, userId);
    }

    /**
     * Reads from the most recent build; returns empty before any build has run.
     */
    public final String getPageName() {

        Object pn = data.get("pageName");
        return pn != null ? pn.toString() : "";
    }

    /**
     * Callers treat a null result as no item being selected.
     */
    private static NavMenuItem getMenuItem(NavMenu navMenu) {
        return navMenu.getItemAt(navMenu.displayIndex);
    }

    private static String getMenuItemTitle(NavMenu navMenu) {
        NavMenuItem menuItem = getMenuItem(navMenu);
        return menuItem != null ? menuItem.getMenuItemTitle() : null;
    }

    /**
     * Writes into params, which is either the shared data map or an event copy. For the hierarchy
     * [a, b, c], subSection0 and eventLog are "a", subSection1 is "a:b" and siteSection is
     * "a:b:c"; an empty hierarchy gives "" for these. The user id is stored raw under a key read
     * from resources, and the data source adds or overwrites entries last.
     */
    private void fillParams(List<String> hierarchy, Map<String, Object> params, String userId) {


        params.put("pageName", buildPageName());
        AnalyticsUtils.putValue(params, "pageType", contentSelection);
        params.put("subSection0", joinHierarchy(hierarchy, 0));

        if (hierarchy.size() > 1) {
            params.put("subSection1", joinHierarchy(hierarchy, 1));
        }

        params.put("siteSection", joinHierarchy(hierarchy, hierarchy.size() - 1));
        params.put("eventLog", joinHierarchy(hierarchy, 0));
        AnalyticsUtils.putValue(params, "appVersion", "PR16.4.1-1000");
        params.put("day_hour_minute", dayHourMinute);
        params.put("networkType", networkType);
        params.put("OS", "android");
        // A null deviceInfo is reported as a tablet.
        params.put("deviceType",
                (deviceInfo != null && deviceInfo.isSmallScreen()) ? "phone" : "tablet");
        AnalyticsUtils
                .putValue(params, context.getString(R.string.adobe_user_id), userId, true);

        this.dataSource.populateData(params);
    }

    /**
     * With three or more entries the name is the prefix, the first two entries, then the last
     * entry, leaving out the middle ones. For example, prefix "app" with [tv, films, action, top]
     * gives "app:tv:films:top". With fewer entries it is the prefix plus all of them, and an empty
     * hierarchy gives "app:".
     */
    protected final String buildPageName() {

        String pageName = sitePrefix + ":";

        if (pageHierarchy.size() > 2) {
            pageName +=
                    joinHierarchy(pageHierarchy, 1) + ":" + pageHierarchy
                            .get(pageHierarchy.size() - 1);
        } else {
            pageName += joinHierarchy(pageHierarchy, pageHierarchy.size() - 1);
        }

        return pageName.toLowerCase(Locale.getDefault());
    }

    /**
     * Joins entries 0 through level with colons and lowercases the result; for example, [TV,
     * Films, Action] at level 1 gives "tv:films", and a negative level gives empty.
     */
    private static String joinHierarchy(List<String> path, int level) {

        StringBuffer builder = new StringBuffer();
        final int numItems = path.size();

        for (int i = 0; i <= level && i < numItems; i++) {

            builder.append(path.get(i));

            if (i != level) {

                builder.append(":");
            }
        }

        return builder.toString().toLowerCase(Locale.getDefault());
    }

    /**
     * Works on a copy of the current data and hierarchy with the programme title appended, so the
     * shared page state stays unchanged. The page name, sections and common fields are recomputed
     * for the longer path, reusing the time stamp from the last page build, and pageType is then
     * overwritten.
     */
    public final Map<String, Object> buildEventParams(ProgrammeInfo programmeInfo, String userId) {

        List<String> path = new ArrayList<String>(pageHierarchy);
        Map<String, Object> event = new HashMap<String, Object>(data);
        path.add(programmeInfo.title);

        fillParams(path, event, userId);

        // Event parameters are always reported with the programme details page type
        event.put("pageType", context.getString(R.string.ommniture_program_details).toLowerCase(Locale.getDefault()));

        return event;
    }
}
