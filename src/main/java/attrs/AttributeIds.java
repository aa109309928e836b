/*
 * Holds a one-element static array with a single fixed integer id.
 */
package attrs;

public abstract class AttributeIds {
  public static final int[] ids = new int[] {2130969114};
}
