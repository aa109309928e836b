/*
 * Records what a payment flow produced. Each nonce, error and analytics event is appended to its
 * own public list in call order, and no code here removes entries. post hands a Runnable to a
 * Handler on the main looper, so work started on any thread can be moved onto the main thread;
 * prepare only sets the prepared flag.
 */
package payment;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.braintreepayments.api.models.PaymentMethodNonce;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes payment methods from the user's card: the nonces made, the failures and the analytics
 * events sent are kept in order.
 */
public class PaymentFragment extends Fragment {
    public final List<PaymentMethodNonce> nonces = new ArrayList<>();
    public final List<Exception> errors = new ArrayList<>();
    public final List<String> events = new ArrayList<>();
    public boolean prepared;
    /**
     * Bound to the main looper when the fragment is built, so a Runnable given to post runs later
     * on the main thread and never inline in the caller.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public void prepare() {
        prepared = true;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void postNonce(PaymentMethodNonce nonce) {
        nonces.add(nonce);
    }

    public void postError(Exception exception) {
        errors.add(exception);
    }

    public void sendEvent(String event) {
        events.add(event);
    }
}
