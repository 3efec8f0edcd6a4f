package com.sm.applock.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.sm.applock.R;

/**
 * شمارش معکوس دکمه ارسال کد تأیید بر پایه CountDownTimer
 */
public class CountDownTimerUtils extends CountDownTimer {
    //با استفاده از این متغیر ، می توانیم متن دکمه ارسال کد تأیید را تغییر دهیم
    private TextView mTextView;
    private Context mContext;

    /**
     * @param textView دکمه‌ای که شمارش معکوس روی آن نمایش داده می‌شود
     * @param millisInFuture کل زمان به میلی ثانیه
     * @param countDownInterval فاصله هر تیک به میلی ثانیه
     * @param context کانتکست برای دسترسی به منابع
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval, Context context) {
        super(millisInFuture, countDownInterval);
        this.mTextView = textView;
        this.mContext = context;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        mTextView.setClickable(false); //برای جلوگیری از کلیک کردن, دکمه را غیرقابل کلیک انجام می دهد
        mTextView.setText(millisUntilFinished / 1000 + "秒"); //نمایش ثانیه‌های باقی‌مانده
        //پس‌زمینه دکمه را تنظیم می‌کند
        mTextView.setBackground(mContext.getResources().getDrawable(R.drawable.update_code_btn_background));
        // Built from the text just set, so the setText above must run first.
        SpannableString spannableString = new SpannableString(mTextView.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.RED);  //رنگ رشته را به قرمز تغییر دهید
        // Colours the first two characters red. For example, 59,400 ms gives "59秒" with "59" red,
        // but below ten seconds, as in "9秒", the unit character turns red too. Integer division
        // keeps the text at least two characters long ("0秒" at 999 ms), so the span range stays
        // valid.
        spannableString.setSpan(span, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE); //دو نویسه اول با رنگ قرمز
        mTextView.setText(spannableString);
    }

    @Override
    public void onFinish() {
        mTextView.setText("获得验证码");
        mTextView.setClickable(true);//دکمه را وقتی زمان آن برسد دوباره قابل کلیک می کند
        mTextView.setBackground(mContext.getResources().getDrawable(R.drawable.update_code_btn_background));
    }
}
