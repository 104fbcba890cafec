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

    private static final int MEGABYTE = 1024 * 1024;

    /**
     * Streams the body at downloadUrl into outputFile, replacing any earlier contents. Errors are
     * only printed, so callers cannot tell success from failure.
     */
    public static void downloadFile(String downloadUrl, File outputFile) {

        try {
            URL url = new URL(downloadUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            InputStream is = conn.getInputStream();

            FileOutputStream destinationFile = new FileOutputStream(outputFile);

            int totalSize = conn.getContentLength();

            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;

            // read returns -1 at end of stream, which ends the loop. Only the bytes actually read
            // are written.
            while((bufferLength = is.read(buffer))>0){
                destinationFile.write(buffer, 0, bufferLength);
            }
            destinationFile.close();
            Log.d("test", "test");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
