/*
 * Shows the speed-match screen: a composite group avatar built from four fixed images, six blurred
 * user avatars, the online count and the remaining match count. All but the composite are filled
 * from one request that onlineMatch makes at creation. Its success handler fills imgList, vip and
 * match_num, which the click handler and the event-bus observer then read. Tapping start checks
 * the count, picks a random avatar from imgList and opens SpeedMatchDialog with it. Each
 * "SpeedMatch" event lowers match_num by one and redraws the count label, so the label follows
 * matches without a new request.
 */
package com.zenlerix.money.chaowan.activity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.github.liweijie.wechatgroupavatar.WeChatGroupAvatarHelper;
import com.github.liweijie.wechatgroupavatar.callback.OnWeChatGroupLoaded;
import com.github.liweijie.wechatgroupavatar.callback.WeChatBitmapLoader;
import com.github.liweijie.wechatgroupavatar.domain.GroupAvatar;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.SpeedMatchDialog;
import com.zenlerix.money.chaowan.response.OnlineMatchResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ButtonUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.BlurTransformation;

import rx.Subscriber;

//极速匹配：在线人数及随机头像
public class SpeedMatchOnlineActivity extends BaseActivity implements View.OnClickListener{

    private RelativeLayout relative_back;

    private CircleImageView image_user_icon1, image_user_icon2, image_user_icon3,  image_user_icon4,  image_user_icon5,  image_user_icon6;

    private TextView text_online_num, text_match_cishu, text_start_match;

    private ImageView image_wechat;

    private RelativeLayout relative_speedmatch_start;

    private SpeedMatchDialog speedMatchDialog;

    /**
     * Avatar addresses from the last successful response. The list is empty until then and is
     * replaced whole on each success.
     */
    private List<String> imgList = new ArrayList<>();

    /**
     * Remaining matches for non-VIP users. It is set from the server's mateNum and lowered by one
     * on each SpeedMatch event.
     */
    private int match_num = 0;

    /**
     * Server flag: "1" means unlimited matches and "0" means counted. It stays empty until the
     * response arrives, so before then neither comparison against it matches.
     */
    private String vip = "";

    /**
     * Avatar handed to the dialog. Both the response handler and each click overwrite it, so the
     * click's pick is the one the dialog receives.
     */
    private String headPic = "";

    private LoadingDailog loadingDailog;

    /**
     * Fixed image addresses that feed only the composite avatar drawn into image_wechat.
     */
    private List<String> imgList2 = new ArrayList<>();

    private Subscriber<OnlineMatchResponse> subscriber;

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_speedmatchonline);
        StatusBarUtils.setTranslucentStatus(this);
        // Cancelable, so the user can dismiss the loading dialog while the request is still
        // running.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        imgList2.add("https://images.example/avatar/1.png?x-oss-process=image/resize,h_300,m_lfit");
        imgList2.add("https://images.example/avatar/2.png?x-oss-process=image/resize,h_300,m_lfit");
        imgList2.add("https://images.example/avatar/3.png?x-oss-process=image/resize,h_300,m_lfit");
        imgList2.add("https://images.example/avatar/4.jpeg?x-oss-process=image/resize,h_300,m_lfit");
        image_wechat = findViewById(R.id.image_wechat);
        // The loader is configured before asyncGetGroupAvatar is called because the helper fetches
        // each address through this loader.
        WeChatGroupAvatarHelper.getInstance().config(this, new WeChatBitmapLoader() {
            @Override
            public Bitmap loadBitmap(String url) {
                try {
                    // Blocks on Glide's future until a 50dp square bitmap is decoded. It returns
                    // null when the load fails or the waiting thread is interrupted.
                    return Glide.with(getApplicationContext())
                            .asBitmap()
                            .load(url)
                            .submit(DensityUtil.dp2px(50), DensityUtil.dp2px(50))
                            .get();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        // Passes the four addresses to the helper with 50dp and 1dp sizes, a white colour and
        // gallery_icon. On success the bitmap replaces image_wechat's content; onError leaves the
        // view as it was.
        WeChatGroupAvatarHelper.getInstance().asyncGetGroupAvatar(imgList2, DensityUtil.dp2px(50), DensityUtil.dp2px(1), Color.parseColor("#FFFFFF"), R.mipmap.gallery_icon, new OnWeChatGroupLoaded() {
            @Override
            public void onLoaded(@NonNull GroupAvatar groupAvatar) {
                image_wechat.setImageBitmap(groupAvatar.getBitmap());
            }

            @Override
            public void onError() {

            }
        });
        image_user_icon1 = findViewById(R.id.image_user_icon1);
        image_user_icon2 = findViewById(R.id.image_user_icon2);
        image_user_icon3 = findViewById(R.id.image_user_icon3);
        image_user_icon4 = findViewById(R.id.image_user_icon4);
        image_user_icon5 = findViewById(R.id.image_user_icon5);
        image_user_icon6 = findViewById(R.id.image_user_icon6);
        text_online_num = findViewById(R.id.text_online_num);
        text_match_cishu = findViewById(R.id.text_match_cishu);
        text_start_match = findViewById(R.id.text_start_match);
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_speedmatch_start = findViewById(R.id.relative_speedmatch_start);
        relative_speedmatch_start.setOnClickListener(this);
        // The request is started only after every view is found, because its success handler
        // writes straight into them.
        onlineMatch();
        // Observed with this activity as lifecycle owner, so events are delivered only while it is
        // active and the observer is dropped on destroy.
        LiveEventBus.get("SpeedMatch").observe(this, new Observer<Object>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onChanged(@Nullable Object o) {
                // The decrement runs for every user, but a VIP's label stays "unlimited" because
                // only the "0" branch shows the number.
                match_num--;
                if(vip.equals("1")){
                    text_match_cishu.setText("剩余次数:不限次");
                }else if(vip.equals("0")){
                    text_match_cishu.setText("剩余次数:"+match_num+"次");
                }
            }
        });
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_speedmatch_start:
                // Example: vip "0" with match_num 0 shows the shortage toast and opens no dialog.
                // A VIP, or a user with matches left, goes on.
                if (vip.equals("0") && match_num == 0) {
                    ToastUtils.showShort("匹配次数不足");
                } else {
                    if (ButtonUtils.isFastDoubleClick()){
                        return;
                    }
                    if (imgList.isEmpty()) {
                        return;
                    }
                    // Math.random()*5 lies in [0,5), and adding 1 and truncating gives 1 to 5,
                    // e.g. 0.73 → 4.65 → 4. With at least six entries index 0 is never picked;
                    // a shorter imgList is picked from as a whole.
                    int indexSpeedMathc = imgList.size() > 5 ? (int) (Math.random() * 5 + 1) : (int) (Math.random() * imgList.size());
                    headPic = imgList.get(indexSpeedMathc);
                    speedMatchDialog = null;
                    // A fresh dialog is built on every accepted tap, carrying the avatar just
                    // picked.
                    speedMatchDialog = new SpeedMatchDialog(SpeedMatchOnlineActivity.this, headPic);
                    speedMatchDialog.setOnClickListener(new SpeedMatchDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch (v.getId()) {
                            }
                        }
                    });
                    speedMatchDialog.show();
                    // After the dialog opens, the start button switches to its white background
                    // image.
                    relative_speedmatch_start.setBackgroundResource(R.mipmap.speedmatch_start_button_white);
                }
                break;
        }
    }

    //在线人数
    private void onlineMatch() {
        // Request body: the stored user id plus the current longitude and latitude from
        // LocalManager.
        Map<String, Object> params = new HashMap<>();
        params.put("loginUserId", SPUtils.getUserId(this));
        params.put("longitude", LocalManager.getInstance().getLongitude());
        params.put("latitude", LocalManager.getInstance().getLatitude());
        subscriber = new Subscriber<OnlineMatchResponse>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onStart() {
                // onStart runs before the request is sent; the loading dialog is shown only if it
                // is not already visible.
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
                // Failures go to the shared exception handler, and the loading dialog is hidden so
                // the screen stays usable.
                ExceptionUtils.onError(e);
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
            }

            @Override
            public void onNext(OnlineMatchResponse onlineMatchResponse) {
                // Only code 200 counts as success; any other code shows the server's message as a
                // toast.
                if (onlineMatchResponse.getCode() == 200) {
                    if (loadingDailog != null && loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                    // The list is cleared before refilling so that avatars from an earlier
                    // response do not accumulate.
                    imgList.clear();
                    imgList.addAll(onlineMatchResponse.getData().getUserOnlinePairNum().getImgList());
                    // The six icons are redrawn only when exactly six addresses arrive; any other
                    // count leaves them showing their previous images.
                    if (onlineMatchResponse.getData().getUserOnlinePairNum().getImgList().size() == 6) {
                        // Blur radius 10 hides the faces. DiskCacheStrategy.ALL below caches both
                        // the source and the blurred result.
                        MultiTransformation transformation3 = new MultiTransformation(new BlurTransformation(10));

                        Glide.with(SpeedMatchOnlineActivity.this).load(onlineMatchResponse.getData().getUserOnlinePairNum().getImgList().get(0)).apply(RequestOptions.bitmapTransform(transformation3)).diskCacheStrategy(DiskCacheStrategy.ALL).into(image_user_icon1);
                        Glide.with(SpeedMatchOnlineActivity.this).load(onlineMatchResponse.getData().getUserOnlinePairNum().getImgList().get(1)).apply(RequestOptions.bitmapTransform(transformation3)).diskCacheStrategy(DiskCacheStrategy.ALL).into(image_user_icon2);
                        Glide.with(SpeedMatchOnlineActivity.this).load(onlineMatchResponse.getData().getUserOnlinePairNum().getImgList().get(2)).apply(RequestOptions.bitmapTransform(transformation3)).diskCacheStrategy(DiskCacheStrategy.ALL).into(image_user_icon3);
                        Glide.with(SpeedMatchOnlineActivity.this).load(onlineMatchResponse.getData().getUserOnlinePairNum().getImgList().get(3)).apply(RequestOptions.bitmapTransform(transformation3)).diskCacheStrategy(DiskCacheStrategy.ALL).into(image_user_icon4);
                        Glide.with(SpeedMatchOnlineActivity.this).load(onlineMatchResponse.getData().getUserOnlinePairNum().getImgList().get(4)).apply(RequestOptions.bitmapTransform(transformation3)).diskCacheStrategy(DiskCacheStrategy.ALL).into(image_user_icon5);
                        Glide.with(SpeedMatchOnlineActivity.this).load(onlineMatchResponse.getData().getUserOnlinePairNum().getImgList().get(5)).apply(RequestOptions.bitmapTransform(transformation3)).diskCacheStrategy(DiskCacheStrategy.ALL).into(image_user_icon6);
                    }
                    // Uses the same 1-to-5 range as the click handler; a later click replaces this
                    // pick.
                    int index = (int) (Math.random() * 5 + 1);
                    if (index < imgList.size()) {
                        headPic = imgList.get(index);
                    }
                    vip = onlineMatchResponse.getData().getUserOnlinePairNum().getIsVip();
                    if (vip.equals("1")) {
                        text_match_cishu.setText("剩余次数:不限次");
                    } else if (vip.equals("0")) {
                        // mateNum arrives as a string and is parsed for the counter, e.g. "3" → 3.
                        // The label shows the raw string, giving "剩余次数:3次".
                        match_num = Integer.valueOf(onlineMatchResponse.getData().getUserOnlinePairNum().getMateNum());
                        text_match_cishu.setText("剩余次数:" + onlineMatchResponse.getData().getUserOnlinePairNum().getMateNum() + "次");
                    }
                    // The server's user count is prefixed to the waiting-users caption.
                    text_online_num.setText(onlineMatchResponse.getData().getUserOnlinePairNum().getUserCount() + "人在等你聊天");
                } else {
                    if (loadingDailog != null && loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                    ToastUtils.showShort(onlineMatchResponse.getMsg());
                }
            }
        };
        // HttpMethods runs the request and delivers the result to the subscriber above.
        HttpMethods.getInstance().onlineMatch(subscriber, params);
    }

    @Override
    protected void onDestroy() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
        super.onDestroy();
    }
}
