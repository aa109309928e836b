/*
 * Lazily created single instance that holds the app's REST server base URL and its User-Agent
 * header. The base URL is picked once from the build's cluster number when the instance is built,
 * and getServerURL lets a custom URL from DefaultBuildRules replace it on every call. The header
 * stays null until init(Context) has run, so init must be called before getUserAgentString is
 * used.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

public class RESTServerPrefs {
  public static final String TAG = "RESTServerPrefs";

  private static RESTServerPrefs mInstance = null;

  private static final String PW_DEBUG_FILE = ".pwDebug";

  /**
   * Field initializers run before the constructor body, so this is evaluated once per instance; a
   * later change in the cluster number does not alter the stored URL.
   */
  private String mServerURL = getProductionURL();
  private String mUserAgentHeader;

  private RESTServerPrefs() {
    constructServerURL();

  }

  private void constructServerURL() {
    // no-op: the production URL assigned at field initialization is used
  }

  /**
   * The first call builds the instance and later calls return that same object.
   */
  public static RESTServerPrefs getInstance() {
    if (mInstance != null) {
      return mInstance;
    }

    mInstance = new RESTServerPrefs();

    return mInstance;
  }

  /**
   * The override is re-read on each call: a non-null custom URL is returned as is, and only when
   * it is null does the URL chosen at construction apply.
   */
  public String getServerURL() {
    final String customServerUrl = DefaultBuildRules.getInstance().getServerUrl();
    String result = customServerUrl == null ? mServerURL : customServerUrl;
    return result;
  }

  /**
   * Clusters 4, 5 and 6 get their own host and 3 gets a separate one; 1, 2 and any other number,
   * including 0 or negatives, fall through to the cluster 2 host.
   */
  private String getProductionURL() {
    final String serverUrl;
    final int clusterNumber = DefaultBuildRules.getInstance().getClusterNumber();
    switch (clusterNumber) {
      case 4:
        serverUrl = "https://production4-server.bidhost.example";
        break;
      case 5:
        serverUrl = "https://production5-server.bidhost.example";
        break;
      case 6:
        serverUrl = "https://production6-server.bidhost.example";
        break;

      case 3:
        serverUrl = "https://stacks-production-cluster.bidhost.example";
        break;

      case 1:
      case 2:
      default:
        serverUrl = "https://production2-server.bidhost.example";
    }
    return serverUrl;
  }

  private String getTrainingURL() {
    final String serverUrl;
    final int clusterNumber = DefaultBuildRules.getInstance().getClusterNumber();
    switch (clusterNumber) {
      case 4:
        serverUrl = "https://training4-server.bidhost.example";
        break;
      case 5:
        serverUrl = "https://training5-server.bidhost.example";
        break;
      case 6:
        serverUrl = "https://training6-server.bidhost.example";
        break;
      default:
        serverUrl = "https://training-server.bidhost.example";
    }
    return serverUrl;
  }

  /**
   * The switch has only a default branch, so every cluster number yields the same URL.
   */
  private String getDEVURL() {
    final String serverUrl;
    final int clusterNumber = DefaultBuildRules.getInstance().getClusterNumber();
    switch (clusterNumber) {
      default:
        serverUrl = "https://dev-server.bidhost.example";
    }
    return serverUrl;
  }

  private String getUATURL() {
    final String serverUrl;
    final int clusterNumber = DefaultBuildRules.getInstance().getClusterNumber();
    switch (clusterNumber) {
      case 3:
        serverUrl = "https://uat3-server.bidhost.example";
        break;
      case 4:
        serverUrl = "https://uat4-server.bidhost.example";
        break;
      case 5:
        serverUrl = "https://uat5-server.bidhost.example";
        break;
      case 6:
        serverUrl = "https://uat6-server.bidhost.example";
        break;

      case 1:
      case 2:
      default:
        serverUrl = "https://uat2-server.bidhost.example";
    }
    return serverUrl;
  }


  /**
   * Returns null until init has built the header.
   */
  public String getUserAgentString() {
    return mUserAgentHeader;
  }


  public void init(Context context) {
    mUserAgentHeader = generateUserAgent(context, null);

    initServerURL(context);
  }


  @SuppressWarnings("deprecation")
  private String generateUserAgent(final Context context, final String clientSpecifier) {
    String version = "1.0";
    try {
      version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    } catch (PackageManager.NameNotFoundException e) {
      // keep the default version
    }

    StringBuilder sb = new StringBuilder();
    //construct base then optional specifiers
    sb.append(context.getPackageName() + "/" + version + " (Linux; U; "
        + "Android " + Build.VERSION.RELEASE + ";"
        + " " + Locale.getDefault() + "; "
        + android.os.Build.PRODUCT
        + ")");

    if (clientSpecifier != null) {
      sb.append(" " + clientSpecifier);
    }


    return sb.toString();
  }

  public void initServerURL(Context context) {
    // no-op
  }


}
