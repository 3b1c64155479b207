/*
 * Decides whether subtitles are offered for a kind of playback item. The configuration's global
 * switch must be on first. Then one flag per group of item types decides, and any type not listed
 * is treated as disabled.
 */
package com.welravel.uma.app.video.subtitles;

import com.welravel.uma.app.configuration.model.SubtitlesConfiguration;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;

/**
 * Check if a stream is enabled per the application configuration.
 *
 * See: {@link SubtitlesConfiguration}
 **/
public final class StreamEnabledChecker
{
    public static boolean isStreamEnabled(final SubtitlesConfiguration config,
                                          final ItemType itemType)
    {
        boolean isEnabled;

        final boolean isGlobalEnabled =  config.isEnabled();

        // With the global switch off every type gives false. For example, a LINEAR_OTT item with
        // the switch on gives ottLinear.
        if(isGlobalEnabled)
        {
            switch(itemType)
            {
                case PVR:
                case VOD:
                case LINEAR:
                {
                    isEnabled = config.boxLinear;
                    break;
                }

                case LINEAR_RESTART_OTT:
                case LINEAR_OTT:
                {
                    isEnabled = config.ottLinear;
                    break;
                }

                case LOCAL_OTT_DOWNLOAD_FILE:
                case VOD_OTT:
                {
                    isEnabled = config.ottVod;
                    break;
                }


                case LOCAL_SIDELOAD_FILE:
                {
                    isEnabled = config.boxSideloads;
                    break;
                }

                // Types without their own flag never get subtitles.
                default:
                {
                    isEnabled = false;
                    break;
                }
            }
        }
        else
        {
            isEnabled = false;
        }

        return isEnabled;
    }
}
