/*
 * Loads bundled PNGs from the class path by name, closing the stream in every case. Missing files,
 * read errors and undecodable data all give null from getBitmap. getDrawable wraps that result as
 * it is, null included, using the system resources.
 */
package com.c3733.sdk.core.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import java.io.IOException;
import java.io.InputStream;

/** Images by name: /res/<name>.png on the class path; null when absent. */
public class ResourceLoader {
    public static Bitmap getBitmap(String name) {
        try (InputStream in = ResourceLoader.class.getResourceAsStream("/res/" + name + ".png")) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static Drawable getDrawable(String name) {
        return new BitmapDrawable(Resources.getSystem(), getBitmap(name));
    }
}
