package android.app.wallpaper;

/**
 * Test-only stand-in for an Android 16 (SDK 36) class. Robolectric 4.18.1's ShadowWallpaperManager
 * names it in a method signature, so on SDK 35, which lacks it, android.app.WallpaperManager fails
 * to initialise (NoClassDefFoundError) unless the class can be found. Nothing uses it.
 */
public final class WallpaperDescription {
}
