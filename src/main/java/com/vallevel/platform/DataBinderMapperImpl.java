/*
 * Resolves data-binding objects for the 28 layouts listed below. getDataBinder turns an R.layout
 * id into a local index from 1 to 28 through INTERNAL_LAYOUT_ID_LOOKUP. It then checks that the
 * root view's tag equals the expected "layout/<name>_0" string and builds the matching
 * *BindingImpl. getLayoutId works in reverse, from that tag string back to the R.layout id,
 * through InnerLayoutIdLookup. convertBrIdToString turns a binding variable id into its name
 * through InnerBrLookup. All tables are static and filled once. Adding a layout means a new
 * constant, a put in each layout table and a new switch case, all kept in step.
 */
package com.vallevel.platform;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.vallevel.platform.databinding.ActivityChannelH5BindingImpl;
import com.vallevel.platform.databinding.FragmentChannelTransBindingImpl;
import com.vallevel.platform.databinding.FragmentProductFilterBindingImpl;
import com.vallevel.platform.databinding.FragmentSupplementBindingImpl;
import com.vallevel.platform.databinding.FragmentSupplementSheetBindingImpl;
import com.vallevel.platform.databinding.ItemConfirmProductInfoBindingImpl;
import com.vallevel.platform.databinding.ItemConfirmProductSkuBindingImpl;
import com.vallevel.platform.databinding.ItemExchangeListBindingImpl;
import com.vallevel.platform.databinding.ItemRefundDetailInfoBindingImpl;
import com.vallevel.platform.databinding.ItemRefundDetailProductInfoBindingImpl;
import com.vallevel.platform.databinding.ItemRefundDetailSkuBindingImpl;
import com.vallevel.platform.databinding.ItemRefundDetailSkuTotalBindingImpl;
import com.vallevel.platform.databinding.ItemReturnCannotProductBindingImpl;
import com.vallevel.platform.databinding.ItemReturnCannotSkuBindingImpl;
import com.vallevel.platform.databinding.ItemReturnDetailProductBindingImpl;
import com.vallevel.platform.databinding.ItemReturnDetailProductCanReturnBindingImpl;
import com.vallevel.platform.databinding.ItemReturnDetailSkuBindingImpl;
import com.vallevel.platform.databinding.ItemReturnErrorBindingImpl;
import com.vallevel.platform.databinding.ItemReturnLogisticsLineBindingImpl;
import com.vallevel.platform.databinding.ItemReturnReasonLayoutBindingImpl;
import com.vallevel.platform.databinding.ItemSearchReturnProductBindingImpl;
import com.vallevel.platform.databinding.TkFragmentBindBankCardBindingImpl;
import com.vallevel.platform.databinding.TkFragmentBindBankCardMobileBindingImpl;
import com.vallevel.platform.databinding.TkRecycleReturnProcessItemImgLayoutBindingImpl;
import com.vallevel.platform.databinding.TkRecycleReturnProcessItemLayoutBindingImpl;
import com.vallevel.platform.databinding.TkRecycleUndeliveredProductBindingImpl;
import com.vallevel.platform.databinding.TkRecycleUndeliveredProductSkuBindingImpl;
import com.vallevel.platform.databinding.TkRecycleUndeliveredTitleBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method reads only static tables, so an instance holds no state of its own and any two
 * instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1, not 0, because SparseIntArray.get returns 0 for a missing key.
   * getDataBinder relies on that and treats any result above 0 as a layout of this class. The
   * numbers only need to be distinct and positive; they serve as switch labels and are never
   * returned.
   */
  private static final int LAYOUT_ACTIVITYCHANNELH5 = 1;

  private static final int LAYOUT_FRAGMENTCHANNELTRANS = 2;

  private static final int LAYOUT_FRAGMENTPRODUCTFILTER = 3;

  private static final int LAYOUT_FRAGMENTSUPPLEMENT = 4;

  private static final int LAYOUT_FRAGMENTSUPPLEMENTSHEET = 5;

  private static final int LAYOUT_ITEMCONFIRMPRODUCTINFO = 6;

  private static final int LAYOUT_ITEMCONFIRMPRODUCTSKU = 7;

  private static final int LAYOUT_ITEMEXCHANGELIST = 8;

  private static final int LAYOUT_ITEMREFUNDDETAILINFO = 9;

  private static final int LAYOUT_ITEMREFUNDDETAILPRODUCTINFO = 10;

  private static final int LAYOUT_ITEMREFUNDDETAILSKU = 11;

  private static final int LAYOUT_ITEMREFUNDDETAILSKUTOTAL = 12;

  private static final int LAYOUT_ITEMRETURNCANNOTPRODUCT = 13;

  private static final int LAYOUT_ITEMRETURNCANNOTSKU = 14;

  private static final int LAYOUT_ITEMRETURNDETAILPRODUCT = 15;

  private static final int LAYOUT_ITEMRETURNDETAILPRODUCTCANRETURN = 16;

  private static final int LAYOUT_ITEMRETURNDETAILSKU = 17;

  private static final int LAYOUT_ITEMRETURNERROR = 18;

  private static final int LAYOUT_ITEMRETURNLOGISTICSLINE = 19;

  private static final int LAYOUT_ITEMRETURNREASONLAYOUT = 20;

  private static final int LAYOUT_ITEMSEARCHRETURNPRODUCT = 21;

  private static final int LAYOUT_TKFRAGMENTBINDBANKCARD = 22;

  private static final int LAYOUT_TKFRAGMENTBINDBANKCARDMOBILE = 23;

  private static final int LAYOUT_TKRECYCLERETURNPROCESSITEMIMGLAYOUT = 24;

  private static final int LAYOUT_TKRECYCLERETURNPROCESSITEMLAYOUT = 25;

  private static final int LAYOUT_TKRECYCLEUNDELIVEREDPRODUCT = 26;

  private static final int LAYOUT_TKRECYCLEUNDELIVEREDPRODUCTSKU = 27;

  /**
   * The highest index, 28, equals the number of layouts and the initial capacity given to both
   * layout tables.
   */
  private static final int LAYOUT_TKRECYCLEUNDELIVEREDTITLE = 28;

  /**
   * Keys are R.layout resource ids and values are the local indices above. An absent id reads back
   * as 0, so a layout left out of the static block below gets null from getDataBinder even if it
   * has a switch case.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(28);

  static {
    // Each put pairs one resource id with its index. The order of the calls does not matter, but
    // putting the same resource id twice would overwrite the earlier index.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_channel_h5, LAYOUT_ACTIVITYCHANNELH5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_channel_trans, LAYOUT_FRAGMENTCHANNELTRANS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_product_filter, LAYOUT_FRAGMENTPRODUCTFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_supplement, LAYOUT_FRAGMENTSUPPLEMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_supplement_sheet, LAYOUT_FRAGMENTSUPPLEMENTSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_confirm_product_info, LAYOUT_ITEMCONFIRMPRODUCTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_confirm_product_sku, LAYOUT_ITEMCONFIRMPRODUCTSKU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_exchange_list, LAYOUT_ITEMEXCHANGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_refund_detail_info, LAYOUT_ITEMREFUNDDETAILINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_refund_detail_product_info, LAYOUT_ITEMREFUNDDETAILPRODUCTINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_refund_detail_sku, LAYOUT_ITEMREFUNDDETAILSKU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_refund_detail_sku_total, LAYOUT_ITEMREFUNDDETAILSKUTOTAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_return_cannot_product, LAYOUT_ITEMRETURNCANNOTPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_return_cannot_sku, LAYOUT_ITEMRETURNCANNOTSKU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_return_detail_product, LAYOUT_ITEMRETURNDETAILPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_return_detail_product_can_return, LAYOUT_ITEMRETURNDETAILPRODUCTCANRETURN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_return_detail_sku, LAYOUT_ITEMRETURNDETAILSKU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_return_error, LAYOUT_ITEMRETURNERROR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_return_logistics_line, LAYOUT_ITEMRETURNLOGISTICSLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_return_reason_layout, LAYOUT_ITEMRETURNREASONLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_search_return_product, LAYOUT_ITEMSEARCHRETURNPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tk_fragment_bind_bank_card, LAYOUT_TKFRAGMENTBINDBANKCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tk_fragment_bind_bank_card_mobile, LAYOUT_TKFRAGMENTBINDBANKCARDMOBILE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tk_recycle_return_process_item_img_layout, LAYOUT_TKRECYCLERETURNPROCESSITEMIMGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tk_recycle_return_process_item_layout, LAYOUT_TKRECYCLERETURNPROCESSITEMLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tk_recycle_undelivered_product, LAYOUT_TKRECYCLEUNDELIVEREDPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tk_recycle_undelivered_product_sku, LAYOUT_TKRECYCLEUNDELIVEREDPRODUCTSKU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tk_recycle_undelivered_title, LAYOUT_TKRECYCLEUNDELIVEREDTITLE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_exchange_list maps to 8, which selects the
    // LAYOUT_ITEMEXCHANGELIST case. An unknown id maps to 0 and falls through to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read once, before the switch, so every known layout goes through the same null
      // check.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag cannot be matched to a binding. It fails here
      // with a RuntimeException instead of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHANNELH5: {
          // The literal is the receiver of equals, so a tag of another type or with other text
          // just fails the comparison and does not throw inside it. The string must match this
          // layout's key in InnerLayoutIdLookup exactly, including the "_0" suffix.
          if ("layout/activity_channel_h5_0".equals(tag)) {
            // The component and the tagged root view go straight to the binding's constructor, and
            // every case below repeats this pattern.
            return new ActivityChannelH5BindingImpl(component, view);
          }
          // A wrong tag for a known layout is treated as an error, not a miss: it throws and
          // reports the tag found. For example, a view tagged "layout/item_return_error_0" passed
          // with the id of activity_channel_h5 ends here.
          throw new IllegalArgumentException("The tag for activity_channel_h5 is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCHANNELTRANS: {
          if ("layout/fragment_channel_trans_0".equals(tag)) {
            return new FragmentChannelTransBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_channel_trans is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTFILTER: {
          if ("layout/fragment_product_filter_0".equals(tag)) {
            return new FragmentProductFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_filter is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPPLEMENT: {
          if ("layout/fragment_supplement_0".equals(tag)) {
            return new FragmentSupplementBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_supplement is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSUPPLEMENTSHEET: {
          if ("layout/fragment_supplement_sheet_0".equals(tag)) {
            return new FragmentSupplementSheetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_supplement_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONFIRMPRODUCTINFO: {
          if ("layout/item_confirm_product_info_0".equals(tag)) {
            return new ItemConfirmProductInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_confirm_product_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCONFIRMPRODUCTSKU: {
          if ("layout/item_confirm_product_sku_0".equals(tag)) {
            return new ItemConfirmProductSkuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_confirm_product_sku is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEXCHANGELIST: {
          if ("layout/item_exchange_list_0".equals(tag)) {
            return new ItemExchangeListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_exchange_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREFUNDDETAILINFO: {
          if ("layout/item_refund_detail_info_0".equals(tag)) {
            return new ItemRefundDetailInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_refund_detail_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREFUNDDETAILPRODUCTINFO: {
          if ("layout/item_refund_detail_product_info_0".equals(tag)) {
            return new ItemRefundDetailProductInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_refund_detail_product_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREFUNDDETAILSKU: {
          if ("layout/item_refund_detail_sku_0".equals(tag)) {
            return new ItemRefundDetailSkuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_refund_detail_sku is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMREFUNDDETAILSKUTOTAL: {
          if ("layout/item_refund_detail_sku_total_0".equals(tag)) {
            return new ItemRefundDetailSkuTotalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_refund_detail_sku_total is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRETURNCANNOTPRODUCT: {
          if ("layout/item_return_cannot_product_0".equals(tag)) {
            return new ItemReturnCannotProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_return_cannot_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRETURNCANNOTSKU: {
          if ("layout/item_return_cannot_sku_0".equals(tag)) {
            return new ItemReturnCannotSkuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_return_cannot_sku is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRETURNDETAILPRODUCT: {
          if ("layout/item_return_detail_product_0".equals(tag)) {
            return new ItemReturnDetailProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_return_detail_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRETURNDETAILPRODUCTCANRETURN: {
          // The comparison is on the whole string, so a view tagged
          // "layout/item_return_detail_product_0" does not match here despite the shared prefix,
          // and it throws below.
          if ("layout/item_return_detail_product_can_return_0".equals(tag)) {
            return new ItemReturnDetailProductCanReturnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_return_detail_product_can_return is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRETURNDETAILSKU: {
          if ("layout/item_return_detail_sku_0".equals(tag)) {
            return new ItemReturnDetailSkuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_return_detail_sku is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRETURNERROR: {
          if ("layout/item_return_error_0".equals(tag)) {
            return new ItemReturnErrorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_return_error is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRETURNLOGISTICSLINE: {
          if ("layout/item_return_logistics_line_0".equals(tag)) {
            return new ItemReturnLogisticsLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_return_logistics_line is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRETURNREASONLAYOUT: {
          if ("layout/item_return_reason_layout_0".equals(tag)) {
            return new ItemReturnReasonLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_return_reason_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSEARCHRETURNPRODUCT: {
          if ("layout/item_search_return_product_0".equals(tag)) {
            return new ItemSearchReturnProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_search_return_product is invalid. Received: " + tag);
        }
        case  LAYOUT_TKFRAGMENTBINDBANKCARD: {
          if ("layout/tk_fragment_bind_bank_card_0".equals(tag)) {
            return new TkFragmentBindBankCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tk_fragment_bind_bank_card is invalid. Received: " + tag);
        }
        case  LAYOUT_TKFRAGMENTBINDBANKCARDMOBILE: {
          if ("layout/tk_fragment_bind_bank_card_mobile_0".equals(tag)) {
            return new TkFragmentBindBankCardMobileBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tk_fragment_bind_bank_card_mobile is invalid. Received: " + tag);
        }
        case  LAYOUT_TKRECYCLERETURNPROCESSITEMIMGLAYOUT: {
          if ("layout/tk_recycle_return_process_item_img_layout_0".equals(tag)) {
            return new TkRecycleReturnProcessItemImgLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tk_recycle_return_process_item_img_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TKRECYCLERETURNPROCESSITEMLAYOUT: {
          if ("layout/tk_recycle_return_process_item_layout_0".equals(tag)) {
            return new TkRecycleReturnProcessItemLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tk_recycle_return_process_item_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_TKRECYCLEUNDELIVEREDPRODUCT: {
          if ("layout/tk_recycle_undelivered_product_0".equals(tag)) {
            return new TkRecycleUndeliveredProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tk_recycle_undelivered_product is invalid. Received: " + tag);
        }
        case  LAYOUT_TKRECYCLEUNDELIVEREDPRODUCTSKU: {
          if ("layout/tk_recycle_undelivered_product_sku_0".equals(tag)) {
            return new TkRecycleUndeliveredProductSkuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tk_recycle_undelivered_product_sku is invalid. Received: " + tag);
        }
        case  LAYOUT_TKRECYCLEUNDELIVEREDTITLE: {
          if ("layout/tk_recycle_undelivered_title_0".equals(tag)) {
            return new TkRecycleUndeliveredTitleBindingImpl(component, view);
          }
          // Last case, index 28. There is no default branch, so an index in the table without a
          // case would leave the switch and return null.
          throw new IllegalArgumentException("The tag for tk_recycle_undelivered_title is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gives 0, because every index from 1 to 28 has a case that
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is never read out of
    // bounds.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same translation as the single-view overload: an unknown id gives 0 and skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked; the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here has a case for several roots. Every path that does not throw therefore ends
    // with null, including a known layout whose first view is tagged.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched. Any unknown tag also returns 0, so callers
    // cannot tell the two cases apart.
    if (tag == null) {
      return 0;
    }
    // The first use of InnerLayoutIdLookup triggers its static initializer, so the map is built on
    // the first call to this method.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // For example, "layout/item_return_error_0" yields R.layout.item_return_error, while
    // "layout/item_return_error_1" is not a key and yields 0. The ternary unboxes only when a
    // value was found, so a miss never unboxes null.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // For example, localId 6 yields "itemClick". SparseArray.get returns null for an id with no
    // entry, so any id outside 0 to 15 gives null rather than a name.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single dependency added next.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A fresh instance is created on every call; neither the list nor the mapper is kept.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class whose table is built the first time convertBrIdToString reads sKeys, not when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 16 matches the ids 0 through 15 put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(16);

    static {
      // Id 0 is "_all". The remaining names follow in alphabetical order, each id one above the
      // one before.
      sKeys.put(0, "_all");
      sKeys.put(1, "abnormal");
      sKeys.put(2, "bindType");
      sKeys.put(3, "detailInfo");
      sKeys.put(4, "expressBean");
      sKeys.put(5, "filterBean");
      sKeys.put(6, "itemClick");
      sKeys.put(7, "orderBean");
      sKeys.put(8, "productBean");
      sKeys.put(9, "productInfo");
      sKeys.put(10, "resonInfo");
      sKeys.put(11, "returnInfo");
      sKeys.put(12, "skuInfo");
      sKeys.put(13, "titleInfo");
      sKeys.put(14, "total");
      sKeys.put(15, "viewModel");
    }
  }

  /**
   * Holder class for getLayoutId's tag-to-id map, built on first access in the same way as
   * InnerBrLookup.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Initial capacity 28, the number of entries put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Keys are the exact tag strings that getDataBinder compares against. Values are the same
      // R.layout ids used as keys in INTERNAL_LAYOUT_ID_LOOKUP, so both tables must list the same
      // layouts.
      sKeys.put("layout/activity_channel_h5_0", com.vallevel.platform.R.layout.activity_channel_h5);
      sKeys.put("layout/fragment_channel_trans_0", com.vallevel.platform.R.layout.fragment_channel_trans);
      sKeys.put("layout/fragment_product_filter_0", com.vallevel.platform.R.layout.fragment_product_filter);
      sKeys.put("layout/fragment_supplement_0", com.vallevel.platform.R.layout.fragment_supplement);
      sKeys.put("layout/fragment_supplement_sheet_0", com.vallevel.platform.R.layout.fragment_supplement_sheet);
      sKeys.put("layout/item_confirm_product_info_0", com.vallevel.platform.R.layout.item_confirm_product_info);
      sKeys.put("layout/item_confirm_product_sku_0", com.vallevel.platform.R.layout.item_confirm_product_sku);
      sKeys.put("layout/item_exchange_list_0", com.vallevel.platform.R.layout.item_exchange_list);
      sKeys.put("layout/item_refund_detail_info_0", com.vallevel.platform.R.layout.item_refund_detail_info);
      sKeys.put("layout/item_refund_detail_product_info_0", com.vallevel.platform.R.layout.item_refund_detail_product_info);
      sKeys.put("layout/item_refund_detail_sku_0", com.vallevel.platform.R.layout.item_refund_detail_sku);
      sKeys.put("layout/item_refund_detail_sku_total_0", com.vallevel.platform.R.layout.item_refund_detail_sku_total);
      sKeys.put("layout/item_return_cannot_product_0", com.vallevel.platform.R.layout.item_return_cannot_product);
      sKeys.put("layout/item_return_cannot_sku_0", com.vallevel.platform.R.layout.item_return_cannot_sku);
      sKeys.put("layout/item_return_detail_product_0", com.vallevel.platform.R.layout.item_return_detail_product);
      sKeys.put("layout/item_return_detail_product_can_return_0", com.vallevel.platform.R.layout.item_return_detail_product_can_return);
      sKeys.put("layout/item_return_detail_sku_0", com.vallevel.platform.R.layout.item_return_detail_sku);
      sKeys.put("layout/item_return_error_0", com.vallevel.platform.R.layout.item_return_error);
      sKeys.put("layout/item_return_logistics_line_0", com.vallevel.platform.R.layout.item_return_logistics_line);
      sKeys.put("layout/item_return_reason_layout_0", com.vallevel.platform.R.layout.item_return_reason_layout);
      sKeys.put("layout/item_search_return_product_0", com.vallevel.platform.R.layout.item_search_return_product);
      sKeys.put("layout/tk_fragment_bind_bank_card_0", com.vallevel.platform.R.layout.tk_fragment_bind_bank_card);
      sKeys.put("layout/tk_fragment_bind_bank_card_mobile_0", com.vallevel.platform.R.layout.tk_fragment_bind_bank_card_mobile);
      sKeys.put("layout/tk_recycle_return_process_item_img_layout_0", com.vallevel.platform.R.layout.tk_recycle_return_process_item_img_layout);
      sKeys.put("layout/tk_recycle_return_process_item_layout_0", com.vallevel.platform.R.layout.tk_recycle_return_process_item_layout);
      sKeys.put("layout/tk_recycle_undelivered_product_0", com.vallevel.platform.R.layout.tk_recycle_undelivered_product);
      sKeys.put("layout/tk_recycle_undelivered_product_sku_0", com.vallevel.platform.R.layout.tk_recycle_undelivered_product_sku);
      // Last of the 28 entries. A layout added to the other table also needs a put here, or
      // getLayoutId returns 0 for its tag.
      sKeys.put("layout/tk_recycle_undelivered_title_0", com.vallevel.platform.R.layout.tk_recycle_undelivered_title);
    }
  }
}
