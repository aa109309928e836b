/*
 * Result codes for a TLV access: SUCCESS, or a reason such as a missing tag, wrong length or
 * value, or a tag that may not be accessed.
 */
package app.headset;

public enum TlvStatus {
    SUCCESS,
    TAG_NOT_FOUND,
    LENGTH_INCORRECT,
    TLV_INCORRECT,
    BOOTLOADER_NOT_SUPPORT,
    TAG_NOT_ALLOWED_TO_ACCESS,
    USER_DEFINED_DATA_NOT_ENALBLED,
    TAG_NOT_WRITTEN_CORRECTLY,
    INVALID_VALUE
}
