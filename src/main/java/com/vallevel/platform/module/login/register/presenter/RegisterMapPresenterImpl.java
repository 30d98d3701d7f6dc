/*
 * Adds nothing to BasePresenter beyond a constructor that hands it the view, so all of its
 * behaviour is BasePresenter's.
 */
package com.vallevel.platform.module.login.register.presenter;

import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.module.login.register.contract.RegisterMapContract;

/**
 * The registration map's presenter: the map, location and place search run in the screen itself
 * (AMap), so this one only holds the screen's requests for cancelling.
 */
public class RegisterMapPresenterImpl extends BasePresenter<RegisterMapContract.View>
        implements RegisterMapContract.Presenter {

    public RegisterMapPresenterImpl(RegisterMapContract.View view) {
        super(view);
    }
}
