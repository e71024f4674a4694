/*
 * Holds two string-keyed maps, one of integer root-path types and one of boolean remove flags;
 * neither is initialized here, so both getters may return null.
 */
package com.ss.android.ugc.playerkit.exp.model;

import java.util.Map;

public class ExtCacheRootPathConfigExp {
    private Map<String, Integer> rootPathTypeConfig;

    private Map<String, Boolean> removeOldRootPath;

    public Map<String,Integer> getConfig(){
        return rootPathTypeConfig;
    }

    public Map<String,Boolean> getRemoveOldRootPath(){
        return removeOldRootPath;
    }
}
