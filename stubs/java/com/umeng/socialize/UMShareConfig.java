// Stand-in for the Umeng social share SDK's share options, written for this project.
package com.umeng.socialize;

public class UMShareConfig {
    private boolean needAuthOnGetUserInfo;
    private boolean openShareEditActivity = true;

    public UMShareConfig isNeedAuthOnGetUserInfo(boolean need) {
        this.needAuthOnGetUserInfo = need;
        return this;
    }

    public UMShareConfig isOpenShareEditActivity(boolean open) {
        this.openShareEditActivity = open;
        return this;
    }
}
