/*
 * Dialog fragment showing WithCodeGroupBean entries as a horizontal key row and one group's
 * WithCodeSizeBean list in a vertical list below. newInstance copies the groups into the
 * arguments, initViews restores them, selects the first group and shows its sizes, and tapping a
 * key makes that group the only selected one and swaps the lower list to its sizes. onStart places
 * the window at the bottom at 40% of screen height.
 */
package com.vallevel.platform.widgets.dialog.product;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallevel.platform.R;
import com.vallevel.platform.adapter.main.product.WithCodeAdapter;
import com.vallevel.platform.adapter.main.product.WithCodeKeyAdapter;
import com.vallevel.platform.bean.purchase.WithCodeGroupBean;
import com.vallevel.platform.bean.purchase.WithCodeSizeBean;
import com.vallevel.platform.module.base.BaseDialogFragment;
import com.vallevel.platform.widgets.dialog.product.contract.WithCodeDetailContract;
import com.vallevel.platform.widgets.dialog.product.presenter.WithCodeDetailPresenterImpl;

import java.util.ArrayList;
import java.util.List;

public class WithCodeDetailDialog extends BaseDialogFragment<WithCodeDetailContract.Presenter> implements WithCodeDetailContract.View {


  /**
   * Groups restored from the arguments; their select flags mark which key is chosen.
   */
  private List<WithCodeGroupBean> mWithCodeList;
  /**
   * Sizes of all groups, appended group by group in list order.
   */
  private List<WithCodeSizeBean> mSizeList;
  private WithCodeKeyAdapter mKeyAdapter;
  private WithCodeAdapter mWithCodeAdapter;

  @BindView(R.id.rv_key)
  RecyclerView mKeyView;
  @BindView(R.id.rv_value)
  RecyclerView mWithCodeView;

  @Override
  protected int attachLayoutRes() {
    return R.layout.dialog_with_code_info;
  }

  public static WithCodeDetailDialog newInstance(List<WithCodeGroupBean> withCodeList) {
    // putParcelableArrayList needs an ArrayList, so whatever List type is passed in is copied into
    // one; the group beans must be Parcelable.
    ArrayList<WithCodeGroupBean> groupBeans = new ArrayList<>(withCodeList.size());
    groupBeans.addAll(withCodeList);
    Bundle args = new Bundle();
    args.putParcelableArrayList("withCodeList", groupBeans);
    WithCodeDetailDialog fragment = new WithCodeDetailDialog();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  protected WithCodeDetailContract.Presenter createPresenter() {
    return new WithCodeDetailPresenterImpl(this);
  }

  @Override
  protected void getData() {

  }

  @Override
  protected void initViews() {
    mWithCodeList = new ArrayList<>();
    mSizeList = new ArrayList<>();
    ArrayList<WithCodeGroupBean> withCodeList = getArguments().getParcelableArrayList("withCodeList");


    // The arguments must come from newInstance, which stores the list under this key.
    mWithCodeList.addAll(withCodeList);
    for (WithCodeGroupBean withCodeGroupBean : mWithCodeList) {
      mSizeList.addAll(withCodeGroupBean.getSizeBeanList());
    }
    mKeyAdapter = new WithCodeKeyAdapter(mWithCodeList);
    mKeyView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    mKeyAdapter.bindToRecyclerView(mKeyView);

    mWithCodeAdapter = new WithCodeAdapter(mSizeList);
    mWithCodeView.setLayoutManager(new LinearLayoutManager(getContext()));
    mWithCodeAdapter.bindToRecyclerView(mWithCodeView);
    // At least one group is required: the first is marked selected and its sizes replace the
    // flattened list the value adapter was built with.
    mWithCodeList.get(0).setSelect(true);
    mKeyAdapter.setNewData(mWithCodeList);
    mWithCodeAdapter.setNewData(mWithCodeList.get(0).getSizeBeanList());

    mKeyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every other flag is cleared so only one group stays selected; tapping position 2 of 4
        // leaves only index 2 true.
        for (int i = 0; i < mWithCodeList.size(); i++) {
          mWithCodeList.get(i).setSelect(i == position);
        }
        List<WithCodeSizeBean> sizeBeanList = mWithCodeList.get(position).getSizeBeanList();
        mWithCodeAdapter.setNewData(sizeBeanList);
        // The whole key row is redrawn because both the old and the new selection changed.
        mKeyAdapter.notifyDataSetChanged();
      }
    });
  }

  @Override
  protected void refreshView(Bundle savedInstanceState) {

  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    // getWindow can return null when the dialog has no window yet, in which case the layout
    // changes are skipped.
    if (window != null) {
      WindowManager.LayoutParams lp = window.getAttributes();
      //设置底部显示
      lp.gravity = Gravity.BOTTOM;
      lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
      // 40% of screen height, truncated to int; a 2340 px screen gives 936 px.
      lp.height = (int) (ScreenUtils.getScreenHeight() * 0.4);
      //设置弹出动画
      window.setWindowAnimations(R.style.AnimBottom);
      getDialog().setCanceledOnTouchOutside(true);
      // setAttributes applies the edited gravity, width and height to the window.
      window.setAttributes(lp);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    //去掉标题栏
    setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
  }

  @OnClick(R.id.iv_close)
  public void onViewClicked(View view) {
    // Only iv_close is bound to this handler, and it just dismisses.
    switch (view.getId()) {
      case R.id.iv_close:
        dismiss();
        break;
    }
  }
}
