package com.vallevel.platform.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * 描述: 自定义倒计时类
 **/

public class CountDownTimerUtils extends CountDownTimer {

    /**
     * Countdown that disables the view while it runs and restores it with a resend label at the
     * end.
     */
    private TextView mTextView;

    /**
     * @param millisInFuture 表示以毫秒为单位 倒计时的总数
     *                       例如 millisInFuture = 1000 表示1秒
     * @param textView       用于显示时间的textView
     *                       <p>
     *                       countDownInterval 表示 间隔 多少毫秒 调用一次 onTick
     *                       例如: countDownInterval = 1000 表示每1000毫秒调用一次onTick()
     */
    public CountDownTimerUtils(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //设置不可点击
        mTextView.setEnabled(false);
        // Integer division truncates, e.g. 59800 ms shows "59s".
        mTextView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        //设置倒计时结束之后的按钮样式
        mTextView.setText("重新发送");
        //重新获得点击
        mTextView.setEnabled(true);
    }
}
