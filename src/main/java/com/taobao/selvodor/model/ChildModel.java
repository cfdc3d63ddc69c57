/*
 * Plain name and code pair with bare getters and setters; both fields are null until set.
 */
package com.taobao.selvodor.model;

/**
 * 字典项：名称与编码
 */
public class ChildModel {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
