/*
 * Binds one browsing-history day per row: the day's date label and a nested three-column grid of
 * the products viewed that day. Each bind builds a new FootMarkGoodsAdapter over that day's
 * product list. It shares the model, view and presenter passed in here, so collect actions in the
 * grid go through them. Tapping a product resizes its image URL to the grid tile size and passes
 * it, the tile's image view and the product id to IntentUtil.lunchProductDetail.
 */
package com.vallevel.platform.adapter.footmark;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.footmark.FootMarkDataBean;
import com.vallevel.platform.bean.footmark.ProductListBean;
import com.vallevel.platform.module.main.my.footmark.contract.FootMarkContract;
import com.vallevel.platform.utils.IntentUtil;
import com.vallevel.platform.utils.MyStringUtils;
import com.vallevel.platform.utils.RecyclerViewHelper;
import com.vallevel.platform.v2.utils.OSSUtils;
import com.vallevel.platform.widgets.RecyclerViewDivider;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class FootMarkContentAdapter extends BaseQuickAdapter<FootMarkDataBean, BaseViewHolder> {

    private Context mContext;
    private List<FootMarkDataBean> mData;
    private FootMarkContract.View mView;
    private FootMarkContract.Presenter mPresenter;
    private FootMarkContract.FootMarkModel mModel;

    public FootMarkContentAdapter(Context context,
                                  List<FootMarkDataBean> data, FootMarkContract.FootMarkModel model,
                                  FootMarkContract.View view, FootMarkContract.Presenter presenter) {
        super(R.layout.tk_recycle_item_footmark_content, data);
        this.mContext = context;
        this.mData = data;
        this.mModel = model;
        this.mView = view;
        this.mPresenter = presenter;
    }

    @Override
    protected void convert(BaseViewHolder helper, FootMarkDataBean item) {
        try {
            // Parses the yyyyMMdd creation date and reformats it as month and day with the 月 and 日
            // characters. If parsing or formatting throws, the catch shows the raw stored value
            // instead.
            String dateString = TimeUtils.date2String(TimeUtils.string2Date(item.getCreate_date(), new SimpleDateFormat("yyyyMMdd", Locale.getDefault())), new SimpleDateFormat("MM月dd日", Locale.getDefault()));
            MyStringUtils.setNotNullText((TextView) helper.getView(R.id.tvSingleTime), dateString);
        } catch (Exception e) {
            MyStringUtils.setNotNullText((TextView) helper.getView(R.id.tvSingleTime), item.getCreate_date());
        }
        final List<ProductListBean> productList = item.getProduct_list();
        // Rows with a null or empty product list skip the grid setup entirely.
        if (null != productList && productList.size() > 0) {
            RecyclerView mGoodsRecyclerView = helper.getView(R.id.mGoodsRecyclerView);
            // Recycled rows keep their decorations, so the two 3 dp dividers are added only on the
            // first bind of a RecyclerView. Without this check, every rebind would stack another
            // pair of spacings.
            if (mGoodsRecyclerView.getItemDecorationCount() == 0) {
                mGoodsRecyclerView.addItemDecoration(new RecyclerViewDivider(1, ConvertUtils.dp2px(3)));
                mGoodsRecyclerView.addItemDecoration(new RecyclerViewDivider(2, ConvertUtils.dp2px(3)));
            }
            mGoodsRecyclerView.setFocusableInTouchMode(false);
            mGoodsRecyclerView.setNestedScrollingEnabled(true);
            //商品列表
            final FootMarkGoodsAdapter goodsAdapter = new FootMarkGoodsAdapter(mContext, productList, mModel, mView, mPresenter);
            //网格布局
            RecyclerViewHelper.initGridLayout(mContext, mGoodsRecyclerView, 3);
            mGoodsRecyclerView.setAdapter(goodsAdapter);
            goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the same productList the goods adapter was built from,
                    // so it matches the tapped tile.
                    ProductListBean productListBean = productList.get(position);
                    View shareCoverView = view.findViewById(R.id.ivGoodsImage);
                    // The goods adapter sets its image size on its first convert call, to 123 dp
                    // in pixels, so it is non-zero once a tile can be tapped. The same value is
                    // used for width and height to request a square image.
                    int width = goodsAdapter.getImageSize();
                    String product_img_url = OSSUtils.Companion.resizeImage(productListBean.getProduct_img_url(), width, width);
                    IntentUtil.lunchProductDetail(mContext, shareCoverView, productListBean.getSale_product_id(), product_img_url);
                }
            });
        }
    }


}
