package com.ss.android.ugc.aweme.friends.model;

import com.google.gson.annotations.SerializedName;
import com.ss.android.ugc.aweme.base.api.BaseResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The recommended creators to follow (discover creators): each with one of their videos as the
 * card cover. An absent "user_list" reads as an empty list.
 */
public class SuperAccountList extends BaseResponse {
    @SerializedName("user_list")
    private List<UserWithAweme> userList;

    public List<UserWithAweme> getUserList() {
        return userList == null ? new ArrayList<>() : userList;
    }

    public void setUserList(List<UserWithAweme> userList) {
        this.userList = userList;
    }
}
