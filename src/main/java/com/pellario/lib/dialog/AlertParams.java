/*
 * A mutable bag of dialog options that the builder fills in. apply pushes them onto a
 * PromptController in a fixed order. The order matters: the message is set before the gravity
 * because gravity only reaches a message view that already exists. The defaults are centered
 * gravity, no height cap, dismiss on button click, and cancelable.
 */
package com.pellario.lib.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

final class AlertParams {

    public int gravity;
    public CharSequence title;
    public CharSequence message;
    public boolean hasIcon;
    public Drawable icon;
    public View customView;
    public boolean dismissOnClick;
    public CharSequence positiveText;
    public DialogInterface.OnClickListener positiveListener;
    public CharSequence negativeText;
    public DialogInterface.OnClickListener negativeListener;
    public CharSequence neutralText;
    public DialogInterface.OnClickListener neutralListener;
    /**
     * 0 means no layout resource. When it is non-zero, the controller inflates it and ignores
     * customView.
     */
    public int layoutRes;
    public int layoutPadding;
    public int maxHeight;
    public boolean cancelable;
    /**
     * The builder passes a theme-wrapped context here; string and drawable resources are resolved
     * through it.
     */
    public final Context context;
    public DialogInterface.OnCancelListener cancelListener;
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnKeyListener keyListener;

    public AlertParams(Context context) {
        this.gravity = Gravity.CENTER;
        // -1 means no cap, because the controller only applies values above -1.
        this.maxHeight = -1;
        this.dismissOnClick = true;
        this.context = context;
        this.cancelable = true;
    }

    /**
     * 将以上的数据应用到PromptController
     */
    public void apply(PromptController dialog) {

        // 设置是否取消后关闭
        dialog.setDismissOnClick(dismissOnClick);

        // 设置真实最大高度
        dialog.setMaxHeight(maxHeight);

        // 设置标题
        dialog.setTitleText(title);

        // 设置文字
        dialog.setMessage(message);
        // 设置对齐方式
        dialog.setGravity(gravity);

        // 自定义层
        dialog.setCustomView(layoutRes, customView, layoutPadding);

        // 设置确定取消按钮
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener, null);
        // setButton skips a button whose text is empty, so a listener without text is dropped. A
        // listener with text is wrapped into a handler message.
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener, null);
        dialog.setButton(DialogInterface.BUTTON_NEUTRAL, neutralText, neutralListener, null);

        // 特殊功能 Icon
        if (hasIcon) {
            // hasIcon is true only when the builder received or resolved a non-null drawable.
            dialog.setIcon(icon);
        }
    }
}
