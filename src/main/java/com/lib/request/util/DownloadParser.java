/*
 * Streams an HTTP response body to disk in 4 KB chunks and reports throttled progress to every
 * listener. If the response is typed as zip, the file is unzipped; success is then signalled.
 * Exceptions propagate to the caller once both streams are closed, and onSuc is not called in that
 * case.
 */
package com.lib.request.util;

import android.text.TextUtils;

import com.lib.request.PrefUtils;
import com.lib.request.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.ResponseBody;

public class DownloadParser {
    public static void writeResponseToFile(File file, ResponseBody body, ArrayList<Request.DownloadCallback> downListeners) throws IOException {
        File f = file;
        InputStream is = null;
        FileOutputStream fos = null;
        // Parent folders are created before any stream is opened, so a nested path that does not
        // yet exist still works.
        file.getParentFile().mkdirs();

        try {
            String mValue = body.contentType().type();
            String sValue = body.contentType().subtype();

            byte[] fileReader = new byte[4096];

            long fileSize = body.contentLength();
            long fileSizeDownloaded = 0;

            is = body.byteStream();
            int read;
            long startTime = 0;
            long endTime = 0;
            boolean isZip = false;
            // A type or subtype of "zip" sends the bytes to the path with ".zip" appended, and
            // that file is unzipped after the copy.
            if (TextUtils.equals(mValue, "zip") || TextUtils.equals(sValue, "zip")) {
                isZip = true;
                f = new File(f.getAbsolutePath() + ".zip");
            }

            if (!f.exists()) {
                f.createNewFile();
            }

            fos = new FileOutputStream(f);

            while (true) {
                read = is.read(fileReader);
                if (read == -1) {
                    break;
                }

                fos.write(fileReader, 0, read);

                fileSizeDownloaded += read;
                endTime = System.currentTimeMillis();
                int gap = 300;
                // Because startTime begins at 0, the first chunk always reports. After that,
                // progress fires at most every 300 ms, plus once when the byte count equals
                // contentLength, which only matches when the length is known.
                if (endTime - startTime > gap || fileSizeDownloaded == fileSize) {
                    startTime = endTime;
                    for (int i = 0; i < downListeners.size(); i++) {
                        downListeners.get(i).onProgress(fileSizeDownloaded, fileSize);
                    }
                }
            }
            fos.flush();

            // Unzipping runs before onSuc, so listeners hear of success only after extraction.
            if (isZip) {
                PrefUtils.Companion.unzipFile(f);
            }
            for (int i = 0; i < downListeners.size(); i++) {
                downListeners.get(i).onSuc();
            }
        } finally {
            if (is != null) {
                is.close();
            }

            if (fos != null) {
                fos.close();
            }
        }
    }
}
