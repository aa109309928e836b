/*
 * An immutable wrapper for a currency code string, so that string concatenation prints the bare
 * code.
 */
package storefront;

/**
 * An ISO 4217 currency code, e.g. "EUR"; toString gives the code.
 */
public final class CurrencyCodeValue {
    public final String code;

    public CurrencyCodeValue(String code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return code;
    }
}
