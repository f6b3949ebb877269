/*
 * Shows one chat group's detail screen: its name, avatar, a five-column grid of members, and
 * actions that differ between the owner and ordinary members. onResume calls groupDetail, whose
 * response fills the shared userGroupDetail list and sets userType, which every later click
 * checks. Renaming calls updateGroupInfo directly. Changing the avatar runs openPic, then
 * onActivityResult, then an OSS upload, then mHandler, which calls updateGroupInfo with the
 * uploaded URL. If ossUtils is still null, the upload first fetches credentials through
 * getTokenWithOSS. Dismissing or leaving the group posts a request and closes the screen on
 * success.
 */
package com.zenlerix.money.chaowan.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.GroupInfoDetailsAdapter;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.dialog.EditGroupNameDialog;
import com.zenlerix.money.chaowan.dialog.JieSanQunDialog;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.TuiChuQunDialog;
import com.zenlerix.money.chaowan.response.GetTokenResponse;
import com.zenlerix.money.chaowan.response.GroupDetailResponse;
import com.zenlerix.money.chaowan.response.UpdateGroupInfoResponse;
import com.zenlerix.money.chaowan.response.UserDismissGroupChatResponse;
import com.zenlerix.money.chaowan.response.UserExitGroupChatResponse;
import com.zenlerix.money.chaowan.response.UserGroupDetailBean;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.GlideEngine;
import com.zenlerix.money.chaowan.utils.OSSCallBack;
import com.zenlerix.money.chaowan.utils.OSSUtils;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.StatusBarUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.utils.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class GroupInfoDetailsActivity extends BaseActivity implements View.OnClickListener {
    private LoadingDailog loadingDailog;//加载提示框
    private RelativeLayout relative_all;//全部成员
    private RelativeLayout relative_edit_groupname;//编辑群聊名称
    private RelativeLayout relative_edit_grouppic;//编辑群聊头像
    private RelativeLayout relative_back;//返回
    private TextView text_title;//标题
    private TextView text_groupname;//群聊名称
    private LinearLayout linear_gengduo;//更多群成员
    private CircleImageView circleImageView;//群头像
    private RelativeLayout relative_jiesanbingtuichu;//解散群/退出群
    private RelativeLayout relative_qun_gongao;//群公告
    private RecyclerView recyclerview;
    /**
     * pageNo and pageSize go unchanged into every groupDetail request, so the grid only asks for
     * the first 15 members; the owner-side trimming in groupDetail works within that cap of 15.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * Empty until the launching Intent supplies a groupID extra; every request and every child
     * screen started here uses this value.
     */
    private String groupID = "";
    /**
     * Backing list of the adapter, changed in place (clear, addAll, add, remove) so the adapter
     * keeps the same reference. Entries with flag 0 are members; for the owner, two extra entries
     * with flag 1 and flag 2 are appended at the end.
     */
    private List<UserGroupDetailBean> userGroupDetail = new ArrayList<UserGroupDetailBean>();
    private GroupInfoDetailsAdapter groupInfoDetailsAdapter;
    private JieSanQunDialog jieSanQunDialog;
    private TuiChuQunDialog tuiChuQunDialog;
    private EditGroupNameDialog editGroupNameDialog;
    /**
     * Empty until the first groupDetail response arrives, so the owner-only and leave actions in
     * onClick do nothing before then.
     */
    private String userType = "";
    private RelativeLayout relative_zhanwei;
    private OSSUtils ossUtils;//OSS工具类
    /**
     * Kept in a field because getTokenWithOSS reads it later, after the credentials arrive,
     * instead of receiving it as a parameter.
     */
    private String path = "";//图片或视频文件路径（单个）
    private List<LocalMedia> selectList = new ArrayList<LocalMedia>();
    /**
     * Assigned by the upload success callback and read by mHandler when it handles
     * IMAGE_UPLOAD_SUCCESS, so it must be set before that message is sent.
     */
    private String server_url = "";//OSS返回的url
    private View view_qun_gonggao_line;//群公告的下划线
    private ImageView image_row1;
    private ImageView image_row2;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_groupinfodetails);
        StatusBarUtils.setTranslucentStatus(this);
        // setCancelable(true) lets the user close the dialog with back while a request is pending;
        // every subscriber checks isShowing before dismissing, so a dialog already closed this way
        // is left alone.
        loadingDailog = new LoadingDailog.Builder(this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        // The three dialogs are built once here and reused on every click; onClick only shows them
        // and attaches a listener.
        jieSanQunDialog = new JieSanQunDialog(GroupInfoDetailsActivity.this);
        tuiChuQunDialog = new TuiChuQunDialog(GroupInfoDetailsActivity.this);
        editGroupNameDialog = new EditGroupNameDialog(GroupInfoDetailsActivity.this);
        // Without the extra, groupID stays empty and the requests below are still sent, with an
        // empty id.
        if (getIntent().hasExtra("groupID")) {
            groupID = getIntent().getStringExtra("groupID");
        }
        relative_zhanwei = (RelativeLayout) findViewById(R.id.relative_zhanwei);
        // Placeholder cover shown until groupDetail succeeds; only a 200 response hides it, so
        // after an error or a non-200 code it stays up.
        relative_zhanwei.setVisibility(View.VISIBLE);
        image_row1 = (ImageView) findViewById(R.id.image_row1);
        image_row2 = (ImageView) findViewById(R.id.image_row2);
        //群公告
        relative_qun_gongao = (RelativeLayout) findViewById(R.id.relative_qun_gongao);
        relative_qun_gongao.setOnClickListener(this);
        // The notice row and its divider start hidden and are shown only once the response marks
        // the user as owner.
        relative_qun_gongao.setVisibility(View.GONE);
        view_qun_gonggao_line = findViewById(R.id.view_qun_gonggao_line);
        view_qun_gonggao_line.setVisibility(View.GONE);
        //全部成员
        relative_all = (RelativeLayout) findViewById(R.id.relative_all);
        relative_all.setOnClickListener(this);
        //群名称
        text_groupname = (TextView) findViewById(R.id.text_groupname);
        //群头像
        circleImageView = (CircleImageView) findViewById(R.id.circleImageView);
        //编辑群名称
        relative_edit_groupname = (RelativeLayout) findViewById(R.id.relative_edit_groupname);
        relative_edit_groupname.setOnClickListener(this);
        //编辑群头像
        relative_edit_grouppic = (RelativeLayout) findViewById(R.id.relative_edit_grouppic);
        relative_edit_grouppic.setOnClickListener(this);
        //返回
        relative_back = (RelativeLayout) findViewById(R.id.relative_back);
        relative_back.setOnClickListener(this);
        //标题
        text_title = (TextView) findViewById(R.id.text_title);
        //更多群成员
        linear_gengduo = (LinearLayout) findViewById(R.id.linear_gengduo);
        linear_gengduo.setOnClickListener(this);
        //解散群或退出群
        relative_jiesanbingtuichu = (RelativeLayout) findViewById(R.id.relative_jiesanbingtuichu);
        relative_jiesanbingtuichu.setOnClickListener(this);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        //网格布局
        GridLayoutManager manager = new GridLayoutManager(this, 5);
        recyclerview.setLayoutManager(manager);
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        groupInfoDetailsAdapter = new GroupInfoDetailsAdapter(userGroupDetail);
        recyclerview.setAdapter(groupInfoDetailsAdapter);
        // Routes a tap on a tile's linear_click view by the tile's flag. Flag 0 opens that
        // member's profile, flag 1 opens GroupSelectAllActivity with from "1", and flag 2 opens
        // GroupOutFriendActivity; any other flag is ignored.
        groupInfoDetailsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.linear_click) {
                    if (userGroupDetail.get(position).getFlag() == 0) {
                        // Tapping the logged-in user's own tile does nothing.
                        if (!SPUtils.getUserId(GroupInfoDetailsActivity.this).equals(userGroupDetail.get(position).getUserId())) {
                            Intent intent = new Intent(GroupInfoDetailsActivity.this, PeopleDetailsActivity.class);
                            intent.putExtra("userId", userGroupDetail.get(position).getUserId());
                            startActivity(intent);
                        }
                    } else if (userGroupDetail.get(position).getFlag() == 1) {
                        Intent intent = new Intent(GroupInfoDetailsActivity.this, GroupSelectAllActivity.class);
                        intent.putExtra("from", "1");
                        intent.putExtra("groupId", groupID);
                        startActivity(intent);
                    } else if (userGroupDetail.get(position).getFlag() == 2) {
                        Intent intent = new Intent(GroupInfoDetailsActivity.this, GroupOutFriendActivity.class);
                        intent.putExtra("groupID", groupID);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not only the first, so changes made in the screens opened from
        // here show when the user comes back; each reload replaces the list contents.
        groupDetail(groupID);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relative_qun_gongao://群公告
                Intent intent_gonggao = new Intent(GroupInfoDetailsActivity.this, GroupGongGaoActivity.class);
                intent_gonggao.putExtra("groupID", groupID);
                startActivity(intent_gonggao);
                break;
            case R.id.linear_gengduo://更多群成员
                Intent intent = new Intent(GroupInfoDetailsActivity.this, AllGroupInfoDetailsActivity.class);
                intent.putExtra("groupID", groupID);
                startActivity(intent);
                break;
            case R.id.relative_back://返回
                finish();
                break;
            case R.id.relative_edit_groupname://编辑群名称
                // Only the owner ("0") may rename; for members, and before the first load, the
                // click is ignored.
                if (userType.equals("0")) {
                    editGroupNameDialog.show();
                    // The listener is attached again on every click, replacing the previous one.
                    // Only the confirm button sends the request, with an empty filePath so only
                    // the name is submitted.
                    editGroupNameDialog.setOnClickListener(new EditGroupNameDialog.OnClickListener() {
                        @Override
                        public void onClick(View v, String groupName) {
                            if (v.getId() == R.id.relative_queding) {
                                updateGroupInfo(groupID, "", groupName);
                            }
                        }
                    });
                }
                break;
            case R.id.relative_edit_grouppic://编辑群头像
                if (userType.equals("0")) {
                    openPic();
                }
                break;
            case R.id.relative_jiesanbingtuichu://解散群/退出群
                // The same row dismisses the group for the owner and leaves it for a member; the
                // background set in groupDetail shows which. Any other userType, including the
                // initial empty value, does nothing.
                if (userType.equals("0")) {
                    jieSanQunDialog.show();
                    jieSanQunDialog.setOnClickListener(new JieSanQunDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.relative_queding) {
                                userDismissGroupChat(groupID);
                            }
                        }
                    });
                } else if (userType.equals("1")) {
                    tuiChuQunDialog.show();
                    tuiChuQunDialog.setOnClickListener(new TuiChuQunDialog.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (v.getId() == R.id.relative_queding) {
                                // Leaving sends the logged-in user's own id as the ids parameter,
                                // with type "1".
                                userExitGroupChat(groupID, SPUtils.getUserId(GroupInfoDetailsActivity.this), "1");
                            }
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the picker started by openPic is handled; a cancelled pick comes back
        // without RESULT_OK and is ignored.
        if (requestCode == PictureConfig.CHOOSE_REQUEST && resultCode == RESULT_OK) {
            selectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia media = selectList.isEmpty() ? null : selectList.get(0);
            if (media != null && !TextUtils.isEmpty(media.getPath())) {
                if (media.isCut() && !media.isCompressed()) {
                    path = media.getCutPath();//裁剪过
                } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                    path = media.getCompressPath();//已压缩
                } else {
                    path = media.getPath();//原图
                }
                // A cropped or compressed path is kept; otherwise the path is chosen by platform
                // level: the picker's Android Q copy on Q and above when present, else the
                // original path. Whatever path holds after this step is both uploaded and checked
                // for its extension below.
                if (media.isCut() || media.isCompressed()) {
                    Log.i("Log", "path=" + path);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    if (!TextUtils.isEmpty(media.getAndroidQToPath())) {
                        path = media.getAndroidQToPath();
                    }
                    Log.i("Log", "path=" + path);
                } else {
                    Log.d("Log", media.getPath());
                    path = media.getPath();
                    Log.i("Log", "path=" + path);
                }
                // The object key is "user/" + stampToYearAndMonth(now) + the millis value + a
                // random int from 0 to 9998 + the extension. For a millis value T and random 42 it
                // is "user/" + times + T + "42" + ".png". The time and random parts make two
                // uploads unlikely to share a key.
                long timestr = System.currentTimeMillis();
                String time = String.valueOf(timestr);
                String times = Utils.stampToYearAndMonth(time);
                double random = Math.random() * 9999;
                Log.d("Log", "随机数=" + (int) random);
                String filename = "";
                // The picker here opens images only, so the .png branch is the expected one; every
                // ending other than .mp4, .jpg included, gets a .png key.
                if (path.endsWith(".mp4")) {
                    filename = "user/" + times + timestr + (int) random + ".mp4";
                } else {
                    filename = "user/" + times + timestr + (int) random + ".png";
                }
                Log.d("Log", "图片文件名=" + filename);
                // The first upload on this screen has no OSS client yet, so credentials are
                // requested first and the upload starts in their callback. Later uploads reuse the
                // existing client and its credentials.
                if (ossUtils == null) {
                    //请求阿里云token
                    getTokenWithOSS(filename);
                } else {
                    //执行OSS上传文件
                    ossUtils.upload(path, filename, new OSSCallBack() {
                        @Override
                        public void progress(long bytes, long totalSize) {
                            // Every progress tick posts IMAGE_UPLOADING; the handler shows the
                            // dialog only when it is not already showing, so repeated ticks do not
                            // stack dialogs.
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String result) {
                            server_url = result;
                            if (loadingDailog != null && loadingDailog.isShowing()) {
                                loadingDailog.dismiss();
                            }
                            // server_url is stored before this message is sent because the handler
                            // reads it while handling IMAGE_UPLOAD_SUCCESS.
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                            Log.d("Log", "OSS返回的url=" + server_url);
                        }

                        @Override
                        public void fail(Exception ex) {
                            Log.d("Log", "OSS上传失败" + ex.toString());
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });
                }
            }
        }
    }

    /**
     * Message codes for mHandler; all they need is to differ from each other.
     */
    private static final int IMAGE_UPLOADING = 0X0004;
    private static final int IMAGE_UPLOAD_SUCCESS = 0X0005;
    private static final int IMAGE_UPLOAD_FAIL = 0X0006;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case IMAGE_UPLOADING://OSS上传中............
                    if (loadingDailog != null && !loadingDailog.isShowing()) {
                        loadingDailog.show();
                    }
                    break;
                case IMAGE_UPLOAD_SUCCESS://OSS上传成功
                    // Sends only the new icon URL; updateGroupInfo replaces the shown name only
                    // when the response name is non-empty.
                    updateGroupInfo(groupID, server_url, "");
                    break;
                case IMAGE_UPLOAD_FAIL://OSS上传失败
                    if (loadingDailog != null && loadingDailog.isShowing()) {
                        loadingDailog.dismiss();
                    }
                    ToastUtils.showShort("上传失败");
                    break;
            }
        }
    };

    /**
     * Opens the picker for exactly one image, cropped at a fixed 5:4 ratio with free-style
     * cropping off, in portrait only. Images above the minimumCompressSize of 100 are compressed
     * at quality 80. The result arrives in onActivityResult under PictureConfig.CHOOSE_REQUEST.
     */
    private void openPic() {
        PictureSelector.create(GroupInfoDetailsActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideEngine.createGlideEngine())
                .theme(R.style.picture_default_style)
                .isWeChatStyle(true)
                .isUseCustomCamera(false)
                .isWithVideoImage(false)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .isReturnEmpty(true)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isOriginalImageControl(true)
                .selectionMode(PictureConfig.SINGLE)
                .enableCrop(true)
                .withAspectRatio(5, 4)
                .freeStyleCropEnabled(false)
                .previewImage(false)
                .previewVideo(false)
                .isZoomAnim(true)
                .compressQuality(80)
                .synOrAsy(true)
                .isGif(false)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    /**
     * 群详情
     *
     * @param groupId 群ID
     */
    private void groupDetail(String groupId) {
        // Requests page 1 of size 15 for the logged-in user. The response sets the name, the
        // avatar, the member grid, userType and which owner-only rows are shown.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("loginUserId", SPUtils.getUserId(this));
        params.put("groupId", groupId);
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // The loading dialog is shown in onStart and dismissed in both onNext and onError;
        // onCompleted is empty, so each exit path must close the dialog itself. The other requests
        // below follow the same pattern.
        Subscriber groupDetailSubscriber = new Subscriber<GroupDetailResponse>() {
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
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GroupDetailResponse groupDetailResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                // Any code other than 200 only shows the server message; the previous grid and the
                // placeholder stay as they were.
                if (groupDetailResponse.getCode() == 200) {
                    //群名称
                    text_groupname.setText(groupDetailResponse.getData().getGroupInfo().getGroupName());
                    //群头像
                    Glide.with(GroupInfoDetailsActivity.this).load(groupDetailResponse.getData().getGroupInfo().getFilePath()).into(circleImageView);
                    // clear followed by addAll keeps the adapter's list reference and drops the
                    // action tiles appended by the previous load, so repeated resumes never
                    // duplicate them.
                    userGroupDetail.clear();
                    userGroupDetail.addAll(groupDetailResponse.getData().getUserGroupDetail());
                    userType = groupDetailResponse.getData().getUserType();//0 群主  1 普通成员
                    // The more-members row appears only when the group has over 13 members, the
                    // most the owner's grid shows. For a count of 20 the row is visible; for 13 it
                    // is hidden. The count arrives as a string and is parsed here.
                    if (Integer.valueOf(groupDetailResponse.getData().getGroupInfo().getGroupConunt()) > 13) {
                        linear_gengduo.setVisibility(View.VISIBLE);
                    } else if (Integer.valueOf(groupDetailResponse.getData().getGroupInfo().getGroupConunt()) <= 13) {
                        linear_gengduo.setVisibility(View.GONE);
                    }
                    if (userType.equals("0")) {
                        relative_jiesanbingtuichu.setBackgroundResource(R.mipmap.jiesanbingtuichu);
                        //去掉多余的成员，给添加和移除两项留出位置
                        if (userGroupDetail.size() == 14) {
                            userGroupDetail.remove(userGroupDetail.size() - 1);
                        } else if (userGroupDetail.size() == 15) {
                            userGroupDetail.remove(userGroupDetail.size() - 1);
                            userGroupDetail.remove(userGroupDetail.size() - 1);
                        }
                        // These two beans carry only a flag; the click listener in onCreate sends
                        // flag 1 and flag 2 to the two action screens.
                        UserGroupDetailBean userGroupDetailBean1 = new UserGroupDetailBean();
                        userGroupDetailBean1.setFlag(1);
                        UserGroupDetailBean userGroupDetailBean2 = new UserGroupDetailBean();
                        userGroupDetailBean2.setFlag(2);
                        userGroupDetail.add(userGroupDetailBean1);
                        userGroupDetail.add(userGroupDetailBean2);
                        relative_qun_gongao.setVisibility(View.VISIBLE);
                        view_qun_gonggao_line.setVisibility(View.VISIBLE);
                        image_row1.setVisibility(View.VISIBLE);
                        image_row2.setVisibility(View.VISIBLE);
                    } else if (userType.equals("1")) {
                        relative_jiesanbingtuichu.setBackgroundResource(R.mipmap.qun_shangchubingtuichu);
                        relative_qun_gongao.setVisibility(View.GONE);
                        view_qun_gonggao_line.setVisibility(View.GONE);
                        image_row1.setVisibility(View.GONE);
                        image_row2.setVisibility(View.GONE);
                    }
                    // Notified once, after all list edits, so the grid redraws with its final
                    // tiles.
                    groupInfoDetailsAdapter.notifyDataSetChanged();
                    // The title shows the group's member count from groupInfo, not the number of
                    // tiles in the grid.
                    text_title.setText("群组信息(" + groupDetailResponse.getData().getGroupInfo().getGroupConunt() + ")");
                    relative_zhanwei.setVisibility(View.GONE);
                } else {
                    ToastUtils.showShort(groupDetailResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().groupDetail(groupDetailSubscriber, params);
    }

    /**
     * 请求阿里云OSS token
     */
    public void getTokenWithOSS(String objectkey) {
        // Sends an empty parameter map. objectkey is handed to the upload that starts once the
        // credentials arrive, while the file itself comes from the path field.
        HashMap<String, Object> params = new HashMap<String, Object>();
        Subscriber getTokenSubscriber = new Subscriber<GetTokenResponse>() {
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
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(GetTokenResponse getTokenResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (getTokenResponse.getCode() == 200) {
                    // The key id, secret and security token from the response build the client,
                    // which is kept in ossUtils for later uploads on this screen.
                    ossUtils = new OSSUtils(GroupInfoDetailsActivity.this, getTokenResponse.getData().getAccessKeyId(), getTokenResponse.getData().getAccessKeySecret(), getTokenResponse.getData().getSecurityToken());
                    //执行OSS上传文件
                    ossUtils.upload(path, objectkey, new OSSCallBack() {
                        @Override
                        public void progress(long bytes, long totalSize) {
                            mHandler.sendEmptyMessage(IMAGE_UPLOADING);
                        }

                        @Override
                        public void success(String result) {
                            server_url = result;
                            if (loadingDailog != null && loadingDailog.isShowing()) {
                                loadingDailog.dismiss();
                            }
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_SUCCESS);
                            Log.d("Log", "OSS返回的url=" + server_url);
                        }

                        @Override
                        public void fail(Exception ex) {
                            Log.d("Log", "OSS上传失败" + ex.toString());
                            mHandler.sendEmptyMessage(IMAGE_UPLOAD_FAIL);
                        }
                    });
                } else if (getTokenResponse.getCode() == 600) {
                    RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                } else {
                    ToastUtils.showShort(getTokenResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().getTokenWithOSS(getTokenSubscriber, params);
    }

    /**
     * 修改群信息
     *
     * @param groupId   群ID
     * @param filePath  文件路径
     * @param groupName 群名称
     */
    private void updateGroupInfo(String groupId, String filePath, String groupName) {
        // Both the rename and the avatar change go through here, each passing the other field
        // empty.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("loginUserId", SPUtils.getUserId(this));
        params.put("groupId", groupId);
        params.put("filePath", filePath);
        params.put("groupName", groupName);
        Subscriber updateSubscriber = new Subscriber<UpdateGroupInfoResponse>() {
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
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(UpdateGroupInfoResponse updateGroupInfoResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (updateGroupInfoResponse.getCode() == 200) {
                    // The response icon is loaded even after a rename, so the avatar view always
                    // shows the icon the server returned.
                    Glide.with(GroupInfoDetailsActivity.this).load(updateGroupInfoResponse.getData().getGroupInfo().getIcon()).into(circleImageView);
                    if (!TextUtils.isEmpty(updateGroupInfoResponse.getData().getGroupInfo().getName())) {
                        text_groupname.setText(updateGroupInfoResponse.getData().getGroupInfo().getName());
                    }
                    // Registers a RongIM provider built from this response's id, name and icon,
                    // with caching turned on by the true flag. It then refreshes the cached entry
                    // right away, so RongIM screens show the new name and icon.
                    RongIM.setGroupInfoProvider(new RongIM.GroupInfoProvider() {
                        @Override
                        public Group getGroupInfo(String s) {
                            if (!TextUtils.equals(s, updateGroupInfoResponse.getData().getGroupInfo().getId())) {
                                return null;
                            }
                            return new Group(updateGroupInfoResponse.getData().getGroupInfo().getId(), updateGroupInfoResponse.getData().getGroupInfo().getName(), Uri.parse(updateGroupInfoResponse.getData().getGroupInfo().getIcon()));
                        }
                    }, true);
                    Group userInfo = new Group(updateGroupInfoResponse.getData().getGroupInfo().getId(), updateGroupInfoResponse.getData().getGroupInfo().getName(), Uri.parse(updateGroupInfoResponse.getData().getGroupInfo().getIcon()));
                    RongIM.getInstance().refreshGroupInfoCache(userInfo);
                } else {
                    ToastUtils.showShort(updateGroupInfoResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().updateGroupInfo(updateSubscriber, params);
    }

    /**
     * 解散群
     *
     * @param groupId 群ID
     */
    private void userDismissGroupChat(String groupId) {
        // Reached only from the owner branch in onClick. On 200 the server message is shown and
        // the screen closes; otherwise only the message is shown and the screen stays.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("loginUserId", SPUtils.getUserId(this));
        params.put("groupId", groupId);
        Subscriber dismissSubscriber = new Subscriber<UserDismissGroupChatResponse>() {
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
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(UserDismissGroupChatResponse userDismissGroupChatResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (userDismissGroupChatResponse.getCode() == 200) {
                    ToastUtils.showShort(userDismissGroupChatResponse.getMsg());
                    finish();
                } else {
                    ToastUtils.showShort(userDismissGroupChatResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().userDismissGroupChat(dismissSubscriber, params);
    }

    /**
     * 退出群
     *
     * @param groupId 群ID
     */
    private void userExitGroupChat(String groupId, String userIds, String type) {
        // onClick passes the logged-in user's own id as userIds and "1" as type. On 200 the screen
        // closes after showing the server message; otherwise the message is shown and the screen
        // stays.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("loginUserId", SPUtils.getUserId(this));
        params.put("groupId", groupId);
        params.put("ids", userIds);
        params.put("type", type);
        Subscriber exitSubscriber = new Subscriber<UserExitGroupChatResponse>() {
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
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(UserExitGroupChatResponse userExitGroupChatResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (userExitGroupChatResponse.getCode() == 200) {
                    ToastUtils.showShort(userExitGroupChatResponse.getMsg());
                    finish();
                } else {
                    ToastUtils.showShort(userExitGroupChatResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().userExitGroupChat(exitSubscriber, params);
    }
}
