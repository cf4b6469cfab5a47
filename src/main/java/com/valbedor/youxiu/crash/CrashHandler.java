/*
 * Records uncaught exceptions for the whole process. init installs the singleton as the default
 * handler and remembers the handler it replaces. uncaughtException writes a report to the log and
 * to a file, then passes the exception to that earlier handler so the usual crash handling still
 * follows. Nothing is recorded unless init runs before the crash, and the context given to init
 * only supplies the package name.
 */
package com.valbedor.youxiu.crash;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.valbedor.youxiu.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Writes the stack trace of an uncaught exception to a file under Config.crashSdCardPath, then
 * hands the exception on to the handler that was installed before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    /**
     * Created lazily in getInstance, which is synchronized so that racing callers get the same
     * object.
     */
    private static CrashHandler instance;
    private Thread.UncaughtExceptionHandler defaultHandler;
    private Context context;

    private CrashHandler() {
    }

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Guards against a repeated init. Without it the handler would store itself as the
        // previous one and call itself endlessly on a crash.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while saving is caught, so the exception still reaches the previous handler.
        try {
            saveCrashInfo(thread, ex);
        } catch (Throwable e) {
            Log.e(TAG, "saveCrashInfo failed", e);
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashInfo(Thread thread, Throwable ex) throws Exception {
        Date now = new Date();
        StringWriter writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        // Locale.US keeps the digits ASCII whatever the device locale.
        printWriter.println("time=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now));
        printWriter.println("package=" + (context != null ? context.getPackageName() : ""));
        printWriter.println("model=" + Build.MODEL + " sdk=" + Build.VERSION.SDK_INT);
        printWriter.println("thread=" + thread.getName());
        ex.printStackTrace(printWriter);
        printWriter.close();
        Log.e(TAG, writer.toString());

        File dir = new File(Config.crashSdCardPath);
        // When the directory can neither be found nor created, the report exists only in the log.
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        // Milliseconds in the name keep two crashes within the same second from overwriting each
        // other's file.
        String fileName = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now) + ".log";
        FileOutputStream fos = new FileOutputStream(new File(dir, fileName));
        try {
            fos.write(writer.toString().getBytes("UTF-8"));
        } finally {
            fos.close();
        }
    }
}
