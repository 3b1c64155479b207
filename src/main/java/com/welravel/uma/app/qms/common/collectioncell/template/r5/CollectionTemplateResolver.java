/*
 * Builds the CellLayout for one node of a collection. It starts from the device default, swaps in
 * a fixed span layout when the node's render-hint template names one of five known templates, and
 * on small screens first remaps that template for the current orientation. For a ContentNode it
 * then chooses the rail type and cell style from the node type and URI. It also attaches the first
 * configured menu node whose qmsR5Location matches the node's moreLink.
 */
package com.welravel.uma.app.qms.common.collectioncell.template.r5;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.vod.VodTemplateMapper;
import com.welravel.uma.ethan.api.nodes.ContentNode;
import com.welravel.uma.ethan.api.nodes.Node;
import com.welravel.uma.ethan.api.nodes.NodeType;
import com.welravel.uma.ethan.api.vod.VodRenderHints;

public final class CollectionTemplateResolver {

    private final DeviceInfo appConfig;
    private final UmaConfigurationModel configModel;
    private final VodTemplateMapper templateResolver;

    public CollectionTemplateResolver(DeviceInfo config, UmaConfigurationModel umaConfigurationModel) {
        this(config, umaConfigurationModel, new VodTemplateMapper());
    }

    private CollectionTemplateResolver(DeviceInfo config, UmaConfigurationModel umaConfigurationModel, VodTemplateMapper templateMapper) {
        appConfig = config;
        configModel = umaConfigurationModel;
        templateResolver = templateMapper;
    }

    public final CellLayout resolveCellTemplate(Node node) {
        // This device default is returned unchanged when the node or its render hints are null, or
        // when the template matches none of the five constants below.
        CellLayout cellLayout = CellLayout.create(appConfig);

        if (node != null && node.getRenderHints() != null) {
            VodRenderHints hints = node.getRenderHints();

            // On small screens the template is mapped according to the current orientation.
            if (appConfig.isSmallScreen()) {
                // The mapped template is written back into the node's own hints object, so
                // anything that later reads this node's hints sees the orientation-specific value.
                hints.template = VodTemplateMapper.mapTemplate(appConfig.getOrientation(), hints);
            }

            // Comparisons ignore case and the first match wins, so "template_3col"-style casing
            // still resolves; a null template matches nothing and keeps the default layout.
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

            // Only content nodes get a rail type and menu link; any other node keeps the layout
            // exactly as created above.
            if (node instanceof ContentNode) {
                ContentNode contentNode = (ContentNode) node;
                NodeType nodeType = contentNode.getNodeType();
                // getNodeType must not return null here, because switching on a null enum throws
                // NullPointerException.
                switch (nodeType) {
                    case HERO:
                        cellLayout.railType = CellLayout.RailType.Carousel;
                        break;
                    case SECTION:
                        String uri = contentNode.uri;
                        if ("device://livesports".equalsIgnoreCase(uri)) {
                            cellLayout.railType = CellLayout.RailType.LazyLoadRail;
                            cellLayout.cellStyle = CellLayout.CellStyle.Metadata;
                        } else if ("skygo://tvguide".equalsIgnoreCase(uri)) {
                            cellLayout.railType = CellLayout.RailType.OnNow;
                        } else if (QmsUriConstants.isContinueWatchingUri(uri)) {
                            cellLayout.railType = CellLayout.RailType.ContinueWatchingLazyLoadRail;
                            cellLayout.cellStyle = CellLayout.CellStyle.Metadata;
                        } else {
                            cellLayout.railType = CellLayout.RailType.Rail;
                        }
                        break;
                    // Every node type other than HERO and SECTION gets no rail.
                    default:
                        cellLayout.railType = CellLayout.RailType.None;
                }

                // Resolve to UmaConfig Menu item.
                String moreLink = contentNode.moreLink;
                MenuNode menuNode = null;
                // Linear scan that stops at the first node whose location equals moreLink,
                // ignoring case; with no config or no moreLink, menuNode stays null.
                if (configModel != null && moreLink != null) {
                    for (MenuNode menuConfigNode : configModel.mMenuConfiguration.nodes) {
                        if (moreLink.equalsIgnoreCase(menuConfigNode.qmsR5Location)) {
                            menuNode = menuConfigNode;
                            break;
                        }
                    }
                }
                // Assigned even when null, so the layout never keeps a menu node from an earlier
                // lookup.
                cellLayout.menuNode = menuNode;
            }
        }

        return cellLayout;
    }
}
