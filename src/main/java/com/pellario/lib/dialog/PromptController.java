/*
 * Builds a prompt dialog's window content from parts. Each setter inflates its own piece (title,
 * icon, message or custom panel) or records a button's text and listener message. install then
 * sets the container as the window content, and setupContent adds the pieces in a fixed order:
 * title, icon, message, custom panel, buttons. A button click copies and sends that button's
 * message to ButtonHandler, which calls the listener, and then queues a dismiss when
 * dismissOnClick is set. All setters except setTitle must run before install, because setupContent
 * reads their views only once.
 */
package com.pellario.lib.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellario.lib.binding2.R;
import com.pellario.lib.toolkit.widget.MaxFrameLayout;
import com.pellario.lib.toolkit.widget.MaxScrollView;

import java.lang.ref.WeakReference;

final class PromptController {

    private final DialogInterface dialog;
    private final Window window;

    /**
     * The inflated root; every piece is added to contentPanel inside it.
     */
    private View contentView;

    private Button positiveButton;
    private CharSequence positiveText;
    /**
     * Holds the listener as obj and the button constant as what. It is copied on each click so the
     * stored message can be reused.
     */
    private Message positiveMessage;
    private boolean hasPositive;
    private Button negativeButton;
    private CharSequence negativeText;
    private Message negativeMessage;
    private boolean hasNegative;
    private Button neutralButton;
    private CharSequence neutralText;
    private Message neutralMessage;
    private boolean hasNeutral;
    private Context context;
    private ImageView iconView;
    private LinearLayout contentPanel;
    private FrameLayout customPanel;
    private TextView titleView;
    private TextView textView;
    /**
     * Defaults to false, and setupButtons forces it false when the custom panel holds an editor.
     * The horizontal layout is therefore used unless buttonLayout is set.
     */
    private boolean verticalButtons;
    /**
     * 0 means the layout is chosen from verticalButtons.
     */
    private int buttonLayout;
    private final LayoutInflater inflater;
    private Handler handler;

    /**
     * -1 means no cap; any value above -1 is applied to the message and custom panels.
     */
    private int maxHeight = -1;
    private MaxScrollView scrollView;
    private boolean dismissOnClick;

    private final View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Message m = null;
            if (v == positiveButton && positiveMessage != null) {
                // Message.obtain(Message) copies what, obj and target. sendToTarget recycles only
                // the copy, so positiveMessage stays valid for later clicks.
                m = Message.obtain(positiveMessage);
            } else if (v == negativeButton && negativeMessage != null) {
                m = Message.obtain(negativeMessage);
            } else if (v == neutralButton && neutralMessage != null) {
                m = Message.obtain(neutralMessage);
            }
            if (m != null) {
                m.sendToTarget();
            }

            // 如果需要自动取消按钮，则取消Dialog
            if (dismissOnClick) {
                // The dismiss goes to the same handler after the button's message. When that
                // message also targets this handler, the listener runs before the dialog is
                // dismissed.
                handler.obtainMessage(ButtonHandler.MSG_DISMISS, dialog).sendToTarget();
            }

        }
    };

    private static final class ButtonHandler extends Handler {
        private static final int MSG_DISMISS = 0x01;
        /**
         * A weak reference, so pending messages do not keep the dialog reachable. get() can return
         * null once the dialog is collected.
         */
        private WeakReference<DialogInterface> dialogRef;

        ButtonHandler(DialogInterface dialog) {
            this.dialogRef = new WeakReference<DialogInterface>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // MSG_DISMISS is 1, while the button constants are -1, -2 and -3, so the cases
                // cannot collide.
                case MSG_DISMISS:
                    ((DialogInterface) msg.obj).dismiss();
                    break;

                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:
                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    break;
            }
        }
    }

    public PromptController(Context context, DialogInterface di, Window window) {

        this.context = context;
        this.dialog = di;
        this.window = window;

        // The no-argument Handler constructor binds to the looper of the constructing thread.
        this.handler = new ButtonHandler(di);

        this.inflater = LayoutInflater.from(context);

        // Must be requested before any content is set on the window; install sets the content
        // later.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        // Inflated without a parent; install attaches it to the window.
        this.contentView = inflater.inflate(R.layout.prompt_dialog_container, null);
        this.contentPanel = contentView.findViewById(R.id.prompt_dialog_container);
    }

    private LinearLayout.LayoutParams createParams() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void prepareMessage() {
    }

    private void setupContent() {
        // 添加内容面板，title iconView textMessage customPanel
        contentPanel.removeAllViews();

        // Each piece exists only if its setter inflated it. An empty title or message leaves it
        // null, and the piece is skipped.
        boolean hasTitle = titleView != null;
        boolean hasMessage = scrollView != null;
        boolean hasIcon = iconView != null;
        boolean hasCustomPanel = customPanel != null;

        if (hasTitle) {
            contentPanel.addView(titleView);
        }

        if (hasIcon) {
            contentPanel.addView(iconView);
        }

        if (hasMessage) {
            // For example, a maxHeight of 400 caps the scroll view at 400, while -1 leaves it
            // uncapped.
            if (maxHeight > -1) {
                scrollView.setMaxHeight(maxHeight);
            }
            LinearLayout.LayoutParams params = createParams();
            // Weight 1 on both the message and the custom panel makes them share contentPanel's
            // spare space between them.
            params.weight = 1.0f;
            contentPanel.addView(scrollView, params);
        }

        if (hasCustomPanel) {
            // Only a MaxFrameLayout panel can be capped; any other FrameLayout ignores maxHeight.
            if (maxHeight > -1 && customPanel instanceof MaxFrameLayout) {
                ((MaxFrameLayout) customPanel).setMaxHeight(maxHeight);
            }

            LinearLayout.LayoutParams params = createParams();
            params.weight = 1.0f;
            contentPanel.addView(customPanel, params);
        }

        setupButtons(hasCustomPanel);
    }

    private void setupButtons(boolean hasCustomPanel) {

        // With no button recorded, no button row is inflated, and getButton keeps returning null.
        if (!hasPositive && !hasNegative && !hasNeutral) {
            // 不需要按钮
            return;
        }

        // If the custom panel holds a text editor, the window flags are left as they are so an
        // input method can serve it. Otherwise FLAG_ALT_FOCUSABLE_IM is set, so the window does
        // not interact with an input method.
        if (hasCustomPanel && containsEditor(customPanel)) {
            // 自定义区域有输入法
            verticalButtons = false;
        } else {
            // 消除输入法
            window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                    WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        }

        // 解析按钮布局
        int resId = buttonLayout != 0 ? buttonLayout : verticalButtons ?
                R.layout.prompt_dialog_buttons_vertical : R.layout.prompt_dialog_buttons_horizontal;

        // Inflated with contentPanel as parent only for layout params; it is attached at the end
        // so the buttons sit below every other piece.
        View buttons = inflater.inflate(resId, contentPanel, false);

        // Every button layout, including a custom buttonLayout, must contain all three button ids.
        // Each one is looked up and then either shown or set to GONE.
        positiveButton = buttons.findViewById(R.id.btn_positive);
        if (hasPositive) {
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(buttonClickListener);
        } else {
            positiveButton.setVisibility(View.GONE);
        }

        negativeButton = buttons.findViewById(R.id.btn_negative);
        if (hasNegative) {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(buttonClickListener);
        } else {
            negativeButton.setVisibility(View.GONE);
        }

        neutralButton = buttons.findViewById(R.id.btn_neutral);
        if (hasNeutral) {
            neutralButton.setText(neutralText);
            neutralButton.setOnClickListener(buttonClickListener);
        } else {
            neutralButton.setVisibility(View.GONE);
        }

        contentPanel.addView(buttons);
    }

    public void setIcon(Drawable icon) {
        // The icon view is inflated once; later calls only swap the drawable.
        if (iconView == null) {
            iconView = (ImageView) inflater.inflate(R.layout.prompt_dialog_image, contentPanel, false);
        }
        iconView.setImageDrawable(icon);
    }

    public void install() {
        // 安装内容布局
        window.setContentView(contentView);
        // Runs after setContentView. Because setupContent clears contentPanel first, a second
        // install rebuilds the pieces instead of duplicating them.
        setupContent();
    }

    public void setTitleText(CharSequence title) {
        // An empty title creates no view. A non-empty one replaces any earlier title view.
        if (!TextUtils.isEmpty(title)) {
            this.titleView = (TextView) inflater.inflate(R.layout.prompt_dialog_title, contentPanel, false);
            this.titleView.setText(title);
        }
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public void setMessage(CharSequence message) {
        if (!TextUtils.isEmpty(message)) {
            // The message layout's root must be a MaxScrollView that contains dialog_text_message.
            this.scrollView = (MaxScrollView) inflater.inflate(R.layout.prompt_dialog_message, contentPanel, false);
            this.textView = scrollView.findViewById(R.id.dialog_text_message);
            prepareMessage();
            this.textView.setText(message);

            // LinkMovementMethod is set only when the text has clickable spans, so taps reach
            // those spans; plain text keeps the default behavior.
            if (message instanceof Spannable) {
                ClickableSpan[] clickableSpans = ((Spannable) message).getSpans(0, message.length(), ClickableSpan.class);
                if (clickableSpans != null && clickableSpans.length > 0) {
                    this.textView.setMovementMethod(LinkMovementMethod.getInstance());
                }
            }
        }
    }

    public void setGravity(int gravity) {
        // This has no effect if the message was empty or has not been set yet.
        if (textView != null) {
            textView.setGravity(gravity);
        }
    }

    public void setCustomView(int customLayoutId, View customView) {
        if (customLayoutId != 0 || customView != null) {
            customPanel = (FrameLayout) inflater.inflate(R.layout.prompt_dialog_view, contentPanel, false);
            // A non-zero layout id wins. For example, id 5 together with a view inflates layout 5
            // and ignores the view.
            View viewContainer = customLayoutId != 0 ? inflater.inflate(customLayoutId, customPanel, false) : customView;
            customPanel.addView(viewContainer);
        }
    }

    public void setCustomView(int customLayoutId, View customView, int padding) {
        if (customLayoutId != 0 || customView != null) {
            customPanel = (FrameLayout) inflater.inflate(R.layout.prompt_dialog_view, contentPanel, false);
            // The same padding is applied to all four sides of the panel.
            customPanel.setPadding(padding, padding, padding, padding);
            View viewContainer = customLayoutId != 0 ? inflater.inflate(customLayoutId, customPanel, false) : customView;
            customPanel.addView(viewContainer);
        }
    }

    public void setButton(int whichButton, CharSequence text,
                          DialogInterface.OnClickListener listener, Message msg) {

        // Empty text leaves the button unrecorded, so its listener is never used.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        if (msg == null && listener != null) {
            // what is set to whichButton and obj to the listener, matching the cases in
            // ButtonHandler.handleMessage.
            msg = handler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {

            case DialogInterface.BUTTON_POSITIVE:
                positiveText = text;
                positiveMessage = msg;
                hasPositive = true;
                break;

            case DialogInterface.BUTTON_NEGATIVE:
                negativeText = text;
                negativeMessage = msg;
                hasNegative = true;
                break;

            case DialogInterface.BUTTON_NEUTRAL:
                neutralText = text;
                neutralMessage = msg;
                hasNeutral = true;
                break;

            default:
                // Any id other than the three DialogInterface button constants is rejected.
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    public void setTitle(CharSequence title) {
        if (titleView != null) {
            // Relies on the title layout's root, or a descendant of it, having dialog_text_title.
            // Without an existing title view, the call falls back to setTitleText, which ignores
            // empty titles.
            TextView titleView = this.titleView.findViewById(R.id.dialog_text_title);
            titleView.setText(title);
        } else {
            setTitleText(title);
        }
    }

    /**
     * A depth-first search that checks children from last to first and returns on the first view
     * that reports itself as a text editor.
     */
    static boolean containsEditor(View v) {
        if (v.onCheckIsTextEditor()) {
            return true;
        }
        if (!(v instanceof ViewGroup)) {
            return false;
        }
        ViewGroup vg = (ViewGroup) v;
        int i = vg.getChildCount();
        while (i > 0) {
            --i;
            if (containsEditor(vg.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    public View getContentView() {
        return contentView;
    }

    public Button getButton(int whichButton) {
        // Each button field is null until setupButtons runs, and any unknown id returns null.
        switch (whichButton) {
            case DialogInterface.BUTTON_POSITIVE:
                return positiveButton;

            case DialogInterface.BUTTON_NEGATIVE:
                return negativeButton;

            case DialogInterface.BUTTON_NEUTRAL:
                return neutralButton;

            default:
                return null;
        }
    }

    public void setDismissOnClick(boolean dismissOnClick) {
        this.dismissOnClick = dismissOnClick;
    }
}
