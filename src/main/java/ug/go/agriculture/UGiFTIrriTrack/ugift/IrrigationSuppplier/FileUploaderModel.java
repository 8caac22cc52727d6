/*
 * Uploads an image file through FileUploadService as a multipart POST with two text parts and
 * Basic credentials read from the local SQLite user table. uploadFile wraps the call in a Flowable
 * and emits upload progress as fractions from 0 to 1, then completes or errors.
 * uploadFileWithoutProgress returns the service's Single directly. Both paths send fname as the
 * "id" part and sname as the "name" part, and attach the file under the form field "file_name".
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.IrrigationSuppplier;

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

public class FileUploaderModel implements FileUploaderContract.Model{

    /**
     * Media type used for the plain text parts built by createPartFromString.
     */
    public static final String MULTIPART_FORM_DATA = "multipart/form-data";

    private final FileUploadService service;

    private Context context;

    public FileUploaderModel(final FileUploadService service, final Context context) {
        this.service = service;
        this.context = context;
    }

    private RequestBody createRequestForImage(final File image) {
        return RequestBody.create(MediaType.parse("image/*"), image); // Wrapper class for file
    }


    private RequestBody createRequestForVideo(final File video) {
        return RequestBody.create(MediaType.parse("video/*"), video); // Wrapper class for file
    }


    private RequestBody createPartFromString(final String partString) {
        return RequestBody.create(MediaType.parse(MULTIPART_FORM_DATA), partString);
    }

    /**
     * Used only by the no-progress path; the file keeps its own name as the part's filename.
     */
    private MultipartBody.Part createMultipartBody(final String filePath) {
        final File file = new File(filePath);
        final RequestBody requestBody = createRequestForImage(file);

        return MultipartBody.Part.createFormData("file_name", file.getName(), requestBody);
    }

    private MultipartBody.Part createMultipartBody(final String filePath,
                                                      final FlowableEmitter<Double> emitter) {
        final File file = new File(filePath);
        return MultipartBody.Part.createFormData("file_name", file.getName(),
                createCountingRequestBody(file, emitter));
    }

    private RequestBody createCountingRequestBody(final File file,
                                                         final FlowableEmitter<Double> emitter) {
        final RequestBody requestBody = createRequestForImage(file);

        // The listener fires as bytes are written, e.g. 512 of 2048 bytes gives 0.25. Because the
        // numerator is a double, a zero length yields NaN or Infinity instead of throwing.
        return new CountingRequestBody(requestBody, (bytesWritten, contentLength) -> {
            double progress = bytesWritten * 1.0 / contentLength;
            emitter.onNext(progress);
        });
    }

    @Override
    public Flowable<Double> uploadFile(final String picturePath, final String fname, final String sname) {

        final RequestBody fnamePart = createPartFromString(fname);
        final RequestBody snamePart = createPartFromString(sname);
        // The work runs on each subscription, on the subscriber's thread. LATEST keeps only the
        // newest progress value when the consumer falls behind.
        final Flowable<Double> fileUploadObservable = Flowable.create(emitter -> {
            try {

                SQLiteHandler db = new SQLiteHandler(context);
                HashMap<String, String> user = db.getUserAuthDetails();
                String email  = user.get("email");
                String password  = user.get("password");
                HashMap<String, String> headers = new HashMap<>();
                // NO_WRAP keeps the Base64 text on one line; Android's default flags insert line
                // breaks, which cannot appear in a header value.
                String auth = "Basic "+ Base64.encodeToString(String.format("%s:%s",email,password).getBytes(), Base64.NO_WRAP);

                // blockingGet holds this thread until the server answers, so progress values
                // arrive before onComplete is emitted.
                ResponseBody response = service.onFileUpload(auth, fnamePart, snamePart, createMultipartBody(picturePath, emitter)).blockingGet();

                emitter.onComplete();
            } catch (Exception exception) {
                // tryOnError does not rethrow if the subscriber has already disposed, so a
                // cancelled upload's failure is dropped quietly.
                emitter.tryOnError(exception);
            }
        }, BackpressureStrategy.LATEST);

        return fileUploadObservable;
    }

    @Override
    public Single<ResponseBody> uploadFileWithoutProgress(final String picturePath, final String fname, final String sname) {
        final RequestBody fnamePart = createPartFromString(fname);
        final RequestBody snamePart = createPartFromString(sname);
        // Credentials are read when this method is called, not when the Single is subscribed,
        // unlike uploadFile.
        SQLiteHandler db = new SQLiteHandler(context);
        HashMap<String, String> user = db.getUserAuthDetails();
        String email  = user.get("email");
        String password  = user.get("password");

        HashMap<String, String> headers = new HashMap<>();
        String auth = "Basic "+ Base64.encodeToString(String.format("%s:%s",email,password).getBytes(), Base64.NO_WRAP);

        return service.onFileUpload(auth, fnamePart, snamePart, createMultipartBody(picturePath));
    }
}
