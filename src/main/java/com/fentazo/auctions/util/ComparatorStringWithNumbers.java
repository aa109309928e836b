/*
 * Orders strings by their float value when both parse. A string that fails to parse sorts before
 * any number, and two such strings compare lexically, e.g. "abc" < "2" < "10".
 */
package com.fentazo.auctions.util;

import java.util.Comparator;

public class ComparatorStringWithNumbers implements Comparator<String> {

  @Override
  public int compare(String str1, String str2) {
    final Float val1 = floatValue(str1);
    final Float val2 = floatValue(str2);

    if(val1 == null && val2 == null) {
      return str1.compareTo(str2);
    }
    if(val1 == null) {
      return -1;
    }
    if (val2 == null) {
      return 1;
    }
    return val1.compareTo(val2);
  }

  /**
   * Returns null instead of throwing when the text is not a float.
   */
  private static Float floatValue(String string) {
    Float number = null;
    try {
      number = Float.valueOf(string);
    } catch (NumberFormatException ignore) {}
    return number;
  }
}
