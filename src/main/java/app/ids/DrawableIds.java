package app.ids;

public final class DrawableIds {
    /**
     * Drawable id that ImageListAdapter hands to Glide on every image request.
     */
    public static final int placeholderImage = 2131493039;
}
