/*
 * Collects feedback text and optional contact details and submits them through ApiUtils.feedBack.
 * initViews wires up the title bar: back closes the screen, and the right-hand icon hands the top
 * activity to a library customer-service helper. It also wires a submit button that rejects empty
 * content before sending. A text watcher on the content field swaps the button background between
 * blue and gray. Only the click handler's empty check blocks submission; the colour is visual
 * only.
 */
package com.sm.applock.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.sm.applock.R;
import com.sm.applock.api.ApiUtils;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.utils.ToastUtil;
import com.jalbedor.baselibrary.utils.CommonUtils;

public class FeedBackActivity extends BaseActivity {
    private ImageView iv_right;
    private TextView tv_center;
    private RelativeLayout rl_back;
    private Button bt_submit;
    private EditText et_feedback_contact;
    private EditText et_feedback_content;
    @Override
    protected void initViews(Bundle savedInstanceState) {
        tv_center=findViewById(R.id.tv_center);
        iv_right=findViewById(R.id.iv_right);
        tv_center.setText("意见反馈");
        rl_back=findViewById(R.id.rl_back);
        rl_back.setVisibility(View.VISIBLE);
        // The right-hand icon is made visible and given a custom image here because the shared
        // title bar is reused across screens.
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.drawable.qq);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonUtils.startQQCustomerService(ActivityUtils.getTopActivity());
            }
        });
        bt_submit=findViewById(R.id.bt_submit);
        bt_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isEmpty only catches zero length, so content made only of spaces passes and is
                // sent.
                if (TextUtils.isEmpty(et_feedback_content.getText().toString())){
                    ToastUtil.showToast("反馈内容不能为空！");
                }else {
                    // Success thanks the user and closes; a failed send says so and keeps the text
                    // for another try.
                    ApiUtils.feedBack(FeedBackActivity.this, et_feedback_content.getText().toString(), et_feedback_contact.getText().toString(), new ApiUtils.OnApiResult() {
                        @Override
                        public void onSuccess(Object o) {
                            ToastUtil.showToast("谢谢您的反馈！");
                            FeedBackActivity.this.finish();
                        }

                        @Override
                        public void onFailure(String message) {
                            ToastUtil.showToast("反馈失败,请稍候重试");
                        }
                    });
                }
            }
        });
        // The edit fields are looked up after the click listener is created. This works because
        // the listener reads them only when clicked, by which point initViews has finished.
        et_feedback_contact=findViewById(R.id.et_feedback_contact);
        et_feedback_content=findViewById(R.id.et_feedback_content);
        et_feedback_content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The toString() null test always passes, so the colour depends on the length alone.
            // The button stays clickable in both states.
            if (charSequence.toString()!=null&&charSequence.length()>0){
                bt_submit.setBackgroundResource(R.drawable.rect_bg_blue);
            }else {
                bt_submit.setBackgroundResource(R.drawable.rect_bg_gray2);
            }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initAction() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }
}
