/*
 * An OkHttp body that streams a file in 2048-byte chunks and reports upload progress. writeTo
 * copies each chunk into the sink, works out the percentage sent, and posts it only when it
 * changes. After the flush it posts finish, and on an IOException it posts error and rethrows.
 * Every callback goes through a Handler on the main looper, so the listener runs on the UI thread
 * whichever thread OkHttp writes on. A null listener means nothing is posted.
 */
package com.valbedor.youxiu.http;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * A file body that reports the upload progress (percent) on the main thread while OkHttp writes it.
 */
public class ProgressRequestBody extends RequestBody {
    private static final int BUFFER_SIZE = 2048;

    private final File file;
    private final String contentType;
    private final UploadCallbacks listener;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, String contentType, UploadCallbacks listener) {
        this.file = file;
        this.contentType = contentType;
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse(contentType);
    }

    @Override
    public long contentLength() throws IOException {
        // Read from the file at call time. It has to match the bytes writeTo sends, so the file
        // must not change during the upload.
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long fileLength = file.length();
        byte[] buffer = new byte[BUFFER_SIZE];
        long uploaded = 0;
        // -1 guarantees that the first chunk always posts, even when it rounds down to 0%.
        int lastPercent = -1;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // For a 10000-byte file, the first chunk gives 100*2048/10000 = 20. Multiplying
                // first, in long, keeps small shares from truncating to 0. A length of 0 yields
                // 100 instead of dividing by zero.
                int percent = fileLength > 0 ? (int) (100 * uploaded / fileLength) : 100;
                // Only changed values are posted, so there are at most 101 progress callbacks per
                // write.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    postProgress(percent);
                }
            }
            sink.flush();
        } catch (IOException e) {
            // The error is posted before the rethrow, so the UI learns of the failure while OkHttp
            // still receives the exception.
            postError();
            throw e;
        } finally {
            if (in != null) {
                in.close();
            }
        }
        // Reached only when the copy and flush completed without an exception.
        postFinish();
    }

    private void postProgress(final int percent) {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgressUpdate(percent);
            }
        });
    }

    private void postError() {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError();
            }
        });
    }

    private void postFinish() {
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onFinish();
            }
        });
    }
}
