package mtopsdk.mtop.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the mtop SDK's request: API name, version, session/ecode needs, the parameters
 * (dataParams) and their JSON text (data), which is what the local server reads.
 */
public class MtopRequest {
    private String apiName;
    private String version;
    private String data = "{}";
    private boolean needEcode;
    private boolean needSession;
    public Map<String, String> dataParams = new HashMap<String, String>();

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public boolean isNeedSession() {
        return needSession;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }

    @Override
    public String toString() {
        return "MtopRequest[apiName=" + apiName + ", version=" + version + ", needEcode=" + needEcode
                + ", needSession=" + needSession + ", data=" + data + "]";
    }
}
