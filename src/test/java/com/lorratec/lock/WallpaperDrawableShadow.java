package com.lorratec.lock;

import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

/**
 * Robolectric's WallpaperManager keeps a wallpaper set with setBitmap but its getDrawable still
 * answers null, where a device answers its wallpaper. The lock screen blurs that drawable for its
 * background, so the lock tests use this shadow, which answers the bitmap that was set.
 */
@Implements(WallpaperManager.class)
public class WallpaperDrawableShadow extends ShadowWallpaperManager {

    @Implementation
    protected Drawable getDrawable() {
        // The wallpaper the test set with setBitmap. Null when none is set, as the stock shadow
        // answers.
        Bitmap bitmap = getBitmap(WallpaperManager.FLAG_SYSTEM);
        // Each call gives a new drawable on the current test's application resources.
        return bitmap == null ? null : new BitmapDrawable(RuntimeEnvironment.getApplication().getResources(), bitmap);
    }
}
