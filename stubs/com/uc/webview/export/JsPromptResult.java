package com.uc.webview.export;

/** Stand-in for the UC core's prompt answer, over Android's. */
public class JsPromptResult {
    private final android.webkit.JsPromptResult result;

    public JsPromptResult(android.webkit.JsPromptResult result) {
        this.result = result;
    }

    public void cancel() {
        result.cancel();
    }

    public void confirm(String value) {
        result.confirm(value);
    }
}
