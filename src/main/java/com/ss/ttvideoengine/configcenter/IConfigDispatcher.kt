/*
 * Re-exposes ConfigDispatcher under this package's own interface name, adding no members.
 */
package com.ss.ttvideoengine.configcenter

import com.tiktok.ttkmedia.configcenter.ConfigDispatcher

interface IConfigDispatcher : ConfigDispatcher
