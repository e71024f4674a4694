/*
 * Gives a TitleButtonPanel its title and button label, both read from string resources each time
 * they are accessed.
 */
package com.ss.android.ugc.kidsmode.settings.items

import com.ss.android.ugc.aweme.homepage.lite.R
import com.ss.android.ugc.aweme.tv.settings.pannel.base.TitleButtonPanel

class LoginItem : TitleButtonPanel() {
    override val title: String get() {
        return getString(R.string.setting_storage_mgmt_delete_temp)
    }

    override val buttonText: String get() {
        return getString(R.string.alert_start_popup_button_1)
    }

    override fun performAction() {
    }
}
