/*
 * Renders red-packet chat messages in the Rong IM conversation list and handles taps on them.
 * newView inflates the bubble and stores a ViewHolder, the Context and a loading dialog in fields.
 * bindView paints the bubble from the message's JSON extra and from a status record cached in
 * Realm under the message UId. A tap with no cached record asks the server for the packet's status
 * through redPacketStatus, which may go on to robRedPacket. Expired, finished and received
 * outcomes are written to Realm, so later binds and taps read them without the network; the status
 * strings 500301 to 500304 drive every branch.
 */
package com.zenlerix.money.chaowan.im.provider;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.activity.RedPacketDetailsActivity;
import com.zenlerix.money.chaowan.bean.RedPacketMessageExtraBean;
import com.zenlerix.money.chaowan.bean.RedPacketStatusRealmBean;
import com.zenlerix.money.chaowan.dialog.LoadingDailog;
import com.zenlerix.money.chaowan.dialog.RedPacketCanReceiveDialog;
import com.zenlerix.money.chaowan.dialog.RedPacketFinishDialog;
import com.zenlerix.money.chaowan.dialog.RedPacketOverTimeDialog;
import com.zenlerix.money.chaowan.im.message.RedPacketMessage;
import com.zenlerix.money.chaowan.response.RedPacketStatusResponse;
import com.zenlerix.money.chaowan.response.RobRedPacketResponse;
import com.zenlerix.money.chaowan.retrofitokhttprxjava.HttpMethods;
import com.zenlerix.money.chaowan.utils.ExceptionUtils;
import com.zenlerix.money.chaowan.utils.SPUtils;
import com.zenlerix.money.chaowan.utils.ToastUtils;

import io.realm.Realm;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * Ties this provider to RedPacketMessage content, and showPortrait has the kit draw the sender's
 * avatar beside the bubble.
 */
@ProviderTag(messageContent = RedPacketMessage.class, showPortrait = true)
public class RedPacketMessageProvider extends IContainerItemProvider.MessageProvider<RedPacketMessage> {
    /**
     * Set by onItemClick from the tapped view and read there to start activities and build
     * dialogs; it holds the Context of the last tap.
     */
    private Context context;
    /**
     * Rebuilt on every tap; redPacketStatus shows the one of its tap while the status query runs
     * and dismisses that one on the result or on an error.
     */
    private LoadingDailog loadingDailog;
    /**
     * Kept as a field so that robRedPacket's success callback can dismiss the open dialog once the
     * grab returns.
     */
    private RedPacketCanReceiveDialog redPacketCanReceiveDialog;
    private RedPacketOverTimeDialog redPacketOverTimeDialog;
    private RedPacketFinishDialog redPacketFinishDialog;
    /**
     * Default Realm opened once in the constructor and shared by every bind, tap and status write;
     * Realm confines such an instance to the thread that opened it.
     */
    private Realm realm;
    /**
     * Holds the holder newView created last; bindView and onItemClick read the holder from the
     * view's tag instead.
     */
    private ViewHolder viewHolder;

    /**
     * Caches the background container, the status label and the title label, so binds and network
     * callbacks can change them without looking the views up again.
     */
    private class ViewHolder {
        LinearLayout linear_bg;
        TextView text_redpacket_status;
        TextView text_redpacket_title;
        String messageId;
    }

    public RedPacketMessageProvider() {
        realm = Realm.getDefaultInstance();
    }

    @Override
    public void bindView(View view, int position, RedPacketMessage redPacketMessage, UIMessage uiMessage) {
        // newView attached this holder; the network callbacks later repaint the same label and
        // background through it.
        final ViewHolder tag = (ViewHolder) view.getTag();
        tag.messageId = uiMessage.getUId();
        final Context context = view.getContext();
        // The message's extra string is JSON that maps to the sender user id, packet id, title and
        // creation time used in this class.
        RedPacketMessageExtraBean redPacketMessageExtraBean = new Gson().fromJson(redPacketMessage.getExtra(),
                RedPacketMessageExtraBean.class);
        // The current user's own packets get the right-hand background and others get the
        // left-hand one; the false variants stay unless a clicked record is found below.
        if (SPUtils.getUserId(context).equals(redPacketMessageExtraBean.getUserId())) {
            tag.linear_bg.setBackgroundResource(R.mipmap.redpacket_false_bg_right);
        } else {
            tag.linear_bg.setBackgroundResource(R.mipmap.redpacket_false_bg_left);
        }
        tag.text_redpacket_title.setText(redPacketMessageExtraBean.getTitle());
        try {
            judgmentDate(String.valueOf(System.currentTimeMillis()), redPacketMessageExtraBean.getCreateTime());
        } catch (Exception e) {
        }
        // Reads the status that redPacketStatus or robRedPacket cached for this exact message UId;
        // null means the packet has not been resolved in this Realm yet.
        RedPacketStatusRealmBean redPacketStatusRealmBean = realm.where(RedPacketStatusRealmBean.class)
                .equalTo("messageId", uiMessage.getUId())
                .findFirst();
        // Only a record with click_status true switches to the true background and a status label,
        // and every write in this class sets click_status to true.
        if (redPacketStatusRealmBean != null && redPacketStatusRealmBean.getMessageId().equals(uiMessage.getUId())
                && redPacketStatusRealmBean.isClick_status()) {// 已点击过
            if (SPUtils.getUserId(context).equals(redPacketMessageExtraBean.getUserId())) {
                tag.linear_bg.setBackgroundResource(R.mipmap.redpacket_true_bg_right);
            } else {
                tag.linear_bg.setBackgroundResource(R.mipmap.redpacket_true_bg_left);
            }
            // The code's own notes name the stored statuses: 500302 received, 500303 expired,
            // 500304 finished; each one selects the label text.
            if ("500302".equals(redPacketStatusRealmBean.getStatus())) {
                if (redPacketStatusRealmBean.isClick_status()) {
                    tag.text_redpacket_status.setVisibility(View.VISIBLE);
                    tag.text_redpacket_status.setText("已领取");
                }
            } else if ("500303".equals(redPacketStatusRealmBean.getStatus())) {
                if (redPacketStatusRealmBean.isClick_status()) {
                    tag.text_redpacket_status.setVisibility(View.VISIBLE);
                    tag.text_redpacket_status.setText("已过期");
                }
            } else if ("500304".equals(redPacketStatusRealmBean.getStatus())) {
                if (redPacketStatusRealmBean.isClick_status()) {
                    tag.text_redpacket_status.setVisibility(View.VISIBLE);
                    tag.text_redpacket_status.setText("已被领完");
                }
            }
        } else {
            // Hides any label left from an earlier bind of this view when this message has no
            // clicked record.
            tag.text_redpacket_status.setVisibility(View.GONE);
        }
    }

    @Override
    public Spannable getContentSummary(RedPacketMessage data) {
        return null;
    }

    @Override
    public Spannable getContentSummary(Context context, RedPacketMessage aliUploadFileMessage) {
        return super.getContentSummary(context, aliUploadFileMessage);
    }

    @Override
    public void onItemClick(final View view, int position, RedPacketMessage data, UIMessage uiMessage) {
        final ViewHolder tag = (ViewHolder) view.getTag();
        // Takes the Context and loading dialog from the tapped view's own screen.
        this.context = view.getContext();
        loadingDailog = new LoadingDailog.Builder(context).setMessage("加载中...").setCancelable(true).create();
        RedPacketMessageExtraBean redPacketMessageExtraBean = new Gson().fromJson(data.getExtra(), RedPacketMessageExtraBean.class);
        // The dialogs below take the portrait URI and the name from the user info carried in the
        // message content.
        UserInfo userInfo = uiMessage.getContent().getUserInfo();

        // The cached record decides the tap, so the server is only asked when this message UId has
        // no record yet.
        RedPacketStatusRealmBean redPacketStatusRealmBean = realm.where(RedPacketStatusRealmBean.class)
                .equalTo("messageId", uiMessage.getUId())
                .findFirst();
        // A cached record answers the tap: received opens the details page, expired depends on who
        // sent the packet, and finished shows the finish dialog.
        if (redPacketStatusRealmBean != null && redPacketStatusRealmBean.getMessageId().equals(uiMessage.getUId())) {
            if ("500302".equals(redPacketStatusRealmBean.getStatus())) {// 已领取
                // Starts the activity from the Context field, which this tap has just set from
                // the tapped view.
                Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                intent.putExtra("redId", redPacketMessageExtraBean.getId());
                context.startActivity(intent);
            } else if ("500303".equals(redPacketStatusRealmBean.getStatus())) {// 已过期
                // The sender of an expired packet sees its details page with overtime set to true,
                // while anyone else only sees the expired dialog.
                if (redPacketMessageExtraBean.getUserId().equals(SPUtils.getUserId(context))) {
                    Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                    intent.putExtra("redId", redPacketMessageExtraBean.getId());
                    intent.putExtra("overtime", true);
                    context.startActivity(intent);
                } else {
                    redPacketOverTimeDialog = new RedPacketOverTimeDialog(context, userInfo.getPortraitUri().toString(),
                            userInfo.getName());
                    redPacketOverTimeDialog.show();
                }
            } else if ("500304".equals(redPacketStatusRealmBean.getStatus())) {// 已被领完
                redPacketFinishDialog = new RedPacketFinishDialog(context, userInfo.getPortraitUri().toString(),
                        userInfo.getName());
                redPacketFinishDialog.setOnClickListener(new RedPacketFinishDialog.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only a click on linear_lingqu_details opens the details page for this
                        // packet.
                        if (view.getId() == R.id.linear_lingqu_details) {
                            Intent intent = new Intent(RedPacketMessageProvider.this.context, RedPacketDetailsActivity.class);
                            intent.putExtra("redId", redPacketMessageExtraBean.getId());
                            RedPacketMessageProvider.this.context.startActivity(intent);
                        }
                    }
                });
                redPacketFinishDialog.show();
            }
        } else {
            // No record yet, so the server is asked; the holder is passed along so the callback
            // can repaint this bubble once the status is known.
            redPacketStatus(context, redPacketMessageExtraBean.getId(), userInfo, redPacketMessageExtraBean, uiMessage,
                    tag);
        }
    }

    @Override
    public void onItemLongClick(View view, int position, RedPacketMessage data, UIMessage uiMessage) {
        super.onItemLongClick(view, position, data, uiMessage);
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        // Inflated without a parent, so layout params on the XML root are not applied.
        View mView = LayoutInflater.from(context).inflate(R.layout.item_redpacket_message, null);
        viewHolder = new ViewHolder();
        viewHolder.linear_bg = mView.findViewById(R.id.linear_bg);
        viewHolder.text_redpacket_title = mView.findViewById(R.id.text_redpacket_title);
        viewHolder.text_redpacket_status = mView.findViewById(R.id.text_redpacket_status);
        // bindView and onItemClick read this tagged holder back from the view.
        mView.setTag(viewHolder);
        return mView;
    }

    /**
     * 判断 timeB 是否在 timeA 之后的24小时以内
     *
     * @return true、未超过24小时；false、超过24小时或 timeB 早于 timeA
     * @throws Exception 日期解析失败
     */
    public static boolean judgmentDate(String timeA, String timeB) throws Exception {
        // Month and day may have one or two digits; both strings must match this pattern or parse
        // throws a ParseException.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
        Date dateA = simpleDateFormat.parse(timeA);
        Date dateB = simpleDateFormat.parse(timeB);
        // Milliseconds from A to B; a negative value means B comes before A.
        long now = dateB.getTime() - dateA.getTime();
        if (now < 0) {
            return false;
        }
        // Converts to hours: 30 hours apart is 108000000 / 3600000 = 30.0, which exceeds 24 and
        // returns false; exactly 24.0 is not greater than 24 and returns true.
        double reminder = now * 1.0 / (1000 * 60 * 60);
        if (reminder > 24) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 查询红包状态
     */
    private void redPacketStatus(final Context context, final String redId, final UserInfo userInfo,
                                 final RedPacketMessageExtraBean redPacketMessageExtraBean,
                                 final UIMessage uiMessage, final ViewHolder viewHolder) {
        // The query sends the logged-in user id and the packet id; HttpMethods makes the call and
        // delivers the result to the subscriber below.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(context));
        map.put("redId", redId);
        final LoadingDailog dialog = loadingDailog;
        Subscriber subscriber = new Subscriber<RedPacketStatusResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
                // onStart runs before the request goes out, so the loading dialog covers the whole
                // wait; the isShowing check stops a second show.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
                // Also dismissed on error, so a failed request does not leave the loading dialog
                // on screen.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onNext(RedPacketStatusResponse redPacketStatusResponse) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // A non-200 code only toasts the server message; nothing is cached, so the next
                // tap queries again.
                if (redPacketStatusResponse.getCode() == 200) {
                    // 500301 means the packet can still be taken; nothing is cached here, and the
                    // dialog's open button starts the grab.
                    if (redPacketStatusResponse.getData().getStatus().equals("500301")) {// 可领取
                        redPacketCanReceiveDialog = new RedPacketCanReceiveDialog(context,
                                userInfo.getPortraitUri().toString(), userInfo.getName(),
                                redPacketMessageExtraBean.getTitle());
                        redPacketCanReceiveDialog.setOnClickListener(new RedPacketCanReceiveDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Only image_kai starts the grab, and robRedPacket closes this
                                // dialog when the server answers with code 200.
                                if (view.getId() == R.id.image_kai) {
                                    robRedPacket(context, redPacketMessageExtraBean.getId(), userInfo, redPacketMessageExtraBean,
                                            uiMessage, viewHolder);
                                }
                            }
                        });
                        redPacketCanReceiveDialog.show();
                    } else if (redPacketStatusResponse.getData().getStatus().equals("500302")) {// 已领取
                        // Received is not cached in this branch, so each tap on this message asks
                        // the server again until robRedPacket writes a record.
                        Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                        intent.putExtra("redId", redId);
                        context.startActivity(intent);
                    } else if (redPacketStatusResponse.getData().getStatus().equals("500303")) {// 已过期
                        // Caches expired with click_status true, so from now on bindView and
                        // onItemClick answer from Realm for this message.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                RedPacketStatusRealmBean realmBean = new RedPacketStatusRealmBean();
                                realmBean.setMessageId(uiMessage.getUId());
                                realmBean.setStatus("500303");
                                realmBean.setClick_status(true);
                                realm.copyToRealmOrUpdate(realmBean);
                            }
                        });
                        if (uiMessage.getUId().equals(viewHolder.messageId)) {
                            if (SPUtils.getUserId(context).equals(redPacketMessageExtraBean.getUserId())) {
                                // Repaints the tapped bubble at once instead of waiting for the next
                                // bind, choosing the side the same way bindView does.
                                viewHolder.linear_bg.setBackgroundResource(R.mipmap.redpacket_true_bg_right);
                            } else {
                                viewHolder.linear_bg.setBackgroundResource(R.mipmap.redpacket_true_bg_left);
                            }
                            viewHolder.text_redpacket_status.setVisibility(View.VISIBLE);
                            viewHolder.text_redpacket_status.setText("已过期");
                        }
                        // Same split as the cached path: the sender gets the details page flagged
                        // overtime, anyone else gets the expired dialog.
                        if (redPacketMessageExtraBean.getUserId().equals(SPUtils.getUserId(context))) {
                            Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                            intent.putExtra("redId", redPacketMessageExtraBean.getId());
                            intent.putExtra("overtime", true);
                            context.startActivity(intent);
                        } else {
                            redPacketOverTimeDialog = new RedPacketOverTimeDialog(context,
                                    userInfo.getPortraitUri().toString(), userInfo.getName());
                            redPacketOverTimeDialog.show();
                        }
                    } else if (redPacketStatusResponse.getData().getStatus().equals("500304")) {// 已被领完
                        // Same caching and repaint as the expired branch, but records 500304.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                RedPacketStatusRealmBean realmBean = new RedPacketStatusRealmBean();
                                realmBean.setMessageId(uiMessage.getUId());
                                realmBean.setStatus("500304");
                                realmBean.setClick_status(true);
                                realm.copyToRealmOrUpdate(realmBean);
                            }
                        });
                        if (uiMessage.getUId().equals(viewHolder.messageId)) {
                            if (SPUtils.getUserId(context).equals(redPacketMessageExtraBean.getUserId())) {
                                viewHolder.linear_bg.setBackgroundResource(R.mipmap.redpacket_true_bg_right);
                            } else {
                                viewHolder.linear_bg.setBackgroundResource(R.mipmap.redpacket_true_bg_left);
                            }
                            viewHolder.text_redpacket_status.setVisibility(View.VISIBLE);
                            viewHolder.text_redpacket_status.setText("已被领完");
                        }
                        redPacketFinishDialog = new RedPacketFinishDialog(context,
                                userInfo.getPortraitUri().toString(), userInfo.getName());
                        redPacketFinishDialog.setOnClickListener(new RedPacketFinishDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Uses the Context and redId captured by this callback, while the
                                // cached path in onItemClick uses the stored Context field.
                                if (view.getId() == R.id.linear_lingqu_details) {
                                    Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                                    intent.putExtra("redId", redId);
                                    context.startActivity(intent);
                                }
                            }
                        });
                        redPacketFinishDialog.show();
                    }
                } else {
                    ToastUtils.showShort(redPacketStatusResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().redPacketStatus(subscriber, map);
    }

    /**
     * 抢红包
     */
    private void robRedPacket(final Context context, final String redId, final UserInfo userInfo
            , final RedPacketMessageExtraBean redPacketMessageExtraBean, final UIMessage uiMessage, final ViewHolder viewHolder) {
        // Same request fields as the status query; no loading dialog is shown while the grab runs.
        Map<String, Object> map = new HashMap<>();
        map.put("loginUserId", SPUtils.getUserId(context));
        map.put("redId", redId);
        Subscriber subscriber = new Subscriber<RobRedPacketResponse>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onError(Throwable e) {
                ExceptionUtils.onError(e);
            }

            @Override
            public void onNext(RobRedPacketResponse robRedPacketResponse) {
                if (robRedPacketResponse.getCode() == 200) {
                    // Closes the open-packet dialog for any code-200 reply before the outcome is
                    // shown.
                    if (redPacketCanReceiveDialog != null && redPacketCanReceiveDialog.isShowing()) {
                        redPacketCanReceiveDialog.dismiss();
                    }
                    // Finished only shows the finish dialog and writes no Realm record, so the
                    // next tap on this message queries the status again.
                    if (robRedPacketResponse.getData().getStatus().equals("500304")) {// 已被领完
                        redPacketFinishDialog = new RedPacketFinishDialog(context,
                                userInfo.getPortraitUri().toString(), userInfo.getName());
                        redPacketFinishDialog.setOnClickListener(new RedPacketFinishDialog.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (view.getId() == R.id.linear_lingqu_details) {
                                    Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                                    intent.putExtra("redId", redId);
                                    context.startActivity(intent);
                                }
                            }
                        });
                        redPacketFinishDialog.show();
                    } else if (robRedPacketResponse.getData().getStatus().equals("500302")) {// 已领取
                        // A successful grab caches 500302, so later binds show the received label
                        // and later taps go straight to the details page.
                        realm.executeTransaction(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                RedPacketStatusRealmBean realmBean = new RedPacketStatusRealmBean();
                                realmBean.setMessageId(uiMessage.getUId());
                                realmBean.setStatus("500302");
                                realmBean.setClick_status(true);
                                realm.copyToRealmOrUpdate(realmBean);
                            }
                        });
                        // Repaints the tapped bubble through the passed holder so the result shows
                        // without a rebind.
                        if (uiMessage.getUId().equals(viewHolder.messageId)) {
                            viewHolder.text_redpacket_status.setVisibility(View.VISIBLE);
                            viewHolder.text_redpacket_status.setText("已领取");
                            if (SPUtils.getUserId(context).equals(redPacketMessageExtraBean.getUserId())) {
                                viewHolder.linear_bg.setBackgroundResource(R.mipmap.redpacket_true_bg_right);
                            } else {
                                viewHolder.linear_bg.setBackgroundResource(R.mipmap.redpacket_true_bg_left);
                            }
                        }
                        // Opens the details page for the packet just taken.
                        Intent intent = new Intent(context, RedPacketDetailsActivity.class);
                        intent.putExtra("redId", redId);
                        context.startActivity(intent);
                    }
                } else {
                    // A non-200 code only toasts the server message and leaves the open dialog as
                    // it is.
                    ToastUtils.showShort(robRedPacketResponse.getMsg());
                }
            }
        };
        HttpMethods.getInstance().robRedPacket(subscriber, map);
    }
}
