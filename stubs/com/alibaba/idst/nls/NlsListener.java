/* Stand-in for the speech service's result listener: status 0 with a JSON result ({"finish", "result"}). */
package com.alibaba.idst.nls;

public class NlsListener {
    public static class RecognizedResult {
        public String asr_out;

        public RecognizedResult(String asrOut) {
            asr_out = asrOut;
        }
    }

    public void onRecognizingResult(int status, RecognizedResult result) {
    }
}
