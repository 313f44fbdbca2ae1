/*
 * Runs a QR code scanning screen: it finds the layout's surface, viewfinder and torch views, wires
 * them into a CaptureManager, and forwards lifecycle and touch events to that manager. initView
 * fits the status bar, hides the action bar, then calls setupViews, which creates the manager,
 * before calling its onCreate. The id getters can be overridden; a viewfinder or torch id of 0
 * skips looking up that view. onResultCallback answers false for every result.
 */
package com.seltetix.score.zxing;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;

import androidx.annotation.LayoutRes;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.seltetix.commonjisu.activity.MultiLanguageActivity;
import com.seltetix.score.qrcode.R;
import com.seltetix.score.zxing.decoder.ScanDecoder;
import com.pellario.lib.toolkit.utils.StatusBarUtils;

import org.jetbrains.annotations.Nullable;

@Route(path = "/qrcode/scan")
public class CaptureActivity extends MultiLanguageActivity implements ScanResultListener {
    public static final String SCAN_RESULT_KEY = "SCAN_RESULT";
    private CaptureManager captureManager;
    private SurfaceView surfaceView;
    private View torchView;
    private ViewfinderView viewfinderView;

    /**
     * captureManager is null until setupViews has run, so this is only usable after initView.
     */
    @Deprecated
    public ScanDecoder getDecoder() {
        return captureManager.getDecoder();
    }

    public CaptureManager getCaptureManager() {
        return captureManager;
    }

    public int getCaptureLayoutId() {
        return R.layout.zxl_capture;
    }

    /**
     * The content layout defaults to the capture layout; overriding either getter changes it.
     */
    public int getContentLayoutId() {
        return getCaptureLayoutId();
    }

    public int getSurfaceViewId() {
        return R.id.surfaceView;
    }

    public int getTorchViewId() {
        return R.id.ivTorch;
    }

    public int getViewfinderViewId() {
        return R.id.viewfinderView;
    }

    public void initCaptureManager() {
        // Relies on setupViews having found the views first; viewfinderView and torchView stay
        // null when their ids are 0.
        captureManager = new CaptureManager(this, surfaceView, viewfinderView, torchView);
        captureManager.setScanResultListener(this);
    }

    public void initView(@Nullable Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        StatusBarUtils.fitStatusBar(this, findViewById(R.id.iv_match_back));
        hideActionBar();
        setupViews();
        // Called after setupViews, since that is where the manager is created.
        captureManager.onCreate();
    }

    public boolean onResultCallback(String result) {
        return false;
    }

    public void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    public void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    public void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    public boolean onTouchEvent(MotionEvent event) {
        captureManager.onTouchEvent(event);
        // The manager sees the event first; the default handling decides the return value.
        return super.onTouchEvent(event);
    }

    public void setupViews() {
        surfaceView = findViewById(getSurfaceViewId());
        int viewfinderViewId = getViewfinderViewId();
        if (viewfinderViewId != 0) {
            viewfinderView = findViewById(viewfinderViewId);
        }
        int torchViewId = getTorchViewId();
        if (torchViewId != 0) {
            torchView = findViewById(torchViewId);
            // 4 is View.INVISIBLE, so the torch starts hidden but still takes up its space.
            torchView.setVisibility(4);
        }
        // Comes after every lookup because the manager takes the views in its constructor.
        initCaptureManager();
        findViewById(R.id.iv_match_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CaptureActivity.this.finish();
            }
        });
    }

    public boolean supportsLayout(@LayoutRes int layoutId) {
        return true;
    }
}
