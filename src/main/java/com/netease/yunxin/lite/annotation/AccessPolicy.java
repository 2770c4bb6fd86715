package com.netease.yunxin.lite.annotation;

/**
 * Access policy.
 * <p>
 * annotation with {@link com.netease.yunxin.lite.annotation.AccessPolicy#READ}
 * means that the field should not be modified, but may
 * be read in order to do meaningful work.
 * <p>
 * annotation with {@link com.netease.yunxin.lite.annotation.AccessPolicy#WRITE}
 * means that the field may be modified and read in order to do meaningful work.
 * <p>
 * If a field has no annotation with access policy, indicates use of the field is unspecified.
 */
public enum AccessPolicy {

    /**
     * means that the field should not be modified, but may be read in order to do meaningful work.
     */
    READ,
    /**
     * means that the field may be modified and read in order to do meaningful work.
     */
    WRITE
}
