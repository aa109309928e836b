/*
 * Moves a nonce to the front of the fragment's list without creating a duplicate.
 */
package payment;

import com.braintreepayments.api.models.PaymentMethodNonce;

/**
 * Caches a new nonce on the fragment, first in its list.
 */
public final class NonceTask implements Runnable {
    public final PaymentFragment fragment;
    public final PaymentMethodNonce nonce;
    public final int kind;

    public NonceTask(PaymentFragment fragment, PaymentMethodNonce nonce, int kind) {
        this.fragment = fragment;
        this.nonce = nonce;
        this.kind = kind;
    }

    @Override
    public void run() {
        // remove goes by equals, so an existing entry moves instead of appearing twice. Example:
        // [b, a] with a gives [a, b], and a new c gives [c, b, a].
        fragment.nonces.remove(nonce);
        fragment.nonces.add(0, nonce);
    }
}
