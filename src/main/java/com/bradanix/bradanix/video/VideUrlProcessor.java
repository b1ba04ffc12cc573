package com.bradanix.bradanix.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bradanix.bradanix.R;
import com.bradanix.bradanix.service.ServiceConsumer;
import com.bradanix.bradanix.service.SynchronousServiceConsumer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Shows the preview images of Vimeo videos: looks the video up once (Vimeo.extractVideo) and shows the
 * preview image kept in VideoImagesCache from then on.
 */
public class VideUrlProcessor {

    public static VideUrlProcessor instance = new VideUrlProcessor();

    // the outside video sites get no headers of the app's own REST client (no token)
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();

    private VideUrlProcessor() {
    }

    /**
     * Shows the preview image of the Vimeo video of the link in imageView (if not null), centered inside it,
     * and keeps the image and the player address of the video in VideoImagesCache.
     */
    public void processVimeoUrl(String url, ImageView imageView, Context context) {
        processVimeoUrl(url, imageView, context, true);
    }

    /**
     * As processVimeoUrl(url, imageView, context); centerInside false crops the image to fill the view instead.
     */
    public void processVimeoUrl(final String url, final ImageView imageView, Context context, final boolean centerInside) {
        if (VideoImagesCache.images.get(url) != null) {
            showThumbnail(url, imageView, context, centerInside);
            return;
        }
        if (imageView != null) {
            Glide.with(context).load(R.drawable.placeholder_video).centerInside().into(imageView);
        }
        Vimeo.instance.extractVideo(url, new ServiceConsumer<Void>(context) {
            @Override
            public void onPostExecute(Void result) {
                showThumbnail(url, imageView, getContext(), centerInside);
            }
        });
    }

    /**
     * Looks the Vimeo video of the link up (see Vimeo.extractVideo), shows its preview image in imageView
     * (if not null) and then tells the consumer whether the link names a Vimeo video.
     */
    public void processVimeoUrlWithResponse(final String url, final ImageView imageView, final ServiceConsumer<Void> consumer) {
        if (VideoImagesCache.images.get(url) != null) {
            showThumbnail(url, imageView, consumer.getContext(), true);
            consumer.onPostExecute(null);
            return;
        }
        Vimeo.instance.extractVideo(url, new ServiceConsumer<Void>(consumer.getContext()) {
            @Override
            public void onPostExecute(Void result) {
                showThumbnail(url, imageView, getContext(), true);
                consumer.onPostExecute(null);
            }

            @Override
            public void onException(Exception ex) {
                consumer.onException(ex);
            }
        });
    }

    private void showThumbnail(String url, ImageView imageView, Context context, boolean centerInside) {
        if (imageView == null || VideoImagesCache.images.get(url) == null) {
            return;
        }
        // the answer may come after the screen is gone
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            return;
        }
        RequestBuilder<Drawable> request = Glide.with(context)
                .load(VideoImagesCache.images.get(url))
                .placeholder(R.drawable.placeholder_video)
                .error(R.drawable.placeholder_video);
        if (centerInside) {
            request.centerInside().into(imageView);
        } else {
            request.centerCrop().into(imageView);
        }
    }

    /**
     * GETs the JSON object at url on a background thread and gives it, or the failure, to the consumer on
     * the main thread.
     */
    static void getJson(String url, final SynchronousServiceConsumer<JSONObject> consumer) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        HTTP_CLIENT.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        consumer.onException(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONObject json = null;
                Exception failure = null;
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code() + " from " + call.request().url());
                    }
                    json = new JSONObject(body.string());
                } catch (Exception e) {
                    failure = e;
                }
                final JSONObject result = json;
                final Exception error = failure;
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            consumer.onException(error);
                        } else {
                            consumer.onPostExecute(result);
                        }
                    }
                });
            }
        });
    }
}
