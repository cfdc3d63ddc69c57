package com.taobao.alijk.im.business.out;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * 是否存在进行中的服务：result 为 true 时会话可以输入。
 */
public class GetIsHaveInserviceOutData implements IMTOPDataObject {
    private boolean result;

    public boolean isResult() {
        return result;
    }

    public void setResult(boolean result) {
        this.result = result;
    }
}
