package mtopsdk.mtop.upload.domain;

/** Stand-in for the mtop SDK's upload task: the local file, the business code and the caller's data. */
public class UploadFileInfo {
    private String filePath;
    private String bizCode;
    private String privateData;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getPrivateData() {
        return privateData;
    }

    public void setPrivateData(String privateData) {
        this.privateData = privateData;
    }
}
