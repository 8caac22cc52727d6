/*
 * Creates Retrofit implementations of upload interfaces. Every call builds a new OkHttpClient with
 * two-minute read and write timeouts and a new Retrofit instance, so nothing is shared or cached
 * between the services it returns.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit;

import ug.go.agriculture.UGiFTIrriTrack.app.AppConfig;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class ServiceGenerator {
    public static FileUploadService createService() {
        return createService(FileUploadService.class);
    }

    /** The same service for another package's upload interface (awarenessRaisingEvent has no generator of its own). */
    public static <S> S createService(Class<S> service) {

        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(2, TimeUnit.MINUTES) // set the timeout
                .writeTimeout(2, TimeUnit.MINUTES) // set timeout
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    Request.Builder requestBuilder = request.newBuilder()
                            .method(request.method(), request.body());
                    request = requestBuilder.build();
                    return chain.proceed(request);

                })
                .build();

        // The base URL is whatever AppConfig.server returns for this address, and Retrofit needs
        // it to end in a slash. No converter factory is added, so only Retrofit's built-in body
        // types such as RequestBody and ResponseBody can be used.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(AppConfig.server("https://203.0.113.10/api/IrriTracker/"))
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        return retrofit.create(service);
    }

}
