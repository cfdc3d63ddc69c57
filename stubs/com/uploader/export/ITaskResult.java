/*
 * Stand-in for the outside file uploader's result: JSON with "ossBucketName" and "ossObjectKey".
 */
package com.uploader.export;

public interface ITaskResult {
    String getBizResult();
}
