/*
 * Adapts Glide to the SDK's image loader interface. loadImage fetches a bitmap asynchronously and
 * reports it through the listener, while loadImageSync returns null for every call. Only the
 * application context is kept, so loads are not tied to any Activity's lifetime.
 */
package com.lannorix.qiyu_im;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.qiyukf.unicorn.api.ImageLoaderListener;
import com.qiyukf.unicorn.api.UnicornImageLoader;

public class GlideImageLoader implements UnicornImageLoader {

    private Context context;

    public GlideImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public Bitmap loadImageSync(String uri, int width, int height) {
        return null;
    }

    @Override

    public void loadImage(String uri, int width, int height, final ImageLoaderListener listener) {
        int targetWidth, targetHeight;
        // If either size is not positive, both sizes fall back to Target.SIZE_ORIGINAL. For
        // example, width 200 with height 0 loads the image at its own size.
        if (width <= 0 || height <= 0) {
            targetWidth = Target.SIZE_ORIGINAL;
            targetHeight = Target.SIZE_ORIGINAL;
        } else {
            targetWidth = width;
            targetHeight = height;
        }

        Glide.with(context).asBitmap().load(uri).into(new SimpleTarget<Bitmap>(targetWidth, targetHeight) {

            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // A null listener still lets the load run, and the result is just dropped.
                if (listener != null) {
                    listener.onLoadComplete(resource);
                }
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                if (listener != null) {
                    // Glide's error drawable is not passed on, so the listener always receives
                    // null on failure.
                    listener.onLoadFailed(null);
                }
            }
        });
    }
}
