// Stand-in for the host app's network client: a failed request.
package com.weltetia.jdsdk.network.toolbox;

public class HttpError {

    private final int errorCode;
    private final String message;
    private final HttpResponse httpResponse;

    public HttpError(int errorCode, String message, HttpResponse httpResponse) {
        this.errorCode = errorCode;
        this.message = message;
        this.httpResponse = httpResponse;
    }

    /** The HTTP status, or 0 when no answer came. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    /** The answer so far, carrying the request's moreParams. */
    public HttpResponse getHttpResponse() {
        return httpResponse;
    }

    @Override
    public String toString() {
        return "HttpError{" + errorCode + ", " + message + "}";
    }
}
