/*
 * Exercises AddFeedbackActivity against SignedInBackend's store, where mine() lists the feedback
 * rows of user 1001. The first test commits once with an empty description and once with a
 * suggestion. The second returns a picked picture as the picker's activity result and signs out
 * before committing. The third picks twice and deletes the first preview. Each pick taps the add
 * icon through TestBackend.click, takes the started picker from launchNext, and hands its result
 * back with receiveResult.
 */
package com.vallevel.platform.module.main.my.feedback;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import backend.SignedInBackend;
import backend.TestBackend;
import com.dorletec.repo.source.remote.SessionManager;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;
import com.vallevel.platform.Content;
import com.vallevel.platform.R;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A suggestion written on the add-feedback screen reaches the server's feedback list (no reply yet);
 *  an empty description is not sent; a picture picked through the manifest's picker (its camera's file provider declared) is not uploaded (nor the feedback sent) for a signed-out user. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {
    @Before
    public void setUp() {
        // Starts a backend that is already signed in, so commits reach the feedback store as user
        // 1001.
        SignedInBackend.start();
    }

    @After
    public void tearDown() {
        // Ends the backend after each test.
        TestBackend.end();
    }

    @Test
    public void sendASuggestion() {
        AddFeedbackActivity screen = Robolectric.buildActivity(AddFeedbackActivity.class).setup().get();
        // A commit with no description must leave the screen open and add no row.
        screen.findViewById(R.id.btnCommit).performClick();
        assertFalse(screen.isFinishing());
        // User 1001 already has one feedback row, so a count of 1 here means nothing was added.
        assertEquals(1, mine().size());

        ((EditText) screen.findViewById(R.id.etQuestionInput)).setText("结算页希望显示优惠明细");
        // Picking rb_suggest stores the feedback as type "2", and the new row has state "1".
        screen.findViewById(R.id.rb_suggest).performClick();
        screen.findViewById(R.id.btnCommit).performClick();
        // The screen finishes once the feedback is sent, so the row is read only after that.
        waitFor(screen::isFinishing);
        JsonObject sent = mine().get(mine().size() - 1);
        assertEquals("结算页希望显示优惠明细", sent.get("content").getAsString());
        assertEquals("2", sent.get("type").getAsString());
        assertEquals("1", sent.get("state").getAsString());
    }

    @Test
    public void aPictureGoesUpOnlyForASignedInUser() throws Exception {
        AddFeedbackActivity screen = Robolectric.buildActivity(AddFeedbackActivity.class).setup().get();
        // Granting the picture permissions up front lets the add-picture tap start the picker at
        // once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Content.ABOUT_SELECT_IMAGES_PERMISSIONS);
        TestBackend.click(screen, R.id.ivAddIcon);
        Activity picker = TestBackend.launchNext(); // the manifest's picker entry
        LocalMedia media = new LocalMedia();
        // A three-byte temp file gives the media a real path on disk.
        media.setPath(Files.write(File.createTempFile("shot", ".jpg").toPath(), new byte[] {1, 2, 3}).toString());
        // the picker's camera cell hands its file over through the manifest's PictureSelector provider
        assertEquals("content", PictureFileUtils.parUri(picker, new File(media.getPath())).getScheme());
        // The picker's intent is answered with RESULT_OK and the one media item, in the form
        // PictureSelector returns it.
        shadowOf(screen).receiveResult(picker.getIntent(), Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        ((EditText) screen.findViewById(R.id.etQuestionInput)).setText("截图里的按钮点不动");
        SessionManager.Companion.get().updateSession(null); // signed out: /oss/token/vital answers 403
        screen.findViewById(R.id.btnCommit).performClick();
        // The failed upload shows a custom toast whose tvToastText view reads 上传图片失败.
        waitFor(() -> ShadowToast.showedCustomToast("上传图片失败", R.id.tvToastText));
        assertFalse(screen.isFinishing());
        // Nothing reaches the server: there is still one feedback row and no object in
        // oss_objects.
        assertEquals(1, mine().size());
        assertEquals(0, SignedInBackend.store().table("oss_objects").size());
    }

    @Test
    public void removingTheFirstOfTwoPicksKeepsTheSecondsPreview() throws Exception {
        AddFeedbackActivity screen = Robolectric.buildActivity(AddFeedbackActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Content.ABOUT_SELECT_IMAGES_PERMISSIONS);
        List<String> paths = new ArrayList<>();
        for (int i = 0; i < 2; i++) { // two picks of one picture each
            Thread.sleep(850); // the picker does not open twice within 0.8 s
            TestBackend.click(screen, R.id.ivAddIcon);
            Activity picker = TestBackend.launchNext();
            LocalMedia media = new LocalMedia();
            // Each pick is a fresh empty temp file, and its path is kept to compare with the
            // previews.
            media.setPath(File.createTempFile("shot", ".jpg").getPath());
            paths.add(media.getPath());
            shadowOf(screen).receiveResult(picker.getIntent(), Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
            // Idling lets the screen take in the new pick before the next one.
            TestBackend.idle();
        }
        ((RecyclerView) screen.findViewById(R.id.mRecyclerView)).getChildAt(0).findViewById(R.id.ivDeleteImage).performClick();
        // the presenter's previews (nothing on the screen reads them) are the one picture left
        Object presenter = ReflectionHelpers.getField(screen, "mPresenter");
        assertEquals(Collections.singletonList(paths.get(1)), ReflectionHelpers.getField(presenter, "mPreViewData"));
    }

    /**
     * The feedback rows of user 1001, the signed-in user; the first test takes the last row as the
     * one it just sent.
     */
    private static List<JsonObject> mine() {
        return SignedInBackend.store().where("feedbacks", "user_id", 1001);
    }
}
