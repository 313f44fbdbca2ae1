/*
 * Wraps a WebView in a container and switches between the page, a loading view and an error view
 * as loads start, finish or fail. The Builder collects views, clients, a callback and a JS bridge.
 * The constructor fills missing views (static layout ids, then built-in views), installs the
 * helper's own clients where none were given, applies fixed WebSettings and registers the bridge.
 * Nothing loads until loadUrl or reload. onPageStarted shows loading, an error on the current URL
 * shows the error view and sets loadError, and onPageFinished reveals the page unless loadError is
 * set.
 */
package com.pellario.lib.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.seltetix.commonjisu.ui.state.FailedStateAdapter;
import com.pellario.lib.toolkit.adapter.LoadingBinder;
import com.pellario.lib.toolkit.utils.AppLog;

public class WebViewHelper {
    private static final String TAG = "WebViewHelper";
    /**
     * Bridge name used when the Builder gives a null or empty jsName; page scripts reach the JS
     * object under this name.
     */
    private static final String DEFAULT_JS_NAME = "android";   //默认名

    /**
     * Shared by every helper, with -1 meaning unset. Read only in the constructor, so
     * setErrorLayoutRes and setLoadingLayoutRes must run before build to take effect.
     */
    private static int errorLayoutRes = -1;  //缺省布局
    private static int loadingLayoutRes = -1;  //加载布局

    Builder builder;
    private WebView webView;
    private View errorView;
    private View loadingView;
    private ViewGroup container;
    private Context context;
    private WebCallback callback;   //回调
    private String url;
    /**
     * Set by showError and cleared by showLoading. While true, onPageFinished and onReceivedTitle
     * are ignored, so the error view stays up.
     */
    private boolean loadError;//加载页面是否失败

    @SuppressLint("JavascriptInterface")
    private WebViewHelper(Builder builder) {
        this.builder = builder;

        webView = builder.webView;
        container = builder.container;
        url = builder.url;
        // The context comes from the container, which build guarantees is non-null; inflation and
        // the fallback views use it.
        context = container.getContext();
        errorView = builder.errorView;
        loadingView = builder.loadingView;
        callback = builder.callback;

        // Missing clients are filled in on the Builder itself. Only the helper's own clients drive
        // the loading, error and page views, so custom clients take over that job.
        if (this.builder.webViewClient == null) {
            this.builder.webViewClient = new HelperWebViewClient();
        }
        if (this.builder.webChromeClient == null) {
            this.builder.webChromeClient = new HelperChromeClient();
        }

        //若用户没有设置view
        if (errorView == null && errorLayoutRes != -1) {
            // Inflated with attachToRoot false: the view joins the container later through
            // addViewIfAbsent, when loading or an error is shown.
            errorView = LayoutInflater.from(context).inflate(errorLayoutRes, container, false);
        }
        if (loadingView == null && loadingLayoutRes != -1) {
            loadingView = LayoutInflater.from(context).inflate(loadingLayoutRes, container, false);
        }
        //若自定义的还是空
        if (errorView == null) {
            errorView = new FailedStateAdapter().createView(container);
        }
        if (loadingView == null) {
            loadingView = new LoadingBinder().createView(container);
        }

        if (errorView != null) {
            // Tapping the error view loads again the url last passed to loadUrl, or the Builder's
            // url.
            errorView.setOnClickListener(v -> reloadUrl());
        }
        //webview设置
        if (builder.backgroundColor != -1) {
            // -1 marks unset. Since -1 is 0xFFFFFFFF (opaque white), that color can't be chosen
            // through the Builder; any other value is applied.
            webView.setBackgroundColor(builder.backgroundColor);
        }
        webView.setWebViewClient(this.builder.webViewClient);
        webView.setWebChromeClient(this.builder.webChromeClient);
        initSettings();
        //js交互
        if (TextUtils.isEmpty(this.builder.jsName)) {
            // TextUtils.isEmpty covers both null and empty names.
            this.builder.jsName = DEFAULT_JS_NAME;
        }
        webView.addJavascriptInterface(builder.jsObject, this.builder.jsName);
    }

    private void initSettings() {
        // setWebContentsDebuggingEnabled is static, so turning it on here affects every WebView in
        // the process.
        if (AppLog.isEnabled()) {
            WebView.setWebContentsDebuggingEnabled(true);
            String message = " userAgent = " + webView.getSettings().getUserAgentString();
        }
        //同步Cookie
        CookieSyncManager.createInstance(webView.getContext());
        // createInstance must come first; getInstance throws IllegalStateException if no instance
        // exists.
        CookieSyncManager.getInstance().sync();

        WebSettings settings = webView.getSettings();
        webView.requestFocusFromTouch();
        //初始缩放比例
        webView.setInitialScale(1);

        settings.setJavaScriptEnabled(true);  //支持js
        settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        settings.setLoadWithOverviewMode(true);  // 缩放至屏幕的大小
        settings.setDefaultFontSize(18);  //设置默认字号为18

        settings.setSupportZoom(false);  //不支持缩放
        settings.setBuiltInZoomControls(false);  //设置是否出现缩放工具
        settings.setDisplayZoomControls(false);  //应该隐藏缩放控件（true为显示）


        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //不管屏幕大小，只显示一页

        settings.supportMultipleWindows(); //多窗口
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);  //可以正常加载

        // 开启本地访问
        settings.setAllowFileAccess(true);
        // 获焦
        settings.setNeedInitialFocus(true);
        //JS
        settings.setJavaScriptCanOpenWindowsAutomatically(true);//JS打开新窗口
        //图片
        settings.setLoadsImagesAutomatically(true);  // 支持自动加载图片
        //编码
        settings.setDefaultTextEncodingName("utf-8");  // 设置编码格式
        // DOM storage lets pages use localStorage and sessionStorage.
        settings.setDomStorageEnabled(true);
        //http 和 https文件加载影响  WebView Mixed Content
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // COMPATIBILITY_MODE lets an https page load some http content. The setting exists
            // only from API 21, hence the version check.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public static void setErrorLayoutRes(@LayoutRes int errorLayoutRes) {
        WebViewHelper.errorLayoutRes = errorLayoutRes;
    }

    public static void setLoadingLayoutRes(@LayoutRes int loadingLayoutRes) {
        WebViewHelper.loadingLayoutRes = loadingLayoutRes;
    }

    private void logBackForwardList() {
        if (AppLog.isEnabled()) {
            WebBackForwardList backForwardList = webView.copyBackForwardList();

            // Walks entries from index 0 up to the current one and stops once i passes it, so
            // forward history is not visited.
            int current = backForwardList.getCurrentIndex();
            for (int i = 0; i < backForwardList.getSize(); i++) {
                if (i > current) {
                    break;
                }
                String message = " The Url at index : " + i + "  url is " + backForwardList.getItemAtIndex(i).getUrl();
            }
        }
    }

    private void showSaveImageDialog(Activity activity, @NonNull String url) {
    }

    @SuppressLint("CheckResult")
    private void onSaveImage(@NonNull String url) {
    }

    private void reloadUrl() {
        // Loads the stored url anew rather than the page currently shown, so after a failed load
        // or in-page navigation it returns to that address.
        loadUrl(url);
    }

    public void loadUrl(String url) {
        // The stored url matters beyond reload: shouldOverrideUrlLoading compares link hosts
        // against it.
        this.url = url;
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
    }

    public void reload() {
        reloadUrl();
    }

    /**
     * 加载成功 显示
     */
    private void showWebView() {
        // The views are removed, not hidden, so the container holds only the WebView until the
        // next load or error adds them back.
        if (errorView != null) {
            container.removeView(errorView);
        }
        if (loadingView != null) {
            container.removeView(loadingView);
        }
        webView.setVisibility(View.VISIBLE);
    }

    /**
     * 加载错误显示
     */
    private void showError() {
        //失败
        loadError = true;
        webView.setVisibility(View.GONE);
        //加载消失
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
        //失败显示
        if (errorView != null) {
            addViewIfAbsent(errorView);
            errorView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载中显示
     */
    private void showLoading() {
        //重新开始
        loadError = false;
        // loadError was reset just above, so a new load that finishes after an earlier failure
        // reveals the page again.
        webView.setVisibility(View.GONE);
        if (errorView != null) {
            errorView.setVisibility(View.GONE);
        }

        if (loadingView != null) {
            addViewIfAbsent(loadingView);
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void evaluateJs(String jsName) {
        // evaluateJavascript exists from API 19. Its result arrives as a JSON-encoded string and
        // goes to whatever callback is set at that moment, if any.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(jsName, value -> {
                WebCallback callback = this.callback;
                if (callback != null) {
                    callback.onResult(value);
                }
            });
        } else {
            // Older versions run script only through loadUrl, which needs the javascript: scheme
            // in the string and gives no result to onResult.
            webView.loadUrl(jsName);
        }
    }

    //用外部应用打开地址
    private boolean openExternalUrl(Context context, String url) {
        // Both paths return true, so the WebView never loads the link itself, even when no app
        // could open it.
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            fillIntentWithUrl(intent, url);
            intent.setComponent(null);
            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context such as
            // the WebView's.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            //无法识别的协议，直接跳过就可
            return true;
        }
    }

    private void fillIntentWithUrl(Intent intent, String url) {
        if (url.startsWith("intent://")) {
            String scheme = null;
            String noScheme = null;
            String[] split = url.split(";");
            for (String item : split) {
                if (item.startsWith("intent://")) {
                    noScheme = item;
                } else if (item.startsWith("package=")) {
                    // An empty value such as "package=" splits to one element, so [1] throws; the
                    // catch in openExternalUrl absorbs it.
                    intent.setPackage(item.split("=")[1]);
                } else if (item.startsWith("scheme=")) {
                    scheme = item.split("=")[1];
                }
            }
            if (scheme != null && noScheme != null) {
                // replaceFirst takes a regex, but the plain word "intent" matches literally and
                // only its first occurrence, at the start, changes.
                noScheme = noScheme.replaceFirst("intent", scheme);
            }
            intent.setData(Uri.parse(noScheme));
        } else {
            intent.setData(Uri.parse(url));
        }
    }

    //点击后退按钮,让WebView后退一页(也可以覆写Activity的onKeyDown方法)
    public boolean goBack() {
        // Returns false when there is no history, or no WebView, so the caller can run its own
        // back handling, such as closing the screen.
        logBackForwardList();
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void enableImageLongClick(final Activity activity) {
        // Set on the WebView's root view, replacing any long-click listener already there. It
        // consumes the press by returning true for the image hit types tested.
        webView.getRootView().setOnLongClickListener(view -> {
            WebView.HitTestResult result = webView.getHitTestResult();
            String url = result.getExtra();
            if (url != null && result.getType() == WebView.HitTestResult.IMAGE_TYPE || result.getType() == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                showSaveImageDialog(activity, url);
                return true;
            }
            return false;
        });
    }

    private void addViewIfAbsent(View view) {
        if (container.indexOfChild(view) == -1) {
            // addView throws IllegalStateException for a view that already has a parent.
            // indexOfChild is -1 only when the view isn't a child of this container.
            container.addView(view);
        }
    }

    public static class Builder {
        WebView webView;
        ViewGroup container;
        String url;
        View errorView;            //链接错误的View
        View loadingView;          //加载中的view
        WebViewClient webViewClient;    //客户端
        WebChromeClient webChromeClient;    //浏览器
        WebCallback callback;      //回调js结果
        Object jsObject;                 //js交互类
        String jsName;            //js交互类的类名
        /**
         * -1 means no color; the constructor skips setBackgroundColor for it.
         */
        int backgroundColor = -1;   //背景色


        public Builder setWebView(@NonNull WebView webView) {
            this.webView = webView;
            return this;
        }

        public Builder setLoadingView(@NonNull View loadingView) {
            this.loadingView = loadingView;
            return this;
        }

        public Builder setContainer(@NonNull ViewGroup container) {
            this.container = container;
            return this;
        }

        public Builder setUrl(@NonNull String url) {
            this.url = url;
            return this;
        }

        public Builder setErrorView(@NonNull View errorView) {
            this.errorView = errorView;
            return this;
        }

        public Builder setWebViewClient(@NonNull WebViewClient webViewClient) {
            this.webViewClient = webViewClient;
            return this;
        }

        public Builder setWebChromeClient(@NonNull WebChromeClient webChromeClient) {
            this.webChromeClient = webChromeClient;
            return this;
        }

        public Builder setCallback(WebCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setJsInterface(@NonNull Object jsObject, @NonNull String jsName) {
            this.jsObject = jsObject;
            this.jsName = jsName;
            return this;
        }

        public Builder setJsObject(@NonNull Object jsObject) {
            this.jsObject = jsObject;
            return this;
        }

        public Builder setJsName(@NonNull String jsName) {
            this.jsName = jsName;
            return this;
        }

        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public WebViewHelper build() {
            // build checks only the WebView and container; the other fields are not validated
            // here.
            if (webView == null) {
                throw new NullPointerException(" in WebViewHelper build mWebView is null ");
            }
            if (container == null) {
                throw new NullPointerException(" in WebViewHelper build mContainer is null ");
            }
            return new WebViewHelper(this);
        }
    }

    private class HelperChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            String message = " onProgressChanged url : " + view.getUrl();
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Keeps a title that arrives after showError from reaching onTitleReceived.
            if (loadError) {
                return;
            }
            if (callback != null) {
                callback.onTitleReceived(title);
            }
        }
    }

    private class HelperWebViewClient extends WebViewClient {
        @Override
        public void onPageFinished(WebView view, String url) {

            // When the load failed, showWebView is skipped so the error view stays visible.
            if (loadError) {
                return;
            }
            showWebView();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            showLoading();//加载进度条
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Errors whose failingUrl differs from the WebView's current URL are ignored and leave
            // the page shown.
            if (TextUtils.equals(failingUrl, view.getUrl())) {   //只有指定的url才会失败
                showError();
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

            // Newer API path; it delegates to the string overload so both share one rule.
            return shouldOverrideUrlLoading(view, request.getUrl().toString());
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            //若不是http 尝试打开第三方应用; 其他网站的页面也在外部打开, 本页的js接口只留给本站页面
            if (!url.startsWith("http") && !url.startsWith("https")
                    || !TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(WebViewHelper.this.url).getHost())) {

                // Example: with the stored url on host a.test, a link to b.test or a tel: link
                // goes out here, while an http link on a.test returns false below and loads in
                // this WebView. The startsWith("http") check already covers https, and hosts come
                // from the stored url, not the page shown.
                return openExternalUrl(view.getContext(), url);

            }
            return false;
        }
    }
}
