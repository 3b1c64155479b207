package com.velnodex.android.hls.analytic.advert;

import com.velnodex.util.event.EventListener;

/**
 * HTML given inline in the VAST. Nothing is fetched and there is no byte data.
 */
public class HtmlResource extends Resource {

   private final String mStringData;
   private final boolean mEncoded;

   /**
    * HtmlResource constructor.
    *
    * @param html     the HTML data
    * @param encoded  flag if html data is encoded
    */
   public HtmlResource(String html, boolean encoded) {

      super(false);

      mStringData = html;
      mEncoded = encoded;
   }

   /**
    * Never calls the listener, so no fetch-failure error is reported for an HTML resource.
    */
   @Override
   public void fetchResource(EventListener<Resource> listener) {

      // this is a HtmlResource with no need to fetch.
   }

   /**
    * Always null, so any check for missing byte data treats this resource as a failed fetch.
    */
   @Override
   public byte[] getByteData() {

      // HTML content type has no byte data.
      return null;
   }

   /**
    * Return the HTML data.
    *
    * @return the HTML data
    */
   public String getStringData() {

      return mStringData;
   }

   /**
    * Returns true if html data is encoded.
    *
    * @return true if html data is encoded, false otherwise
    */
   public boolean isEncoded() {

      return mEncoded;
   }
}
