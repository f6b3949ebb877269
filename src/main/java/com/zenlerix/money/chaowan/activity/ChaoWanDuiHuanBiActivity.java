/*
 * Lets the user type an amount and submit it as a currency exchange for the logged-in user. A
 * TextWatcher mirrors the typed amount into text_chaowanbi as the user types, and shows "0" when
 * the field is empty. The exchange button passes the trimmed field text to exchangeCurrency, which
 * shows one shared loading dialog when the request starts and dismisses it on either outcome. On
 * code 200 the result screen opens; otherwise the server message is shown as a toast.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.ExchangeCurrencyResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ChaoWanDuiHuanBiActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative_back;
    private TextView text_chaowanbi;
    private TextView text_chaowanbi_balance;
    private RelativeLayout relative_duihuan_button;
    private EditText edittext_input_money;
    private LoadingDailog loadingDailog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_chaowanbiduihuan);
        StatusBarUtils.setTranslucentStatus(this);

        // Built once and reused for every exchange request; it is cancelable, so the user can
        // close it while a request is still running.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        text_chaowanbi = findViewById(R.id.text_chaowanbi);
        text_chaowanbi_balance = findViewById(R.id.text_chaowanbi_balance);
        relative_duihuan_button = findViewById(R.id.relative_duihuan_button);
        relative_duihuan_button.setOnClickListener(this);
        edittext_input_money = findViewById(R.id.edittext_input_money);
        edittext_input_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The length is checked before trimming, so a field holding only spaces passes
                // this test and displays an empty string rather than "0".
                if (s.toString().length() > 0) {
                    text_chaowanbi.setText(s.toString().trim());
                } else {
                    text_chaowanbi.setText("0");
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_duihuan_button:
                // The trimmed text is passed as entered, so an empty field sends an empty amount
                // string.
                exchangeCurrency(edittext_input_money.getText().toString().trim());
                break;
        }
    }

    /**
     * Sends loginUserId and the amount string; the subscriber drives the loading dialog and
     * chooses the next screen from the response code.
     */
    private void exchangeCurrency(String amount) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("amount", amount);
        Subscriber subscriber = new Subscriber<ExchangeCurrencyResponse>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart runs before the request is sent. The isShowing check keeps a second tap
                // from trying to show a dialog that is already on screen.
                if (loadingDailog != null) {
                    if (!loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                // The dialog is dismissed on failure too, so the screen never stays blocked after
                // a network error.
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(ExchangeCurrencyResponse exchangeCurrencyResponse) {
                if (loadingDailog != null) {
                    if (loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                }
                // On success the result activity is started without calling finish, so this screen
                // stays on the back stack beneath it.
                if (exchangeCurrencyResponse.getCode() == 200) {
                    startActivity(new Intent(ChaoWanDuiHuanBiActivity.this, ChaoWanRechargeResultActivity.class));
                } else {
                    ToastUtils.showShort(exchangeCurrencyResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().exchangeCurrency(subscriber, map);
    }

}
