/*
 * Adapts a Glide bitmap target to ImageWatcher by forwarding start, failure and the finished
 * bitmap, unchanged, to the callback given at construction.
 */
package com.zenlerix.money.chaowan.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import ch.ielse.view.imagewatcher.ImageWatcher;

/**
 * Glide 取到的大图交给 ImageWatcher 的 LoadCallback
 */
public class GlideSimpleTarget extends CustomTarget<Bitmap> {

    /**
     * Set once in the constructor and used by every forwarded event.
     */
    private final ImageWatcher.LoadCallback loadCallback;

    public GlideSimpleTarget(ImageWatcher.LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
        loadCallback.onResourceReady(resource);
    }

    @Override
    public void onLoadStarted(@Nullable Drawable placeholder) {
        // The placeholder may be null and is passed through as it is.
        loadCallback.onLoadStarted(placeholder);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        loadCallback.onLoadFailed(errorDrawable);
    }

    /**
     * Clearing is not passed on to the callback.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }
}
