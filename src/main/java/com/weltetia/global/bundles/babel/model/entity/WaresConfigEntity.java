/*
 * Holds the display settings for a product floor: colours, text and on/off codes for prices,
 * slogans, stock, buttons and the cart, plus layout sizes and page identifiers in the p_ fields.
 * WaresEntity.getProductList keeps a reference to this object on each product and copies three of
 * its identifiers onto every product.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.weltetia.common.entity.JumpEntity;

import java.util.List;

public class WaresConfigEntity
{
  public static final byte ADVANCE_DEPOSIT_NO = 0;
  public static final byte ADVANCE_DEPOSIT_YES = 1;
  public static final byte CUXIAO_CART_STYLE_ICON = 0;
  public static final byte CUXIAO_CART_STYLE_TEXT = 1;
  public static final byte JDPRICE_AND_PROMOTION_TAG_INVISIBLE = 2;
  public static final byte JDPRICE_IOU = 3;
  public static final byte JDPRICE_JDPRICE = 1;
  public static final byte JDPRICE_PROMOTION_TAG = 0;
  /**
   * The buy-car codes are strings, unlike the byte codes around them, because showBuyCar is a
   * String and must be compared with equals.
   */
  public static final String SHOW_BUY_CAR_NO = "0";
  public static final String SHOW_BUY_CAR_YES = "1";
  public static final byte SHOW_COLOR_CONFIG_NO = 0;
  public static final byte SHOW_MORE_YES = 1;
  public static final String SLOGAN_STYLE_FREE = "0";
  public static final String SLOGAN_STYLE_GROUPED_COUNT = "1";
  public static final String SLOGAN_STYLE_HIDE = "2";
  public String alarmSwitch;
  public String assistPriceColor;
  public String bgStyle;
  public String buttonBackgroundColor;
  public String buttonColor;
  public String buttonComment;
  public String buttonText;
  public String buttonTextColor;
  public int cartStyle;
  public String cartBackgroundColor;
  public String cardColor;
  public int hideUnstartedPrice;
  public int advanceDeposit;
  public int jdPrice;
  public JumpEntity jump;
  public byte colorDetailConfig;
  public String commentColor;
  public String consumerColor;
  public String expoSrv;
  public String mainPriceColor;
  public String peopleNumColor;
  public int promo;
  public int promoTag;
  public String pushColor;
  public int showAppPrice;
  public int showDiscountPercent;
  public int showGoodCount;
  public int showMore;
  public String showBuyCar;
  public String slogan;
  public String sloganColor;
  public int sloganPicture;
  public String sloganStyle;
  public String sloganUpColor;
  public int stock;
  public String stockColor;
  public int subscript;
  public String subscriptUrl;
  public String tabColor;
  public String titleBackgroundColor;
  public String titleColor;
  /**
   * p_activityId, p_babelId and p_pageId are read by WaresEntity.getProductList and copied onto
   * each product parsed with this config.
   */
  public String p_activityId;
  public String p_babelId;
  public List<FlexibleStyleEntity> p_elementList;
  public String p_flexibleStyleMd5;
  public int p_height;
  public int p_lrBorderPx;
  public FlexibleMoreEntity moreConfig;
  public String p_pageId;
  public int p_udBorderPx;
  public int p_width;
  
  public boolean isAlarmSwitchOn()
  {
    // Only the exact string "1" counts as on; null, "0" and any other value count as off.
    return "1".equals(alarmSwitch);
  }
}
