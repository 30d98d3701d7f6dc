package com.vallevel.platform.module.main.category.custom;

import backend.TestBackend;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.trello.rxlifecycle2.RxLifecycle;
import com.vallevel.platform.bean.main.category.CustomTemplateBean;
import com.vallevel.platform.bean.main.category.TemplateDetailBean;
import com.vallevel.platform.module.main.category.custom.presenter.BrandPresenterImpl;
import io.reactivex.Observable;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 19, the brand custom order's first step: the signed-in member saves the form as a material template, finds it
 *  in the template list, fills the form from it, and the form's checks pass its fields on to the confirm step. */
@Config(instrumentedPackages = "backend.p06")
@RunWith(RobolectricTestRunner.class)
public class BrandCustomOrderTest {

    /** What the presenter told the screen: method name, then its first argument. */
    private final List<Object[]> calls = new ArrayList<>();
    private BrandPresenterImpl presenter;

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.login("shop001", "abc12345");
        BrandCustomContract.View view = (BrandCustomContract.View) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{BrandCustomContract.View.class}, (proxy, method, args) -> {
                    if (method.getName().equals("bindToLife")) return RxLifecycle.bind(Observable.never());
                    calls.add(new Object[]{method.getName(), args == null ? null : args[0]});
                    return null;
                });
        presenter = new BrandPresenterImpl(view);
    }

    private Object last(String name) {
        for (int i = calls.size() - 1; i >= 0; i--) if (calls.get(i)[0].equals(name)) return calls.get(i)[1];
        return null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSavedTemplateFillsTheFormAndTheFormGoesOnToConfirm() {
        presenter.saveTemplate("夏季款", "好鞋", "https://img/logo.jpg", "", "", "", "", "王工", "13900000000", "", "", "", "");
        TestBackend.waitFor(() -> last("editTempSuccess") != null || calls.stream().anyMatch(c -> c[0].equals("editTempSuccess")));
        assertEquals("保存素材模板成功", last("showMessage"));

        presenter.getTemplateList();
        TestBackend.waitFor(() -> last("loadCustomTemplateData") != null);
        List<CustomTemplateBean> templates = (List<CustomTemplateBean>) last("loadCustomTemplateData");
        assertEquals(1, templates.size());
        assertEquals("夏季款", templates.get(0).getTemplate_name());

        presenter.getTemplateData(templates.get(0).getId());
        TestBackend.waitFor(() -> last("loadCustomTemplateDetail") != null);
        TemplateDetailBean detail = (TemplateDetailBean) last("loadCustomTemplateDetail");
        assertEquals("好鞋", detail.getBrand_name());

        // the registration certificate is required
        presenter.postData("好鞋", "https://img/logo.jpg", "", "", false, "", "", false, "", "", "", "", "", "");
        assertEquals("请上传注册证", last("showMessage"));
        presenter.postData("好鞋", "https://img/logo.jpg", "https://img/reg.jpg", "", false, "", "", true,
                "王工", "13900000000", "", "", "", "");
        Map<String, Object> params = (Map<String, Object>) last("loadCustomParams");
        assertEquals("好鞋", params.get("brand_name"));
        assertEquals(2, params.get("box_supply_flag"));
        assertTrue(!params.containsKey("bag_supply_flag"));
    }
}
