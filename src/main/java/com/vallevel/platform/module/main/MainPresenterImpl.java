/*
 * Issues the main screen's background requests, each bound to the view's lifecycle and added to
 * the presenter's disposables, with errors only logged, so the screen shows nothing on failure.
 * Results leave by different paths: the badge text goes to the view, the user and tab icon config
 * go into CommonUtil storage, and the bottom menu is posted on RxBus.
 */
package com.vallevel.platform.module.main;

import com.apkfuns.logutils.LogUtils;
import com.vallevel.platform.bean.login.UserBean;
import com.vallevel.platform.bean.main.MainBottomConfig;
import com.vallevel.platform.bean.main.MainTabBgBean;
import com.vallevel.platform.module.base.BaseRxBusPresenter;
import com.vallevel.platform.module.main.my.MyModelImpl;
import com.vallevel.platform.module.main.my.contract.MyContract;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.ParamsUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;
import com.vallevel.platform.utils.rx.RxBus;

import java.util.HashMap;

/**
 * Presenter of the main screen: the cart badge, the signed-in user and the bottom menu / tab icon config.
 * A new bottom menu goes out on RxBus; MainActivity compares its verification code and rebuilds the bar.
 */
public class MainPresenterImpl extends BaseRxBusPresenter<MainContract.View> implements MainContract.Presenter {

    /**
     * Model from the main.my package, used for the user request and both config requests.
     */
    private MyContract.MyModel model = new MyModelImpl();

    public MainPresenterImpl(MainContract.View view) {
        super(view);
    }

    /**
     * Without count_type the server answers the normal cart's pieces as text, which the badge shows as it is.
     */
    @Override
    public void getCartCount() {
        // handleBaseResult unwraps the response to its String body before the threading and
        // lifecycle steps.
        RetrofitUtil.getDefault()
                .getUserCartCount(ParamsUtil.getMapRequest(new HashMap<>()))
                .compose(RxResultCompat.handleBaseResult(String.class))
                .compose(RxSchedulerHepler.io_main())
                .compose(getView().bindToLife())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new MySubscriber<String>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // Only logged, so on failure the badge keeps its previous text.
                        LogUtils.e(responseThrowable);
                    }

                    @Override
                    public void _onNext(String count) {
                        // Null or empty becomes "0"; "12" goes through unchanged.
                        getView().loadCartCount(count == null || count.isEmpty() ? "0" : count);
                    }
                });
    }

    /**
     * The stored user is replaced by the server's, so state changes (review passed, VIP) reach every screen.
     */
    @Override
    public void getData() {
        // The view is not told of the result, which goes only into storage.
        model.getUserInfo()
                .compose(getView().bindToLife())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new MySubscriber<UserBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        // Errors are logged and the stored user stays as it was.
                        LogUtils.e(responseThrowable);
                    }

                    @Override
                    public void _onNext(UserBean userBean) {
                        // a logout while the request ran keeps the user signed out
                        if (CommonUtil.getInstance().isLogin()) {
                            CommonUtil.getInstance().saveUserInfo(userBean);
                        }
                    }
                });
    }

    @Override
    public void getConfigData() {
        // The two config requests are independent and run side by side: either may finish first,
        // and one failing does not stop the other.
        model.getMainSysTabData()
                .compose(getView().bindToLife())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new MySubscriber<MainTabBgBean>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        LogUtils.e(responseThrowable);
                    }

                    @Override
                    public void _onNext(MainTabBgBean bean) {
                        // Stored only; nothing here tells the view that it changed.
                        CommonUtil.getInstance().saveTabSysConfig(bean);
                    }
                });
        model.getMainBottomData()
                .compose(getView().bindToLife())
                .doOnSubscribe(this::addDisposable)
                .subscribe(new MySubscriber<MainBottomConfig>() {
                    @Override
                    public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                        LogUtils.e(responseThrowable);
                    }

                    @Override
                    public void _onNext(MainBottomConfig config) {
                        // Posted on every success, changed or not, to any RxBus subscriber of
                        // MainBottomConfig.
                        RxBus.getIntanceBus().post(config);
                    }
                });
    }
}
