/*
 * Checks the account-info screen reached through the router with business type 8, using
 * SignedOutBackend's reset, signIn, host and follow helpers around its server. tab() finds a tab's
 * fragment by class among the activity's fragments, and text() reads one TextView in it. The first
 * test waits for the auth and company tabs before it reads all three tabs. The second test swaps
 * one server route for a failing handler and looks for the error toast.
 */
package com.vallevel.platform.module.main.my.account;

import static com.vallevel.platform.module.login.SignedOutBackend.*;
import static backend.TestBackend.waitFor;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import backend.ApiError;
import backend.BackendServer;
import com.vallevel.platform.R;
import com.vallevel.platform.module.main.TkNavHelper;
import com.vallevel.platform.module.main.my.account.view.AccountCompanyFragment;
import com.vallevel.platform.module.main.my.account.view.AccountInfoActivity;
import com.vallevel.platform.module.main.my.account.view.AccountUserFragment;
import com.vallevel.platform.module.main.my.account.view.AuthFragment;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** Account info on its screen, reached by the router (business type 8): AccountInfoActivity asks the server for the signed-in user's authentication and account,
 *  and its user, company and (passed) authentication tabs, each under its title, show them. */
@Config(instrumentedPackages = "backend.account")
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTabsTest {

    /**
     * Returns the first fragment of the given class, or null while the pager has not yet created
     * it, so waitFor can poll it.
     */
    private static <F extends Fragment> F tab(AccountInfoActivity screen, Class<F> cls) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) return cls.cast(f);
        }
        return null;
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    @Test
    public void theTabsShowTheSignedInUsersAccount() {
        reset();
        signIn("shop001", "abc12345");
        TkNavHelper.navToNativePage(host(), "{\"businessType\":8}");
        AccountInfoActivity screen = follow(AccountInfoActivity.class);
        // The wait covers the auth and company tabs, and the user tab is read right after without
        // a wait of its own.
        waitFor(() -> tab(screen, AuthFragment.class) != null && tab(screen, AccountCompanyFragment.class) != null);
        AccountUserFragment user = tab(screen, AccountUserFragment.class);
        assertEquals("shop001", text(user, R.id.tv_user_name));
        assertEquals("张三", text(user, R.id.tv_name));
        assertEquals("13800000001", text(user, R.id.tv_user_phone));
        androidx.viewpager.widget.PagerAdapter pages = ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.vp)).getAdapter();
        // Titles come from the ViewPager's adapter, and only the first page's title is checked.
        assertEquals("用户信息", pages.getPageTitle(0).toString()); // the first page is the user's
        AccountCompanyFragment company = tab(screen, AccountCompanyFragment.class);
        assertEquals("张三便利店", text(company, R.id.tv_company_name));
        assertEquals("上海市浦东新区世纪大道 100 号", text(company, R.id.tv_user_company_address_deails));
        ((androidx.viewpager.widget.ViewPager) screen.findViewById(R.id.vp)).setCurrentItem(AccountInfoActivity.AUTH_INDEX);
        AuthFragment auth = tab(screen, AuthFragment.class);
        waitFor(() -> text(auth, R.id.tv_auth_name).length() > 0);
        assertEquals("张三", text(auth, R.id.tv_auth_name));
        assertEquals("310101199001011234", text(auth, R.id.tv_auth_idcard));
    }

    @Test
    public void aRefusedAccountRequestIsToldOnTheScreen() {
        BackendServer server = reset();
        signIn("shop001", "abc12345");
        // the server refuses the account half of the check (a code whose message the app shows as sent); its route is put back afterwards
        Map<String, Object> routes = ReflectionHelpers.getField(server, "routes");
        Object account = routes.get("authentication/account");
        // The handler throws ApiError with MISS_PARAMETER and a readable message, and the test
        // then expects that exact message as the last toast.
        server.signedIn("/authentication/account", c -> { throw new ApiError(ApiError.MISS_PARAMETER, "账户信息暂时无法查询"); });
        try {
            TkNavHelper.navToNativePage(host(), "{\"businessType\":8}");
            follow(AccountInfoActivity.class);
            waitFor(() -> "账户信息暂时无法查询".equals(lastToast()));
        } finally {
            // The finally block restores the saved handler even when the wait fails.
            routes.put("authentication/account", account);
        }
    }
}
