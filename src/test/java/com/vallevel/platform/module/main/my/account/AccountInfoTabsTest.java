package com.vallevel.platform.module.main.my.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import com.vallevel.platform.R;
import com.dorletec.repo.Resource;
import com.vallevel.platform.bean.main.my.auth.AuthAccountBean;
import com.vallevel.platform.module.login.P04Backend;
import com.vallevel.platform.module.main.my.account.view.AccountCompanyFragment;
import com.vallevel.platform.module.main.my.account.view.AccountUserFragment;
import com.vallevel.platform.utils.gson.GsonUtil;
import java.util.HashMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 43, account info: the signed-in user's account (/authentication/account, read as the app's AuthAccountBean)
 *  shown on the user and company tabs of AccountInfoActivity. */
@Config(instrumentedPackages = "backend.p04")
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTabsTest {
    private AuthAccountBean account;

    @Before
    public void setUp() {
        P04Backend.reset();
        assertTrue(P04Backend.passwordLogin("shop001", "abc12345") instanceof Resource.Success);
        String json = P04Backend.call("/authentication/account", new HashMap<>()).toString();
        account = GsonUtil.getInstance().fromJson(json, AuthAccountBean.class);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) f.requireView().findViewById(id)).getText().toString();
    }

    private static <F extends Fragment> F show(F fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        P04Backend.idleUntil(() -> true);
        return fragment;
    }

    @Test
    public void theUserTabShowsTheAccount() {
        AccountUserFragment f = show(AccountUserFragment.newInstance(account));
        assertEquals("shop001", text(f, R.id.tv_user_name));
        assertEquals("张三", text(f, R.id.tv_name));
        assertEquals("13800000001", text(f, R.id.tv_user_phone));
    }

    @Test
    public void theCompanyTabShowsTheCompany() {
        AccountCompanyFragment f = show(AccountCompanyFragment.newInstance(account));
        assertEquals("张三便利店", text(f, R.id.tv_company_name));
        assertEquals("上海市浦东新区世纪大道 100 号", text(f, R.id.tv_user_company_address_deails));
    }
}
