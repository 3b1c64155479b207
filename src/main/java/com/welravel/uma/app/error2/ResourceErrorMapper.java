package com.welravel.uma.app.error2;

import android.content.res.Resources;

import com.welravel.uma.app.video.playerui.model.ProgressState;

/**
 * <p>
 * Generate error messages from resources.
 * </p>
 * Some classes in code return simple string IDs, this class is the concrete
 * implementation to take the IDs and return strings.
 */
public class ResourceErrorMapper
{
    /**
     * Resource to use to construct error strings from.
     */
    protected Resources resources;

    /**
     * Basic constructor.
     *
     * @param resources Resource used for string resolution.
     */
    public ResourceErrorMapper(final Resources resources)
    {
        this.resources = resources;
    }

    /**
     * Utility method to resolve a string resource and any parameters.
     *
     * @param errorData object containing ID and messages to resolve.
     * @return Resolved message, or null if there is none
     */
    protected final String resolveMessage(final ProgressState errorData)
    {
        String genericMessage = null;
        // This relies on auto-unboxing in getString, so a null position must be caught first, as
        // the branch below does.
        Integer messageId = errorData.position;
        String params = errorData.subtitle;

        // A ready-made title wins over the resource id, which is how formatted messages pass
        // through unchanged.
        if (errorData.title != null)
        {
            return errorData.title;
        }
        else if (messageId != null)
        {
            if (errorData.enabled)
            {
                // Only this branch formats with the subtitle; for example, an id with enabled true
                // and subtitle "12" puts "12" into the string's first placeholder.
                genericMessage = resources.getString(messageId, params);
            }
            else
            {
                genericMessage = resources.getString(messageId);
            }
        }

        // The result is null when the state has neither a title nor a resource id.
        return genericMessage;
    }
}
