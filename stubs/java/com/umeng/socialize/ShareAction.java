// Stand-in for the Umeng social share SDK's share request, written for this project.
// Nothing is shared to any platform: share() records the request in RECORDED and reports
// success to the callback (onStart, then onResult) on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareAction {

    /** One share request as it was asked for. */
    public static final class Record {
        public final SHARE_MEDIA platform;
        public final String title;
        public final String text;
        public final String description;
        public final String url;
        /** File path or url of the shared image, or of the link card's thumbnail. */
        public final String image;

        Record(SHARE_MEDIA platform, String title, String text, String description, String url, String image) {
            this.platform = platform;
            this.title = title;
            this.text = text;
            this.description = description;
            this.url = url;
            this.image = image;
        }

        @Override
        public String toString() {
            return "Share(" + platform + ", title=" + title + ", text=" + text + ", description="
                    + description + ", url=" + url + ", image=" + image + ")";
        }
    }

    /** How many requests RECORDED keeps; older ones are dropped. */
    public static final int MAX_RECORDED = 20;

    /** The last share requests, oldest first. */
    public static final List<Record> RECORDED = Collections.synchronizedList(new ArrayList<Record>());

    private UMImage image;
    private UMWeb web;
    private String text;
    private SHARE_MEDIA platform;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
    }

    public ShareAction withMedia(UMImage image) {
        this.image = image;
        this.web = null;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        this.image = null;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        String imageSource = null;
        if (image != null) {
            imageSource = image.getSource();
        } else if (web != null && web.getThumb() != null) {
            imageSource = web.getThumb().getSource();
        }
        Record record = new Record(platform,
                web == null ? null : web.getTitle(),
                text,
                web == null ? null : web.getDescription(),
                web == null ? null : web.getUrl(),
                imageSource);
        synchronized (RECORDED) {
            RECORDED.add(record);
            while (RECORDED.size() > MAX_RECORDED) {
                RECORDED.remove(0);
            }
        }
        final UMShareListener listener = callback;
        final SHARE_MEDIA media = platform;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onStart(media);
                    listener.onResult(media);
                }
            });
        }
    }
}
