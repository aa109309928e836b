/*
 * Shared string constants: a message key and the HTML italic start and end tags.
 */
package com.fentazo.auctions.util;

public class Constants {

  public final static String STRING_MESSAGE = "message";
  public final static String TAG_ITALIC_START = "<i>";
  public final static String TAG_ITALIC_END = "</i>";
}
