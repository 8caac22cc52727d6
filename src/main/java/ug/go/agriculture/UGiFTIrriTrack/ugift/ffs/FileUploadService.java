/*
 * Declares one multipart POST to UploadFarmerApplicationImage, relative to the creating Retrofit's
 * base URL. It sends an Authorization header, id and name text parts and one file, and emits the
 * raw response body once.
 */
package ug.go.agriculture.UGiFTIrriTrack.ugift.ffs;

import io.reactivex.Single;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface FileUploadService {
    @Multipart
    @POST("UploadFarmerApplicationImage")
    Single<ResponseBody> onFileUpload(@Header("Authorization") String authorization, @Part("id") RequestBody description,
                                      @Part("name") RequestBody owner,
                                      @Part MultipartBody.Part file
    );
}
