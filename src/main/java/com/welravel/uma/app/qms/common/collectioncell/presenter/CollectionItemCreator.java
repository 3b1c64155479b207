/*
 * Contract for building one collection item from a URI, a group number and a header title.
 */
package com.welravel.uma.app.qms.common.collectioncell.presenter;

import com.welravel.uma.app.common.collectionview.CollectionItem;

public interface CollectionItemCreator {
    CollectionItem create(String uri, int groupNumber, String headerTitle);
}
