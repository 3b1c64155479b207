/*
 * Catalogue node decoded from JSON by Gson or built by hand from a NodeSource. Source and node
 * type are held as raw string keys. getSourceType and getNodeType parse those keys into enums on
 * first use and cache the results in transient fields. Child nodes nest as further ContentNodes,
 * forming a tree that callers walk through the Node interface.
 */
package com.welravel.uma.ethan.api.nodes;

import com.welravel.uma.ethan.api.vod.VodRenderHints;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ContentNode implements Node {

	/* Data Payload */

	@SerializedName("nodeid")
	private String nodeId;

	@SerializedName("t")
	public String title;

	@SerializedName("sy")
	public String synopsis;

	@SerializedName("source")
	private String sourceKey;

	@SerializedName("nodetype")
	private String nodeTypeKey;

	@SerializedName("st")
	public long startTime;

	@SerializedName("renderhints")
	public VodRenderHints renderHints;

	@SerializedName("media")
	public List<MediaReference> media;

	@SerializedName("childnodes")
	public List<ContentNode> childNodes;

	@SerializedName("searchuri")
	public String searchUri;

	@SerializedName("seriesuuid")
	public String seriesUuid;

	@SerializedName("programmeuuid")
	public String programmeUuid;

	@SerializedName("personuuid")
	public String personUuid;

	@SerializedName("genreuuid")
	public String genreUuid;

	@SerializedName("cgname")
	public String categoryName;

	@SerializedName("seasonuuid")
	public String seasonUuid;

	@SerializedName("uri")
	public String uri;

	@SerializedName("bookmark")
	public String bookmark;

	@SerializedName("more")
	public String moreLink;

	@SerializedName("provider")
	public String provider;

	@SerializedName("sid")
	public String serviceId;

	/**
	 * Transient, so Gson neither fills nor writes them; they stay null until the constructor sets
	 * them or a getter parses the key.
	 */
	private transient SourceType sourceType;
	private transient NodeType nodeType;


	/* Constructors */

	public ContentNode(NodeSource source) {
		title = source.title;
		synopsis = source.synopsis;
		bookmark = source.bookmarkId;

		sourceType = source.sourceType;
		// Setting both the enum and its key lets the getter skip parsing while serialisation still
		// writes the key; a null type leaves both null.
		sourceKey = (sourceType == null) ? null : sourceType.getKey();

		nodeType = source.nodeType;
		nodeTypeKey = (nodeType != null) ? nodeType.getKey() : null;
	}


	@Override
	public final SourceType getSourceType() {
		// A null or unknown key parses to UNKNOWN, which is then cached, so parsing runs at most
		// once per instance.
		if (sourceType == null) {
			sourceType = SourceType.parseString(sourceKey);
		}

		return sourceType;
	}

	@Override
	public final NodeType getNodeType() {
		if (nodeType == null) {
			nodeType = NodeType.parseString(nodeTypeKey);
		}

		return nodeType;
	}

	@Override
	public final String getTitle() { return title; }

	@Override
	public final VodRenderHints getRenderHints() {
		return renderHints;
	}

	@Override
	public final List<ContentNode> getChildNodes() {
		return childNodes;
	}

	@Override
	public final String getNodeId() {
		return nodeId;
	}


	/* Helpers */

	public static final class NodeSource {
		/**
		 * The constructor copies only these five fields, so a node built this way has a null
		 * nodeId and null children.
		 */
		String title;
		String synopsis;
		public String bookmarkId;

		SourceType sourceType;
		NodeType nodeType;
	}
}
