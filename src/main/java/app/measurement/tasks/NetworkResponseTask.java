/*
 * Runnable that carries an HTTP-style result, made of a status code, an exception, a body and
 * headers, back to an upload's service. The holder and channelId are read from the UploadRequest
 * when run executes, not when the task is built. All five parts of the response are then passed to
 * holder.service.zzN for that channel.
 */
package app.measurement.tasks;

import java.util.Map;

public final class NetworkResponseTask implements Runnable {
  public final UploadRequest target;
  public final int statusCode;
  public final Exception error;
  public final byte[] body;
  public final Map headers;

  @Override
  public final void run() {
    UploadRequest adapter = target;
    int code = statusCode;
    Exception exception = error;
    byte[] payload = body;
    Map responseHeaders = headers;
    ServiceHolder holder = adapter.holder;
    String channelId = adapter.channelId;
    holder.service.zzN(channelId, code, exception, payload, responseHeaders);
  }

  public NetworkResponseTask(UploadRequest adapter, int statusCode, Exception error, byte[] body, Map headers) {
    this.target = adapter;
    this.statusCode = statusCode;
    this.error = error;
    this.body = body;
    this.headers = headers;
  }
}
