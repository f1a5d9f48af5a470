/*
 * Builds a Retrofit instance for a caller-supplied base URL, backed by an OkHttp client with
 * 60-second connect and read timeouts and a scalars converter, so RetrofitApi calls yield raw
 * String bodies.
 */
package com.lorririx.manurilhudatarub.api;

import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit = null;

    public static Retrofit getClient(String baseUrl){
        // Clearing the field first means every call builds a new Retrofit for the baseUrl passed
        // in, so a different server can be used per call.
        retrofit = null;
        if (retrofit==null){

            // built but not applied to the client
            ConnectionSpec spec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                    .tlsVersions(TlsVersion.TLS_1_3, TlsVersion.TLS_1_2, TlsVersion.TLS_1_1,
                            TlsVersion.TLS_1_0)
                    .cipherSuites(
                            // TLS 1.2
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
                            CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
                            CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256)
                    .build();

            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build();

            try {
                    retrofit = new Retrofit.Builder()
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .baseUrl(baseUrl)
                        .client(okHttpClient)
                        .build();
            }catch (Exception e){
                // Retrofit.Builder.baseUrl throws IllegalArgumentException for a malformed URL or
                // a path not ending in "/". That is only printed here, so the method then returns
                // null.
                e.printStackTrace();
            }
        }
        return retrofit;
    }
}
