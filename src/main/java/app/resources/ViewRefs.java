/*
 * Three compile-time integer constants, of which the first two are consecutive values.
 */
package app.resources;

public final class ViewRefs {
  public static final int VIEW_ONE = 2131427511;

  public static final int VIEW_TWO = 2131427512;

  public static final int VIEW_THREE = 2131427519;
}
