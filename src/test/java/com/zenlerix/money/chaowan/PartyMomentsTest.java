/*
 * Exercises the moment screens: a moment's details with its comment list, publishing with photos,
 * and the list of my moments with paging. Moments are seeded straight into the server, and moment
 * answers the moment's 1-based position in the server's list as its dynamicId, which tests turn
 * back into an index with parseInt minus one. Each test makes the app know the device's place
 * through located before a moment screen opens, and as swaps the saved session so comments can be
 * posted as different users on one open screen. The adapter's item count, read through rows, is
 * the main measure of what a list has loaded.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlerix.money.chaowan.activity.DongTaiDetailsActivity;
import com.zenlerix.money.chaowan.activity.DongTaiFaBuActivity;
import com.zenlerix.money.chaowan.activity.WoDeDongTaiActivity;
import com.zenlerix.money.chaowan.activity.MainNewActivity;
import com.zenlerix.money.chaowan.utils.LocalManager;
import com.zenlerix.money.chaowan.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import backend.PeopleApi;
import backend.PlayerApi;
import backend.Store;

/** The party era's moments: a moment's details and comments, publishing and my moments. */
@RunWith(RobolectricTestRunner.class)
public class PartyMomentsTest {

    /**
     * JUnit makes a new instance per test method, so each test gets its own server and moment
     * list.
     */
    private final BackendServer server = Backend.start();

    /** A moment of the user with text only; answers its dynamicId. */
    private String moment(Store.User user, String title) {
        PlayerApi.Moment m = new PlayerApi.Moment();
        m.userId = user.userId;
        m.title = title;
        PlayerApi.of(server).moments.add(m);
        // The id is the list size after adding, so the first moment gets "1" and the twelfth "12";
        // this only holds while no moment is taken out of the list.
        return String.valueOf(PlayerApi.of(server).moments.size());
    }

    /** The app now acts as the user (its saved session). */
    private void as(Store.User user) {
        // A user without a token gets a new session first; saving the token and user id then makes
        // later requests go as that user without any login screen.
        if (user.token.isEmpty()) server.store.newSession(user);
        SPUtils.saveToken(RuntimeEnvironment.getApplication(), user.token);
        SPUtils.saveUserId(RuntimeEnvironment.getApplication(), user.userId);
    }

    /** The app learns where the device is on its main screen, as it starts. */
    private static void located() {
        // The main screen is started only while LocalManager has no longitude, waited on until it
        // has one, and destroyed; later calls skip all of it.
        if (LocalManager.getInstance().getLongitude().isEmpty()) {
            Backend.deviceAt(30.0, 120.0);
            ActivityController<?> main = Robolectric.buildActivity(MainNewActivity.class).setup();
            Backend.idleUntil(() -> !LocalManager.getInstance().getLongitude().isEmpty());
            main.destroy();
        }
    }

    private static int rows(DongTaiDetailsActivity screen) {
        // Counts the adapter's items, not laid-out children, so rows off the screen count too.
        return ((RecyclerView) screen.findViewById(R.id.recyclerview_pinglun)).getAdapter().getItemCount();
    }

    private static void send(DongTaiDetailsActivity screen, String text) {
        ((EditText) screen.findViewById(R.id.editext_comment)).setText(text);
        // Sends whatever the field holds; the tests first open the input with linear_fapinglun or
        // a reply button.
        screen.findViewById(R.id.text_send_comment).performClick();
    }

    @Test
    public void momentDetailsCommentReplyDeleteMine() {
        Store.User author = server.store.register("13840000001");
        author.nickName = "发动态的";
        Store.User me = Backend.loggedIn(server, "13840000002");
        me.nickName = "我";
        // The id is "1" here, so the comment below goes to index 0, the author's moment, and comes
        // from a third registered user.
        String id = moment(author, "今天天气不错");
        // a comment there already: the screen's first comment page has come once it shows
        PeopleApi.of(server).comment(PlayerApi.of(server).moments.get(Integer.parseInt(id) - 1), server.store.register("13840000009"), "", "沙发");
        located();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DongTaiDetailsActivity.class).putExtra("dynamicId", id);
        DongTaiDetailsActivity screen = Robolectric.buildActivity(DongTaiDetailsActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();
        // Waits for the seeded comment and the moment's text; a count of exactly 1 means the first
        // page was added once.
        Backend.idleUntil(() -> rows(screen) == 1 && Backend.find(root, "今天天气不错") != null);
        assertNotNull(Backend.find(root, "发动态的"));

        screen.findViewById(R.id.linear_fapinglun).performClick();
        // Sending with the field empty posts nothing and shows the toast asking for content.
        screen.findViewById(R.id.text_send_comment).performClick();
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.linear_fapinglun).performClick();
        send(screen, "好看");
        Backend.idleUntil(() -> rows(screen) == 2);

        // the author answers; I reply to the author's comment
        screen.findViewById(R.id.linear_fapinglun).performClick();
        // as(author) swaps the saved session while the screen stays open, so this third comment is
        // posted as the author.
        as(author);
        send(screen, "谢谢");
        Backend.idleUntil(() -> rows(screen) == 3);
        as(me);
        RecyclerView list = screen.findViewById(R.id.recyclerview_pinglun);
        // Child 2 is the third row, the author's 谢谢, given posting order and all rows laid out;
        // its text_huifu button opens the input as a reply to the author.
        Backend.tap(list.getChildAt(2).findViewById(R.id.text_huifu));
        send(screen, "不客气");
        Backend.idleUntil(() -> rows(screen) == 4);
        // A reply row reads "回复 " + the nickname replied to + ":" + the text, here the author's
        // nickname and my text.
        Backend.idleUntil(() -> Backend.find(list, "回复 发动态的:不客气") != null);
        // The counter matches the four rows: 沙发, 好看, 谢谢 and the reply.
        assertEquals(4, Integer.parseInt(Backend.text(screen, R.id.text_pinglun_num)));

        // delete my first comment through the confirm dialog
        Backend.tap(list.getChildAt(1).findViewById(R.id.relative_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.image_queding).performClick();
        Backend.idleUntil(() -> rows(screen) == 3);
        assertNotNull(Backend.find(list, "谢谢"));
        assertEquals(null, Backend.find(list, "好看"));
    }

    @Test
    public void publishWithTwoPhotosShowsInMyMomentsThenDelete() {
        Store.User me = Backend.loggedIn(server, "13840000003");
        located();
        // My moments screen stays alive during publishing so it can be resumed afterwards to
        // reload.
        ActivityController<WoDeDongTaiActivity> mine = Robolectric.buildActivity(WoDeDongTaiActivity.class).setup();
        mine.get().findViewById(R.id.relative_fadongtai).performClick();
        // The button only starts DongTaiFaBuActivity; the test then builds that screen itself.
        assertEquals(DongTaiFaBuActivity.class.getName(), Backend.nextScreen());

        DongTaiFaBuActivity publish = Robolectric.buildActivity(DongTaiFaBuActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.edittext_input)).setText("两张照片");
        Backend.pickPhoto(publish);
        Backend.pickPhoto(publish);
        publish.findViewById(R.id.relative_fabu).performClick();
        // The publish screen finishes once the moment is sent; the new moment is then the last in
        // the server's list.
        Backend.idleUntil(publish::isFinishing);
        PlayerApi.Moment moment = PlayerApi.of(server).moments.get(PlayerApi.of(server).moments.size() - 1);
        assertEquals(me.userId, moment.userId);
        assertEquals(2, moment.media.size());
        for (String photo : moment.media) {
            assertNotNull(server.store.objects.get(photo.replaceFirst("^https?://[^/]+", "")));
        }

        // Pausing and resuming my moments reloads its list, which now includes the new moment.
        mine.pause().resume();
        RecyclerView list = mine.get().findViewById(R.id.recyclerview);
        Backend.idleUntil(() -> Backend.find(list, "两张照片") != null);
        // a like stays when the row is bound again
        list.getChildAt(0).findViewById(R.id.linear_dianzan).performClick();
        // With a single row, the screen's only text_dianzan_num is that row's like counter.
        Backend.idleUntil(() -> "1".equals(Backend.text(mine.get(), R.id.text_dianzan_num)));
        list.getAdapter().notifyDataSetChanged();
        Backend.settle();
        assertEquals("1", Backend.text(mine.get(), R.id.text_dianzan_num));
        Backend.tap(list.getChildAt(0).findViewById(R.id.relative_delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.image_queding).performClick();
        // After the confirm dialog the list is empty and the server's deleted list holds the
        // moment.
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(PeopleApi.of(server).deleted.contains(moment));
    }

    @Test
    public void myMomentsPagedOnThenReturnedToShowEachMomentOnce() {
        Store.User me = Backend.loggedIn(server, "13840000004");
        // Twelve moments of mine; the first load shows 10, so one page holds 10 and two remain for
        // the next.
        for (int i = 1; i <= 12; i++) moment(me, "动态" + i);
        located();
        ActivityController<WoDeDongTaiActivity> mine = Robolectric.buildActivity(WoDeDongTaiActivity.class).setup();
        RecyclerView list = mine.get().findViewById(R.id.recyclerview);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 10);

        // pull up at the end of the list: the second page
        ViewGroup layout = mine.get().findViewById(R.id.smartRefreshLayout);
        // These four nested-scroll calls stand for a drag past the list's end: 1000 of unconsumed
        // vertical scroll lets the refresh layout load more, adding the last 2 for 12.
        layout.onStartNestedScroll(list, list, View.SCROLL_AXIS_VERTICAL);
        layout.onNestedScrollAccepted(list, list, View.SCROLL_AXIS_VERTICAL);
        layout.onNestedScroll(list, 0, 0, 0, 1000);
        layout.onStopNestedScroll(list);
        Backend.idleUntil(() -> list.getAdapter().getItemCount() == 12);

        // back from a moment's details: the list loads again from its first page
        mine.pause().resume();
        // After resuming, the list holds the first page again: 10 items, not 12 and not 22.
        Backend.settle();
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void aCommentPostedOnTheFirstPageIsShownOnceAfterLoadingMore() {
        Store.User author = server.store.register("13840000005");
        Backend.loggedIn(server, "13840000006");
        String id = moment(author, "十条评论");
        Store.User other = server.store.register("13840000007");
        // Ten comments from another user fill the first page exactly.
        for (int i = 1; i <= 10; i++) {
            PeopleApi.of(server).comment(PlayerApi.of(server).moments.get(Integer.parseInt(id) - 1), other, "", "评论" + i);
        }
        located();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DongTaiDetailsActivity.class).putExtra("dynamicId", id);
        DongTaiDetailsActivity screen = Robolectric.buildActivity(DongTaiDetailsActivity.class, intent).setup().get();
        Backend.idleUntil(() -> rows(screen) == 10);
        screen.findViewById(R.id.linear_fapinglun).performClick();
        send(screen, "我的评论");
        // My comment shows at once as the eleventh row, although on the server it is the eleventh
        // comment and so lies on page two.
        Backend.idleUntil(() -> rows(screen) == 11);

        // pull up at the end: the second page is the comment just posted, shown once
        RecyclerView list = screen.findViewById(R.id.recyclerview_pinglun);
        ViewGroup layout = screen.findViewById(R.id.smartRefreshLayout);
        layout.onStartNestedScroll(list, list, View.SCROLL_AXIS_VERTICAL);
        layout.onNestedScrollAccepted(list, list, View.SCROLL_AXIS_VERTICAL);
        layout.onNestedScroll(list, 0, 0, 0, 1000);
        layout.onStopNestedScroll(list);
        Backend.settle();
        // Loading more fetches page two, which is only my comment; the count must stay 11, so that
        // comment is not added a second time.
        assertEquals(11, rows(screen));
    }
}
