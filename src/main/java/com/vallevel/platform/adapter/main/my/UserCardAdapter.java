/*
 * Shows a grid of uploaded card images with empty slots, using two view types. IMG_TYPE rows load
 * an ImgBean's URL through GlideUtil and carry a delete icon. That icon is shown only while the
 * adapter's edit flag is on. EMPTY_IMG_TYPE rows use their layout as is, with nothing bound.
 */
package com.vallevel.platform.adapter.main.my;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.R;
import com.vallevel.platform.bean.main.my.auth.ImgBean;
import com.vallevel.platform.utils.GlideUtil;

import java.util.List;

public class UserCardAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
  public static final int IMG_TYPE = 0;
  public static final int EMPTY_IMG_TYPE = 1;
  /**
   * Read on every bind; change it through setEditState so the visible rows are redrawn.
   */
  public boolean isEdit = false;

  public UserCardAdapter(List<MultiItemEntity> data) {
    super(data);
    addItemType(IMG_TYPE, R.layout.item_user_card_img);
    addItemType(EMPTY_IMG_TYPE, R.layout.item_user_empty_img_layout);
  }

  /**
   * Rebinds all rows, so each image row's delete icon shows or hides to match the new state.
   */
  public void setEditState(boolean isEdit) {
    this.isEdit = isEdit;
    notifyDataSetChanged();
  }

  @Override
  protected void convert(BaseViewHolder helper, MultiItemEntity item) {
    // Only image rows have data to bind, and an item of this type must be an ImgBean or the cast
    // fails.
    if (helper.getItemViewType() == IMG_TYPE) {
      ImgBean imgBean = (ImgBean) item;
      ImageView imageView = helper.getView(R.id.iv_item_upload);
      GlideUtil.load(mContext, imgBean.getImgUrl(), imageView);
      // Registering the child click lets the owner's item-child click listener receive taps on the
      // delete icon.
      helper.addOnClickListener(R.id.iv_img_delete);
      ImageView deleteImageView = helper.getView(R.id.iv_img_delete);
      // Both branches set visibility so that a reused holder does not keep the icon from an
      // earlier edit state.
      if (isEdit) {
        deleteImageView.setVisibility(View.VISIBLE);
      } else {
        deleteImageView.setVisibility(View.GONE);
      }
    }
  }
}
