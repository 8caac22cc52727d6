/*
 * Uploads an image file for an event through FileUploadService in two ways: uploadFile returns a
 * Flowable that emits the fraction of the request body sent and completes once the server answers,
 * while uploadFileWithoutProgress returns the service's Single as is. Both read the stored email
 * and password through SQLiteHandler and send them as a Basic Authorization header, and both send
 * description and otherDescription as the id and name parts. The progress path wraps the image
 * body in CountingRequestBody, whose listener feeds the Flowable's emitter.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.awarenessRaisingEvent;

import android.content.Context;
import android.util.Base64;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.Single;

import java.io.File;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import ug.go.agriculture.UGiFTIrriTrack.helper.SQLiteHandler;
import ug.go.agriculture.UGiFTIrriTrack.network.CountingRequestBody;

public class FileUploaderModel implements FileUploaderContract.Model {

    /**
     * Media type used for the plain text parts.
     */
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
    private RequestBody createPartFromString(String string) {
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), string);
    }
    private MultipartBody.Part createMultipartBody(String imagePath) {
        File file = new File(imagePath);
        RequestBody requestBody = createRequestForImage(file);

        // file_name is the form field the file travels in; the part's filename is only the last
        // path segment, so /sdcard/a/p.jpg is sent as p.jpg.
        return MultipartBody.Part.createFormData("file_name", file.getName(), requestBody);
    }

    private MultipartBody.Part createMultipartBody(String imagePath, FlowableEmitter<Double> emitter) {
        File file = new File(imagePath);
        RequestBody countingRequestBody = createCountingRequestBody(file, emitter);

        return MultipartBody.Part.createFormData("file_name", file.getName(), countingRequestBody);
    }

    private RequestBody createCountingRequestBody(File file, FlowableEmitter<Double> emitter) {
        RequestBody requestBody = createRequestForImage(file);

        CountingRequestBody.Listener listener = (bytesWritten, contentLength) -> {
            // Gives a fraction from 0 to 1: with 512 of 2048 bytes written the emitter receives
            // 0.25; multiplying by 1.0 first keeps the division from truncating to 0.
            double progress = 1.0 * bytesWritten / contentLength;
            emitter.onNext(progress);
        };
        return new CountingRequestBody(requestBody, listener);
    }

    @Override
    public Flowable<Double> uploadFile(String fileName, String description, String otherDescription) {
        RequestBody eventUid = createPartFromString(description);
        RequestBody eventName = createPartFromString(otherDescription);

        // The body runs on whatever thread subscribes, and blockingGet waits there for the
        // response; LATEST keeps only the newest progress value when the consumer falls behind.
        return Flowable.create(emitter -> {
            try {
                SQLiteHandler db = new SQLiteHandler(context);
                // Fetching authentication details from SQLite
                HashMap<String, String> user = db.getUserAuthDetails();
                String email = user.get("email");
                String password = user.get("password");

                HashMap<String, String> headers = new HashMap<String, String>();

                String notEncoded = email + ":" + password;

                byte[] data = notEncoded.getBytes();
                String base64basic = Base64.encodeToString(data, Base64.NO_WRAP);
                // The header is Basic plus the base64 of email:password; NO_WRAP keeps line breaks
                // out of the header value.
                String bearerAuth = "Basic " + base64basic;

                // Progress values are emitted during this blocking call as the counting body is
                // written; the response body itself is discarded.
                ResponseBody response = service.onFileUpload(bearerAuth, eventUid, eventName, createMultipartBody(fileName, emitter)).blockingGet();
                // Completion comes only after the server has answered, so a consumer can treat it
                // as upload finished.
                emitter.onComplete();
            } catch (Exception e) {
                // tryOnError drops the error if the subscriber has already cancelled, instead of
                // passing it to RxJava's global error handler.
                emitter.tryOnError(e);
            }
        }, BackpressureStrategy.LATEST);
    }

    @Override
    public Single<ResponseBody> uploadFileWithoutProgress(String fileName, String description, String otherDescription) {
        RequestBody eventUid = createPartFromString(description);
        RequestBody eventName = createPartFromString(otherDescription);


        // Unlike uploadFile, credentials are read right away at call time, before anyone
        // subscribes.
        SQLiteHandler db = new SQLiteHandler(context);
        // Fetching authentication details from SQLite
        HashMap<String, String> user = db.getUserAuthDetails();
        String email = user.get("email");
        String password = user.get("password");

        HashMap<String, String> headers = new HashMap<String, String>();

        String notEncoded = email + ":" + password;

        byte[] data = notEncoded.getBytes();
        String base64basic = Base64.encodeToString(data, Base64.NO_WRAP);
        String bearerAuth = "Basic " + base64basic;

        // Nothing is sent until the caller subscribes to the returned Single, and no progress is
        // reported on this path.
        return service.onFileUpload(bearerAuth, eventUid, eventName, createMultipartBody(fileName));
    }

}
