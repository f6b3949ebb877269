/*
 * Shows a three-page swipeable introduction and then hands off to the login screen. onCreate
 * inflates the layout and builds one full-screen ImageView per image resource in initViewPager. It
 * then builds one indicator dot per page in initPoint; the dots must exist before any page change
 * fires, because the page listener indexes imageViewArray_point. The listener keeps position_flag
 * in step with the selected page, and once scrolling settles on the last page it starts
 * LoginActivity and finishes this screen. Two back presses within two seconds close it instead.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.utils.DensityUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity{

    private ViewPager viewPager_guide;
    private LinearLayout linearLayout_point;
    private List<ImageView> imageView_list;
    private RelativeLayout relative_button;
    /**
     * Image resource ids in page order; its length is the page count used by the dot loop and both
     * last-page checks.
     */
    private int[] imageViewIdArray;
    /**
     * One dot per page, with the array index matching the page position.
     */
    private ImageView[] imageViewArray_point;
    private ImageView imageView_point;
    /**
     * Index of the most recently selected page; starts at 0 because the pager opens on the first
     * page.
     */
    private int position_flag = 0;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet, so
     * the first press always shows the toast.
     */
    private long exitTime = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_guide);
        StatusBarUtils.setTranslucentStatus(this);

        viewPager_guide = (ViewPager) findViewById(R.id.viewPager_guide);
        linearLayout_point = (LinearLayout) findViewById(R.id.linearLayout_point);
        relative_button = (RelativeLayout) findViewById(R.id.relative_button);

        // initPoint sizes its dot array from imageView_list, so initViewPager must run first.
        initViewPager();
        initPoint();

    }

    private void initViewPager() {

        imageViewIdArray = new int[]{R.mipmap.guide_image_one, R.mipmap.guide_image_two, R.mipmap.guide_image_three};
        imageView_list = new ArrayList<>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        for (int i = 0; i < imageViewIdArray.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(mParams);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The first page is set directly so it is visible at once; later pages are loaded
            // through Glide, which fills their views asynchronously.
            if (i == 0) {
                imageView.setImageResource(imageViewIdArray[i]);
            } else {
                Glide.with(GuideActivity.this)
                        .load(imageViewIdArray[i])
                        .into(imageView);
            }
            imageView_list.add(imageView);
        }

        // The adapter is handed the same list, so the three views are built once and reused rather
        // than created per position.
        viewPager_guide.setAdapter(new GuidePageAdapter(imageView_list));
        /**
         * 设置监听
         */
        viewPager_guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int i, float v, int i1) {


            }

            @Override
            public void onPageSelected(int position) {

                // Recorded here so onPageScrollStateChanged can tell whether the pager came to
                // rest on the last page.
                position_flag = position;
                // Marks the selected dot as checked and every other dot as normal; e.g. with
                // position 1, dot 1 becomes checked and dots 0 and 2 become normal.
                for (int j = 0; j < imageViewIdArray.length; j++) {
                    imageViewArray_point[position].setBackgroundResource(R.mipmap.icon_check_checked);
                    if (position != j) {
                        imageViewArray_point[j].setBackgroundResource(R.mipmap.icon_check_normal);
                    }
                }
                //判断是否是最后一页，若是则可点击
                if (position == imageViewIdArray.length - 1) {

                    viewPager_guide.setClickable(true);

                } else {

                    viewPager_guide.setClickable(false);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                Log.d("Log", "i=" + i);
                // State 0 is ViewPager.SCROLL_STATE_IDLE. A swipe that lands on the last page
                // (index 2 of 3) ends in this idle state, so login opens as soon as that page
                // settles, and a drag past the last page also returns here with position_flag
                // still 2.
                if (i==0&&position_flag==imageViewIdArray.length-1){
                    startActivity(new Intent(GuideActivity.this,LoginActivity.class));
                    finish();
                }
            }
        });

    }

    /**
     * 设置小圆点
     */
    private void initPoint() {

        //创建底部指示位置的点
        imageViewArray_point = new ImageView[imageView_list.size()];

        for (int i = 0; i < imageView_list.size(); i++) {
            imageView_point = new ImageView(GuideActivity.this);
            imageView_point.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            imageViewArray_point[i] = imageView_point;

            // Page 0 is shown first, so its dot starts checked.
            if (i == 0) {
                imageView_point.setBackgroundResource(R.mipmap.icon_check_checked);
            } else {
                imageView_point.setBackgroundResource(R.mipmap.icon_check_normal);
            }

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // A 9 dp left margin, converted to pixels for this screen, spaces the dots apart.
            layoutParams.leftMargin = DensityUtils.dip2px(this, 9);

            linearLayout_point.addView(imageViewArray_point[i], layoutParams);
        }
    }

    /*
     * 设置适配器
     */
    class GuidePageAdapter extends PagerAdapter {

        //界面列表
        private List<ImageView> viewList;

        /**
         * Stores the caller's list itself, so the adapter and imageView_list refer to the same
         * views.
         */
        public GuidePageAdapter(List<ImageView> viewList) {
            this.viewList = viewList;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages instead of failing.
            return viewList != null ? viewList.size() : 0;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page key is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Keeps the default result, which reports every page as unchanged so
            // notifyDataSetChanged does not rebuild them.
            return super.getItemPosition(object);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // Adds the prebuilt view for this position and returns it as the page key; destroyItem
            // must remove it before it can be added to the container again.
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView(viewList.get(position));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down action of the back key is handled here; every other key goes to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // More than 2000 ms since the recorded press shows the toast and restarts the window;
            // e.g. a press at 10000 ms shows the toast, and a second at 11500 ms is only 1500 ms
            // later, so the activity finishes.
            if (System.currentTimeMillis() - exitTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Consumes the back key so the default handling does not also close the activity on
            // the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
