/*
 * Holds one process-wide NetworkClient in a volatile static field, built when the class loads by
 * createClient: 30-second timeouts, no retry on connection failure, a request interceptor, a
 * logging interceptor at BASIC, the SSL-monitoring listener, and a single modern TLS connection
 * spec. recoverFromSslError escalates with the attempt number: attempts 1 and 2 only evict pooled
 * connections, while any other number also evicts and, once sslFailureCount reaches 10, replaces
 * the client through recreateClient. recreateClient publishes the new client first, then drains
 * the old client's pool, shuts down its dispatcher executor, and resets the counter. Within this
 * class the counter is only read and reset.
 */
package jp.velsalor.kachimainewsweb.app;

import android.util.Log;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ListFactory;
import unnamed.ListenerFactory;
import unnamed.LogLevel;
import unnamed.LoggingInterceptor;
import unnamed.NetLogger;
import unnamed.NetUtils;
import unnamed.NetworkClient;
import unnamed.NetworkClientBuilder;
import unnamed.RequestInterceptor;
import unnamed.TlsProfile;

/**
 * Centralized singleton HTTP client for the application.
 * Features:
 * - Logging of SSL handshake and connection failures
 * - Recovery from SSL failures by clearing the connection pool
 * - Recreation of the client after persistent SSL failures
 */
public final class HttpClient {
    
    private static final String TAG = "HttpClient";
    
    public static final HttpClient INSTANCE = new HttpClient();
    /**
     * Volatile so that threads reading the field see a client swapped in by recreateClient at
     * once.
     */
    public static volatile NetworkClient client = createClient();
    /**
     * Set back to 0 only after a successful recreateClient.
     */
    public static final AtomicInteger sslFailureCount = new AtomicInteger(0);
    public static long lastRecoveryTime = 0;
    
    public static NetworkClient createClient() {
        NetworkClientBuilder builder = new NetworkClientBuilder();
        NetUtils.checkDuration();
        // All three timeouts are 30000 ms, that is 30 seconds.
        builder.connectTimeoutMillis = 30000;
        NetUtils.checkDuration();
        builder.writeTimeoutMillis = 30000;
        NetUtils.checkDuration();
        builder.readTimeoutMillis = 30000;
        builder.retryOnConnectionFailure = false;
        RequestInterceptor requestInterceptor = new RequestInterceptor();
        builder.interceptors.add(requestInterceptor);
        new NetLogger(22);
        LoggingInterceptor loggingInterceptor = new LoggingInterceptor();
        loggingInterceptor.level = LogLevel.NONE;
        // Only the last assignment counts, so requests are logged at BASIC level.
        loggingInterceptor.level = LogLevel.BASIC;
        builder.interceptors.add(loggingInterceptor);
        HttpClient$createSSLMonitoringEventListener$1 listener = new HttpClient$createSSLMonitoringEventListener$1();
        // Each client built here gets a new instance of the SSL-monitoring listener.
        builder.eventListenerFactory = new ListenerFactory(8, listener);
        List specs = ListFactory.listOf(TlsProfile.modern);
        specs.equals(builder.connectionSpecs);
        // The connection specs list holds only the modern profile, so a server that cannot
        // negotiate it fails the handshake, and that failure reaches the listener.
        builder.connectionSpecs = NetUtils.toImmutableList(specs);
        return new NetworkClient(builder);
    }

    /**
     * SSL失敗に対する回復メカニズム
     */
    public static void recoverFromSslError(int attemptNumber) {
        try {
            // Zero, negative and values above 3 also reach the default branch, so they take the
            // full step; for example, attempt 5 with a count of 12 evicts and then recreates.
            switch (attemptNumber) {
                case 1:
                    // First attempt: Clear connection pool
                    client.connectionPool.evictAll();
                    break;
                case 2:
                    // Second attempt: Clear connection pool
                    client.connectionPool.evictAll();
                    break;
                case 3:
                default:
                    // Further attempts: Clear connection pool, recreate the client after persistent failures
                    Log.w(TAG, "SSL Recovery Step 3: Full client reset");
                    client.connectionPool.evictAll();
                    
                    // This is the same class lock that the static synchronized recreateClient
                    // takes, so two callers cannot both recreate: the second sees the count
                    // already reset to 0.
                    synchronized (HttpClient.class) {
                        if (sslFailureCount.get() >= 10) {
                            Log.e(TAG, "Persistent SSL failures (" + sslFailureCount.get() + "), recreating client");
                            recreateClient();
                        }
                    }
                    break;
            }
        } catch (Exception ex) {
            Log.e(TAG, "Error during SSL recovery", ex);
        }
    }

    public static synchronized void recreateClient() {
        try {
            Log.w(TAG, "Recreating HttpClient instance");
            NetworkClient oldClient = client;
            // The new client is published before the old one is torn down, so new requests go to
            // the new client; shutdown lets tasks already submitted to the old executor finish.
            client = createClient();
            
            oldClient.connectionPool.evictAll();
            oldClient.dispatcher.executorService().shutdown();
            
            // Reached only when the swap succeeds; if it fails, the count is kept and the next
            // full step tries again.
            sslFailureCount.set(0);
            
        } catch (Exception ex) {
            Log.e(TAG, "Failed to recreate HttpClient instance", ex);
        }
    }
}
