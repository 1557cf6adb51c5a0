/*
 * Kinds of failure that a tracking HTTP request can be sorted into.
 */
package com.mi.adtracker.net;

/**
 * 网络请求错误类型
 */
public enum HttpErrorType {
    HTTP_CONNECT_ERROR,
    HTTP_OTHER_ERROR,
    HTTP_SOCKET_ERROR,
    HTTP_SOCKET_TIMEOUT_ERROR,
    HTTP_SSL_ERROR,
    HTTP_UNKNOWN_HOST_ERROR,
    HTTP_UNSUPPORTED_ENCODING
}
