/*
 * Lists skilled users with avatar, nickname, sex styling, age, real-person badge, skill and price,
 * service hours and distance text taken from FashionPlayBean. The order button and card report
 * taps through the adapter's child-click mechanism. The voice button plays the item's voice clip
 * through one MediaPlayer shared by all rows. setPosition stores a selected index and rebinds
 * every row.
 */
package com.zenlerix.money.chaowan.adapter;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.View;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenlerix.money.chaowan.R;
import com.zenlerix.money.chaowan.response.FashionPlayBean;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.IOException;
import java.util.List;

public class MoreDaRenAdapter extends BaseQuickAdapter<FashionPlayBean, BaseViewHolder> {
    /**
     * Created lazily on the first play and reused for every later clip, so only one clip plays at
     * a time.
     */
    private MediaPlayer mediaPlayer;//播放声音
    private int select_position = 0;

    public MoreDaRenAdapter(List<FashionPlayBean> datas) {
        super(R.layout.activity_layout_moredaren, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, final FashionPlayBean item) {
        Glide.with(mContext).load(item.getHeadPic()).into((RoundedImageView) helper.getView(R.id.image_user_icon));
        helper.setText(R.id.text_nickname, item.getNickName());
        if ("M".equals(item.getSex())) {
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_man);
            helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_man_sex_age_bg);
        } else if ("F".equals(item.getSex())) {
            helper.getView(R.id.image_sex_flag).setBackgroundResource(R.mipmap.chaowan_sex_woman);
            helper.getView(R.id.relative_sex_bg).setBackgroundResource(R.drawable.shape_woman_sex_age_bg);
        } else {
            helper.getView(R.id.image_sex_flag).setBackgroundResource(0);
            helper.getView(R.id.relative_sex_bg).setBackgroundResource(0);
        }
        helper.setText(R.id.text_age, item.getAge());
        if ("1".equals(item.getRealPersonAuth())) {//已认证
            helper.getView(R.id.image_zhenren).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.image_zhenren).setVisibility(View.GONE);
        }
        // The price line joins skillType and amount with a dot and ends with the 币 suffix; service
        // time is shown as a slash, the hours and 小时.
        helper.setText(R.id.text_skillandprice, item.getSkillType() + "·" + item.getAmount() + "币");
        helper.setText(R.id.text_server_time, "/" + item.getServerTime() + "小时");
        helper.setText(R.id.text_distance, item.getDistanceShow());
        helper.addOnClickListener(R.id.image_xiadan);
        helper.addOnClickListener(R.id.relative_voice_button);
        helper.getView(R.id.relative_voice_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlay(item.getVoice());
            }
        });
        helper.addOnClickListener(R.id.cardview);
    }


    /**
     * 开始播放语音
     */
    private void startPlay(String voice) {
        // Audio routing to the speakerphone and the normal mode are set only when the player is
        // first created.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setSpeakerphoneOn(true);//使用扬声器播放
            audioManager.setMode(AudioManager.MODE_NORMAL);
        }
        try {
            // reset returns the player to idle, so a new source can be set even while an earlier
            // clip is still playing. prepareAsync loads the source in the background and the clip
            // starts once it is ready.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(voice);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mediaPlayer.prepareAsync();

        } catch (IOException e) {
            // Only IOException is caught; when loading fails the stack trace is printed and
            // nothing plays.
            e.printStackTrace();
        }

    }

    /**
     * notifyDataSetChanged rebinds all visible rows after the stored index changes.
     */
    public void setPosition(int position) {
        this.select_position = position;
        notifyDataSetChanged();
    }
}
