/*
 * Drives a category screen: it loads the group list, the ad bar and a paged product list through
 * the category model and pushes each result to the view, and it edits the checked flags of a mixed
 * list of group and key entries in place. Every request hands its subscription to addDisposable
 * when subscribed. getProductData must run before getMoreProductData, because it fills the shared
 * paramsMap and resets index, which both product requests read and each successful page advances.
 */
package com.vallevel.platform.module.main.category.presenter;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.library.base.presenter.BasePresenter;
import com.vallevel.platform.bean.main.ProductBean;
import com.vallevel.platform.bean.main.category.AdItemBean;
import com.vallevel.platform.bean.main.category.ProductGroupBean;
import com.vallevel.platform.bean.main.category.ProductKeyBean;
import com.vallevel.platform.module.main.category.contract.CategoryContract;
import com.vallevel.platform.module.main.category.model.CategoryModelImpl;
import com.vallevel.platform.utils.gson.GsonUtil;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategoryPresenterImpl extends BasePresenter<CategoryContract.View> implements CategoryContract.Presenter {

    /**
     * Holds the next page to request: getProductData resets it to 1 and each page that arrives
     * raises it by one, so a failed request leaves it unchanged and the same page is asked for
     * again.
     */
    private int index = 1;//加载页数
    private CategoryContract.CategoryModel categoryModel = new CategoryModelImpl();

    /**
     * Shared by getProductData and getMoreProductData, so a load-more always reuses the filters
     * and sort of the last first-page load.
     */
    private Map<String, Object> paramsMap = new HashMap<>();//存储分类数据列表请求参数

    public CategoryPresenterImpl(CategoryContract.View view) {
        super(view);
    }

    /**
     * Errors always call loadGroupError, but the error text is only shown when refresh is false,
     * so a failed pull-to-refresh reports nothing beyond that callback.
     */
    @Override
    public void getGroupList(boolean refresh) {
        //获取分组中的数据列表
        categoryModel.getProductGroupList().doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDisposable(disposable);
            }
        }).subscribe(new MySubscriber<List<ProductGroupBean>>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                //请求数据失败，展示异常布局
                if (!refresh) {
                    getView().showError(responseThrowable.message);
                }
                getView().loadGroupError();

                LogUtils.e(responseThrowable);
            }

            @Override
            public void _onNext(List<ProductGroupBean> productGroupBeans) {

                //获取数据成功，刷新分类数据列表
                getView().loadGroupList(productGroupBeans);

            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Runs only when the stream completes; under RxJava an error ends the stream
                // without onComplete, so a failed group load never reaches showContent.
                getView().showContent();
            }
        });
    }


    @Override
    public void getAdData() {
        //获取广告数据
        categoryModel.getAdData().compose(getView().bindToLife()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDisposable(disposable);
            }
        }).subscribe(new MySubscriber<List<AdItemBean>>() {
            @Override
            public void _onNext(List<AdItemBean> adItemBeans) {

                //更新广告栏
                getView().loadAdData(adItemBeans);

            }

            @Override
            public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {

            }

        });
    }

    @Override
    public void getProductData(String params, String sort) {

        //加载分类数据列表
        paramsMap.clear();

        // A blank or whitespace-only params string adds nothing, leaving sort as the only
        // parameter; otherwise the JSON object is parsed into a map of paramsMap's own class and
        // merged in.
        if (!StringUtils.isTrimEmpty(params)) {
            paramsMap.putAll(GsonUtil.getInstance().fromJson(params,paramsMap.getClass()));
        }
        // Put after the parsed params, so it overrides any sort key carried in the JSON.
        paramsMap.put("sort", sort);

        // Example: this page is requested as 1; once it arrives index becomes 2, so the next
        // getMoreProductData asks for page 2.
        index = 1;
        // Tied to the fragment's DESTROY_VIEW event, whereas the other requests here use
        // bindToLife.
        categoryModel.getProductData(paramsMap, index).compose(getView().bindToUntilFragmentEvent(FragmentEvent.DESTROY_VIEW)).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDisposable(disposable);
                // Shown on subscribe; doFinally hides it again on success, error or disposal.
                getView().showProgress();
            }
        }).doFinally(new Action() {
            @Override
            public void run() throws Exception {
                getView().hideProgress();
            }
        }).subscribe(new MySubscriber<List<ProductBean>>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                //请求数据失败，展示错误信息
                getView().showMessage(responseThrowable.message);
                getView().hideProgress();
            }

            @Override
            public void _onNext(List<ProductBean> productBeans) {

                //获取数据成功,刷新数据列表，页数自增
                index++;
                getView().loadProductData(productBeans);

            }
        });
    }

    @Override
    public void getMoreProductData() {

        //加载更多商品列表
        categoryModel.getProductData(paramsMap, index).compose(getView().bindToLife()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                addDisposable(disposable);
            }
        }).subscribe(new MySubscriber<List<ProductBean>>() {
            @Override
            public void _onError(ExceptionHandle.ResponseThrowable responseThrowable) {
                // index is not advanced on failure, so the next load-more retries the same page.
                getView().showMessage(responseThrowable.message);

                //加载数据失败
                getView().loadMoreDataError();
            }

            @Override
            public void _onNext(List<ProductBean> productBeans) {

                //更新商品列表
                index++;
                getView().loadProductMoreData(productBeans);

            }
        });
    }

    /**
     * Precondition: the entry at position must be a ProductKeyBean, or the cast throws
     * ClassCastException. Groups whose id equals that key's parentId get isChecked, every other
     * group is unchecked, and all sub-items of every group are cleared before the picked key takes
     * isChecked.
     */
    @Override
    public void checkParamsList(List<MultiItemEntity> list, int position, boolean isChecked) {
        //设置指定子项的选中状态，并重置各分组的选中状态
        ProductKeyBean productKeyBean = (ProductKeyBean) list.get(position);
        int size = list.size();
        // The picked key keeps isChecked only if its group comes before it in the list, since a
        // group reached later clears its sub-items again. Example: for [G1, K1a, K1b, G2] with
        // position 2 and isChecked true, G1 is checked and its keys cleared, K1b is checked at i =
        // 2, and G2 and its keys end unchecked.
        for(int i=0;i<size;i++) {
            if(list.get(i) instanceof ProductGroupBean){
                ProductGroupBean productGroupBean=(ProductGroupBean)list.get(i);
                boolean selected = productGroupBean.getId() == productKeyBean.getParentId();
                if(selected) {

                    //取消父类的所有子类的状态
                    if(productGroupBean.getSubItems()!=null){
                        for (ProductKeyBean key:productGroupBean.getSubItems()) {
                            key.setChecked(false);
                        }
                    }

                    productGroupBean.setChecked(isChecked);

                }else {
                    //取消父类的所有子类的状态
                    if(productGroupBean.getSubItems()!=null){
                        for (ProductKeyBean key:productGroupBean.getSubItems()) {
                            key.setChecked(false);
                        }
                    }

                    //取消父类的状态
                    productGroupBean.setChecked(false);
                }
            }else {
                if(i==position){
                    if(list.get(i) instanceof ProductKeyBean) {
                        ((ProductKeyBean) list.get(i)).setChecked(isChecked);
                    }
                }
            }
        }
    }

    @Override
    public void cleanParamsList(List<MultiItemEntity> list) {
        int size = list.size();
        // Resets only entries present in this flat list; a group's sub-items that are not
        // themselves entries here keep their flags.
        for(int i=0;i<size;i++) {
            if(list.get(i) instanceof ProductGroupBean){
                ((ProductGroupBean)list.get(i)).setChecked(false);
            }else if(list.get(i) instanceof ProductKeyBean){
                ((ProductKeyBean)list.get(i)).setChecked(false);
            }
        }
    }

    /**
     * Checks the group whose id equals parentId together with its first sub-item, and unchecks
     * every other group and all of its sub-items; the remaining sub-items of the matched group
     * keep their current flags.
     */
    @Override
    public void checkParentParamsList(List<MultiItemEntity> list, int parentId, boolean isChecked) {
        int size = list.size();
        for(int i=0;i<size;i++){
            if(list.get(i) instanceof ProductGroupBean){
                ProductGroupBean productGroupBean=(ProductGroupBean)list.get(i);
                if(parentId==productGroupBean.getId()){
                    //设置父类选中
                    productGroupBean.setChecked(true);

                    //设置子类第一个选中
                   if(productGroupBean.getSubItems()!=null && productGroupBean.getSubItems().size()>0){
                       productGroupBean.getSubItem(0).setChecked( true);
                   }

                }else{
                    //取消该父类及其子类的选中状态
                    productGroupBean.setChecked(false);

                    if(productGroupBean.getSubItems()!=null){
                        for (ProductKeyBean key:productGroupBean.getSubItems()) {
                            key.setChecked(false);
                        }
                    }
                }

            }
        }
    }

}
