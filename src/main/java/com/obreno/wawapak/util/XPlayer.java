/*
 * Holds only int constants, with no state or methods: index numbers for player data fields in
 * three runs, 0 to 16, 30 to 56 and 58 to 69, plus two size values. Being compile-time constants,
 * their values are copied into each class that uses them, so changing one means recompiling those
 * classes too.
 */
package com.obreno.wawapak.util;

public class XPlayer{
	//系统数据索引
	public static final int KEY_UserID_Int=0;					//用户ID
	public static final int KEY_NickName_Obj=1;				//用户昵称
	public static final int KEY_Sign_Obj=2;					//用户签名
	public static final int KEY_TeamName_Obj=3;				//组队名称

	public static final int KEY_TongName_Obj=4;				//同盟名称
	public static final int KEY_ImgFile_Obj=5;				//图标文件
	public static final int KEY_ModuleName_Obj=6;				//模块名称

	public static final int KEY_Password_Obj=7;				//用户密码
	public static final int KEY_PetName_Obj=8;			    //主仆名
	public static final int KEY_MobileNumber_Obj=9;			    //手机号码
	public static final int KEY_HK_MDN_Obj=10;			    	//港澳联盟开关
	public static final int KEY_WorldName_Obj=11;				//调整区域名称,跨区得名称
	public static final int KEY_Birthday_Obj=12;				//生日
	public static final int KEY_City_Obj=13;					//城市名称
	public static final int KEY_Province_Obj=14;					//省份名称
	public static final int KEY_BindPhone_Obj=15;					//绑定手机
	public static final int KEY_IMEI_Obj=16; //设备唯一标识号
	public static final int SystemUserIntSize=28;	

	/**
	 * The second run starts at 30, so 17 to 29 carry no key in this class.
	 */
	public static final int KEY_Sex_Int=30;			//性别
	public static final int KEY_HeadID_Int=31;			//图标ID
	public static final int KEY_Level_Int=32;			//等级
	public static final int KEY_Vip_Int=33;			//VIP等级
	public static final int KEY_OnLineState_Int=34;	//在线状态

	public static final int KEY_TeamLevel_Int=35;		//组队等级
	public static final int KEY_CoupleID_Int=36;		//双修ID
	public static final int KEY_PetID_Int=37;			//主仆ID
	public static final int KEY_ModuleID_Int=38;		//系统模块ID
	public static final int KEY_NEXTGradePower_Int=39;	//下一等级的战力值
	public static final int KEY_NEXTGradeEXP_Int=40;		//下一等级的经验值

	public static final int KEY_TongLeaderFlag_Int=41;	//是否为同盟领导
	public static final int KEY_TeamLeaderFlag_Int=42;	//是否为队长
	public static final int KEY_GameNoSpeak_Int=43;	//游戏频道是否有禁言
	public static final int KEY_WorldNoSpeak_Int=44;	//大喇叭频道是否有禁言
	public static final int KEY_City_Int=45;	//城市ID
	public static final int KEY_Province_Int=46;	//省份ID
	
	public static final int KEY_FightPower_Int=47;	//战力
	public static final int KEY_Exp_Int=48;	//经验值
	public static final int KEY_Cash_Int=49;	//现金
	public static final int KEY_Charm_Int=50;	//魅力
	public static final int KEY_TeamID_Int=51;	//队ID
	public static final int KEY_TongID_Int=52;	//同盟ID
	public static final int KEY_LoverID_Int=53;	//伴侣ID
	public static final int KEY_GroupID_Int=54;	//卡族ID
	public static final int KEY_WorldID_Int=55;	//区域ID
	public static final int KEY_ExpGame_lord_Int=56;	//地主游戏经验值
	/**
	 * 58 follows 56 directly; no key here uses 57.
	 */
	public static final int KEY_Bean_Int=58;    //欢乐豆
	
	public static final int KEY_HK_OP_Obj=59;    //港澳开关
	public static final int KEY_BIND_PHONE = 60; // 绑定手机
	public static final int KEY_GAMEPOINT_INT = 60; // 金币点数
	public static final int KEY_GAMELEVELNAME_OBJ=61;    //游戏等级（升级成功时）
	public static final int KEY_ALLGAME_INT = 62; // 总场数
	public static final int KEY_WINGAME_INT = 63; // 胜利场数
	public static final int KEY_WINPERCENT_INT = 64; // 胜场率
	public static final int KEY_ESCAPE_INT = 65; // 逃跑场数
	public static final int KEY_TERMINATE_INT = 66; // 强退数
	public static final int KEY_LOVERNAME_OBJ = 67; // 配偶名称
	public static final int KEY_TONGNAME_OBJ = 68; // 同盟名称
	public static final int KEY_MACADDRESS_OBJ = 69; // MAC地址

	/**
	 * Private, so unlike every other constant here it can't be read from other classes.
	 */
	private static final int USER_DEFINE_SIZE=30;
	
}
