/*
 * A plain mutable bean for one status push; the numeric fields read 0 and status reads null until
 * their setters run, and nothing checks the ranges or the status text.
 */
package com.ss.cast.command.bean.api;

/**
 * Player status reported to a sender: duration and position (ms), play state and speed.
 */
public class StatusInfo {
    private long duration;
    private long position;
    private String status;
    private float speed;

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getPosition() {
        return position;
    }

    public void setPosition(long position) {
        this.position = position;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
        // Gives every field on one line for logs, with status quoted so an empty value stays
        // visible.
        return "StatusInfo{duration=" + duration + ", position=" + position + ", status='" + status + "', speed=" + speed + '}';
    }
}
