package com.welravel.uma.ethan.api.client;

import retrofit2.Call;
import retrofit2.http.HEAD;
import retrofit2.http.Path;

/**
 * HEAD request: only the response status tells whether the image exists; no body is read.
 */
public interface ImageClient {

    /**
     * Requests information about an image given its parameters.
     *
     * @param programmeUuid uuid of the programme the image represents
     * @param orientation    the orientation of the cropped image (e.g {@code portrait}/{@code landscape})
     * @param width           desired width of the image
     * @return a {@link Call} that represents this request
     */
    @HEAD("{programmeuuid}/{orientation}/{width}")
    Call<Void> isImageAvailable(@Path("programmeuuid") String programmeUuid, @Path("orientation") String orientation, @Path("width") int width);
}
