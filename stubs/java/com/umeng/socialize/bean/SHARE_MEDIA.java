// Stand-in for the Umeng social share SDK's platform list, written for this project.
// Only the platforms this app names.
package com.umeng.socialize.bean;

import java.util.Locale;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    SINA,
    FACEBOOK,
    TWITTER,
    LINE;

    /** Lower-case platform key, e.g. "weixin_circle". */
    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
