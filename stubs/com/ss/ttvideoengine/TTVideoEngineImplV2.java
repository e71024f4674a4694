// Stand-in for the device video engine's implementation settings (com.ss.ttvideoengine, not served):
// the option fields the app's config wrappers read and write.
package com.ss.ttvideoengine;

public class TTVideoEngineImplV2 {
    public int mForbidP2P;
    public int mHijackRetryMainDNSType;
    public int mHijackRetryBackupDNSType;
    public boolean mHijackRetry;
    public int mABRWithSR;
    public boolean mForceDisableOESRender;
    public boolean mEnableForceDisableOESRender;
    public int mOverlayMode;
    public int mEnableClearMDLCache;
    public boolean mEnableHeartBeat;
    public int mFirstFrameOpenTexture;
    public int mRenderHDR2SDR;
    public int mDecoderRenderVC2RenderLatencyGeneral;
    public int mDecoderRenderVC2RenderLatencySR;
    public int mDecoderRenderClearTextureRenderRef;
    public int mTextureRenderForbidReuseVideoSurfaceTexture;
    public int mTextureRenderForbidForbidReuseTexture;
    public int mVC2LowerRenderCapacity;
    public boolean mMdlInfoSetEnable;
    public int mInitSubtitleId;
    public boolean mExoEnableNativeMdl;
    public int mEnableNotifyRenderException;
    public int mLayoutType;
    public int mRenderType;
    public int mAutoDisconnectedCpu;
    public int mEnableDecoderRenderVC2RenderLatency;
}
