/*
 * Holds the endpoint, batched log request and tag for one upload; each field is set once by the
 * constructor and never reassigned.
 */
package transport.upload;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;

import java.net.URL;

public final class UploadRequest {

  public final URL endpoint;
  public final BatchedLogRequest batchedLogRequest;
  public final String requestTag;

  public UploadRequest(URL endpoint, BatchedLogRequest batchedLogRequest, String requestTag) {
    this.endpoint = endpoint;
    this.batchedLogRequest = batchedLogRequest;
    this.requestTag = requestTag;
  }

}
