/*
 * Checked exception type that adds no fields, constructors or behaviour to Exception.
 */
package com.fentazo.auctions.svc.job;

public class JobCancelledException extends Exception {

}
