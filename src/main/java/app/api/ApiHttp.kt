package app.api

object ApiHttp {
    // HTTPクライアントをシングルトンで保持
    @JvmField
    val sharedClient: s7.s = s7.r_2().apply {
        s_2 = t7.e_2.b()
        u = t7.e_2.b()
        t = t7.e_2.b()
        val spec = s7.i_2.g
        val isTls = spec.a
        val supportsTlsExtensions = spec.b
        // If spec g is not TLS, initializing ApiHttp throws, and every request fails.
        if (!isTls) {
            throw IllegalArgumentException("no TLS versions for cleartext connections")
        }
        if (!isTls) {
            throw IllegalArgumentException("no cipher suites for cleartext connections")
        }
        // specの設定を引き継ぎ、TLSバージョンと暗号スイートを指定しない接続仕様
        val customSpec = s7.i_2(isTls, supportsTlsExtensions, null, null)
        val specs = listOf(s7.i_2.h, customSpec)
        specs.equals(o)
        o = t7.e_2.j(specs)
    }.let {
        s7.s(it)
    }
}
