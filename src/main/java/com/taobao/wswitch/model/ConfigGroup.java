package com.taobao.wswitch.model;

/** A group asked for in a detail request, with the id and version held locally. */
public class ConfigGroup {
    public long id;
    public String name;
    public String version;
}
