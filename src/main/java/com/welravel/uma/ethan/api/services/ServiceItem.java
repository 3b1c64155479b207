package com.welravel.uma.ethan.api.services;

import android.content.ContentValues;
import android.database.Cursor;

import com.welravel.uma.utils.Strings;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * This class represents an item contained in a ServiceContainer
 */
public class ServiceItem implements Serializable
{
    /**
     * Compared case-sensitively against the servicetype value by OftaServiceFilter.
     */
    public static final String SERVICE_TYPE_OFTA = "OFTA";

    /**
     * The service identifier
     */
    @SerializedName("sid")
    private String mServiceId;
    
    /**
     * The channel number
     */
    @SerializedName("c")
    private int mChannelNumber;
    
    /**
     * The title
     */
    @SerializedName("t")
    private String mTitle;

    /**
     * The SG genre
     */
    @SerializedName("sg")
    private Integer mSg;
    
    /**
     * The XSG genre
     */
    @SerializedName("xsg")
    private Integer mXsg;

    /**
     * The format
     */
    @SerializedName("sf")
    private String mFormat;

    /**
     * Whether the service is adult only
     */
    @SerializedName("adult")
    private boolean mAdult;

    /**
     * The service type
     */
    @SerializedName("servicetype")
    private String mServiceType;

    /**
     * Defines whether the service is available via OTT
     */
    private boolean mAvailableOtt;

    /**
     * Defines whether the service is available via Broadcast
     */
    private boolean mAvailableBroadcast;

    public ServiceItem()
    {
        // Only this constructor sets the defaults: empty strings and -1 genres. The Cursor
        // constructor leaves unset fields null, and Gson may skip constructors altogether.
        reset();
    }

    public ServiceItem(final Cursor cursor)
    {
        if (cursor != null)
        {
            mServiceId = cursor.getString(cursor.getColumnIndex("service_id"));
            mChannelNumber = cursor.getInt(cursor.getColumnIndex("channel_number"));
            mTitle = cursor.getString(cursor.getColumnIndex("title"));

            // The single stored genre column holds the XSG value; SG is never persisted, so it is
            // null after reading from a cursor.
            final String genre = cursor.getString(cursor.getColumnIndex("genre"));
            if (Strings.isNotEmpty(genre))
            {
                // Throws NumberFormatException if the column holds non-numeric text.
                mXsg = Integer.parseInt(genre);
            }

            mFormat = cursor.getString(cursor.getColumnIndex("format"));
            // Booleans are stored as integers, with only 1 counted as true.
            mAdult = cursor.getInt(cursor.getColumnIndex("adult")) == 1;
            mServiceType = cursor.getString(cursor.getColumnIndex("service_type"));
            mAvailableOtt = cursor.getInt(cursor.getColumnIndex("available_ott")) == 1;
            mAvailableBroadcast =
                    cursor.getInt(cursor.getColumnIndex("available_broadcast")) == 1;

        }
    }

    /**
     * Gets The ServiceID
     * @return The Service ID
     */
    public String getServiceID()
    {
        return mServiceId;
    }

    /**
     * Sets the Service ID
     * @param value The new service ID
     */
    public void setServiceID(final String value)
    {
        this.mServiceId = value;
    }

    /**
     * Gets The Channel Number
     * @return The channel number
     */
    public int getChannelNumber()
    {
        return mChannelNumber;
    }

    /**
     * Sets the Channel Number
     * @param value The new Channel Number
     */
    public void setChannelNumber(final int value)
    {
        this.mChannelNumber = value;
    }

    /**
     * Gets The title
     * @return The title
     */
    public String getTitle()
    {
        return mTitle;
    }

    /**
     * Sets the Title
     * @param value The new title
     */
    public void setTitle(final String value)
    {
        this.mTitle = value;
    }

    /**
     * Alias for getXSG; both read the same field.
     */
    public Integer getGenre()
    {
        return mXsg;
    }

    public void setGenre(final Integer genre)
    {
        this.mXsg = genre;
    }

    /**
     * Gets The SG genre
     * @return The SG genre
     */
    public Integer getSG()
    {
        return mSg;
    }

    /**
     * Sets the SG genre
     * @param value The new SG genre
     */
    public void setSG(final Integer value)
    {
        this.mSg = value;
    }

    /**
     * Gets The XSG genre
     * @return The XSG genre
     */
    public Integer getXSG()
    {
        return mXsg;
    }

    /**
     * Sets the XSG genre
     * @param value The new XSG genre
     */
    public void setXSG(final Integer value)
    {
        this.mXsg = value;
    }

    /**
     * Gets The format
     * @return The format
     */
    public String getFormat()
    {
        return mFormat;
    }

    /**
     * Sets the Format
     * @param format The new format
     */
    public void setFormat(final String format)
    {
        this.mFormat = format;
    }

    /**
     * Gets if the service is adult only
     * @return True if this service is adult only
     */
    public boolean isAdult()
    {
        return mAdult;
    }

    /**
     * Sets whether the service is adult only
     * @param isAdult New status of if the channel is adult only
     */
    public void setIsAdult(final boolean isAdult)
    {
        this.mAdult = isAdult;
    }

	/**
	 * Gets the service type
	 * @return The service type as a string
	 */
	public String getServiceType()
	{
		return mServiceType;
	}

	/**
	 * Sets the service type
	 * @param serviceType The service type an a string
	 */
	public void setServiceType(final String serviceType)
	{
		mServiceType = serviceType;
	}
	
	/**
     * Resets the current item
     */
    private void reset()
    {
        mServiceId = "";
        mChannelNumber = 0;
        mTitle = "";
        mSg = -1;
        mXsg = -1;
        mFormat = "";
        mAdult = false;
        mServiceType = "";
        mAvailableOtt = false;
        mAvailableBroadcast = false;
    }

    /**
     * Converts this service to a ContentValues object
     * @return ContentValues representing this service
     */
    public ContentValues toContentValues()
    {
        final ContentValues contentValues = new ContentValues();

        contentValues.put("service_id", mServiceId);
        contentValues.put("channel_number", mChannelNumber);
        contentValues.put("title", mTitle);
        // Only XSG is written to genre, mirroring the Cursor constructor; a null value is stored
        // as SQL null.
        contentValues.put("genre", mXsg);
        contentValues.put("format", mFormat);
        contentValues.put("adult", mAdult);
        contentValues.put("service_type", mServiceType);
        contentValues.put("available_ott", mAvailableOtt);
        contentValues.put("available_broadcast", mAvailableBroadcast);

        return contentValues;
    }

    @Override
    public String toString()
    {
        return "ServiceItem{" +
                "mServiceId='" + mServiceId + '\'' +
                ", mChannelNumber=" + mChannelNumber +
                ", mTitle='" + mTitle + '\'' +
                ", mSg='" + mSg + '\'' +
                ", mXsg='" + mXsg + '\'' +
                ", mFormat='" + mFormat + '\'' +
                ", mAdult=" + mAdult +
                ", mServiceType='" + mServiceType + '\'' +
                ", mAvailableOtt=" + mAvailableOtt +
                ", mAvailableBroadcast=" + mAvailableBroadcast +
                '}';
    }

    public boolean isAvailableOtt()
    {
        return mAvailableOtt;
    }

    public void setAvailableOtt(final boolean availableOtt)
    {
        mAvailableOtt = availableOtt;
    }

    public boolean isAvailableBroadcast()
    {
        return mAvailableBroadcast;
    }

    public void setAvailableBroadcast(final boolean availableBroadcast)
    {
        mAvailableBroadcast = availableBroadcast;
    }
}
