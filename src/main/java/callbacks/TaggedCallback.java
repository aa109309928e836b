/*
 * Dispatches a fetched body by tag; only tag 4 is handled, where the body is first parsed as
 * recipes and then saved through the owner.
 */
package callbacks;

import com.braintreepayments.api.models.Rfc3211WrapCipher;

/**
 * The answer to a fetch, handled by the kind of owner tag names. Tag 4: the owner is a config
 * refresher; a config that parses is saved as the current (not default) one, anything else is
 * dropped and the stored config stays.
 */
public final class TaggedCallback {
    public final int tag;
    public final Object owner;

    public TaggedCallback(int tag, Object owner) {
        this.tag = tag;
        this.owner = owner;
    }

    public void onResult(String body, Exception error) {
        // Errors and null bodies fall through, as do all other tags.
        if (tag == 4 && error == null && body != null) {
            try {
                Rfc3211WrapCipher.parseRecipes(body);
            } catch (Exception invalid) {
                return;
            }
            ((Rfc3211WrapCipher) owner).saveConfig(body, false);
        }
    }
}
