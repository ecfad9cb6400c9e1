package app.ids;

public final class DrawableIds {
    /**
     * Drawable id that ImageListAdapter hands to V on every image request.
     */
    public static final int placeholderImage = 2131493039;
}
