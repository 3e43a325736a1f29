/*
 * Runs a download on AsyncTask's background thread. Bytes go to a .part file, which is renamed to
 * the zip name only when complete and then extracted. Progress reaches the callback through
 * onProgressUpdate, and the final result through onPostExecute on the main thread. A cancelled
 * task reports nothing to the callback and deletes the zip.
 */
package wallpaper.store.list;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import app.compat.DownloadCallback;

/**
 * Downloads url to destFolder/fileName (publishing 0-100), keeps the zip and extracts it into
 * unzipFolder/<fileName without .zip>/; progress and outcome go to the callback.
 */
public class DownloadTask extends AsyncTask<Void, Integer, Boolean> {
    public final String url, destFolder, unzipFolder, fileName;
    public DownloadCallback callback;

    public DownloadTask(String url, String destFolder, String unzipFolder, String fileName) {
        this.url = url;
        this.destFolder = destFolder;
        this.unzipFolder = unzipFolder;
        this.fileName = fileName;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        File zip = new File(destFolder, fileName);
        File part = new File(destFolder, fileName + ".part");
        try {
            zip.getParentFile().mkdirs();
            URLConnection conn = new URL(url).openConnection();
            // The content length is -1 when the server sends none; then no intermediate progress
            // is published, only the final 100.
            long total = conn.getContentLengthLong(), done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) {
                    // Cancellation is checked once per 8 KB chunk; returning inside the try still
                    // runs finally, which deletes the partial file.
                    if (isCancelled()) return false;
                    out.write(buf, 0, n);
                    done += n;
                    // Percent of bytes received so far: 4096 of 16384 gives 25. The multiplication
                    // is done in long, so large files do not overflow it.
                    if (total > 0) publishProgress((int) (done * 100 / total));
                }
            }
            // A failed rename reports failure, and the finally block removes the part file.
            if (!part.renameTo(zip)) return false;
            unzip(zip, new File(unzipFolder, fileName.replaceFirst("\\.zip$", "")));
            publishProgress(100);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // After a successful rename the part file no longer exists, so this delete only
            // matters on failure or cancellation.
            part.delete();
        }
    }

    static void unzip(File zip, File folder) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new java.io.FileInputStream(zip))) {
            for (ZipEntry e; (e = in.getNextEntry()) != null; ) {
                // Any entry name containing two dots aborts the whole extraction with an
                // IOException; entries written before it stay on disk.
                if (e.getName().contains("..")) throw new IOException("bad entry " + e.getName());
                File f = new File(folder, e.getName());
                if (e.isDirectory()) {
                    f.mkdirs();
                    continue;
                }
                f.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(f)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                }
            }
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (callback != null) callback.onProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Boolean ok) {
        if (callback != null) callback.onFinished(ok);
    }

    @Override
    protected void onCancelled(Boolean ok) {
        new File(destFolder, fileName).delete();
    }
}
