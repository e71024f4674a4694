package com.ss.android.ugc.lib.video.bitrate.select.model;

/**
 * A gear as a bitrate selection picked it (a BitRate2, or a BitrateSelectionResult wrapping one).
 * The player remembers the pick per source (BitrateSession) and reports it.
 */
public interface BitrateSelection extends BitrateGear {
}
