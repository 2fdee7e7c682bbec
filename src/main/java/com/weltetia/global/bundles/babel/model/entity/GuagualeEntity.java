/*
 * Plain data holder for a slot-machine style lottery floor: picture URLs, colours, prize and
 * recent-winner lists, and a jump target whose srv value getSrv exposes.
 */
package com.weltetia.global.bundles.babel.model.entity;

import com.jd.framework.json.anotation.JSONField;
import com.weltetia.common.entity.JumpEntity;

import java.util.List;

public class GuagualeEntity {
    public int ratio;
    /**
     * 老虎机背景
     */
    public String wheelPicUrl;
    /**
     * 老虎机箭头
     */
    public String indicatorPicUrl;

    public JumpEntity jump;
    /**
     * 剩余抽奖信息左图
     */
    public String lotteryNumPicUrl;

    public String showNum;

    /**
     * 剩余抽奖信息文字颜色
     */
    public String lotteryNumColor;
    public String lotteryNumTextColor;

    /**
     * 获奖图
     */
    public String awardPicUrl;
    /**
     * 获奖号码
     */
    public String awardNum;

    /**
     * 奖品图背景
     */
    public String tcPicUrl;
    /**
     * 奖品名称颜色
     */
    public String prizeNameColor;

    public String showRule;
    public List<WinEntity> prizeList;
    public List<WinEntity> latestWinList;
    /**
     * 抽奖广播
     */
    public String showUserList;

    /**
     * 埋点
     */
    public String srv;

    /**
     * Reads srv from the jump target and returns an empty string when jump is null; the srv field
     * declared above is not used by this getter.
     */
    public String getSrv() {
        if (jump == null) {
            return "";
        } else {
            return jump.srv;
        }
    }

    /**
     * This field is excluded from both JSON serialization and parsing, and it starts at -1 until
     * client code assigns it.
     */
    @JSONField(serialize = false, deserialize = false)
    public int p_chances = -1;

    /**
     * One entry type serves both prizeList and latestWinList.
     */
    public static class WinEntity {
        //1红包，2优惠券，3奖券
        public int prizeType;
        public String name;
        public String prizeName;
        public String prizeId;
    }
}
