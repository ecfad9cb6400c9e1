package app.ids;

import com.renlh.cnjioasdew.R;

/**
 * View ids of the note row and image item layouts that the adapters bind.
 */
public final class ViewIds {
    public static final int title = R.id.title;
    public static final int content = R.id.content;
    public static final int date = R.id.date;
    public static final int imageList = R.id.imageList;
    public static final int image = R.id.image;
}
