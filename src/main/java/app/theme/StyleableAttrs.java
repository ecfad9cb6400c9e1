/*
 * Pairs two integer arrays with named index constants, so callers can pick an array entry by name
 * instead of a bare position.
 */
package app.theme;

public final class StyleableAttrs {
  public static final int[] SUB_ATTRS = {
    2130903463,
    2130904141,
  };

  // Indices into SUB_ATTRS.
  public static final int INDEX_START = 0;
  public static final int INDEX_END = 1;
  /**
   * Position 0 holds the platform layout_gravity attribute, which INDEX_MODE selects; reordering
   * entries means renumbering the indexes below.
   */
  public static final int[] ATTRS_LIST = {
    android.R.attr.layout_gravity,
    2130903468,
    2130903469,
    2130903470,
    2130903514,
    2130903523,
    2130903524,
  };

  // Indices into ATTRS_LIST.
  public static final int INDEX_MODE = 0;
  public static final int INDEX_FIRST = 1;
  public static final int INDEX_SECOND = 2;
  public static final int INDEX_THIRD = 3;
  public static final int INDEX_FOURTH = 4;
  public static final int INDEX_FIFTH = 5;
  public static final int INDEX_SIXTH = 6;
}
