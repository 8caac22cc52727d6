package ug.go.agriculture.UGiFTIrriTrack.ugift.farmVisit;

import android.content.Context;
import android.util.Base64;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Single;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.network.CountingRequestBody;

public class FileUploaderModel implements FileUploaderContract.Model {

    public static final String MULTIPART_FORM_DATA = "multipart/form-data";
    private final FileUploadService service;
    private Context context;

    public FileUploaderModel(FileUploadService service, Context context) {
        this.service = service;
        this.context = context;
    }

    private RequestBody createRequestForImage(File file) {
        return RequestBody.create(MediaType.parse("image/*"), file);
    }

    private RequestBody createRequestForVideo(File file) {
        return RequestBody.create(MediaType.parse("video/*"), file);
    }

    /**
     * Text parts are sent with the multipart/form-data media type rather than text/plain.
     */
    private RequestBody createPartFromString(String descriptionString) {
        return RequestBody.create(
                MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }

    /**
     * This variant, used by uploadFileWithoutProgress, sends the file without counting bytes.
     */
    private MultipartBody.Part createMultipartBody(String filePath) {
        File file = new File(filePath);
        RequestBody requestFile = createRequestForImage(file);
        return MultipartBody.Part.createFormData("file_name", file.getName(), requestFile);
    }

    private MultipartBody.Part createMultipartBody(String filePath, FlowableEmitter<Double> emitter) {
        final File file = new File(filePath);
        return MultipartBody.Part.createFormData("file_name", file.getName(), createCountingRequestBody(file, emitter));
    }

    /**
     * The callback divides bytes written by total length, so 51200 of 204800 bytes emits 0.25; a
     * content length of 0 would give NaN from the double division.
     */
    private RequestBody createCountingRequestBody(File file, FlowableEmitter<Double> emitter) {
        RequestBody requestBody = createRequestForImage(file);
        return new CountingRequestBody(requestBody, (bytesWritten, contentLength) -> {
            double progress = (1.0 * bytesWritten) / contentLength;
            emitter.onNext(progress);
        });
    }

    @Override
    public Flowable<Double> uploadFile(String filePath, String id, String name) {
        RequestBody fileID = createPartFromString(id);
        RequestBody fileName = createPartFromString(name);


        // The body runs when the Flowable is subscribed and blocks that thread in blockingGet
        // until the server answers; LATEST keeps only the newest progress value if the subscriber
        // falls behind.
        return Flowable.create(emitter -> {
            try {

                // Credentials are read here, inside the Flowable, so they are fetched at
                // subscription time rather than when uploadFile is called.
                HashMap<String, String> user = new SQLiteHandler(context).getUserAuthDetails();
                String auth_email = user.get("email");
                String auth_password = user.get("password");

                Map<String, String> headers = new HashMap<>();
                // The header is "Basic " plus the Base64 of "email:password"; NO_WRAP keeps the
                // value free of line breaks, and a null email or password is formatted as the text
                // "null".
                String basicAuthHeaderValue = "Basic "
                        + Base64.encodeToString(
                        (String.format("%s:%s", auth_email, auth_password))
                                .getBytes(),Base64.NO_WRAP);


                ResponseBody response = service.onFileUpload(basicAuthHeaderValue, fileID, fileName, createMultipartBody(filePath, emitter)).blockingGet();
                // Completion is signalled only after the response arrives; the response body
                // itself is not used.
                emitter.onComplete();
            } catch (Exception e) {
                // tryOnError delivers the failure only if the subscriber is still there, instead
                // of raising an undeliverable error after cancellation.
                emitter.tryOnError(e);
            }
        }, BackpressureStrategy.LATEST);
    }

    @Override
    public Single<ResponseBody> uploadFileWithoutProgress(String filePath, String id, String name) {

        RequestBody fileID = createPartFromString(id);
        RequestBody fileName = createPartFromString(name);

        // Credentials and parts are built when this method is called; the network request itself
        // runs only when the returned Single is subscribed.
        HashMap<String, String> user = new SQLiteHandler(context).getUserAuthDetails();
        String auth_email = user.get("email");
        String auth_password = user.get("password");

        Map<String, String> headers = new HashMap<>();
        String basicAuthHeaderValue = "Basic "
                + Base64.encodeToString(
                (String.format("%s:%s", auth_email, auth_password))
                        .getBytes(),Base64.NO_WRAP);

        return service.onFileUpload(basicAuthHeaderValue, fileID, fileName, createMultipartBody(filePath));
    }
}
