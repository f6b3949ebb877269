/*
 * Shows whether the user has passed real-person verification and runs liveness face verification.
 * onCreate picks the status label from an intent extra and then requests a verification token and
 * bizId from the server. Both values go into fields that the click handler and the verification
 * callback also read. Tapping the verify row starts RPVerify only when the label is not already
 * the verified text and a token has arrived. A passing result reports bizId through authPass,
 * which changes the label and stores the verified flag.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.alibaba.security.realidentity.RPEventListener;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.AuthPassResponse;
import com.zenlerix.money.chaowan.response.GetRealNameTokenResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ChaoWanAuthCenterActivity extends BaseActivity implements View.OnClickListener {

    private LoadingDailog loadingDailog;
    private RelativeLayout relative_back;
    private RelativeLayout relative_goto_auth;
    private TextView text_auth_status;
    /**
     * Only the exact string "1" counts as verified; any other value, including this empty default
     * when the extra is absent, shows the unverified label.
     */
    private String realPersonAuth="";
    /**
     * Stays empty until getRealNameToken gets a response with code 200; onClick refuses to start
     * verification while it is empty.
     */
    private String token = "";
    /**
     * Set together with token from the same response; huoTiFace calls authPass only when this is
     * non-empty.
     */
    private String bizId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowanauthcenter);
        StatusBarUtils.setTranslucentStatus(this);
        loadingDailog = new LoadingDailog.Builder(this).setMessage("加载中...").setCancelable(true).create();
        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_goto_auth = findViewById(R.id.relative_goto_auth);
        relative_goto_auth.setOnClickListener(this);

        text_auth_status = findViewById(R.id.text_auth_status);
        if (getIntent().hasExtra("realPersonAuth")){
            realPersonAuth = getIntent().getStringExtra("realPersonAuth");
        }
        // The label text chosen here is what onClick later compares against, so this string and
        // the one in onClick must stay identical.
        if (realPersonAuth.equals("1")){
            text_auth_status.setText("已认证");
        }else {
            text_auth_status.setText("去认证");
        }

        // The token is requested on every creation, whatever the status, so a tap before the
        // response arrives only shows the token-failure toast.
        getRealNameToken();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_goto_auth:
                // Verification state is read back from the visible label, which authPass also sets
                // after a successful report, so a second run is blocked without another server
                // call.
                if (text_auth_status.getText().toString().equals("已认证")){
                    ToastUtils.showShort("已完成真人认证");
                    return;
                }
                if (TextUtils.isEmpty(token)) {
                    ToastUtils.showShort("真人认证token获取失败");
                    return;
                }
                huoTiFace(token);
                break;
            default:
                break;
        }
    }

    /**
     * 活体认证
     *
     * @param verifyToken
     */
    public void huoTiFace(String verifyToken) {
        Log.d("Log", "verifyToken=" + verifyToken);
        // RPVerify.start runs the verification flow with this activity and reports through
        // onFinish; results other than the three handled below change nothing on this screen.
        RPVerify.start(this, verifyToken, new RPEventListener() {
            @Override
            public void onFinish(RPResult auditResult,String result,String msg) {
                if (auditResult == RPResult.AUDIT_PASS) {
                    Toast.makeText(ChaoWanAuthCenterActivity.this, "认证通过", Toast.LENGTH_SHORT).show();
                    // Without a bizId the pass is only shown as a toast and not reported, so
                    // neither the label nor the stored flag changes.
                    if (!TextUtils.isEmpty(bizId)) {
                        authPass(bizId);
                    }
                } else if (auditResult == RPResult.AUDIT_FAIL) {
                    // Both the failed and the not-verified results close this screen before the
                    // toast is shown.
                    finish();
                    Toast.makeText(ChaoWanAuthCenterActivity.this, "认证不通过", Toast.LENGTH_SHORT).show();
                } else if (auditResult == RPResult.AUDIT_NOT) {
                    finish();
                    Toast.makeText(ChaoWanAuthCenterActivity.this, "未认证", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Sends an empty parameter map; the loading dialog opens in onStart and closes in onError or
     * onNext, whichever runs.
     */
    private void getRealNameToken() {
        Map<String, Object> params;
        params = new HashMap<>();

        Subscriber subscriber = new Subscriber<GetRealNameTokenResponse>() {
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
            public void onNext(GetRealNameTokenResponse getRealNameTokenResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // On any code other than 200 the server message is shown and token and bizId keep
                // their previous values.
                if (getRealNameTokenResponse.getCode() == 200) {
                    token = getRealNameTokenResponse.getData().getToken();
                    bizId = getRealNameTokenResponse.getData().getBizId();
                } else {
                    ToastUtils.showShort(getRealNameTokenResponse.getMsg());
                }
            }
        };

        HttpMethods.getInstance().getRealNameToken(subscriber, params);
    }

    /**
     * Reports the passed verification for the logged-in user, keyed by the bizId received with the
     * token.
     */
    private void authPass(String bizId) {
        Map<String, Object> params;
        params = new HashMap<>();
        params.put("loginUserId",SPUtils.getUserId(this));
        params.put("bizId",bizId);

        Subscriber subscriber = new Subscriber<AuthPassResponse>() {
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
            public void onNext(AuthPassResponse authPassResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (authPassResponse.getCode() == 200) {
                    ToastUtils.showShort(authPassResponse.getMsg());
                    text_auth_status.setText("已认证");
                    // Stores "1" through SPUtils, the same value onCreate treats as verified, so
                    // the state can be kept after this screen closes.
                    SPUtils.saveRealAuth(ChaoWanAuthCenterActivity.this,"1");
                } else {
                    ToastUtils.showShort(authPassResponse.getMsg());
                }
            }
        };

        HttpMethods.getInstance().authPass(subscriber, params);
    }
}
