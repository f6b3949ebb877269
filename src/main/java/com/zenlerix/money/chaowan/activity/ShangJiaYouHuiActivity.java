/*
 * Shows one merchant's detail page with its images and meal offers. It reads the merchant id from
 * the launching intent and sets up two lists whose adapters share the field-held lists. It then
 * fetches the merchant once and fills the header views and both lists in the response callback.
 * The adapters keep references to list_image and merchantMealList, so the callback refreshes them
 * by clearing, refilling and notifying rather than by replacing the lists. Tapping the choose row
 * broadcasts the loaded merchant's details under the action "ShangHuXuanZe", asks
 * ActivityManagerUtils to kill SelectAddressLocationActivity and finishes this screen.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.RecyclerViewDetailsAdapter;
import com.zenlerix.money.chaowan.adapter.RecyclerViewImageAdapter;
import com.zenlerix.money.chaowan.response.Merchant;
import com.zenlerix.money.chaowan.response.MerchantMealInfoResponse;
import com.zenlerix.money.chaowan.response.MerchantMealListBean;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ActivityManagerUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class ShangJiaYouHuiActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back, relative_xuanze;
    private RoundedImageView roundedImageView;
    private TextView text_name, text_address, text_phone;
    private RecyclerView recyclerview_image;
    /**
     * Backs recyclerViewImageAdapter and is only changed in place, so the adapter always reads
     * this same instance.
     */
    private List<String> list_image = new ArrayList<>();
    private RecyclerViewImageAdapter recyclerViewImageAdapter;
    private RecyclerView recyclerview_youhui;
    /**
     * Backs recyclerViewDetailsAdapter under the same in-place rule as list_image.
     */
    private List<MerchantMealListBean> merchantMealList = new ArrayList<>();
    private RecyclerViewDetailsAdapter recyclerViewDetailsAdapter;
    /**
     * Stays null when the intent has no "id" extra, and is passed as merId to the request either
     * way.
     */
    private String id;
    /**
     * Assigned only when a response arrives with code 200; the choose-row click reads its fields.
     */
    private Merchant merchant;
    private Subscriber subscriber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_shangjiayouhui);
        StatusBarUtils.setTranslucentStatus(this);
        if (getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
        }
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_xuanze = findViewById(R.id.relative_xuanze);
        relative_xuanze.setOnClickListener(this);
        roundedImageView = findViewById(R.id.roundedImageView);
        text_name = findViewById(R.id.text_name);
        text_address = findViewById(R.id.text_address);
        text_phone = findViewById(R.id.text_phone);
        recyclerview_image = findViewById(R.id.recyclerview_image);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Makes the merchant images scroll as one horizontal strip.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview_image.setLayoutManager(layoutManager);
        recyclerview_image.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only the right edge gets a 4dp gap, converted to pixels, so the last image also
                // has trailing space and the first has none on its left.
                outRect.right = DensityUtil.dp2px(4f);
            }
        });
        recyclerViewImageAdapter = new RecyclerViewImageAdapter(list_image);
        recyclerview_image.setAdapter(recyclerViewImageAdapter);
        recyclerview_youhui = findViewById(R.id.recyclerview_youhui);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this);
        // Uses the default vertical orientation for the offer list.
        recyclerview_youhui.setLayoutManager(layoutManager1);
        recyclerview_youhui.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Puts a 9dp gap above every offer row, the first one included.
                outRect.top = DensityUtil.dp2px(9f);
            }
        });
        recyclerViewDetailsAdapter = new RecyclerViewDetailsAdapter(merchantMealList);
        recyclerview_youhui.setAdapter(recyclerViewDetailsAdapter);
        // The request runs once per onCreate, so both lists and the header start empty until
        // onNext fills them.
        merchantMealInfo(id);
    }

    @Override
    protected void onDestroy() {
        if (subscriber != null) {
            subscriber.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_xuanze:
                if (merchant == null) {
                    break;
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("name", merchant.getName());
                bundle.putString("address", merchant.getAddress());
                // Coordinates go out as text through String.valueOf, so a latitude of 30.5 is sent
                // as "30.5".
                bundle.putString("latitude", String.valueOf(merchant.getLatitude()));
                bundle.putString("longitude", String.valueOf(merchant.getLongitude()));
                bundle.putString("city", merchant.getCity());
                bundle.putString("province", merchant.getProvince());
                bundle.putString("merchantId", merchant.getId());
                intent.putExtras(bundle);
                intent.setAction("ShangHuXuanZe");
                // The broadcast is sent before the picker screen is killed and this one finishes.
                sendBroadcast(intent);
                ActivityManagerUtils.getInstance().killActivity(SelectAddressLocationActivity.class);
                finish();
                break;
        }
    }

    private void merchantMealInfo(String id) {
        Map<String, Object> objectMap = new HashMap<>();
        // Sends the stored user id under "loginUserId" and the merchant id under "merId".
        objectMap.put("loginUserId", SPUtils.getUserId(this));
        objectMap.put("merId", id);
        subscriber = new Subscriber<MerchantMealInfoResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                // Failures go only to ExceptionUtils, so the views, lists and merchant keep
                // whatever they held before.
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(MerchantMealInfoResponse merchantMealInfoResponse) {
                // Only code 200 counts as success; any other code shows the server's msg as a
                // toast and leaves the views and merchant unchanged.
                if (merchantMealInfoResponse.getCode() == 200) {
                    merchant = merchantMealInfoResponse.getData().getMerchant();
                    // Every header field is read from the same Merchant object that was just
                    // stored in merchant.
                    Glide.with(ShangJiaYouHuiActivity.this).load(merchantMealInfoResponse.getData().getMerchant().getLogo()).into(roundedImageView);
                    text_name.setText(merchantMealInfoResponse.getData().getMerchant().getName());
                    text_address.setText(merchantMealInfoResponse.getData().getMerchant().getAddress());
                    text_phone.setText(merchantMealInfoResponse.getData().getMerchant().getPhone());
                    // Clearing before addAll keeps each result from stacking onto earlier ones,
                    // and the same list instance keeps the adapter binding valid.
                    list_image.clear();
                    list_image.addAll(merchantMealInfoResponse.getData().getMerchant().getImgList());
                    recyclerViewImageAdapter.notifyDataSetChanged();
                    merchantMealList.clear();
                    merchantMealList.addAll(merchantMealInfoResponse.getData().getMerchantMealList());
                    // Each adapter is notified right after its own list is refilled, so both lists
                    // redraw from the new data.
                    recyclerViewDetailsAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showShort(merchantMealInfoResponse.getMsg());
                }
            }
        };
        // The HttpMethods singleton performs the call and reports the response or error to the
        // subscriber above.
        HttpMethods.getInstance().merchantMealInfo(subscriber, objectMap);
    }
}
