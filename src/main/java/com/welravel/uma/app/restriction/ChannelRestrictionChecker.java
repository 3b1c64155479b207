package com.welravel.uma.app.restriction;

import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.vod.VodFormat;
import com.welravel.uma.ethan.api.vod.VodProgrammeNode;

/**
 * Class for checking if a PVR item is on a restricted channel.
 */
public final class ChannelRestrictionChecker {

    // channels restricted from playback, in addition to any BBC channel
    private static final String[] restrictedChannels = {
            "CBeebies",
            "S4C",
            "Radio 1"
    };

    /**
     * Checks if the given PVR item is on a television service that is restricted from
     * playback. Radio services are not restricted. Not all telelvision services are deemed Restricted.
     * If the PVR item is null, it is considered unrestricted. If it is not a record of a television
     * service, it is unrestricted.
     *
     * @param item PVR item to check for restriction.
     * @return True if the PVR item is on a channel that is restricted, False if not.
     */
    public static boolean isRestricted(PvrItem item) {
        // An audio recording is of a radio channel, so only those are exempted here.
        return item != null && isRestrictedChannel(item.getChannelName(), item.isAudioRecording());
    }

    /**
     * Checks if given node contains restricted channel.
     *
     * @param node Node to check for restriction.
     * @return True if node contains restricted channel, False if not.
     */
    public static boolean isRestricted(VodProgrammeNode node) {
        // Checks the node's channel name, then each format's channel and provider names. Format
        // names are not exempted as radio.
        boolean isRestricted = false;
        if (node != null) {
            isRestricted = isRestrictedChannel(node.channelName, false);
            if (!isRestricted && node.formats != null) {
                // The first format that matches returns true. Later formats reset the flag before
                // they are checked.
                for (VodFormat format : node.formats) {
                    isRestricted = format.channelName != null &&
                            containsRestrictedName(format.channelName);
                    if (isRestricted) {
                        return true;
                    }
                    isRestricted = format.providerName != null &&
                            containsRestrictedName(format.providerName);
                    if (isRestricted) {
                        return true;
                    }
                }
            }
        }
        return isRestricted;
    }

    /**
     * Checks if the given service name is one that is restricted from playback.
     * Radio services are not restricted. Not all telelvision services are deemed Restricted.
     *
     * @param channelName Name of the channel to check for restriction.
     * @return True if the channel name is restricted, False otherwise.
     */
    public static boolean isRestrictedChannel(String channelName, boolean isRadioChannel) {
        // The radio flag overrides any name match.
        return channelName != null &&
                containsRestrictedName(channelName) && !isRadioChannel;
    }

    private static boolean containsRestrictedName(String channelName) {
        boolean isRestricted = false;
        if (channelName != null) {
            // A plain, case-sensitive substring match. "BBC One HD" matches, and so does "CBeebies
            // HD".
            isRestricted = channelName.contains("BBC");
            if (!isRestricted) {
                for (String service : restrictedChannels) {
                    isRestricted = channelName.contains(service);
                    if (isRestricted) {
                        break;
                    }
                }
            }
        }
        return isRestricted;
    }
}
