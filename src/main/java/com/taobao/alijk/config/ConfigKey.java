/*
 * Runtime-retained field annotation that gives the storage key ConfigReader uses for each Config
 * field.
 */
package com.taobao.alijk.config;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
@interface ConfigKey {
    String key();
}
