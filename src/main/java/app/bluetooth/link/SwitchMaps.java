/*
 * Abstract class with no members, so it adds no state or behavior.
 */
package app.bluetooth.link;

public abstract class SwitchMaps {
}
