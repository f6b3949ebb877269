/*
 * The "loading" dialog the screens show while a request runs: a spinner and a message, built
 * through its Builder (message, cancelable).
 */
package com.zenlerix.money.chaowan.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenlerix.money.chaowan.R;

/**
 * Builds a modal loading dialog entirely in code, with no layout file. The Builder collects a
 * message and a cancel flag, then create stacks a spinner above white text on a translucent black
 * panel and applies the flag.
 */
public class LoadingDailog extends Dialog {

    public LoadingDailog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {

        private final Context context;
        private String message;
        /**
         * Defaults to false, so unless setCancelable(true) is called the back key cannot close the
         * dialog.
         */
        private boolean isCancelable = false;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        public LoadingDailog create() {
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            // Alpha 0xCC is 204 of 255, roughly 80% opaque black.
            layout.setBackgroundColor(0xCC000000);
            // Converts 16dp to pixels: at density 2.0 this is 32px, at 1.5 it is 24px, and the int
            // cast drops any fraction.
            int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(padding, padding, padding, padding);
            layout.addView(new ProgressBar(context));
            TextView textView = new TextView(context);
            textView.setTextColor(0xFFFFFFFF);
            // A message that was never set stays null, and TextView shows null as empty text.
            textView.setText(message);
            layout.addView(textView);
            LoadingDailog loadingDailog = new LoadingDailog(context, R.style.dialogStyle);
            loadingDailog.setContentView(layout);
            loadingDailog.setCancelable(isCancelable);
            // Outside touches never close it, even when isCancelable is true; then only back can
            // cancel it.
            loadingDailog.setCanceledOnTouchOutside(false);
            return loadingDailog;
        }
    }
}
