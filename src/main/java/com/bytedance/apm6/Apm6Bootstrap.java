/*
 * Builds the init task for the APM hub from a HubConfig. Its getters read app identity from the
 * feedback submit listener held by ApmContext at each call and fall back to 0 or null when no
 * listener is set. Other getters pass through the device id, HTTP service, config service, query
 * params and common params. Config that the hub pushes reaches the registered IConfigListeners on
 * the async executor, but only once ApmContext reports that it has started.
 */
package com.bytedance.apm6;

import android.content.Context;
import android.util.Pair;

import com.bytedance.apm.ApmContext;
import com.bytedance.apm.FeedbackSubmitListener;
import com.bytedance.apm.internal.ApmDelegate;
import com.bytedance.apm.thread.AsyncExecutor;
import com.bytedance.apm.util.CommonParams;
import com.bytedance.apm6.consumer.slardar.IConfigCallback;
import com.bytedance.apm6.hub.ApmHub;
import com.bytedance.apm6.hub.HubConfig;
import com.bytedance.apm6.service.encrypt.IRequestEncryptor;
import com.bytedance.apm6.service.params.ICommonParamsProvider;
import com.bytedance.apm6.setup.IStarter;
import com.bytedance.apm6.setup.extra.IExtraConfigProvider;
import com.bytedance.frameworks.core.encrypt.RequestEncryptor;
import com.bytedance.services.apm.api.IConfigService;
import com.bytedance.services.apm.api.IHttpService;
import com.bytedance.services.slardar.config.IConfigListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class Apm6Bootstrap {

    /**
     * Each getter reads ApmContext when the hub calls it, not when this method runs, so a listener
     * that is set later is still seen. The given context is captured and returned by getContext.
     */
    public static Runnable createHubConfig(final Context context) {
        return ApmHub.createInitTask(new HubConfig() {
            @Override
            public int getUpdateVersionCode() {
                FeedbackSubmitListener l = ApmContext.getFeedbackSubmitListener();
                return l != null ? l.getUpdateVersionCode() : 0;
            }

            // The manifest version code and the plain version code both come from the listener's
            // getVersionCode.
            @Override
            public int getManifestVersionCode() {
                FeedbackSubmitListener l = ApmContext.getFeedbackSubmitListener();
                return l != null ? l.getVersionCode() : 0;
            }

            @Override
            public int getVersionCode() {
                FeedbackSubmitListener l = ApmContext.getFeedbackSubmitListener();
                return l != null ? l.getVersionCode() : 0;
            }

            @Override
            public String getVersionName() {
                FeedbackSubmitListener l = ApmContext.getFeedbackSubmitListener();
                return l != null ? l.getVersionName() : null;
            }

            @Override
            public String getInstallId() {
                FeedbackSubmitListener l = ApmContext.getFeedbackSubmitListener();
                return l != null ? l.getInstallId() : null;
            }

            @Override
            public long getUserId() {
                FeedbackSubmitListener l = ApmContext.getFeedbackSubmitListener();
                // The listener is only checked for null here; the user id comes from a static
                // method of FeedbackSubmitListener, and so does the session id below.
                return l != null ? FeedbackSubmitListener.getUserId() : 0;
            }

            @Override
            public String getSessionId() {
                FeedbackSubmitListener l = ApmContext.getFeedbackSubmitListener();
                return l != null ? FeedbackSubmitListener.getSessionId() : null;
            }

            @Override
            public int getAppId() {
                FeedbackSubmitListener l = ApmContext.getFeedbackSubmitListener();
                return l != null ? l.getAppId() : 0;
            }

            @Override
            public String getChannel() {
                FeedbackSubmitListener l = ApmContext.getFeedbackSubmitListener();
                return l != null ? l.getChannel() : null;
            }

            @Override
            public String getReleaseName() {
                FeedbackSubmitListener l = ApmContext.getFeedbackSubmitListener();
                return l != null ? l.getReleaseName() : null;
            }

            @Override
            public String getDeviceId() {
                // The device id is read straight from ApmContext, so it does not depend on a
                // listener being set.
                return ApmContext.getDeviceId();
            }

            @Override
            public org.json.JSONObject getStorageLimit() {
                // Only max_size_mb_today is copied into a new object, and -1 stands in when the
                // key is missing, so a config {} yields {"max_size_mb_today":-1}. No listener, no
                // config or a JSONException gives null.
                FeedbackSubmitListener l = ApmContext.getFeedbackSubmitListener();
                if (l != null) {
                    JSONObject statConfig = l.getConfig();
                    try {
                        if (statConfig != null) {
                            JSONObject result = new JSONObject();
                            result.put("max_size_mb_today", statConfig.optInt("max_size_mb_today", -1));
                            return result;
                        }
                    } catch (JSONException e) {
                    }
                }
                return null;
            }

            @Override
            public String getPackageName() {
                FeedbackSubmitListener l = ApmContext.getFeedbackSubmitListener();
                return l != null ? l.getPackageName() : null;
            }

            @Override
            public IHttpService getHttpService() {
                return ApmContext.getHttpService();
            }

            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public IRequestEncryptor getRequestEncryptor() {
                // Each call returns a new encryptor that forwards the string and the parameter
                // pairs to RequestEncryptor.encrypt.
                return new IRequestEncryptor() {
                    @Override
                    public String encrypt(String str, List<Pair<String, String>> params) {
                        return RequestEncryptor.encrypt(str, params);
                    }
                };
            }

            @Override
            public IConfigService getConfigService() {
                return ApmDelegate.getInstance().getConfigService();
            }

            @Override
            public JSONObject getExtraInfo() {
                return super.getExtraInfo();
            }

            @Override
            public Map<String, String> getQueryParams() {
                return ApmContext.getQueryParams();
            }


            @Override
            public IConfigCallback getConfigCallback() {
                // Each call returns a new callback. A config that arrives before
                // ApmContext.isStarted() is dropped, not queued.
                return new IConfigCallback() {
                    @Override
                    public void onConfig(final JSONObject json) {
                        if (!ApmContext.isStarted()) return;
                        // Listeners run on the async executor, not on the thread that delivered
                        // the config.
                        AsyncExecutor.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                notifyListeners(json);
                            }
                        });
                    }
                };
            }

            @Override
            public JSONObject getConfig() {
                FeedbackSubmitListener l = ApmContext.getFeedbackSubmitListener();
                return l != null ? l.getConfig() : null;
            }

            @Override
            public IExtraConfigProvider getExtraConfigProvider() {
                // Apm6ExtraConfig adds the ApmContext debug and local-test flags to the default
                // extra config.
                return new Apm6ExtraConfig();
            }

            @Override
            public IStarter getStarter() {
                // When the hub starts, this starter runs LaunchInitializer.init.
                return new Apm6Starter();
            }

            @Override
            public ICommonParamsProvider getCommonParamsProvider() {
                return new ICommonParamsProvider() {
                    @Override
                    public JSONObject getCommonParams() {
                        // A new object is filled by CommonParams on each call, so the current
                        // common params are sent each time.
                        JSONObject json = new JSONObject();
                        CommonParams.getInstance().appendTo(json);
                        return json;
                    }
                };
            }
        });
    }


    /**
     * The list stays null until the first addListener, and every reader checks for null.
     * Copy-on-write lets notifyListeners walk a snapshot while listeners are added or removed.
     */
    private static List<IConfigListener> listeners;
    public static void addListener(IConfigListener listener) {
        if (listener == null) return;
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<IConfigListener>();
        }
        // A listener already in the list is not added again, so each one is notified once per
        // config.
        if (listeners.contains(listener)) return;
        listeners.add(listener);
    }

    public static void removeListener(IConfigListener listener) {
        if (listener == null) return;
        // Before any listener is added the list is null, so removing does nothing.
        if (listeners != null) listeners.remove(listener);
    }

    public static void notifyListeners(JSONObject json) {
        if (listeners != null) {
            for (IConfigListener listener : listeners) {
                // Listeners are called in the order they were added, and an exception thrown by
                // one stops the loop for the rest.
                listener.onRefresh(json);
            }
        }
    }
}
