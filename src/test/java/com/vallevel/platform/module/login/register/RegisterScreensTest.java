/*
 * Drives the registration screens against the test backend, starting each case from a signed-in
 * member whom the app's member-state check turns away. The join case seeds the member's state in
 * the backend store. It then walks the join page, the form, the region dialog and the map, and
 * reads the stored user row to see what was sent. The review cases share stateScreen, which signs
 * in and follows the state screen until its title has loaded. pick and row search a view tree for
 * a list row by its text.
 */
package com.vallevel.platform.module.login.register;

import static com.vallevel.platform.module.login.SignedOutBackend.*;
import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import backend.TestBackend;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.google.gson.JsonObject;
import com.vallevel.platform.R;
import com.vallevel.platform.utils.CommonUtil;
import java.util.Arrays;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Registration and its review on their screens, reached by the app's member-state check: a new member's registration with its region
 *  and the place chosen on the map; the review state of a registration (pending, rejected with its reason), and a
 *  rejected registration sent again through the form, which puts it back under review. */
@Config(instrumentedPackages = "backend.account")
@RunWith(RobolectricTestRunner.class)
public class RegisterScreensTest {

    @Before
    public void setUp() {
        reset();
        // Granted up front so that the form and its map find location already granted in the join
        // case.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void tearDown() {
        TestBackend.end();
    }

    private UserStateActivity stateScreen(String name, String pwd) {
        signIn(name, pwd);
        // where a feature needs an approved member (cart, product detail, live), the app checks the state
        assertFalse(CommonUtil.getInstance().checkUserState(host()));
        // A false result from the check means it started another screen; follow picks up that
        // started screen.
        UserStateActivity screen = follow(UserStateActivity.class);
        // Both review titles, 审核中 and 审核未通过, start with 审核, so this waits until the state has
        // loaded whatever its outcome, and each caller then asserts the exact title.
        waitFor(() -> text(screen, R.id.tvStateTitle).startsWith("审核"));
        return screen;
    }

    @Test
    public void aNewMemberJoinsWithThePlaceChosenOnTheMap() throws Exception {
        TestBackend.server().store().find("users", "id", 1004).addProperty("user_state", 6); // signed up, not joined yet
        signIn("shop004", "pend12345");
        // With the seeded state the check refuses, and the screen it starts is the join page
        // rather than the state screen.
        assertFalse(CommonUtil.getInstance().checkUserState(host()));
        JoinVallevelActivity join = follow(JoinVallevelActivity.class);
        // The join page shows its content in a WebView loaded from the backend's /images/ path;
        // the shadow records the last URL given to it.
        assertTrue(shadowOf((WebView) join.findViewById(R.id.webview)).getLastLoadedUrl().startsWith(TestBackend.url() + "/images/"));
        click(join, R.id.btnJoinUs);

        RegisterInfoSubmitActivity form = follow(RegisterInfoSubmitActivity.class);
        // the form and its map ask for the location; a device grants only the permissions the manifest declares
        assertTrue(Arrays.asList(form.getPackageManager().getPackageInfo(form.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions)
                .containsAll(Arrays.asList(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)));
        // The text fields are typed before the region is picked; the detail address 体育西路 9 号 is
        // the one at which the map below finds no place.
        type(form, R.id.etRealName, "赵六");
        type(form, R.id.etCompanyName, "赵六母婴店");
        type(form, R.id.etLegalPerson, "赵大");
        type(form, R.id.etDetailAddress, "体育西路 9 号");
        click(form, R.id.tvCompanyAddress);
        // The region dialog lists province, then city, then county; each pick waits for its list
        // to show the next name before tapping it.
        for (String region : new String[]{"广东省", "广州市", "天河区"}) pick(ShadowDialog.getLatestDialog().getWindow().getDecorView(), region);
        click(form, R.id.ll_location);

        // no place at the typed address, so the map lists the county's places; the second is chosen
        RegisterMapActivity map = follow(RegisterMapActivity.class);
        TestBackend.shown(map, "天河城商务楼", true);
        ((RecyclerView) map.findViewById(R.id.recycler_area)).findViewHolderForAdapterPosition(1).itemView.performClick();
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        // the 2D map's camera lands on whole pixels (at zoom 16 some 1e-4 degrees); the places lie 5e-3 apart
        TestBackend.until(() -> Math.abs(aMap.getCameraPosition().target.latitude - 23.1325) < 1e-3);
        click(map, R.id.btn_confirm_location);
        // Robolectric does not route a result between activities built this way, so the map's
        // result code and intent are handed to the form by hand.
        shadowOf(form).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("天河城商务楼", text(form, R.id.tvCompanyLocation));
        click(form, R.id.btnSubmitAudit);
        // Submitting ends on the success screen, and the asserts after it read user 1004 back from
        // the backend store.
        follow(RegisterSuccessActivity.class);

        JsonObject user = TestBackend.server().store().find("users", "id", 1004);
        assertEquals(0, user.get("user_state").getAsInt());
        assertEquals("天河城商务楼", user.get("user_company_location_address").getAsString());
        // The latitude is stored as a string and parsed; the 1e-3 tolerance matches the camera
        // wait above.
        assertEquals(23.1325, Double.parseDouble(user.get("user_latitude").getAsString()), 1e-3);
        assertEquals("赵六母婴店", user.get("company_name").getAsString());
        assertEquals("赵大", user.get("user_company_corporation").getAsString());
    }

    /** Taps the row of a list under root that shows the name, once it is there. */
    private static void pick(View root, String name) {
        // until only polls the condition, so the row is searched for a second time in order to
        // click it.
        TestBackend.until(() -> row(root, name) != null);
        row(root, name).performClick();
    }

    private static View row(View v, String name) {
        // Only a TextView whose direct parent is a RecyclerView counts, so a dialog title with the
        // same text is passed over; the search is depth-first and returns the first such row.
        if (v instanceof TextView && v.getParent() instanceof RecyclerView && name.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = row(((ViewGroup) v).getChildAt(i), name);
                if (found != null) return found;
            }
        }
        // A null result tells pick's wait that the row is not there yet.
        return null;
    }

    @Test
    public void aPendingRegistrationShowsItIsUnderReview() {
        UserStateActivity screen = stateScreen("shop004", "pend12345");
        assertEquals("审核中", text(screen, R.id.tvStateTitle));
        // The submit button stays enabled even while the registration is pending.
        assertTrue(screen.findViewById(R.id.btnSubmit).isEnabled());
    }

    @Test
    public void aRejectedRegistrationShowsTheReasonAndIsSentAgainThroughTheForm() {
        UserStateActivity screen = stateScreen("shop005", "back12345");
        assertEquals("审核未通过", text(screen, R.id.tvStateTitle));
        assertEquals("营业执照照片不清晰", text(screen, R.id.tvStateMsg));
        // The state screen's button leads back into the registration form.
        click(screen, R.id.btnSubmit);

        RegisterInfoSubmitActivity form = follow(RegisterInfoSubmitActivity.class);
        // The form is filled from the rejected registration; a non-empty real name shows that this
        // load has finished.
        waitFor(() -> text(form, R.id.etRealName).length() > 0);
        assertTrue(text(form, R.id.tvCompanyAddress).length() > 0);
        // Only the detail address is changed, so the stored row must show the new street, while
        // the rest is sent as it was loaded.
        type(form, R.id.etDetailAddress, "富强街 7 号");
        click(form, R.id.btnSubmitAudit);
        follow(RegisterSuccessActivity.class);

        // State 0 is the same value a freshly submitted registration gets, which shows the
        // resubmission put it back under review.
        assertEquals(0, TestBackend.server().store().find("users", "id", 1005).get("user_state").getAsInt());
        assertEquals("富强街 7 号", TestBackend.server().store().find("users", "id", 1005)
                .get("user_company_address_deails").getAsString());
    }
}
