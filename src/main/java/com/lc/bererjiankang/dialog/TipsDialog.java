/*
 * Consent dialog that shows a notice with two inline links and two buttons. The links open
 * WebViewActivity pages, and the buttons report the user's choice through onSubmit and oncancel.
 * Everything is built in the constructor: the layout is set, the notice is parsed from HTML, and
 * each link span is swapped for a ClickableSpan that handles the tap inside the app.
 */
package com.lc.bererjiankang.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.lc.bererjiankang.R;
import com.lc.bererjiankang.activity.WebViewActivity;

/**
 * 隐私政策
 */

public abstract class TipsDialog extends BaseDialog {
    private Context context;
    private TextView tv_name;

    public TipsDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_tips);
        this.context = context;
        tv_name = (TextView) findViewById(R.id.tv_name);
        // This HTML rendering is replaced two lines below by the clickable version.
        tv_name.setText(Html.fromHtml("请你务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：访问您的地理位置、获取您的相册内容等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在您的手机号中查看、变更、删除个人信息并管理你的授权。你可阅读<font color='#E84C09'><a href='用户协议'>《用户协议》</a></font>和<font color='#E84C09'><a href='隐私政策'>《隐私政策》</a></font>了解详细信息。如你同意，请点击“同意”开始接受我们的服务。"));
        // LinkMovementMethod is what lets the TextView deliver taps to the ClickableSpans; without
        // it the links would not respond.
        tv_name.setMovementMethod(LinkMovementMethod.getInstance());
        tv_name.setText(getClickableHtml("请你务必审慎阅读、充分理解“用户协议”和“隐私政策”各条款，包括但不限于：访问您的地理位置、获取您的相册内容等服务，我们需要收集你的设备信息、操作日志等个人信息。你可以在您的手机号中查看、变更、删除个人信息并管理你的授权。你可阅读<font color='#E84C09'><a href='用户协议'>《用户协议》</a></font>和<font color='#E84C09'><a href='隐私政策'>《隐私政策》</a></font>了解详细信息。如你同意，请点击“同意”开始接受我们的服务。"));

        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The subclass callback runs before the dialog closes, and the submit button
                // follows the same order.
                oncancel();
                TipsDialog.this.dismiss();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSubmit();
                dismiss();
            }
        });
    }

    public abstract void onSubmit();

    public abstract void oncancel();

    /**
     * 处理超链接被点击的事件
     *
     * @param strBuilder
     * @param urlSpan
     */
    private void setLinkClickable(final SpannableStringBuilder strBuilder, final URLSpan urlSpan) {
        // Position and flags are read before the URLSpan is removed, because the builder no longer
        // reports a removed span's range.
        int start = strBuilder.getSpanStart(urlSpan);
        int end = strBuilder.getSpanEnd(urlSpan);
        int flags = strBuilder.getSpanFlags(urlSpan);
        ClickableSpan clickableSpan = new ClickableSpan() {
            public void onClick(View view) {
                //根据urlSpan.getURL() 的URL进行判断，做相应的跳转
                String url = urlSpan.getURL();
                System.out.println(url);
                if (url.equals("用户协议")) {
                    context.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", "用户协议").putExtra("url", "http://service.example/api/h5_index?type=2&id=1"));
                } else if (url.equals("隐私政策")) {
                    context.startActivity(new Intent(context, WebViewActivity.class).putExtra("title", "隐私政策").putExtra("url", "http://service.example/api/h5_index?type=2&id=2"));
                }

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                //不显示下划线，并且修改颜色
                ds.setColor(Color.parseColor("#2a7dfc"));
                ds.setUnderlineText(false);
            }
        };
        strBuilder.removeSpan(urlSpan);
        // The new span covers exactly the old range with the same flags, so the link's text and
        // extent are unchanged.
        strBuilder.setSpan(clickableSpan, start, end, flags);
    }

    /**
     * 定位html中的a标签，当a标签被点击的时候，处理点击事件
     *
     * @param html
     * @return
     */
    private CharSequence getClickableHtml(String html) {
        Spanned spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        // Searches the whole text. For this notice it finds two spans, one per a tag, and each is
        // rewritten in place in the builder.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, spannedHtml.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            setLinkClickable(clickableHtmlBuilder, span);
        }
        return clickableHtmlBuilder;
    }
}
