/*
 * Accepts a content node only when its node type and source type pair is in a key set that each
 * subclass fills once, during construction, through populateKeys.
 */
package com.welravel.uma.app.qms.common.collectioncell;

import com.welravel.uma.ethan.api.nodes.ContentNode;
import com.welravel.uma.ethan.api.nodes.Node;
import com.welravel.uma.ethan.api.nodes.NodeType;
import com.welravel.uma.ethan.api.nodes.SourceType;
import com.welravel.uma.utils.CollectionFilters;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public abstract class CellFilter implements CollectionFilters.Predicate<ContentNode> {

	private final Set<String> keys;
	protected final KeyBuilder keyBuilder = new KeyBuilder();

	public static final class KeyBuilder {
		/**
		 * The key is the node type's string form, an underscore, then the source type's string
		 * form.
		 */
		public static String buildKey(SourceType sourceType, NodeType nodeType) {
			return nodeType + "_" + sourceType;
		}
	}

	public CellFilter() {
		Set<String> keys = new HashSet<String>();
		// This runs from the superclass constructor before subclass field initializers, so
		// populateKeys may rely only on its argument and static state.
		populateKeys(keys);
		this.keys = Collections.unmodifiableSet(keys);
	}

	protected abstract void populateKeys(Set<String> keys);

	@Override
	public boolean apply(final ContentNode item) {
		// A null item is rejected below.
		Node node = item;

		return node != null && keys.contains(KeyBuilder.buildKey(node.getSourceType(), node.getNodeType()));
	}
}
