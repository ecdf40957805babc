// Stand-in for Tencent X5's SslError: the certificate problem of a page load.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
