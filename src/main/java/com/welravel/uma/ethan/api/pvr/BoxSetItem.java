/*
 * Holds one box set's display data. Gson fills it from short JSON keys, or the constructor reads
 * it back from a database cursor, and toContentValues turns it into a row for storage. The cursor
 * column names and ContentValues keys match the serialized names, so a row written by
 * toContentValues can be read back by the cursor constructor. boxset_id is the only extra column
 * and is not read back into the object.
 */
package com.welravel.uma.ethan.api.pvr;

import android.content.ContentValues;
import android.database.Cursor;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BoxSetItem implements Serializable {


    @SerializedName("t")
    private String mTitle;

    @SerializedName("tso")
    private String mSortingOffset;

    @SerializedName("r")
    private String mParentalRating;

    @SerializedName("sy")
    private String mSynopsis;

    @SerializedName("imageuri_16x9")
    private String mImageUri16x9;

    @SerializedName("imageuri_3x4")
    private String mImageUri3x4;

    @SerializedName("renderhints")
    private String mRenderHints;

    /**
     * Reads the row the cursor is currently on. The cursor must already be positioned on a row
     * that has all seven columns.
     */
    public BoxSetItem(final Cursor itemCursor) {
        mTitle = itemCursor.getString(itemCursor.getColumnIndex("t"));
        mSortingOffset = itemCursor.getString(itemCursor.getColumnIndex("tso"));
        mParentalRating = itemCursor.getString(itemCursor.getColumnIndex("r"));
        mSynopsis = itemCursor.getString(itemCursor.getColumnIndex("sy"));
        mImageUri16x9 = itemCursor.getString(itemCursor.getColumnIndex("imageuri_16x9"));
        mImageUri3x4 = itemCursor.getString(itemCursor.getColumnIndex("imageuri_3x4"));
        mRenderHints = itemCursor.getString(itemCursor.getColumnIndex("renderhints"));
    }

    /**
     * boxSetId becomes the key column of the row. Fields that are null are stored as null values.
     */
    public ContentValues toContentValues(final String boxSetId) {
        final ContentValues cValues = new ContentValues();
        cValues.put("boxset_id", boxSetId);
        cValues.put("t", mTitle);
        cValues.put("tso", mSortingOffset);
        cValues.put("r", mParentalRating);
        cValues.put("sy", mSynopsis);
        cValues.put("imageuri_16x9", mImageUri16x9);
        cValues.put("imageuri_3x4", mImageUri3x4);
        cValues.put("renderhints", mRenderHints);

        return cValues;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSortingOffset() {
        return mSortingOffset;
    }

    public String getParentalRating() {
        return mParentalRating;
    }

    public String getSynopsis() {
        return mSynopsis;
    }

    public String getImageUri16x9() {
        return mImageUri16x9;
    }

    public String getImageUri3x4() {
        return mImageUri3x4;
    }

    public String getRenderHints() {
        return mRenderHints;
    }
}
