/*
 * Holds one metadata row made of a table name, a document id and a version. Gson fills documentId
 * and version from JSON, but the table name comes only from a constructor. A cursor row can fill
 * all three, and toContentValues writes them back under the same column names the cursor
 * constructor reads, so a row round-trips.
 */
package com.welravel.uma.ethan.api.common;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import java.util.Comparator;

public class MetaContainer {

    @SerializedName("documentId")
    protected String mDocumentId;

    @SerializedName("version")
    protected Integer mTableVersion;

    private String mTableName;

    /**
     * Sorts by ascending version using the difference of the two versions; e.g. versions 3 and 5
     * give -2, so version 3 comes first.
     */
    public static final Comparator<MetaContainer> SORT_ASCENDING_COMPARATOR = new Comparator<MetaContainer>() {
        @Override
        public final int compare(final MetaContainer metaContainer, final MetaContainer otherMetaContainer) {
            return metaContainer.getTableVersion() - otherMetaContainer.getTableVersion();
        }
    };

    public MetaContainer(final String tableName) {
        mTableName = tableName;
    }

    /**
     * Reads the cursor's current row, so the cursor must already be positioned on one; a null
     * cursor leaves every field null.
     */
    public MetaContainer(Cursor cursor) {
        if (cursor != null) {
            mDocumentId = cursor.getString(cursor.getColumnIndex("document_id"));
            mTableName = cursor.getString(cursor.getColumnIndex("table_name"));
            mTableVersion = cursor.getInt(cursor.getColumnIndex("version"));
        }
    }

    @Override
    public String toString() {
        return String.format("tableName: %s, documentId: %s, version: %s", mTableName, mDocumentId, mTableVersion);
    }

    public String getDocumentId() {
        return mDocumentId;
    }

    public Integer getTableVersion() {
        return mTableVersion;
    }

    /**
     * table_name,document_id,version
     */
    public ContentValues toContentValues() {
        // The keys match the columns the cursor constructor reads.
        final ContentValues contentValues = new ContentValues();
        contentValues.put("table_name", mTableName);
        contentValues.put("document_id", mDocumentId);
        contentValues.put("version", mTableVersion);
        return contentValues;
    }

    public String getTableName() {
        return mTableName;
    }
}
