/*
 * Gives static access to the SDK extension version and to the flag-object forms of package
 * queries, which exist only on newer platform levels (30 for SdkExtensions, 33 for the flags
 * classes).
 */
package zenvivex;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

/**
 * Static wrappers around platform package and SDK extension APIs.
 */
public abstract class ZenviVex {
  public static int getExtensionVersion() {
    // Returns the extension level reported for the R platform.
    return android.os.ext.SdkExtensions.getExtensionVersion(android.os.Build.VERSION_CODES.R);
  }

  @NonNull
  public static PackageManager.PackageInfoFlags getDefaultPackageInfoFlags() {
    // A value of 0 requests no optional package details.
    return PackageManager.PackageInfoFlags.of(0);
  }

  @NonNull
  public static PackageManager.ApplicationInfoFlags getDefaultApplicationInfoFlags() {
    // GET_META_DATA makes the returned ApplicationInfo include its meta-data bundle.
    return PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA);
  }

  public static void queryPackageInfo(
      @NonNull PackageManager packageManager,
      @NonNull String packageName,
      @NonNull PackageManager.PackageInfoFlags flags
  ) throws PackageManager.NameNotFoundException {
    // The returned PackageInfo is discarded, so the only outcome is whether NameNotFoundException
    // is thrown for an unknown package.
    packageManager.getPackageInfo(packageName, flags);
  }
}
