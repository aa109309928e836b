/*
 * The first value of Device.onTestData and Device.onTestResult, naming the part under test.
 */
package j3;

/**
 * Parts of the reader a self test covers.
 */
public enum TestItem {
    TEST_BLUETOOTH,
    TEST_BUZZER,
    TEST_EXTFLASH,
    TEST_GPIO,
    TEST_ICC,
    TEST_KEYPAD,
    TEST_LCD,
    TEST_LED,
    TEST_MAGHEAD,
    TEST_NFC,
    TEST_NFC_CARRIER,
    TEST_SAMCARD,
    TEST_TAMPER,
    TEST_UID
}
