// Stand-in for HbDialog's com.hb.dialog.myDialog.MyAlertInputDialog: a dialog with a title, a message, a
// text field and two buttons, built in code. The positive button only calls its listener (the caller checks
// the input and dismisses); the negative button calls its listener and dismisses.
package com.hb.dialog.myDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyAlertInputDialog {

    private final Context context;
    private Dialog dialog;
    private TextView title, msg;
    private EditText edit;
    private Button negative, positive;

    public MyAlertInputDialog(Context context) {
        this.context = context;
    }

    public MyAlertInputDialog builder() {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        title = text(root, 18);
        msg = text(root, 15);
        edit = new EditText(context);
        edit.setSingleLine(true);
        edit.setTextColor(Color.BLACK);
        root.addView(edit);
        LinearLayout buttons = new LinearLayout(context);
        negative = button(buttons);
        positive = button(buttons);
        root.addView(buttons);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return this;
    }

    private TextView text(LinearLayout parent, int sp) {
        TextView view = new TextView(context);
        view.setTextColor(Color.BLACK);
        view.setTextSize(sp);
        view.setVisibility(View.GONE);
        parent.addView(view);
        return view;
    }

    private Button button(LinearLayout parent) {
        Button button = new Button(context);
        button.setVisibility(View.GONE);
        parent.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return button;
    }

    public MyAlertInputDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public MyAlertInputDialog setMsg(String text) {
        msg.setText(text);
        msg.setVisibility(View.VISIBLE);
        return this;
    }

    /** Sets the hint of the text field. */
    public MyAlertInputDialog setEditText(String hint) {
        edit.setHint(hint);
        return this;
    }

    public String getResult() {
        return edit.getText().toString();
    }

    public MyAlertInputDialog setPositiveButton(String text, final View.OnClickListener listener) {
        positive.setText(text);
        positive.setVisibility(View.VISIBLE);
        positive.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
        });
        return this;
    }

    public MyAlertInputDialog setNegativeButton(String text, final View.OnClickListener listener) {
        negative.setText(text);
        negative.setVisibility(View.VISIBLE);
        negative.setOnClickListener(v -> {
            if (listener != null) listener.onClick(v);
            dismiss();
        });
        return this;
    }

    public MyAlertInputDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public MyAlertInputDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
