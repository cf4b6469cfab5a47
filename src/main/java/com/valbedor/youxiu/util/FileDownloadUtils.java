/*
 * download runs the whole transfer on its own thread. It signals start, streams the body in 8 KB
 * chunks into the temp file while posting each changed percentage, replaces any existing target,
 * and signals finish. Any exception deletes the temp file and signals failure instead. deliver and
 * deliverFailure send every callback through one main-looper Handler, so callbacks arrive in the
 * order they were posted. All instances share one lazily created OkHttpClient.
 */
package com.valbedor.youxiu.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file on a background thread into dirPath/fileName. The data goes to a hidden temp
 * file that is renamed when complete. Callbacks run on the main thread and go to the listener set
 * at the moment each one is delivered, so a listener set right after startDownload still gets them.
 */
public class FileDownloadUtils {
    private static final int BUFFER_SIZE = 8192;
    /**
     * Shared by every instance. It is built on first use inside the synchronized getClient, so
     * concurrent first downloads do not create two clients.
     */
    private static OkHttpClient okHttpClient;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * volatile so that a listener set on the main thread is seen by the posted callbacks. It is
     * read once per callback.
     */
    private volatile OnProgressListener onProgressListener;

    public interface OnProgressListener {
        void downStart();

        void downloadProgress(int progress);

        void downloadFinish();

        void downloadFailure();
    }

    public FileDownloadUtils(Context context) {
        this.context = context;
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    /**
     * Returns at once and starts a new thread for each call. Results arrive only through the
     * listener.
     */
    public void startDownload(final String url, final String dirPath, final String fileName) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url, dirPath, fileName);
            }
        }, "FileDownload").start();
    }

    private void download(String url, String dirPath, String fileName) {
        // -1 together with finished false is read as the start signal in deliver.
        deliver(-1, false);
        File dir = new File(dirPath);
        // For fileName "song.mp3" the data goes to ".song.mp3.tmp". The real name appears only
        // once the data is complete.
        File tempFile = new File(dir, "." + fileName + ".tmp");
        File file = new File(dir, fileName);
        try {
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dirPath);
            }
            Request request = new Request.Builder().url(url).build();
            Response response = getClient().newCall(request).execute();
            try {
                ResponseBody body = response.body();
                // A non-2xx status or a missing body becomes an IOException, so it takes the same
                // failure path as I/O errors.
                if (!response.isSuccessful() || body == null) {
                    throw new IOException("HTTP " + response.code());
                }
                // contentLength is -1 when the server sends no length. In that case no percentages
                // are posted, only start and finish.
                long total = body.contentLength();
                long done = 0;
                int lastProgress = -1;
                byte[] buffer = new byte[BUFFER_SIZE];
                InputStream in = body.byteStream();
                OutputStream out = new FileOutputStream(tempFile);
                try {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        done += read;
                        if (total > 0) {
                            // For example, 409600 of 819200 bytes gives 50. Multiplying first, in
                            // long, keeps small shares from truncating to 0, and because only
                            // changed values are posted there are at most 101.
                            int progress = (int) (done * 100 / total);
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                deliver(progress, false);
                            }
                        }
                    }
                    out.flush();
                } finally {
                    // Closed in finally so the temp file is released before the rename, and also
                    // on failure.
                    out.close();
                }
            } finally {
                // Closing the response releases the connection even when the status check throws.
                response.close();
            }
            if (file.exists()) {
                // Any older copy under the target name is removed first so the completed temp file
                // can take its place.
                file.delete();
            }
            if (!tempFile.renameTo(file)) {
                throw new IOException("cannot rename " + tempFile);
            }
            // 100 with finished true is delivered as downloadFinish, not as a progress value.
            deliver(100, true);
        } catch (Exception e) {
            e.printStackTrace();
            // Catching Exception also covers runtime errors, such as an invalid url rejected by
            // Request.Builder. The partial temp file is removed in every failure case.
            tempFile.delete();
            deliverFailure();
        }
    }

    /**
     * progress -1 is the start, finished true the end; anything else a progress percentage.
     */
    private void deliver(final int progress, final boolean finished) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnProgressListener listener = onProgressListener;
                if (listener == null) {
                    return;
                }
                // finished is checked first, so the final (100, true) call is not read as
                // progress.
                if (finished) {
                    listener.downloadFinish();
                } else if (progress < 0) {
                    listener.downStart();
                } else {
                    listener.downloadProgress(progress);
                }
            }
        });
    }

    private void deliverFailure() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                OnProgressListener listener = onProgressListener;
                if (listener != null) {
                    listener.downloadFailure();
                }
            }
        });
    }

    private static synchronized OkHttpClient getClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }
}
