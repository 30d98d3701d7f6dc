/*
 * Computes payment totals for orders with BigDecimal, where order_type selects the charge. Type 1
 * pays the earnest money. Type 2 pays surplus plus df and logistics. Type 3 pays product plus df
 * and logistics. getTotalFree and getTotalItemFree sum these for a list or one order, while
 * getPayInfo and getFinialPayInfo build EarnestOrderInfo summaries for earnest and final payment
 * lists.
 */
package com.vallevel.platform.module.pay;

import com.vallevel.platform.bean.EarnestOrderInfo;
import com.vallevel.platform.bean.pay.PayOrderBean;
import com.vallevel.platform.bean.pay.RechargeInfo;

import java.math.BigDecimal;
import java.util.List;

public class OrderPayLogic {

    public BigDecimal getTotalFree(List<PayOrderBean> payOrderList) {
        BigDecimal totalFree = new BigDecimal(0);
        for (PayOrderBean orderBean : payOrderList) {
            // order_type must be a numeric string, or Integer.parseInt throws
            // NumberFormatException. A null amount passed to add throws NullPointerException.
            int payType = Integer.parseInt(orderBean.getOrder_type());
            if (payType == 1) {
                totalFree = totalFree.add(orderBean.getEarnest_money());
            } else if (payType == 2) {
                totalFree = totalFree.add(orderBean.getDf_money())
                        .add(orderBean.getLogistics_money())
                        .add(orderBean.getSurplus_money());
            } else if (payType == 3) {
                totalFree = totalFree.add(orderBean.getDf_money())
                        .add(orderBean.getLogistics_money())
                        .add(orderBean.getProduct_money());
            } else if (orderBean instanceof RechargeInfo) {
                totalFree = totalFree.add(new BigDecimal(((RechargeInfo) orderBean).getRechargeMoney()));
            }
        }
        return totalFree;
    }

    public BigDecimal getTotalItemFree(PayOrderBean orderBean) {
        BigDecimal totalFree = new BigDecimal(0);
        // Uses the same per-type rule for one order. Any other order type, including a recharge,
        // gives 0.
        int payType = Integer.parseInt(orderBean.getOrder_type());
        if (payType == 1) {
            totalFree = totalFree.add(orderBean.getEarnest_money());
        } else if (payType == 2) {
            totalFree = totalFree.add(orderBean.getDf_money())
                    .add(orderBean.getLogistics_money())
                    .add(orderBean.getSurplus_money());
        } else if (payType == 3) {
            totalFree = totalFree.add(orderBean.getDf_money())
                    .add(orderBean.getLogistics_money())
                    .add(orderBean.getProduct_money());
        }
        return totalFree;
    }

    public EarnestOrderInfo getPayInfo(List<PayOrderBean> payOrderList) {
        EarnestOrderInfo info = new EarnestOrderInfo();
        int totalCount = 0;
        BigDecimal totalProductFree = new BigDecimal(0);
        BigDecimal totalEarnestFree = new BigDecimal(0);
        // Only the first order's type is checked. If it is "1", every order in the list is summed;
        // otherwise, or for an empty list, all totals stay zero.
        if (payOrderList.size() > 0) {
            PayOrderBean order = payOrderList.get(0);
            if (order.getOrder_type().equals("1")) {
                for (PayOrderBean payOrderBean : payOrderList) {
                    totalEarnestFree = totalEarnestFree.add(payOrderBean.getEarnest_money());
                    totalProductFree = totalProductFree.add(payOrderBean.getProduct_money());
                    totalCount = totalCount + payOrderBean.getProduct_count();
                    // This is overwritten on each pass, so the last order's deposit percent is
                    // kept.
                    info.setDeposit_percent(payOrderBean.getDeposit_percent());
                }
            }
        }
        info.setCount(totalCount);
        info.setEnarnestFree(totalEarnestFree);
        info.setProductFree(totalProductFree);
        return info;
    }


    public EarnestOrderInfo getFinialPayInfo(List<PayOrderBean> payOrderList) {
        EarnestOrderInfo info = new EarnestOrderInfo();
        int totalCount = 0;
        BigDecimal totalProductFree = new BigDecimal(0);
        BigDecimal totalEarnestFree = new BigDecimal(0);
        BigDecimal totalDfFree = new BigDecimal(0);
        BigDecimal totalLogFree = new BigDecimal(0);
        BigDecimal totalFinalFree = new BigDecimal(0);
        if (payOrderList.size() > 0) {
            PayOrderBean order = payOrderList.get(0);
            // Works like getPayInfo but for lists whose first order is type "2", and also sums
            // surplus, df and logistics. Example: two orders with surplus 80 and 20 give a final
            // total of 100.
            if (order.getOrder_type().equals("2")) {
                for (PayOrderBean payOrderBean : payOrderList) {
                    totalFinalFree = totalFinalFree.add(payOrderBean.getSurplus_money());
                    totalDfFree = totalDfFree.add(payOrderBean.getDf_money());
                    totalLogFree = totalLogFree.add(payOrderBean.getLogistics_money());
                    totalEarnestFree = totalEarnestFree.add(payOrderBean.getEarnest_money());
                    totalProductFree = totalProductFree.add(payOrderBean.getProduct_money());
                    totalCount = totalCount + payOrderBean.getProduct_count();
                    info.setDeposit_percent(payOrderBean.getDeposit_percent());
                }
            }
        }
        info.setLogFree(totalLogFree);
        info.setDfFree(totalDfFree);
        info.setFinlalFree(totalFinalFree);
        info.setCount(totalCount);
        info.setEnarnestFree(totalEarnestFree);
        info.setProductFree(totalProductFree);
        return info;
    }
}
