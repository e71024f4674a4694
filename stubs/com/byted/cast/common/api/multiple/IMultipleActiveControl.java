// Stand-in for the cast SDK's receiver-to-sender control (com.byted.cast.common.api.multiple.IMultipleActiveControl):
// the player reports its state changes to the sender through it.
package com.byted.cast.common.api.multiple;

public interface IMultipleActiveControl {
    void pause(String clientId);

    void stop(String clientId, boolean notify);

    void start(String clientId);

    float getPlayerVolume(String clientId);

    void setPlayerVolume(String clientId, float volume);

    void updateVolume(String clientId);

    default void updateDrama(String clientId) {
    }

    /** The receiver started seeking from the given progress (whole percent). */
    default void seekStart(String clientId, int percent) {
    }

    default void seekComplete(String clientId, int percent) {
    }
}
