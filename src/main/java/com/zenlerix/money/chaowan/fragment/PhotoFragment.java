/*
 * Shows one personal photo, loaded with Glide into a PhotoView that is center-cropped with zooming
 * turned off. The caller must hand over the photo through setData before the view is created,
 * because onCreateView reads it only once. With no photo set, the bare layout is returned. A
 * status of "1" makes the frame_zhenren overlay visible, and any other status hides it. Another
 * user's paid photo that is still locked (setPayPhoto) is shown blurred, and a tap opens
 * PhotoPayActivity with its price and id.
 */
package com.zenlerix.money.chaowan.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenlerix.money.chaowan.activity.PhotoPayActivity;
import com.zenlerix.money.chaowan.bean.PersonalDetailsBean;
import com.zenlerix.money.chaowan.view.photoview.PhotoView;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.PersonalPhotoBean;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class PhotoFragment extends Fragment implements View.OnClickListener {
    private PersonalPhotoBean personalPhotoBean;
    private View view;
    private PhotoView photoView;
    private FrameLayout frame_zhenren;
    private int position;
    //付费照片：isLock "1" 未解锁
    private PersonalDetailsBean payPhoto;

    public PhotoFragment() {
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_layout_photo, container, false);
        photoView = view.findViewById(R.id.photoview);
        frame_zhenren = view.findViewById(R.id.frame_zhenren);
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoView.setZoomable(false);
        photoView.setVisibility(View.VISIBLE);
        if (this.personalPhotoBean != null) {
            RequestOptions options = new RequestOptions();
            if (payPhoto != null && "1".equals(payPhoto.getIsLock())) {
                options = RequestOptions.bitmapTransform(new BlurTransformation(20));
                photoView.setOnClickListener(this);
            }
            Glide.with(getActivity()).load(this.personalPhotoBean.getPath()).apply(options).into(photoView);
            if ("1".equals(this.personalPhotoBean.getStatus())) {
                frame_zhenren.setVisibility(View.VISIBLE);
            } else {
                frame_zhenren.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Stores the photo for the next onCreateView; calling it after the view exists does not change
     * what is shown.
     */
    public void setData(PersonalPhotoBean personalPhotoBean, int position) {
        this.personalPhotoBean = personalPhotoBean;
        this.position = position;
    }

    public void setPayPhoto(PersonalDetailsBean payPhoto) {
        this.payPhoto = payPhoto;
    }

    @Override
    public void onClick(View v) {
        //付费解锁
        startActivity(new Intent(getActivity(), PhotoPayActivity.class)
                .putExtra("photoprice", payPhoto.getPayAmount()).putExtra("businessId", payPhoto.getPayPhotoId()));
    }
}
