/*
 * Plain mutable holder with public fields and no validation; every field stays null until a caller
 * fills it.
 */
package app.bluetooth.link;

/**
 * A certification authority public key as the reader SDK hands it over, all fields hex strings.
 */
public class ApplicationItem {
    public String location;
    public String rid;
    public String index;
    public String modulus;
    public String exponent;
    public String expiryDate;
    public String checksum;
}
