/*
 * initData reads the stored "question\nanswer" string and picks the mode, which onClick tells
 * apart by whether mSaved is null. In answer mode the question is shown read-only and the trimmed
 * answer is compared exactly. In set mode both trimmed fields must be non-empty before the pair is
 * saved. The result code is set in initData, so leaving with back still reports that mode's
 * default.
 */
package com.sm.applock.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.sm.applock.R;
import com.sm.applock.base.BaseActivity;
import com.sm.applock.utils.ToastUtil;

/**
 * 密保问题: 没有设置时设置问题和答案(存为 "问题\n答案"); 已设置时回答问题,
 * 答对 RESULT_OK, 答错或返回 RESULT_CANCELED
 */
public class SecretGuardActivity extends BaseActivity implements View.OnClickListener {

    private TextView lock_tip;
    private EditText et_question, et_answer;
    /**
     * After the split, index 0 is the question and index 1 is the answer.
     */
    private String[] mSaved;//已保存的问题和答案, 没有时为 null

    @Override
    public int getLayoutId() {
        return R.layout.activity_secret_guard;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        lock_tip = findViewById(R.id.lock_tip);
        et_question = findViewById(R.id.et_question);
        et_answer = findViewById(R.id.et_answer);
    }

    @Override
    protected void initData() {
        String saved = SPStaticUtils.getString("secret_question");
        if (TextUtils.isEmpty(saved)) {
            //设置模式不是验证, 个人中心不处理这个结果
            setResult(RESULT_FIRST_USER);
            lock_tip.setText("请设置密保问题和答案");
        } else {
            setResult(RESULT_CANCELED);
            // A limit of 2 splits only at the first newline, so any later newline stays part of
            // the answer.
            mSaved = saved.split("\n", 2);
            lock_tip.setText("请回答密保问题");
            et_question.setText(mSaved[0]);
            et_question.setEnabled(false);
        }
    }

    @Override
    protected void initAction() {
        findViewById(R.id.btn_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String question = et_question.getText().toString().trim();
        String answer = et_answer.getText().toString().trim();
        if (mSaved != null) {
            // The comparison is exact and case-sensitive, and the screen closes after one attempt
            // whether the answer is right or wrong.
            setResult(answer.equals(mSaved[1]) ? RESULT_OK : RESULT_CANCELED);
        } else if (TextUtils.isEmpty(question) || TextUtils.isEmpty(answer)) {
            lock_tip.setText("问题和答案不能为空");
            return;
        } else {
            SPStaticUtils.put("secret_question", question + "\n" + answer);
            ToastUtil.showToast("密保设置成功");
        }
        finish();
    }
}
