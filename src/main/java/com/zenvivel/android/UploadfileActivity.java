/*
 * Activity with one button, wired to UploadClickListener, and an UploadTask that sends a fixed
 * local file to a fixed URL as a multipart/form-data POST. The task shows a horizontal progress
 * dialog before starting, then on the worker thread streams the file in chunks of up to 256 KB
 * while publishing percentages, and reads the response code. Back on the main thread it dismisses
 * the dialog and shows a failure toast if any step failed.
 */
package com.zenvivel.android;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zenvivel.common.BaseActivity;
import com.telbetro.android.R;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadfileActivity extends BaseActivity {

    private TextView titleView = null;
    private TextView statusView = null;
    private Button uploadButton = null;

    private String filePath = "/sdcard/testimg.jpg";
    private String uploadUrl = "http://10.100.1.208/receive_file.php";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uploadfile);
        uploadButton = (Button) findViewById(R.id.upload_button);

        uploadButton.setOnClickListener(new UploadClickListener(this));
    }

    class UploadTask extends AsyncTask {

        private ProgressDialog progressDialog = null;

        HttpURLConnection connection = null;

        DataOutputStream outputStream = null;
        DataInputStream inputStream = null;

        /**
         * Set on the worker thread and read in dismissProgress. AsyncTask runs onPostExecute after
         * doInBackground returns, so the main thread sees the final value.
         */
        boolean failed = false;

        String filePath = "/sdcard/testimg.jpg";
        String uploadUrl = "http://10.100.1.208/receive_file.php";

        /**
         * Each part opens with two hyphens plus the boundary, and the body closes with the
         * boundary followed by two more hyphens, as multipart/form-data requires. The boundary
         * must match the one sent in the Content-Type header.
         */
        String lineEnd = "\r\n";
        String twoHyphens = "--";
        String boundary = "*****";

        /**
         * Field initializers run when the task is constructed, so the length is taken at that
         * moment. File.length returns 0 for a missing file.
         */
        File file = new File(filePath);
        long fileLength = file.length();

        @Override
        protected Object doInBackground(Object... params) {
            return upload((Object[]) params);
        }

        @Override
        protected void onPostExecute(Object msg) {
            dismissProgress((Void) msg);
        }

        @Override
        protected void onProgressUpdate(Object... values) {
            updateProgress((Integer[]) values);
        }

        @Override
        protected void onPreExecute() {
            // Built on the main thread before doInBackground starts, so updateProgress and
            // dismissProgress always find it set.
            progressDialog = new ProgressDialog(UploadfileActivity.this);
            progressDialog.setMessage("正在上传...");
            progressDialog.setIndeterminate(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setProgress(0);
            progressDialog.show();
        }

        protected Void upload(Object... params) {
            try {
                int maxBufferSize = 256 * 1024;//256kb
                FileInputStream fileInputStream = new FileInputStream(new File(filePath));

                connection = (HttpURLConnection) (new URL(uploadUrl)).openConnection();

                // Allow Inputs & Outputs
                connection.setChunkedStreamingMode(maxBufferSize);
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);

                // Enable POST method
                connection.setRequestMethod("POST");

                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);

                // getOutputStream connects, so request headers must be set before this line.
                // HttpURLConnection rejects them once it is connected.
                outputStream = new DataOutputStream(connection.getOutputStream());
                outputStream.writeBytes(twoHyphens + boundary + lineEnd);
                // The form field is named uploadedfile, and filename carries the full local path
                // rather than just the file name.
                outputStream.writeBytes("Content-Disposition: form-data; name=\"uploadedfile\";filename=\""
                        + filePath + "\"" + lineEnd);
                outputStream.writeBytes(lineEnd);

                int bytesAvailable = fileInputStream.available();
                // The buffer is sized once from the first available count, capped at 256 KB.
                int bufferSize = Math.min(bytesAvailable, maxBufferSize);
                byte[] buffer = new byte[bufferSize];

                // Read file
                long newLength = 0;
                int bytesRead = fileInputStream.read(buffer, 0, bufferSize);

                // Example: a 600 KB file (614400 bytes) goes out as 262144, 262144 and then 90112
                // bytes, publishing 42, 85 and 100 percent.
                while (bytesRead > 0) {
                    outputStream.write(buffer, 0, bufferSize);
                    newLength += bufferSize;
                    publishProgress(new Integer[]{(int) ((newLength * 100) / fileLength)});

                    bytesAvailable = fileInputStream.available();
                    bufferSize = Math.min(bytesAvailable, maxBufferSize);
                    bytesRead = fileInputStream.read(buffer, 0, bufferSize);
                }

                // A line end after the file bytes, then the closing boundary with trailing
                // hyphens, ends the body.
                outputStream.writeBytes(lineEnd);

                outputStream.writeBytes(twoHyphens + boundary + twoHyphens + lineEnd);

                publishProgress(new Integer[]{100});

                // Responses from the server (code and message)
                if (connection.getResponseCode() >= HttpURLConnection.HTTP_BAD_REQUEST) {
                    failed = true;
                }
                // getResponseCode() above waits for the server's reply. An error code marks the
                // upload as failed; the message is discarded.
                connection.getResponseMessage();

                fileInputStream.close();
                outputStream.flush();
                outputStream.close();


            } catch (Exception ex) {
                failed = true;
            }
            // Any failure marks the upload as failed. Returning null still reaches onPostExecute,
            // which dismisses the dialog and reports the failure.
            return null;
        }

        protected void updateProgress(Integer... progress) {
            progressDialog.setProgress(progress[0]);
        }

        protected void dismissProgress(Void msg) {
            try {
                // Any exception from dismiss, such as when the activity's window is already gone,
                // is swallowed so the failure toast still runs.
                progressDialog.dismiss();
            } catch (Exception ex) {
            }
            if (failed) {
                Toast.makeText(UploadfileActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
