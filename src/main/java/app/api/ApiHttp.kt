/*
 * Holds one OkHttpClient that every request in this package shares, with 30 second connect, write
 * and read timeouts. It lists only TLS connection specs, so plain http URLs are refused.
 */
package app.api

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

object ApiHttp {
    // HTTPクライアントをシングルトンで保持
    @JvmField
    val sharedClient: OkHttpClient = OkHttpClient.Builder().apply {
        connectTimeout(30, TimeUnit.SECONDS)
        writeTimeout(30, TimeUnit.SECONDS)
        readTimeout(30, TimeUnit.SECONDS)
        val spec = ConnectionSpec.RESTRICTED_TLS
        // If spec is not TLS, initializing ApiHttp throws, and every request fails.
        if (!spec.isTls) {
            throw IllegalArgumentException("no TLS versions for cleartext connections")
        }
        // specの設定を引き継ぎ、TLSバージョンと暗号スイートを指定しない接続仕様
        val customSpec = ConnectionSpec.Builder(spec).allEnabledTlsVersions().allEnabledCipherSuites().build()
        // MODERN_TLS comes first, and the widened spec serves as the fallback.
        connectionSpecs(listOf(ConnectionSpec.MODERN_TLS, customSpec))
    }.build()
}
