/*
 * Shows a paged list of the user's addresses of one type, normal or DF, and lets each row be set
 * as default, edited, deleted or picked. Pull to refresh and load more call the presenter, and its
 * callbacks fill or extend mList, which is the list handed to the adapter. Actions that succeed
 * reload the list through getData. Opening NewAddressActivity with request code 10001 also reloads
 * the list when it returns RESULT_OK. Picking a row, allowed only when canSelector is set, posts
 * that AddressBean on RxBus instead of returning a result.
 */
package com.vallevel.platform.module.main.my.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.vallevel.platform.adapter.setting.AddressAdapter;
import com.vallevel.platform.bean.main.my.AddressBean;
import com.vallevel.platform.module.base.BaseFragment;
import com.vallevel.platform.module.main.my.setting.contract.AddressContract;
import com.vallevel.platform.module.main.my.setting.presenter.AddressPresenterImpl;
import com.vallevel.platform.utils.rx.RxBus;
import com.vallevel.platform.widgets.SwipeItemLayout;
import com.vallevel.platform.widgets.dialog.MessageAlertDialog;
import com.syvador.platform.R;

import java.util.ArrayList;
import java.util.List;

public class AddressFragment extends BaseFragment<AddressContract.Presenter> implements AddressContract.View {

    @BindView(R.id.smartRefresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView mRv;
    private AddressAdapter mAddressAdapter;
    private List<AddressBean> mList;
    /**
     * This starting value is overwritten in initViews by the "type" argument, which also falls
     * back to ADDRESS_DF.
     */
    private int address_type = NewAddressActivity.ADDRESS_DF;
    @BindView(com.vallevel.platform.R.id.btn_address_add)
    Button saveAddressBtn;
    private boolean canSelector;
    /**
     * Id of the row to highlight in loadDataList; it stays 0 when the two-argument newInstance is
     * used.
     */
    private int addressId;
    /**
     * Position of the last default change, stored so editDefaultError can roll back that row.
     */
    private int newPosition;

    public static AddressFragment newInstance(int type, boolean canSelector) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putBoolean("canSelector", canSelector);
        AddressFragment fragment = new AddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 地址id选中
     */
    public static AddressFragment newInstance(int type, boolean canSelector, int addressId) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("addressId", addressId);
        args.putBoolean("canSelector", canSelector);
        AddressFragment fragment = new AddressFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected AddressContract.Presenter createPresenter() {
        return new AddressPresenterImpl(this);
    }

    @Override
    protected int attachLayoutRes() {
        return com.vallevel.platform.R.layout.fragment_address_list;
    }

    @Override
    protected void initViews() {
        // getArguments() must be non-null, so the fragment has to be built through one of the
        // newInstance methods.
        address_type = getArguments().getInt("type", NewAddressActivity.ADDRESS_DF);
        addressId = getArguments().getInt("addressId", 0);
        if (address_type == NewAddressActivity.ADDRESS_NORMAL) {
            saveAddressBtn.setText("添加收货地址");
        } else {
            saveAddressBtn.setText("添加代发地址");
        }
        canSelector = getArguments().getBoolean("canSelector", false);
        // The same list object is kept in mList and given to the adapter, so the list callbacks
        // edit mList in place.
        mAddressAdapter = new AddressAdapter(mList = new ArrayList<>());
        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(getContext()));
        mAddressAdapter.bindToRecyclerView(mRv);
        mAddressAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                //默认地址
                if (view.getId() == com.vallevel.platform.R.id.chk_is_default) {
                    CheckBox checkBox = (CheckBox) view;
                    // is_default 2 marks the current default; clicking its box re-checks it, so a
                    // default cannot be cleared from here, only moved to another row.
                    if (mList.get(position).getIs_default() == 2) {
                        checkBox.setChecked(true);
                    } else {
                        changeDefaultAddress(position);
                    }
                } else if (view.getId() == com.vallevel.platform.R.id.iv_edit) {
                    NewAddressActivity.lunch(AddressFragment.this, NewAddressActivity.ADDRESS_EDIT, mList.get(position), address_type);
                } else if (view.getId() == com.vallevel.platform.R.id.tv_delete) {
                    deteleAddressItem(position);
                } else if (view.getId() == com.vallevel.platform.R.id.rl_user_info) {
                    // Selection is ignored unless canSelector was passed; the size check guards
                    // against a stale position.
                    if (canSelector && position < mList.size()) {
                        RxBus.getIntanceBus().post(mList.get(position));
                    }
                } else if (view.getId() == com.vallevel.platform.R.id.tv_set_default) {
                    // This local shadows the field. The flags are set before the server call so
                    // that only the clicked row has is_default 2; the server result is handled in
                    // editDefaultSuccess or editDefaultError.
                    List<AddressBean> mList = mAddressAdapter.getData();
                    for (int i = 0; i < mList.size(); i++) {
                        if (i == position) {
                            mList.get(i).setIs_default(2);
                        } else {
                            mList.get(i).setIs_default(1);
                        }
                    }
                    changeDefaultAddress(position);
                } else if (view.getId() == com.vallevel.platform.R.id.tv_confirm_delete) {
                    // Unlike tv_delete, this button deletes at once, without the confirmation
                    // dialog.
                    mPresenter.deleteAddress(mList.get(position).getId(), position);
                }
            }
        });
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getMoreAddress(address_type);

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Refresh passes false, where getData passes true for the same request.
                mPresenter.getAddress(address_type, false);

            }
        });
        // Any range change scrolls back to the top. A reported move takes the moved item out and
        // puts it at index 0, then marks the affected range as changed. For example, a move from 3
        // to 1 puts item 3 at index 0 and calls notifyItemRangeChanged(1, 3), which in turn
        // scrolls to position 0.
        mAddressAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                super.onItemRangeChanged(positionStart, itemCount);
                mRv.smoothScrollToPosition(0);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                super.onItemRangeMoved(fromPosition, toPosition, itemCount);
                AddressBean itemData = mAddressAdapter.getData().get(fromPosition);
                mAddressAdapter.getData().remove(fromPosition);
                mAddressAdapter.getData().add(0, itemData);
                mAddressAdapter.notifyItemRangeChanged(Math.min(toPosition, fromPosition), Math.abs(fromPosition - toPosition) + 1);
            }
        });

    }

    /**
     * Asks for confirmation first; position is read again when confirm is tapped, so it refers to
     * the row as it is at that moment.
     */
    private void deteleAddressItem(final int position) {
        MessageAlertDialog dialog = new MessageAlertDialog(getContext());
        dialog.setConfirmClickListener(new MessageAlertDialog.OnMessageClickListener() {
            @Override
            public void onClick(MessageAlertDialog dialog) {
                mPresenter.deleteAddress(mList.get(position).getId(), position);
                dialog.dismiss();
            }
        }).setCancelClickListener(new MessageAlertDialog.OnMessageClickListener() {
            @Override
            public void onClick(MessageAlertDialog dialog) {
                dialog.dismiss();
            }
        }).setMessage("是否要删除地址").show();
    }


    private void changeDefaultAddress(int position) {
        // Saved so the failure callback can roll back this row, since the server answer comes
        // later.
        newPosition = position;
        mPresenter.editDefaultAddress(mList.get(position).getId(), position);
    }

    @Override
    protected void getData() {
        // Full reload, also used after a default change, a delete, or a save in
        // NewAddressActivity.
        mPresenter.getAddress(address_type, true);

    }

    @OnClick({com.vallevel.platform.R.id.bottom_view, com.vallevel.platform.R.id.btn_address_add})
    void addAddress() {
        NewAddressActivity.lunch(this, NewAddressActivity.ADDRESS_NEW, null, address_type);
    }


    /**
     * Replaces the whole list. A page with fewer than 10 items ends load more: a page of 7 calls
     * finishLoadMoreWithNoMoreData, and a page of exactly 10 leaves load more open. An empty page
     * shows the empty view instead.
     */
    @Override
    public void loadDataList(List<AddressBean> list) {
        mList.clear();
        mList.addAll(list);
        if (mList.size() == 0) {
            mAddressAdapter.setEmptyView(com.vallevel.platform.R.layout.empty_no_address_layout, mRv);
        } else {
            for (AddressBean addressBean : mList) {
                LogUtils.d(addressBean.getId() + "       addressId:" +addressId);
                // Only the row whose id equals addressId is marked selected; with addressId 0 and
                // no address of id 0, no row is selected.
                if (addressBean.getId() == addressId) {
                    addressBean.setSelect(true);
                } else {
                    addressBean.setSelect(false);
                }
            }
        }
        mAddressAdapter.setNewData(mList);
        if (list.size() < 10) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
            smartRefreshLayout.finishRefresh();
        } else {
            smartRefreshLayout.finishLoadMore();
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void loadMoreDataList(List<AddressBean> list) {
        // A null page counts as a failed load more and leaves the list as it is.
        if (list == null) {
            smartRefreshLayout.finishLoadMore(false);
            return;
        }
        if (list.size() < 10) {
            smartRefreshLayout.finishLoadMoreWithNoMoreData();
        } else {
            smartRefreshLayout.finishLoadMore();
        }
        mAddressAdapter.addData(list);
    }

    @Override
    public void loadListDataError() {
        smartRefreshLayout.finishRefresh(false);
    }

    @Override
    public void loadMoreDataError() {
        smartRefreshLayout.finishLoadMore(false);
    }

    @Override
    public void editDefaultError(int position) {
        // Rolls back through newPosition from changeDefaultAddress, not through the position
        // argument.
        mAddressAdapter.changeDefaultError(newPosition);
    }

    @Override
    public void editDefaultSuccess(int position) {
        // Marks index 0 as not default and the chosen row as default, then reloads so the server
        // order and flags replace these local edits.
        mAddressAdapter.getData().get(0).setIs_default(1);
        mAddressAdapter.getData().get(position).setIs_default(2);
        getData();
    }

    @Override
    public void deleteAddressSuccess(int position) {
        // Removes the row at once for feedback; the reload that follows brings the list back in
        // line with the server.
        mAddressAdapter.remove(position);
        showMessage("删除成功");
        getData();
    }

    @Override
    public void deleteAddressError(int position) {
        showMessage("删除失败");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10001: request code used by NewAddressActivity.lunch
        if (requestCode == 10001 && resultCode == Activity.RESULT_OK) {
            getData();
        }
    }
}
