/*
 * Declares one query that returns a list of plugin name strings.
 */
package com.bytedance.ies.ugc.aweme.plugin.service;

import java.util.List;

public interface IPluginService {

    List<String> getPluginNames();
}
