/*
 * Presents a dropdown list of saved customisation templates and reports the user's choice back
 * through a CustomTemplateListener. The constructor builds a separate inner CustomPopWindow that
 * holds a RecyclerView and a clear button, and registers this object as that window's dismiss
 * listener. Tapping an item's delete control, any other item child, or the clear button calls the
 * matching listener method and then closes the window. The listener is read at click time, so it
 * can be set after construction.
 */
package com.vallevel.platform.widgets.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.DividerLine;
import com.vallevel.platform.adapter.main.category.CustomTemplateAdapter;
import com.vallevel.platform.bean.main.category.CustomTemplateBean;
import com.vallevel.ui.popwindows.CustomPopWindow;

import java.util.List;

public class CustomTemplatePop extends CustomPopWindow implements PopupWindow.OnDismissListener {
    private CustomPopWindow customPopWindow;
    private RecyclerView recyclerView;
    /**
     * This is the same list object the caller passed in, so setNewData clears and refills the
     * caller's list in place.
     */
    private List<CustomTemplateBean> mList;
    private CustomTemplateAdapter customTemplateAdapter;
    private CustomTemplateListener onCustomTemplateListener;

    public void setOnCustomTemplateListener(CustomTemplateListener onCustomTemplateListener) {
        this.onCustomTemplateListener = onCustomTemplateListener;
    }

    public CustomTemplatePop(Context context, List<CustomTemplateBean> data) {
        super(context);
        // The window actually shown is this inner one, not the popup this class inherits from.
        customPopWindow = createTemplateDialog(context, data);
        customPopWindow.getPopupWindow().setOnDismissListener(this);
    }

    private CustomPopWindow createTemplateDialog(Context context, List<CustomTemplateBean> data) {
        mList = data;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_custom_template_list, null);
        recyclerView = view.findViewById(com.syvador.platform.R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.addItemDecoration(DividerLine.getDefaultLine());
        TextView clearTv = view.findViewById(R.id.tv_clean_data);
        clearTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onCustomTemplateListener != null) {
                    onCustomTemplateListener.onCleanData(view);
                }
                // Closes the list whether or not a listener is set.
                customPopWindow.dissmiss();
            }
        });
        customTemplateAdapter = new CustomTemplateAdapter(mList);
        customTemplateAdapter.bindToRecyclerView(recyclerView);
        customTemplateAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions past the end of the list are not reported, but the window still closes
                // below.
                if (position < mList.size()) {
                    // The delete control removes the template and any other child view loads it;
                    // both pass the template's id, not its position.
                    if (view.getId() == R.id.tv_template_delete) {
                        onCustomTemplateListener.onRemoveTemplate(view, mList.get(position).getId());
                    } else {
                        onCustomTemplateListener.onLoadTempData(view, mList.get(position).getId());
                    }
                }
                customPopWindow.dissmiss();
            }
        });
        // Full screen width, with the height fitted to the list content.
        return new PopupWindowBuilder(context)
                .setView(view)
                .size(ViewGroup.LayoutParams.MATCH_PARENT
                        , ViewGroup.LayoutParams.WRAP_CONTENT)
                .create();
    }

    /**
     * Refills the shared list and hands that same list back to the adapter so the rows redraw.
     */
    public void setNewData(List<CustomTemplateBean> data) {
        mList.clear();
        mList.addAll(data);
        customTemplateAdapter.setNewData(mList);
    }

    public void show(View anchor) {
        // Places the window just below the anchor, shifted down by half of one dp in pixels with
        // integer division. At density 3, dp2px(1) is 3 and the offset is 1; at density 1 the
        // offset is 0.
        customPopWindow.showAsDropDown(anchor, 0, ConvertUtils.dp2px(1) / 2);
    }

    @Override
    public void onDismiss() {
        // Runs the inherited dismiss handling first, then notifies the listener if one is set.
        super.onDismiss();
        if (null != onCustomTemplateListener) {
            onCustomTemplateListener.onDismiss();
        }
    }

    public interface CustomTemplateListener {
        void onDismiss();

        void onLoadTempData(View view, int templateId);

        void onRemoveTemplate(View view, int templateId);

        void onCleanData(View view);
    }
}
