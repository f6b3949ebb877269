/*
 * Shows the promotion-prop screen, which has a banner, a horizontal list of props for sale and a
 * vertical list of the user's own prop cards. Three server calls feed it: the banner list is
 * fetched once in onCreate, and the prop and card lists are refetched in every onResume. Tapping a
 * prop opens a pay dialog, and confirming it calls productConsume. Tapping a card opens a use
 * dialog that supplies an skId for usePropsCard. Each list is owned by its adapter and only
 * replaced in place, and a successful use triggers another fetch of both lists.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.ImageAdapter;
import com.zenlerix.money.chaowan.adapter.TuiGuangDaoJuAdapter;
import com.zenlerix.money.chaowan.adapter.WoDeDaoJuKaAdapter;
import com.zenlerix.money.chaowan.bean.BannerBean;
import com.zenlerix.money.chaowan.bean.TuiGuangDaoJuBean;
import com.zenlerix.money.chaowan.bean.WoDeDaoJuKaBean;
import com.zenlerix.money.chaowan.dialog.ChaoWanPayDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.UseTuiGuangDaoJuDialog;
import com.zenlerix.money.chaowan.response.GetBannerResponse;
import com.zenlerix.money.chaowan.response.ParameterListDaoJuKaResponse;
import com.zenlerix.money.chaowan.response.ProductConsumeResponse;
import com.zenlerix.money.chaowan.response.PropListBean;
import com.zenlerix.money.chaowan.response.UsePropsCardResponse;
import com.zenlerix.money.chaowan.response.UserCardListBean;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * 推广道具
 */
public class TuiGuangDaoJuActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerview, recyclerview_wodelist;
    private RelativeLayout relative_back, relative_shiyong_jilu;
    private List<TuiGuangDaoJuBean> list_data = new ArrayList<>();
    private TuiGuangDaoJuAdapter tuiGuangDaoJuAdapter;
    /**
     * Both dialog fields are replaced with a new instance on every tap, so each one only ever
     * holds the most recent dialog.
     */
    private ChaoWanPayDialog chaoWanPayDialog;
    private UseTuiGuangDaoJuDialog tuiGuangDaoJuDialog;
    private Banner banner;
    private ImageAdapter bannerAdapter;
    /**
     * The adapter is built with this same list object, so it must be changed in place with clear
     * and addAll; reassigning the field would leave the banner showing the old list.
     */
    private List<BannerBean> mBanners = new ArrayList<>();
    private WoDeDaoJuKaAdapter woDeDaoJuKaAdapter;
    private List<WoDeDaoJuKaBean> list_wode = new ArrayList<>();
    private TextView text_wodedaojuka_title;

    /**
     * Both card and prop lists follow the same rule: their adapters keep these exact instances, so
     * server results are copied into them rather than assigned.
     */
    private List<UserCardListBean> userCardList = new ArrayList<>();
    private List<PropListBean> propList = new ArrayList<>();

    /**
     * One loading dialog is shared by productConsume and usePropsCard; each request shows it on
     * start and dismisses it on either a response or an error.
     */
    private LoadingDailog loadingDailog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_tuiguangdaoju);
        StatusBarUtils.setTranslucentStatus(this);
        // Because the dialog is cancelable, the user can close it while a request is still
        // running; the isShowing checks below keep a second show or dismiss from repeating that
        // state.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        text_wodedaojuka_title = findViewById(R.id.text_wodedaojuka_title);

        recyclerview = findViewById(R.id.recyclerview);

        relative_shiyong_jilu = findViewById(R.id.relative_shiyong_jilu);
        relative_shiyong_jilu.setOnClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerview.setLayoutManager(linearLayoutManager);
        tuiGuangDaoJuAdapter = new TuiGuangDaoJuAdapter(propList);
        recyclerview.setAdapter(tuiGuangDaoJuAdapter);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the first item in the horizontal list gets the wider left gap; with three
                // props the left offsets are 13dp, 10dp and 10dp.
                if (parent.getChildLayoutPosition(view) == 0) {
                    //通过判断当前position是不是第一个，去给定outRect.left值
                    outRect.left = DensityUtil.dp2px(13f);
                } else {
                    outRect.left = DensityUtil.dp2px(10f);
                }
            }
        });

        tuiGuangDaoJuAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.frame_click) {
                    // Passes the tapped index to the adapter before the pay dialog opens.
                    tuiGuangDaoJuAdapter.setPosition(position);
                    // The dialog gets the price of the tapped prop; the confirm callback reads
                    // propList again when the user presses it, using the index captured at tap
                    // time.
                    chaoWanPayDialog = new ChaoWanPayDialog(TuiGuangDaoJuActivity.this, propList.get(position).getCurrentPrice());
                    chaoWanPayDialog.setOnClickListener(new ChaoWanPayDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Only the confirm-payment button starts the purchase; any other view
                            // in the dialog sends nothing.
                            if (v.getId() == R.id.relative_quedingzhifu) {
                                productConsume(propList.get(position).getId(), propList.get(position).getCurrentPrice());
                            }
                        }
                    });
                    chaoWanPayDialog.show();
                }
            }
        });
        banner = findViewById(R.id.banner);
        banner.setIndicatorSelectedColor(Color.parseColor("#5D59FE"));
        banner.setIndicatorNormalColor(Color.parseColor("#5D59FE"));
        banner.setBannerRound(DensityUtil.dp2px(10));
        bannerAdapter = new ImageAdapter(mBanners, this);
        // Registering the activity as a lifecycle observer lets the banner follow the activity's
        // lifecycle, in addition to the explicit start, stop and destroy calls below.
        banner.addBannerLifecycleObserver(this).
                setAdapter(bannerAdapter)
                .setOrientation(RecyclerView.HORIZONTAL)
                .setIndicator(new CircleIndicator(this));
        bannerAdapter.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object data, int position) {

            }
        });

        recyclerview_wodelist = findViewById(R.id.recyclerview_wodelist);
        recyclerview_wodelist.setLayoutManager(new LinearLayoutManager(this));
        woDeDaoJuKaAdapter = new WoDeDaoJuKaAdapter(userCardList);
        recyclerview_wodelist.setAdapter(woDeDaoJuKaAdapter);
        recyclerview_wodelist.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every card row gets 14dp on both sides and 10dp below, so the gap between two
                // cards is 10dp.
                outRect.left = DensityUtil.dp2px(14f);
                outRect.right = DensityUtil.dp2px(14f);
                outRect.bottom = DensityUtil.dp2px(10f);
            }
        });

        woDeDaoJuKaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The same view id marks the use button in a card row and the confirm button
                // inside the use dialog, so each check only matches within its own callback.
                if (view.getId() == R.id.relative_shiyong) {
                    tuiGuangDaoJuDialog = new UseTuiGuangDaoJuDialog(TuiGuangDaoJuActivity.this);
                    tuiGuangDaoJuDialog.setOnClickListener(new UseTuiGuangDaoJuDialog.OnClickListener() {
                        @Override
                        public void onClick(View v,String skId) {
                            if (v.getId() == R.id.relative_shiyong) {
                                // The card id comes from userCardList at the index captured when
                                // the row was tapped, and skId is the value the dialog hands back.
                                usePropsCard(userCardList.get(position).getId(),skId);
                            }
                        }
                    });
                    tuiGuangDaoJuDialog.show();
                }
            }
        });
        // The banner is requested once per creation, while the prop and card lists are requested
        // in onResume.
        getBanner();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on every resume refreshes both lists after returning from the payment result
        // or the usage-record screen.
        parameterListDaoJuKa();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_shiyong_jilu:
                startActivity(new Intent(TuiGuangDaoJuActivity.this, ChaoWanDaoJuShiYongJiLuActivity.class));
                break;

        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner is started in onStart and stopped in onStop, so it only scrolls while the
        // screen is visible.
        if (banner != null) {
            banner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            banner.destroy();
        }
    }

    /**
     * Fetches the banner list for the fixed business type "party"; a failed request shows nothing
     * and leaves the current banners in place.
     */
    private void getBanner() {
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("businessType", "party");
        Subscriber<GetBannerResponse> getBannerResponseSubscriber = new Subscriber<GetBannerResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(GetBannerResponse getBannerResponse) {
                // A code of 200 marks success; any other code only shows the server's message and
                // keeps the old data.
                if (getBannerResponse.getCode() == 200) {
                    mBanners.clear();
                    mBanners.addAll(getBannerResponse.getData().getBanners());
                    bannerAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(getBannerResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getBanner(getBannerResponseSubscriber, parameterMap);
    }

    /**
     * Fetches the props for sale and the user's cards for the logged-in user id, sending a fixed
     * type value of "6".
     */
    private void parameterListDaoJuKa() {
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("loginUserId", SPUtils.getUserId(this));
        parameterMap.put("type", "6");
        Subscriber<ParameterListDaoJuKaResponse> parameterListDaoJuKaResponseSubscriber = new Subscriber<ParameterListDaoJuKaResponse>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(ParameterListDaoJuKaResponse parameterListDaoJuKaResponse) {
                if (parameterListDaoJuKaResponse.getCode() == 200) {
                    propList.clear();
                    // The prop list is always replaced on success, even when the server returns no
                    // props.
                    propList.addAll(parameterListDaoJuKaResponse.getData().getPropList());
                    tuiGuangDaoJuAdapter.notifyDataSetChanged();


                    // With no cards, only the title and list are hidden; userCardList keeps its
                    // earlier entries because it is cleared only in the non-empty branch.
                    if (parameterListDaoJuKaResponse.getData().getUserCardList().size() == 0) {
                        text_wodedaojuka_title.setVisibility(View.GONE);
                        recyclerview_wodelist.setVisibility(View.GONE);
                    } else {
                        text_wodedaojuka_title.setVisibility(View.VISIBLE);
                        recyclerview_wodelist.setVisibility(View.VISIBLE);


                        userCardList.clear();
                        userCardList.addAll(parameterListDaoJuKaResponse.getData().getUserCardList());
                        woDeDaoJuKaAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showShort(parameterListDaoJuKaResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().parameterListDaoJuKa(parameterListDaoJuKaResponseSubscriber, parameterMap);
    }

    /**
     * Buys a prop: the prop id is sent as businessId and its current price as amount, with a fixed
     * type value of "4".
     */
    private void productConsume(String businessId, String amount) {
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("loginUserId", SPUtils.getUserId(this));
        parameterMap.put("businessId", businessId);
        parameterMap.put("amount", amount);
        parameterMap.put("type", "4");
        Subscriber<ProductConsumeResponse> productConsumeResponseSubscriber = new Subscriber<ProductConsumeResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                // The loading dialog is shown before the request is sent and is not shown a second
                // time if it is already visible.
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The error is handed to ExceptionUtils before the dialog is dismissed, so
                // failures are reported as well as clearing the spinner.
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

            }

            @Override
            public void onNext(ProductConsumeResponse productConsumeResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // On success the message is shown and the payment-result screen opens; this screen
                // stays below it and refetches its lists when resumed.
                if (productConsumeResponse.getCode() == 200) {
                    ToastUtils.showShort(productConsumeResponse.getMsg());
                    startActivity(new Intent(TuiGuangDaoJuActivity.this, OrderSkillPayResultActivity.class));
                } else {
                    ToastUtils.showShort(productConsumeResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().productConsume(productConsumeResponseSubscriber, parameterMap);
    }


    /**
     * Uses one of the user's cards: the card id is sent as businessId together with the skId
     * chosen in the dialog.
     */
    private void usePropsCard(String businessId, String skId) {
        Map<String, Object> parameterMap = new HashMap<>();
        parameterMap.put("loginUserId", SPUtils.getUserId(this));
        parameterMap.put("businessId", businessId);
        parameterMap.put("skId", skId);
        Subscriber<UsePropsCardResponse> usePropsCardResponseSubscriber = new Subscriber<UsePropsCardResponse>() {
            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(UsePropsCardResponse usePropsCardResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (usePropsCardResponse.getCode() == 200) {
                    ToastUtils.showShort(usePropsCardResponse.getMsg());

                    // After a successful use, both lists are fetched again so the card list
                    // reflects the change without leaving the screen.
                    parameterListDaoJuKa();

                } else {
                    ToastUtils.showShort(usePropsCardResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().usePropsCard(usePropsCardResponseSubscriber, parameterMap);
    }
}
