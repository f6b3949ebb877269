/*
 * Shows one photo inside a pager. Glide loads the image at the "path" argument into a
 * center-cropped PhotoView with zoom turned off, and the frame_zhenren overlay is shown only when
 * the "status" argument is "1".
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
import com.zenlerix.money.chaowan.response.ImgListBean;

public class ViewPagerPhotoFragment extends Fragment implements View.OnClickListener {
    private View view;
    private PhotoView photoView;
    private ImgListBean imgListBean;
    private FrameLayout frame_zhenren;
    private int position;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_layout_viewpagerphoto, container, false);
        photoView = (PhotoView) view.findViewById(R.id.photoview);

        frame_zhenren = view.findViewById(R.id.frame_zhenren);
        // Cropping fills the page, and with zoom off the image stays at this fixed crop.
        photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        photoView.setZoomable(false);
        Bundle bundle = getArguments();
        // Without arguments no image is loaded, and frame_zhenren keeps the visibility set in the
        // layout.
        if (bundle != null) {
            String path = (String) bundle.get("path");
            String status = (String) bundle.get("status");
            Glide.with(getActivity()).load(path).into(photoView);
            // The constant is on the left of equals, so a missing status is handled too: null
            // leads to GONE.
            if ("1".equals(status)) {
                frame_zhenren.setVisibility(View.VISIBLE);
            } else {
                frame_zhenren.setVisibility(View.GONE);
            }
        }
        return view;
    }

    public void setData(ImgListBean imgListBean, int position) {
        this.imgListBean = imgListBean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
    }
}
