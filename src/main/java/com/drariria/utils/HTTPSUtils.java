/*
 * Builds an OkHttpClient once per HTTPSUtils instance and caches it, so later getInstance calls
 * return the same client. Its TLS trust comes from a single X.509 certificate read from the app's
 * assets and placed in an in-memory key store. If any step fails, the error is logged and the
 * client is built from the plain builder, which keeps OkHttp's default trust.
 */
package com.drariria.utils;

import android.content.Context;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class HTTPSUtils {

    private Context mContext;
    private OkHttpClient client;

    public HTTPSUtils(Context context) {
        this.mContext = context;
    }

    /**
     * @method 创建信任服务器证书(assets/server.cer)的OkHttpClient
     */
    public OkHttpClient getInstance() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            try {
                //读取证书
                InputStream in = mContext.getAssets().open("server.cer");
                Certificate certificate = CertificateFactory.getInstance("X.509").generateCertificate(in);
                in.close();
                KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading with null initializes an empty key store; setCertificateEntry throws on
                // one that was never loaded.
                keyStore.load(null, null);
                keyStore.setCertificateEntry("server", certificate);
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                factory.init(keyStore);
                TrustManager[] trustManagers = factory.getTrustManagers();
                SSLContext sslContext = SSLContext.getInstance("TLS");
                sslContext.init(null, trustManagers, null);
                // OkHttp takes the X509TrustManager together with the socket factory, so the first
                // trust manager from the factory is cast to that type.
                builder.sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0]);
            } catch (Exception e) {
                MyLog.e(e.toString());
            }
            // Reached after both success and failure, so a client is cached once the first call
            // returns.
            client = builder.build();
        }
        return client;
    }
}
