package com.taobao.alijk.view.selecthospital;

/**
 * A hospital sort/filter condition: the name shown and the code sent.
 */
public class SelectConditionInfo {
    private String selectName;
    private String selectCode;

    public String getSelectName() {
        return selectName;
    }

    public void setSelectName(String selectName) {
        this.selectName = selectName;
    }

    public String getSelectCode() {
        return selectCode;
    }

    public void setSelectCode(String selectCode) {
        this.selectCode = selectCode;
    }
}
