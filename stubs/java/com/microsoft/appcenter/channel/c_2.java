// Stands in for App Center's log channel (com.microsoft.appcenter:appcenter), which this build does
// not have.
package com.microsoft.appcenter.channel;

/**
 * The channel that stores and sends App Center logs.
 */
public class c_2 {
}
