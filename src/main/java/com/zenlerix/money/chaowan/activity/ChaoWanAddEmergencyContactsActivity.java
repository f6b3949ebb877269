/*
 * Lets the user create, edit or delete one emergency contact, choosing the relation from a wheel
 * picker and sending the form to the server. onCreate builds the fixed relation list and the
 * picker, then switches between add mode and edit mode depending on whether an "edit" extra
 * carries an existing contact. Saving calls addUrgentUser in add mode or updUrgentUser in edit
 * mode, and the confirm button of the delete dialog calls delUrgentUser. All three requests share
 * one loading dialog, and each closes the screen when the server answers with code 200.
 */
package com.zenlerix.money.chaowan.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.bean.GuanXiBean;
import com.zenlerix.money.chaowan.dialog.DiyIOSDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.response.AddUrgentUserResponse;
import com.zenlerix.money.chaowan.response.DelUrgentUserResponse;
import com.zenlerix.money.chaowan.response.QryUrgentUserBean;
import com.zenlerix.money.chaowan.response.UpdUrgentUserResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.builder.OptionsPickerBuilder;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.CustomListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.listener.OnOptionsSelectListener;
import com.zenlerix.money.chaowan.view.diyoptionspickerview.pickerview.view.OptionsPickerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

public class ChaoWanAddEmergencyContactsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * relative_baocun is the save button in both modes, and relative_delete is only made visible
     * in edit mode.
     */
    private RelativeLayout relative_back, relative_select_guanxi, relative_baocun, relative_delete;
    private TextView text_guanxi;
    private OptionsPickerView diy_pickerview_guanxi;
    /**
     * Relation entries in the order the picker shows them, so a picker index maps straight to a
     * list position.
     */
    private ArrayList<GuanXiBean> list_guanxi = new ArrayList<>();
    /**
     * Set only by the picker's select callback, and read only by the add branch. While it is
     * empty, add mode refuses to save.
     */
    private String relation = "";
    /**
     * Chooses which request the save button sends, and is fixed once in onCreate from the presence
     * of the "edit" extra.
     */
    private boolean isEdit = false;
    /**
     * Holds the contact being edited, and stays null in add mode, which the delete callback checks
     * before sending anything.
     */
    private QryUrgentUserBean qryUrgentUserBean;
    private EditText edittext_input_phone, edittext_input_name, edittext_input_benren_name;
    /**
     * Shared by all three requests: each subscriber shows it when the request starts and dismisses
     * it on a reply or an error.
     */
    private LoadingDailog loadingDailog;
    /**
     * Confirmation dialog for deletion, so a single tap on relative_delete never deletes on its
     * own.
     */
    private DiyIOSDialog diyIOSDialog;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_addemergencycontacts);
        StatusBarUtils.setTranslucentStatus(this);
        // Cancelable, so the user can close the spinner with back while a request is still
        // running, and its callbacks still fire later.
        loadingDailog = new LoadingDailog.Builder(ChaoWanAddEmergencyContactsActivity.this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        relative_select_guanxi = (RelativeLayout) findViewById(R.id.relative_select_guanxi);
        relative_select_guanxi.setOnClickListener(this);
        relative_baocun = (RelativeLayout) findViewById(R.id.relative_baocun);
        relative_baocun.setOnClickListener(this);
        text_guanxi = (TextView) findViewById(R.id.text_guanxi);
        relative_delete = (RelativeLayout) findViewById(R.id.relative_delete);
        relative_delete.setOnClickListener(this);
        edittext_input_phone = (EditText) findViewById(R.id.edittext_input_phone);
        edittext_input_name = (EditText) findViewById(R.id.edittext_input_name);
        edittext_input_benren_name = (EditText) findViewById(R.id.edittext_input_benren_name);
        // Nine labels are added in a fixed order, and the picker's first column index is used as a
        // position in this list.
        GuanXiBean guanXiBean = new GuanXiBean();
        guanXiBean.setGuanxi("父母");
        list_guanxi.add(guanXiBean);

        guanXiBean = new GuanXiBean();
        guanXiBean.setGuanxi("同事");
        list_guanxi.add(guanXiBean);

        guanXiBean = new GuanXiBean();
        guanXiBean.setGuanxi("同学");
        list_guanxi.add(guanXiBean);

        guanXiBean = new GuanXiBean();
        guanXiBean.setGuanxi("亲人");
        list_guanxi.add(guanXiBean);

        guanXiBean = new GuanXiBean();
        guanXiBean.setGuanxi("夫妻");
        list_guanxi.add(guanXiBean);

        guanXiBean = new GuanXiBean();
        guanXiBean.setGuanxi("情侣");
        list_guanxi.add(guanXiBean);

        guanXiBean = new GuanXiBean();
        guanXiBean.setGuanxi("兄弟");
        list_guanxi.add(guanXiBean);

        guanXiBean = new GuanXiBean();
        guanXiBean.setGuanxi("闺蜜");
        list_guanxi.add(guanXiBean);

        guanXiBean = new GuanXiBean();
        guanXiBean.setGuanxi("其他");
        list_guanxi.add(guanXiBean);
        // Must run after the list is filled, because the builder's setPicker call is handed this
        // same list.
        initSexOptionPicker();

        // Only the presence of the extra decides edit mode, and the cast assumes the caller put a
        // serialized QryUrgentUserBean there.
        if (getIntent().hasExtra("edit")){
            isEdit = true;
            qryUrgentUserBean = (QryUrgentUserBean) getIntent().getSerializableExtra("edit");
            relative_baocun.setVisibility(View.VISIBLE);
            relative_delete.setVisibility(View.VISIBLE);
            edittext_input_phone.setText(qryUrgentUserBean.getPhone());
            edittext_input_name.setText(qryUrgentUserBean.getNickName());
            edittext_input_benren_name.setText(qryUrgentUserBean.getName());
            // Only the text view is prefilled and the relation field stays empty, which is why the
            // edit branch of save reads the relation from text_guanxi instead.
            text_guanxi.setText(qryUrgentUserBean.getRelation());
            // Same color the picker callback applies, marking the text as a real value rather than
            // the layout's placeholder.
            text_guanxi.setTextColor(Color.parseColor("#F0F0F9"));
        }else {
            isEdit = false;
            relative_baocun.setVisibility(View.VISIBLE);
            relative_delete.setVisibility(View.GONE);
        }
        // Built once and reused, and only its confirm button is handled in the listener below.
        diyIOSDialog = new DiyIOSDialog(ChaoWanAddEmergencyContactsActivity.this,
                "是否确定删除该紧急联系人?");
        diyIOSDialog.setOnClickListener(new DiyIOSDialog.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()){
                    case R.id.relative_sure:
                        // Guards add mode, where no contact exists yet, even though the delete
                        // button is hidden there.
                        if (qryUrgentUserBean==null){
                            return;
                        }else {
                            delUrgentUser(qryUrgentUserBean.getId());
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One handler serves back, the relation picker, save and delete, told apart by view id.
        switch (v.getId()){
            case R.id.relative_back:
                finish();
                break;
            case R.id.relative_select_guanxi:
                // The picker is built in onCreate before any click can arrive, so the null check
                // only guards an unexpected early click.
                if (diy_pickerview_guanxi!=null){
                    diy_pickerview_guanxi.show();
                }
                break;
            case R.id.relative_baocun:
                // Fields are checked in order (phone, contact name, relation, own real name), and
                // the first empty one shows a toast and stops the save. Values are trimmed first,
                // so input made only of spaces counts as empty.
                if (!isEdit){
                    String urgentPhone = edittext_input_phone.getText().toString().trim();
                    String urgentNickName = edittext_input_name.getText().toString().trim();
                    String name = edittext_input_benren_name.getText().toString().trim();
                    if (TextUtils.isEmpty(urgentPhone)){
                        ToastUtils.showShort("请输入紧急联系人电话");
                        return;
                    }
                    if (TextUtils.isEmpty(urgentNickName)){
                        ToastUtils.showShort("请输入紧急联系人姓名");
                        return;
                    }
                    // Checks the picker-set field, not the text view, so the layout's placeholder
                    // text never passes as a relation.
                    if (TextUtils.isEmpty(relation)){
                        ToastUtils.showShort("请选择与本人关系");
                        return;
                    }
                    if (TextUtils.isEmpty(name)){
                        ToastUtils.showShort("请输入本人真实姓名");
                        return;
                    }
                    addUrgentUser(urgentPhone, urgentNickName, name, relation);
                }else {
                    // Assumes qryUrgentUserBean is non-null, which holds because isEdit is true
                    // only when the extra was read.
                    String id = qryUrgentUserBean.getId();
                    String urgentPhone = edittext_input_phone.getText().toString().trim();
                    String urgentNickName = edittext_input_name.getText().toString().trim();
                    String name = edittext_input_benren_name.getText().toString().trim();
                    // Taken from the displayed text, so it is either the prefilled relation from
                    // the bean or a label picked later.
                    String urgentrelation = text_guanxi.getText().toString().trim();
                    if (TextUtils.isEmpty(id)){
                        ToastUtils.showShort("紧急联系人id不存在");
                        return;
                    }
                    if (TextUtils.isEmpty(urgentPhone)){
                        ToastUtils.showShort("请输入紧急联系人电话");
                        return;
                    }
                    if (TextUtils.isEmpty(urgentNickName)){
                        ToastUtils.showShort("请输入紧急联系人姓名");
                        return;
                    }
                    if (TextUtils.isEmpty(urgentrelation)){
                        ToastUtils.showShort("请选择与本人关系");
                        return;
                    }
                    if (TextUtils.isEmpty(name)){
                        ToastUtils.showShort("请输入本人真实姓名");
                        return;
                    }
                    updUrgentUser(id,urgentPhone, urgentNickName, name, urgentrelation);
                }
                break;
            case R.id.relative_delete:
                // The dialog, not this handler, sends the delete request after the user confirms.
                if (diyIOSDialog!=null){
                    diyIOSDialog.show();
                }
                break;
            default:
                break;
        }
    }
    //初始化关系滚轮选择
    private void initSexOptionPicker() {//条件选择器初始化
        //选项选择器
        diy_pickerview_guanxi = new OptionsPickerBuilder(ChaoWanAddEmergencyContactsActivity.this, new OnOptionsSelectListener(){
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the position in list_guanxi, for example 0 gives the first label
                // added in onCreate. Only the first column exists, so option2 and options3 are
                // ignored.
                String getGuanxi = list_guanxi.get(options1).getPickerViewText();
                text_guanxi.setText(getGuanxi);
                text_guanxi.setTextColor(Color.parseColor("#F0F0F9"));
                // Storing the label here is what lets the add branch of save pass its relation
                // check.
                relation = getGuanxi;
            }
        }).setLayoutRes(R.layout.pickerview_custom_options, new CustomListener() {
            @Override
            public void customLayout(View v) {
                // Wires the custom layout's own buttons, because the layout replaces the picker's
                // default confirm and cancel controls.
                RelativeLayout tv_json_cancle = (RelativeLayout)  v.findViewById(R.id.relative_cancle);
                RelativeLayout tv_json_queding = (RelativeLayout) v.findViewById(R.id.relative_sure);
                tv_json_queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // returnData passes the current wheel position to the select listener
                        // above before the picker closes. Cancel skips this step, so it leaves
                        // both the text and relation unchanged.
                        diy_pickerview_guanxi.returnData();
                        diy_pickerview_guanxi.dismiss();
                    }
                });
                tv_json_cancle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        diy_pickerview_guanxi.dismiss();
                    }
                });
            }
        })
                .isDialog(false)
                .setOutSideCancelable(true)
                .build();
        // Supplies the single-column data, and the picker shows each entry's getPickerViewText
        // label.
        diy_pickerview_guanxi.setPicker(list_guanxi);//条件选择器
    }
    /**
     * 添加紧急联系人
     */
    private void addUrgentUser(String urgentPhone, String urgentNickName, String name, String relation){
        // Request body for a new contact, with the logged-in user's id read from SPUtils alongside
        // the form values.
        Map<String,Object> map = new HashMap<>();
        map.put("userId", SPUtils.getUserId(ChaoWanAddEmergencyContactsActivity.this));
        map.put("phone", urgentPhone);
        map.put("nickName", urgentNickName);
        map.put("name", name);
        map.put("relation", relation);
        // The subscriber's lifecycle drives the spinner: onStart shows it, and onNext or onError
        // hides it, so every path ends with it closed.
        Subscriber subscriber = new Subscriber<AddUrgentUserResponse>(){

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog!=null){
                    if (!loadingDailog.isShowing()){
                        loadingDailog.show();
                    }
                }
            }

            // Left empty because onNext already dismisses the spinner and handles the result.
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Reports the failure through the shared helper, and the screen stays open so the
                // user can retry.
                ExceptionUtils.onError(e);
                if (loadingDailog!=null){
                    if (loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(AddUrgentUserResponse addUrgentUserResponse) {
                if (loadingDailog!=null){
                    if (loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                }
                // Only code 200 closes the screen. Any other code shows the server's message and
                // keeps the form filled in for another try.
                if (addUrgentUserResponse.getCode() == 200){
                    ToastUtils.showShort(addUrgentUserResponse.getMsg());
                    finish();
                }else {
                    ToastUtils.showShort(addUrgentUserResponse.getMsg());
                }
            }
        };
        // The response reaches the subscriber above, and this method returns before it arrives.
        HttpMethods.getInstance().addUrgentUser(subscriber,map);
    }
    /**
     * 修改紧急联系人
     */
    private void updUrgentUser(String id,String urgentPhone, String urgentNickName, String name, String relation){
        Map<String,Object> map = new HashMap<>();
        // The same fields as the add request plus the contact id, which tells the server which
        // record to overwrite.
        map.put("id", id);
        map.put("userId", SPUtils.getUserId(ChaoWanAddEmergencyContactsActivity.this));
        map.put("phone", urgentPhone);
        map.put("nickName", urgentNickName);
        map.put("name", name);
        map.put("relation", relation);
        Subscriber subscriber = new Subscriber<UpdUrgentUserResponse>(){

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog!=null){
                    if (!loadingDailog.isShowing()){
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog!=null){
                    if (loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(UpdUrgentUserResponse updUrgentUserResponse) {
                if (loadingDailog!=null){
                    if (loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                }
                if (updUrgentUserResponse.getCode() == 200){
                    ToastUtils.showShort(updUrgentUserResponse.getMsg());
                    finish();
                }else {
                    ToastUtils.showShort(updUrgentUserResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().updUrgentUser(subscriber,map);
    }
    /**
     * 删除紧急联系人
     */
    private void delUrgentUser(String urgentId){
        Map<String,Object> map = new HashMap<>();
        // This endpoint uses different key names for the same ids, loginUserId for the user and
        // urgentId for the contact.
        map.put("loginUserId", SPUtils.getUserId(ChaoWanAddEmergencyContactsActivity.this));
        map.put("urgentId", urgentId);
        Subscriber subscriber = new Subscriber<DelUrgentUserResponse>(){

            @Override
            public void onStart() {
                super.onStart();
                if (loadingDailog!=null){
                    if (!loadingDailog.isShowing()){
                        loadingDailog.show();
                    }
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (loadingDailog!=null){
                    if (loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                }
            }

            @Override
            public void onNext(DelUrgentUserResponse delUrgentUserResponse) {
                if (loadingDailog!=null){
                    if (loadingDailog.isShowing()){
                        loadingDailog.dismiss();
                    }
                }
                // Success closes the screen. A failure code keeps it open with the server message,
                // so the contact can still be edited.
                if (delUrgentUserResponse.getCode() == 200){
                    ToastUtils.showShort(delUrgentUserResponse.getMsg());
                    finish();
                }else {
                    ToastUtils.showShort(delUrgentUserResponse.getMsg());
                }
            }
        };
        // Sent only from the dialog's confirm button, after the null check on the edited contact.
        HttpMethods.getInstance().delUrgentUser(subscriber,map);
    }
}
