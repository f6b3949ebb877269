/*
 * Hosts one chat screen. It lays out a custom title bar and shows the title taken from the query
 * string of the launching intent's data URI. It then mounts the IM library's ConversationFragment
 * into the container view. Without intent data it finishes at once, and the back area in the bar
 * closes it; in a group conversation the "more" area opens the group's details.
 */
package com.zenlerix.money.chaowan.im;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.jaeger.library.StatusBarUtil;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.GroupInfoDetailsActivity;

import io.rong.imkit.fragment.ConversationFragment;

public class ConversationActivity extends FragmentActivity implements View.OnClickListener {
    private RelativeLayout relative_back, relative_more;
    private TextView text_title;
    private String title;
    private String groupId = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        StatusBarUtil.setColor(this, Color.parseColor("#242438"));

        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        text_title = findViewById(R.id.text_title);
        relative_more = findViewById(R.id.relative_more);
        relative_more.setOnClickListener(this);

        Intent intent = getIntent();
        // With no data URI there is no title to read, so the activity finishes before any fragment
        // is attached. The click listeners set above are already in place by then.
        if (intent == null || intent.getData() == null) {
            finish();
            return;
        }

        // getQueryParameter returns null when the URI has no title parameter, and the title view
        // then gets null text.
        title = intent.getData().getQueryParameter("title");
        text_title.setText(title);
        if ("group".equals(intent.getData().getLastPathSegment())) {
            groupId = intent.getData().getQueryParameter("targetId");
        }
        ConversationFragment fragment = new ConversationFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // replace swaps whatever sits in the container for the new fragment, and commit schedules
        // the transaction instead of running it immediately.
        ft.replace(R.id.container, fragment);
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_more://群组信息
                if (!groupId.isEmpty()) {
                    Intent intent = new Intent(this, GroupInfoDetailsActivity.class);
                    intent.putExtra("groupID", groupId);
                    startActivity(intent);
                }
                break;
        }
    }
}
