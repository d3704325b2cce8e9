package android.app.wallpaper;

/** Test-only: SDK 36 names this class in Robolectric's wallpaper shadow; SDK 35 lacks it. */
public final class WallpaperDescription {
}
