package com.ericsson.networkanalytics;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the analytics host's annotation. The host calls each method that carries it with
 * an OSS id and a UTC datetime id, strips the leading measure IDs and runs the SQL text.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface KPIQueries {
}
