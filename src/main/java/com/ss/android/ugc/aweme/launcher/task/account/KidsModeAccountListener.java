/*
 * Reacts to account updates by turning kids mode off when the age gate is cleared, and by
 * refreshing the AppLog custom headers for the new user.
 */
package com.ss.android.ugc.aweme.launcher.task.account;

import android.os.Bundle;

import com.bytedance.ies.ugc.appcontext.AppContextHolder;
import com.ss.android.common.applog.AppLog;
import com.ss.android.ugc.aweme.IAccountUserService;
import com.ss.android.ugc.aweme.profile.model.User;
import com.ss.android.ugc.kidsmode.childmode.AppRestarter;
import com.ss.android.ugc.kidsmode.childmode.KidsModeSwitcher;

public final class KidsModeAccountListener implements IAccountUserService.UserChangeListener {
    @Override // com.ss.android.ugc.aweme.IAccountUserService.UserChangeListener
    public final void onUserChanged(int type, User oldUser, User newUser, Bundle extras) {
        // Only change type 4 is handled. When oldUser's ageGatePostAction is 1 and newUser's is 0, kids
        // mode is switched off and syncKidsMode runs afterwards. Header values always come from
        // newUser.
        if (type == IAccountUserService.CHANGE_UPDATE) {
            // For update events both oldUser and newUser must be non-null, otherwise this line
            // throws NullPointerException.
            if (oldUser.getAgeGatePostAction() == 1 && newUser.getAgeGatePostAction() == 0) {
                KidsModeSwitcher.switchMode(false, () -> syncKidsMode());
            }
            Bundle headers = new Bundle();
            headers.putInt("user_mode", newUser.getUserMode());
            headers.putInt("user_period", newUser.getUserPeriod());
            // is_kids_mode is a string: "1" only when ageGatePostAction is exactly 1, while any
            // other value, such as 0 or 2, gives "0".
            headers.putString("is_kids_mode", newUser.getAgeGatePostAction() == 1 ? "1" : "0");
            AppLog.setCustomerHeader(headers);
        }
    }

    private static void syncKidsMode() {
        // Hands the application to AppRestarter, which decides from child mode whether a restart
        // happens.
        AppRestarter.restartIfNotChildMode(AppContextHolder.getApplication());
    }
}
