/*
 * Drives the player homepage on Robolectric against a BackendServer whose store each test fills
 * directly, then reads the store back to see what the app sent. The player helper registers a user
 * with profile fields, two photos, a video, a voice clip known to the media player shadow and one
 * skill, and openPage starts PersonalHomepageActivity for that user and waits for the profile to
 * arrive. The tests tap views and use Backend.idleUntil to wait for the backend's answers to show.
 * The gift tests go through openGiftDialog, which waits for balance and catalogue, and chooseGift,
 * which clicks a grid cell. Both find overloads locate a shown TextView by its exact text.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.zenlerix.money.chaowan.activity.PersonalHomepageActivity;
import com.zenlerix.money.chaowan.activity.VideoPlayActivity;
import com.zenlerix.money.chaowan.view.MyJzvdStd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import backend.BackendServer;
import backend.PlayerApi;
import backend.Store;

/** A player's page (profile, photos, skills, moments, reviews, following) and sending them a gift. */
@RunWith(RobolectricTestRunner.class)
public class PlayerTest {

    /**
     * Prefix of every media URL the player helper builds; the tests compare these exact strings
     * with what the app passes on, such as the video URL in the play intent.
     */
    private static final String OSS = "http://oss.server.example:42472/chaowan/";

    /**
     * JUnit makes a new instance for each test method, so every test gets the server
     * Backend.start() returns at that moment, and the store fields it mutates belong to that
     * server.
     */
    private final BackendServer server = Backend.start();
    private final Application app = RuntimeEnvironment.getApplication();

    /** A player with a filled profile, two photos, a video and one skill. */
    private Store.User player(String mobile, String nickName) {
        // The stored user object is changed in place, so these field values are what the backend
        // serves when the page asks for this profile.
        Store.User player = server.store.register(mobile);
        player.nickName = nickName;
        player.sex = "F";
        player.age = "23";
        player.height = "168";
        player.bodyWeight = "50";
        player.education = "本科";
        player.constellation = "白羊座";
        player.realPersonAuth = "1";
        player.photos.addAll(Arrays.asList(OSS + "photo/" + mobile + "-1.png", OSS + "photo/" + mobile + "-2.png"));
        player.video = OSS + "video/" + mobile + ".mp4";
        player.voice = OSS + "voice/" + mobile + ".mp3";
        // Registers a 4700 ms duration for the voice URL with Robolectric's media player shadow,
        // since no real file is read; the first test expects "4" from it, so the page cuts the
        // length to whole seconds rather than rounding up to 5.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(player.voice), new ShadowMediaPlayer.MediaInfo(4700, 0));
        Store.Skill skill = new Store.Skill();
        skill.userId = player.userId;
        skill.skillTypeId = "1";
        skill.skillType = "王者荣耀";
        skill.subsetSkill = "荣耀王者";
        skill.lable = "声音甜,技术好";
        skill.amount = "30";
        skill.repeatTime = "每天";
        skill.beginTime = "10:00";
        skill.endTime = "22:00";
        // The skill is keyed to the player by userId, and it is the player's only one, which the
        // moment in the first test relies on when it takes index 0.
        server.store.addSkill(skill);
        return player;
    }

    private Activity openPage(Store.User player) {
        Intent intent = new Intent(app, PersonalHomepageActivity.class).putExtra("userId", player.userId);
        // setup() takes the activity through create, start and resume, so its first backend
        // request is already out when this returns.
        Activity page = Robolectric.buildActivity(PersonalHomepageActivity.class, intent).setup().get();
        // The nickname is the sign that the profile answer has been applied; callers read the
        // other profile fields right after this without waiting again.
        Backend.idleUntil(() -> player.nickName.contentEquals(Backend.text(page, R.id.text_nickname)));
        return page;
    }

    @Test
    public void playerPageShowsProfileMomentsReviewsAndFollows() {
        // me is the side the app acts for: follows and coins are checked on this object later.
        Store.User me = Backend.newUser(server, "13800000151");
        Store.User player = player("13800000152", "阿May");
        Store.User reviewer = server.store.register("13800000153");
        reviewer.nickName = "路人甲";
        PlayerApi.Moment moment = new PlayerApi.Moment();
        moment.userId = player.userId;
        moment.title = "今天五连胜";
        moment.media.add(OSS + "moment/1.png");
        // skillsOf(...).get(0) is the one skill the player helper added, so the moment is tagged
        // with it and the page shows that skill's type next to the moment.
        moment.skId = server.store.skillsOf(player.userId).get(0).skId;
        PlayerApi.of(server).moments.add(moment);
        PlayerApi.Review review = new PlayerApi.Review();
        review.fromUserId = reviewer.userId;
        review.toUserId = player.userId;
        // The score is a string; the page renders "4" as "4分".
        review.number = "4";
        review.skillType = "王者荣耀";
        review.content = "准时,耐心";
        PlayerApi.of(server).reviews.add(review);

        Activity page = openPage(player);
        assertEquals("ID:" + player.userId, Backend.text(page, R.id.text_id));
        assertEquals("168cm", Backend.text(page, R.id.text_height));
        assertEquals("50kg", Backend.text(page, R.id.text_weight));
        // With two photos, the slide counter starts at the first of two.
        assertEquals("1/2", Backend.text(page, R.id.text_slide_num));
        // Shown because realPersonAuth is "1" in the player helper.
        assertTrue(page.findViewById(R.id.image_zhenren).isShown());
        // the voice clip's length in seconds
        assertEquals("4", Backend.text(page, R.id.text_voice_second));
        assertNotNull(find(page, "王者荣耀·荣耀王者"));
        // The skill's lable holds two comma-separated tags; finding just the first as a whole
        // TextView shows the page splits them into separate views.
        assertNotNull(find(page, "声音甜"));
        // 动态打卡 is the first tab: the player's moment with its skill tag
        Backend.idleUntil(() -> find(page, "今天五连胜") != null);
        assertNotNull(find(page, "王者荣耀"));
        // 用户评价
        Backend.tap(find(page, "用户评价"));
        // The header counts the reviews: one was added, so it reads 评价(1).
        Backend.idleUntil(() -> find(page, "评价(1)") != null);
        assertNotNull(find(page, "路人甲"));
        assertNotNull(find(page, "4分"));
        assertNotNull(find(page, "耐心"));

        // the video opens in the player screen
        page.findViewById(R.id.relative_video).performClick();
        // getNextStartedActivity only records the launch and removes it from the queue;
        // Robolectric does not start the screen, so it is built by hand below.
        Intent video = shadowOf(page).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals(player.video, video.getStringExtra("video_url"));
        VideoPlayActivity videoScreen = Robolectric.buildActivity(VideoPlayActivity.class, video).setup().get();
        MyJzvdStd videoView = videoScreen.findViewById(R.id.videoview);
        // The video view's data source must carry the same URL the intent brought in.
        assertEquals(player.video, videoView.jzDataSource.getCurrentUrl());

        // follow: the button turns to 已关注 here and on the page opened again, and the next tap unfollows
        View follow = page.findViewById(R.id.image_concernstatus);
        follow.performClick();
        // The follow button shows its state only as a background image, so the wait compares the
        // resource id the drawable shadow recorded it was made from.
        Backend.idleUntil(() -> shadowOf(follow.getBackground()).getCreatedFromResId() == R.mipmap.status_yiguanzhu_button);
        assertTrue(me.follows.contains(player.userId));
        // A second page instance loads the follow state from the server, proving the state was
        // stored and not only drawn.
        Activity again = openPage(player);
        assertEquals(R.mipmap.status_yiguanzhu_button, shadowOf(again.findViewById(R.id.image_concernstatus).getBackground()).getCreatedFromResId());
        // The first page's button is still in its followed state, so this tap unfollows.
        follow.performClick();
        Backend.idleUntil(() -> !me.follows.contains(player.userId));
    }

    @Test
    public void giftFromThePlayerPageIsPaidInCoins() {
        Store.User me = Backend.newUser(server, "13800000161");
        Store.User player = player("13800000162", "小雨");
        Activity page = openPage(player);

        // a new user has no coins: the backend refuses and the page says so
        Dialog dialog = openGiftDialog(page, "0");
        chooseGift(dialog, "玫瑰");
        dialog.findViewById(R.id.relative_send_gift).performClick();
        Backend.idleUntil(() -> "潮玩币余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The picker closes even when the backend refuses the gift.
        assertFalse(dialog.isShowing());
        assertEquals(0, me.coins);
        // A refused gift leaves no sent record from me.
        assertTrue(PlayerApi.of(server).giftsSent.stream().noneMatch(sent -> sent.fromUserId.equals(me.userId)));

        // after a recharge the gift goes through and its price is taken
        me.coins = 100;
        Dialog second = openGiftDialog(page, "100");
        chooseGift(second, "口红");
        second.findViewById(R.id.relative_send_gift).performClick();
        // The lipstick costs 10 coins here: 100 becomes 90.
        Backend.idleUntil(() -> me.coins == 90);
        Backend.idleUntil(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        // The last sent record is this gift, since the refused one added none.
        PlayerApi.GiftSent sent = PlayerApi.of(server).giftsSent.get(PlayerApi.of(server).giftsSent.size() - 1);
        assertEquals(me.userId, sent.fromUserId);
        assertEquals(player.userId, sent.toUserId);
        assertEquals("GIFT_LIPSTICK", sent.gift.payCode);
    }

    @Test
    public void aGiftTappedAgainIsNotSent() {
        Store.User me = Backend.newUser(server, "13800000165");
        Store.User player = player("13800000166", "小雪");
        me.coins = 100;
        Dialog dialog = openGiftDialog(openPage(player), "100");
        // the second tap takes the choice back, so nothing is chosen and no coins go
        chooseGift(dialog, "口红");
        chooseGift(dialog, "口红");
        dialog.findViewById(R.id.relative_send_gift).performClick();
        // Waits for either outcome, a toast or a change in coins, so the asserts below can tell
        // which one happened.
        Backend.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null || me.coins != 100);
        assertEquals(100, me.coins);
        assertEquals("请选择礼物", ShadowToast.getTextOfLatestToast());
    }

    /** Opens the gift picker by the page's gift button and waits for the backend's catalogue and balance. */
    private static Dialog openGiftDialog(Activity page, String balance) {
        // Clearing the recorded dialogs makes getLatestDialog return the picker this click opens,
        // not one from earlier in the test.
        ShadowDialog.reset();
        page.findViewById(R.id.relative_zengsongliwu).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both must hold: the balance text matches and the "别墅" cell is shown, which marks the
        // catalogue grid as filled.
        Backend.idleUntil(() -> balance.contentEquals(((TextView) dialog.findViewById(R.id.text_chaowanbi_balance)).getText())
                && find(dialog.getWindow().getDecorView(), "别墅") != null);
        return dialog;
    }

    /** Taps a gift's cell in the picker grid. */
    private static void chooseGift(Dialog dialog, String name) {
        // The name must be shown in the picker; otherwise find returns null and the loop below
        // fails with a NullPointerException.
        View cell = find(dialog.getWindow().getDecorView(), name);
        // find returns the TextView, but the grid only knows its direct children, so the loop
        // climbs to the cell view the adapter returned.
        while (!(cell.getParent() instanceof GridView)) {
            cell = (View) cell.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        int position = grid.getPositionForView(cell);
        // performItemClick calls the grid's OnItemClickListener as a user tap would; calling it
        // twice with the same cell is how the third test takes a choice back.
        grid.performItemClick(cell, position, grid.getItemIdAtPosition(position));
    }

    private static View find(Activity screen, String text) {
        return find(screen.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        // Matches only the whole text and only views that are shown, so text in a hidden tab or a
        // longer label containing it is not a match.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order; the first match wins, so with duplicate texts the
            // earliest one in the tree is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
