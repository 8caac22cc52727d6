package ug.go.agriculture.UGiFTIrriTrack.helper;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file of an image the user picked, for the photo activities' FileUploaderModels (which upload
 * a file path): a file Uri's own path, or a copy of a content Uri's image in the cache.
 */
public final class PickedImage {
    private PickedImage() {
    }

    public static String path(Context context, Uri uri, String copyName) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File copy = new File(context.getCacheDir(), copyName);
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return copy.getPath();
    }
}
