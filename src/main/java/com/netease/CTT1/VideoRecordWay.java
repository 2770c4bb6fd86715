/*
 * Package-private enum with four plain constants and no fields or methods.
 */
package com.netease.CTT1;

enum VideoRecordWay
{
    ScreenCapture,

    GameTexture,

    GameVulkanTexturePushData,

    GameVulkanTexture
}
