/*
 * Binds product tiles inside a browsing-history day: price, a square image and a collect toggle.
 * Whether the price shows and the collect button is enabled depends on the login and visitor flags
 * from CommonUtil. Tapping collect calls the model to add or cancel a collection and ties the
 * request to the view's lifecycle. It registers the disposable with the presenter and shows
 * progress meanwhile. On success it flips both the icon and the item's is_collect field, so the
 * next tap does the opposite. The lazily computed image size is read by the enclosing adapter
 * through getImageSize.
 */
package com.vallevel.platform.adapter.footmark;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.footmark.ProductListBean;
import com.vallevel.platform.module.login.v2.view.LoginActivityKt;
import com.vallevel.platform.module.main.my.footmark.contract.FootMarkContract;
import com.vallevel.platform.utils.CommonUtil;
import com.vallevel.platform.utils.GlideUtil;
import com.vallevel.platform.utils.LabelColorUtil;
import com.vallevel.platform.utils.MyStringUtils;
import com.vallevel.platform.utils.http.ExceptionHandle;
import com.vallevel.platform.utils.http.MySubscriber;
import com.dorletec.util.formatter.PriceFormatter;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class FootMarkGoodsAdapter extends BaseQuickAdapter<ProductListBean, BaseViewHolder> {

    private Context mContext;
    private FootMarkContract.View mView;
    private FootMarkContract.Presenter mPresenter;
    private FootMarkContract.FootMarkModel mModel;
    /**
     * Pixel size of the square product image: 0 until the first convert, then 123 dp converted to
     * pixels for the rest of this adapter's life.
     */
    private int mImageSize = 0;

    FootMarkGoodsAdapter(Context context, List<ProductListBean> data,
                         FootMarkContract.FootMarkModel model,
                         FootMarkContract.View view, FootMarkContract.Presenter presenter) {
        super(R.layout.tk_recycle_item_footmark_goods, data);
        this.mContext = context;
        this.mModel = model;
        this.mView = view;
        this.mPresenter = presenter;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ProductListBean item) {
        // A null item leaves the tile's views as they were last bound.
        if (null != item) {
            TextView tvGoodsPrice = helper.getView(R.id.tvGoodsPrice);
            // Only signed-in users who are not visitors see the formatted price and get an enabled
            // collect button. Everyone else sees a fixed resource string and a disabled button.
            if (CommonUtil.getInstance().isLogin() && !CommonUtil.getInstance().isVisitor()) {
                helper.getView(R.id.flCollect).setEnabled(true);
                MyStringUtils.setNotNullText(tvGoodsPrice, LabelColorUtil.INSTANCE.formatPriceTextColorSpannable(mContext, PriceFormatter.INSTANCE.forDecimal(item.getProduct_price())));
            } else {
                helper.getView(R.id.flCollect).setEnabled(false);
                MyStringUtils.setNotNullText(tvGoodsPrice, mContext.getString(R.string.product_item_price_public_user_visited));
            }

            ImageView ivGoodsImage = helper.getView(R.id.ivGoodsImage);
            if (mImageSize == 0) {
                mImageSize = ConvertUtils.dp2px(123);
            }
            GlideUtil.loadRectImage(mContext, item.getProduct_img_url(), ivGoodsImage, mImageSize);

            int isCollect = item.getIs_collect();
            ImageView ivCollectState = helper.getView(R.id.ivCollectState);
            // Only the value 1 means collected; any other value shows the unselected icon.
            if (1 == isCollect) {
                ivCollectState.setImageResource(R.drawable.icon_collect_select);
            } else {
                ivCollectState.setImageResource(R.drawable.icon_collect_unselect);
            }

            helper.getView(R.id.flCollect).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked again at tap time; a user who is not signed in is sent to
                    // the login screen and no request is made.
                    if (!CommonUtil.getInstance().isLogin()) {
                        LoginActivityKt.Companion.lunch(mContext);
                        return;
                    }
                    final String sale_product_id = item.getSale_product_id();
                    /* 0未收藏，1已收藏 */
                    final ImageView ivCollectState = helper.getView(R.id.ivCollectState);
                    // The choice uses the item's current is_collect, not the value seen at bind
                    // time. After a successful toggle, the next tap sends the opposite request.
                    if (1 == item.getIs_collect()) {
                        // bindToLife ties the request to the view's lifecycle. doOnSubscribe shows
                        // progress and, when a presenter is present, passes the disposable to its
                        // addDisposable.
                        mModel.doCancelCollect(sale_product_id)
                                .compose(mView.bindToLife())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        mView.showProgress();
                                        if (mPresenter != null) {
                                            mPresenter.addDisposable(disposable);
                                        }
                                    }
                                })
                                .subscribe(new MySubscriber<String>() {
                                    @Override
                                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                                        mView.showMessage(e.message);
                                        mView.hideProgress();
                                    }

                                    @Override
                                    public void _onNext(String data) {
                                        LogUtils.e("取消收藏返回的结果..." + data);
                                        mView.showMessage("取消收藏成功");
                                        mView.hideProgress();
                                        // Both the icon and the item's field are updated, so a
                                        // rebind and the next tap agree with the successful
                                        // cancel.
                                        ivCollectState.setImageResource(R.drawable.icon_collect_unselect);
                                        item.setIs_collect(0);
                                    }
                                });
                    } else {
                        mModel.doGoodsCollectd(sale_product_id).compose(mView.bindToLife())
                                .doOnSubscribe(new Consumer<Disposable>() {
                                    @Override
                                    public void accept(Disposable disposable) throws Exception {
                                        mView.showProgress();
                                        if (mPresenter != null) {
                                            mPresenter.addDisposable(disposable);
                                        }
                                    }
                                })
                                .subscribe(new MySubscriber<String>() {
                                    @Override
                                    public void _onError(ExceptionHandle.ResponseThrowable e) {
                                        mView.showMessage(e.message);
                                        mView.hideProgress();
                                    }

                                    @Override
                                    public void _onNext(String data) {
                                        LogUtils.e("收藏返回的结果..." + data);
                                        mView.showMessage("收藏成功");
                                        mView.hideProgress();
                                        ivCollectState.setImageResource(R.drawable.icon_collect_select);
                                        // Marks the item collected, which is what the next tap and
                                        // any rebind read.
                                        item.setIs_collect(1);
                                    }
                                });
                    }

                }
            });
        }
    }

    /**
     * Returns 0 until convert has run at least once.
     */
    public int getImageSize() {
        return mImageSize;
    }
}
