package com.welravel.uma.ethan.api.services;

import android.database.Cursor;

import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.ethan.api.common.MetaContainer;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains a list of services
 */
public class ServiceContainer extends MetaContainer
{
    /**
     * The list of services
     */
    @SerializedName("services")
    private List<ServiceItem> mServices = new ArrayList<>();

    public ServiceContainer()
    {
        // A new, empty container is tied to the services provider path; the Cursor constructor
        // leaves the base class to read its state instead.
        super(ProviderUris.getServicesPathSegment());
    }

    public ServiceContainer(final Cursor cursor)
    {
        super(cursor);
    }

    /**
     * Obtain the list of services
     * @return the list of services
     */
    public List<ServiceItem> getServiceItems()
    {
        return mServices;
    }
}
