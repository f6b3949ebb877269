/*
 * Hosts a three-tab feed screen and a publish button that first asks the server whether the user
 * may post. initViews builds three child fragments, a FragmentPagerAdapter over mFragments and a
 * MagicIndicator title bar bound to the same ViewPager, so mDataList and mFragments must keep the
 * same length and order. Tapping relative_fabu calls prohibitOperation, and a 200 reply opens the
 * PictureSelector gallery with request code 188. onActivityResult then turns the picked media into
 * file paths and passes them as the photos_data extra to ChaoWanFaBuDongTaiActivity.
 */
package com.zenlerix.money.chaowan.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.ChaoWanFaBuDongTaiActivity;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.ProhibitOperationResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.GlideEngine;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.view.magicindicator.CustomScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

import rx.Subscriber;

public class DakaFragment extends LazyBaseFragment implements View.OnClickListener {

    /**
     * Cancelable loading dialog created in initViews. It is shown while the request in
     * prohibitOperation is in flight and dismissed by both its error and success callbacks.
     */
    private LoadingDailog loadingDailog;

    /**
     * Child pages in tab order. Index i here must match title i in mDataList, because both the
     * pager and the indicator are addressed by position.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private List<String> mDataList;
    private ViewPager viewPager;
    /**
     * Reassigned on every getTitleView call, so once the indicator is built it refers only to the
     * last tab's title view.
     */
    private BadgePagerTitleView badgePagerTitleView;
    private MagicIndicator magicIndicator;
    private MyPagerAdapter myPagerAdapter;
    private GuangChangFragment guangChangFragment;
    private GuanZhuFragment guanZhuFragment;
    private TongChengFragment tongChengFragment;
    private RelativeLayout relative_fabu;

    /**
     * Replaced wholesale by the picker result in onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Collects the paths from one picker result and is cleared after the publish screen is
     * started, so the next selection starts from an empty list.
     */
    private ArrayList<String> photos_data = new ArrayList<>();

    @Override
    protected View initViews(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.layout_fragment_daka, container, false);

        loadingDailog = new LoadingDailog.Builder(getActivity())
                .setMessage("加载中...")
                .setCancelable(true)
                .create();


        // Tab titles read by the indicator adapter. Arrays.asList returns a fixed-size list, so
        // titles cannot be added or removed later.
        mDataList = Arrays.asList("广场", "关注", "同城");

        viewPager = view.findViewById(R.id.viewPager);

        relative_fabu = view.findViewById(R.id.relative_fabu);
        relative_fabu.setOnClickListener(this);

        guangChangFragment = new GuangChangFragment();
        guanZhuFragment = new GuanZhuFragment();
        tongChengFragment = new TongChengFragment();

        // The order of these adds fixes the pages at positions 0, 1 and 2, matching the three
        // titles above.
        mFragments.add(guangChangFragment);
        mFragments.add(guanZhuFragment);
        mFragments.add(tongChengFragment);


        // The child fragment manager is used because the pages are nested inside this fragment.
        myPagerAdapter = new MyPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(myPagerAdapter);
        // The limit equals the page count (3), so from any current page the other two stay in
        // range and are not destroyed while swiping.
        viewPager.setOffscreenPageLimit(mFragments.size());


        initMagicIndicator(view);

        return view;
    }

    /**
     * Serves pages straight from mFragments by position. getCount and getItem both read that
     * shared list.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public Fragment getItem(int i) {
            return mFragments.get(i);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the publish button is routed here. Any other id falls through with no action.
        switch (v.getId()) {
            case R.id.relative_fabu:
                // Posting always goes through the server check first. The gallery is opened only
                // from that check's success callback.
                prohibitOperation();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 matches the request code passed to forResult in openPic. Cancelled results and other
        // request codes are ignored.
        if (requestCode == 188 && resultCode == Activity.RESULT_OK) {
            selectList = PictureSelector.obtainMultipleResult(data);
            ArrayList<String> str_list = new ArrayList<>();
            // Each selected item adds one path. A null entry, or one with an empty path, returns
            // from the whole handler before the publish screen is launched.
            for (int i = 0; i < selectList.size(); i++) {
                String localMediaPath;
                LocalMedia media = selectList.get(i);
                if (media == null || TextUtils.isEmpty(media.getPath())) {
                    photos_data.clear();
                    return;
                }
                if (media.isCut() && !media.isCompressed()) {
                    // 裁剪过
                    localMediaPath = media.getCutPath();
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    // 压缩过
                    localMediaPath = media.getCompressPath();
                } else {
                    // 原图
                    localMediaPath = media.getPath();
                }
                // 实际使用的路径：Android Q 及以上取 AndroidQToPath，否则取原路径
                if (Build.VERSION.SDK_INT >= 29) {
                    localMediaPath = media.getAndroidQToPath();
                    Log.i("Log", "path=" + localMediaPath);
                } else {
                    Log.d("Log", media.getPath());
                    localMediaPath = media.getPath();
                    Log.i("Log", "path=" + localMediaPath);
                }
                // str_list is used only for the log line below. photos_data carries the same paths
                // to the next screen.
                str_list.add(localMediaPath);
                photos_data.add(localMediaPath);
            }
            Log.d("Log", "选择的路径=" + str_list.toString());
            Intent intent = new Intent(getActivity(), ChaoWanFaBuDongTaiActivity.class);
            // Sent as an ArrayList under the "photos_data" key, which the receiving activity reads
            // back.
            intent.putExtra("photos_data", photos_data);
            startActivity(intent);
            // Cleared so that the next picker result does not append to these paths.
            photos_data.clear();
        }
    }

    /**
     * Builds the tab strip with one title per mDataList entry; clicking a title switches the
     * ViewPager to that index. It then binds the indicator to the pager so the highlighted title
     * follows swipes.
     */
    private void initMagicIndicator(View v) {

        magicIndicator = v.findViewById(R.id.magicIndicator);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Null-guarded so the navigator shows no tabs if mDataList has not been set.
                return mDataList == null ? 0 : mDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title is wrapped in a BadgePagerTitleView, so a badge can later be attached
                // to that tab.
                badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new CustomScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mDataList.get(index));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setNormalColor(Color.parseColor("#fff0f0f9"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ff5c7bf2"));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is final, so each listener keeps its own tab position. For
                        // example, tapping the third title selects page 2.
                        viewPager.setCurrentItem(index);
                    }
                });

                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_MATCH_EDGE);
                return null;
            }
        });

        magicIndicator.setNavigator(commonNavigator);

        // Forwards the pager's scroll and selection events to the indicator, keeping the title bar
        // in step with the pages.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    protected void setDefaultFragmentTitle(String title) {

    }

    @Override
    protected void initData() {

    }


    /**
     * 打开相册
     */
    private void openPic() {
        // Multi-select gallery with a limit of 1 to 9 items, 4 grid columns, portrait only and
        // GIFs excluded. Because the builder is created from this fragment, the result arrives in
        // this fragment's onActivityResult under code 188.
        PictureSelector.create(DakaFragment.this)
                .openGallery(PictureMimeType.ofAll())
                .loadImageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .theme(R.style.picture_default_style)
                .isWeChatStyle(true)
                .isUseCustomCamera(false)
                .isWithVideoImage(false)
                .maxSelectNum(9)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isOriginalImageControl(true)
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(false)
                .previewVideo(false)
                .isZoomAnim(true)
                .compressQuality(80)
                .synOrAsy(true)
                .isGif(false)
                .videoMaxSecond(15)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(188);//结果回调onActivityResult code
    }

    /**
     * 用户是否被禁止操作
     */
    private void prohibitOperation() {
        // The request body holds type "1" and the logged-in user id read from SPUtils.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "1");
        map.put("loginUserId", SPUtils.getUserId(getActivity()));

        Subscriber<ProhibitOperationResponse> subscriber = new Subscriber<ProhibitOperationResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
                // Shows the dialog only if it is not already visible, so repeated taps do not call
                // show twice.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                // On failure the dialog is dismissed and the gallery stays closed.
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

            }

            @Override
            public void onNext(ProhibitOperationResponse response) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // A 200 reply opens the gallery. Any other code shows the server's message, and
                // nothing opens.
                if (response.getCode() == 200) {
                    openPic();
                } else {
                    ToastUtils.showShort(response.getMsg());
                }
            }
        };

        // HttpMethods subscribes this subscriber. onStart runs before any reply arrives, so the
        // dialog is already visible when onNext or onError dismisses it.
        HttpMethods.getInstance().prohibitOperation(subscriber, map);
    }

}
