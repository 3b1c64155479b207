/*
 * Describes a caption window's position and size in percent, using NexCaptionSetting.DEFAULT to
 * mark an unset value, plus two flags. It follows the setting's copy scheme: init resets,
 * copyAllSettings overwrites and copyTouchedSettings copies only the coordinates that are set.
 */
package com.lanlaza.nexplayerengine;

public class NexCaptionWindowRect {
    public int xPercent;
    public int yPercent;
    public int widthPercent;
    public int heightPercent;
    public boolean userDefined;
    public boolean autoAdjustment;

    public NexCaptionWindowRect() {
        init();
    }

    public NexCaptionWindowRect(NexCaptionWindowRect rect) {
        init();
        this.copyAllSettings(rect);
    }

    public void init() {
        xPercent = NexCaptionSetting.DEFAULT;
        yPercent = NexCaptionSetting.DEFAULT;
        widthPercent = NexCaptionSetting.DEFAULT;
        heightPercent = NexCaptionSetting.DEFAULT;
        userDefined = false;
        // autoAdjustment starts true and neither copy method transfers it, so each rect keeps its
        // own value.
        autoAdjustment = true;
    }

    public void copyAllSettings(NexCaptionWindowRect rect) {
        if (rect == null) {
            return;
        }
        this.xPercent = rect.xPercent;
        this.yPercent = rect.yPercent;
        this.widthPercent = rect.widthPercent;
        this.heightPercent = rect.heightPercent;
        this.userDefined = rect.userDefined;
    }

    public void copyTouchedSettings(NexCaptionWindowRect rect) {
        if (rect == null) {
            return;
        }

        if (NexCaptionSetting.DEFAULT != rect.xPercent) {
            this.xPercent = rect.xPercent;
        }

        if (NexCaptionSetting.DEFAULT != rect.yPercent) {
            this.yPercent = rect.yPercent;
        }

        if (NexCaptionSetting.DEFAULT != rect.widthPercent) {
            this.widthPercent = rect.widthPercent;
        }

        if (NexCaptionSetting.DEFAULT != rect.heightPercent) {
            this.heightPercent = rect.heightPercent;
        }

        // userDefined has no unset marker, so it is always overwritten, even with false.
        this.userDefined = rect.userDefined;
    }
}
