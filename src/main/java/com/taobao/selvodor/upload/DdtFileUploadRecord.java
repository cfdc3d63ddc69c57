/*
 * Carries one upload step from DdtFileUploadChain to its Handler. It holds the file path, that
 * file's index and the total count, a progress value, the uploaded URL and an error text.
 */
package com.taobao.selvodor.upload;

public class DdtFileUploadRecord {

    private String filePath = null;
    /**
     * Zero-based index of the file within the chain; length holds the chain's total entry count.
     */
    private int position = 0;

    /**
     * Set from the chain's stored URLs; it is null when the file has no stored URL yet or when the
     * path is null.
     */
    private String resultUrl = null;
    private int process = 0;
    private int length = 0;
    private String errMsg = null;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setResultUrl(String resultUrl) {
        this.resultUrl = resultUrl;
    }

    public String getResultUrl() {
        return resultUrl;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    public int getLength() {
        return length;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }


}
