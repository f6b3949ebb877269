/*
 * Shows one post in full: its images or video, text, author, distance, likes and comments. From
 * here the user can like the post, comment on it, reply to or delete comments, follow or unfollow
 * the author, and open a private chat. onCreate binds the views and listeners, then starts the
 * detail request and the first comment-page request. Each network method builds a parameter map
 * and passes an rx Subscriber to the HttpMethods singleton, and that Subscriber's onNext writes
 * the result into shared fields and views. The detail response fills targetId and concernStatus,
 * which the follow, chat and avatar clicks read later. The paging fields pageNo, pinglun_num and
 * daolila are shared between the refresh/load-more listener, dynamicCommentList and
 * dynamicComment.
 */
package com.zenlerix.money.chaowan.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ch.ielse.view.imagewatcher.ImageWatcher;

import cn.bingoogolapple.photopicker.widget.BGAImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.adapter.DianZanAdapter;
import com.zenlerix.money.chaowan.adapter.PingLunAdapter;
import com.zenlerix.money.chaowan.bean.DynamicCommentListBean;
import com.zenlerix.money.chaowan.bean.DynamicLikeListBean;
import com.zenlerix.money.chaowan.bean.EventBean;
import com.zenlerix.money.chaowan.bean.UserInfoBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.PingLunDeleteDialog;
import com.zenlerix.money.chaowan.dialog.PrivateChateToastDialog;
import com.zenlerix.money.chaowan.response.CancelConcernResponse;
import com.zenlerix.money.chaowan.response.ConcernResponse;
import com.zenlerix.money.chaowan.response.DeleteDynamicCommentResponse;
import com.zenlerix.money.chaowan.response.DynamicCommentListResponse;
import com.zenlerix.money.chaowan.response.DynamicCommentResponse;
import com.zenlerix.money.chaowan.response.DynamicDetailResponse;
import com.zenlerix.money.chaowan.response.DynamicLikeResponse;
import com.zenlerix.money.chaowan.response.GetUserInfoByUserIdResponse;
import com.zenlerix.money.chaowan.response.SaveCharResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ButtonUtils;
import com.zenlerix.money.chaowan.utils.CommonUtils;
import com.zenlerix.money.chaowan.utils.DistanceUtils;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.GlideSimpleTarget;
import com.zenlerix.money.chaowan.utils.KeyboardUtil;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.RxBus;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;
import com.zenlerix.money.chaowan.view.NineGridView;
import com.zenlerix.money.chaowan.view.NineImageAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

public class DongTaiDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The current comment page, counted from 1. Refresh resets it to 1 and load-more increments it
     * before the request. dynamicCommentList steps it back by one when a later page comes back
     * empty.
     */
    private int pageNo = 1;
    /**
     * Sent as the page size with both the detail request and the comment-list request.
     */
    private int pageSize = 10;
    private RelativeLayout relative_back,relative_loading;
    private PrivateChateToastDialog privateChateToastDialog;
    /**
     * Filled from the "dynamicId" intent extra in onCreate. Without that extra it stays an empty
     * string, and that empty string is still sent in every request.
     */
    private String dynamicId = "";
    private NestedScrollView nestedScrollView;
    private TextView text_years_old,text_content,text_send_comment;
    private TextView text_nickname;
    private BGAImageView image_user_icon, bgaImageView;
    private TextView text_distance;
    private TextView text_time;
    private ImageWatcher imageWatcher;
    private NineGridView nineGridView;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    private RequestOptions mRequestOptions;
    /**
     * Image URLs of an image post. The same list instance goes to NineImageAdapter and to
     * imageWatcher.show, so it is cleared and refilled in place and both always see the same URLs
     * in the same order.
     */
    private List<String> imgList = new ArrayList<>();
    private String type = "";

    /**
     * Users who liked the post. It is replaced wholesale on every successful detail response, and
     * the like adapter's click handler indexes into it by adapter position.
     */
    private List<DynamicLikeListBean> dynamicLikeList = new ArrayList<>();
    private RecyclerView recyclerview_dianzan;
    private DianZanAdapter dianZanAdapter;
    /**
     * Local mirror of the comment rows. Click handlers index into it with adapter positions, so
     * every add or remove on pingLunAdapter is paired with the same change here to keep the
     * indexes matching.
     */
    private List<DynamicCommentListBean> dynamicCommentList = new ArrayList<>();
    private RecyclerView recyclerview_pinglun;
    private PingLunAdapter pingLunAdapter;
    private LinearLayout linear_fapinglun;
    private ImageView image_pinglun_button;
    private LinearLayout linear_comment;
    private EditText editext_comment;
    /**
     * Number of comments posted from this screen since the last page fetch. dynamicComment appends
     * these at the tail, and onLoadMore strips them off again before asking for the next page.
     */
    private int pinglun_num = 0;
    private RelativeLayout relative_guanzhu;
    private TextView text_guanzhu;
    private TextView text_pinglun_num, text_dianzan_num;
    private ImageView image_dianzan, image_video;
    private LinearLayout linear_dianzan;
    /**
     * Mirrors the input text and is updated by the TextWatcher on every change. It stays null
     * until the first keystroke, which the send handler covers with TextUtils.isEmpty.
     */
    private String content;
    /**
     * Empty for a top-level comment, or the id of the user being replied to. A reply tap sets it,
     * the main comment button clears it, and send passes it through to dynamicComment.
     */
    private String toUserId = "";
    private SmartRefreshLayout smartRefreshLayout;
    private LinearLayout linear_siliao;
    /**
     * The post author's user id, taken from the detail response. It stays empty until that
     * response arrives, so the follow, chat and avatar clicks do nothing useful before then.
     */
    private String targetId = "";
    /**
     * Relationship code from the server: "0" not followed, "1" followed, "2" fan, "3" mutual. The
     * follow button reads it to choose between concern and cancelConcern, and both responses write
     * the new code back.
     */
    private String concernStatus = "";
    private LoadingDailog loadingDailog;
    private PingLunDeleteDialog pingLunDeleteDialog;
    /**
     * True while the end-of-list footer is attached to the comment adapter. It keeps repeated
     * empty pages from adding the footer more than once.
     */
    private boolean daolila = false;
    private FrameLayout frame_video;
    /**
     * Set only for a video post (type "2"). The video frame click does nothing while it is empty.
     */
    private String video_url = "";
    private ImageView image_vip, image_sex_flag;


    /**
     * Creates the dialogs, binds every view and listener, and sets up the like grid and the
     * comment list. It then fires the detail and first comment-page requests. The full-screen
     * loading overlay is shown here and hidden only by a successful detail response.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_layout_dongtaidetails);
        loadingDailog = new LoadingDailog.Builder(DongTaiDetailsActivity.this)
                .setMessage("加载中...")
                .setCancelable(true)
                .create();
        pingLunDeleteDialog = new PingLunDeleteDialog(DongTaiDetailsActivity.this);

        // keyboardEnable asks the immersion-bar library to adjust the layout when the soft
        // keyboard opens, so the bottom comment input stays reachable.
        ImmersionBar.with(this)
                .keyboardEnable(true)
                .init();
        if (this.getIntent().hasExtra("dynamicId")) {
            dynamicId = this.getIntent().getStringExtra("dynamicId");
        }


        // bgaImageView and image_user_icon are looked up by the same id, so they are the same
        // view. The later setOnClickListener on image_user_icon assigns the same handler again.
        bgaImageView = (BGAImageView) findViewById(R.id.image_user_icon);
        bgaImageView.setOnClickListener(this);

        relative_loading = (RelativeLayout) findViewById(R.id.relative_loading);
        // The overlay covers the content from the start. Only the 200 branch of the detail onNext
        // hides it, so a failed or non-200 detail load leaves it showing.
        relative_loading.setVisibility(View.VISIBLE);
        privateChateToastDialog = new PrivateChateToastDialog(DongTaiDetailsActivity.this);

        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        frame_video = (FrameLayout) findViewById(R.id.frame_video);
        frame_video.setOnClickListener(this);

        image_video = (ImageView) findViewById(R.id.image_video);


        imageWatcher = findViewById(R.id.imageWatcher);
        imageWatcher.setErrorImageRes(R.mipmap.error_picture);
        imageWatcher.setOnPictureLongPressListener(new ImageWatcher.OnPictureLongPressListener() {
            @Override
            public void onPictureLongPress(ImageView pictureImageView, String url, int pos) {
            }
        });

        // The full-screen viewer loads each picture through Glide as a bitmap. GlideSimpleTarget
        // hands the result to ImageWatcher's LoadCallback.
        imageWatcher.setLoader(new ImageWatcher.Loader() {
            @Override
            public void load(final Context context, String url, final ImageWatcher.LoadCallback lc) {
                Glide.with(context)
                        .asBitmap()
                        .load(url)
                        .into(new GlideSimpleTarget(lc));
            }
        });

        // One shared crossfade transition and one centerCrop option are reused by every
        // NineImageAdapter the detail response creates.
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
        mRequestOptions = new RequestOptions()
                .centerCrop();

        nineGridView = (NineGridView) findViewById(R.id.moment_photos);
        nineGridView.setOnImageClickListener(new NineGridView.OnImageClickListener() {
            @Override
            public void onImageClick(int position, View view) {
                // The viewer opens from the tapped thumbnail and receives all grid image views
                // plus imgList. It relies on the grid order matching the list order.
                imageWatcher.show((ImageView) view, nineGridView.getImageViews(), imgList);
            }
        });
        relative_guanzhu = (RelativeLayout) findViewById(R.id.relative_guanzhu);
        relative_guanzhu.setOnClickListener(this);
        text_guanzhu = (TextView) findViewById(R.id.text_guanzhu);
        image_dianzan = (ImageView) findViewById(R.id.image_dianzan);
        linear_dianzan = (LinearLayout) findViewById(R.id.linear_dianzan);
        linear_dianzan.setOnClickListener(this);

        nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);
        linear_siliao = (LinearLayout) findViewById(R.id.linear_siliao);
        linear_siliao.setOnClickListener(this);
        linear_fapinglun = (LinearLayout) findViewById(R.id.linear_fapinglun);
        linear_fapinglun.setOnClickListener(this);
        linear_comment = (LinearLayout) findViewById(R.id.linear_comment);
        editext_comment = (EditText) findViewById(R.id.editext_comment);

        text_pinglun_num = (TextView) findViewById(R.id.text_pinglun_num);
        text_dianzan_num = (TextView) findViewById(R.id.text_dianzan_num);
        text_time = (TextView) findViewById(R.id.text_time);
        text_distance = (TextView) findViewById(R.id.text_distance);
        text_content = (TextView) findViewById(R.id.text_content);

        image_vip = (ImageView) findViewById(R.id.image_vip);
        text_years_old = (TextView) findViewById(R.id.text_years_old);
        image_sex_flag = (ImageView) findViewById(R.id.image_sex_flag);
        text_nickname = (TextView) findViewById(R.id.text_nickname);
        image_user_icon = (BGAImageView) findViewById(R.id.image_user_icon);
        image_user_icon.setOnClickListener(this);
        text_send_comment = (TextView) findViewById(R.id.text_send_comment);
        text_send_comment.setOnClickListener(this);

        image_pinglun_button = (ImageView) findViewById(R.id.image_pinglun_button);
        image_pinglun_button.setOnClickListener(this);

        relative_back = (RelativeLayout) findViewById(R.id.relative_back);

        relative_back.setOnClickListener(this);

        recyclerview_dianzan = (RecyclerView) findViewById(R.id.recyclerview_dianzan);
        // Liker avatars are laid out nine to a row, and each cell gets 6dp of bottom spacing from
        // the decoration below.
        recyclerview_dianzan.setLayoutManager(new GridLayoutManager(this, 9));
        recyclerview_dianzan.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.bottom = DensityUtil.dp2px(6);

            }
        });
        dianZanAdapter = new DianZanAdapter(dynamicLikeList);
        recyclerview_dianzan.setAdapter(dianZanAdapter);
        dianZanAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.image_user_icon:
                        // A tap on a liker's avatar opens that user's profile, except when the
                        // liker is the logged-in user. equals is called on the stored user id, so
                        // that id must be non-null.
                        if (!SPUtils.getUserId(DongTaiDetailsActivity.this).equals(dynamicLikeList.get(position).getUserId())) {

                            Intent intent = new Intent(DongTaiDetailsActivity.this, PeopleDetailsActivity.class);
                            intent.putExtra("userId", dynamicLikeList.get(position).getUserId());
                            startActivity(intent);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        recyclerview_pinglun = (RecyclerView) findViewById(R.id.recyclerview_pinglun);
        recyclerview_pinglun.setLayoutManager(new LinearLayoutManager(this));
        recyclerview_pinglun.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                parent.getChildPosition(view);
                outRect.bottom = DensityUtil.dp2px(10);
            }
        });
        pingLunAdapter = new PingLunAdapter(dynamicCommentList);
        recyclerview_pinglun.setAdapter(pingLunAdapter);
        pingLunAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.image_user_icon:
                        // Opening a commenter's profile also finishes this screen, while the
                        // liker-avatar path keeps it on the back stack. Taps on your own comment's
                        // avatar are ignored.
                        if (!SPUtils.getUserId(DongTaiDetailsActivity.this).equals(dynamicCommentList.get(position).getFromUserId())) {
                            Intent intent = new Intent(DongTaiDetailsActivity.this, PeopleDetailsActivity.class);
                            intent.putExtra("userId", dynamicCommentList.get(position).getFromUserId());
                            startActivity(intent);
                            finish();
                        }
                        break;
                    case R.id.text_huifu:
                        // Replying to your own comment is ignored outright. For anyone else,
                        // toUserId is overwritten only when the commenter id is non-empty;
                        // otherwise it keeps its previous value.
                        if (!TextUtils.isEmpty(dynamicCommentList.get(position).getFromUserId()) && dynamicCommentList.get(position).getFromUserId().equals(SPUtils.getUserId(DongTaiDetailsActivity.this))) {
                            return;
                        }
                        if (dynamicCommentList.get(position).getFromUserId() != null && !TextUtils.isEmpty(dynamicCommentList.get(position).getFromUserId())) {
                            toUserId = dynamicCommentList.get(position).getFromUserId();
                        }

                        linear_comment.setVisibility(View.VISIBLE);
                        editext_comment.requestFocus();
                        // Reply mode reuses the shared input bar. It clears the old text and shows
                        // the keyboard, and the "评论" hint marks it apart from the top-level "说点什么"
                        // hint.
                        editext_comment.setHint("评论");
                        editext_comment.setText("");
                        KeyboardUtil.showSoftInput(editext_comment.getContext(), editext_comment);
                        // Screen Y of the tapped view's bottom edge, measured before the keyboard
                        // moves the layout. The delayed scroll below compares it with the input
                        // bar's position.
                        final int mBottomY = getCoordinateY(view) + view.getHeight();
                        // scroll so the tapped comment sits just above the input bar once the keyboard is up
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Screen Y of the input bar's top edge, read 300 ms later. That
                                // delay gives the bar and keyboard time to take their final
                                // position.
                                int ediY = getCoordinateY(linear_comment);
                                int dY = ediY - 20;
                                // The target is 20 px above the bar. For example, a comment bottom
                                // at 1500 with the bar top at 1200 gives dY 1180 and a scroll of
                                // 320 px. A negative result scrolls the other way.
                                int scrollY = mBottomY - dY;
                                nestedScrollView.smoothScrollBy(0, scrollY);
                            }
                        }, 300);
                        break;
                    case R.id.relative_delete:
                        // The listener is set again on every open, so the handler captures the
                        // position of the row tapped this time, not an earlier one.
                        pingLunDeleteDialog.show();
                        pingLunDeleteDialog.setOnClickListener(new PingLunDeleteDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                switch (view.getId()) {
                                    case R.id.image_queding:
                                        // Delete runs only when the confirm button is pressed. The
                                        // position captured at tap time is the index
                                        // deleteDynamicComment later removes from both the adapter
                                        // and the list.
                                        deleteDynamicComment(dynamicCommentList.get(position).getCommentId(), position);

                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                        break;
                    default:

                        break;

                }
            }
        });


        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number is advanced before the request is sent. dynamicCommentList winds
                // it back when that page turns out to be empty.
                pageNo = pageNo + 1;
                Log.d("GG", "dynamicCommentList=" + dynamicCommentList.size());
                dynamicCommentList(dynamicId);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts paging at page 1 and reloads both the comments and the
                // post details, so the like list, counts and follow state are refreshed too.
                pageNo = 1;
                dynamicCommentList(dynamicId);
                dynamicDetail(dynamicId, SPUtils.getUserId(DongTaiDetailsActivity.this));
            }
        });


        // Has to run after editext_comment, recyclerview_pinglun and nestedScrollView are bound,
        // because it attaches listeners to all three.
        setListener();

        // The two requests run independently and either may finish first. The comment count label
        // ends up with whichever response writes last.
        dynamicDetail(dynamicId, SPUtils.getUserId(this));
        dynamicCommentList(dynamicId);
    }

    /**
     * One handler serves every view registered with this, switching on the view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frame_video:
                if (!TextUtils.isEmpty(video_url)) {
                    Intent intent = new Intent(DongTaiDetailsActivity.this, VideoPlayActivity.class);
                    intent.putExtra("video_url", video_url);
                    startActivity(intent);
                }
                break;
            case R.id.text_send_comment:
                // TextUtils.isEmpty treats both null and "" as empty. content is null until the
                // first text change, so a send before any typing is rejected with a toast.
                if (TextUtils.isEmpty(content)) {
                    Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The bar is hidden and the text cleared right after the request is dispatched,
                // without waiting for the server. Clearing the text also fires the TextWatcher,
                // which resets content to "".
                dynamicComment(dynamicId, toUserId, content, SPUtils.getUserId(this));
                KeyboardUtil.hideSoftInput(this);
                linear_comment.setVisibility(View.GONE);
                editext_comment.setText("");
                break;
            case R.id.image_user_icon:
                if (!SPUtils.getUserId(this).equals(targetId)) {

                    Intent intent = new Intent(DongTaiDetailsActivity.this, PeopleDetailsActivity.class);
                    intent.putExtra("userId", targetId);
                    startActivity(intent);
                }
                break;
            case R.id.image_pinglun_button:
            case R.id.linear_fapinglun:
                // The main comment buttons always start a top-level comment, so any reply target
                // left over from an earlier reply tap is cleared first.
                toUserId = "";
                linear_comment.setVisibility(View.VISIBLE);
                editext_comment.requestFocus();
                editext_comment.setHint("说点什么");
                editext_comment.setText("");
                KeyboardUtil.showSoftInput(editext_comment.getContext(), editext_comment);
                break;
            case R.id.relative_guanzhu:
                // "0" and "2" route to concern, "1" and "3" to cancelConcern. Any other value,
                // including the initial empty string before the detail loads, does nothing.
                if (concernStatus.equals("0")) {//未关注
                    concern(targetId);

                } else if (concernStatus.equals("1")) {//已关注
                    cancelConcern(targetId);

                } else if (concernStatus.equals("2")) {//粉丝
                    concern(targetId);

                } else if (concernStatus.equals("3")) {//互粉
                    cancelConcern(targetId);

                }
                break;
            case R.id.relative_back:
                finish();
                break;
            case R.id.linear_siliao:
                // isFastDoubleClick debounces repeated taps. Chat is skipped when the author is
                // the logged-in user or when targetId is still empty because the detail has not
                // loaded.
                if (ButtonUtils.isFastDoubleClick()) {
                    return;
                }
                if (!TextUtils.isEmpty(targetId) && targetId.equals(SPUtils.getUserId(this))) {
                    return;
                }
                if (!TextUtils.isEmpty(targetId)) {
                    saveChar(targetId);
                }
                break;
            case R.id.linear_dianzan:
                // The tap is debounced, then a like request is sent. Every successful response
                // adds one to the shown count; this handler has no unlike path.
                if (ButtonUtils.isFastDoubleClick()) {

                    return;
                }
                dynamicLike(dynamicId);
                break;
            default:
                break;
        }
    }

    private void setListener() {
        // Only onTextChanged does work: it copies the text into content and shows a toast when the
        // length is exactly 200.
        editext_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                content = editext_comment.getText().toString();
                // The check is for equality, so it fires only when a change lands exactly on 200
                // characters.
                if (editext_comment.getText().length() == 200) {
                    ToastUtils.showLong("评论内容太长");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // While the input bar is open, any touch on the comment list closes it and consumes the
        // event. The first touch therefore only dismisses the bar and does not scroll or click.
        recyclerview_pinglun.setOnTouchListener((v, event) -> {
            if (linear_comment.getVisibility() == View.VISIBLE) {
                updateEditTextBodyVisible(View.GONE);
                return true;
            }

            return false;
        });
        // The same dismiss-first rule applies to the surrounding scroll view, so touching anywhere
        // in the content closes the input bar.
        nestedScrollView.setOnTouchListener((v, event) -> {
            if (linear_comment.getVisibility() == View.VISIBLE) {
                updateEditTextBodyVisible(View.GONE);
                return true;
            }
            return false;
        });
    }

    /**
     * VISIBLE focuses the bar and opens the keyboard, and GONE hides the keyboard. INVISIBLE only
     * changes the bar's visibility and leaves the keyboard as it is.
     */
    public void updateEditTextBodyVisible(int visibility) {

        linear_comment.setVisibility(visibility);
        if (View.VISIBLE == visibility) {
            linear_comment.requestFocus();
            CommonUtils.showSoftInput(editext_comment.getContext(), editext_comment);
        } else if (View.GONE == visibility) {
            CommonUtils.hideSoftInput(editext_comment.getContext(), editext_comment);
        }

    }

    ///查看动态详情
    private void dynamicDetail(String dynamicId, String loginUserId) {
        // pageNo is always sent as the string "1" here, independent of the comment paging field.
        // The liker list shown comes from this response.
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        map.put("pageNo", "1");
        map.put("pageSize", pageSize);
        map.put("loginUserId", loginUserId);

        // onStart shows the loading dialog, and both onNext and onError dismiss it, so the dialog
        // is held only while this request is in flight.
        Subscriber subscriber = new Subscriber<DynamicDetailResponse>() {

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
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {
                    loadingDailog.show();
                }

            }

            @Override
            public void onNext(DynamicDetailResponse dynamicDetailResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

                // A code other than 200 leaves every view unchanged, and the loading overlay stays
                // over the content.
                if (dynamicDetailResponse.getCode() == 200) {
                    // Type "1" shows the image grid, "2" the video frame and "3" neither. Any
                    // other type leaves the visibility as the layout or an earlier response set
                    // it.
                    if (dynamicDetailResponse.getData().getDynamicDetail().getType().equals("1")) {
                        nineGridView.setVisibility(View.VISIBLE);
                        frame_video.setVisibility(View.GONE);
                        imgList.clear();
                        imgList.addAll(dynamicDetailResponse.getData().getDynamicDetail().getImgList());
                        // A new adapter is built on each response. It shares imgList, which was
                        // just cleared and refilled, with the viewer.
                        nineGridView.setAdapter(new NineImageAdapter(DongTaiDetailsActivity.this, mRequestOptions, mDrawableTransitionOptions, imgList));
                    } else if (dynamicDetailResponse.getData().getDynamicDetail().getType().equals("2")) {
                        nineGridView.setVisibility(View.GONE);
                        frame_video.setVisibility(View.VISIBLE);
                        Glide.with(DongTaiDetailsActivity.this).load(dynamicDetailResponse.getData().getDynamicDetail().getVideoUrl()).into(image_video);
                        // Glide loads the video URL into the cover ImageView as its thumbnail. The
                        // URL is also kept in video_url for the play tap.
                        video_url = dynamicDetailResponse.getData().getDynamicDetail().getVideoUrl();
                    } else if (dynamicDetailResponse.getData().getDynamicDetail().getType().equals("3")) {
                        nineGridView.setVisibility(View.GONE);
                        frame_video.setVisibility(View.GONE);
                    }
                    Glide.with(DongTaiDetailsActivity.this).load(dynamicDetailResponse.getData().getDynamicDetail().getFilePath()).into(image_user_icon);
                    text_nickname.setText(dynamicDetailResponse.getData().getDynamicDetail().getNickName());
                    // The VIP badge is shown or hidden only for "M". "F" always hides it, and any
                    // other sex value leaves both the flag and the badge unchanged.
                    if ("M".equals(dynamicDetailResponse.getData().getDynamicDetail().getSex())) {
                        image_sex_flag.setImageResource(R.mipmap.man_flag);
                        if (dynamicDetailResponse.getData().getDynamicDetail().getIsVip().equals("1")) {
                            image_vip.setVisibility(View.VISIBLE);
                        } else if (dynamicDetailResponse.getData().getDynamicDetail().getIsVip().equals("0")) {
                            image_vip.setVisibility(View.GONE);
                        }
                    } else if ("F".equals(dynamicDetailResponse.getData().getDynamicDetail().getSex())) {
                        image_sex_flag.setImageResource(R.mipmap.woman_flag);
                        image_vip.setVisibility(View.GONE);
                    }
                    text_years_old.setText(dynamicDetailResponse.getData().getDynamicDetail().getAge());
                    text_content.setText(dynamicDetailResponse.getData().getDynamicDetail().getTitle());

                    // Distance runs from the post's coordinates to the device's last known
                    // location in LocalManager. All four values are strings parsed with
                    // Double.valueOf.
                    double distance = DistanceUtils.getDistance(Double.valueOf(dynamicDetailResponse.getData().getDynamicDetail().getLongitude()), Double.valueOf(dynamicDetailResponse.getData().getDynamicDetail().getLatitude()), Double.valueOf(LocalManager.getInstance().getLongitude()), Double.valueOf(LocalManager.getInstance().getLatitude()));
                    if (distance >= 0 && distance < 1000) {
                        // Under 1000 the raw double is shown in metres, for example 523.7 becomes
                        // "523.7m".
                        text_distance.setText(distance + "m");
                    } else if (distance >= 1000 && distance <= 1000000) {
                        // kilometres rounded to one decimal place
                        double result2 = Math.rint(distance / 100.0) / 10.0;
                        // Example: 2345 / 100 = 23.45, rint gives 23, and / 10 gives "2.3km". rint
                        // rounds halves to even, so 2250 gives 22.5, then 22, then "2.2km".
                        String strdis = String.valueOf(result2);
                        text_distance.setText(strdis + "km");
                    } else {
                        // Negative values and anything over 1000 km fall into this branch.
                        text_distance.setText("未知");
                    }
                    text_dianzan_num.setText(dynamicDetailResponse.getData().getDynamicDetail().getLikeCount());
                    // The like icon follows the server's isLike code. Any value other than "0" or
                    // "1" keeps the current background.
                    if (dynamicDetailResponse.getData().getDynamicDetail().getIsLike().equals("0")) {
                        image_dianzan.setBackgroundResource(R.mipmap.dongtai_details_zan_image_true);
                    } else if (dynamicDetailResponse.getData().getDynamicDetail().getIsLike().equals("1")) {
                        image_dianzan.setBackgroundResource(R.mipmap.dongtai_details_zan_image);
                    }
                    // The server's comment count is shown first. It is overwritten with the loaded
                    // row count whenever a comment page or a new comment arrives.
                    text_pinglun_num.setText(dynamicDetailResponse.getData().getDynamicDetail().getCommentCount());
                    text_time.setText(dynamicDetailResponse.getData().getDynamicDetail().getPublishTime());

                    dynamicLikeList.clear();
                    dynamicLikeList.addAll(dynamicDetailResponse.getData().getDynamicLikeList());
                    dianZanAdapter.notifyDataSetChanged();
                    // targetId is stored for the follow, chat and avatar handlers. The chat button
                    // is hidden when the post belongs to the logged-in user.
                    targetId = dynamicDetailResponse.getData().getDynamicDetail().getTargetId();
                    if (!TextUtils.isEmpty(targetId) && targetId.equals(SPUtils.getUserId(DongTaiDetailsActivity.this))) {
                        linear_siliao.setVisibility(View.GONE);
                    } else {
                        linear_siliao.setVisibility(View.VISIBLE);
                    }

                    // Stored so the follow button can route its next tap. A code outside 0–3
                    // leaves the label text unchanged.
                    concernStatus = dynamicDetailResponse.getData().getDynamicDetail().getConcernStatus();
                    if (concernStatus.equals("0")) {//未关注
                        text_guanzhu.setText("+关注");
                    } else if (concernStatus.equals("1")) {//已关注
                        text_guanzhu.setText("已关注");
                    } else if (concernStatus.equals("2")) {//粉丝
                        text_guanzhu.setText("回关");
                    } else if (concernStatus.equals("3")) {//互粉
                        text_guanzhu.setText("互关");
                    }
                    relative_loading.setVisibility(View.GONE);
                    // The follow button is hidden on your own post, so concern and cancelConcern
                    // are never reached with your own id from this screen.
                    if (dynamicDetailResponse.getData().getDynamicDetail().getTargetId().equals(SPUtils.getUserId(DongTaiDetailsActivity.this))) {
                        relative_guanzhu.setVisibility(View.GONE);
                    } else {
                        relative_guanzhu.setVisibility(View.VISIBLE);
                    }

                }
            }
        };
        HttpMethods.getInstance().dynamicDetail(subscriber, map);
    }

    ///查看评论列表
    private void dynamicCommentList(String dynamicId) {
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        // The field pageNo is sent as an Integer here, while the detail request sends a string. It
        // reflects any increment or rollback made before this call.
        map.put("pageNo", pageNo);
        map.put("pageSize", pageSize);
        map.put("loginUserId", SPUtils.getUserId(this));
        Subscriber subscriber = new Subscriber<DynamicCommentListResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(DynamicCommentListResponse dynamicCommentListResponse) {
                // Both the refresh and the load-more spinners are stopped on every response and on
                // error, whichever gesture started the request.
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.finishLoadMore();
                }
                if (dynamicCommentListResponse.getCode() == 200) {

                    if (pageNo == 1) {
                        dynamicCommentList.clear();

                        pingLunAdapter.setNewData(dynamicCommentListResponse.getData().getDynamicCommentList());
                        pingLunAdapter.removeAllFooterView();
                        daolila = false;
                        pinglun_num = 0;
                    } else {
                        // Comments posted here sit at the tail of the adapter and list. When a later
                        // page brings rows, the pinglun_num entries are removed before they are
                        // added (the server lists the posted comments after them), and the counter
                        // is reset. An empty page leaves them in place.
                        if (pinglun_num > 0 && dynamicCommentListResponse.getData().getDynamicCommentList().size() > 0) {
                            for (int i = 0; i < pinglun_num; i++) {
                                pingLunAdapter.remove(dynamicCommentList.size() - 1 - i);
                            }
                            dynamicCommentList.subList(dynamicCommentList.size() - pinglun_num, dynamicCommentList.size()).clear();
                            pinglun_num = 0;
                        }
                        pingLunAdapter.addData(dynamicCommentListResponse.getData().getDynamicCommentList());

                        // An empty later page attaches the "no more" footer once. If the footer is
                        // already there, the page number is rolled back and the method returns
                        // early, before the count update below.
                        if (pageNo > 1 && dynamicCommentListResponse.getData().getDynamicCommentList().size() == 0) {
                            if (daolila) {
                                pageNo = pageNo - 1;
                                return;
                            }
                            View materialHeader = LayoutInflater.from(DongTaiDetailsActivity.this).inflate(R.layout.layout_meiyougengduola, null);
                            pingLunAdapter.addFooterView(materialHeader);
                            daolila = true;
                        } else {
                            pingLunAdapter.removeAllFooterView();
                            daolila = false;
                        }

                        if (pageNo > 1 && dynamicCommentListResponse.getData().getDynamicCommentList().size() == 0) {
                            // Example: page 3 comes back empty, pageNo returns to 2, and the next
                            // load-more asks for page 3 again.
                            pageNo = pageNo - 1;
                        }

                    }
                    dynamicCommentList.addAll(dynamicCommentListResponse.getData().getDynamicCommentList());
                    // The label shows how many rows are loaded locally, not the server's total.
                    text_pinglun_num.setText(String.valueOf(dynamicCommentList.size()));

                }
            }
        };
        HttpMethods.getInstance().dynamicCommentList(subscriber, map);
    }

    ///发布评论
    private void dynamicComment(String dynamicId, String toUserId, String content, String loginUserId) {
        Map<String, Object> map = new HashMap<>();
        map.put("dynamicId", dynamicId);
        // An empty toUserId marks a top-level comment, and a user id marks a reply.
        map.put("toUserId", toUserId);
        map.put("content", content);
        map.put("loginUserId", loginUserId);
        Subscriber subscriber = new Subscriber<DynamicCommentResponse>() {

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
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {

                    loadingDailog.show();
                }

            }

            @Override
            public void onNext(DynamicCommentResponse dynamicCommentResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }
                if (dynamicCommentResponse.getCode() == 200) {
                    // The server returns the new comment row or rows. They are appended to the
                    // adapter and the list tail, and pinglun_num grows by one per successful post
                    // regardless of how many rows came back.
                    if (dynamicCommentResponse.getData() != null && dynamicCommentResponse.getData().getDynamicCommentList().size() > 0) {
                        pingLunAdapter.addData(dynamicCommentResponse.getData().getDynamicCommentList());
                        dynamicCommentList.addAll(dynamicCommentResponse.getData().getDynamicCommentList());
                        pinglun_num = pinglun_num + 1;
                        text_pinglun_num.setText(String.valueOf(dynamicCommentList.size()));
                    }
                } else {
                    ToastUtils.showShort(dynamicCommentResponse.getMsg());
                }

            }
        };
        HttpMethods.getInstance().dynamicComment(subscriber, map);
    }

    //删除评论
    private void deleteDynamicComment(String commentId, int position) {
        Map<String, Object> map = new HashMap<>();
        // The comment's server id and the logged-in user are sent. The position argument is used
        // only after success, to remove the row locally.
        map.put("commentId", commentId);
        map.put("loginUserId", SPUtils.getUserId(this));
        Subscriber subscriber = new Subscriber<DeleteDynamicCommentResponse>() {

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
            public void onStart() {
                super.onStart();
                if (loadingDailog != null && !loadingDailog.isShowing()) {

                    loadingDailog.show();
                }

            }

            @Override
            public void onNext(DeleteDynamicCommentResponse deleteDynamicCommentResponse) {
                if (loadingDailog != null && loadingDailog.isShowing()) {
                    loadingDailog.dismiss();
                }

                if (deleteDynamicCommentResponse.getCode() == 200) {
                    // The same index is removed from the adapter and the mirror list so they stay
                    // aligned. The label then shows the new row count.
                    pingLunAdapter.remove(position);
                    dynamicCommentList.remove(position);
                    text_pinglun_num.setText(String.valueOf(dynamicCommentList.size()));
                    ToastUtils.showLong(deleteDynamicCommentResponse.getMsg());
                } else {
                    ToastUtils.showLong(deleteDynamicCommentResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().deleteDynamicComment(subscriber, map);
    }

    //是否能私聊
    private void saveChar(String userId) {
        Map<String, Object> map = new HashMap<>();
        // Asks the server whether a private chat with this user is allowed, and how many chats
        // remain.
        map.put("replyUserId", userId);

        Subscriber subscriber = new Subscriber<SaveCharResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(SaveCharResponse saveCharResponse) {
                if (saveCharResponse.getCode() == 200) {
                    // isChar "2" goes straight to the chat. "1" with remnantTimes "0" shows the
                    // quota dialog. Every other combination, for example "1" with times left, also
                    // opens the chat.
                    if (saveCharResponse.getData().getIsChar().equals("2")) {////无限次私聊

                        getUserInfoByUserId(userId);
                    } else {//消耗次数
                        if (saveCharResponse.getData().getIsChar().equals("1") && saveCharResponse.getData().getRemnantTimes().equals("0")) {
                            privateChateToastDialog.show();
                            privateChateToastDialog.setOnClickListener(new PrivateChateToastDialog.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    switch (view.getId()) {
                                        case R.id.image_share:

                                            // The quota dialog offers two exits: the share button
                                            // opens PeopleCenterActivity, and the VIP button opens
                                            // VIPCenterActivity with the user's stored nickname
                                            // and avatar URL.
                                            startActivity(new Intent(DongTaiDetailsActivity.this, PeopleCenterActivity.class));
                                            break;
                                        case R.id.image_openvip:
                                            Intent intent = new Intent(DongTaiDetailsActivity.this, VIPCenterActivity.class);
                                            intent.putExtra("nickName", SPUtils.getNickName(DongTaiDetailsActivity.this));
                                            intent.putExtra("headUrl", SPUtils.getHeadUrl(DongTaiDetailsActivity.this));
                                            startActivity(intent);
                                            break;
                                        default:
                                            break;

                                    }
                                }
                            });
                        } else {
                            getUserInfoByUserId(userId);
                        }
                    }
                } else {
                    // Code 600 posts EventBean(3, ...) on the RxBus for whatever subscribes to
                    // token expiry. Other codes just show the server's message.
                    if (saveCharResponse.getCode() == 600) {
                        RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                    } else {
                        ToastUtils.showLong(saveCharResponse.getMsg());
                    }
                }
            }
        };
        HttpMethods.getInstance().saveChar(subscriber, map);
    }

    //    查询用户信息
    private void getUserInfoByUserId(String userId) {
        Map<String, Object> map = new HashMap<>();
        // Fetches the other user's profile, registers it with RongIM and then opens a private
        // conversation with them.
        map.put("userId", userId);
        Subscriber subscriber = new Subscriber<GetUserInfoByUserIdResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(GetUserInfoByUserIdResponse getUserInfoByUserIdResponse) {
                if (getUserInfoByUserIdResponse.getCode() == 200) {
                    // The provider returns this one user only when RongIM asks about that user's
                    // id, and null for any other id. The true flag asks RongIM to cache what it
                    // returns.
                    RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {


                        @Override
                        public UserInfo getUserInfo(String s) {
                            if (!TextUtils.equals(s, getUserInfoByUserIdResponse.getData().getUserId())) {
                                return null;
                            }

                            UserInfo userInfo = new UserInfo(getUserInfoByUserIdResponse.getData().getUserId(), getUserInfoByUserIdResponse.getData().getNickName(), Uri.parse(getUserInfoByUserIdResponse.getData().getHeadPic()));
                            UserInfoBean bean = new UserInfoBean();
                            bean.setAge(getUserInfoByUserIdResponse.getData().getAge());
                            Log.d("Log", "这个人的age=" + getUserInfoByUserIdResponse.getData().getAge());
                            Log.d("Log", "这个人的id=" + getUserInfoByUserIdResponse.getData().getUserId());
                            bean.setSex(getUserInfoByUserIdResponse.getData().getSex());

                            bean.setVip(getUserInfoByUserIdResponse.getData().getIsVip());
                            // Age, sex and VIP are packed as Gson JSON into the UserInfo extra,
                            // alongside the id, nickname and avatar URI.
                            userInfo.setExtra(new Gson().toJson(bean));
                            return userInfo;
                        }
                    }, true);

                    UserInfo userInfo = new UserInfo(getUserInfoByUserIdResponse.getData().getUserId(), getUserInfoByUserIdResponse.getData().getNickName(), Uri.parse(getUserInfoByUserIdResponse.getData().getHeadPic()));
                    UserInfoBean bean = new UserInfoBean();
                    bean.setAge(getUserInfoByUserIdResponse.getData().getAge());
                    bean.setSex(getUserInfoByUserIdResponse.getData().getSex());
                    bean.setVip(getUserInfoByUserIdResponse.getData().getIsVip());
                    userInfo.setExtra(new Gson().toJson(bean));
                    // Pushes the same profile into RongIM's cache directly, so the conversation
                    // opened next shows the current name and avatar.
                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                    Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;
                    String userid = userId;
                    String title = getUserInfoByUserIdResponse.getData().getNickName();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", title);
                    // Opens a PRIVATE conversation whose target is the user id passed in, with the
                    // nickname as both the title argument and the bundle's "title" entry.
                    RongIM.getInstance().startConversation(DongTaiDetailsActivity.this, conversationType, userid, title, bundle);
                } else {
                    if (getUserInfoByUserIdResponse.getCode() == 600) {
                        RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                    } else {
                        ToastUtils.showShort(getUserInfoByUserIdResponse.getMsg());
                    }
                }
            }
        };
        HttpMethods.getInstance().getUserInfoByUserId(subscriber, map);
    }

    /**
     * Returns the view's top edge as a screen Y coordinate in pixels, read through
     * getLocationOnScreen. Only the reply-scroll arithmetic uses it.
     */
    private int getCoordinateY(View v) {
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        return location[1];
    }


    //点赞
    private void dynamicLike(String dynamicId) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(this));
        map.put("dynamicId", dynamicId);
        Subscriber subscriber = new Subscriber<DynamicLikeResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(DynamicLikeResponse dynamicLikeResponse) {
                if (dynamicLikeResponse.getCode() == 200) {
                    // The count is bumped locally by parsing the label, for example "12" becomes
                    // "13". The label must hold a plain integer for parseInt to succeed.
                    text_dianzan_num.setText(String.valueOf((Integer.parseInt(text_dianzan_num.getText().toString()) + 1)));
                    image_dianzan.setBackgroundResource(R.mipmap.dongtai_details_zan_image_true);
                    ToastUtils.showLong(dynamicLikeResponse.getMsg());
                } else {
                    ToastUtils.showLong(dynamicLikeResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().dynamicLike(subscriber, map);
    }

    /*
     * 关注  取消关注
     * */
    public void concern(String userId) {
        Map<String, Object> map = new HashMap<>();
        // Only the target user id is sent. The server's response carries the new relationship
        // code.
        map.put("userId", userId);

        Subscriber subscriber = new Subscriber<ConcernResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onNext(ConcernResponse concernResponse) {
                if (concernResponse.getCode() == 200) {
                    ToastUtils.showShort(concernResponse.getMsg());
                    // The label is chosen from the server's new code. A code matching none of the
                    // branches leaves the text unchanged.
                    if (concernResponse.getData().getConcernStatus().equals("1")) {//已关注
                        text_guanzhu.setText("已关注");
                    } else if (concernResponse.getData().getConcernStatus().equals("0")) {//未关注
                        text_guanzhu.setText("+关注");
                    } else if (concernResponse.getData().getConcernStatus().equals("3")) {//互粉
                        text_guanzhu.setText("互关");
                    } else if (concernResponse.getData().getConcernStatus().equals("2")) {//粉丝
                        text_guanzhu.setText("回关");
                    }
                    // The new code is stored so the next tap on the follow button routes to the
                    // right request.
                    concernStatus = concernResponse.getData().getConcernStatus();

                } else {
                    if (concernResponse.getCode() == 600) {
                        RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                    } else {
                        ToastUtils.showShort(concernResponse.getMsg());
                    }
                }
            }
        };
        HttpMethods.getInstance().concern(subscriber, map);
    }

    public void cancelConcern(String userId) {
        Map<String, Object> map = new HashMap<>();
        // Same request shape as concern, but sent to the unfollow endpoint.
        map.put("userId", userId);

        Subscriber subscriber = new Subscriber<CancelConcernResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);

            }

            @Override
            public void onStart() {
                super.onStart();


            }

            @Override
            public void onNext(CancelConcernResponse cancelConcernResponse) {
                if (cancelConcernResponse.getCode() == 200) {
                    ToastUtils.showShort(cancelConcernResponse.getMsg());
                    // The label is mapped from the returned code. A returned code matching none of
                    // the branches keeps the old text.
                    if (cancelConcernResponse.getData().getConcernStatus().equals("1")) {//已关注
                        text_guanzhu.setText("已关注");
                    } else if (cancelConcernResponse.getData().getConcernStatus().equals("0")) {//未关注
                        text_guanzhu.setText("+关注");
                    } else if (cancelConcernResponse.getData().getConcernStatus().equals("4")) {//互粉
                        text_guanzhu.setText("互关");
                    } else if (cancelConcernResponse.getData().getConcernStatus().equals("2")) {//粉丝
                        text_guanzhu.setText("回关");
                    }
                    // The returned code is stored whether or not a label matched, and it decides
                    // where the next follow tap goes.
                    concernStatus = cancelConcernResponse.getData().getConcernStatus();
                } else {
                    if (cancelConcernResponse.getCode() == 600) {
                        RxBus.getDefault().post(new EventBean(3, "TOKEN失效"));
                    } else {
                        ToastUtils.showShort(cancelConcernResponse.getMsg());
                    }
                }

            }
        };
        HttpMethods.getInstance().cancelConcern(subscriber, map);
    }


}
