/*
 * Exposes one read-only int, image_height, which stays 0 unless it is filled reflectively.
 */
package com.zenlerix.money.chaowan.bean;

/**
 * 瀑布流的一格: 图片高度 (像素)
 */
public class WaterFallBean {

    private int image_height;

    public int getImage_height() {
        return image_height;
    }
}
