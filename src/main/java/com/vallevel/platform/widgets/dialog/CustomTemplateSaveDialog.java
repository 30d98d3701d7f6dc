/*
 * Bottom-sheet dialog fragment that asks for a template name and hands the typed text to an
 * OnTemplateListener when the save button is tapped. newInstance creates it with an empty argument
 * bundle. The listener is set afterwards and read only at click time.
 */
package com.vallevel.platform.widgets.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vallevel.library.base.presenter.IBasePresenter;
import com.vallevel.platform.R;
import com.vallevel.platform.module.base.BaseDialogFragment;

public class CustomTemplateSaveDialog extends BaseDialogFragment {
    @BindView(R.id.edt_template_name)
    EditText                 templateNameEdt;
    @BindView(R.id.tv_confirm_save)
    TextView                 saveNAmeTv;
    @BindView(com.syvador.platform.R.id.tv_dialog_title)
    TextView                 titleTv;
    private OnTemplateListener onTemplateListener;

    public void setOnTemplateListener(OnTemplateListener onTemplateListener) {
        this.onTemplateListener = onTemplateListener;
    }

    public static CustomTemplateSaveDialog newInstance() {
        Bundle                   bundle = new Bundle();
        CustomTemplateSaveDialog dialog = new CustomTemplateSaveDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window sizing happens in onStart because the dialog and its window exist by then: bottom
        // gravity, full width, and a height that wraps the content.
        DialogWindowHelper.initWindows(getDialog().getWindow(), Gravity.BOTTOM, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Tapping outside the sheet closes it.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.dialog_fragment_save_template;
    }

    @Override
    protected void initViews() {
        titleTv.setText("保存定制素材");
        // Each time the views are set up, the name field starts empty.
        templateNameEdt.setText("");
        saveNAmeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onTemplateListener != null) {
                    // The text is passed exactly as typed and may be empty; the dialog closes
                    // after the tap whether or not a listener is set.
                    onTemplateListener.callBackNAme(templateNameEdt.getText().toString());
                }
                dismiss();
            }
        });
    }

    @Override
    protected IBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected void getData() {

    }

    @Override
    protected void refreshView(Bundle savedInstanceState) {

    }

    @OnClick(com.syvador.platform.R.id.icv_dialog_close)
    void close() {
        dismiss();
    }

    public interface OnTemplateListener {
        void callBackNAme(String name);
    }
}
