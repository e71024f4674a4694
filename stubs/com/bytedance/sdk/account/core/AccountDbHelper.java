// Stub of the account SDK (sign-in service client): the SDK's store of signed-in accounts on this
// device (a shared TV keeps several). Each account's login data is kept as JSON in
// SharedPreferences ("account_sdk_db"), the current one first; the uid/device session list is kept
// with the SDK's SessionStore. One of them is current (none after a logout or in guest mode).
// Listeners hear of every change. getAccountApi() gives the plain
// passport call used for the OTP request. Replaces com.bytedance.sdk.account.core.AccountDbHelper.
package com.bytedance.sdk.account.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.sdk.account.api.AccountApi;
import com.bytedance.sdk.account.data.LoginResultData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AccountDbHelper {
    /** Told after the stored accounts changed (a login, a switch, a removal). */
    public interface Listener {
        void onAccountsChanged();
    }

    private static final String PREFS = "account_sdk_db";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_CURRENT = "current";
    private static volatile AccountDbHelper instance;

    private final SharedPreferences prefs;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();

    private AccountDbHelper(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static AccountDbHelper getInstance(Context context) {
        AccountDbHelper helper = instance;
        if (helper == null) {
            synchronized (AccountDbHelper.class) {
                if (instance == null) instance = new AccountDbHelper(context);
                helper = instance;
            }
        }
        return helper;
    }

    /** Forgets the instance (a new application context, as in tests). */
    public static synchronized void reset() {
        instance = null;
    }

    public static AccountApi getAccountApi() {
        return AccountApi.PASSPORT;
    }

    public void addListener(Listener listener) {
        listeners.addIfAbsent(listener);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    /** Stores the account and makes it the current one (a login or a switch). */
    public void save(LoginResultData data) {
        if (data == null || data.userId == null || data.userId.isEmpty()) return;
        synchronized (this) {
            List<JSONObject> accounts = read();
            JSONObject stored = toJson(data);
            for (int i = accounts.size() - 1; i >= 0; i--) {
                if (data.userId.equals(accounts.get(i).optString("user_id"))) accounts.remove(i);
            }
            accounts.add(0, stored);
            write(accounts);
            prefs.edit().putString(KEY_CURRENT, data.userId).commit();
            SessionStore.saveSession(new LoggedInSession(data.userId, data.userId, ""), prefs);
        }
        notifyChanged();
    }

    public void saveLoginResult(LoginResultData data) {
        save(data);
    }

    public void saveLoginData(LoginResultData data) {
        save(data);
    }

    /** Makes a stored account current; false when it is not stored. */
    public boolean switchTo(String userId) {
        LoginResultData data = find(userId);
        if (data == null) return false;
        save(data);
        return true;
    }

    /**
     * Stores a changed login of an account that is kept here (as save(), without making it
     * current); null or an account not kept only tells the listeners to read the store again.
     */
    public void update(LoginResultData data) {
        if (data != null && data.userId != null) {
            synchronized (this) {
                List<JSONObject> accounts = read();
                for (int i = 0; i < accounts.size(); i++) {
                    if (data.userId.equals(accounts.get(i).optString("user_id"))) {
                        accounts.set(i, toJson(data));
                        write(accounts);
                        break;
                    }
                }
            }
        }
        notifyChanged();
    }

    /** Leaves the stored accounts but none current (guest mode). */
    public void clearCurrent() {
        synchronized (this) {
            if (prefs.getString(KEY_CURRENT, "").isEmpty()) return;
            prefs.edit().putString(KEY_CURRENT, "").commit();
        }
        notifyChanged();
    }

    /** Removes a stored account (the current one too: then none is current). */
    public void remove(String userId) {
        boolean removed = false;
        synchronized (this) {
            List<JSONObject> accounts = read();
            for (int i = accounts.size() - 1; i >= 0; i--) {
                if (accounts.get(i).optString("user_id").equals(userId)) {
                    accounts.remove(i);
                    removed = true;
                }
            }
            if (removed) {
                write(accounts);
                if (userId.equals(prefs.getString(KEY_CURRENT, ""))) {
                    prefs.edit().putString(KEY_CURRENT, "").commit();
                }
                try {
                    SessionStore.removeSession(Long.parseLong(userId), prefs);
                } catch (NumberFormatException ignored) {
                    // uids that aren't numbers are not in the session list
                }
            }
        }
        if (removed) notifyChanged();
    }

    /** The current account, or null when nobody is signed in. */
    public synchronized LoginResultData current() {
        String uid = prefs.getString(KEY_CURRENT, "");
        return uid.isEmpty() ? null : find(uid);
    }

    public synchronized LoginResultData find(String userId) {
        for (JSONObject o : read()) {
            if (o.optString("user_id").equals(userId)) return fromJson(o);
        }
        return null;
    }

    /** Every stored account, the most recently used first (the current one, if any). */
    public synchronized List<LoginResultData> accounts() {
        List<LoginResultData> list = new ArrayList<>();
        for (JSONObject o : read()) list.add(fromJson(o));
        return list;
    }

    /**
     * The session of a stored account: its session list entry (see SessionStore) with the host and
     * session key of its login, or null when it is not stored.
     */
    public LoggedInSession session(String userId) {
        LoggedInSession entry = SessionStore.findSessionByUid(userId, prefs);
        LoginResultData data = find(userId);
        if (entry == null || data == null) return null;
        return new LoggedInSession(entry.getUid(), entry.getUserId(), entry.getDeviceId(), data.host, data.sessionKey);
    }

    private void notifyChanged() {
        for (Listener listener : listeners) listener.onAccountsChanged();
    }

    private List<JSONObject> read() {
        List<JSONObject> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY_ACCOUNTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.optJSONObject(i);
                if (o != null) list.add(o);
            }
        } catch (JSONException ignored) {
            // a damaged list reads as empty
        }
        return list;
    }

    private void write(List<JSONObject> accounts) {
        JSONArray array = new JSONArray();
        for (JSONObject o : accounts) array.put(o);
        prefs.edit().putString(KEY_ACCOUNTS, array.toString()).commit();
    }

    private static JSONObject toJson(LoginResultData data) {
        JSONObject o;
        try {
            o = data.json != null ? new JSONObject(data.json.toString()) : new JSONObject();
            o.put("user_id", data.userId);
            o.put("sec_user_id", data.secUid);
            o.put("session_key", data.sessionKey);
            o.put("screen_name", data.screenName);
            o.put("avatar_url", data.avatarUrl);
            o.put("country_code", data.countryCode);
            o.put("host", data.host);
            o.put("age_gate_post_action", data.ageGatePostAction);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    private static LoginResultData fromJson(JSONObject o) {
        com.bytedance.sdk.account.model.LoginResultData data = new com.bytedance.sdk.account.model.LoginResultData();
        data.fill(o);
        return data;
    }
}
