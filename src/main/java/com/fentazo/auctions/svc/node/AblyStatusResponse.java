/*
 * Server reply whose response field carries an AblyStatusEntry; both shortcut getters go straight
 * through that field, so they need it to be non-null.
 */
package com.fentazo.auctions.svc.node;

public class AblyStatusResponse extends GenericServerResponse {

  private AblyStatusEntry response;

  public AblyStatusEntry getAblyStatusEntry() {
    return response;
  }

  public int getEventMessageServiceCallInterval() {
    return response.getEventMessageServiceCallInterval();
  }

  public String getEventMessageServiceName() {
    return response.getEventMessageServiceName();
  }
}
