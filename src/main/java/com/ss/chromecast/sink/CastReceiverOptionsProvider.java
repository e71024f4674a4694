/*
 * Supplies the Cast TV receiver framework with its receiver options: one custom message namespace
 * for the private channel and a fixed status text.
 */
package com.ss.chromecast.sink;

import android.content.Context;

import com.google.android.gms.cast.tv.CastReceiverOptions;
import com.google.android.gms.cast.tv.ReceiverOptionsProvider;

import java.util.Arrays;

/**
 * 设置Receiver信息
 * Provides {@link CastReceiverOptions} for the framework.
 */
public class CastReceiverOptionsProvider implements ReceiverOptionsProvider {
  @Override
  public final CastReceiverOptions getOptions(Context context) {
    // A new options object is built from the given context on each call.
    return new CastReceiverOptions.Builder(context).setCustomNamespaces(
        Arrays.asList("urn:x-cast:com.byted.cast.private.channel")
            )
            .setStatusText("Cast Receiver").build();
  }
}
