/*
 * Shows one feedback record looked up by id. lunch starts the screen with the id in the
 * "feedbackId" extra, and getData reads it back and asks the presenter to load the detail.
 * initViews looks up the type, description, reply, upload label, image list and reply area, and
 * the presenter reaches them through the View getters to fill them. Back presses go to the
 * presenter's onImageBackPress first and close the screen only when it does not handle them.
 */
package com.vallevel.platform.module.main.my.feedback;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.feedback.contract.FeedbackDetailContract;
import com.vallevel.platform.module.main.my.feedback.presenter.FeedbackDetailPresenterImpl;
import com.vallevel.platform.utils.StatusBarUtil;

/**
 * <p>
 * 反馈详情页
 */

public class FeedbackDetailActivity extends BaseActivity<FeedbackDetailPresenterImpl> implements FeedbackDetailContract.View, View.OnClickListener {

    private TextView tv_feedback_type;
    private TextView tv_question_describe;
    private TextView tv_reply_content;
    private TextView tv_upload_text;
    private RecyclerView image_recyclerview;
    private LinearLayout ll_reply_area;

    /**
     * The extra key must stay "feedbackId" to match the one getData reads.
     */
    public static void lunch(Context context, String feedbackId) {
        Intent intent = new Intent(context, FeedbackDetailActivity.class);
        intent.putExtra("feedbackId", feedbackId);
        context.startActivity(intent);
    }

    @Override
    protected FeedbackDetailPresenterImpl createPresenter() {
        return new FeedbackDetailPresenterImpl(this, this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_feedback_detail;
    }

    @Override
    protected void initViews() {

        //处理状态栏
        StatusBarUtil.darkMode(this);
        // Pads the custom top_view rather than a toolbar, since this layout uses its own title
        // bar.
        StatusBarUtil.setPaddingSmart(this, findViewById(R.id.top_view));

        ((TextView) findViewById(com.vallevel.library.R.id.tv_title)).setText("反馈详情");
        findViewById(R.id.iv_back).setOnClickListener(this);

        tv_feedback_type = findViewById(R.id.tv_feedback_type);
        tv_question_describe = findViewById(R.id.tv_question_describe);
        tv_reply_content = findViewById(R.id.tv_reply_content);
        tv_upload_text = findViewById(R.id.tv_upload_text);
        image_recyclerview = findViewById(R.id.image_recyclerview);
        // Nested scrolling is off so the image list scrolls with the rest of the page.
        image_recyclerview.setNestedScrollingEnabled(false);

        ll_reply_area = findViewById(R.id.ll_reply_area);

        // Runs after image_recyclerview is assigned, because the presenter gets the list through
        // getImageRecyclerView.
        mPresenter.initImageRecyclerView();
    }

    @Override
    protected void getData() {
        if (mPresenter != null) {
            String feedbackId = getIntent().getStringExtra("feedbackId");
            // A missing or empty id makes no request, and the views keep their layout defaults.
            if (feedbackId != null && feedbackId.length() > 0) mPresenter.getFeedbackDetail(feedbackId);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back icon is wired to this listener.
        if (v.getId() == R.id.iv_back) finish();
    }

    @Override
    public TextView getFeedbackTypeTextView() {
        return tv_feedback_type;
    }

    @Override
    public TextView getQuestionDescribeTextView() {
        return tv_question_describe;
    }

    @Override
    public TextView getReplyContent() {
        return tv_reply_content;
    }

    @Override
    public TextView getUploadTextView() {
        return tv_upload_text;
    }

    @Override
    public RecyclerView getImageRecyclerView() {
        return image_recyclerview;
    }

    @Override
    public LinearLayout getReplyArea() {
        return ll_reply_area;
    }


    /*处理点击返回键*/
    @Override
    public void onBackPressedSupport() {
        if (mPresenter != null) {
            // true from onImageBackPress means the press was handled and the activity stays open;
            // false falls through to the normal back handling. If mPresenter is null, the press
            // does nothing.
            if (!mPresenter.onImageBackPress()) super.onBackPressedSupport();
        }
    }

    /**
     * No pointer-capture handling on this screen.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
