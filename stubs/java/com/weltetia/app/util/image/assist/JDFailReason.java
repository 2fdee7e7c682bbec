// Stand-in for the host image loader's failure reason.
package com.weltetia.app.util.image.assist;

public class JDFailReason {
    private final Throwable cause;

    public JDFailReason(Throwable cause) {
        this.cause = cause;
    }
}
