package com.taobao.wswitch.model;

/**
 * A config group in the server's answer: id, name, version, status (bit 1: wants a receipt),
 * sync period, and its items as JSON text (data) or a CDN reference (refer).
 */
public class ConfigFile {
    public long id;
    public String name;
    public String version;
    public int status;
    public long syncPeriod;
    public String refer;
    public String data;
}
