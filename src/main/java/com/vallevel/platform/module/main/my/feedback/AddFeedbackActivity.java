/*
 * Runs the "add feedback" screen, where the user describes a problem, picks complaint or
 * suggestion, attaches images and submits. The presenter from createPresenter lays out the image
 * list in the RecyclerView that getRecyclerView returns. Picker results arrive in
 * onActivityResult, are added to selectImages and passed to the presenter with setImages. The
 * commit button checks that the description is not empty, then sends the trimmed text and the
 * current feedback_type to doFeedbackCommit. setResultCallBack and removeImage are the View
 * callbacks for a successful submission and for deleting one image.
 */
package com.vallevel.platform.module.main.my.feedback;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseActivity;
import com.vallevel.platform.module.main.my.feedback.contract.FeedbackContract;
import com.vallevel.platform.module.main.my.feedback.presenter.FeedbackPresenterImpl;
import com.vallevel.platform.utils.EditTextHelper;
import com.vallevel.platform.utils.StatusBarUtil;
import com.vallevel.platform.widgets.IconEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 新增意见反馈
 */

public class AddFeedbackActivity extends BaseActivity<FeedbackContract.Presenter> implements FeedbackContract.View, View.OnClickListener {

    private IconEditText etQuestionInput;
    private RecyclerView mRecyclerView;

    //选择的图片
    List<LocalMedia> selectImages;
    //反馈类型：1投诉，2建议
    private String feedback_type = "1";


    @Override
    protected FeedbackContract.Presenter createPresenter() {
        return new FeedbackPresenterImpl(this, this);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_add_feedback;
    }

    @Override
    protected void initViews() {
        initToolBar(toolbar, true, "新增意见反馈");

        // Created here, before any picker result can arrive, so onActivityResult can append to it
        // without a null check.
        selectImages = new ArrayList<>();

        // Keeps the soft keyboard hidden when the screen opens, even though the page has a text
        // input.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        //处理状态栏
        StatusBarUtil.darkMode(this);
        StatusBarUtil.setPaddingSmart(this, toolbar);

        // The commit button and both radio buttons route to onClick, which only acts on btnCommit;
        // the type change is handled by the RadioGroup listener below.
        findViewById(R.id.btnCommit).setOnClickListener(this);
        etQuestionInput = findViewById(R.id.etQuestionInput);

        //获得的几个单选按钮
        findViewById(R.id.rb_complain).setOnClickListener(this);
        findViewById(R.id.rb_suggest).setOnClickListener(this);

        RadioGroup mRadioGroup = findViewById(R.id.radioGroup);
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Maps the checked button's id to the type code; any other id leaves the previous
            // value in place.
            public void onCheckedChanged(RadioGroup arg0, @IdRes int arg1) {
                //根据选中的RadioButton设置反馈类型
                switch (arg1) {
                    case R.id.rb_complain:
                        feedback_type = "1";
                        break;
                    case R.id.rb_suggest:
                        feedback_type = "2";
                        break;
                    default:
                        break;
                }

            }
        });
        TextView tvTextLength = findViewById(R.id.tvTextLength);
        EditTextHelper.getInstance().setEditTextLength(etQuestionInput, tvTextLength);

        //初始化图片选择的RecyclerView
        mRecyclerView = findViewById(R.id.mRecyclerView);
        // The image list does not take part in nested scrolling, so it scrolls together with the
        // surrounding layout.
        mRecyclerView.setNestedScrollingEnabled(false);
        // Must run after mRecyclerView is assigned, because the presenter reaches the list through
        // getRecyclerView.
        mPresenter.initRecyclerView();
    }

    /**
     * Nothing is loaded on entry; this screen only sends data.
     */
    @Override
    protected void getData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picks are appended, not replaced: picking 2 images and then 3 more leaves 5 in
        // selectImages, and setImages receives all 5.
        super.onActivityResult(requestCode, resultCode, data);
        //这是选择图片选择的回调
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            //图片选择结果回调
            selectImages.addAll(PictureSelector.obtainMultipleResult(data));
            // Skipped when no presenter exists, but selectImages still keeps the new picks.
            if (mPresenter != null) mPresenter.setImages(selectImages);
            LogUtils.e("选择图片的数量..." + selectImages.size());
        }
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.btnCommit) {
            //提交按钮
            if (EditTextHelper.getInstance().isEditTextEmpty(etQuestionInput)) {
                showMessage("问题描述文字不能为空");
                return;
            }

            String content = etQuestionInput.getText().toString().trim();
            // content is trimmed; feedback_type is whatever the radio group last set, or "1" if
            // untouched.
            mPresenter.doFeedbackCommit(mPresenter, content, feedback_type);
        }
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void setResultCallBack() {
        showMessage("提交成功，感谢您的反馈");
        // RESULT_OK with an empty Intent tells the opening screen that a submission went through;
        // the toast is queued before finish closes the page.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    //删除当前的某一个图片
    @Override
    public void removeImage(int position) {
        // position indexes selectImages, whose order is the order the images were picked; an empty
        // list is left alone.
        if (selectImages != null && selectImages.size() > 0) {
            selectImages.remove(position);
        }
    }

}
