/*
 * A Robolectric shadow that replaces getBitmap, so the app gets the actual picture stored behind a
 * content URI from the test's content resolver.
 */
package com.lordedor.interfree.teldetia;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;

/**
 * MediaStore.Images.Media.getBitmap as Android runs it: the picture behind the URI, read from its content provider
 * and decoded. Robolectric's own hands back a blank 100x100 bitmap whatever the URI.
 */
@Implements(MediaStore.Images.Media.class)
public class ShadowMediaImages {
    @Implementation
    protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
        // try-with-resources closes the stream. decodeStream returns null when the bytes are not
        // an image, so that case gives null rather than an exception.
        try (InputStream in = resolver.openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        }
    }
}
