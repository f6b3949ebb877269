/*
 * Shows a consent dialog with accept and decline actions and two text links to the agreement
 * screens. onCreate points all four views at the same onClick. Accept and decline both go through
 * the one listener, which tells them apart by view id, and the dialog closes only when a listener
 * is set. The two links start UserAgreementActivity or PrivacyPolicyActivity and leave the dialog
 * showing. Touches outside never close it.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.PrivacyPolicyActivity;
import com.zenlerix.money.chaowan.activity.UserAgreementActivity;

public class ChaoWanYinSiZhengCeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private RelativeLayout relative_tongyi_jixu;
    private TextView text_butongyi,text_yonghuxieyi,text_yinsizhengce;

    private ChaoWanYinSiZhengCeDialog.OnClickListener listener;

    public ChaoWanYinSiZhengCeDialog(Context context){
        super(context, R.style.dialogStyle);
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_layout_chaowanyingsizhengce);
        relative_tongyi_jixu = (RelativeLayout) findViewById(R.id.relative_tongyi_jixu);
        relative_tongyi_jixu.setOnClickListener(this);
        text_butongyi = (TextView) findViewById(R.id.text_butongyi);
        text_butongyi.setOnClickListener(this);

        text_yonghuxieyi = (TextView) findViewById(R.id.text_yonghuxieyi);
        text_yonghuxieyi.setOnClickListener(this);
        text_yinsizhengce = (TextView) findViewById(R.id.text_yinsizhengce);
        text_yinsizhengce.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();

        this.getWindow().setGravity(Gravity.BOTTOM);

        context.getResources().getDisplayMetrics();
        final WindowManager.LayoutParams p = getWindow().getAttributes();
        // setAttributes applies this CENTER value after the BOTTOM gravity set above, so the
        // window ends up centred.
        p.gravity = Gravity.CENTER;
        p.width = ViewGroup.LayoutParams.MATCH_PARENT;
        p.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(p);
        this.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.relative_tongyi_jixu:

                // Without a listener, neither accept nor decline closes the dialog; with one, the
                // listener is called before dismiss().
                if (listener != null){
                    listener.onClick(v);
                    dismiss();

                }

                break;
            case R.id.text_butongyi:
                if (listener != null){
                    listener.onClick(v);
                    dismiss();

                }
                break;

            case R.id.text_yonghuxieyi:

                // Each link opens its screen on top while this dialog keeps showing, so the user
                // returns to the same choice.
                Intent intent_yonghu = new Intent(context, UserAgreementActivity.class);
                context.startActivity(intent_yonghu);

                break;
            case R.id.text_yinsizhengce:

                Intent intent_yinsi = new Intent(context, PrivacyPolicyActivity.class);
                context.startActivity(intent_yinsi);

                break;

        }
    }

    public interface OnClickListener {
        void onClick(View v);
    }

    public void setOnClickListener(ChaoWanYinSiZhengCeDialog.OnClickListener listener){
        this.listener = listener;
    }
}
