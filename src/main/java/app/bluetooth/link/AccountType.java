/*
 * Declares two constants, START and START_WITH_FORCE_ONLINE, and no other state.
 */
package app.bluetooth.link;

public enum AccountType {
    START,
    START_WITH_FORCE_ONLINE;

    private AccountType() {
    }
}
