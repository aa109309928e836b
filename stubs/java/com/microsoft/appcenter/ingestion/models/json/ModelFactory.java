// Stands in for App Center's model factory (com.microsoft.appcenter:appcenter), which this build
// does not have.
package com.microsoft.appcenter.ingestion.models.json;

import com.microsoft.appcenter.ingestion.models.Model;

import java.util.List;

/**
 * Makes the models a log reader fills in: one at a time or a list of them.
 */
public interface ModelFactory {
    Model create();

    List createList(int size);
}
