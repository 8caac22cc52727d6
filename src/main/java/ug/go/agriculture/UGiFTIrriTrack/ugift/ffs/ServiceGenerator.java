package ug.go.agriculture.UGiFTIrriTrack.ugift.ffs;

import ug.go.agriculture.UGiFTIrriTrack.app.AppConfig;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ServiceGenerator {

    /**
     * Builds a new client and service on every call and caches nothing, so callers should keep the
     * result. Retrofit rejects a base URL whose path does not end in "/", so the value returned by
     * AppConfig.server must keep that trailing slash.
     */
    public static FileUploadService createService() {
        /**
         * create a client with two-minute timeouts that passes each request on unchanged
         */
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .readTimeout(2, TimeUnit.MINUTES)
                .writeTimeout(2, TimeUnit.MINUTES)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        Request request = chain.request();

                        request = request.newBuilder()
                                .method(request.method(), request.body())
                                .build();

                        return chain.proceed(request);
                    }
                }).build();

        /**
         * create a retrofit builder with a base url, the client and an RxJava2 call adapter
         */
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.server("http://203.0.113.11/api/IrriTracker/"))
                .client(httpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        /**
         * use a retrofit instance to create a client service
         */
        FileUploadService service = retrofit.create(FileUploadService.class);
        return service;
    }

}
