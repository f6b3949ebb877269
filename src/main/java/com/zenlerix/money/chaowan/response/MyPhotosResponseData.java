/*
 * Holds a list of MyGalleryBean photos, the same element type MyIndexResponseData uses for its
 * file attachments, stored by reference.
 */
package com.zenlerix.money.chaowan.response;

import com.zenlerix.money.chaowan.bean.MyGalleryBean;

import java.util.List;

public class MyPhotosResponseData {
    private List<MyGalleryBean> photos;

    public List<MyGalleryBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<MyGalleryBean> photos) {
        this.photos = photos;

        this.photos = photos;

    }


}
