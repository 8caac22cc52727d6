/*
 * Builds a Retrofit-backed FileUploadService on each call. It creates an OkHttp client with
 * two-minute read and write timeouts and a pass-through interceptor, points Retrofit at the base
 * URL that AppConfig.server resolves, and adds an RxJava 2 call adapter so service methods can
 * return RxJava 2 types. Each call creates a new client and Retrofit instance; nothing is cached
 * between calls.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.landTenureDocument;

import ug.go.agriculture.UGiFTIrriTrack.app.AppConfig;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Create the Retrofit Service
 */
public class ServiceGenerator {

    public static FileUploadService createService() {
        // Setting read and write timeouts
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // The interceptor copies the request with its own method and body, so each
                    // request goes on with the same URL, headers and payload.
                    Request.Builder newRequest = request.newBuilder().method(request.method(), request.body());
                    return chain.proceed(newRequest.build());
                })
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.server("https://203.0.113.10/api/IrriTracker/"))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        final FileUploadService fileUploadService = retrofit.create(FileUploadService.class);
        return  fileUploadService;
    }
}
