/*
 * Stand-in for the outside file uploader's error.
 */
package com.uploader.export;

public class TaskError {
    public String code;
    public String subcode;
    public String info;
}
