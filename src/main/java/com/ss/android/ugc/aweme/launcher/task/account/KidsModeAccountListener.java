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
    public final void onUserChanged(int i, User user, User user2, Bundle bundle) {
        // Only change type 4 is handled. When user's ageGatePostAction is 1 and user2's is 0, kids
        // mode is switched off and syncKidsMode runs afterwards. Header values always come from
        // user2.
        if (i == 4) {
            if (user.getAgeGatePostAction() == 1 && user2.getAgeGatePostAction() == 0) {
                KidsModeSwitcher.switchMode(false, () -> syncKidsMode());
            }
            Bundle bundle2 = new Bundle();
            bundle2.putInt("user_mode", user2.getUserMode());
            bundle2.putInt("user_period", user2.getUserPeriod());
            // "1" only for ageGatePostAction 1; any other value gives "0".
            bundle2.putString("is_kids_mode", user2.getAgeGatePostAction() == 1 ? "1" : "0");
            AppLog.setCustomerHeader(bundle2);
        }
    }

    private static void syncKidsMode() {
        AppRestarter.restartIfNotChildMode(AppContextHolder.getApplication());
    }
}
