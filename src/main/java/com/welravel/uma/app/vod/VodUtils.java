package com.welravel.uma.app.vod;

import com.welravel.uma.ethan.api.common.VideoType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.vod.VodConstants;
import com.welravel.uma.ethan.api.vod.VodContent;
import com.welravel.uma.ethan.api.vod.VodMenuNode;
import com.welravel.uma.ethan.api.vod.VodNode;
import com.welravel.uma.ethan.api.vod.VodRenderHints;

public final class VodUtils {
    public static boolean isProgramme(VodContent item) {
        return VodConstants.NODE_PROGRAMME.equalsIgnoreCase(item.getType());
    }

    /**
     * Checks if video is 3D or not
     * @param contentType the video type
     * @param providerId the provider id, may be null
     * @return true if the provider id or the video type marks the video as 3D
     */
    public static boolean is3dVideo(VideoType contentType, String providerId) {
        // Provider id takes precedence but a null one is allowed, falling back to the video type
        // check alone.
        return (providerId != null && (providerId.equals("sky3d") || providerId.startsWith("3dx") || providerId.equals("this_is_a_placeholder_for_whatever_provider_id_Germany_uses"))) || contentType == VideoType.VIDEO_3D;
    }

    /**
     * Selects the preferred PvrItem based on ordered preference and availability,
     * which is playable > downloading > download queued > failed > first non-null item
     * @param first the first item to select from
     * @param second the second item to select from
     * @param third the third item to select from
     * @return The best PvrItem if available, otherwise null
     */
    public static PvrItem selectBestPvrItem(PvrItem first, PvrItem second, PvrItem third) {
        final PvrItem[] items = {first, second, third};
        PvrItem bestItem = null;

        // Each pass scans in argument order, so on ties the earlier argument wins: if first and
        // third are both downloading, first is returned.
        for (PvrItem item : items) {
            if (item != null && item.isPlayable()) {
                bestItem = item;
                break;
            }
        }

        if (bestItem == null) {
            for (PvrItem item : items) {
                if (item != null && item.isDownloading()) {
                    bestItem = item;
                    break;
                }
            }
        }

        if (bestItem == null) {
            for (PvrItem item : items) {
                if (item != null && item.isDownloadQueued()) {
                    bestItem = item;
                    break;
                }
            }
        }

        if (bestItem == null) {
            for (PvrItem item : items) {
                if (item != null && item.isRecordFailed()) {
                    bestItem = item;
                    break;
                }
            }
        }

        // None of the above matched any items, take the first available
        if (bestItem == null) {
            // Reached only when no item matched any status; returns null only if all three
            // arguments are null.
            for (PvrItem item : items) {
                if (item != null) {
                    bestItem = item;
                    break;
                }
            }
        }

        return bestItem;
    }

    /**
     * Wraps a VodMenuNode as the sole child of a new VodMenuNode
     *
     * @param menu the node to wrap
     * @param clearOriginalTitle whether the wrapped node's name is cleared
     * @return the new parent node, rendered as a menu panel
     */
    public static VodMenuNode wrapMenuNode(VodMenuNode menu, boolean clearOriginalTitle) {
        VodMenuNode mainNode = new VodMenuNode();
        // Identity and artwork are copied so the wrapper displays as the original node did.
        mainNode.nodeName = menu.nodeName;
        mainNode.nodeId = menu.nodeId;
        mainNode.classificationUuid = menu.classificationUuid;

        mainNode.brandingUri = menu.brandingUri;
        mainNode.imageUri3x4 = menu.imageUri3x4;
        mainNode.imageUri16x9 = menu.imageUri16x9;

        // Clear original node name if requested
        if(clearOriginalTitle){
            menu.nodeName = null;
        }
        // Mutates the caller's node by making it the wrapper's first child.
        mainNode.injectChildNode(0, menu);
        mainNode.childNodeType = VodNode.CHILD_NODE_TYPE_MENU;
        VodRenderHints hints = new VodRenderHints();
        hints.template = VodRenderHints.TEMPLATE_MENU;
        mainNode.renderHints = hints;
        return mainNode;
    }
}
