package com.ss.cast.command.bean.api;

/**
 * Body of a command on the cast channel; "cmd" names it (Play, Seek, Pause…). Subclasses add the
 * command's own fields, which travel next to "cmd" in the body JSON.
 */
public class Cmd {
    private String cmd;

    public Cmd(String cmd) {
        this.cmd = cmd;
    }

    public String getCmd() {
        return cmd;
    }

    @Override
    public String toString() {
        return "Cmd{cmd='" + cmd + "'}";
    }
}
