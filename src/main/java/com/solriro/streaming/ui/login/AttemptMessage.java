/*
 * Pairs an error string resource id with the input it concerns. LoginActivity.placeHintError
 * switches on the VIEW value to choose the field that shows the error.
 */
package com.solriro.streaming.ui.login;

public class AttemptMessage {

    public enum VIEW {DOMAIN, LOGIN, PASSWORD, AUCTION, NONE}

    /**
     * Stays 0, and viewType stays null, until the setters are called.
     */
    private int errorMessageId;
    private VIEW viewType;

    public int getErrorMessageId() {
        return errorMessageId;
    }

    public void setErrorMessageId(int errorMessageId) {
        this.errorMessageId = errorMessageId;
    }

    public VIEW getViewType() {
        return viewType;
    }

    public void setViewType(VIEW viewType) {
        this.viewType = viewType;
    }
}
