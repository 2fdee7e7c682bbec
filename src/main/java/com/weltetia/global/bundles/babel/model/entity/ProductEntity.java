/*
 * Holds one product card's data for a page floor and adds display rules on top of its public
 * fields. The config getters read optional switches from p_waresConfigEntity and fall back to 0 or
 * an empty string when no config is attached. setName rewrites the incoming title by inserting
 * spaces at script and bracket boundaries. setTemplateAndStyleId picks spacing decoration from the
 * template key. The price helpers compare pPrice with pcpPrice and mask a flash-sale price when
 * both the config and the caller's status ask for it.
 */
package com.weltetia.global.bundles.babel.model.entity;

import android.text.TextUtils;

import com.jd.framework.json.anotation.JSONField;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.global.bundles.babel.feature.R;
import com.weltetia.global.bundles.babel.model.entity.personal.SkuLousData;
import com.weltetia.jdsdk.JdSdk;

import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Description：商品实体
 */
public class ProductEntity extends BabelExtendEntity
{
    public static final String GROUP_STATUS_WAIT = "0";
    public static final String GROUP_STATUS_GO = "1";

    public String sourceValue;
    public String beltImage;
    public String bgColor;
    public String bgPicUrl;
    public List<PicEntity> ads;
    public String backUpWords;
    public String clockRemind;
    public String showClockTxt;
    public String clickUrl;
    public String psCount;
    public String exposureSourceValue;
    public String name;
    public String markImage;
    public String p_backgroundColor;
    public int p_position;
    public int p_status;
    public int position;
    public JumpEntity jump;
    /**
     * Stores the template key and, for the listed keys, replaces p_decoration with a new
     * DecorationData; any other key leaves the previous decoration in place. The key must not be
     * null, because a switch on a null String throws NullPointerException.
     */
    public void setTemplateAndStyleId(String p_templateAndStyleId)
    {
        this.p_templateAndStyleId = p_templateAndStyleId;
        switch (p_templateAndStyleId)
        {
            case "shangpin_wuxianxiala_0":
            case "shangpin_wuxianxiala_1-1":
            case "shangpin_wuxianxiala_1-2":
                p_decoration = new DecorationData(4);
                break;
            case "shangpin_wuxianxiala_2-0":
                // Reads p_backgroundColor as it is at this moment, so it must be assigned before
                // this setter runs or the decoration keeps the older color.
                p_decoration = new DecorationData(13, p_backgroundColor, 1);
                break;
            case "shangpin_putong_0":
            case "shangpin_miaosha_10":
                this.p_decoration = new DecorationData(4);
                break;
            case "preSaleProduct_2"://预售商品布局
            case "bookingProduct_2"://首发预约商品通用布局
            case "shangpin_cuxiao_5":
                this.p_decoration = new DecorationData(4);
                break;
            default:
                break;
        }
    }
    public String skuId;
    public String es;
    public String category;
    public String promoLevel;
    public String promoMsg;
    /**
     * Marked to be skipped in both JSON directions, so it is only filled in code.
     */
    @JSONField(deserialize=false, serialize=false)
    public SkuLousData p_skuLousData;
    public String stageTime;
    public String groupStauts;
    public String groupName;
    public String requiredMembers;
    public String groupedCount;
    public String promotionId;
    public String backUpPictures;
    public String groupCount;
    public String bookingStatus;//"1"表示可预约
    public String bookingPriceInfo;//预约价
    public String bookingPeopleNum;//预约人数
    public String tag;
    public String pictureUrl;
    public String recommendFlag;
    public String type;
    public String shareBuySaleNum;
    public String pcpPrice;
    public String copyWriting;
    public String copyWritingDown;
    public String realStock;
    public String hasPresale;
    public String presalePrice;
    public String presaleStatus;
    public String groupPrice;
    public String hidePsP;//1:不展示pcp；其他展示
    public String canSell;
    public String canUseContrast;//pcp是否支持比价
    public String appDiscount;
    public String areaStk;
    public HashMap<String,String> flexibleData;
    public String swPsSt;// 品牌秒杀 预热状态
    public PromotionTagConfig promotionTagConfig;
    public CommentTag commentTag;
    public String commentCount;
    public ExtInfo extInfo;
    public String srv;
    public String pPrice;
    public String majorMsg;
    public int index;
    /**
     * Kept as an int; showDiscount only shows values strictly between 0 and 100.
     */
    public int discount;//折扣 0~100
    public String bpt;
    public String promotionTag; //活动标签
    public String promotionTag2;//活动标签2，可能为null
    public String psDps;
    //运费险
    public int rd;
    public int hideCart;//卖场商详隐藏购物车：1，不展示 ；其他：展示
    public int isCreditInstallment;//1：可以分期，其他：不可以
    public DifferentialPricingEntity psStep;

    //----------以下属性app使用----------
    //商品角标
    public int getSubscript()
    {
        // Each config getter below returns a neutral value (0 or an empty string) when no
        // p_waresConfigEntity is attached, so callers need no null check.
        return p_waresConfigEntity != null ? p_waresConfigEntity.subscript : 0;
    }

    //商品角标
    public String getSubscriptUrl()
    {
        return p_waresConfigEntity != null ? p_waresConfigEntity.subscriptUrl : "";
    }

    //评论配置
    public int getCommentConfig()
    {
        return p_waresConfigEntity != null ? p_waresConfigEntity.showGoodCount : 0;
    }

    //京东价展示
    public int getJdPrice()
    {
        return p_waresConfigEntity != null ? p_waresConfigEntity.jdPrice : 0;
    }

    //砍价展示
    public int getCuttingPriceConfig()
    {
        return p_waresConfigEntity != null ? p_waresConfigEntity.showAppPrice : 0;
    }

    //秒杀 可抢数量展示
    public int getMiaoshaStock()
    {
        return p_waresConfigEntity != null ? p_waresConfigEntity.stock : 0;
    }

    //秒杀 标语展示
    public String getSlogan()
    {
        return p_waresConfigEntity != null ? p_waresConfigEntity.slogan : "";
    }

    public String getName()
    {
        // A null name falls back to a string from the application's resources, reached through the
        // JdSdk singleton, so setName(null) leads to that fallback.
        return name == null ? JdSdk.getInstance().getApplication().getResources().getString(R.string.ar) : name;
    }

    /**
     * Each match of the pattern gets a space between its two captured parts, then one trailing
     * space is appended; null is stored as is. For example, "中文ABC" matches "文A" once and becomes
     * "中文 ABC ". If anything throws, the raw input is stored without the trailing space.
     */
    public void setName(String name)
    {
        if (name == null) {
            this.name = null;
            return;
        }
        //在匹配到的前后文之间插入空格进行分词
        try {
            // The pattern has six alternatives, each with exactly two groups. They match: a
            // character other than a letter, digit, bracket or space before a letter or opening
            // bracket; any non-space before an opening bracket; an opening bracket before a
            // non-space; a capital or digit before a hyphen; a hyphen before a capital or digit;
            // and an uppercase run before a character that is not a letter, digit, bracket or
            // space.
            Pattern pattern =
                    Pattern.compile("([^a-zA-Z0-9（）\\(\\) ])([a-zA-Z（\\(])|([^ ])([（\\(])|([（\\(])([^ ])|([A-Z0-9])(\\-)|(\\-)([A-Z0-9])|([0-9]*[A-Z]+[0-9]*)([^a-zA-Z0-9（）\\(\\) ])");
            Matcher matcher = pattern.matcher(name);
            StringBuffer stringBuffer = new StringBuffer();
            while (matcher.find()) {
                StringBuffer replaceString = new StringBuffer();
                label:
                {
                    // Groups come in pairs, so the first non-null group i is the first of its pair
                    // and i + 1 is its partner; joining the two with a space is the whole
                    // replacement.
                    for (int i = 1; i <= matcher.groupCount(); i++) {
                        if (matcher.group(i) != null) {
                            replaceString.append(matcher.group(i));
                            replaceString.append(" ");
                            replaceString.append(matcher.group(i + 1));
                            break label;
                        }
                    }
                }
                // quoteReplacement keeps any $ or backslash in the title from being read as a
                // group reference.
                matcher.appendReplacement(stringBuffer, Matcher.quoteReplacement(replaceString.toString()));
            }
            matcher.appendTail(stringBuffer);
            //末尾追加一个空格
            stringBuffer.append(" ");
            this.name = stringBuffer.toString();
        }catch (Exception e){
            this.name = name;
        }
    }


    //商品价格
    public String getpPrice()
    {
        return pPrice == null ? "" : pPrice;
    }

    public String getSaledNum()
    {
        return !TextUtils.isEmpty(saledNum) ? saledNum : "0";
    }

    //京东集团价格
    public String getPcpPrice()
    {
        return pcpPrice == null ? "" : pcpPrice;
    }

    public boolean supportInstallment()
    {
        return isCreditInstallment == 1;
    }

    public boolean isRemind()
    {
        return "1".equals(clockRemind);
    }

    /**
     * 商品好评率
     * @return String
     */
    public String getGoodRate() {
        // Drops the last character, so "98%" yields "98". An empty or null rate yields "0", and a
        // one-character rate yields an empty string.
        return !TextUtils.isEmpty(goodRate)
                ? goodRate.substring(0, goodRate.length() - 1)
                : "0";  //去除最后一个字符
    }

    public String saledNum;
    public String saledPercent;//购买百分比
    public String goodRate;//好评率


    // 预售，预约，首发服务
    // 是否是预售，首发，预约
    public boolean isPreSaleGoingStart()
    {
        //预售、首发 未开始
        return (null != presaleStatus && GROUP_STATUS_WAIT.equals(presaleStatus)) || (null != bookingStatus && GROUP_STATUS_GO.equals(bookingStatus));
    }


    public WaresConfigEntity p_waresConfigEntity;

    /**
     * True only when the config enables the percent display and discount lies in 1..99; a missing
     * config hides the discount.
     */
    public boolean showDiscount(){
        return p_waresConfigEntity != null && p_waresConfigEntity.showDiscountPercent == 1 && discount > 0 && discount < 100;
    }

    //商品促销文字
    public String getPromotionTag()
    {
        return TextUtils.isEmpty(promotionTag) ? "" : promotionTag;
    }

    public boolean showPcpPrice()
    {
        // Requires canUseContrast to be exactly "Y" and a non-empty pcp price; hidePsP is not
        // checked here but in shouldHidePcpPrice.
        return "Y".equals(canUseContrast) && !TextUtils.isEmpty(getPcpPrice());
    }

    /**
     * 是否隐藏pcp价格
     */
    public boolean shouldHidePcpPrice()
    {
        // The getters turn null into "", so a missing pcp price hides it. It is also hidden when
        // it equals pPrice as text, or when hidePsP is "1".
        return TextUtils.isEmpty(getPcpPrice()) || TextUtils.equals(getpPrice(), getPcpPrice()) || "1".equals(hidePsP);
    }

    /**
     * 秒杀是否需要隐藏未开始的价格
     */
    public boolean needHideUnstartedPrice(int status)
    {
        // Hides only when the caller passes status 1 and the config's hideUnstartedPrice is 1.
        return p_waresConfigEntity != null && p_waresConfigEntity.hideUnstartedPrice == 1 && status == 1;
    }

    //区分规则隐藏价格
    public String handleMiaoShaPPrice(int status)
    {
        // Masks the price text only when needHideUnstartedPrice(status) holds; otherwise, or when
        // the price is empty, getpPrice() is returned unchanged.
        String price = getpPrice();
        if(!TextUtils.isEmpty(price) && needHideUnstartedPrice(status))
        {
            //1位，原样输出 2位，第二位前面拼接X 3位，第一位后面拼接2个X 多位，第一位和最后一位不变，中间的都是X
            int length = price.length();
            // Traced by length: "5" stays "5", "59" becomes "X9", "599" becomes "5XX", and "1299"
            // keeps its ends as "1XX9".
            if(length == 1)
            {
                return price;
            }else if(length == 2)
            {
                return "X" + price.charAt(1);
            }else if(length == 3)
            {
                return price.charAt(0) + "XX";
            }else
            {
                StringBuilder builder = new StringBuilder();
                builder.append(price.charAt(0));
                for (int i=1;i<length-1;i++)
                {
                    builder.append("X");
                }
                builder.append(price.charAt(length - 1));
                return builder.toString();
            }
        }else
        {
            return price;
        }
    }

}
