/*
 * Issues the final registration requests: the working-group list, earlier register info, and the
 * profile update. getRegister fills the shared paramsMap and sends it to updateUserData. The two
 * read calls send getParams() with no map. Each result goes through RxResultCompat and the
 * io-to-main schedulers.
 */
package com.vallevel.platform.module.login.register.model;

import com.blankj.utilcode.util.StringUtils;
import com.vallevel.platform.bean.login.RegisterInfoBean;
import com.vallevel.platform.bean.register.WorkingGroupBean;
import com.vallevel.platform.module.base.BaseModel;
import com.vallevel.platform.module.login.register.contract.RegisterFinishContract;
import com.vallevel.platform.utils.http.RetrofitUtil;
import com.vallevel.platform.utils.http.RxResultCompat;
import com.vallevel.platform.utils.http.RxSchedulerHepler;

import io.reactivex.Observable;

import java.util.List;

public class RegisterFinishModelImpl extends BaseModel implements RegisterFinishContract.Model {

    @Override
    public Observable<List<WorkingGroupBean>> getManagerState() {
        // Takes no arguments, so it uses the no-map getParams instead of filling paramsMap.
        return RetrofitUtil.getDefault().getUserWorkingGroup(getParams())
                .compose(RxResultCompat.<WorkingGroupBean>handleBaseListResult(WorkingGroupBean.class))
                .compose(RxSchedulerHepler.<List<WorkingGroupBean>>io_main());
    }

    @Override
    public Observable<RegisterInfoBean> getUserRegisterInfo() {
        return RetrofitUtil.getDefault().getUserRegisterInfo(getParams())
                .compose(RxResultCompat.handleBaseResult(RegisterInfoBean.class))
                .compose(RxSchedulerHepler.<RegisterInfoBean>io_main());
    }

    @Override
    public Observable<String> getRegister(String realName, String sex, String IDCardsCode, String companyName, String legalPerson, long provinceId, long cityId, long townId, String address, String longitude, String latitude, String addressPosition, int managerWorkType) {

        // Clears keys left by an earlier call on this shared map before the new profile fields go
        // in.
        paramsMap.clear();
        paramsMap.put("user_manage_name", realName);
        paramsMap.put("user_manage_sex", sex);
        paramsMap.put("user_company_name", companyName);
        paramsMap.put("user_company_corporation", legalPerson);
        // The region ids go in as boxed longs, not strings.
        paramsMap.put("user_company_address_province", provinceId);
        paramsMap.put("user_company_address_city", cityId);
        paramsMap.put("user_company_address_county", townId);
        paramsMap.put("user_company_address_deails", address);
        // StringUtils.isEmpty is true for null and for "", so in either case the
        // user_manage_cardid key is left out rather than sent empty.
        if (!StringUtils.isEmpty(IDCardsCode)) {
            paramsMap.put("user_manage_cardid", IDCardsCode);
        }
        paramsMap.put("user_longitude", longitude);
        paramsMap.put("user_latitude", latitude);
        paramsMap.put("user_company_location_address", addressPosition);
        // The work type is sent under user_company_type as a boxed int.
        paramsMap.put("user_company_type", managerWorkType);

        // The string this returns is the unwrapped result of handleBaseResult(String.class).
        return RetrofitUtil.getDefault().updateUserData(getParams(paramsMap))
                .compose(RxResultCompat.handleBaseResult(String.class))
                .compose(RxSchedulerHepler.<String>io_main());
    }
}
