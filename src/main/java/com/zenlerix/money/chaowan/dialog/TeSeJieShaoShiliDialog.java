/*
 * Lists example price names in a centred dialog: one plain TextView per ExamplesListBean is added
 * to linear_content in list order when the dialog is created, and touching outside closes it.
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.ExamplesListBean;

import java.util.ArrayList;
import java.util.List;

public class TeSeJieShaoShiliDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private TeSeJieShaoShiliDialog.OnClickListener listener;
    private LinearLayout linear_content;
    private List<ExamplesListBean> examplesList = new ArrayList<>();
    /**
     * The given list replaces the empty default; onCreate calls size() on it, so it must not be
     * null, and an empty list gives an empty dialog.
     */
    public TeSeJieShaoShiliDialog(Context context, List<ExamplesListBean> examplesList) {
        super(context, R.style.dialogStyle);
        this.context = context;
        this.examplesList = examplesList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_dialog_tesejieshaoshili);
        linear_content = (LinearLayout) findViewById(R.id.linear_content);
        // Rows are built once in onCreate, so changing the list after the first show adds no rows;
        // each row shows the price name at size 14 in a fixed dark colour.
        for (int i = 0; i < examplesList.size(); i++) {
            TextView textView= new TextView(context);
            textView.setText(examplesList.get(i).getPriceName());
            textView.setTextColor(Color.parseColor("#ff333333"));
            textView.setTextSize(14);
            linear_content.addView(textView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void show() {
        super.show();

        // Full width, content height, centred with no decor padding; set after super.show() so the
        // window now on screen takes them.
        getWindow().setGravity(Gravity.CENTER);
        context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams lp1 = getWindow().getAttributes();
        lp1.gravity = Gravity.CENTER;
        lp1.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp1.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(lp1);
        setCanceledOnTouchOutside(true);
    }

    public interface OnClickListener {
        void onClick(View v);
    }

    public void setOnClickListener(TeSeJieShaoShiliDialog.OnClickListener listener) {
        this.listener = listener;
    }
}
