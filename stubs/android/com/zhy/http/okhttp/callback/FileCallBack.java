// Stand-in for the okhttputils library: a callback that saves the response body to a file,
// reporting progress on the main thread, and results in that File.
package com.zhy.http.okhttp.callback;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.Response;

public abstract class FileCallBack extends Callback<File> {

    private final String destFileDir;
    private final String destFileName;

    public FileCallBack(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    @Override
    public File parseNetworkResponse(Response response, final int id) throws Exception {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        final long total = response.body().contentLength();
        long sum = 0;
        byte[] buf = new byte[2048];
        try (InputStream in = response.body().byteStream(); FileOutputStream out = new FileOutputStream(file)) {
            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
                sum += len;
                final long done = sum;
                OkHttpUtils.runOnMain(new Runnable() {
                    @Override
                    public void run() {
                        // Gives 0 when the content length is unknown or zero; the okhttputils
                        // FileCallBack divides by the raw length, so an unknown length of -1 gives
                        // it a negative fraction.
                        inProgress(total > 0 ? done * 1.0f / total : 0f, total, id);
                    }
                });
            }
        }
        return file;
    }
}
