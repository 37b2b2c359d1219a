package com.eltaria.recorder.pro;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Field;

import app.model.AdManager;
import app.model.SharedRef;

/**
 * Robolectric runs every test with this in place of MyApp (it takes a class named Test + the
 * manifest's application class, beside it, when there is one). Each test gets a new Application in
 * the same process, but AdManager is made once per process and keeps the first Application and its
 * configuration, and refuses a second init; so the previous test's AdManager, the image loader it
 * set up and the lock's held video ad are dropped before MyApp sets up its own.
 */
public class TestMyApp extends MyApp {

    @Override
    public void onCreate() {
        try {
            // Clearing the static field makes the next getInstance build a new AdManager for this
            // Application. If the field is renamed, every test fails here.
            Field instance = AdManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // Cleared together with AdManager, so no held ad outlives its test.
        SharedRef.holder = null;
        // The loader is destroyed only when inited, so MyApp can init it again.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().destroy();
        }
        // The resets come first, so MyApp's setup finds nothing left over.
        super.onCreate();
    }
}
