/*
 * Performs HTTP GET requests and reports only whether the status was 200. fetch parses the URL,
 * opens a connection and hands it to one of two helpers chosen by the connection's class. Each
 * helper sets GET, a 30-second connect timeout and a Charset header, reads the status, logs
 * failures, passes any exception to classifyError for logging and disconnects in a finally block.
 * The constructor attempts to set up a TLS context, and TrackingTask creates one instance before
 * its first fetch.
 */
package com.mi.adtracker.net;

import android.util.Log;

import com.mi.adtracker.util.Config;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.TrustManagerFactory;

/**
 * 请求类
 */
public final class HttpRequester {
    /**
     * Created lazily by TrackingTask.run on its first run and kept afterwards.
     */
    static HttpRequester instance;
    private static SSLContext sslContext;

    /**
     * Asks for a trust manager factory over a keystore of the platform default type and a TLS
     * context using its trust managers. Each of the three checked exceptions is only printed, so
     * construction always completes.
     */
    HttpRequester() {
        SSLContext sslContext;
        String keyStoreType = KeyStore.getDefaultType();
        try {
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(keyStore);
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, tmf.getTrustManagers(), null);
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

    }

    /**
     * 将执行网络请求时捕获的异常分类
     *
     * @param exception 异常
     * @return 分类过的异常
     */
    private static HttpErrorType classifyError(Exception exception) {
        // Default for any exception that matches no branch below, e.g. a plain IOException.
        HttpErrorType type = HttpErrorType.HTTP_OTHER_ERROR;
        if (exception instanceof UnsupportedEncodingException) {
            type = HttpErrorType.HTTP_UNSUPPORTED_ENCODING;
            Log.e("MiGameChannel", "MiGameChannel mHttpRequestError" + type + " e=" + exception);
        } else if (exception instanceof SSLPeerUnverifiedException) {
            type = HttpErrorType.HTTP_SSL_ERROR;
            Log.e("MiGameChannel", "MiGameChannel mHttpRequestError" + type + " e=" + exception);
        } else if (exception instanceof ConnectException) {
            type = HttpErrorType.HTTP_CONNECT_ERROR;
            Log.e("MiGameChannel", "MiGameChannel mHttpRequestError" + type + " e=" + exception);
        } else if (exception instanceof SocketException) {
            type = HttpErrorType.HTTP_SOCKET_ERROR;
            Log.e("MiGameChannel", "MiGameChannel mHttpRequestError" + type + " e=" + exception);
        } else if (exception instanceof SocketTimeoutException) {
            type = HttpErrorType.HTTP_SOCKET_TIMEOUT_ERROR;
            Log.e("MiGameChannel", "MiGameChannel mHttpRequestError" + type + " e=" + exception);
        } else if (exception instanceof UnknownHostException) {
            type = HttpErrorType.HTTP_UNKNOWN_HOST_ERROR;
            Log.e("MiGameChannel", "MiGameChannel mHttpRequestError" + type + " e=" + exception);
        } else {
            Log.e("MiGameChannel", "MiGameChannel mHttpRequestError" + type + " e=" + exception);
        }
        // Every branch has already logged the type with the exception, so a caller can rely on the
        // log alone.
        return type;
    }


    /**
     * Get请求
     *
     * @param url url
     * @return 请求结果
     */
    public static boolean fetch(String url) {
        // Stays false unless a helper reports a 200 response.
        boolean bSuccess = false;
        URL reqUrl = null;
        try {
            reqUrl = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        URLConnection urlConnection;
        try {
            // Opening the connection does not contact the server yet; the helper's getResponseCode
            // call does that.
            urlConnection = reqUrl.openConnection();
            // Dispatch depends on the connection's runtime class; a connection of any other class
            // leaves the result false.
            if (urlConnection instanceof HttpURLConnection) {
                bSuccess = requestHttp((HttpURLConnection) urlConnection);
            } else if (urlConnection instanceof HttpsURLConnection) {
                bSuccess = requestHttps((HttpsURLConnection) urlConnection);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }


        return bSuccess;
    }


    private static boolean requestHttp(HttpURLConnection httpURLConnection) {
        boolean bSucc = false;
        try {
            httpURLConnection.setRequestMethod("GET");
            // 30 000 ms covers connecting only; no read timeout is set, so the connection's
            // default applies.
            httpURLConnection.setConnectTimeout(30000);
            httpURLConnection.setRequestProperty("Charset", "UTF-8");
            // getResponseCode sends the request; only exactly 200 counts as success, so 204 or a
            // redirect status is a failure.
            if (HttpURLConnection.HTTP_OK == httpURLConnection.getResponseCode()) {
                if (Config.debug) {
                    Log.e("MiGameChannel", "success");
                }
                bSucc = true;
            } else {
                // Calls getResponseCode a second time, which returns the code already read.
                Log.e("MiGameChannel",
                        "Fail! ResponseCode:" + httpURLConnection.getResponseCode() + " ResponseMessage:" + httpURLConnection.getResponseMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The returned type is not kept; classification only adds a categorised log line.
            classifyError(e);
        } finally {
            // Runs on success, failure and exception alike, releasing the connection in every
            // case.
            httpURLConnection.disconnect();
        }
        return bSucc;
    }

    private static boolean requestHttps(HttpsURLConnection httpsUrlConnection) {
        boolean bSucc = false;
        try {
            // Applies the static context's socket factory before any request settings; all steps
            // below match requestHttp.
            httpsUrlConnection.setSSLSocketFactory(sslContext.getSocketFactory());
            // 设置请求方式
            httpsUrlConnection.setRequestMethod("GET");
            // 设置超时时间
            httpsUrlConnection.setConnectTimeout(30000);
            httpsUrlConnection.setRequestProperty("Charset", "UTF-8");
            // Same rule as requestHttp: exactly 200 is success.
            if (HttpURLConnection.HTTP_OK == httpsUrlConnection.getResponseCode()) {
                if (Config.debug) {
                    Log.e("MiGameChannel", "success");
                }

                bSucc = true;
            } else {
                Log.e("MiGameChannel",
                        "Fail! ResponseCode:" + httpsUrlConnection.getResponseCode() + " ResponseMessage:" + httpsUrlConnection.getResponseMessage());
            }
        } catch (Exception e) {
            e.printStackTrace();
            classifyError(e);
        } finally {
            // Disconnects on every path, as in requestHttp.
            httpsUrlConnection.disconnect();
        }
        return bSucc;
    }


}
