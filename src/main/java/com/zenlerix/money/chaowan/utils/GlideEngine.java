/*
 * The image engine PictureSelector draws its pictures with: loads every picture through Glide,
 * a long one in the preview into the picker's long-image view.
 */
package com.zenlerix.money.chaowan.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.ImageSource;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

/**
 * Every load goes through Glide bound to the given context. Album covers and grid thumbnails are
 * center-cropped, while the preview is shown uncropped.
 */
public class GlideEngine implements ImageEngine {

    private static GlideEngine instance;

    /**
     * Returns one shared engine, which is created on the first call and reused after that.
     */
    public static GlideEngine createGlideEngine() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Decodes into a CustomTarget instead of straight into a view, so the bitmap can be handed to
     * whichever of the two views is visible when it arrives.
     */
    @Override
    public void loadImage(Context context, String url, ImageView imageView, SubsamplingScaleImageView longImageView, OnImageCompleteCallback callback) {
        // 长图时预览隐藏 imageView、显示 longImageView，图片交给显示着的那个；加载的开始和结束告诉 callback
        Glide.with(context).asBitmap().load(url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadStarted(Drawable placeholder) {
                callback.onShowLoading();
            }

            @Override
            public void onLoadFailed(Drawable errorDrawable) {
                // Loading is hidden on failure as well as on success, so a started load never
                // leaves the spinner showing once it finishes.
                callback.onHideLoading();
            }

            // When Glide clears the request, nothing is done and neither view is changed.
            @Override
            public void onLoadCleared(Drawable placeholder) {
            }

            @Override
            public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                callback.onHideLoading();
                // Visibility is checked when the bitmap arrives, not when the request starts.
                if (longImageView.getVisibility() == View.VISIBLE) {
                    longImageView.setImage(ImageSource.bitmap(resource));
                } else {
                    imageView.setImageBitmap(resource);
                }
            }
        });
    }

    @Override
    public void loadFolderImage(Context context, String url, ImageView imageView) {
        // centerCrop fills the view completely, cutting off edges that do not match its aspect
        // ratio.
        Glide.with(context).load(url).centerCrop().into(imageView);
    }

    @Override
    public void loadGridImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).centerCrop().into(imageView);
    }
}
