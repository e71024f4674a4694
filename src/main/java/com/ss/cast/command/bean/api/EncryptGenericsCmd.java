/*
 * Generic form of the encrypted-command holder, with content typed as BaseCmd<T>. The constructor
 * and setContent accept a raw BaseCmd, so the type argument is not checked when content is stored.
 */
package com.ss.cast.command.bean.api;

public class EncryptGenericsCmd<T extends Cmd> {

    /**
     * Defaults to 0 when setEncrypt is never called.
     */
    private int encrypt;

    private BaseCmd<T> content;

    public EncryptGenericsCmd(BaseCmd content) {
        this.content = content;
    }

    public EncryptGenericsCmd() {
    }

    public int getEncrypt() {
        return encrypt;
    }

    public void setEncrypt(int encrypt) {
        this.encrypt = encrypt;
    }

    public BaseCmd<T> getContent() {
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
