/*
 * Literal layout resource ids that NoteListAdapter and ImageListAdapter pass to BaseQuickAdapter.
 */
package app.ids;

public final class LayoutIds {
   public static final int noteItemLayout  = 2131427509;
   public static final int imageItemLayout  = 2131427510;
}
