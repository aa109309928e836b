/*
 * Launches an Intent built by the caller as is, and hands back the result code and returned data
 * together as an ActivityResult.
 */
package zenvivex;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class IntentResultContract extends ActivityResultContract<Intent, ActivityResult> {
  @NonNull
  @Override
  public Intent createIntent(@NonNull Context context, @NonNull Intent input) {
    // The input intent is launched unchanged.
    return input;
  }

  @NonNull
  @Override
  public ActivityResult parseResult(int resultCode, @Nullable Intent intent) {
    // The returned data intent may be null and is passed through as such.
    return new ActivityResult(resultCode, intent);
  }
}
