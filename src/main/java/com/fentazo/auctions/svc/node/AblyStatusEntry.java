/*
 * Holds the messageProvider object that Gson fills from the JSON key of the same name, and passes
 * on its event message service interval and name.
 */
package com.fentazo.auctions.svc.node;

import com.google.gson.annotations.SerializedName;

public class AblyStatusEntry {

  @SerializedName("messageProvider")
  private MessageProvider messageProvider;

  public int getEventMessageServiceCallInterval() {
    // Throws NullPointerException when the parsed JSON had no messageProvider object, because the
    // field is then left null.
    return messageProvider.getEventMessageServiceCallInterval();
  }

  public String getEventMessageServiceName() {
    return messageProvider.getEventMessageServiceName();
  }
}
