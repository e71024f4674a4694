/*
 * Interface with no methods; EMPTY is a placeholder instance whose toString identifies it as such.
 */
package com.ss.android.ugc.aweme.player.sdk.api;

public interface IPortraitService {
    public static final IPortraitService EMPTY = new IPortraitService() {
        @Override
        public final String toString() {
            return "IPortraitService.EMPTY";
        }
    };
}
