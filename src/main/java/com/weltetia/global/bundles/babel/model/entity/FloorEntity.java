/*
 * Builds one page floor from its JSON object, then answers adapter-position questions about the
 * rows inside that floor: which view-type key, decoration and entity each row gets. The
 * constructor reads the scalar fields and parses the optional child objects and lists. It then
 * calls handleData, which derives p_size, p_decoration, the tab flags and p_isExtendListType from
 * the combined template_styleId key. Position queries subtract p_firstProductPosition, so the tab
 * row and the second-tab row sit just before the first content row. Group-backed floors read their
 * rows from the groupList entry at p_checkedListPosition, and the tab-selection methods move that
 * index and recompute p_size. The static toList turns a whole page array into floors, appends a
 * recommend floor and interleaves space floors.
 */
package com.weltetia.global.bundles.babel.model.entity;

import android.text.TextUtils;

import com.jd.framework.json.JDJSON;
import com.jd.framework.json.JDJSONArray;
import com.jd.framework.json.JDJSONObject;
import com.weltetia.common.entity.JumpEntity;
import com.weltetia.common.video.GlobalVideoManager;
import com.weltetia.global.bundles.babel.helper.BabelStyles;
import com.weltetia.global.bundles.babel.model.entity.personal.FloorData;
import com.weltetia.global.bundles.babel.model.entity.personal.UserDataEntity;
import com.weltetia.global.bundles.babel.page.state.BabelPageState;
import com.weltetia.jdsdk.utils.DPIUtil;
import com.weltetia.jdsdk.utils.Md5Encrypt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Several fields this class reads and writes are not declared here and come from
 * BabelExtendEntity: p_templateAndStyleId, p_decoration, p_isRowTwoType, expoSrv and the page ids
 * p_babelId, p_activityId and p_pageId.
 */
public class FloorEntity extends BabelExtendEntity {

    /**
     * Keys of floors that toList follows with a space floor of height 10, provided needAddSpace
     * also passes; the match is on the full p_templateAndStyleId, so a key carrying an abTest
     * suffix does not match.
     */
    public static final Set<String> BOTTOM_SPACE = new HashSet<String>() {
        {
            add("shangpin_putong_0");
            add("shangpin_putong_7");
            add("shangpin_miaosha_10");
            add("preSaleProduct_2");
            add("bookingProduct_2");
            add("shangpin_cuxiao_5");
            add("advert_try_0");
            add("shangpin_cuxiao_6");
        }
    };

    /**
     * Keys of floors that toList wraps with a space floor of height 10 both before and after,
     * again gated by needAddSpace.
     */
    public static final Set<String> TOP_AND_BOTTEM_SPACE = new HashSet<String>() {
        {
            add("shangpin_putong_3");
            add("preSaleProduct_1");
            add("bookingProduct_1");
        }
    };

    /**
     * Keys of floors that toList follows with a space floor whose height comes from
     * waresListConfig.p_udBorderPx instead of the fixed 10; basement_3 is not in the set and gets
     * no space floor.
     */
    public static final Set<String> BASEMENT_SPACE = new HashSet<String>() {
        {
            add("basement_0");
            add("basement_1");
            add("basement_2");
        }
    };

    /**
     * Set by handleData from hasTab; when true, a tab row occupies the position just before the
     * content rows, or two rows before them if a second tab also exists.
     */
    public boolean p_hasTab;
    /**
     * Set by handleData from hasSecondTab; when true, a row at p_firstProductPosition - 1 is
     * reserved and the first-level tab moves one row earlier.
     */
    public boolean p_hasSecondTab;
    /**
     * True once handleData recognises the key as a list floor with rows; when false, position
     * queries return the floor-wide p_decoration and no extend entity.
     */
    public boolean p_isExtendListType;
    /**
     * Index into tabList of the selected first-level tab; it is not range-checked when set.
     */
    public int p_checkedTabPosition = 0;
    /**
     * Index into groupList of the group whose rows are shown; -1 or any out-of-range value selects
     * no group, and getCheckedExtendCount then reports 0.
     */
    public int p_checkedListPosition = 0;
    public int p_checkedSecondTabPosition = 0;
    /**
     * Number of content rows. It keeps the default of 1 for floors that handleData does not size,
     * and getExtendedCount subtracts one from it.
     */
    public int p_size = 1;
    /**
     * Adapter offset of the first content row; every position query subtracts it before indexing a
     * list. This class reads it but never assigns it.
     */
    public int p_firstProductPosition;
    /**
     * When true, the floor's items are shown as one horizontal row: getCheckedExtendCount reports
     * 1 and isExtendEntity returns false.
     */
    public boolean p_isHorizontal;
    public boolean p_getExtraInfos;
    // 为false时需根据位置判断条目类型
    private boolean p_canGetItemTypeWithOutPosition = true;
    /**
     * Raw template name from JSON; styleId and abTest are appended to it to form
     * p_templateAndStyleId.
     */
    public String template;
    public WaresConfigEntity waresListConfig;
    public String styleId;
    public String abTest;
    // 内边界是否有值
    public int innerBorder;
    // 外边界是否有值
    public int externalBorder;
    // 左右边界值
    public int lrBorderPx;
    // 上下边界值
    public int udBorderPx;
    /**
     * width and height are copied into waresListConfig together with the element list, and both
     * feed its style hash.
     */
    public int width;
    public int height;
    // 楼层号
    public String floorNum;
    // tab标签页样式
    public String tabStyle;
    // 背景颜色是否一致
    public int sameColor;
    // 背景颜色
    public String backgroundColor;
    // 小背景颜色
    public String innerBackgroundColor;
    // 广告位ID
    public String advertFuncId;
    // 模块ID
    public String moduleId;
    // 是否有商品
    public String hasPro;
    // 统计PV参数
    public String showPV;
    // 是否记录通知开关
    public String notifyFlag;
    // 本地楼层序号
    public int p_localFloorNum;
    public int themeId;
    public String ofn;
    public int displaySubtitle;
    public int displayReleaseDate;
    public String advertGroupName;
    public String productGroupName;
    public BizEntity bizResult;
    public BabelFloorHeadEntity floorHead;
    public TplCfgEntity tplCfg;
    public UserDataEntity p_userData;
    public int hideTitle;
    public String backgroundImgUrl;
    public String groupId;
    public int pageNum;
    public String title;
    public String trackInfo;
    public HashMap<String, String> flexibleData;
    public String pictureUrl;
    public int position;
    public int topRadius;
    public int bottomRadius;
    public int padding;
    public String animationType;
    public List<PicEntity> adsList;
    public List<CategoryEntity> categoryList;
    public List<ShopEntity> shopList;
    public ContentEntity contentInfo;
    public SearchEntity searchObject;
    public CouponGuideEntity p_couponGuideEntity;
    public List<CouponEntity> couponList;
    public List<GuideEntity> guideInfos;
    public HotZone hotZone;
    public VideoEntity videoEntity;
    public GlobalVideoManager videoManager;
    public int playType;
    public NotifyEntity notifyEntity;
    public List<ProductEntity> preSaleList;
    public CustomEntity flexibleFloor;
    /**
     * Wall-clock time taken when countDown, countDownConfig or a shangpin_miaosha tabList is
     * parsed; the last of these to run sets the value.
     */
    public long p_timeMillis;
    public CountDownEntity countDown;
    public CountDownConfigEntity countDownConfig;
    public ConfigEntity configEntity;
    public TabConfigEntity tabConfig;
    public AnnouncementEntity announcementEntity;
    /**
     * First-level tabs; p_checkedTabPosition indexes this list, and hasTab and hasSecondTab look
     * at its size.
     */
    public List<ProductTabEntity> tabList;
    /**
     * One group of rows per tab or second tab. multiModuleList, waresList and tabAdGpList each
     * replace this list, so the source parsed last in the constructor wins.
     */
    public List<IBabelGroupEntity> groupList;
    public List<LiveEntity> liveList;
    public List<AnchorEntity> anchorList;
    public GuagualeEntity lotteryEntity;
    public SignEntity signInfos;
    public List<BabelChannelEntity> channelList;
    public BabelPromotionChannelEntity promotionChannelEntity1;
    public BabelPromotionChannelEntity promotionChannelEntity2;
    public BabelPromotionChannelEntity promotionChannelEntity3;
    public int lightMode;
    public JumpEntity jump;
    public List<BabelChannelEntity> marketChannelList;
    public List<BabelChannelEntity> cateChannelList;
    public List<BabelChannelEntity> activityList;


    /**
     * Leaves every field at its default, so p_size is 1 and p_isExtendListType is false; toList
     * and createSpaceFloor use it for locally built floors, which never run handleData.
     */
    public FloorEntity() {
    }

    /**
     * Builds a local space floor of the given height. The background falls back to #f9f9f9 when
     * the neighbouring floor has none, and pos becomes its p_localFloorNum.
     */
    private static FloorEntity createSpaceFloor(int pos, int dp, String bgColor) {
        FloorEntity entity = new FloorEntity();
        entity.template = "jiange";
        entity.p_templateAndStyleId = "jiange";
        entity.backgroundColor = TextUtils.isEmpty(bgColor) ? "#f9f9f9" : bgColor;
        entity.height = dp;
        entity.p_localFloorNum = pos;
        return entity;
    }

    /**
     * Returns the row count for the current view. Horizontal floors report 1, and group-backed
     * templates report the checked group's size. Any other template, a null template, or a checked
     * index of -1 or past the end reports 0.
     */
    private int getCheckedExtendCount() {
        int result = 0;
        if (template == null) {
            return result;
        }
        if (p_isHorizontal) {
            result = 1;
        } else if (template.equals("shangpin_putong") || template.equals("shangpin_wuxianxiala")
                || template.equals("shangpin_miaosha") || template.equals("shangpin_cuxiao")
                || template.equals("basement") || template.equals("multiModuleTab")
                || "advert_try".equals(template) || "shangpin_pingou".equals(template)) {
            int checkedListPosition = p_checkedListPosition;
            if (groupList != null && checkedListPosition >= 0 && checkedListPosition < groupList.size()) {
                IBabelGroupEntity listEntity = groupList.get(checkedListPosition);
                result = listEntity.getListSize();
            }
        }
        return result;
    }

    /**
     * Turns an adapter position into an index inside the checked group and asks that group for its
     * decoration. For example, with p_firstProductPosition 3, position 5 asks for index 2. Returns
     * null when no group is checked.
     */
    private DecorationData getGroupDecorationData(int position) {
        DecorationData result = null;
        position -= p_firstProductPosition;
        if (groupList != null) {
            int checkedListPosition = p_checkedListPosition;
            if (checkedListPosition >= 0 && checkedListPosition < groupList.size()) {
                IBabelGroupEntity listEntity = groupList.get(checkedListPosition);
                result = listEntity.getDecorationData(position);
            }
        }
        return result;
    }

    /**
     * Same position shift as getGroupDecorationData, but returns the checked group's view style
     * for the row; null when no group is checked.
     */
    private String getGroupItemViewStyle(int position) {
        String result = null;
        position -= p_firstProductPosition;
        if (groupList != null) {
            int checkedListPosition = p_checkedListPosition;
            if (checkedListPosition >= 0 && checkedListPosition < groupList.size()) {
                IBabelGroupEntity listEntity = groupList.get(checkedListPosition);
                result = listEntity.getItemViewStyle(position);
            }
        }
        return result;
    }

    /**
     * Derives the list state from the parsed fields. It must run after tabList, groupList and the
     * flat lists are filled, because hasTab, hasSecondTab and getCheckedExtendCount read them.
     */
    private void handleData() {
        p_hasTab = hasTab();
        p_hasSecondTab = hasSecondTab();
        p_isRowTwoType = BabelStyles.isFixedTab(p_templateAndStyleId);
        // Starts by treating the floor as a list; the default branch clears this for any key not
        // named in the switch.
        p_isExtendListType = true;

        // Keys that carry an abTest suffix, such as shangpin_miaosha_12_A, are listed explicitly
        // because the suffix is part of the key being matched.
        switch (p_templateAndStyleId) {
            case "shangpin_cuxiao_5":
            case "shangpin_putong_0": {
                // Without tabs every row has the same type, so getTemplateAndStyleId can return
                // the floor key without checking position.
                p_canGetItemTypeWithOutPosition = !p_hasTab;
                p_size = getCheckedExtendCount();
                p_decoration = new DecorationData(4, backgroundColor, sameColor);
                break;
            }
            case "shangpin_cuxiao_6":
            case "shangpin_putong_2":
            case "shangpin_putong_4":
            case "shangpin_putong_7":
            case "basement_0":
            case "basement_1":
            case "basement_2":
            case "basement_3":
            case "advert_try_2": {
                p_canGetItemTypeWithOutPosition = !p_hasTab;
                p_size = getCheckedExtendCount();
                break;
            }
            case "shangpin_wuxianxiala":
            case "shangpin_miaosha_11":
            case "multiModuleTab": {
                // These floors mix tab rows, second-tab rows and rows typed by their group, so the
                // row type always depends on position.
                p_canGetItemTypeWithOutPosition = false;
                p_size = getCheckedExtendCount();
                break;
            }
            case "bookingProduct_0":
            case "preSaleProduct_0": {
                p_size = preSaleList != null ? preSaleList.size() : 0;
                break;
            }
            case "bookingProduct_2":
            case "preSaleProduct_2": {
                p_size = preSaleList != null ? preSaleList.size() : 0;
                p_decoration = new DecorationData(4, backgroundColor, sameColor);
                break;
            }
            case "shangpin_miaosha_12_A":
            case "shangpin_miaosha_12_B":
            case "shangpin_miaosha_12": {
                p_canGetItemTypeWithOutPosition = false;
                // Horizontal floors keep p_size at its default of 1 because this branch does not
                // recompute it, and position queries skip their rows in isExtendEntity.
                p_isHorizontal = true;
                p_decoration = new DecorationData(14, backgroundColor, sameColor);
                p_decoration.bottomRadius = hasBottomRoundConner();
                p_decoration.hasPadding = hasPadding();
                break;
            }
            case "live_0":
            case "live_1":
            case "live_2":
                p_size = liveList != null ? liveList.size() : 0;
                break;
            case "advertProduct_theme_2":
                p_size = adsList != null ? adsList.size() : 0;
                break;
            case "detailed_list_0":
                p_size = adsList != null ? adsList.size() : 0;
                p_decoration = new DecorationData(9, "#f4f4f4", 1);
                break;
            case "detailed_list_1":
                p_size = adsList != null ? adsList.size() : 0;
                p_decoration = new DecorationData(2, "#f4f4f4", 1);
                break;
            case "detailed_list_2":
                if (adsList != null) {
                    // Keeps an even count by dropping the last item when the count is odd: 7 ads
                    // give 6 rows, and 6 stay 6.
                    p_size = adsList.size() % 2 == 0 ? adsList.size() : adsList.size() - 1;
                } else {
                    p_size = 0;
                }
                p_decoration = new DecorationData(10, "#f4f4f4", 1);
                break;
            case "shopping_guide_0": {
                p_size = shopList != null ? shopList.size() : 0;
                // Same evening rule by arithmetic: 5 shops give 5 - 5 % 2 = 4 rows, and a null
                // list gives 0.
                p_size = p_size - p_size % 2;
                p_decoration = new DecorationData(8, backgroundColor, sameColor);
                break;
            }
            case "shopping_guide_1":
            case "shopping_guide_2":
            case "shopping_guide_4": {
                p_size = shopList != null ? shopList.size() : 0;
                // shopping_guide_4 gets decoration type 11, while shopping_guide_1 and
                // shopping_guide_2 get 9.
                p_decoration = new DecorationData(!"shopping_guide_4".equals(p_templateAndStyleId) ? 9 : 11, backgroundColor, sameColor);
                break;
            }
            case "shangpin_miaosha_10": {
                p_canGetItemTypeWithOutPosition = false;
                p_size = getCheckedExtendCount();
                p_decoration = new DecorationData(12, backgroundColor, sameColor);
                break;
            }
            case "advert_try_0":
            case "shangpin_pingou_0": {
                p_canGetItemTypeWithOutPosition = !p_hasTab;
                p_size = getCheckedExtendCount();
                p_decoration = new DecorationData(2, backgroundColor, sameColor);
                break;
            }
            case "advertWords_theme_0":
                p_size = adsList != null ? adsList.size() : 0;
                p_decoration = new DecorationData(9, "#f9f9f9", 1);
                break;
            case "shangpin_pingou":
            case "shangpin_pingou_1": {
                p_canGetItemTypeWithOutPosition = !p_hasTab;
                p_size = getCheckedExtendCount();
                p_decoration = new DecorationData(13, backgroundColor, sameColor);
                break;
            }
            case "shangpin_pingou_2": {
                p_canGetItemTypeWithOutPosition = false;
                // Like the shangpin_miaosha_12 branch, but this one also takes the top-radius flag
                // into the decoration.
                p_isHorizontal = true;
                p_decoration = new DecorationData(14, backgroundColor, sameColor);
                p_decoration.topRadius = hasTopRoundConner();
                p_decoration.bottomRadius = hasBottomRoundConner();
                p_decoration.hasPadding = hasPadding();
                break;
            }
            case "category_1": {
                p_size = categoryList != null ? categoryList.size() : 0;
                break;
            }
            default:
                p_isExtendListType = false;
                break;
        }
        // 先设一个标志隐藏这些楼层
        // 1、有扩展列表且扩展列表大小为0;
        // 2、没有tab和二级tab
        if (p_isExtendListType && p_size == 0 && !p_hasTab && !p_hasSecondTab) {
            p_isExtendListType = false;
            p_decoration = null;
            p_templateAndStyleId = "";
        }
    }

    // 无限下拉和秒杀楼层有tab列表时显示二级tab
    private boolean hasSecondTab() {
        boolean result = false;
        if (template != null && template.equals("shangpin_wuxianxiala")) {
            if (tabList != null && tabList.size() > 0) {
                result = true;    //包含第二级tab的样式
            }
        }
        if ("shangpin_miaosha".equals(template)) {
            if (tabList != null && tabList.size() > 0) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Mixes two tests: some checks use p_templateAndStyleId and others use template, so basement
     * and shangpin_pingou qualify with any styleId. For example, tabStyle 1, key shangpin_putong_0
     * and two tabs give true, but one tab gives false. shangpin_wuxianxiala needs only one tab and
     * ignores tabStyle.
     */
    private boolean hasTab() {
        boolean result = false;
        //是否有超过一个以上的tab
        boolean hasMoreThanOneTab = (tabList != null && tabList.size() > 1);
        boolean hasOneTab = (tabList != null && tabList.size() > 0);
        if (("1".equals(tabStyle) || "2".equals(tabStyle))
                && hasMoreThanOneTab && ("shangpin_putong_0".equals(p_templateAndStyleId)
                || "shangpin_putong_2".equals(p_templateAndStyleId) || "shangpin_putong_4".equals(p_templateAndStyleId)
                || "shangpin_cuxiao_5".equals(p_templateAndStyleId) || "shangpin_cuxiao_6".equals(p_templateAndStyleId)
                || "basement".equals(template) || "advert_try_0".equals(p_templateAndStyleId)
                || "advert_try_2".equals(p_templateAndStyleId) || "shangpin_putong_7".equals(p_templateAndStyleId)
                || "shangpin_pingou".equals(template)
        )) {
            result = true;    //有tab显示
        } else if ("shangpin_wuxianxiala".equals(template) && hasOneTab) {
            result = true;    //有tab显示
        } else if ("shangpin_miaosha".equals(template) &&
                ("2".equals(tabStyle)
                        || "3".equals(tabStyle)
                        || "4".equals(tabStyle)
                        || "5".equals(tabStyle)
                        || "6".equals(tabStyle)) && hasMoreThanOneTab) {
            result = true;    //有tab显示
        } else if (template != null && template.equals("multiModuleTab") && hasMoreThanOneTab) {
            result = true;    //有tab显示
        }
        return result;
    }

    /**
     * Parses the optional config object, then stamps the page ids and reads picHeight, picWidth
     * and subTitle from the floor JSON itself. Several constructor branches call it, and each call
     * re-reads the same JSON.
     */
    private void initConfigEntity(JDJSONObject json) {
        JDJSONObject configJson = json.optJSONObject("config");
        if (configJson != null) {
            try {
                configEntity = JDJSON.parseObject(configJson.toString(), ConfigEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached both when config is absent and when parsing threw, so configEntity is non-null
        // after this step.
        if (configEntity == null) {
            configEntity = new ConfigEntity();
        }
        configEntity.p_babelId = p_babelId;
        configEntity.p_activityId = p_activityId;
        configEntity.p_pageId = p_pageId;
        // Missing values default to 0 for the picture size and to the string 0 for subTitle.
        configEntity.picHeight = json.optInt("picHeight", 0);
        configEntity.picWidth = json.optInt("picWidth", 0);
        configEntity.subTitle = json.optString("subTitle", "0");
    }

    /**
     * Ensures tabConfig is non-null and carries the page ids before ProductTabEntity.toList reads
     * tabConfig.color.
     */
    private void initTabConfigEntity(JDJSONObject json) {
        JDJSONObject tabJson = json.optJSONObject("tabConfig");
        if (tabJson != null) {
            try {
                tabConfig = JDJSON.parseObject(tabJson.toString(), TabConfigEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (tabConfig == null) {
            tabConfig = new TabConfigEntity();
        }
        tabConfig.p_babelId = p_babelId;
        tabConfig.p_activityId = p_activityId;
        tabConfig.p_pageId = p_pageId;
    }

    /**
     * Ensures waresListConfig is non-null and carries the page ids before the wares lists are
     * built; the elementList step later writes into it only if it already exists.
     */
    private void initWaresConfigEntity(JDJSONObject json) {
        JDJSONObject listJson = json.optJSONObject("waresListConfig");
        if (listJson != null) {
            try {
                waresListConfig = JDJSON.parseObject(listJson.toString(), WaresConfigEntity.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (waresListConfig == null) {
            waresListConfig = new WaresConfigEntity();
        }
        waresListConfig.p_babelId = p_babelId;
        waresListConfig.p_activityId = p_activityId;
        waresListConfig.p_pageId = p_pageId;
    }

    /**
     * Asks the checked group whether the row at this position leaves its second column blank;
     * returns false when no group is checked.
     */
    private boolean isGroupPositionRowTwo(int position) {
        position -= p_firstProductPosition;
        if (groupList != null) {
            int checkedListPosition = p_checkedListPosition;
            if (checkedListPosition >= 0 && checkedListPosition < groupList.size()) {
                IBabelGroupEntity listEntity = groupList.get(checkedListPosition);
                return listEntity.isRowTwoType(position);
            }
        }
        return false;
    }

    /**
     * The second-tab row is the row just before the first content row; for example,
     * p_firstProductPosition 4 puts it at 3.
     */
    private boolean isSecondTab(int position) {
        return p_hasSecondTab && position == p_firstProductPosition - 1;
    }

    /**
     * The first-level tab sits one row before the content, or two rows before when a second tab
     * exists. With p_firstProductPosition 4 that is position 3, or 2 with a second tab.
     */
    private boolean isTab(int position) {
        int tabPosition = p_firstProductPosition - 1;
        if (p_hasSecondTab) {
            tabPosition--;
        }
        return p_hasTab && position == tabPosition;
    }

    /**
     * Suppresses the space floor for three keys that have too few rows. shangpin_putong_7 and
     * basement_2 need at least one row, and basement_1 needs at least two; every other key passes.
     */
    private static boolean needAddSpace(FloorEntity entity) {
        if ("shangpin_putong_7".equals(entity.p_templateAndStyleId)) {
            return entity.p_size > 0;
        } else if ("basement_1".equals(entity.p_templateAndStyleId)) {
            return entity.p_size >= 2;
        } else if ("basement_2".equals(entity.p_templateAndStyleId)) {
            return entity.p_size > 0;
        }
        return true;
    }

    /**
     * Every change of the checked group goes through here, so p_size always matches the group that
     * is now shown.
     */
    private void setCheckedListPosition(int position) {
        p_checkedListPosition = position;
        p_size = getCheckedExtendCount();
    }

    /**
     * 设置楼层的类型
     *
     * @param template      模板名
     * @param externalBorder  外边框
     * @param innerBorder 内边框
     */
    private void setDecorationType(String template, int externalBorder, int innerBorder) {
        // Runs after handleData and only fills p_decoration when handleData left it null;
        // guanggao_video and coupon_new are skipped. guanggao_lunbo takes type 7 only with an
        // external border. Other templates take 3 for both borders, 1 for the external border
        // only, 2 for the inner border only, and none when neither flag is 1.
        if (p_decoration == null && template != null && !"guanggao_video".equals(template)
                && !"coupon_new".equals(template)) {
            boolean newBorderType = externalBorder == 1;
            boolean newInBorderType = innerBorder == 1;

            if ("guanggao_lunbo".equals(template)) {
                if (newBorderType) {
                    p_decoration = new DecorationData(7, backgroundColor, sameColor);
                }
            } else {
                if (newBorderType && newInBorderType) {
                    p_decoration = new DecorationData(3, backgroundColor, sameColor);
                }
                if (newBorderType && !newInBorderType) {
                    p_decoration = new DecorationData(1, backgroundColor, sameColor);
                }
                if (!newBorderType && newInBorderType) {
                    p_decoration = new DecorationData(2, backgroundColor, sameColor);
                }
            }
        }
    }

    /**
     * 获取扩展实体
     *
     * @param position 位置
     */
    public BabelExtendEntity getBabelExtendEntity(int position) {
        // Maps an adapter position to the entity for that content row. Returns null for non-list
        // floors, for tab rows and other positions before the first content row, and for indexes
        // past the source list.
        BabelExtendEntity result = null;
        if (!p_isExtendListType) {
            return null;
        }
        // Shift to a zero-based row index; tab rows sit before p_firstProductPosition and come out
        // negative.
        position -= p_firstProductPosition;
        if (position < 0) {
            return null;
        }

        // Group-backed templates read from the checked group, while the other templates index a
        // flat list chosen by template.
        if (template.equals("shangpin_putong") || template.equals("shangpin_wuxianxiala")
                || template.equals("shangpin_miaosha") || template.equals("shangpin_cuxiao")
                || template.equals("basement") || template.equals("multiModuleTab")
                || "advert_try".equals(template)
                || "shangpin_pingou".equals(template)
        ) {
            if (groupList == null) {
                return null;
            }
            int checkedListPosition = p_checkedListPosition;
            // The index must be below the checked group's current size as well as inside
            // groupList's range.
            if (position < getCheckedExtendCount() && checkedListPosition >= 0 && checkedListPosition < groupList.size()) {
                result = groupList.get(checkedListPosition).getBabelExtendEntity(position);
            }
            // For shangpin_miaosha, the product takes the stage status of the checked tab; this
            // writes p_status on the returned entity on every call.
            if (result != null && result instanceof ProductEntity && template.equals("shangpin_miaosha")) {
                if (tabList != null && p_checkedTabPosition < tabList.size()) {
                    ((ProductEntity) result).p_status = tabList.get(p_checkedTabPosition).stageStatus;
                }
            }
        } else if (template.equals("category_1")) {
            if (categoryList != null && position < categoryList.size()) {
                return categoryList.get(position);
            }
        } else if (template.equals("preSaleProduct") || template.equals("bookingProduct")) {
            if (preSaleList != null && position < preSaleList.size()) {
                return preSaleList.get(position);
            }
        } else if (template.equals("shopping_guide") && !p_templateAndStyleId.equals("shopping_guide_3")) {
            if (shopList != null && position < shopList.size()) {
                return shopList.get(position);
            }
        } else if (template.equals("live")) {
            if (liveList != null && position < liveList.size()) {
                return liveList.get(position);
            }
        } else if (template.equals("detailed_list")) {
            if (adsList != null && position < adsList.size()) {
                return adsList.get(position);
            }
        } else if (template.equals("advertWords_theme")) {
            if (adsList != null && position < adsList.size()) {
                return adsList.get(position);
            }
        } else if (template.equals("advertProduct_theme")) {
            if (adsList != null && position < adsList.size()) {
                return adsList.get(position);
            }
        }
        return result;
    }

    /**
     * 选中的ListEntity
     */
    public IBabelGroupEntity getCheckedListEntity() {
        // Returns the group at p_checkedListPosition, or null when the index is out of range;
        // getCurrentGroupEntity does the same.
        if (groupList != null) {
            int checkedListPosition = p_checkedListPosition;
            if (checkedListPosition >= 0 && checkedListPosition < groupList.size()) {
                return groupList.get(checkedListPosition);
            }
        }
        return null;
    }

    /**
     * Looks up a second tab under the checked first-level tab; returns null when tabList is null
     * or the checked index is past its end.
     */
    public ProductTabEntity getCheckedSecondTab(int checkedId) {
        if (tabList != null && p_checkedTabPosition < tabList.size()) {
            return tabList.get(p_checkedTabPosition).getSecondTab(checkedId);
        }
        return null;
    }

    /**
     * 当前GroupEntity
     */
    public IBabelGroupEntity getCurrentGroupEntity() {
        if (groupList != null) {
            int checkedListPosition = p_checkedListPosition;
            if (checkedListPosition >= 0 && checkedListPosition < groupList.size()) {
                return groupList.get(checkedListPosition);
            }
        }
        return null;
    }

    /**
     * Non-list floors use one decoration for every row. List floors return null for tab rows, ask
     * the checked group row by row for shangpin_wuxianxiala and multiModuleTab, and otherwise
     * reuse p_decoration.
     */
    public DecorationData getDecorationData(int position) {
        if (!p_isExtendListType) {
            return p_decoration;
        }
        if (isTab(position) || isSecondTab(position)) {
            return null;
        }
        switch (p_templateAndStyleId) {
            case "shangpin_wuxianxiala": {
                DecorationData data = getGroupDecorationData(position);
                if (data != null) {
                    // Before the group's data is returned, it is given this floor's background and
                    // sameColor, which writes into the object the group supplied.
                    data.sameColor = sameColor;
                    data.backgroundColor = backgroundColor;
                    return data;
                }

                // When the group has no data for this row, the method falls through to return
                // null.
                break;
            }
            case "multiModuleTab": {
                return getGroupDecorationData(position);
            }
            default:
                return p_decoration;
        }

        return null;
    }

    /**
     * Counts the rows beyond the first: content rows plus one per tab row, minus one, with a floor
     * of 0. For example, 6 products with a tab and a second tab give 6 + 1 + 1 - 1 = 7. A null
     * template returns 0.
     */
    public int getExtendedCount() {
        int result = 0;
        if (template == null) {
            return result;
        }
        result = p_size + (p_hasTab ? 1 : 0) + (p_hasSecondTab ? 1 : 0) - 1;
        if (result < 0) {
            result = 0;
        }
        return result;
    }

    /**
     * 获取扩展列表的个数
     */
    public int getNewExtendedCount() {
        // Only multiModuleTab re-reads the checked group's size before counting; other floors use
        // the stored p_size.
        if ("multiModuleTab".equals(template)) {
            p_size = getCheckedExtendCount();
        }
        return getExtendedCount();
    }

    /**
     * Returns the view-type key for an adapter position. Uniform floors return the floor key, tab
     * rows get a local tab key, and content rows of shangpin_wuxianxiala and multiModuleTab take
     * the style of their group.
     */
    public String getTemplateAndStyleId(int position) {
        if (p_canGetItemTypeWithOutPosition) {
            return p_templateAndStyleId;
        }
        if (isTab(position)) {
            switch (p_templateAndStyleId) {
                case "shangpin_cuxiao_5":
                case "shangpin_cuxiao_6":
                case "shangpin_putong_0":
                case "shangpin_putong_2":
                case "shangpin_putong_4":
                case "shangpin_putong_7":
                case "basement_0":
                case "basement_1":
                case "basement_2":
                case "basement_3":
                case "advert_try_0":
                case "advert_try_2":
                case "shangpin_pingou":
                case "shangpin_pingou_0":
                case "shangpin_pingou_1":
                case "shangpin_pingou_2":
                    // Appending p_localFloorNum gives each floor's tab row its own key; floor 3,
                    // for example, yields ttt_local_normal_tab3. shangpin_wuxianxiala instead
                    // shares a single key with no number.
                    return new StringBuilder("ttt_local_normal_tab").append(p_localFloorNum).toString();
                case "shangpin_wuxianxiala":
                    return "ttt_local_wuxian_tab";
                case "shangpin_miaosha_12_A":
                case "shangpin_miaosha_12_B":
                case "shangpin_miaosha_10":
                case "shangpin_miaosha_11":
                case "shangpin_miaosha_12": {
                    return new StringBuilder("ttt_local_shangpin_miaosha_tab").append(p_localFloorNum).toString();
                }
                case "multiModuleTab": {
                    return new StringBuilder("ttt_local_multiModule_tab").append(p_localFloorNum).toString();
                }
                default:
                    // Keys with no tab view type return null for the tab row.
                    return null;
            }
        } else if (isSecondTab(position)) {
            switch (p_templateAndStyleId) {
                case "shangpin_wuxianxiala": {
                    return "ttt_local_wuxian_second_tab";
                }
                case "shangpin_miaosha_12_A":
                case "shangpin_miaosha_12_B":
                case "shangpin_miaosha_10":
                case "shangpin_miaosha_11":
                case "shangpin_miaosha_12": {
                    // For these keys the second row before the content returns the countdown key
                    // rather than a tab key.
                    return "ttt_local_shangpin_miaosha_countdown";
                }
                default:
                    return null;
            }
        } else {
            switch (p_templateAndStyleId) {
                case "shangpin_wuxianxiala":
                case "multiModuleTab":
                    // Content rows of these two keys take their style from the checked group,
                    // which is null when no group is checked; other keys fall through to the floor
                    // key.
                    return getGroupItemViewStyle(position);
            }
        }
        return p_templateAndStyleId;
    }

    public boolean hasBottomRoundConner() {
        // Only the value 1 counts as set, as for the other integer flags read by the methods
        // below.
        return bottomRadius == 1;
    }

    public boolean hasPadding() {
        return padding == 1;
    }

    public boolean hasRoundConner() {
        return hasTopRoundConner() || hasBottomRoundConner();
    }

    /**
     * 是否有顶部圆角
     */
    public boolean hasTopRoundConner() {
        return topRadius == 1;
    }

    /**
     * 当前位置是否是扩展列表
     */
    public boolean isExtendEntity(int position) {
        // True for content rows of vertical list floors, meaning position minus
        // p_firstProductPosition falls in [0, p_size). For example, a first content row at 2 and
        // p_size 5 cover positions 2 to 6.
        boolean result = false;
        if (p_isExtendListType && !p_isHorizontal) {
            position -= p_firstProductPosition;
            result = position >= 0 && position < p_size;
        }
        return result;
    }

    /**
     * 取值true，则第二列显示空白
     */
    public boolean isRowTwo(int position) {
        // Tab rows and non-list floors never blank the second column. Group-backed keys ask the
        // checked group row by row; other keys use the floor-wide p_isRowTwoType that handleData
        // set from BabelStyles.
        if (!p_isExtendListType) {
            return false;
        } else if (isTab(position) || isSecondTab(position)) {
            return false;
        }
        switch (p_templateAndStyleId) {
            case "shangpin_wuxianxiala":
            case "multiModuleTab":
                return isGroupPositionRowTwo(position);
            default:
                return p_isRowTwoType;
        }
    }

    /**
     * 更新服务器返回ProductList，二级tab逻辑
     */
    public void putProductList(String groupId, List<ProductEntity> list, int page, int maxPage) {
        // Merges a fetched page of products into the group with the same id, or appends a new
        // WaresEntity group when none matches. Both paths recompute p_size from the checked group,
        // so filling a group that is not checked does not change the shown count.
        if (groupList == null) {
            return;
        }
        // A non-null empty list ends paging by storing -1 as the total page; a null list keeps the
        // given maxPage.
        if (list != null && list.isEmpty()) {
            maxPage = -1;
        }

        int size = groupList.size();
        for (int i = 0; i < size; i++) {
            // groupId must be non-null, and the first group whose id matches is used.
            if (groupId.equals(groupList.get(i).getGroupId())) {
                // A matching group that is not a WaresEntity is left untouched, and no new group
                // is added.
                if (groupList.get(i) instanceof WaresEntity) {
                    WaresEntity groupEntity = (WaresEntity) groupList.get(i);
                    groupEntity.addList(list);
                    groupEntity.p_page = page;
                    groupEntity.p_totalPage = maxPage;
                    p_size = getCheckedExtendCount();
                }
                return;
            }
        }

        // With no match, the page starts a new group at the end of groupList; that group is not
        // checked automatically.
        WaresEntity groupEntity = new WaresEntity();
        groupEntity.groupId = groupId;
        groupEntity.addList(list);
        groupEntity.p_page = page;
        groupEntity.p_totalPage = maxPage;
        groupList.add(groupEntity);
        p_size = getCheckedExtendCount();
    }

    /**
     * Checks the group whose id equals the given second-tab id, creating an empty WaresEntity for
     * it when absent so putProductList can fill it later. An empty id unchecks every group.
     */
    public void setCheckedSecondTabId(String checkedSecondTabId) {
        if (groupList != null && !TextUtils.isEmpty(checkedSecondTabId)) {
            int size = groupList.size();
            for (int i = 0; i < size; i++) {
                if (checkedSecondTabId.equals(groupList.get(i).getGroupId())) {
                    setCheckedListPosition(i);
                    return;
                }
            }

            // 不存在则生成一个
            WaresEntity groupEntity = new WaresEntity();
            groupEntity.groupId = checkedSecondTabId;
            groupList.add(groupEntity);
            // size was read before the add, so it is the index of the new group.
            setCheckedListPosition(size);
        } else {
            // -1 selects no group, so getCheckedExtendCount and p_size become 0.
            setCheckedListPosition(-1);
        }
    }

    /**
     * 设置选中的第一级Tab
     */
    public void setCheckedTabPosition(int position, String tabId) {
        this.p_checkedTabPosition = position;
        //有二级tab不设置选中listPosition（不需要查找）
        if (p_hasSecondTab && "shangpin_wuxianxiala".equals(template)) {
            return;
        }
        //无tab id时按位置选中
        if (TextUtils.isEmpty(tabId)) {
            setCheckedListPosition(position);
            return;
        }
        // Without groups there is nothing to check, so p_checkedListPosition keeps its old value
        // while the tab index changes.
        if (groupList == null || groupList.isEmpty()) {
            return;
        }
        // Tries the group at the tab's own index first, then scans all groups. For example, tab 2
        // with id X checks group 2 if its id is X, otherwise the first group whose id is X.
        if (position < groupList.size() && tabId.equals(groupList.get(position).getGroupId())) {
            setCheckedListPosition(position);
            return;
        }
        //按tab id查找对应的position
        int size = groupList.size();
        for (int i = 0; i < size; i++) {
            if (tabId.equals(groupList.get(i).getGroupId())) {
                setCheckedListPosition(i);
                return;
            }
        }
        // No group carries this tab id, so nothing is checked and p_size becomes 0.
        setCheckedListPosition(-1);
    }

    /**
     * Keeps the first non-null userData. For coupon_new it copies statuses from the personal
     * coupon list, and for choujiang_wheel it fills the lottery chances while they still hold -1.
     * floorData is read on both paths.
     */
    public void setUserData(FloorData floorData, UserDataEntity userData) {
        // 仅在未设置时保存userData
        if (p_userData == null && userData != null) {
            p_userData = userData;
        }
        if ("coupon_new".equals(template) && couponList != null && floorData.coupon_newList != null) {
            int size = couponList.size();
            int strSize = floorData.coupon_newList.size();
            for (int i = 0; i < size; i++) {
                String newCpId = couponList.get(i).cpId;
                if (!TextUtils.isEmpty(newCpId)) {
                    for (int j = 0; j < strSize; j++) {
                        // Coupons are matched by cpId, only a status of 0 is overwritten, and the
                        // inner loop stops at the first match.
                        if (newCpId.equals(floorData.coupon_newList.get(j).cpId) && this.couponList.get(i).status == 0) {
                            this.couponList.get(i).status = floorData.coupon_newList.get(j).status;
                            break;
                        }
                    }
                }
            }
            // coupon_new floors return here and never reach the lottery step.
            return;
        }
        if ("choujiang_wheel".equals(template) && lotteryEntity != null && lotteryEntity.p_chances == -1) {
            lotteryEntity.p_chances = floorData.chance;
        }
    }

    public boolean showExternalBorder() {
        return externalBorder == 1;
    }

    /**
     * 是否显示内边框
     */
    public boolean showInnerBorder() {
        return innerBorder == 1;
    }

    /**
     * 是否显示发布日期
     */
    public boolean showReleaseDate() {
        return displayReleaseDate == 1;
    }

    /**
     * 是否显示副标题
     */
    public boolean showSubtitle() {
        return displaySubtitle == 1;
    }

    public boolean showVideoTitle() {
        // The constructor defaults hideTitle to 1, so titles stay hidden unless the JSON sends 0.
        return hideTitle == 0;
    }

    /**
     * Parses one floor. Order matters: handleData and setDecorationType read fields filled above
     * them, and later list parses replace groupList and tabList from earlier ones.
     */
    public FloorEntity(JDJSONObject json, BabelPageState pageState, String activityId, String pageId, String titleName) {
        // A null pageState leaves p_babelId as an empty string.
        p_babelId = pageState != null ? pageState.babelId : "";
        p_activityId = activityId;
        p_pageId = pageId;
        template = json.optString("template", "");
        styleId = json.optString("styleId", "");
        abTest = json.optString("abTest", "");
        // A basement floor with no styleId, or with the literal text null, is treated as style 0,
        // so its key becomes basement_0.
        if ("basement".equals(template) && (TextUtils.isEmpty(styleId) || "null".equals(styleId))) {
            styleId = "0";
        }
        // For example, template shangpin_miaosha with styleId 12 and abTest a gives
        // shangpin_miaosha_12_A, while an empty styleId leaves just the template.
        p_templateAndStyleId = TextUtils.isEmpty(styleId) ? template : template + "_" + styleId;
        p_templateAndStyleId = TextUtils.isEmpty(abTest) ? p_templateAndStyleId : p_templateAndStyleId + "_" + abTest.toUpperCase();
        innerBorder = json.optInt("innerBorder");
        externalBorder = json.optInt("externalBorder");
        lrBorderPx = json.optInt("lrBorderPx");
        udBorderPx = json.optInt("udBorderPx");
        width = json.optInt("width");
        height = json.optInt("height");
        floorNum = json.optString("floorNum");
        tabStyle = json.optString("tabStyle");
        sameColor = json.optInt("sameColor");
        backgroundColor = json.optString("backgroundColor");
        innerBackgroundColor = json.optString("innerBackgroundColor");
        advertFuncId = json.optString("advertFuncId");
        moduleId = json.optString("moduleId");
        hasPro = json.optString("hasPro");
        showPV = json.optString("showPV", "0");
        notifyFlag = json.optString("notifyFlag", "0");
        themeId = json.optInt("themeId");
        ofn = json.optString("ofn");
        displaySubtitle = json.optInt("displaySubtitle", 0);
        displayReleaseDate = json.optInt("displayReleaseDate", 0);
        advertGroupName = json.optString("advertGroupName");
        productGroupName = json.optString("productGroupName");
        // Unlike the other display flags, hideTitle defaults to 1 when the key is absent.
        hideTitle = json.optInt("hideTitle", 1);
        backgroundImgUrl = json.optString("backgroundImgUrl");
        groupId = json.optString("groupId");
        pageNum = json.optInt("pageNum");
        title = json.optString("title");
        expoSrv = json.optString("expoSrv");
        trackInfo = json.optString("trackInfo");
        topRadius = json.optInt("topRadius");
        bottomRadius = json.optInt("bottomRadius");
        padding = json.optInt("padding");
        animationType = json.optString("animationType");

        // 光效模式
        lightMode = json.optInt("lightMode", 0);


        JDJSONObject bizResultJson = json.optJSONObject("bizResult");
        if (bizResultJson != null) {
            bizResult = new BizEntity(bizResultJson);
        }

        // 楼层头
        JDJSONObject floorHeadJson = json.optJSONObject("floorHead");
        if (floorHeadJson != null) {
            floorHead = JDJSON.parseObject(floorHeadJson.toString(), BabelFloorHeadEntity.class);
        }

        JDJSONObject tplCfgJson = json.optJSONObject("tplCfg");
        if (tplCfgJson != null) {
            tplCfg = JDJSON.parseObject(tplCfgJson.toString(), TplCfgEntity.class);
        }

        JDJSONArray adsJsons = json.optJSONArray("adsList");
        if (adsJsons != null) {
            // initConfigEntity runs first so that a non-null configEntity is passed to
            // PicEntity.toList.
            initConfigEntity(json);
            adsList = PicEntity.toList(adsJsons, p_templateAndStyleId, p_babelId, p_activityId, p_pageId, hasPro, configEntity, tplCfg, floorNum, advertGroupName);
        }
        JDJSONArray categoryJsons = json.optJSONArray("categoryList");
        if (categoryJsons != null) {
            categoryList = CategoryEntity.toList(categoryJsons, p_babelId, p_activityId, p_pageId);
        }
        JDJSONArray shopJsons = json.optJSONArray("shopList");
        if (shopJsons != null) {
            shopList = ShopEntity.toList(shopJsons, p_templateAndStyleId, p_babelId, p_activityId, p_pageId, tplCfg);
        }
        JDJSONArray guide_jsons = json.optJSONArray("guideInfos");
        if (guide_jsons != null) {
            guideInfos = JDJSON.parseArray(guide_jsons.toString(), GuideEntity.class);
        }
        JDJSONObject contentJson = json.optJSONObject("contentInfo");
        if (contentJson != null) {
            initConfigEntity(json);
            contentInfo = JDJSON.parseObject(contentJson.toString(), ContentEntity.class);
        }
        JDJSONObject searchJson = json.optJSONObject("searchObject");
        if (searchJson != null) {
            searchObject = JDJSON.parseObject(searchJson.toString(), SearchEntity.class);
            if (searchObject != null)
                searchObject.p_channelTitle = titleName;
        }
        JDJSONArray couponJsons = json.optJSONArray("couponList");
        if (couponJsons != null) {
            // The coupon guide is built only when couponList is present, and it reads the login
            // and plus fields from the floor object itself.
            p_couponGuideEntity = new CouponGuideEntity();
            p_couponGuideEntity.loginUrl = json.optString("loginUrl", "");
            p_couponGuideEntity.loginCopywrite = json.optString("loginCopywrite", "");
            p_couponGuideEntity.plusUrl = json.optString("plusUrl", "");
            p_couponGuideEntity.plusCopywrite = json.optString("plusCopywrite", "");
            couponList = JDJSON.parseArray(couponJsons.toString(), CouponEntity.class);
        }
        JDJSONObject zoneJson = json.optJSONObject("hotZone");
        if (zoneJson != null) {
            hotZone = JDJSON.parseObject(zoneJson.toString(), HotZone.class);
        }
        JDJSONObject videoJson = json.optJSONObject("video");
        if (videoJson != null) {
            videoEntity = JDJSON.parseObject(videoJson.toString(), VideoEntity.class);
        }
        JDJSONObject notifyJson = json.optJSONObject("notify");
        if (notifyJson != null) {
            notifyEntity = JDJSON.parseObject(notifyJson.toString(), NotifyEntity.class);
        }
        JDJSONArray presale_array = json.optJSONArray("preSaleList");
        if (presale_array != null) {
            // waresListConfig is prepared first because WaresEntity.getProductList receives it.
            initWaresConfigEntity(json);
            preSaleList = WaresEntity.getProductList(presale_array, p_templateAndStyleId, waresListConfig, sameColor, backgroundColor);
        }
        JDJSONObject flexibleEntity = json.optJSONObject("flexibleFloor");
        if (flexibleEntity != null) {
            flexibleFloor = JDJSON.parseObject(flexibleEntity.toString(), CustomEntity.class);
        }
        JDJSONObject countDownEntity = json.optJSONObject("countDown");
        if (countDownEntity != null) {
            // Records when countdown data arrived; a later countDownConfig or a shangpin_miaosha
            // tabList resets the time.
            p_timeMillis = System.currentTimeMillis();
            countDown = JDJSON.parseObject(countDownEntity.toString(), CountDownEntity.class);
        }
        JDJSONObject countDownConfigEntity = json.optJSONObject("countDownConfig");
        if (countDownConfigEntity != null) {
            p_timeMillis = System.currentTimeMillis();
            countDownConfig = JDJSON.parseObject(countDownConfigEntity.toString(), CountDownConfigEntity.class);
        }
        JDJSONObject annConfigEntity = json.optJSONObject("annConfig");
        if (annConfigEntity != null) {
            announcementEntity = JDJSON.parseObject(annConfigEntity.toString(), AnnouncementEntity.class);
        }
        JDJSONArray multiModulelist = json.optJSONArray("multiModuleList");
        if (multiModulelist != null) {
            // If tabList is present, the parse below also runs and replaces the tabList built
            // here.
            JDJSONArray tablist = json.optJSONArray("tabList");
            if (tablist != null) {
                initTabConfigEntity(json);
                tabList = ProductTabEntity.toList(tablist, tabConfig.color, tabConfig);
            }
            // groupList is built fresh here, so a later waresList or tabAdGpList replaces these
            // groups.
            groupList = new ArrayList<IBabelGroupEntity>();
            groupList.addAll(MultiModuleEntity.toList(multiModulelist, pageState, activityId, pageId));
        }
        JDJSONArray livejsonlist = json.optJSONArray("lives");
        if (livejsonlist != null) {
            initConfigEntity(json);
            liveList = LiveEntity.toList(livejsonlist, p_templateAndStyleId, configEntity, sameColor, backgroundColor);
        }
        JDJSONArray anchorjsonlist = json.optJSONArray("anchorList");
        if (anchorjsonlist != null) {
            initConfigEntity(json);
            anchorList = JDJSON.parseArray(anchorjsonlist.toString(), AnchorEntity.class);
        }
        JDJSONArray tabjsonlist = json.optJSONArray("tabList");
        if (tabjsonlist != null) {
            initTabConfigEntity(json);
            // This parse also passes trackInfo, and it runs after the multiModuleList branch, so
            // its result is the one kept.
            tabList = ProductTabEntity.toList(tabjsonlist, tabConfig.color, tabConfig, trackInfo);
        }

        JDJSONArray listjsonlist = json.optJSONArray("waresList");
        // waresList replaces any multiModule groups. When waresList is absent but a second tab is
        // expected, an empty groupList is prepared for setCheckedSecondTabId and putProductList to
        // fill.
        if (listjsonlist != null) {
            initWaresConfigEntity(json);
            groupList = new ArrayList<IBabelGroupEntity>();
            groupList.addAll(WaresEntity.toList(listjsonlist, p_templateAndStyleId, waresListConfig, sameColor, backgroundColor, floorNum));
        } else if (hasSecondTab()) {
            initWaresConfigEntity(json);
            groupList = new ArrayList<IBabelGroupEntity>();
        }
        JDJSONArray tryJsons = json.optJSONArray("tabAdGpList");
        if (tryJsons != null) {
            // tabAdGpList replaces every earlier groupList source, and TrialGroup.toList receives
            // this partly built floor.
            groupList = new ArrayList<IBabelGroupEntity>();
            groupList.addAll(TrialGroup.toList(tryJsons, this));
        }
        JDJSONObject guaguale = json.optJSONObject("lotteryGuaGuaLe");
        if (guaguale != null) {
            lotteryEntity = JDJSON.parseObject(guaguale.toString(), GuagualeEntity.class);
        }
        JDJSONObject signEntity = json.optJSONObject("signInfos");
        if (signEntity != null) {
            initConfigEntity(json);
            signInfos = JDJSON.parseObject(signEntity.toString(), SignEntity.class);
        }
        JDJSONArray elementArray = json.optJSONArray("elementList");
        if (elementArray != null) {
            List<FlexibleStyleEntity> flexibleArray = JDJSON.parseArray(elementArray.toString(), FlexibleStyleEntity.class);
            // The element list is applied only when an earlier init call already created
            // waresListConfig; otherwise it is parsed and dropped.
            if (flexibleArray != null && waresListConfig != null) {
                waresListConfig.p_width = width;
                waresListConfig.p_height = height;
                // Border values are divided by 3 before dip2px, and integer division truncates, so
                // 10 becomes 3 dp.
                waresListConfig.p_lrBorderPx = DPIUtil.dip2px(lrBorderPx / 3);
                waresListConfig.p_udBorderPx = DPIUtil.dip2px(udBorderPx / 3);
                waresListConfig.p_elementList = flexibleArray;

                // The hash covers the element JSON, the floor size and the converted borders, so
                // it changes whenever any of these changes.
                waresListConfig.p_flexibleStyleMd5 = Md5Encrypt.md5(elementArray.toString() + width + height + waresListConfig.p_lrBorderPx + waresListConfig.p_udBorderPx);
            }
        }

        // 频道楼层数据
        JDJSONArray channelLists = json.optJSONArray("channelList");
        if(channelLists != null)
            channelList = JDJSON.parseArray(channelLists.toString(), BabelChannelEntity.class);
        JDJSONObject channel1 = json.optJSONObject("channel1");
        if(channel1 != null)
            promotionChannelEntity1 = JDJSON.parseObject(channel1.toString(), BabelPromotionChannelEntity.class);
        JDJSONObject channel2 = json.optJSONObject("channel2");
        if(channel2 != null)
            promotionChannelEntity2 = JDJSON.parseObject(channel2.toString(), BabelPromotionChannelEntity.class);
        JDJSONObject channel3 = json.optJSONObject("channel3");
        if(channel3 != null)
            promotionChannelEntity3 = JDJSON.parseObject(channel3.toString(), BabelPromotionChannelEntity.class);
        JDJSONObject jumpJson = json.optJSONObject("jump");
        if(jumpJson != null)
            jump = JDJSON.parseObject(jumpJson.toString(), JumpEntity.class);
        JDJSONArray marketJsonArray = json.optJSONArray("marketChannelList");
        if(marketJsonArray != null)
            marketChannelList = JDJSON.parseArray(marketJsonArray.toString(), BabelChannelEntity.class);
        JDJSONArray cateArray = json.optJSONArray("cateChannelList");
        if(cateArray != null) {
            initWaresConfigEntity(json);
            cateChannelList = JDJSON.parseArray(cateArray.toString(), BabelChannelEntity.class);
        }
        JDJSONArray activityArray = json.optJSONArray("activityList");
        if(activityArray != null) {
            initWaresConfigEntity(json);
            activityList = JDJSON.parseArray(activityArray.toString(), BabelChannelEntity.class);
        }
        //扩展方法，按照不同的模板拓展
        handleData();

        //楼层类型
        setDecorationType(template, externalBorder, innerBorder);

        if ("shangpin_miaosha".equals(template) && tabList != null) {
            p_timeMillis = System.currentTimeMillis();
            // tabConfig is non-null here because tabList is only assigned after
            // initTabConfigEntity; a jump index of -1 selects the default rule below.
            int currentTabPosition = tabConfig.jumptTabIdx;
            if (currentTabPosition == -1) {      // 默认最多保留5个tab，选中第一个状态为0或1的场次，否则选最后一个
                int size = tabList.size();
                if (size > 5) {
                    tabList = tabList.subList(0, 5);
                    size = 5;
                }
                currentTabPosition = size - 1;
                // For example, statuses 2, 2, 1, 0 pick index 2, while five tabs that all have
                // status 2 pick index 4.
                for (int i = 0; i < size; i++) {
                    if (tabList.get(i).stageStatus == 0 || 1 == tabList.get(i).stageStatus) {
                        currentTabPosition = i;
                        break;
                    }
                }
            }
            // The index is used only when it is 0 or more; selecting it also checks the matching
            // group through setCheckedTabPosition.
            if (currentTabPosition >= 0) {
                setCheckedTabPosition(currentTabPosition, tabList.get(currentTabPosition).groupId);
            }
        }
    }


    /**
     * Same as the five-argument form with an empty title name.
     */
    public static ArrayList<FloorEntity> toList(JDJSONArray json, BabelPageState pageState, String activityId, String pageId) {
        return toList(json, pageState, activityId, pageId, "");
    }

    /**
     * Turns a page's floor array into FloorEntity objects and adds a recommend floor. It then
     * rebuilds the list with space floors and renumbers p_localFloorNum over the result.
     */
    public static ArrayList<FloorEntity> toList(JDJSONArray json, BabelPageState pageState, String activityId, String pageId, String titleName) {

        ArrayList<FloorEntity> content;
        if (json != null && json.size() > 0) {
            // One extra slot is reserved for the recommend floor appended after the loop (none after an endless list).
            int size = json.size() + 1;
            content = new ArrayList<FloorEntity>(size);
            int arraySize = json.size();
            FloorEntity entity;
            for (int i = 0; i < arraySize; i++) {
                JDJSONObject childJson = json.optJSONObject(i);
                // A shangpin_wuxianxiala floor is kept only when it is the last array element, so
                // any earlier one is dropped; null elements are skipped too.
                if (childJson != null && (!childJson.optString("template", "").equals("shangpin_wuxianxiala") || i == arraySize - 1)) {
                    entity = new FloorEntity(childJson, pageState, activityId, pageId, titleName);
                    // Numbers floors by array index, so skipped elements leave gaps until the
                    // space pass below renumbers every floor.
                    entity.p_localFloorNum = i;
                    content.add(entity);
                }
            }
            // 添加相关推荐楼层
            entity = new FloorEntity();
            entity.template = "shangpin_recommend";
            entity.p_templateAndStyleId = "shangpin_recommend";
            entity.p_babelId = pageState != null ? pageState.babelId : "";
            entity.p_activityId = activityId;
            entity.p_pageId = pageId;
            entity.p_localFloorNum = json.size();
            // A page ending in the endless product list gets no recommend floor after it, so that
            // list stays the last floor, where the presenter looks for it.
            if (content.isEmpty() || !"shangpin_wuxianxiala".equals(content.get(content.size() - 1).template)) {
                content.add(entity);
            }
        } else {
            content = new ArrayList<FloorEntity>();
        }
        // 添加间隔楼层
        int spaceIndex = 0;
        ArrayList<FloorEntity> spaceContent = new ArrayList<FloorEntity>();
        // spaceIndex counts every floor in the output, space floors included, so each floor's
        // p_localFloorNum ends equal to its index in spaceContent.
        for (FloorEntity childFloor : content) {
            boolean bottomEmpty = needAddSpace(childFloor);
            if (bottomEmpty && BOTTOM_SPACE.contains(childFloor.p_templateAndStyleId)) {
                childFloor.p_localFloorNum = spaceIndex;
                spaceContent.add(childFloor);
                // For example, a shangpin_putong_0 floor at output index 4 keeps 4, its space
                // floor gets 5, and the next floor gets 6.
                spaceContent.add(createSpaceFloor(++spaceIndex, 10, childFloor.backgroundColor));
            } else if (bottomEmpty && TOP_AND_BOTTEM_SPACE.contains(childFloor.p_templateAndStyleId)) {
                spaceContent.add(createSpaceFloor(spaceIndex, 10, childFloor.backgroundColor));
                childFloor.p_localFloorNum = ++spaceIndex;
                spaceContent.add(childFloor);
                spaceContent.add(createSpaceFloor(++spaceIndex, 10, childFloor.backgroundColor));
            } else if (bottomEmpty && BASEMENT_SPACE.contains(childFloor.p_templateAndStyleId)) {
                childFloor.p_localFloorNum = spaceIndex;
                spaceContent.add(childFloor);
                // The space height is twice the top-bottom border in pixels divided by the screen
                // density; for example, 9 px at density 3 gives 6.
                spaceContent.add(createSpaceFloor(++spaceIndex, (int) (childFloor.waresListConfig.p_udBorderPx * 2 / DPIUtil.getDensity()), childFloor.backgroundColor));
            } else {
                childFloor.p_localFloorNum = spaceIndex;
                spaceContent.add(childFloor);
            }
            spaceIndex++;
        }
        return spaceContent;
    }
}
