/*
 * OkHttp event listener that HttpClient installs through its listener factory when it builds each
 * client. It logs handshake failures with the host and the root cause, and connection failures
 * with the host and port. The secure-connect callbacks read the host and TLS version but log
 * nothing.
 */
package jp.velsalor.kachimainewsweb.app;

import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.internal.connection.RealCall;

/**
 * Event listener that logs SSL handshake and connection failures.
 */
public final class HttpClient$createSSLMonitoringEventListener$1 extends EventListener {
    @Override
    public void callFailed(Call call, IOException e) {
        // Only handshake failures are reported; any other IOException that ends a call passes
        // without a log.
        if (e instanceof SSLHandshakeException) {
            // The cast assumes the call is OkHttp's own RealCall implementation.
            Log.e("HttpClient", "SSL handshake failed for " + ((RealCall) call).request().url().host() + ": " + e.getMessage());
            Throwable cause = e.getCause();
            if (cause != null) {
                Log.e("HttpClient", "  Root cause: " + cause.getClass().getSimpleName() + ": " + cause.getMessage());
            }
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol, IOException e) {
        // OkHttp calls this for each failed route attempt, so one call can produce several
        // warnings.
        Log.w("HttpClient",
                "Connection failed to " + address.getHostName() + ":" + address.getPort() + ": " + e.getMessage());
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        if (handshake != null) {
            String host = ((RealCall) call).request().url().host();
            Objects.toString(handshake.tlsVersion());
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        String host = ((RealCall) call).request().url().host();
    }
}
