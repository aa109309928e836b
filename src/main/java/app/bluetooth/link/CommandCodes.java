/*
 * Extends j3.Codes so one name reaches both the inherited answer codes and the command codes here.
 * Each code is a two-byte array; the arrays are public and mutable, so a write into one changes it
 * for every user, including frames built from it later.
 */
package app.bluetooth.link;

import j3.Codes;

/**
 * The command codes the link sends and the ones it checks answers against; the answer codes are
 * those of j3.Codes.
 */
public class CommandCodes extends Codes {
    public static final byte[] SEND_DATA = {(byte) 0x50, (byte) 0x00};
    /**
     * An alias holding the same array object as SEND_DATA, not a copy, so a write through either
     * shows in both.
     */
    public static final byte[] sendData = SEND_DATA;
    public static final byte[] SET_DATE_TIME = {(byte) 0x50, (byte) 0x02};
    public static final byte[] NOTIFICATION = {(byte) 0x50, (byte) 0x05};
    public static final byte[] POWER_OFF = {(byte) 0x50, (byte) 0x06};
    /**
     * DeviceController.resetDevice sends this, wrapped in tag DF2E as "DF2E025008".
     */
    public static final byte[] RESET = {(byte) 0x50, (byte) 0x08};
    public static final byte[] CANCEL = {(byte) 0x50, (byte) 0x0A};
    public static final byte[] BATTERY_STATUS = {(byte) 0x50, (byte) 0x0C};
    /**
     * DeviceController.startTransaction sends this code, wrapped in tag DF2E the same way.
     */
    public static final byte[] CHECK_CARD = {(byte) 0x51, (byte) 0x00};
    public static final byte[] START_PIN_ENTRY = {(byte) 0x51, (byte) 0x02};
    public static final byte[] ENCRYPT_DATA_WITH_SETTINGS = {(byte) 0x51, (byte) 0x04};
    public static final byte[] ENABLE_ACCOUNT_SELECTION = {(byte) 0x51, (byte) 0x06};
    public static final byte[] ENABLE_INPUT_AMOUNT = {(byte) 0x51, (byte) 0x08};
    public static final byte[] SET_AMOUNT = {(byte) 0x51, (byte) 0x0A};
    public static final byte[] START_GET_PHONE_NUMBER = {(byte) 0x51, (byte) 0x0C};
    public static final byte[] REQUEST_SET_AMOUNT = {(byte) 0x52, (byte) 0x00};
    public static final byte[] WAITING_FOR_CARD = {(byte) 0x52, (byte) 0x02};
    public static final byte[] REQUEST_SELECT_APPLICATION = {(byte) 0x52, (byte) 0x04};
    public static final byte[] REQUEST_PIN_ENTRY = {(byte) 0x52, (byte) 0x06};
    public static final byte[] REQUEST_FINAL_CONFIRM = {(byte) 0x52, (byte) 0x08};
    public static final byte[] REQUEST_ONLINE_PROCESS = {(byte) 0x52, (byte) 0x0A};
}
