/*
 * Builds the FileUploadService against AppConfig.server(BuildConfig.BASE_URL). It adds the RxJava
 * 2 call adapter so service methods can return Flowable or Single.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.IrrigationSuppplier;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import ug.go.agriculture.UGiFTIrriTrack.BuildConfig;
import ug.go.agriculture.UGiFTIrriTrack.app.AppConfig;

/**
 * Create the Retrofit Service
 */
public class ServiceGenerator {
    /**
     * Each call builds a new Retrofit instance and service.
     */
    public static FileUploadService createService() {
        return new Retrofit.Builder()
                .baseUrl(AppConfig.server(BuildConfig.BASE_URL))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(FileUploadService.class);
    }
}
