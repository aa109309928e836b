/*
 * requestCode lets one listener tell apart several permission requests it started.
 */
package y2;

/**
 * Told the outcome of a runtime permission request: the request code and whether every asked
 * permission was granted.
 */
public interface a_2 {
    void a(int requestCode, boolean granted);
}
