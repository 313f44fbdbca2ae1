/*
 * Connects the scan screen's lifecycle to the camera and the decoder. onCreate builds the decoder.
 * onResume opens the camera on the surface's holder and asks for one frame, and each touch release
 * asks for another while the camera is open. Each frame reaches onFrame, which decodes it and
 * shows a toast when no code is found. Otherwise it offers the text to the listener and, unless
 * the listener handled it, stores the text as the activity's result and finishes. onCreate must
 * run before any frame arrives, because onFrame reads the decoder it creates.
 */
package com.seltetix.score.zxing;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.seltetix.score.qrcode.R;
import com.seltetix.score.zxing.camera.CameraManager;
import com.seltetix.score.zxing.decoder.ScanDecoder;

/**
 * Runs the scan screen's camera: each preview frame goes to the decoder; a code found is given to
 * the listener and, unless the listener handled it, returned to the caller as SCAN_RESULT. A frame
 * without a code says so; touching the screen takes another frame.
 */
public class CaptureManager implements CameraManager.FrameCallback {
    private final Activity activity;
    private final SurfaceView surfaceView;
    private final ViewfinderView viewfinderView;
    private final View torchView;
    private final CameraManager cameraManager = new CameraManager();
    private ScanDecoder decoder;
    private ScanResultListener scanResultListener;

    public CaptureManager(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView, View torchView) {
        this.activity = activity;
        this.surfaceView = surfaceView;
        this.viewfinderView = viewfinderView;
        this.torchView = torchView;
    }

    public void setScanResultListener(ScanResultListener listener) {
        scanResultListener = listener;
    }

    public ScanDecoder getDecoder() {
        return decoder;
    }

    public void onCreate() {
        decoder = new ScanDecoder();
    }

    public void onResume() {
        cameraManager.open(surfaceView.getHolder());
        // Only one frame is requested here. Later frames come only from touches in onTouchEvent,
        // so a frame without a code is not retried by itself.
        cameraManager.requestFrame(this);
    }

    public void onPause() {
        cameraManager.close();
    }

    public void onDestroy() {
        cameraManager.close();
    }

    public void onTouchEvent(MotionEvent event) {
        // The isOpen check stops a touch that arrives after onPause from asking a closed camera
        // for a frame.
        if (event.getAction() == MotionEvent.ACTION_UP && cameraManager.isOpen()) {
            cameraManager.requestFrame(this);
        }
    }

    @Override
    public void onFrame(byte[] frame, int width, int height) {
        String result = decoder.decode(frame, width, height);
        if (result == null) {
            Toast.makeText(activity, R.string.scan_no_qrcode, Toast.LENGTH_SHORT).show();
            return;
        }
        // When the listener returns true, the screen stays open and no result is set, so the user
        // can scan again by touching.
        if (scanResultListener != null && scanResultListener.onResultCallback(result)) {
            return;
        }
        Intent data = new Intent();
        data.putExtra(CaptureActivity.SCAN_RESULT_KEY, result);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
