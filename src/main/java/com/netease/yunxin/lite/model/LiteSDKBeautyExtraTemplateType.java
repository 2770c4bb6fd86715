/*
 * Three template kinds, each carrying a fixed engine code.
 */
package com.netease.yunxin.lite.model;

/** Beauty template kinds; getValue is the engine's code. */
public enum LiteSDKBeautyExtraTemplateType {
    /**
     * The codes come from the constructor argument, not the ordinal, so reordering the constants
     * keeps each code.
     */
    kRTCBeautyExtraTemplateTypeFilter(0), kRTCBeautyExtraTemplateTypeSticker(1), kRTCBeautyExtraTemplateTypeMakeup(2);

    private final int value;

    LiteSDKBeautyExtraTemplateType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
