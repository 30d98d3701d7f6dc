package com.vallevel.platform.utils.rx.event.returnrefund;

/**
 * 退货/退款申请提交成功事件；只靠类型传递信号。
 */
public class ReturnSuccessEvent {
}
