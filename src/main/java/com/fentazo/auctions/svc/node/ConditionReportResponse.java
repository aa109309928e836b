/*
 * Reads the condition report string from the response object of a parsed JSON reply.
 */
package com.fentazo.auctions.svc.node;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ConditionReportResponse extends GenericServerResponse {
    private String mConditionReport;

    /**
     * If the top-level object has no response member, the constructor returns early and the report
     * stays null.
     */
    public ConditionReportResponse(JsonObject jsonObject) {
        JsonObject response = jsonObject.getAsJsonObject("response");
        if (response == null) {
            return;
        }
        JsonElement reportElement = response.get("condition_report");
        mConditionReport = reportElement.getAsString();
    }

    public String getConditionReport() {
        return mConditionReport;
    }
}
