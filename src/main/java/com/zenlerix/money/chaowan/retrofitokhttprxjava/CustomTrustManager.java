/*
 * The trust manager HttpMethods gives OkHttp: it checks server certificates against the
 * system's trusted certificate authorities.
 */
package com.zenlerix.money.chaowan.retrofitokhttprxjava;

import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Each check delegates to the platform's default X509 trust manager, so accepting or rejecting a
 * chain follows the system's trusted authorities.
 */
public class CustomTrustManager implements X509TrustManager {

    private final X509TrustManager systemTrustManager;

    public CustomTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the system's default trusted
            // certificates.
            factory.init((KeyStore) null);
            // Takes the first manager and casts it; a first entry that is not X509 would throw
            // ClassCastException, caught below.
            systemTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
        } catch (Exception e) {
            // Any setup failure becomes an unchecked exception, so constructing this class can
            // throw without a throws clause.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return systemTrustManager.getAcceptedIssuers();
    }
}
