/*
 * Turns a JSON DRM properties document from a DrmPropsSource into DrmProps: Gson parses it into
 * DrmResponse, each property is written as a key=value line, and an MD5 digest of the written
 * bytes becomes the key ids. Any parse, I/O or digest failure surfaces as DrmConfigException
 * through fail.
 */
package com.welravel.bootstrap.addons.drm;

import com.welravel.bootstrap.addons.BytesEncoder;
import com.welravel.bootstrap.uma.steps.drm.props.DrmConfigException;
import com.welravel.bootstrap.uma.steps.drm.props.DrmProps;
import com.welravel.bootstrap.uma.steps.drm.props.DrmPropsSource;
import com.welravel.common.Converter;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.Reader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Map;

public final class DrmPropertiesReader implements Converter<DrmPropsSource, DrmProps> {

    private final Gson gson;

    public DrmPropertiesReader(Gson gson) {
        this.gson = gson;
    }

    @Override
    public DrmProps convert(DrmPropsSource source) {
        return parse(source);
    }

    private DrmProps parse(DrmPropsSource source) {
        DrmResponse response;
        DrmProps props = new DrmProps();
        Reader reader = source.getReader();

        try {
            response = gson.fromJson(reader, DrmResponse.class);
            // fail always throws, so a missing document or properties map stops here before the
            // loop dereferences the map.
            if (response == null || response.properties == null) {
                fail("Drm properties null");
            }

            for (Map.Entry<String, String> entry : response.properties.entrySet()) {
                // Lines follow the map's iteration order and end in \r plus the platform line
                // separator, so {"a":"1"} becomes the bytes a=1\r\n where the separator is \n; the
                // digest depends on both order and separator.
                props.write(String.format(Locale.US, "%s=%s\r%n", entry.getKey(), entry.getValue()).getBytes());
            }

            byte[] checksum = md5Checksum(props);
            String altKeyId = BytesEncoder.encode(checksum);
            // keyId is the raw 16 digest bytes decoded with the default charset, while altKeyId is
            // the BytesEncoder form of the same bytes.
            props.keyId = new String(checksum);
            props.altKeyId = altKeyId;
            props.version = response.causeDrmResetCounter;

            try {
                props.close();
            } catch (IOException e) {
                fail(e.getMessage());
            }

        } catch (IOException | IllegalStateException | JsonSyntaxException e) {
            fail(e.getMessage());
        }

        return props;
    }

    /**
     * Never returns normally; callers rely on this to skip their remaining steps.
     */
    private static void fail(String message) {
        throw new DrmConfigException(message);
    }

    private static byte[] md5Checksum(DrmProps props) {
        // The null start only satisfies definite assignment; fail always throws, so null is never
        // returned.
        byte[] bytes = null;
        try {
            bytes = MessageDigest.getInstance("MD5").digest(props.toByteArray());
        } catch (NoSuchAlgorithmException e) {
            fail(e.getMessage());
        }
        return bytes;
    }
}
