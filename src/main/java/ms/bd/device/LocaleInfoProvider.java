/*
 * A dispatcher task that ignores its arguments. It returns the language and country of the
 * application's configuration locale, joined by a separator from NativeBridge2.a and passed
 * through ValueEncoder.encode.
 */
package ms.bd.device;

import android.content.Context;

import java.util.Locale;

final class LocaleInfoProvider extends ActionDispatcher.BaseTask {

    @Override
    public final Object execute(int _actionID, long _cookie, String _key, Object _param) throws Throwable {
        Context context = AppContextHolder.getInstance().getContext();
        String locale = null;
        try {
            Locale _locale = context.getResources().getConfiguration().locale;
            String language = _locale.getLanguage();
            String country = _locale.getCountry();
            locale = language + (String) NativeBridge2.a(16777217, 0, 0L, "", new byte[]{28}) + country;
        } catch (Throwable e) {
        }
        // If reading the locale failed, locale is still null and null is what gets encoded.
        return ValueEncoder.encode(locale);
    }

}
