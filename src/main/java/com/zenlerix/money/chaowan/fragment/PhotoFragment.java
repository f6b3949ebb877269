/*
 * Shows one personal photo, loaded with Glide into a PhotoView that is center-cropped with zooming
 * turned off. The caller must hand over the photo through setData before the view is created,
 * because onCreateView reads it only once. With no photo set, the bare layout is returned. A
 * status of "1" makes the frame_zhenren overlay visible, and any other status hides it.
 */
package com.zenlerix.money.chaowan.fragment;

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
import com.zenlerix.money.chaowan.view.photoview.PhotoView;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.PersonalPhotoBean;

public class PhotoFragment extends Fragment implements View.OnClickListener {
    private PersonalPhotoBean personalPhotoBean;
    private View view;
    private PhotoView photoView;
    private FrameLayout frame_zhenren;
    private int position;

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
            Glide.with(getActivity()).load(this.personalPhotoBean.getPath()).into(photoView);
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


    @Override
    public void onClick(View v) {

    }
}
