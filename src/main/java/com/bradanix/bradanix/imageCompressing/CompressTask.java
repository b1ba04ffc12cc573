/*
 * Runs one image compression off the main thread and hands the result back on it. doInBackground
 * passes the model's file and the target size to the Compressor, and onPostExecute then gives the
 * same File model, now updated, to the callback. On success the model points at the new file, its
 * mime becomes image/jpeg and it stores the rotation flag from the compressor. On any exception
 * the original file stays and defaultMime is set instead.
 */
package com.bradanix.bradanix.imageCompressing;

import android.os.AsyncTask;
import android.util.Pair;

import com.bradanix.bradanix.model.news.File;

public class CompressTask extends AsyncTask<Void, Void, File> {
    public CompressorTaskCallback callback;
    public File fileModel;
    public Compressor compressor;
    public int finalNewWidth;
    public int finalNewHeight;
    public String defaultMime;

    public CompressTask(CompressorTaskCallback callback,
                        final Compressor compressor, final File fileModel, int finalNewWidth, int finalNewHeight, String defaultMime) {
        this.callback = callback;
        this.compressor = compressor;
        this.fileModel = fileModel;
        this.finalNewWidth = finalNewWidth;
        this.finalNewHeight = finalNewHeight;
        this.defaultMime = defaultMime;
    }

    public interface CompressorTaskCallback {
        void onPostExecute(File result);
    }

    @Override
    protected File doInBackground(Void... arg0) {
        java.io.File sourceFile = fileModel.getFile();
        try {
            Pair<java.io.File, Boolean> ret = compressor.compressToFile(sourceFile, finalNewWidth, finalNewHeight);
            fileModel.setFile(ret.first);
            fileModel.setMime("image/jpeg");
            fileModel.setIsOrientationRotated(ret.second);

        } catch (Exception e) {
            e.printStackTrace();
            fileModel.setMime(defaultMime);
        }
        return fileModel;
    }

    @Override
    protected void onPostExecute(File files) {
        // A null callback is allowed; the updated model is then dropped without notice.
        if(callback != null){
            callback.onPostExecute(files);
        }
        super.onPostExecute(files);
    }
}
