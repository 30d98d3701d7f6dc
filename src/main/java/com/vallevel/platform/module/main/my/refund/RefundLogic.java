/*
 * Builds and reads the two-level lists behind refund screens. In these lists each RefundInfoBean
 * parent owns its sku rows (item type 2), followed by one total row (item type 3).
 * initRefundApplyData and getREfundList create that shape. checkDataSelected writes the totals
 * into each parent's last child, and getAllTotalInfo reads them back. getSelectedData turns the
 * list back into request beans. getRefundTimeLineData separately maps a refund detail's state to
 * timeline steps.
 */
package com.vallevel.platform.module.main.my.refund;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.vallevel.platform.bean.main.my.refund.RefundCountBean;
import com.vallevel.platform.bean.main.my.refund.RefundDetailInfoBean;
import com.vallevel.platform.bean.main.my.refund.RefundInfoBean;
import com.vallevel.platform.bean.main.my.refund.RefundSkuBean;
import com.vallevel.platform.bean.main.my.refund.RefundTitleBean;
import com.vallevel.platform.bean.main.my.refund.TimeLineBean;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class RefundLogic {

  /**
   * Package-private, so only code in this package can create one.
   */
  RefundLogic() {
  }

  /**
   * Init message data
   * and add total data at the end
   */
  protected List<MultiItemEntity> initRefundApplyData(List<RefundInfoBean> response) {
    // Only parents go into the returned list; sku rows and total rows are attached as sub-items,
    // so they appear once the adapter expands them.
    List<MultiItemEntity> mData = new ArrayList<>();
    for (RefundInfoBean datum : response) {
      mData.add(datum);
      for (RefundSkuBean message : datum.getSku_list()) {
        message.setItemType(2);
        datum.addSubItem(message);
      }
      // The total row starts at a count of zero and a money total of zero until checkDataSelected
      // recomputes it.
      RefundSkuBean t = new RefundSkuBean();
      t.setRefundTotalMoney(new BigDecimal(0));
      t.setRefundTotalCount(0);
      t.setItemType(3);
      datum.addSubItem(t);
    }
    return mData;
  }


  /**
   * Sums getRefundCount over list into the total count, while the money total is set to zero.
   * Example: counts 1, 2 and 0 give a row with count 3.
   */
  private RefundSkuBean getSktTotalInfo(List<RefundSkuBean> list) {
    RefundSkuBean t = new RefundSkuBean();
    int count = 0;
    BigDecimal totalMoney = new BigDecimal(0);
    for (RefundSkuBean datum : list) {
      count += datum.getRefundCount();
    }
    t.setRefundTotalMoney(totalMoney);
    t.setRefundTotalCount(count);
    t.setItemType(3);
    return t;
  }


  /**
   * 数据初始化
   */
  protected List<MultiItemEntity> getREfundList() {
    // Builds fixed sample data: a title row, then two orders with five sku rows each, every sku
    // allowing 99 refunds, and each order ending in a total row.
    List<MultiItemEntity> data = new ArrayList<>();
    data.add(new RefundTitleBean());
    RefundInfoBean refundInfoBean = new RefundInfoBean();
    data.add(refundInfoBean);
    for (int k = 0; k < 5; k++) {
      RefundSkuBean message = new RefundSkuBean();
      message.setItemType(2);
      message.setCan_refund_count(99);
      refundInfoBean.addSubItem(message);
    }
    refundInfoBean.addSubItem(getSktTotalInfo(refundInfoBean.getSubItems()));


    RefundInfoBean refundInfoBean1 = new RefundInfoBean();
    data.add(refundInfoBean1);
    for (int k = 0; k < 5; k++) {
      RefundSkuBean message = new RefundSkuBean();
      message.setItemType(2);
      message.setCan_refund_count(99);
      refundInfoBean1.addSubItem(message);
    }
    refundInfoBean1.addSubItem(getSktTotalInfo(refundInfoBean.getSubItems()));

    return data;
  }

  /**
   * Check data
   */

  protected void checkDataSelected(boolean isCheck, List<MultiItemEntity> data) {
    // For each parent, sets the check state of the parent and of every sku to isCheck, then
    // rewrites its total row. Unchecking leaves a count of 0 and money of 0. Example: skus with
    // counts 2 and 1 at unit prices 5 and 3 give a count of 3 and money of 2×5+1×3 = 13.
    int count = 0;
    BigDecimal totalMoney;

    for (MultiItemEntity each : data) {
      if (each instanceof RefundInfoBean) {
        RefundInfoBean temp = (RefundInfoBean) each;
        count = 0;
        totalMoney = new BigDecimal(0);
        temp.setChecked(isCheck);
        // Stops one short of the end so that the total row is skipped.
        for (int i = 0; i < temp.getSubItems().size() - 1; i++) {
          temp.getSubItem(i).setChecked(isCheck);
          if (isCheck) {
            count += temp.getSubItem(i).getRefundCount();
            //Calculate the total price
            totalMoney = totalMoney.add(new BigDecimal(temp.getSubItem(i).getRefundCount()).multiply(new BigDecimal(temp.getSubItem(i).getProduct_unit_price())));
          }
        }
        // Writes both totals into the final child, which the builders in this class always create
        // as the total row.
        temp.getSubItem(temp.getSubItems().size() - 1).setRefundTotalMoney(totalMoney);
        temp.getSubItem(temp.getSubItems().size() - 1).setRefundTotalCount(count);

      }
    }
  }


  /**
   * Get refund all count and total
   */
  protected RefundCountBean getAllTotalInfo(List<MultiItemEntity> data) {
    RefundCountBean bean = new RefundCountBean();
    BigDecimal totalMoney = new BigDecimal(0);
    int allCount = 0;
    // Each parent (type 1) jumps i forward by its sub-item count to land on its last child, the
    // total row, whose count and money are added. This relies on the children sitting directly
    // after their parent, as they do once expanded. Example: a parent at 0 with three sku rows and
    // a total row moves i to 4.
    for (int i = 0; i < data.size(); i++) {
      if (data.get(i).getItemType() == 1) {
        i += ((RefundInfoBean) data.get(i)).getSubItems().size();
        allCount += ((RefundSkuBean) data.get(i)).getRefundTotalCount();
        totalMoney = totalMoney.add(((RefundSkuBean) data.get(i)).getRefundTotalMoney());
      }
    }
    bean.setCount(allCount);
    bean.setTotalBigDecimal(totalMoney);
    return bean;
  }


  /**
   * Get the data that need to be submitted and add orderID
   */

  protected List<RefundInfoBean> getSelectedData(List<MultiItemEntity> data, String orderID) {
    // Builds new parent beans that carry only display fields and the skus with a positive refund
    // count, so zero-count skus and the total row are left out. Kept skus are the original
    // objects, so setOrder_number and setItemType also change the source list. Example: counts 0,
    // 2 and 1 keep two skus with refund_apply_count 3. Parents with a count of 0 are dropped.
    List<RefundInfoBean> refundInfoBeans = new ArrayList<>();
    for (MultiItemEntity datum : data) {

      if (datum instanceof RefundInfoBean) {
        RefundInfoBean o = (RefundInfoBean) datum;
        RefundInfoBean oo = new RefundInfoBean();
        oo.setProduct_imgage_url(o.getProduct_imgage_url());
        oo.setProduct_name(o.getProduct_name());
        oo.setSale_product_id(o.getSale_product_id());
        oo.setItemNumber(o.getItemNumber());
        int count = 0;
        List<RefundSkuBean> temp = new ArrayList<>();
        for (int i = 0; i < o.getSubItems().size() - 1; i++) {
          if (o.getSubItem(i).getRefundCount() > 0) {
            o.getSubItem(i).setOrder_number(orderID);
            o.getSubItem(i).setItemType(2);
            temp.add(o.getSubItem(i));
           count += o.getSubItem(i).getRefundCount();
          }
        }
        oo.setSku_list(temp);
        oo.setRefund_apply_count(count);
        if(count>0){
          refundInfoBeans.add(oo);
        }
      }
    }

    return refundInfoBeans;
  }

  public List<TimeLineBean> getRefundTimeLineData(RefundDetailInfoBean infoBean) {
    // State 1 gives t1, t2 and t3 with states 0, 1 and 2. State 4 gives t1 and t4, with t4 dated
    // by the cancel date. State 2 gives t1, t2 and t3, all at state 0, with t2 and t3 dated by the
    // check date. State 3 gives t1, t2 and t5 in the same way. Any other state gives an empty
    // list.
    List<TimeLineBean> timeList = new ArrayList<>();

    TimeLineBean t1 = new TimeLineBean();
    t1.setStateName("提交申请");
    t1.setDate(infoBean.getCreate_date());

    TimeLineBean t2 = new TimeLineBean();
    t2.setStateName("等待商家处理");

    TimeLineBean t3 = new TimeLineBean();
    t3.setStateName("退款成功");

    TimeLineBean t4 = new TimeLineBean();
    t4.setStateName("撤销申请");

    TimeLineBean t5 = new TimeLineBean();
    t5.setStateName("驳回申请");

    switch (infoBean.getState()) {
      //待审核
      case 1:

        t1.setState(0);
        t1.setDate(infoBean.getCreate_date());

        t2.setState(1);

        t3.setState(2);

        timeList.add(t1);
        timeList.add(t2);
        timeList.add(t3);
        break;
      //取消
      case 4:
        t1.setState(0);
        t1.setDate(infoBean.getCreate_date());

        t4.setState(0);
        t4.setDate(infoBean.getCancel_date());

        timeList.add(t1);
        timeList.add(t4);
        break;
      //同意退款
      case 2:
        t1.setState(0);
        t1.setDate(infoBean.getCreate_date());

        t2.setState(0);
        t2.setDate(infoBean.getCheck_date());


        t3.setState(0);
        t3.setDate(infoBean.getCheck_date());


        timeList.add(t1);
        timeList.add(t2);
        timeList.add(t3);

        break;
      //驳回
      case 3:
        t1.setState(0);
        t1.setDate(infoBean.getCreate_date());

        t2.setState(0);
        t2.setDate(infoBean.getCheck_date());

        t5.setState(0);
        t5.setDate(infoBean.getCheck_date());


        timeList.add(t1);
        timeList.add(t2);
        timeList.add(t5);
        break;

    }
    return timeList;
  }
}
