/*
 * Plain mutable holder: fields are public, unvalidated, and stay null, 0 or false until assigned.
 */
package com.alibaba.mobileim.assisttool.model;

import org.json.JSONObject;

/**
 * 一条诊断消息：命令、序号、操作码；指令带 operand，应答带 result。
 */
public class DiagnoseAssistBean {
    public String cmd;
    public int seqId;
    public String opcode;
    public String operand;
    public boolean isResponse;
    public JSONObject result;
}
