/*
 * Drives the toolbar's views, looking each one up by id on every call. It paints a background
 * gradient sampled from a screenshot of the root view, shows or hides the back title and drawer
 * icon from the fragment history and drawer state, and moves toolbar items as the drawer slides.
 * configure must run first, because it sets useTabletLayout and drawerOpen, which most methods
 * check. Drawer open and close arrive as Otto StopEvent and StartEvent subscriptions, which fire
 * only while the presenter is registered on a bus.
 */
package com.welravel.uma.app.toolbar;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.ActionMenuView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.events.StartEvent;
import com.welravel.uma.app.events.StopEvent;
import com.squareup.otto.Subscribe;

/**
 * Presenter which controls the presentation logic for the toolbar.
 */
public final class ToolbarPresenter implements ToolbarContract {
    private ToolbarGradientHelper gradientHelper;
    private Resources resources;
    Toolbar toolbar;

    private boolean drawerOpen;
    private DrawerLayout drawerLayout;
    /**
     * Set from config.isSmallScreen() in configure; when false, the drawer icon, logo, navigation
     * and drawer-event handling are skipped.
     */
    private boolean useTabletLayout;

    /**
     * Intended visibility of the back title; hideBackTitleView leaves it unchanged, so
     * onDrawerSlide can bring the title back.
     */
    private boolean backTitleVisible;
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private WindowHelper windowHelper;
    private DeviceInfo config;
    private DrawerListener drawerListener;

    public ToolbarPresenter(final ToolbarGradientHelper gradientHelper, final Resources resources, final Toolbar toolbar,
                            final WindowHelper windowHelper, final DeviceInfo config) {
        this.gradientHelper = gradientHelper;
        this.resources = resources;
        this.toolbar = toolbar;
        // Copies the toolbar height into the DeviceInfo value and then detaches itself at the
        // first layout with a positive height; config here is the constructor parameter, not the
        // field assigned below.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (ToolbarPresenter.this.toolbar.getHeight() > 0) {
                    config.value = ToolbarPresenter.this.toolbar.getHeight();
                    ToolbarPresenter.this.toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        };
        this.toolbar.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        this.windowHelper = windowHelper;
        this.config = config;
    }

    @Override
    public void refreshLayoutListener() {
        // Removing before re-adding leaves one registration whether or not the listener had
        // already detached itself.
        if (toolbar != null) {
            toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        // The listener is then added again so the height is stored after the next layout.
        if (toolbar != null) {
            toolbar.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        }
    }

    @Override
    public void configure() {
        useTabletLayout = config.isSmallScreen();
        // Outside the tablet layout, the drawer counts as open from the start.
        drawerOpen = !useTabletLayout;

        // On Lollipop and later, content is laid out behind the status bar, so a spacer inside the
        // toolbar is sized to the status bar height to keep the toolbar items below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowHelper.applyImmersiveFlags(windowHelper.window);
            View statusBarPadding = toolbar.findViewById(R.id.toolbar_status_bar_offset);
            statusBarPadding.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams padParams = statusBarPadding.getLayoutParams();
            padParams.height = WindowHelper.getStatusBarHeight(resources);
            statusBarPadding.setLayoutParams(padParams);
        }

        // The same inset shifts the background image, the status bar background and the sampled
        // strip, so the colours line up with where they are drawn.
        if (!useTabletLayout) {
            int inset = resources.getDimensionPixelSize(R.dimen.padding_horizontal_27);
            gradientHelper.leftInset = inset;
            ImageView background = (ImageView) toolbar.findViewById(R.id.toolbar_background);
            ViewGroup.MarginLayoutParams backgroundParams = (ViewGroup.MarginLayoutParams) background.getLayoutParams();
            backgroundParams.setMargins(
                    inset,
                    0,
                    0,
                    0);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View statusBarBackground = toolbar.findViewById(R.id.toolbar_status_bar_background);
                ViewGroup.MarginLayoutParams statusBarParams = (ViewGroup.MarginLayoutParams) statusBarBackground.getLayoutParams();
                statusBarParams.setMargins(
                        inset,
                        0,
                        0,
                        0);
            }
        }
    }

    @Override
    public void setBackgroundGradient(final int key, final View view) {
        // Before the first layout the width is 0, so the work is retried from the next pre-draw
        // pass until the toolbar has a size.
        if (toolbar.getWidth() == 0) {
            toolbar.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    toolbar.getViewTreeObserver().removeOnPreDrawListener(this);
                    setBackgroundGradient(key, view);
                    // Returning false cancels this frame once the background is applied, so it is
                    // redrawn with the new background; while the width is still 0 the frame draws.
                    return toolbar.getWidth() == 0;
                }
            });
        } else {
            int visibility = view.getVisibility();
            // Hidden while the root view is drawn so the screenshot leaves it out; its previous
            // visibility is restored at the end.
            view.setVisibility(View.GONE);
            ImageView background = (ImageView) toolbar.findViewById(R.id.toolbar_background);
            GradientDrawable gradient = gradientHelper.gradientCache.get(key);
            // Only the first call for a key takes a screenshot; later calls with the same key
            // reuse the cached drawable.
            if (gradient == null) {
                Bitmap rootScreenshot = Bitmap.createBitmap(gradientHelper.rootView.getWidth(), gradientHelper.rootView.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(rootScreenshot);
                gradientHelper.rootView.draw(canvas);

                // The status bar height is added only below Lollipop; from Lollipop on, configure
                // puts the status bar spacer inside the toolbar, so the toolbar height already
                // covers it.
                int statusBarHeight = Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP ? gradientHelper.statusBarHeight : 0;
                final int x = gradientHelper.leftInset;
                // Samples the first pixel row just below the toolbar, from leftInset to the right
                // edge. For example, a 1080-wide root, an inset of 81 and a toolbar height of 168
                // on Lollipop give a 999-by-1 strip at (81, 168).
                final int y = statusBarHeight + (gradientHelper.toolbar.getHeight());
                final int size = rootScreenshot.getWidth() - x;
                final int height = 1;
                Bitmap toolbarPart = Bitmap.createBitmap(rootScreenshot, x, y, size, height);
                int[] colors = ToolbarGradientHelper.extractColors(toolbarPart);
                gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
                gradient.setCornerRadius(0);
                gradientHelper.gradientCache.put(key, gradient);
            }
            background.setBackground(gradient);
            background.setVisibility(View.VISIBLE);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                View statusBarBackground = toolbar.findViewById(R.id.toolbar_status_bar_background);
                // The status bar background gets the same drawable, so the two read as one band.
                statusBarBackground.setBackground(gradient);
                statusBarBackground.setVisibility(View.VISIBLE);
            }

            if (!useTabletLayout) {
                // Outside the tablet layout, each new background is reset to fully opaque.
                setBackgroundAlpha(1.0f);
            }

            view.setVisibility(visibility);
        }
    }

    @Override
    public void setBackgroundAlpha(final float alpha) {
        ImageView background = (ImageView) toolbar.findViewById(R.id.toolbar_background);
        background.setAlpha(alpha);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            View statusBarBackground = toolbar.findViewById(R.id.toolbar_status_bar_background);
            statusBarBackground.setAlpha(alpha);
        }
    }

    @Override
    public Menu getMenu() {
        ActionMenuView menuView = (ActionMenuView) toolbar.findViewById(R.id.toolbar_menu);
        Menu menu = menuView.getMenu();
        // Cleared on every call, so callers get an empty menu to fill and any earlier items are
        // dropped.
        menu.clear();
        return menu;
    }

    @Override
    public void setMenuItemClickListener(final ActionMenuView.OnMenuItemClickListener listener) {
        final ActionMenuView menuView = (ActionMenuView) toolbar.findViewById(R.id.toolbar_menu);
        menuView.setOnMenuItemClickListener(listener);
    }

    @Override
    public void setDrawerIconClickListener(final View.OnClickListener listener, final DrawerLayout drawerLayoutContent) {
        if (useTabletLayout) {
            View drawerClick = toolbar.findViewById(R.id.nav_panel_drawer_icon);
            drawerClick.setVisibility(View.VISIBLE);
            drawerClick.setOnClickListener(listener);
            // Kept so showNavigationIcon can unlock the drawer later; it is only set in the tablet
            // layout.
            drawerLayout = drawerLayoutContent;
        }
    }

    private void showNavigationIcon() {
        if (useTabletLayout) {
            View drawerClick = toolbar.findViewById(R.id.nav_panel_drawer_icon);
            if (drawerClick != null) {
                drawerClick.setVisibility(View.VISIBLE);
            }
            if (drawerLayout != null) {
                // The drawer is unlocked whenever the icon is shown; hideNavigationIcon leaves the
                // lock mode as it is.
                drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
    }

    private void hideNavigationIcon() {
        if (useTabletLayout) {
            View drawerClick = toolbar.findViewById(R.id.nav_panel_drawer_icon);
            if (drawerClick != null) {
                drawerClick.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setLogoClickListener(final View.OnClickListener listener) {
        if (useTabletLayout) {
            View logoClick = toolbar.findViewById(R.id.sky_logo);
            logoClick.setVisibility(View.VISIBLE);
            logoClick.setOnClickListener(listener);
        }
    }

    @Override
    public void setBackClickListener(final View.OnClickListener listener) {
        View title = toolbar.findViewById(R.id.nav_panel_back_title);
        if (title != null) {
            title.setOnClickListener(listener);
        }
    }

    @Override
    public void setBackTitle(final String title) {
        TextView titleText = (TextView) toolbar.findViewById(R.id.nav_panel_back_title);
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    @Override
    public void showBackTitle() {
        View title = toolbar.findViewById(R.id.nav_panel_back_title);
        if (title != null) {
            title.setVisibility(View.VISIBLE);
            title.setAlpha(1.0f);
        }
        // Set even when the view is missing, so onDrawerSlide still knows the title should be
        // visible.
        backTitleVisible = true;
    }

    @Override
    public void hideBackTitle() {
        hideBackTitleView();
        backTitleVisible = false;
    }

    @Override
    public void hideBackTitleView() {
        View title = toolbar.findViewById(R.id.nav_panel_back_title);
        if (title != null) {
            title.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDrawerSlide(final boolean alwaysShowBackTitle, final float alpha, final float translation) {
        View backTitleView = toolbar.findViewById(R.id.nav_panel_back_title);

        // The drawer icon, logo container and menu all move by the same offset as the drawer
        // slides.
        toolbar.findViewById(R.id.nav_panel_drawer_icon).setTranslationX(translation);
        toolbar.findViewById(R.id.logo_title_container).setTranslationX(translation);
        toolbar.findViewById(R.id.toolbar_menu).setTranslationX(translation);

        if (alwaysShowBackTitle) {
            showBackTitle();
        } else {
            // The eighth power keeps the title nearly invisible until the slide is almost
            // complete: 0.5 gives about 0.004 and 0.9 about 0.43.
            backTitleView.setAlpha((float) Math.pow(alpha, 8));
            // Exactly 0 takes the title out of layout; above 0 it is made visible only if
            // backTitleVisible, so a title hidden with hideBackTitle stays hidden.
            if (alpha == 0.0f) {
                backTitleView.setVisibility(View.GONE);
            } else if (backTitleVisible) {
                backTitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateNavigation(final int fragmentHistoryCount) {
        if (useTabletLayout) {
            // With two or more entries, the back title follows drawerOpen and the icon is shown;
            // with fewer, the icon is hidden and the title is shown with its text cleared.
            if (fragmentHistoryCount >= 2) {
                if (drawerOpen) {
                    showBackTitle();
                } else {
                    hideBackTitle();
                }
                showNavigationIcon();
            } else {
                hideNavigationIcon();
                setBackTitle(null);
                showBackTitle();
            }
        }
    }

    @Override
    public void updateDrawerState(final int backStackCount) {
        if (useTabletLayout) {
            // Like updateNavigation, except that with two or more entries it leaves the back title
            // untouched.
            if (backStackCount >= 2) {
                showNavigationIcon();
            } else {
                hideNavigationIcon();
                showBackTitle();
            }
        }
    }

    @Override
    public void updateBackTitle(final boolean showTitle, final boolean hideIcon) {
        if (useTabletLayout && toolbar.findViewById(R.id.nav_panel_back_title) != null) {
            // hideIcon takes precedence over showTitle. Otherwise the title follows showTitle, and
            // hiding it keeps backTitleVisible, so a later slide can show it again.
            if (hideIcon) {
                showBackTitle();
                hideNavigationIcon();
            } else {
                if (showTitle) {
                    showBackTitle();
                } else {
                    hideBackTitleView();
                }
                showNavigationIcon();
            }
        }
    }

    @Override
    public void setTitle(final String title) {
        TextView titleView = (TextView) toolbar.findViewById(R.id.actionbar_title);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
            // The content description repeats the text so accessibility services read the title.
            titleView.setContentDescription(title);
        }
    }

    @Subscribe
    public void onDrawerOpenedEvent(final StopEvent event) {
        // A StopEvent marks the drawer open; outside the tablet layout the event is ignored.
        if (event != null && useTabletLayout) {
            drawerOpen = true;
            if (drawerListener != null) {
                drawerListener.onDrawerOpened();
            }
        }
    }

    @Subscribe
    public void onDrawerClosedEvent(final StartEvent event) {
        // A StartEvent marks the drawer closed; updateNavigation reads drawerOpen to decide
        // whether the back title shows.
        if (event != null && useTabletLayout) {
            drawerOpen = false;
            if (drawerListener != null) {
                drawerListener.onDrawerClosed();
            }
        }
    }

    @Override
    public boolean isDrawerOpen() {
        return drawerOpen;
    }

    @Override
    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void showToolbar() {
        toolbar.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLogoResource(final int logoResourceId) {
        if (useTabletLayout) {
            ImageView imageView = (ImageView) toolbar.findViewById(R.id.sky_logo);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(logoResourceId);
        }
    }

    @Override
    public void setDrawerIconDescription(final int contentDescriptionId) {
        // Not gated on the layout mode, so this call needs the drawer icon view to be in the
        // toolbar.
        toolbar.findViewById(R.id.nav_panel_drawer_icon).setContentDescription(resources.getString(contentDescriptionId));
    }

    @Override
    public void addLayoutListener(final ViewTreeObserver.OnGlobalLayoutListener listener) {
        // Wraps the listener so it runs once on the next layout pass and is then detached; each
        // call adds its own one-shot wrapper.
        toolbar.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                toolbar.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                listener.onGlobalLayout();
            }
        });
    }

    @Override
    public void setDrawerListener(final DrawerListener drawerListener) {
        this.drawerListener = drawerListener;
    }

    /**
     * Single-method supplier of a ToolbarContract.
     */
    public interface ContractProvider {
        ToolbarContract getToolbarContract();
    }
}
