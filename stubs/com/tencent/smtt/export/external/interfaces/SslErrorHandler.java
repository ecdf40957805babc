// Stand-in for Tencent X5's SslErrorHandler: decides on a page load with a certificate problem.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    /**
     * X5's handler also offers proceed; this one can only cancel.
     */
    void cancel();
}
