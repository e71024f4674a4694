package com.ss.android.ugc.playerkit.model;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.ss.android.ugc.aweme.player.sdk.api.RequestClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * How one playback is set up: which player kind plays it, the int options handed to the engine
 * (key to value), and the API object of the simplified player.
 */
public class PlaybackMeta {
    public enum PlayerType {
        TT,
        TT_HARDWARE,
        ExoPlayer,
        IjkPlayer
    }

    private PlayerType playerType = PlayerType.TT;
    private SparseIntArray options = new SparseIntArray();
    private Object simApi;
    private boolean surfaceCallbackEnabled;

    public static PlaybackMeta create() {
        return new PlaybackMeta();
    }

    public PlaybackMeta() {
    }

    public PlaybackMeta(PlayerType playerType) {
        this.playerType = playerType;
    }

    public PlayerType getPlayerType() {
        return playerType;
    }

    public void setPlayerType(PlayerType playerType) {
        this.playerType = playerType;
    }

    public SparseIntArray getOptions() {
        return options;
    }

    public void setOptions(SparseIntArray options) {
        this.options = options == null ? new SparseIntArray() : options;
    }

    public Object getSimApi() {
        return simApi;
    }

    public void setSimApi(Object simApi) {
        this.simApi = simApi;
    }

    public boolean isSurfaceCallbackEnabled() {
        return surfaceCallbackEnabled;
    }

    public void setSurfaceCallbackEnabled(boolean enabled) {
        this.surfaceCallbackEnabled = enabled;
    }

    // ---- The build-up the TV player config (tv.task.playerconfig.PlayerConfigProvider) makes, under
    // the short names it calls. Each setter returns this meta, so calls chain.

    /** The data loader's local buffer sizes and switches (engine MDL options, by field). */
    public static class MdlBufferConfig {
        public int c;
        public int d;
        public int e;
        public int f;
        public int g;
        public int h;
        public int i;
        public int j;
        public int k;
        public int l;
        public int m;
        public int n;
        public int o;
        public int p;
    }

    /** What the player's own requests carry: the cookie (a) and the auth headers (b) of the API host. */
    public static class RequestParams {
        public String a;
        public Map<String, String> b;
    }

    private Context context;
    private final Map<String, Object> switches = new HashMap<>();
    private RequestParams requestParams;
    private MdlBufferConfig mdlBufferConfig;
    private RequestClient requestClient;
    private SparseArray<Object> objectOptions = new SparseArray<>();
    private List<PlayerOption> dynamicOptions = new ArrayList<>();

    public static PlaybackMeta a() {
        return create();
    }

    public PlaybackMeta a(PlayerType type) {
        setPlayerType(type);
        return this;
    }

    public PlaybackMeta a(Context context) {
        this.context = context;
        return this;
    }

    public Context getContext() {
        return context;
    }

    public PlaybackMeta a(RequestParams params) {
        this.requestParams = params;
        return this;
    }

    public RequestParams getRequestParams() {
        return requestParams;
    }

    public PlaybackMeta a(MdlBufferConfig config) {
        this.mdlBufferConfig = config;
        return this;
    }

    public MdlBufferConfig getMdlBufferConfig() {
        return mdlBufferConfig;
    }

    /** The client the player sends its play-info requests through. */
    public PlaybackMeta a(RequestClient client) {
        this.requestClient = client;
        return this;
    }

    public RequestClient getRequestClient() {
        return requestClient;
    }

    /** Int options by engine key; they replace the current ones. */
    public PlaybackMeta a(SparseIntArray options) {
        setOptions(options);
        return this;
    }

    /** Object options by engine key. */
    public PlaybackMeta a(SparseArray<Object> options) {
        this.objectOptions = options == null ? new SparseArray<>() : options;
        return this;
    }

    public SparseArray<Object> getObjectOptions() {
        return objectOptions;
    }

    /** The dynamic options (settings and experiments), one per key. */
    public PlaybackMeta a(List<PlayerOption> options) {
        this.dynamicOptions = options == null ? new ArrayList<>() : new ArrayList<>(options);
        return this;
    }

    public List<PlayerOption> getDynamicOptions() {
        return Collections.unmodifiableList(dynamicOptions);
    }

    // Engine switches the config sets by name (see PlayerConfigProvider's comments: DNS pre-warm,
    // max connections, HTTP DNS, the loader cache switch...). Each is kept under its setter's name
    // and type, e.g. "c:bool" or "a:int", and read back with getSwitch.
    private PlaybackMeta put(String name, Object value) {
        switches.put(name, value);
        return this;
    }

    public Object getSwitch(String name) {
        return switches.get(name);
    }

    public PlaybackMeta a(boolean value) { return put("a:bool", value); }

    public PlaybackMeta b(boolean value) { return put("b:bool", value); }

    public PlaybackMeta c(boolean value) { return put("c:bool", value); }

    public PlaybackMeta d(boolean value) { return put("d:bool", value); }

    public PlaybackMeta e(boolean value) { return put("e:bool", value); }

    public PlaybackMeta f(boolean value) { return put("f:bool", value); }

    public PlaybackMeta a(int value) { return put("a:int", value); }

    public PlaybackMeta b(int value) { return put("b:int", value); }

    public PlaybackMeta c(int value) { return put("c:int", value); }

    public PlaybackMeta d(int value) { return put("d:int", value); }

    public PlaybackMeta e(int value) { return put("e:int", value); }

    public PlaybackMeta f(int value) { return put("f:int", value); }

    public PlaybackMeta g(int value) { return put("g:int", value); }

    /** Two switches turned on without a value. */
    public PlaybackMeta k() { return put("k", true); }

    public PlaybackMeta l() { return put("l", true); }
}
