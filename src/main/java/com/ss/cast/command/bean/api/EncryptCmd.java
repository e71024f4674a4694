/*
 * Holds one command together with an integer encrypt marker. The content comes from the
 * one-argument constructor or the setter, and toString prints both fields.
 */
package com.ss.cast.command.bean.api;

public class EncryptCmd {

    /**
     * Stays 0 until setEncrypt is called, and the no-argument constructor also leaves content
     * null.
     */
    private int encrypt;

    private BaseCmd content;

    public EncryptCmd(BaseCmd content) {
        this.content = content;
    }

    public EncryptCmd() {
    }

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public BaseCmd getContent() {
        return content;
    }

    public void setContent(BaseCmd content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "EncryptCmd{" +
                "encrypt=" + encrypt +
                ", content='" + content + '\'' +
                '}';
    }
}
