package ug.go.agriculture.UGiFTIrriTrack.ugift.landTenureDocument;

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



    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    private  RequestBody createPartFromString(String descriptionString) {
        return
                RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), descriptionString);
    }


    /**
     * Both overloads send the file under the same field "file_name" with the file's own name, so
     * the server receives the same part shape either way.
     */
    private MultipartBody.Part createMultipartBody(String filePath) {
        File file = new File(filePath);
        RequestBody requestFile = createRequestForImage(file);
        return MultipartBody.Part.createFormData("file_name", file.getName(), requestFile);
    }

    private MultipartBody.Part createMultipartBody(String filePath, FlowableEmitter<Double> emitter) {
        File file = new File(filePath);
        return MultipartBody.Part.createFormData("file_name", file.getName(), createCountingRequestBody(file, emitter));
    }




    /**
     * Progress is bytesWritten divided by contentLength, e.g. 512 of 2048 bytes gives 0.25.
     * Multiplying by 1.0 first makes this floating-point division rather than integer division,
     * which would yield 0 until the end.
     */
    private RequestBody createCountingRequestBody(File file, final FlowableEmitter<Double> emitter) {
        RequestBody requestBody = createRequestForImage(file);

        // Emits the fraction of bytes written so far as upload progress
        return new CountingRequestBody(requestBody,
                (bytesWritten, contentLength) -> emitter.onNext(1.0 * bytesWritten / contentLength));

    }


    @Override
    public Flowable<Double> uploadFile(String filePath, String id, String name) {


        RequestBody b_id = createPartFromString(id);
        RequestBody b_name = createPartFromString(name);

        // The body runs on the subscribing thread when the Flowable is subscribed, and blockingGet
        // holds that thread until the response arrives. Progress values are emitted while the body
        // is written. LATEST keeps only the newest fraction if the subscriber falls behind.
        return Flowable.create(emitter -> {

            try {

                SQLiteHandler db = new SQLiteHandler(context);
                HashMap<String, String> basicAuth = db.getUserAuthDetails();

                String username = basicAuth.get("email");
                String password = basicAuth.get("password");

                Map<String, String> headers = new HashMap<>();
                String credentials = username + ":" + password;
                // NO_WRAP keeps the encoded "username:password" on one line, since a header value
                // cannot contain the line breaks Base64 would otherwise insert.
                final String basic =
                        "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

                final ResponseBody blockingGet = service.onFileUpload(basic, b_id, b_name,createMultipartBody(filePath, emitter)).blockingGet();
                // Completion is signalled only after the server's response has been received, so
                // it follows every progress value emitted during the write.
                emitter.onComplete();
            } catch (Exception e) {
                // tryOnError delivers the failure only if the subscriber is still active, so a
                // cancelled upload does not raise an undeliverable error.
                emitter.tryOnError(e);
            }


        }, BackpressureStrategy.LATEST);

    }

    @Override
    public Single<ResponseBody> uploadFileWithoutProgress(String filePath, String id, String name) {

        // Unlike in uploadFile, the credentials and parts are prepared at call time, while the
        // request itself is made when the returned Single is subscribed.
        SQLiteHandler db = new SQLiteHandler(context);
        HashMap<String, String> basicAuth = db.getUserAuthDetails();

        String username = basicAuth.get("email");
        String password = basicAuth.get("password");

        Map<String, String> headers = new HashMap<>();
        String credentials = username + ":" + password;
        final String basic =
                "Basic " + Base64.encodeToString(credentials.getBytes(), Base64.NO_WRAP);

        RequestBody b_id = createPartFromString(id);
        RequestBody b_name = createPartFromString(name);


        return service.onFileUpload(basic,b_id,b_name,createMultipartBody(filePath));
    }


}
