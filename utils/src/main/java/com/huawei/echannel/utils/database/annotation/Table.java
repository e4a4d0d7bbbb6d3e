/*
 * Marks an entity class with the name of its table, and the name can be read at run time through
 * reflection.
 */
package com.huawei.echannel.utils.database.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 实体对应的表名；未标注时用类名。
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    /**
     * There is no default value, so every use must give a name.
     */
    String name();
}
