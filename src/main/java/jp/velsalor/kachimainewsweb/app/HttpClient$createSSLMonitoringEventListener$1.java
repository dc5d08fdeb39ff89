package jp.velsalor.kachimainewsweb.app;

import android.util.Log;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Objects;

import javax.net.ssl.SSLHandshakeException;

import unnamed.NetCall;
import unnamed.NetEventListener;
import unnamed.NetProtocol;
import unnamed.RealNetCall;
import unnamed.TlsHandshake;

/**
 * Event listener that logs SSL handshake and connection failures.
 */
public final class HttpClient$createSSLMonitoringEventListener$1 extends NetEventListener {
    /**
     * Only SSL handshake failures are logged. Other IO failures pass silently here.
     */
    @Override
    public void callFailed(NetCall call, IOException e) {
        if (e instanceof SSLHandshakeException) {
            // The call must be a RealNetCall, or the cast throws inside the listener.
            Log.e("HttpClient", "SSL handshake failed for " + ((RealNetCall) call).request.url.host + ": " + e.getMessage());
            Throwable cause = e.getCause();
            if (cause != null) {
                // The cause usually names the real problem, such as a certificate or protocol
                // error.
                Log.e("HttpClient", "  Root cause: " + cause.getClass().getSimpleName() + ": " + cause.getMessage());
            }
        }
    }

    @Override
    public void connectFailed(NetCall call, InetSocketAddress address, Proxy proxy, NetProtocol protocol, IOException e) {
        // Logged for every failed connection attempt, whatever the exception type.
        Log.w("HttpClient",
                "Connection failed to " + address.getHostName() + ":" + address.getPort() + ": " + e.getMessage());
    }

    @Override
    public void secureConnectEnd(NetCall call, TlsHandshake handshake) {
        // A null handshake is skipped.
        if (handshake != null) {
            String host = ((RealNetCall) call).request.url.host;
            Objects.toString(handshake.tlsVersion);
        }
    }

    @Override
    public void secureConnectStart(NetCall call) {
        String host = ((RealNetCall) call).request.url.host;
    }
}
