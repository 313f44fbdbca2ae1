// Stand-in for the Umeng social share SDK's image media, written for this project.
package com.umeng.socialize.media;

import android.content.Context;

import java.io.File;

public class UMImage {
    private final String source;

    /** An image file on the device. */
    public UMImage(Context context, File file) {
        this.source = file == null ? null : file.getAbsolutePath();
    }

    /** An image at a url. */
    public UMImage(Context context, String url) {
        this.source = url;
    }

    /** The file path or url the image was made from. */
    public String getSource() {
        return source;
    }
}
