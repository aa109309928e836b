// Stands in for App Center's stack frame model (com.microsoft.appcenter:appcenter-crashes), which
// this build does not have.
package com.microsoft.appcenter.crashes.ingestion.models;

import com.microsoft.appcenter.ingestion.models.Model;

/**
 * One frame of a crash's stack trace.
 */
public class StackFrame implements Model {
    public String className;
    public String methodName;
    public Integer lineNumber;
    public String fileName;
}
