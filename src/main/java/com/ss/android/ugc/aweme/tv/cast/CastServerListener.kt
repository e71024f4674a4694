/*
 * Server listener that `ByteCastManager.initSink` registers with the SDK. Only `onStart` does
 * anything, storing the `ServerInfo` in the manager; the other callbacks are empty.
 */
package com.ss.android.ugc.aweme.tv.cast

import com.byted.cast.common.sink.ClientInfo
import com.byted.cast.common.sink.IServerListener
import com.byted.cast.common.sink.ServerInfo

class CastServerListener : IServerListener {
  override fun onStart(id: Int, info: ServerInfo?) {
    ByteCastManager.setServerInfo(info)
  }

  override fun onStop(id: Int) {
  }

  override fun onError(id: Int, errcode: Int, errmsg: String?) {
  }

  override fun onConnect(id: Int, info: ClientInfo?) {
  }

  override fun onDisconnect(id: Int, info: ClientInfo?) {
  }

}
