/*
 * Declares the upload model: a file path, an id and a name are uploaded, either with progress
 * values or as one reply.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.IrrigationSuppplier;

import io.reactivex.Flowable;
import io.reactivex.Single;

import okhttp3.ResponseBody;

public interface FileUploaderContract {
    interface Model {
        Flowable<Double> uploadFile(String filePath, String id, String name);

        Single<ResponseBody> uploadFileWithoutProgress(String filePath, String id, String name);
    }
}
