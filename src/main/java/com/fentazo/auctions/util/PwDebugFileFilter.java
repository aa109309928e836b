/*
 * Filename filter that accepts only an entry named ".pwDebug" whose parent directory equals the
 * directory given to the constructor; every other directory or name is rejected.
 */
package com.fentazo.auctions.util;

import java.io.File;
import java.io.FilenameFilter;

class PwDebugFileFilter implements FilenameFilter {

  final RESTServerPrefs outer;
  final File externalDir;

  public PwDebugFileFilter(RESTServerPrefs restserverprefs, File file) {
    this.outer = restserverprefs;
    this.externalDir = file;
  }

  @Override
  public boolean accept(File file1, String s) {
    boolean flag;
    if (externalDir.equals(file1) && ".pwDebug".equals(s)) {
      flag = true;
    } else {
      flag = false;
    }
    return flag;
  }
}
