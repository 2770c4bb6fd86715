package com.netease.yunxin.lite.model;

/**
 * 虚拟背景配置参数类。
 */
public class LiteSDKVirtualBackgroundSource {
   /**
    * The type of the custom background image.
    */
   public int backgroundSourceType = 1;

   /**
    * Color of the custom background image in RGB. The default value is white (0xffffff).
    */
   public int color = 0xffffff;

   /**
    * The local file path or the network file URL of the custom background image.
    */
   public String source = "";

   /**
    * The blur degree of the background.
    */
   public int blur_degree = 3;

   /**
    * Defaults are source type 1, color 0xffffff, and blur degree 3. source starts non-null.
    * getBlurDegree reads the blur_degree field.
    */
   public int getBackgroundSourceType() {
      return backgroundSourceType;
   }

   public int getColor() {
      return color;
   }

   public String getSource() {
      return source;
   }

   public int getBlurDegree() {
      return blur_degree;
   }
}
