/*
 * Gson fills each field from the JSON key in its @SerializedName, and the class offers getters
 * only. The bind flags, group fields, timestamps and checkin are primitives, so a key absent from
 * the answer leaves them 0. Gold, exp, max_exp and level are Integer and stay null when absent.
 */
package com.seltetix.score.user.vm;

import com.google.gson.annotations.SerializedName;

/**
 * The logged-in user's profile (user/info), copied into the stored user by
 * UserManager.updateUserInfo. The bind flags are 1 when the account is bound.
 */
public class UserInfoResponse {
    @SerializedName("uid")
    private String uid;
    @SerializedName("name")
    private String name;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("phone")
    private String phone;
    @SerializedName("email")
    private String email;
    @SerializedName("bind_qq")
    private int bindQq;
    @SerializedName("bind_wx")
    private int bindWx;
    @SerializedName("bind_wb")
    private int bindWb;
    @SerializedName("bind_facebook")
    private int bindFacebook;
    @SerializedName("bind_google")
    private int bindGoogle;
    @SerializedName("bind_twitter")
    private int bindTwitter;
    /**
     * Null here means the key was absent, which callers can tell apart from a balance of 0.
     */
    @SerializedName("gold")
    private Integer gold;
    @SerializedName("exp")
    private Integer exp;
    @SerializedName("max_exp")
    private Integer maxExp;
    @SerializedName("level")
    private Integer level;
    @SerializedName("group_id")
    private int group_id;
    @SerializedName("created_at")
    private long created_at;
    @SerializedName("group_created_at")
    private long group_created_at;
    @SerializedName("group_expire_days")
    private int group_expire_days;
    @SerializedName("checkin")
    private int checkin;

    public String getUid() { return uid; }
    public String getName() { return name; }
    public String getAvatar() { return avatar; }
    public String getPhone() { return phone; }
    public String getEmail() { return email; }
    /**
     * Despite the is prefix these return the int flag itself, so callers compare it to a value
     * rather than use it as a condition.
     */
    public int isBindQq() { return bindQq; }
    public int isBindWx() { return bindWx; }
    public int isBindWb() { return bindWb; }
    public int isBindFacebook() { return bindFacebook; }
    public int isBindGoogle() { return bindGoogle; }
    public int isBindTwitter() { return bindTwitter; }
    public Integer getGold() { return gold; }
    public Integer getExp() { return exp; }
    public Integer getMaxExp() { return maxExp; }
    public Integer getLevel() { return level; }
    /**
     * These getters keep the JSON's underscore names.
     */
    public int getGroup_id() { return group_id; }
    public long getCreated_at() { return created_at; }
    public long getGroup_created_at() { return group_created_at; }
    public int getGroup_expire_days() { return group_expire_days; }
    public int getCheckin() { return checkin; }
}
