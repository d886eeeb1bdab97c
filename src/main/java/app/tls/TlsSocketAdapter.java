package app.tls;

import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;

import org.jetbrains.annotations.NotNull;

/**
 * Adapts TLS features of a particular socket implementation.
 */
public interface TlsSocketAdapter {
    /**
     * Returns whether this adapter handles the given socket factory.
     */
    boolean matchesSocketFactory(@NotNull SSLSocketFactory sslSocketFactory);

    /**
     * Returns a trust manager derived from the given socket factory.
     */
    X509TrustManager buildTrustManager(@NotNull SSLSocketFactory sslSocketFactory);

    /**
     * Returns whether this adapter handles the given socket, the counterpart of
     * matchesSocketFactory.
     */
    boolean matchesSocket(@NotNull SSLSocket sslSocket);

    /**
     * Configure the TLS extensions for {@code sslSocket}.
     *
     * @param sslSocket SSLSocket
     * @param hostname  String
     * @param protocols List<? extends Protocol>
     */
    void configureTlsExtensions(@NotNull SSLSocket sslSocket, String hostname,
                                @NotNull List<? extends Protocol> protocols);

    /**
     * Returns the negotiated protocol, if any
     */
    String getSelectedProtocol(@NotNull SSLSocket sslSocket);

    /**
     * Reports whether this adapter is available for use.
     */
    boolean isSupported();
}
