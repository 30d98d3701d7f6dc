/*
 * Binds each filter group to a row holding a title and a tag grid whose choices are read from and
 * written back to the shared paramsMap that the caller supplies. On binding, the group's saved
 * value, a comma-joined list of ids, is split and matched against the group's options to restore
 * which tags are selected. Each selection change rewrites the group's entry as a comma-joined list
 * of the chosen ids, or removes the key when nothing is chosen, so paramsMap always holds the
 * current filter state for the caller to send.
 */
package com.vallevel.platform.adapter.main.productlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.category.FilterValueBean;
import com.vallevel.platform.bean.main.category.ProductFilterBean;
import com.vallevel.widgets.flowlayout.FlowLayout;
import com.vallevel.widgets.flowlayout.TagAdapter;
import com.vallevel.widgets.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class FilterProductAdapter extends BaseQuickAdapter<ProductFilterBean, BaseViewHolder> {
    /**
     * Owned by the caller and changed in place by the select listeners, so the caller sees every
     * change without copying it back.
     */
    private Map<String, Object> paramsMap;

    public FilterProductAdapter(List<ProductFilterBean> data, Map<String, Object> paramsMap) {
        super(R.layout.list_item_filter_product, data);
        this.paramsMap = paramsMap;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ProductFilterBean item) {
        final String paramsValue;
        // A missing key becomes an empty string, which skips the selection restore below.
        if (paramsMap.containsKey(item.getKey())) {
            paramsValue =  String.valueOf(paramsMap.get(item.getKey()));
        } else {
            paramsValue = "";
        }
        helper.setText(com.syvador.platform.R.id.tv_title_name,item.getName());
        TagFlowLayout flowLayout = helper.getView(R.id.tag_flow_view);
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        // Types 0 and 1 allow a single choice; any other type passes -1 as the limit.
        if(item.getType() == 1 || item.getType() == 0 ) {
            flowLayout.setMaxSelectCount(1);
        } else {
            flowLayout.setMaxSelectCount(-1);
        }
        // The drawer's width: the screen width minus 64dp.
        final int drawerLayoutWidth = ScreenUtils.getScreenWidth() - ConvertUtils.dp2px(64);
        flowLayout.setAdapter(new TagAdapter<FilterValueBean>(item.getList()) {
            @Override
            public View getView(FlowLayout parent, int position, FilterValueBean filterValueBean) {
                TextView tv = (TextView) mInflater.inflate(R.layout.list_item_filter_layout,
                        flowLayout, false); // 加载布局
                ViewGroup.LayoutParams layoutParams = tv.getLayoutParams();
                // Three tags per row after 40dp of padding; on a 1080px screen at density 3 this
                // gives (1080 - 192 - 120) / 3 = 256px.
                layoutParams.width = (drawerLayoutWidth - ConvertUtils.dp2px(40)) / 3;
                tv.setLayoutParams(layoutParams);
                // The label falls back to the value when the name is empty.
                if (!StringUtils.isEmpty(filterValueBean.getName())) {
                    tv.setText(filterValueBean.getName());
                } else {
                    tv.setText(filterValueBean.getValue());
                }
                return tv;
            }
        });
        // 根据已有参数恢复选中状态
        if (!StringUtils.isEmpty(paramsValue)) {
            String [] valueArray = paramsValue.split(",");
            // A TreeSet keeps the restored positions unique and in ascending order; an id that
            // matches several options selects all of them.
            Set<Integer> selectPositionSet = new TreeSet<>();
            for (String value : valueArray) {
                for (int i =0 ; i < item.getList().size() ; i++) {
                    if (item.getList().get(i).getId().equals(value)) {
                        selectPositionSet.add(i);
                    }
                }
            }
            flowLayout.getAdapter().setSelectedList(selectPositionSet);
        }
        flowLayout.setOnSelectListener(new TagFlowLayout.OnSelectListener() {
            @Override
            public void onSelected(Set<Integer> selectPosSet) {
                // For positions {0, 2} with ids "a" and "c", the builder holds "a,c," and the
                // substring drops the trailing comma to give "a,c".
                if (selectPosSet.size() > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (Integer position : selectPosSet) {
                        sb.append(item.getList().get(position).getId()).append(",");
                    }
                    paramsMap.put(item.getKey(), sb.substring(0, sb.length() - 1));
                } else {
                    paramsMap.remove(item.getKey());
                }
                LogUtils.d(paramsMap);
            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only logs the clicked position, name and value; selection state is tracked by
                // the select listener above.
                StringBuilder sb = new StringBuilder();
                if (!StringUtils.isEmpty(String.valueOf(position))) {
                    sb.append(position);
                }
                if (!StringUtils.isEmpty(item.getList().get(position).getName())) {
                    sb.append(item.getList().get(position).getName());
                }
                if (!StringUtils.isEmpty(item.getList().get(position).getValue())) {
                    sb.append(item.getList().get(position).getValue());
                }
                LogUtils.d(sb.toString());
                return false;
            }
        });
    }
}
