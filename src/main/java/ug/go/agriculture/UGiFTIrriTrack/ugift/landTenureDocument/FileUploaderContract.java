package ug.go.agriculture.UGiFTIrriTrack.ugift.landTenureDocument;

import io.reactivex.Flowable;
import io.reactivex.Single;

import okhttp3.ResponseBody;

/** What this package's FileUploaderModel offers: an upload with progress (0..1), and one without. */
public interface FileUploaderContract {

    interface Model {
        Flowable<Double> uploadFile(String filePath, String id, String name);

        Single<ResponseBody> uploadFileWithoutProgress(String filePath, String id, String name);
    }
}
