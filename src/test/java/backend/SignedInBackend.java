/*
 * Sets up the test backend for presenter-level tests. start runs the backend, initialises the
 * app's Retrofit client and Hawk storage, signs in shop001 and saves a UserBean, so code that
 * reads the stored user sees that login. The static helpers then read and change the server store
 * directly, and lastCode scans the server log from its end for the latest verify code.
 * RecordingView is a base for test views that collects error and plain messages in one list.
 */
package backend;

import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;
import com.trello.rxlifecycle2.LifecycleTransformer;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.trello.rxlifecycle2.android.FragmentEvent;
import com.vallevel.library.base.view.IBaseView;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.http.RetrofitUtil;
import io.reactivex.Observable;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.RuntimeEnvironment;

/** The backend stand-in on seed data with shop001 signed in (session and stored user), the app's
 *  Retrofit client bound to it, the verify codes the server logs, and a view that records what presenters show. */
public final class SignedInBackend {
    private SignedInBackend() {}

    public static void start() {
        TestBackend.start();
        // RetrofitUtil.init runs only while sHttpClient is null, so a repeated start in the same
        // process keeps the first client.
        if (RetrofitUtil.sHttpClient == null) RetrofitUtil.init(RuntimeEnvironment.getApplication());
        Hawk.init(RuntimeEnvironment.getApplication()).build();
        // TestBackend.login sets the session for requests, while saveUserInfo below stores the
        // user that app code reads separately.
        TestBackend.login("shop001", "abc12345");
        UserBean user = new UserBean();
        user.setLogin_name("shop001");
        CommonUtil.getInstance().saveUserInfo(user);
    }

    public static Store store() {
        return TestBackend.server().store();
    }

    public static JsonObject row(String table, String field, Object value) {
        return store().find(table, field, value);
    }

    /** The order's payment paid, as the channel's callback would (CartOrders.markPaid). */
    public static void paid(JsonObject order) {
        // The pay id is read from the stored order row, so the row must come from the store, for
        // example through row.
        CartOrders.markPaid(store(), order.get("pay_id").getAsString(), "test");
    }

    /** The last verify code the server "sent" (it logs them). */
    public static String lastCode() {
        List<String> lines = store().logLines();
        for (int i = lines.size() - 1; i >= 0; i--) {
            int at = lines.get(i).indexOf("verify code for ");
            // The code is the text after the last ": " on the newest matching line, trimmed; a
            // line ending "verify code for x: 1234" gives 1234.
            if (at >= 0) return lines.get(i).substring(lines.get(i).lastIndexOf(": ") + 2).trim();
        }
        throw new AssertionError("no verify code sent");
    }

    /** A presenter's view that keeps the messages it is shown; lifecycles never end. */
    public abstract static class RecordingView implements IBaseView {
        public final List<String> messages = new ArrayList<>();
        public void showProgress() {}
        public void hideProgress() {}
        /**
         * RxLifecycle.bind on Observable.never never emits, so streams bound to this view are
         * never cut off.
         */
        public <T> LifecycleTransformer<T> bindToLife() { return RxLifecycle.bind(Observable.never()); }
        public <T> LifecycleTransformer<T> bindToUntilFragmentEvent(FragmentEvent event) { return bindToLife(); }
        public <T> LifecycleTransformer<T> bindToUntilActivityEvent(ActivityEvent event) { return bindToLife(); }
        public void showContent() {}
        public void showLoading() {}
        public void showEmpty(String msg) {}
        /**
         * Errors and messages go into the same list, so a test sees both in the order they were
         * shown.
         */
        public void showError(String msg) { messages.add(msg); }
        public void showNoNetwork() {}
        public void showMessage(String msg) { messages.add(msg); }
    }
}
