package ug.go.agriculture.UGiFTIrriTrack.ugift.awarenessRaisingEvent;

import io.reactivex.Flowable;
import io.reactivex.Single;

import okhttp3.ResponseBody;

/**
 * What this package's FileUploaderModel offers: an upload that reports its progress from 0 to 1,
 * and one that does not.
 */
public interface FileUploaderContract {

    interface Model {
        Flowable<Double> uploadFile(String fileName, String description, String otherDescription);

        Single<ResponseBody> uploadFileWithoutProgress(String fileName, String description, String otherDescription);
    }
}
