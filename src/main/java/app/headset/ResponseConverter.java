package app.headset;

import app.bluetooth.link.ApplicationItem;

import java.util.Hashtable;
import java.util.Map;

/**
 * Turns the reader SDK's results into the controller's: a CAPK item into {@link CapkData}, a
 * parameter table into one of strings (nested tables kept as tables), a TLV status into the
 * controller's {@link TlvStatus} (both list the same statuses in the same order).
 */
public final class ResponseConverter {
    public static CapkData toCapk(ApplicationItem item) {
        if (item == null) {
            return null;
        }
        CapkData capk = new CapkData();
        capk.location = item.location;
        capk.rid = item.rid;
        capk.index = item.index;
        capk.modulus = item.modulus;
        capk.exponent = item.exponent;
        capk.expiryDate = item.expiryDate;
        capk.checksum = item.checksum;
        return capk;
    }

    public static Hashtable toParamTable(Hashtable params) {
        Hashtable result = new Hashtable();
        if (params == null) {
            return result;
        }
        for (Object entry : params.entrySet()) {
            Map.Entry e = (Map.Entry) entry;
            Object value = e.getValue();
            result.put(e.getKey(), value instanceof Hashtable ? toParamTable((Hashtable) value) : String.valueOf(value));
        }
        return result;
    }

    public static TlvStatus toErrorCode(app.bluetooth.link.TlvStatus status) {
        return status == null ? null : TlvStatus.values()[status.ordinal()];
    }
}
