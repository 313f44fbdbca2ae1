/*
 * Holds a lookup table that turns a SHARE_MEDIA constant into a small case number, so code
 * switching over the login platform can branch on a fixed int rather than on the enum ordinal.
 */
package com.seltetix.score.user.func.login;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class ShareMediaSwitches {
    // Maps SHARE_MEDIA ordinals to the case numbers used by switches over the platform
    public static final int[] $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA = new int[SHARE_MEDIA.values().length];

    static {
        // Platforms not set below keep the array default 0, which matches no case; for example, QQ
        // reads 1 and SINA reads 5.
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.QQ.ordinal()] = 1;
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.TWITTER.ordinal()] = 2;
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.WEIXIN.ordinal()] = 3;
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.FACEBOOK.ordinal()] = 4;
        $SwitchMap$com$umeng$socialize$bean$SHARE_MEDIA[SHARE_MEDIA.SINA.ordinal()] = 5;
    }
}
