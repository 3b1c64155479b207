/*
 * Classifies the box recorded in the history store. Each isPlusWing call reloads the stored
 * properties and maps their box id and streaming flag to a BoxType. Nothing is cached, so a later
 * save to the store changes the next answer.
 */
package com.welravel.uma.ethanbox.boxhistory;

import com.welravel.uma.ethanbox.EthanBoxProperties;
import com.welravel.uma.ethanbox.util.StringUtils;

/**
 * BoxTypeChecker determines if the current box is SkyQ or PlusWing from the history store.
 */
public final class BoxTypeChecker
{
    public BoxHistoryStore historyStore;
    public GatewayStatus gatewayStatus;

    public BoxTypeChecker(BoxHistoryStore historyStore)
    {
        this.historyStore = historyStore;
        this.gatewayStatus = new GatewayStatus();
    }

    @SuppressWarnings("UnnecessaryEnumModifier")
    public enum BoxType
    {
        NO_BOX, PLUSWING, SKYQ
    }

    private BoxType detectBoxType()
    {
        EthanBoxProperties boxProperties = historyStore.load();
        return detectBoxType(boxProperties.mBoxId, boxProperties.mCanStream);
    }

    /**
     * The id is checked first. A null or empty id gives NO_BOX even when streaming is true.
     * Otherwise streaming gives SKYQ and anything else gives PLUSWING.
     */
    private BoxType detectBoxType(String boxId, boolean isStreaming)
    {
        if (StringUtils.isNullOrEmpty(boxId))
        {
            return BoxType.NO_BOX;
        }

        if (isStreaming)
        {
            return BoxType.SKYQ;
        }

        return BoxType.PLUSWING;
   }

    public boolean isPlusWing()
    {
        return detectBoxType() == BoxType.PLUSWING;
    }
}
