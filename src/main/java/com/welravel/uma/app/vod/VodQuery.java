package com.welravel.uma.app.vod;

/**
 * Class containing a vod query which is the param and type
 */
public final class VodQuery {

    /**
     * Either field may be null; VodPresenter shows the no programmes error instead of issuing a
     * request.
     */
    final String mParam;

    final QueryType mType;

    /**
     * Construct a new instance for the given param and type.
     *
     * @param param for the current query
     * @param type  for the current query
     */
    public VodQuery(String param, QueryType type) {
        mParam = param;
        mType = type;
    }

    @Override
    public String toString() {
        return "VodQuery{" +
                "mParam='" + mParam + '\'' +
                ", mType=" + mType +
                '}';
    }

    public enum QueryType {
        BOOKMARK,
        NODE_ID
    }
}
