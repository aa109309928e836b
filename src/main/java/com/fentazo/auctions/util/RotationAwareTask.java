package com.fentazo.auctions.util;

import android.app.Activity;
import android.os.AsyncTask;

/**
 * Manage the lifecycle of an AsyncTask across configuration changes. Use this class as a base one
 * for your AsyncTasks, then retain this base upon configuration changes and re-attach the new
 * activity with attach(). <br>
 * <br>
 * getActivity returns null while the task is detached from its activity, so null checks should
 * always be performed.
 */
public abstract class RotationAwareTask<T extends Activity, S, U, V>
    extends AsyncTask<S, U, V> {

  private Exception mError;
  private V mResult;
  private T mActivity;

  public RotationAwareTask(final T activity) {
    mActivity = activity;
  }

  public void attach(final T activity) {
    mActivity = activity;
  }

  public void detach() {
    mActivity = null;
  }

  public T getActivity() {
    return mActivity;
  }

  public Exception getError() {
    return mError;
  }

  public V getResult() {
    return mResult;
  }

  /**
   * A null result with no error counts as "no result", so a task whose valid result is null never
   * reports that it has one.
   */
  public boolean hasResult() {
    return mError != null || mResult != null;
  }

  public void setError(Exception mError) {
    this.mError = mError;
  }

  public void setResult(V mResult) {
    this.mResult = mResult;
  }

}
