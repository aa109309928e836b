/*
 * Builds a Resources object for a chosen locale and maps an English string back to the same string
 * resource in the context's current locale.
 */
package com.fentazo.auctions.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fentazo.auctions.n5rjbullionllc.R;

import java.lang.reflect.Field;
import java.util.Locale;

/**
 * Resource helper for translations
 *
 */
public class ResourceUtils {

  private static final String TAG = "ResourceUtils";

  @NonNull
  public static Resources getLocalizedResources(Context context, Locale desiredLocale) {
    // The configuration is copied before setLocale so the context's own configuration is left
    // unchanged.
    Configuration conf = context.getResources().getConfiguration();
    conf = new Configuration(conf);
    conf.setLocale(desiredLocale);
    Context localizedContext = context.createConfigurationContext(conf);
    return localizedContext.getResources();
  }

  @Nullable
  public static String getTranslatedString(Context context, String stringValue){

    Resources localizedResources = getLocalizedResources(context, Locale.ENGLISH);
    for (Field field : R.string.class.getFields()){
      try {
        int intValue = (Integer) field.get(field.getType());
        if (localizedResources.getString(intValue).equals(stringValue)){
          return context.getResources().getString(intValue);
        }
      } catch (Exception e) {
        LogUtil.LOGE(TAG, e.getLocalizedMessage());
      }
    }
    return null;
  }
}
