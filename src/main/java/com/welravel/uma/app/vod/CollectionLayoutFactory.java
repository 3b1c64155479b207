/*
 * Turns a video-on-demand node's rendering hints into a CellLayout. It starts from a device-based
 * default and swaps in a fixed preset when the template names one. It then sets a rail type from
 * the layout string and, when a menu configuration was supplied, attaches the configured menu node
 * whose location matches the hints.
 */
package com.welravel.uma.app.vod;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.ethan.api.vod.VodRenderHints;
import com.welravel.uma.utils.Strings;

import java.util.List;

public final class CollectionLayoutFactory {
    protected final DeviceInfo settings;
    private UmaConfigurationModel menuConfiguration;
    private VodTemplateMapper menuLookup;

    public CollectionLayoutFactory(DeviceInfo settings) {
        // With no menu configuration, createLayout never finds a menu node and always leaves
        // cellLayout.menuNode null.
        this(settings, null);
    }

    public CollectionLayoutFactory(DeviceInfo settings, UmaConfigurationModel menuConfiguration) {
        this(settings, menuConfiguration, new VodTemplateMapper());
    }

    private CollectionLayoutFactory(DeviceInfo settings, UmaConfigurationModel menuConfiguration, VodTemplateMapper menuLookup) {
        this.settings = settings;
        this.menuConfiguration = menuConfiguration;
        this.menuLookup = menuLookup;
    }

    /**
     * Null hints return the device default unchanged, with no rail type or menu node assigned.
     */
    public final CellLayout createLayout(VodRenderHints hints) {
        CellLayout cellLayout = CellLayout.create(settings);
        if (hints != null) {
            if (settings.isSmallScreen()) {
                // On small screens the template is rewritten in place on the caller's hints
                // object, so later readers of hints.template see the mapped value rather than the
                // one received.
                hints.template = VodTemplateMapper.mapTemplate(settings.getOrientation(), hints);
            }
            // Matching ignores case; a template outside these five keeps the default from
            // CellLayout.create.
            if (VodRenderHints.TEMPLATE_1COL.equalsIgnoreCase(hints.template)) {
                cellLayout = CellLayout.landscapeSpan1();
            } else if (VodRenderHints.TEMPLATE_2COL_LANDSCAPE.equalsIgnoreCase(hints.template)) {
                cellLayout = CellLayout.landscapeSpan2();
            } else if (VodRenderHints.TEMPLATE_2COL_PORTRAIT.equalsIgnoreCase(hints.template)) {
                cellLayout = CellLayout.portraitSpan2();
            } else if (VodRenderHints.TEMPLATE_3COL.equalsIgnoreCase(hints.template)) {
                cellLayout = CellLayout.landscapeSpan3();
            } else if (VodRenderHints.TEMPLATE_5COL.equalsIgnoreCase(hints.template)) {
                cellLayout = CellLayout.portraitSpan5();
            }
            // An unrecognised non-empty layout leaves railType as the chosen layout already had
            // it; only an empty or missing layout forces None.
            if(Strings.isNotEmpty(hints.getLayout())){
                if(VodRenderHints.LAYOUT_CAROUSEL.equalsIgnoreCase(hints.getLayout())) {
                    cellLayout.railType = CellLayout.RailType.Carousel;
                } else if(VodRenderHints.LAYOUT_RAIL.equalsIgnoreCase(hints.getLayout())) {
                    cellLayout.railType = CellLayout.RailType.Rail;
                } else if(VodRenderHints.LAYOUT_ON_NOW.equalsIgnoreCase(hints.getLayout())) {
                    cellLayout.railType = CellLayout.RailType.OnNow;
                }
            } else {
                cellLayout.railType = CellLayout.RailType.None;
            }
            MenuNode menuNode = null;
            String location = hints.location;
            // Linear scan where the first node whose qmsR4Location equals the location, ignoring
            // case, wins; no match leaves menuNode null.
            if (menuConfiguration != null && location != null) {
                List<MenuNode> menuNodes = menuConfiguration.mMenuConfiguration.nodes;
                for (MenuNode itemData : menuNodes) {
                    if (location.equalsIgnoreCase(itemData.qmsR4Location)) {
                        menuNode = itemData;
                        break;
                    }
                }
            }
            // Assigned even when null, so the returned layout's menuNode reflects only this
            // lookup.
            cellLayout.menuNode = menuNode;

        }
        return cellLayout;
    }
}
