package com.ss.android.ugc.aweme.base.api.exceptions.server;

/**
 * An API answer whose status code is not 0: the code, the server's message and the prompt
 * to show to the person.
 */
public class ApiException extends Exception {
    private final int errorCode;
    private String errorMsg;
    private String prompt;

    public ApiException(int errorCode) {
        super("api error " + errorCode);
        this.errorCode = errorCode;
    }

    public ApiException(int errorCode, String errorMsg) {
        this(errorCode);
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public ApiException setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
        return this;
    }

    public String getPrompt() {
        return prompt;
    }

    public ApiException setPrompt(String prompt) {
        this.prompt = prompt;
        return this;
    }

    @Override
    public String getMessage() {
        return errorMsg != null ? errorMsg : super.getMessage();
    }
}
