/*
 * Downloads an HTTP resource into a local file with one static call that reports the outcome as a
 * boolean instead of throwing. downloadFile opens the connection, copies the response body through
 * a one-megabyte buffer, and cleans up in a finally block.
 */
package kg.com.doctorportal.Download;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class DownloadDischargeSummaryPDF {

    /**
     * 1024 * 1024 = 1,048,576 bytes, the size of the copy buffer allocated once for each download.
     */
    private static final int MEGABYTE = 1024 * 1024;

    /**
     * Streams the body at downloadUrl into outputFile, replacing any earlier contents. Returns
     * false after printing the error when the download fails; the streams and the connection are
     * closed either way.
     */
    public static boolean downloadFile(String downloadUrl, File outputFile) {

        HttpURLConnection conn = null;
        try {
            URL url = new URL(downloadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // For an HTTP error status getInputStream throws (a 404 arrives as
            // FileNotFoundException), so the output stream is never opened, the existing file is
            // left untouched and false is returned.
            try (InputStream is = conn.getInputStream();
                 FileOutputStream destinationFile = new FileOutputStream(outputFile)) {

                int totalSize = conn.getContentLength();

                byte[] buffer = new byte[MEGABYTE];
                int bufferLength = 0;

                // read returns -1 at end of stream, which ends the loop; each pass writes only the
                // bytes actually read, so a short final read of 300 bytes writes 300, not the
                // whole buffer.
                while((bufferLength = is.read(buffer))>0){
                    destinationFile.write(buffer, 0, bufferLength);
                }
            }
            Log.d("test", "test");
            return true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (conn != null) conn.disconnect();
        }
        return false;
    }
}
