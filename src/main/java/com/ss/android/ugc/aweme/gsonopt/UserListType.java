/*
 * Keeps List of User as a runtime type by extending TypeToken, for use with Gson.
 */
package com.ss.android.ugc.aweme.gsonopt;

import com.google.gson.reflect.TypeToken;
import com.ss.android.ugc.aweme.profile.model.User;

import java.util.List;

public final class UserListType extends TypeToken<List<User>> {
}
