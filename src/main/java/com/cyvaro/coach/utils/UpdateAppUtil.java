/*
 * Offers an update, then downloads and installs the APK. checkUpdate compares the server's version
 * code with the installed one and shows a dialog whose confirm button calls download. download
 * shows a progress dialog and fetches the file through Retrofit. save copies the body to a cache
 * file on a worker thread, and each outcome returns to the main thread through handler, either to
 * install the file or, via failed, to close the dialog and show a toast. progressDialog is shared
 * by these steps and exists only once download has run.
 */
package com.cyvaro.coach.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.cyvaro.coach.common.http.HostType;
import com.cyvaro.coach.common.http.RetrofitManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Offers a newer version: compares the server's version code with the installed one, asks, then
 * downloads the APK with a progress dialog and opens the installer on it.
 */
public class UpdateAppUtil {

    private final Context context;
    private final String apkUrl;
    /**
     * Bound to the main looper so the worker thread can update dialogs, which must happen on the
     * UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Created by download and used afterwards by save, failed and the install step.
     */
    private ProgressDialog progressDialog;

    public UpdateAppUtil(Context context, String apkUrl) {
        this.context = context;
        this.apkUrl = apkUrl;
    }

    /** Prompts only when serverVersionCode is above the installed versionCode. */
    public void checkUpdate(int serverVersionCode) {
        // Equal codes do not prompt: server 12 and installed 12 return here.
        if (serverVersionCode <= currentVersionCode()) {
            return;
        }
        // When Constant.IsRequired is set, the dialog cannot be dismissed by back, and the branch
        // below leaves out the "later" button.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage("有新版本可以更新，是否立即下载？")
                .setCancelable(!Constant.IsRequired)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                });
        if (!Constant.IsRequired) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private int currentVersionCode() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package counts as version 0, so any positive server code prompts.
            return 0;
        }
    }

    private void download() {
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        // Not cancelable, so the dialog stays until failed or the install step dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
        RetrofitManager.builder(HostType.COACH_ASSISTANT_BANNAR).apiService.downloadAPK(apkUrl)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                        // Retrofit delivers callbacks on the main thread on Android, so the stream
                        // copy is moved to a new thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                save(response);
                            }
                        }).start();
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        failed();
                    }
                });
    }

    /** Runs off the UI thread: writes the body to a file and reports progress. */
    private void save(Response<ResponseBody> response) {
        ResponseBody body = response.body();
        // A non-2xx status or an empty body counts as a failed download.
        if (!response.isSuccessful() || body == null) {
            failed();
            return;
        }
        // Uses external cache when available, else internal; the fixed name overwrites any earlier
        // download.
        final File file = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(),
                "coach_update.apk");
        try {
            InputStream in = body.byteStream();
            OutputStream out = new FileOutputStream(file);
            try {
                // contentLength is -1 when the size is unknown, and progress then stays at 0.
                final long total = body.contentLength();
                long done = 0;
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                    done += n;
                    // Long arithmetic avoids overflow: 4096 of 8192 bytes gives 50.
                    final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setProgress(percent);
                        }
                    });
                }
            } finally {
                // Closing both streams in finally releases the file and the connection even when a
                // read or write fails.
                out.close();
                in.close();
            }
        } catch (IOException e) {
            failed();
            return;
        }
        // Installation starts only after the whole body has been written and the streams closed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                install(file);
            }
        });
    }

    private void failed() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                ToastUtil.show(context, "下载失败，请稍后重试");
            }
        });
    }

    private void install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android 7.0 a file URI passed to another app throws FileUriExposedException, so a
        // FileProvider content URI with a read grant is used. Its authority must match a provider
        // declared by the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets the installer start even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
