/*
 * Runs the two registration flows, the two-step Register2Activity then Register3Activity and the
 * single FillPersonInformationActivity form, for a user made by Backend.newUser, and checks the
 * stored profile and the screen that follows. pickAvatar serves both: it catches the picker intent
 * the avatar tap starts, answers it with a small temp file as a PictureSelector result, and waits
 * until the user's headPic is set before checking the uploaded object. confirmLatestDialog taps
 * the confirm button of the newest dialog, and wheel finds the first NumberPicker in a view tree.
 */
package com.zenlerix.money.chaowan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.zenlerix.money.chaowan.activity.FillPersonInformationActivity;
import com.zenlerix.money.chaowan.activity.MainUIActivity;
import com.zenlerix.money.chaowan.activity.Register2Activity;
import com.zenlerix.money.chaowan.activity.Register3Activity;
import com.zenlerix.money.chaowan.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import backend.BackendServer;
import backend.Store;

/** Registration with an avatar uploaded through OSSUtils, then the profile, then MainUIActivity. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private final BackendServer server = Backend.start();
    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the picture picker by the screen's avatar view and answers it with a photo. */
    private void pickAvatar(Activity screen, int avatarView, Store.User user) throws Exception {
        screen.findViewById(avatarView).performClick();
        // The avatar tap starts the picker for a result; its intent is kept so the result can be
        // answered to it.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // The same launch is also recorded on the application; getNextStartedActivity removes it
        // there, so it is both checked and taken out of that queue.
        assertEquals(picker, shadowOf(app).getNextStartedActivity());
        File photo = File.createTempFile("avatar", ".png");
        // Seven bytes in all; the size check after upload compares with this count.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        // Both the plain and the Android Q path name the temp file, so whichever one the app reads
        // finds it.
        media.setAndroidQToPath(photo.getPath());
        media.setMimeType("image/png");
        // putIntentResult packs the list the way PictureSelector returns its choice, and
        // receiveResult delivers it to the screen's onActivityResult.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        Backend.idleUntil(() -> !user.headPic.isEmpty());
        String path = user.headPic.replaceFirst("^https?://[^/]+", "");
        // The URL is the failure message; the stored object must be all seven bytes written above.
        assertEquals(user.headPic, 7, server.store.objects.get(path).length);
    }

    /** Presses the confirm button of the picker or dialog on top. */
    private static void confirmLatestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        Backend.tap(Backend.find(dialog.getWindow().getDecorView(), "确定"));
        // Waiting for the dismissal keeps the next getLatestDialog call from returning this same
        // dialog.
        Backend.idleUntil(() -> !dialog.isShowing());
    }

    @Test
    public void threeStepRegistration() throws Exception {
        Store.User user = Backend.newUser(server, "13800000031");
        // Sets the device location that the third step uses to fill its city field.
        Backend.deviceAt(28.2, 112.9);

        Register2Activity step2 = Robolectric.buildActivity(Register2Activity.class).setup().get();
        step2.findViewById(R.id.relative_next).performClick();
        // The avatar is checked before the other fields, so an empty form gets this toast first.
        assertEquals("请上传用户头像", ShadowToast.getTextOfLatestToast());
        pickAvatar(step2, R.id.image_user_icon, user);
        ((CheckBox) step2.findViewById(R.id.checkbox_woman_select)).setChecked(true);
        ((EditText) step2.findViewById(R.id.edittext_nickName)).setText("小新");
        step2.findViewById(R.id.relative_next).performClick();
        Intent toStep3 = shadowOf(step2).getNextStartedActivity();
        assertEquals(Register3Activity.class.getName(), toStep3.getComponent().getClassName());

        Activity step3 = Robolectric.buildActivity(Register3Activity.class, toStep3).setup().get();
        // The city arrives asynchronously from the location; completing before it shows would send
        // an empty city.
        Backend.idleUntil(() -> ((TextView) step3.findViewById(R.id.text_city)).getText().length() > 0);
        step3.findViewById(R.id.relative_complete).performClick();
        assertEquals(MainUIActivity.class.getName(), Backend.nextScreen());
        assertEquals("小新", user.nickName);
        assertEquals("F", user.sex);
        assertEquals("1", user.full);
        // The head URL saved in local preferences must be the uploaded one.
        assertEquals(user.headPic, SPUtils.getHeadUrl(app));
    }

    @Test
    public void onePageRegistration() throws Exception {
        Store.User user = Backend.newUser(server, "13800000032");
        FillPersonInformationActivity form = Robolectric.buildActivity(FillPersonInformationActivity.class).setup().get();
        form.findViewById(R.id.relative_complete).performClick();
        // Without an avatar the form shows a dialog instead of a toast.
        assertTrue(Backend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请上传头像").isShown());
        pickAvatar(form, R.id.circleImageView, user);
        ((EditText) form.findViewById(R.id.edit_nickname)).setText("阿星");
        ((CheckBox) form.findViewById(R.id.checkbox_man_select)).setChecked(true);
        form.findViewById(R.id.relative_skill_select).performClick();
        Backend.tap(Backend.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "剧本杀"));
        confirmLatestDialog();
        for (int row : new int[]{R.id.relative_birthday, R.id.relative_height, R.id.relative_weight, R.id.relative_city}) {
            // The tap sits inside the condition, so it is repeated on each wait round until a
            // dialog is up and showing.
            Backend.idleUntil(() -> {
                form.findViewById(row).performClick();
                return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing();
            });
            if (row == R.id.relative_birthday) {
                // 生日最晚到 2001 年底
                NumberPicker year = wheel(ShadowDialog.getLatestDialog().getWindow().getDecorView());
                // getMaxValue is the index of the last displayed value, so this reads the latest
                // year the wheel offers.
                assertTrue(year.getDisplayedValues()[year.getMaxValue()].startsWith("2001"));
            }
            confirmLatestDialog();
        }
        form.findViewById(R.id.relative_complete).performClick();
        assertEquals(MainUIActivity.class.getName(), Backend.nextScreen());
        assertEquals("阿星", user.nickName);
        assertEquals("M", user.sex);
        assertEquals("1", user.full);
    }

    private static NumberPicker wheel(View view) {
        // Depth-first; the first NumberPicker in the tree is returned, which on the birthday
        // picker is the one checked as the year wheel.
        if (view instanceof NumberPicker) return (NumberPicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
