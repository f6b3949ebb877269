/*
 * Lets the user pick up to six of ten fixed rating tags and sends the chosen ones back over
 * LiveEventBus. Each tag row N is paired with a boolean flag and with entry N-1 of
 * list_select_status, whose names are filled in onCreate in the same order. A click on a row flips
 * its flag, its background and its list entry together, and isMaxSix counts the list entries to
 * block a seventh selection. The confirm row collects the selected entries, posts them under the
 * key "tag" and closes the screen; the back row closes without posting.
 */
package com.zenlerix.money.chaowan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.SelectStatus;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 超玩评价标签选择
 */

public class ChaoWanPingJiaBiaoQianSelectActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Rows tag1 to tag10 are toggles, relative_sure confirms and relative_back cancels.
     */
    private RelativeLayout relative_tag1, relative_tag2, relative_tag3, relative_tag4, relative_tag5,
            relative_tag6, relative_tag7, relative_tag8, relative_tag9, relative_tag10, relative_back, relative_sure;

    /**
     * These flags decide whether a click selects or deselects; they must always match the status
     * of the list entry with the same position, since the limit check reads the list and not the
     * flags.
     */
    private boolean select_tag1_status = false;
    private boolean select_tag2_status = false;
    private boolean select_tag3_status = false;
    private boolean select_tag4_status = false;
    private boolean select_tag5_status = false;
    private boolean select_tag6_status = false;
    private boolean select_tag7_status = false;
    private boolean select_tag8_status = false;
    private boolean select_tag9_status = false;
    private boolean select_tag10_status = false;

    /**
     * Holds one SelectStatus per tag, and its position is the only link between a row and its
     * name: index 0 is tag1 and index 9 is tag10.
     */
    private List<SelectStatus> list_select_status = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_pingjiabiaoqianselect);
        StatusBarUtils.setTranslucentStatus(this);


        relative_back = findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        relative_sure = findViewById(R.id.relative_sure);
        relative_sure.setOnClickListener(this);

        relative_tag1 = findViewById(R.id.relative_tag1);
        relative_tag1.setOnClickListener(this);

        relative_tag2 = findViewById(R.id.relative_tag2);
        relative_tag2.setOnClickListener(this);

        relative_tag3 = findViewById(R.id.relative_tag3);
        relative_tag3.setOnClickListener(this);

        relative_tag4 = findViewById(R.id.relative_tag4);
        relative_tag4.setOnClickListener(this);

        relative_tag5 = findViewById(R.id.relative_tag5);
        relative_tag5.setOnClickListener(this);

        relative_tag6 = findViewById(R.id.relative_tag6);
        relative_tag6.setOnClickListener(this);

        relative_tag7 = findViewById(R.id.relative_tag7);
        relative_tag7.setOnClickListener(this);

        relative_tag8 = findViewById(R.id.relative_tag8);
        relative_tag8.setOnClickListener(this);

        relative_tag9 = findViewById(R.id.relative_tag9);
        relative_tag9.setOnClickListener(this);

        relative_tag10 = findViewById(R.id.relative_tag10);
        relative_tag10.setOnClickListener(this);

        // Builds exactly ten entries in tag order, so the get(0) to get(9) calls in onClick always
        // have a target; each entry starts unselected because nothing here sets its status.
        for (int i = 0; i < 10; i++) {
            SelectStatus selectStatus = new SelectStatus();
            if (i == 0) {
                selectStatus.setName("小姐姐666");
            } else if (i == 1) {
                selectStatus.setName("小哥哥666");
            } else if (i == 2) {
                selectStatus.setName("下次还找你");
            } else if (i == 3) {
                selectStatus.setName("超可爱");
            } else if (i == 4) {
                selectStatus.setName("很温柔");
            } else if (i == 5) {
                selectStatus.setName("比心");
            } else if (i == 6) {
                selectStatus.setName("引导高消费");
            } else if (i == 7) {
                selectStatus.setName("男友力爆棚");
            } else if (i == 8) {
                selectStatus.setName("糟糕体验");
            } else if (i == 9) {
                selectStatus.setName("感觉一般");
            }
            // Entries are added in loop order, so a name moved here also moves which row it
            // belongs to.
            list_select_status.add(selectStatus);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_sure:
                // A fresh list is built on each confirm, so an earlier post is never changed by
                // later clicks.
                List<SelectStatus> list_select = new ArrayList<>();
                list_select.clear();
                // Keeps list order, so the selected tags are posted in row order no matter what
                // order they were tapped; with none selected an empty list is posted.
                for (int i = 0; i < list_select_status.size(); i++) {
                    if (list_select_status.get(i).isStatus()) {
                        list_select.add(list_select_status.get(i));
                    }
                }
                // The posted list holds the same SelectStatus objects as list_select_status, each
                // with status true; a receiver has to observe the key "tag" to get it.
                LiveEventBus.get("tag").post(list_select);
                // Closing right after the post means one confirm sends the selection only once.
                finish();
                break;
            case R.id.relative_tag1:
                // A selected row is always allowed to turn off; only turning a row on is limited.
                if (select_tag1_status) {
                    select_tag1_status = false;
                    relative_tag1.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_false);
                    // The list entry is cleared along with the flag so the next isMaxSix count
                    // drops by one.
                    list_select_status.get(0).setStatus(false);
                } else {
                    // Checked before anything changes, so a rejected click leaves the flag,
                    // background and list untouched.
                    if (isMaxSix()) {
                        ToastUtils.showShort("最多只能选择6个标签");
                        // Returning here skips the toggle below; it ends onClick the same way
                        // break would, because nothing follows the switch.
                        return;
                    }
                    select_tag1_status = true;
                    relative_tag1.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_true);
                    // Setting the list entry is what makes this tag count toward the limit and get
                    // posted on confirm.
                    list_select_status.get(0).setStatus(true);
                }
                break;
            // Tags 2 to 10 repeat the tag1 steps, each with its own flag and the list index one
            // lower than its number.
            case R.id.relative_tag2:
                if (select_tag2_status) {
                    select_tag2_status = false;
                    relative_tag2.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_false);
                    // Index 1 here; a wrong index would toggle another tag's name while this row's
                    // background changes.
                    list_select_status.get(1).setStatus(false);
                } else {
                    if (isMaxSix()) {
                        ToastUtils.showShort("最多只能选择6个标签");
                        return;
                    }
                    select_tag2_status = true;
                    relative_tag2.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_true);
                    list_select_status.get(1).setStatus(true);
                }
                break;
            case R.id.relative_tag3:
                if (select_tag3_status) {
                    select_tag3_status = false;
                    relative_tag3.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_false);
                    list_select_status.get(2).setStatus(false);
                } else {
                    // The same six-tag check runs in every case, so the limit holds no matter
                    // which rows are chosen.
                    if (isMaxSix()) {
                        ToastUtils.showShort("最多只能选择6个标签");
                        return;
                    }
                    select_tag3_status = true;
                    relative_tag3.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_true);
                    list_select_status.get(2).setStatus(true);
                }
                break;
            case R.id.relative_tag4:
                if (select_tag4_status) {
                    select_tag4_status = false;
                    relative_tag4.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_false);
                    list_select_status.get(3).setStatus(false);
                } else {
                    if (isMaxSix()) {
                        ToastUtils.showShort("最多只能选择6个标签");
                        return;
                    }
                    select_tag4_status = true;
                    relative_tag4.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_true);
                    list_select_status.get(3).setStatus(true);
                }
                break;
            case R.id.relative_tag5:
                if (select_tag5_status) {
                    // Tag5 clears index 4, keeping the row, flag and list entry in step.
                    select_tag5_status = false;
                    relative_tag5.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_false);
                    list_select_status.get(4).setStatus(false);
                } else {
                    if (isMaxSix()) {
                        ToastUtils.showShort("最多只能选择6个标签");
                        return;
                    }
                    select_tag5_status = true;
                    relative_tag5.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_true);
                    list_select_status.get(4).setStatus(true);
                }
                break;
            case R.id.relative_tag6:
                if (select_tag6_status) {
                    select_tag6_status = false;
                    relative_tag6.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_false);
                    list_select_status.get(5).setStatus(false);
                } else {
                    if (isMaxSix()) {
                        ToastUtils.showShort("最多只能选择6个标签");
                        return;
                    }
                    select_tag6_status = true;
                    relative_tag6.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_true);
                    list_select_status.get(5).setStatus(true);
                }
                break;
            case R.id.relative_tag7:
                // Tag7 follows the same pattern on index 6.
                if (select_tag7_status) {
                    select_tag7_status = false;
                    relative_tag7.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_false);
                    list_select_status.get(6).setStatus(false);
                } else {
                    if (isMaxSix()) {
                        ToastUtils.showShort("最多只能选择6个标签");
                        return;
                    }
                    select_tag7_status = true;
                    relative_tag7.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_true);
                    list_select_status.get(6).setStatus(true);
                }
                break;
            case R.id.relative_tag8:
                if (select_tag8_status) {
                    select_tag8_status = false;
                    relative_tag8.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_false);
                    list_select_status.get(7).setStatus(false);
                } else {
                    if (isMaxSix()) {
                        ToastUtils.showShort("最多只能选择6个标签");
                        return;
                    }
                    select_tag8_status = true;
                    relative_tag8.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_true);
                    list_select_status.get(7).setStatus(true);
                }
                break;
            case R.id.relative_tag9:
                if (select_tag9_status) {
                    select_tag9_status = false;
                    relative_tag9.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_false);
                    list_select_status.get(8).setStatus(false);
                } else {
                    if (isMaxSix()) {
                        ToastUtils.showShort("最多只能选择6个标签");
                        return;
                    }
                    select_tag9_status = true;
                    relative_tag9.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_true);
                    list_select_status.get(8).setStatus(true);
                }
                break;
            case R.id.relative_tag10:
                // The last row maps to index 9, the final entry created in onCreate.
                if (select_tag10_status) {
                    select_tag10_status = false;
                    relative_tag10.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_false);
                    list_select_status.get(9).setStatus(false);
                } else {
                    if (isMaxSix()) {
                        ToastUtils.showShort("最多只能选择6个标签");
                        return;
                    }
                    select_tag10_status = true;
                    relative_tag10.setBackgroundResource(R.drawable.shape_pingjiabiaoqian_button_true);
                    // After this line the tag counts toward the limit the next time isMaxSix runs.
                    list_select_status.get(9).setStatus(true);
                }
                break;
        }
    }


    /**
     * 判断是否选了6个
     */
    private boolean isMaxSix() {
        // Counts selected entries by adding one character per selected tag, so the builder's
        // length equals the number selected.
        StringBuilder sb = new StringBuilder();
        // Scans the whole list on each call, so the count comes only from list statuses and never
        // from the boolean flags.
        for (int i = 0; i < list_select_status.size(); i++) {
            if (list_select_status.get(i).isStatus()) {
                sb.append("1");
            }
        }
        // With five selected the length is 5 and a sixth tag is allowed; with six selected the
        // length is 6, so the call returns true and the seventh click is rejected.
        if (sb.length() >= 6) {
            return true;
        }
        return false;
    }

}
