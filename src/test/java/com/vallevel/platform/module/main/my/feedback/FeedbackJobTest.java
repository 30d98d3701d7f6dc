package com.vallevel.platform.module.main.my.feedback;

import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;
import backend.P11Server;
import com.google.gson.JsonObject;
import com.vallevel.platform.R;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 46: a suggestion written on the add-feedback screen reaches the server's feedback list (no reply yet);
 *  an empty description is not sent. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {
    @Before
    public void setUp() {
        P11Server.start();
    }

    @Test
    public void sendASuggestion() {
        AddFeedbackActivity screen = Robolectric.buildActivity(AddFeedbackActivity.class).setup().get();
        screen.findViewById(R.id.btnCommit).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(1, mine().size());

        ((EditText) screen.findViewById(R.id.etQuestionInput)).setText("结算页希望显示优惠明细");
        screen.findViewById(R.id.rb_suggest).performClick();
        screen.findViewById(R.id.btnCommit).performClick();
        waitFor(screen::isFinishing);
        JsonObject sent = mine().get(mine().size() - 1);
        assertEquals("结算页希望显示优惠明细", sent.get("content").getAsString());
        assertEquals("2", sent.get("type").getAsString());
        assertEquals("1", sent.get("state").getAsString());
    }

    private static List<JsonObject> mine() {
        return P11Server.store().where("feedbacks", "user_id", 1001);
    }
}
