package com.tencent.common.manifest.annotation;

/**
 * How a manifest entry's class is made: NONE calls its static method, GET its static getInstance(),
 * NEW its no-argument constructor.
 */
public enum CreateMethod {
    NONE, GET, NEW
}
