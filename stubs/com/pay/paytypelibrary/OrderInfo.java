/* Stand-in for the Sandpay payment SDK com.pay.paytypelibrary (vendor AAR, not served): the order the app
 * fills in for a Sandpay WeChat mini-program payment; only the fields this app sets. */
package com.pay.paytypelibrary;

public class OrderInfo {
    public String app_id;
    public String path_url;
    public String notifyUrl;
    public String user_name;
    public String return_url;
    public String user_ip;
    public String inputMiniProgramType;
    public String pay_amt;
    public String agent_bill_id;
    public String agent_id;
    public String agent_bill_time;
    public String goods_name;
    public String agent_key;
}
