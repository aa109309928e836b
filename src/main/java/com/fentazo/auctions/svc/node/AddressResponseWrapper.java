/*
 * Server reply that wraps a single AddressEntry in its response field.
 */
package com.fentazo.auctions.svc.node;

public class AddressResponseWrapper extends GenericServerResponse {
  private AddressEntry response;

  public AddressEntry getResponse() {
    return response;
  }

  public void setResponse(AddressEntry response) {
    this.response = response;
  }
}
