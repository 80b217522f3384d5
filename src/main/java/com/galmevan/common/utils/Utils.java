/*
 * Reads an asset fully into memory and decodes once at the end, so a UTF-8 character split across
 * two reads stays intact.
 */
package com.galmevan.common.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Asset access.
 */
public class Utils {

    /**
     * The asset's text (UTF-8), or "" when it cannot be read.
     */
    public static String readAsset(Context context, String fileName) {
        // try-with-resources closes the stream on both paths; a read that fails midway also
        // returns "", never partial text.
        try (InputStream in = context.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
