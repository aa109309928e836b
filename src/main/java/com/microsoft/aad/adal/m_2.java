/*
 * A pair of callbacks: onSuccess takes an untyped result, onError the exception.
 */
package com.microsoft.aad.adal;

/**
 * Told how a sign-in ended.
 */
public interface m_2 {
    void onSuccess(Object result);

    void onError(Exception exception);
}
