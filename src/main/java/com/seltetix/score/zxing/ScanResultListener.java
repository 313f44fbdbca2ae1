package com.seltetix.score.zxing;

/** Told of each decoded code; returning true keeps the scan screen open (the result was handled). */
public interface ScanResultListener {
    boolean onResultCallback(String result);
}
