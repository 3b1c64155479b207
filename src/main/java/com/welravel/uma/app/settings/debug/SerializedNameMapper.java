package com.welravel.uma.app.settings.debug;

import com.welravel.uma.utils.Strings;
import com.google.gson.annotations.SerializedName;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Flattens Gson-annotated object graphs into path-keyed strings for display in debug settings.
 */
final class SerializedNameMapper
{
    private static final Locale locale = Locale.US;

    /**
     * Maps the values of all fields whose serialized names contain the given filter to a flat map,
     * keyed by the path of serialized names leading to them.
     *
     * e.g. given the filter "prop" and fields serialized as: "folder" -> "subfolder" -> "property" = "property_value",
     * property_value will be mapped with a key of "/folder/subfolder/property".
     * Matching is case insensitive.
     *
     * @param filter the search filter to match against keys (serialized names)
     * @param value  object instance to get all fields from
     * @return a HashMap, possibly empty, with the filtered fields mapped to their string value
     */
    public static Map<String, String> toFlatMap(final String filter, final Object value)
    {
        final Map<String, String> result = new HashMap<>();
        if (value != null)
        {
            // The filter is lowercased once here; collectFields expects it already lowercased.
            collectFields(result, "", filter.toLowerCase(locale), value);
        }
        return result;
    }

    private static void collectFields(final Map<String, String> out,
                                      final String parentName,
                                      final String filter,
                                      final Object value)
    {
        if (value == null)
        {
            return;
        }

        // Only fields declared on the runtime class are visited; inherited fields are skipped.
        for (final Field field : value.getClass().getDeclaredFields())
        {
            final boolean wasAccessible = field.isAccessible();
            // Private fields must be opened for reading; the previous flag is put back after each
            // field.
            field.setAccessible(true);

            final Annotation[] annotations = field.getDeclaredAnnotations();

            boolean isFieldToList = false;
            for (final Annotation annotation : annotations)
            {
                if (annotation instanceof SerializedName)
                {
                    final String name = ((SerializedName) annotation).value();
                    if (name != null && name.toLowerCase(locale).contains(filter))
                    {
                        isFieldToList = true;
                        break;
                    }
                }
            }

            // A matching field is recorded as a leaf and not descended into, even if it is an
            // object.
            if (isFieldToList)
            {
                out.put(joinKey(parentName, serializedNameOf(annotations)), readFieldString(field, value));
            }
            else
            {
                final String serializedName = serializedNameOf(annotations);
                // Fields without a serialized name are neither listed nor recursed, so non-Gson
                // fields end the walk.
                if (!Strings.isNullOrEmpty(serializedName))
                {
                    collectFields(out,
                            joinKey(parentName, serializedName),
                            filter,
                            readFieldValue(field, value));
                }
            }

            field.setAccessible(wasAccessible);
        }
    }

    private static String joinKey(String head, String tail)
    {
        // Keys start with "/" because the root parent is the empty string, e.g. "" then "folder"
        // gives "/folder".
        return head + "/" + tail;
    }

    private static Object readFieldValue(final Field f, final Object owner)
    {
        Object result;
        try
        {
            result = f.get(owner);
        }
        catch (IllegalAccessException e)
        {
            result = null;
        }
        return result;
    }

    private static String readFieldString(final Field f, final Object owner)
    {
        String result;
        try
        {
            final Object value = f.get(owner);
            // A null value is recorded as the text "null" so the key still appears.
            result = value == null ? "null" : value.toString();
        }
        catch (IllegalAccessException e)
        {
            // On access failure the exception message stands in for the value.
            result = e.getMessage();
        }
        return result;
    }

    private static String serializedNameOf(final Annotation[] annotations)
    {
        // Returns "" when the field has no SerializedName annotation.
        String result = "";
        for (final Annotation annotation : annotations)
        {
            if (annotation instanceof SerializedName)
            {
                result = ((SerializedName) annotation).value();
                break;
            }
        }
        return result;
    }
}
