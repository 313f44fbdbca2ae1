package com.seltetix.score.user.vm;

import com.google.gson.annotations.SerializedName;

/**
 * The user a login answers with (UserManager.loginSucceeded keeps its avatar, name and token).
 */
public class LoginResponse {
    @SerializedName("token")
    private String token;
    @SerializedName("name")
    private String name;
    @SerializedName("avatar")
    private String avatar;

    public String getToken() {
        return token;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
