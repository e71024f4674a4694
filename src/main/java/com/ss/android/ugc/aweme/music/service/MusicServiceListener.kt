/*
 * Declares an empty public listener interface for the music service.
 */
package com.ss.android.ugc.aweme.music.service

public interface MusicServiceListener
