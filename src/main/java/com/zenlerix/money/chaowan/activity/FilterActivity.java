/*
 * Collects filter choices for a user list (a skill type, a price range, a sex and an auth flag)
 * and passes them as String extras to ChaoWanJingXuanDaRenActivity. Skill types are fetched once
 * through HttpMethods in onCreate and shown in a three-column grid, and tapping a grid item
 * records that item's id in type. The price comes either from three preset tiles or from two
 * free-text fields, and both paths write the same begAmount/endAmount pair. Submission is refused
 * until a skill has been picked, because type starts empty.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.SkillSelectAdapter;
import com.zenlerix.money.chaowan.response.HomeUserListBean;
import com.zenlerix.money.chaowan.response.ShouyeSkillListResponse;
import com.zenlerix.money.chaowan.response.SkillTypeListBean;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class FilterActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout relative1, relative2, relative3;
    private EditText edittext_input_price_min, edittext_input_price_max;
    private RecyclerView recyclerview_skill;

    private RelativeLayout relative_nothing, relative_new_people, relative_realauth;

    private RelativeLayout relative_sex_buxian, relative_sex_man, relative_sex_woman;

    private RelativeLayout relative_submit;
    private RelativeLayout relative_back;

    private SkillSelectAdapter skillSelectAdapter;
    /**
     * This is the same list object the adapter was built with, so shouyeSkillList refills it in
     * place and calls notifyDataSetChanged instead of handing the adapter a new list. The grid's
     * click listener also indexes into it by adapter position, which only lines up because both
     * share this list.
     */
    private List<SkillTypeListBean> list_skill = new ArrayList<>();
    private List<HomeUserListBean> list_data = new ArrayList<>();


    /**
     * 这是筛选的全部内容
     */
    private String city = "长沙";
    /**
     * Holds the id of the selected skill. An empty string means nothing is picked, and the submit
     * branch rejects that state.
     */
    private String type = "";
    /**
     * The defaults equal the bounds set by the relative2 preset, so submitting without touching
     * the price section sends 101 to 300.
     */
    private String begAmount = "101";
    private String endAmount = "300";

    private String sex = ""; // 性别，不限传空字符串 男："M" 女："F"
    private String auth = "0"; // 是否新人： 0:否 ，2是新人 ，1：是真实的


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens for the price fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setContentView(R.layout.activity_layout_filter);
        StatusBarUtils.setTranslucentStatus(this);

        edittext_input_price_min = (EditText) findViewById(R.id.edittext_input_price_min);
        edittext_input_price_max = (EditText) findViewById(R.id.edittext_input_price_max);

        /**性别**/
        relative_sex_man = (RelativeLayout) findViewById(R.id.relative_sex_man);
        relative_sex_man.setOnClickListener(this);
        relative_sex_woman = (RelativeLayout) findViewById(R.id.relative_sex_woman);
        relative_sex_woman.setOnClickListener(this);
        relative_sex_buxian = (RelativeLayout) findViewById(R.id.relative_sex_buxian);
        relative_sex_buxian.setOnClickListener(this);

        relative_realauth = (RelativeLayout) findViewById(R.id.relative_realauth);
        relative_realauth.setOnClickListener(this);
        relative_new_people = (RelativeLayout) findViewById(R.id.relative_new_people);
        relative_new_people.setOnClickListener(this);
        relative_nothing = (RelativeLayout) findViewById(R.id.relative_nothing);
        relative_nothing.setOnClickListener(this);


        relative1 = (RelativeLayout) findViewById(R.id.relative1);
        relative1.setOnClickListener(this);
        relative2 = (RelativeLayout) findViewById(R.id.relative2);
        relative2.setOnClickListener(this);
        relative3 = (RelativeLayout) findViewById(R.id.relative3);
        relative3.setOnClickListener(this);

        relative_submit = (RelativeLayout) findViewById(R.id.relative_submit);
        relative_submit.setOnClickListener(this);
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);

        recyclerview_skill = (RecyclerView) findViewById(R.id.recyclerview_skill);
        // The span count of 3 lays skills out three per row. The decoration below adds 8dp under
        // each cell only, so horizontal spacing comes from the item layout.
        recyclerview_skill.setLayoutManager(new GridLayoutManager(this, 3));
        skillSelectAdapter = new SkillSelectAdapter(list_skill);
        recyclerview_skill.setAdapter(skillSelectAdapter);
        recyclerview_skill.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtil.dp2px(8);
            }
        });
        // Only clicks on the relative_click child of an item count. setPosition tells the adapter
        // which cell to mark, and type takes that item's id, so the latest tap wins.
        skillSelectAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.relative_click:
                        skillSelectAdapter.setPosition(position);
                        type = list_skill.get(position).getId();
                        break;
                }
            }
        });


        edittext_input_price_min = (EditText) findViewById(R.id.edittext_input_price_min);
        edittext_input_price_max = (EditText) findViewById(R.id.edittext_input_price_max);

        edittext_input_price_min.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text unhighlights all three presets and stores the trimmed text as
                // begAmount; for example, typing " 50" gives "50". An empty field leaves begAmount
                // at whatever it last held.
                if (s.toString().length() > 0) {
                    relative1.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                    relative2.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                    relative3.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                    begAmount = s.toString().trim();
                }
                // Left-aligned while empty so the hint reads normally, centred once a value is
                // present.
                if (TextUtils.isEmpty(s.toString())) {
                    edittext_input_price_min.setGravity(Gravity.START);
                } else {
                    edittext_input_price_min.setGravity(Gravity.CENTER);
                }
            }
        });

        // This mirrors the minimum field but writes endAmount.
        edittext_input_price_max.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    relative1.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                    relative2.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                    relative3.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                    endAmount = s.toString().trim();
                }
                if (TextUtils.isEmpty(s.toString())) {
                    edittext_input_price_max.setGravity(Gravity.START);
                } else {
                    edittext_input_price_max.setGravity(Gravity.CENTER);
                }
            }
        });

        // Sends "1" as the request's type value. The grid stays empty until the response arrives.
        shouyeSkillList("1");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each preset highlights itself, resets the other two, sets fixed bounds (1–100,
            // 101–300 or 301–800), then clears both fields. Clearing fires afterTextChanged with
            // empty text, which skips the length check, so the preset bounds survive. For example,
            // typing 50 as the minimum sets begAmount to "50"; tapping relative3 then sets
            // 301/800, and the cleared field leaves 301 in place.
            case R.id.relative1:
                relative1.setBackgroundResource(R.drawable.shape_skilllist_true_bg);
                relative2.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                relative3.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                begAmount = "1";
                endAmount = "100";
                edittext_input_price_min.setText("");
                edittext_input_price_max.setText("");
                break;
            case R.id.relative2:
                relative1.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                relative2.setBackgroundResource(R.drawable.shape_skilllist_true_bg);
                relative3.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                begAmount = "101";
                endAmount = "300";
                edittext_input_price_min.setText("");
                edittext_input_price_max.setText("");
                break;
            case R.id.relative3:
                relative1.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                relative2.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                relative3.setBackgroundResource(R.drawable.shape_skilllist_true_bg);
                begAmount = "301";
                endAmount = "800";
                edittext_input_price_min.setText("");
                edittext_input_price_max.setText("");
                break;
            // The remaining values already have defaults, so only the skill is checked. All six
            // values travel as String extras under keys equal to their field names. This activity
            // is not finished, so back returns to the filter with its choices intact.
            case R.id.relative_submit:
                if (TextUtils.isEmpty(type)){
                    if (list_skill.isEmpty()) {
                        shouyeSkillList("1");
                    }
                    ToastUtils.showShort("请选择技能");
                    return;
                }
                Intent intent = new Intent(FilterActivity.this, ChaoWanJingXuanDaRenActivity.class);
                intent.putExtra("city",city);
                intent.putExtra("type",type);
                intent.putExtra("begAmount",begAmount);
                intent.putExtra("endAmount",endAmount);
                intent.putExtra("sex",sex);
                intent.putExtra("auth",auth);
                startActivity(intent);
                break;
            case R.id.relative_back:
                finish();
                break;
            // The auth group is a three-way toggle: the tapped tile is highlighted, the other two
            // are reset, and auth becomes "1", "2" or "0" for realauth, new_people and nothing
            // respectively.
            case R.id.relative_realauth:
                relative_realauth.setBackgroundResource(R.drawable.shape_skilllist_true_bg);
                relative_new_people.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                relative_nothing.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                auth = "1";
                break;
            case R.id.relative_new_people:
                relative_realauth.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                relative_new_people.setBackgroundResource(R.drawable.shape_skilllist_true_bg);
                relative_nothing.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                auth = "2";
                break;
            case R.id.relative_nothing:
                relative_realauth.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                relative_new_people.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                relative_nothing.setBackgroundResource(R.drawable.shape_skilllist_true_bg);
                auth = "0";
                break;
            // The sex group works the same way, with the buxian tile resetting sex to the empty
            // string.
            case R.id.relative_sex_man:
                relative_sex_man.setBackgroundResource(R.drawable.shape_skilllist_true_bg);
                relative_sex_woman.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                relative_sex_buxian.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                sex = "M";
                break;
            case R.id.relative_sex_woman:
                relative_sex_man.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                relative_sex_woman.setBackgroundResource(R.drawable.shape_skilllist_true_bg);
                relative_sex_buxian.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                sex = "F";
                break;
            case R.id.relative_sex_buxian:
                relative_sex_man.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                relative_sex_woman.setBackgroundResource(R.drawable.shape_grid_skill_bg);
                relative_sex_buxian.setBackgroundResource(R.drawable.shape_skilllist_true_bg);
                sex = "";
                break;
        }
    }


    /**
     * Sends the argument under the key "type". On code 200, the server's skill types replace
     * list_skill's contents and the grid refreshes. Any other code leaves the grid as it was and
     * shows no message; an error leaves the grid as it was and shows a short message.
     */
    private void shouyeSkillList(String cityName) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", cityName);
        Subscriber subscriber = new Subscriber<ShouyeSkillListResponse>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showShort("技能加载失败，请重试");
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(ShouyeSkillListResponse response) {
                if (response.getCode() == 200) {
                    list_skill.clear();
                    list_skill.addAll(response.getData().getSkillTypeList());
                    skillSelectAdapter.notifyDataSetChanged();
                }
            }
        };
        HttpMethods.getInstance().shouyeSkillList(subscriber, map);
    }
}
