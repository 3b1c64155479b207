/*
 * Base model for one way to watch a programme, mapped by Gson from short JSON keys, with video and
 * audio types defaulting to SD and unknown. The SD and event-type answers both go through is3d, so
 * subclasses that override it change them too. The nested comparator orders ways to watch by
 * linear and HD flags.
 */
package com.welravel.uma.ethan.api.waystowatch;

import com.welravel.uma.ethan.api.common.AudioType;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.common.VideoType;
import com.welravel.uma.utils.VideoEventMapper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Comparator;

public class WayToWatch implements Serializable {

    public static final String TAG = "waytowatch";

    @SerializedName("d")
    public long duration;

    @SerializedName("sid")
    public String serviceId;

    @SerializedName("channelname")
    public String channelName;

    @SerializedName("videotype")
    public VideoType videoType = VideoType.VIDEO_SD;

    @SerializedName("at")
    public AudioType audioType = AudioType.UNKNOWN;

    @SerializedName("s")
    public boolean hasSubtitles;

    @SerializedName("ad")
    public boolean hasAudioDescription;

    @SerializedName("sy")
    public String synopsis;

    @SerializedName("r")
    public String ageRating = "";

    @SerializedName("ppv")
    public boolean isPayPerView;

    @SerializedName("marketingmessage")
    public String marketingMessage;

    /**
     * Has no SerializedName, so Gson matches it by its field name under the configured naming
     * policy.
     */
    public boolean isChannelAvailableOverOtt;

    @SerializedName("cgid")
    public String channelGroupId;

    @SerializedName("cgname")
    public String channelGroupName;

    /**
     * Boxed so an absent value stays null rather than 0.
     */
    @SerializedName("socmilliseconds")
    public Long startOfCreditsMillis;

    public boolean isSd() {
        // False for 3D even when the video type is SD, which can happen when a subclass's is3d
        // looks at more than the video type.
        return videoType == VideoType.VIDEO_SD && !is3d();
    }

    public EventType getEventType() {
        // The mapper gets the 3D flag separately from the video type, so an override of is3d
        // reaches the event type.
        return VideoEventMapper.toEventType(videoType, is3d());
    }

    public boolean is3d() {
        return videoType == VideoType.VIDEO_3D;
    }

    public String getChannelGroupName() {
        return channelGroupName;
    }

    public Long getStartOfCreditsMillis() {
        return startOfCreditsMillis;
    }

    /**
     * Sorts higher flag codes first: linear counts for 2 and HD for 1, so linear SD (2) precedes
     * non-linear HD (1), and linear HD (3) comes first of all.
     */
    public static class LinearAndHDComparator implements Serializable, Comparator<WayToWatch> {

        protected static final int FLAG_NONE = 0;
        protected static final int FLAG_HD = 1;
        protected static final int FLAG_LINEAR = 2;


        protected static final int HIGHER_PRECENDENCE = -1;
        protected static final int EQUAL_PRECENDENCE = 0;
        protected static final int LOWER_PRECENDENCE = 1;


        @Override
        public int compare(final WayToWatch lhs, final WayToWatch rhs) {
            int comparison = EQUAL_PRECENDENCE;
            final int lhsCode = createFlagsFromWayToWatch(lhs);
            final int rhsCode = createFlagsFromWayToWatch(rhs);
            // A negative result means lhs sorts earlier, so larger codes come first in an
            // ascending sort.
            if (lhsCode > rhsCode) {
                comparison = HIGHER_PRECENDENCE;
            } else if (lhsCode < rhsCode) {
                comparison = LOWER_PRECENDENCE;
            }
            return comparison;
        }

        protected int createFlagsFromWayToWatch(final WayToWatch currWayToWatch) {
            // The flags are ORed into distinct bits, giving codes 0 to 3; HD is judged from the
            // mapped event type rather than from the video type field.
            return (currWayToWatch.getEventType() == EventType.VIDEO_HD ? FLAG_HD : FLAG_NONE)
                    | (currWayToWatch instanceof LinearWayToWatch ? FLAG_LINEAR : FLAG_NONE);
        }
    }

    @Override
    public String toString() {
        return "WayToWatch{" +
                "duration=" + duration +
                ", serviceId='" + serviceId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", videoType=" + videoType +
                ", is3d=" + is3d() +
                ", audioType=" + audioType +
                ", hasSubtitles=" + hasSubtitles +
                ", hasAudioDescription=" + hasAudioDescription +
                ", synopsis='" + synopsis + '\'' +
                ", ageRating='" + ageRating + '\'' +
                ", isPayPerView=" + isPayPerView +
                ", marketingMessage='" + marketingMessage + '\'' +
                ", channelGroupId='" + channelGroupId + '\'' +
                ", channelGroupName='" + channelGroupName + '\'' +
                ", startOfCreditsMillis='" + startOfCreditsMillis + '\'' +
                '}';
    }
}
