package com.welravel.uma.ethan.api.search;

import com.welravel.uma.ethan.api.nodes.ContentNode;
import com.welravel.uma.ethan.api.pvr.PvrItem;

/**
 * Provides helpers methods for returning a UUID from a UUID type and vice versa
 *
 */
public final class UuidUtils
{
    private UuidUtils()
    {

    }

    /**
     * Returns a UUID for a PVR Item and a requested UUID type
     *
     * @param pvrItem the pvrItem to obtain the UUID
     * @param uuidType the UUID type requested
     * @return String
     */
    public static String getUuidForUuidType(final PvrItem pvrItem, final UuidType uuidType)
    {
        String uuid = null;
        // A null uuidType throws NullPointerException here; types other than programme, series and
        // season yield null.
        switch (uuidType)
        {
            case PROGRAMME:
                uuid = pvrItem.getProgramUuid();
                break;

            case SERIES:
            	uuid = pvrItem.getSeriesUuid();
                break;

            case SEASON:
            	uuid = pvrItem.getSeasonUuid();
                break;

            default:
                break;
        }
        return uuid;
    }

    /**
     * Returns a UUID for a Content Node and a requested UUID type
     *
     * @param contentNode the container to obtain the UUID
     * @param uuidType    the UUID type requested
     * @return String
     */
    public static String getUuidForUuidType(final ContentNode contentNode, final UuidType uuidType)
    {
        String uuid = null;
        // Types other than programme, series, season, person and genre yield null, as does a null
        // field on the node.
        switch (uuidType)
        {
            case PROGRAMME:
                uuid = contentNode.programmeUuid;
                break;

            case SERIES:
                uuid = contentNode.seriesUuid;
                break;

            case SEASON:
                uuid = contentNode.seasonUuid;
                break;

            case PERSON:
                uuid = contentNode.personUuid;
                break;

            case GENRE:
                uuid = contentNode.genreUuid;
                break;

            default:
                break;
        }
        return uuid;
    }

    /**
     * Returns a UuidType for a Content Node
     *
     * @param contentNode the container to obtain the UUID
     * @return UuidType
     */
    public static UuidType getType(final ContentNode contentNode)
    {
        UuidType type = UuidType.INVALID;

        // Checked from most to least specific, so a node holding several uuids reports the first
        // non-null in this order; with none set, INVALID.
        if (contentNode.programmeUuid != null)
        {
            type = UuidType.PROGRAMME;
        }
        else if (contentNode.seasonUuid != null)
        {
            type = UuidType.SEASON;
        }
        else if (contentNode.seriesUuid != null)
        {
            type = UuidType.SERIES;
        }
        else if (contentNode.personUuid != null)
        {
            type = UuidType.PERSON;
        }
        else if (contentNode.genreUuid != null)
        {
            type = UuidType.GENRE;
        }
        return type;
    }
}
