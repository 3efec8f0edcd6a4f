/*
 * Collects an album name in one text field. init switches to rename mode when an old title was
 * given, and the OK handler validates the trimmed text before passing it to the caller's listener.
 * The dialog stays open after a successful OK, so closing it is left to the listener.
 */
package com.sm.applock.view;

import android.animation.AnimatorSet;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sm.applock.R;
import com.sm.applock.utils.ToastUtil;

/**
 * 新建相册（oldTitle 为空）或重命名相册（输入框预填旧名）。名称为空时只提示，不回调。
 */
public class AddPhotoAlbumDialog extends BaseDialog {
    private String mOldTitle;
    private EditText et_name;
    private AddPhotoAlbumDialog.onClickListener mOnClickListener;

    public AddPhotoAlbumDialog(Context context, String oldTitle) {
        super(context);
        mOldTitle = oldTitle;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.dialog_add_photo_album;
    }

    @Override
    protected AnimatorSet setEnterAnim() {
        return null;
    }

    @Override
    protected AnimatorSet setExitAnim() {
        return null;
    }

    @Override
    protected float setWidthScale() {
        return 0.8f;
    }

    @Override
    protected void init() {
        TextView tv_title = findViewById(R.id.tv_title);
        et_name = findViewById(R.id.et_name);
        // A null or empty oldTitle keeps the layout's default title and an empty field.
        if (!TextUtils.isEmpty(mOldTitle)) {
            tv_title.setText("重命名相册");
            et_name.setText(mOldTitle);
            // Puts the cursor after the prefilled name so typing appends to it.
            et_name.setSelection(mOldTitle.length());
        }
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty.
                String text = et_name.getText().toString().trim();
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.showToast("请输入相册名称");
                    return;
                }
                // Nothing dismisses the dialog here, unlike cancel; without a listener, a valid
                // name does nothing.
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(text);
                }
            }
        });
    }

    public void setOnClickListener(AddPhotoAlbumDialog.onClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
    }

    public interface onClickListener {
        void onClick(String text);
    }
}
