/*
 * Holds one CAPK as mutable string fields, each null until set. A listener receives it through
 * onCapkReceived.
 */
package app.headset;

/**
 * A certification authority public key as hex strings: location, RID, index, modulus, exponent,
 * expiry date and the SHA-1 checksum of RID, index, modulus and exponent.
 */
public final class CapkData {
    public String location;
    public String rid;
    public String index;
    public String modulus;
    public String exponent;
    public String expiryDate;
    public String checksum;
}
