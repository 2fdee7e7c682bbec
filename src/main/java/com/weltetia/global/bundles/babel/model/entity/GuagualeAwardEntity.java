package com.weltetia.global.bundles.babel.model.entity;

/**
 * 刮刮乐中奖名称 和 奖励券面值
 * "prize":{
 "prizeType":1,        //奖品类型
 "prizeName":"满99元可用",        //奖品名称
 "code":"11111",        //券码
 "subCode":"11",        //子券码
 "prizeId":"111", //奖品唯一ID
 "winner":"",   //中奖提示用户
 "chances":"3",  //剩余抽奖次数
 "promptMsg":""  //提示信息
 },
 */
public class GuagualeAwardEntity {
	public int prizeType;
	public String prizeName;
	public String code;
	public String subCode;
	public String prizeId;
	public String winner;
	/**
	 * chances is an int, while the sample above shows it quoted; prizeType is also an int.
	 */
	public int chances;
	public String promptMsg;
}
