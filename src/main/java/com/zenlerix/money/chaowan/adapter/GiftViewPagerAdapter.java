/*
 * Serves a ViewPager from a fixed list of prebuilt views. instantiateItem attaches the view at a
 * position to the container and returns that same view as the page key, isViewFromObject matches
 * the key by identity, and destroyItem detaches the view again.
 */
package com.zenlerix.money.chaowan.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class GiftViewPagerAdapter extends PagerAdapter {
    private List<View> mViewList;
    private Context mContext;
    public GiftViewPagerAdapter(List<View> viewList , Context context) {
        mViewList = viewList;
        mContext = context;
    }

    /**
     * The base PagerAdapter default reports every page as unchanged, so notifyDataSetChanged does
     * not rebuild pages that are already attached.
     */
    @Override
    public int getItemPosition(Object object){
        /**
         * 这个方法用来返回PagerAdapter中数据的变化情况
         * 返回将要显示的位置，如果数据不变就返回原来的position,如果移除了当前界面就把它对应页码的item换为最新的item显示，如果对界面重新排序就把item重新排列
         * POSITION_NONE:返回这个代表数据有变化是对页面进行改变
         */
        return super.getItemPosition(object);
    }
    @Override
    public void destroyItem( ViewGroup container, int position,  Object object) {
        container.removeView(mViewList.get(position));
    }

    @Override
    public Object instantiateItem( ViewGroup container, int position) {
        View view = mViewList.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        // A null list yields zero pages, so the pager never calls instantiateItem.
        return mViewList==null?0:mViewList.size();
    }

    @Override
    public boolean isViewFromObject( View view,  Object object) {
        return view==object;
    }
}
