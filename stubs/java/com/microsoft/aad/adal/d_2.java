// Stands in for the Azure AD sign-in library's callback handler (com.microsoft.aad:adal), which
// this build does not have.
package com.microsoft.aad.adal;

/**
 * Hands a sign-in's result to the callback a.
 */
public final class d_2 {
    public final m_2 a;

    public d_2(m_2 callback) {
        this.a = callback;
    }

    public void f(w_2 result) {
        a.onSuccess(result);
    }
}
