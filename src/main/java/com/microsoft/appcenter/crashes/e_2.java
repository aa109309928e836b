/*
 * A single accessor, h, that returns the ingestion Exception model.
 */
package com.microsoft.appcenter.crashes;

/**
 * Gives the exception model a crash report is built from.
 */
public interface e_2 {
    com.microsoft.appcenter.crashes.ingestion.models.Exception h();
}
