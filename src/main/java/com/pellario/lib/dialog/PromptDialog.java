/*
 * A Dialog whose content is built by a PromptController. PromptDialogBuilder collects options in
 * AlertParams on a theme-wrapped context. create then builds the dialog, sets its cancel, dismiss
 * and key listeners, and applies the params to the controller. The controller installs the content
 * in onCreate. Theme values below 0x01000000 are replaced with OsDialogAlert.
 */
package com.pellario.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.view.ContextThemeWrapper;

import com.pellario.lib.binding2.R;
import com.pellario.lib.toolkit.utils.DensityKt;

public class PromptDialog extends Dialog {

  /**
   * Created in the constructor, so the builder can apply params to it before the dialog is shown.
   */
  private PromptController controller;
  private Context context;

  private PromptDialog(Context context, int theme) {
    super(context, resolveThemeId(theme));
    this.context = context;
    // getContext() here is the dialog's own context, built by Dialog from the given context and
    // the resolved theme.
    this.controller = new PromptController(getContext(), this, getWindow());
  }

  private PromptDialog(Context context) {
    this(context, 0);
  }

  private PromptDialog(Context context, boolean cancelable,
                       OnCancelListener cancelListener) {
    this(context, 0);
    setCancelable(cancelable);
    setOnCancelListener(cancelListener);
  }

  // Values below 0x01000000 are not resource ids, so the default dialog style is used
  private static int resolveThemeId(int theme){
    int realTheme = theme;
    // For example, the builder's default theme of 0 becomes OsDialogAlert.
    if (realTheme < 0x01000000) {
      realTheme = R.style.OsDialogAlert;
    }
    return realTheme;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Dialog calls onCreate the first time the dialog is shown, so the controller builds its
    // content from params that were already applied.
    controller.install();
  }

  public View getContentView() {
    return controller.getContentView();
  }

  @Nullable
  public Button getButton(int which) {
    // Returns null until the buttons have been set up, and for any id other than the three button
    // constants.
    return controller.getButton(which);
  }

  @Override
  public void setTitle(CharSequence title) {
    super.setTitle(title);
    // super sets the window title; the controller then updates or creates its own title view.
    controller.setTitle(title);
  }

  public static class PromptDialogBuilder {

    private final AlertParams params;
    private final int themeId;

    public PromptDialogBuilder(Context context) {
      this(context, 0);
    }

    public PromptDialogBuilder(Context context, int theme) {
      // Resolved once. The same theme id wraps the params context and is passed to the dialog in
      // create, so builder resources and the dialog share one theme.
      themeId = resolveThemeId(theme);
      params = new AlertParams(new ContextThemeWrapper(context, themeId));
    }

    public Context getContext() {
      return params.context;
    }

    public PromptDialogBuilder setTitle(@StringRes int titleId) {
      // The text is resolved through the themed context at call time.
      params.title = params.context.getText(titleId);
      return this;
    }

    public PromptDialogBuilder setTitle(CharSequence title) {
      params.title = title;
      return this;
    }

    public PromptDialogBuilder setGravity(int gravity) {
      params.gravity = gravity;
      return this;
    }

    public PromptDialogBuilder setMessage(CharSequence message) {
      params.message = message;
      return this;
    }

    public PromptDialogBuilder setMessage(@StringRes int messageId) {
      params.message = params.context.getText(messageId);
      return this;
    }

    public PromptDialogBuilder setIcon(@Nullable Drawable icon) {
      params.icon = icon;
      // Passing null clears the icon, so apply does not add an icon view.
      params.hasIcon = (icon != null);
      return this;
    }

    public PromptDialogBuilder setIcon(@DrawableRes int iconId) {
      params.icon = AppCompatResources.getDrawable(params.context, iconId);
      // hasIcon follows whether the resource resolved to a drawable.
      params.hasIcon = (params.icon != null);
      return this;
    }

    /**
     * @param layoutId          要显示出来的布局
     * @param padding           要显示的布局四周margin
     */
    public PromptDialogBuilder setView(@LayoutRes int layoutId, int padding) {
      // Each setView variant clears the other source, so the later call decides whether a layout
      // or a view is shown.
      params.customView = null;
      params.layoutRes = layoutId;
      params.layoutPadding = padding;
      return this;
    }

    /**
     * @param view              要显示出来的布局
     * @param padding           要显示的布局四周margin
     */
    public PromptDialogBuilder setView(View view, int padding) {
      params.customView = view;
      params.layoutRes = 0;
      params.layoutPadding = padding;
      return this;
    }

    public PromptDialogBuilder setView(View view) {
      params.customView = view;
      params.layoutRes = 0;
      // Defaults to 15 dp of padding, converted to pixels.
      params.layoutPadding = DensityKt.dpToPx(15.0F);
      return this;
    }

    public PromptDialogBuilder setView(@LayoutRes int layoutId) {
      params.customView = null;
      params.layoutRes = layoutId;
      params.layoutPadding = DensityKt.dpToPx(15.0F);
      return this;
    }

    public PromptDialogBuilder setMaxHeight(int maxHeight) {
      // Only values above -1 are applied by the controller.
      params.maxHeight = maxHeight;
      return this;
    }

    public PromptDialogBuilder setNegativeButton(@StringRes int textId,
                                                 final DialogInterface.OnClickListener listener) {
      // Text is resolved at call time. If it ends up empty, the button is omitted even when a
      // listener is given.
      params.negativeText = params.context.getText(textId);
      params.negativeListener = listener;
      return this;
    }

    public PromptDialogBuilder setNegativeButton(CharSequence text,
                                                 final DialogInterface.OnClickListener listener) {
      params.negativeText = text;
      params.negativeListener = listener;
      return this;
    }

    public PromptDialogBuilder setPositiveButton(@StringRes int textId,
                                                 final DialogInterface.OnClickListener listener) {
      params.positiveText = params.context.getText(textId);
      params.positiveListener = listener;
      return this;
    }

    public PromptDialogBuilder setPositiveButton(CharSequence text,
                                                 final DialogInterface.OnClickListener listener) {
      params.positiveText = text;
      params.positiveListener = listener;
      return this;
    }

    public PromptDialogBuilder setNeutralButton(@StringRes int textId,
                                                final DialogInterface.OnClickListener listener) {
      params.neutralText = params.context.getText(textId);
      params.neutralListener = listener;
      return this;
    }

    public PromptDialogBuilder setNeutralButton(CharSequence text,
                                                final DialogInterface.OnClickListener listener) {
      params.neutralText = text;
      params.neutralListener = listener;
      return this;
    }

    public PromptDialogBuilder setCancelable(boolean cancelable) {
      params.cancelable = cancelable;
      return this;
    }

    public PromptDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
      params.cancelListener = onCancelListener;
      return this;
    }

    public PromptDialogBuilder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
      params.dismissListener = onDismissListener;
      return this;
    }

    public PromptDialogBuilder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
      params.keyListener = onKeyListener;
      return this;
    }

    public PromptDialogBuilder setDismissOnClick(boolean dismissOnClick) {
      // When true, each button click queues a dismiss after the button's own message.
      params.dismissOnClick = dismissOnClick;
      return this;
    }

    public PromptDialog create() {
      final PromptDialog dialog = new PromptDialog(params.context, themeId);
      // Touching outside the dialog cancels it only when the dialog is cancelable.
      dialog.setCanceledOnTouchOutside(params.cancelable);
      dialog.setOnCancelListener(params.cancelListener);
      dialog.setCancelable(params.cancelable);

      // Filled into the controller before show; install reads these values during onCreate.
      params.apply(dialog.controller);

      dialog.setOnDismissListener(params.dismissListener);
      // The key listener is set only when one was given, while the dismiss listener is set even
      // when it is null.
      if (params.keyListener != null) {
        dialog.setOnKeyListener(params.keyListener);
      }

      return dialog;
    }

    public PromptDialog show() {
      // Builds a new dialog on every call, so calling it twice shows two dialogs.
      PromptDialog dialog = create();
      dialog.show();
      return dialog;
    }
  }
}
