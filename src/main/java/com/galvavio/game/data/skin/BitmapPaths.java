/*
 * Holds the image asset paths for the card game as mutable static strings. The directory settings
 * ROOT, REGION and SIZE are combined into a game directory and a face directory, and update()
 * rebuilds each asset field from them. The asset fields are null until update() runs. The two
 * directory fields keep their class-load values until update() recomputes them, so a caller that
 * changes ROOT, REGION or SIZE must call update() before the new values reach any path. Every path
 * is a plain concatenation with no separators added, so each directory string carries its own
 * trailing slash.
 */
package com.galvavio.game.data.skin;

public class BitmapPaths {
	
	/**
	 * Prefix for every path update() builds, NULL included; it ends in a slash because the
	 * directory strings are appended straight after it. It is read at each assignment in update(),
	 * so a change here takes effect on the next update() call.
	 */
	public static String ROOT = "images/";//图片文件的根目录
	/**
	 * Region code spliced after "game_" into both GAME_LIST and FACE_LIST, so with this value both
	 * directories start with game_hk/. Changing it has no effect on those two fields until
	 * update() recomputes them.
	 */
	public static String REGION = "hk";//地区
	/**
	 * Resolution folder used only by GAME_LIST, so face images resolve to the same folder whatever
	 * this holds.
	 */
	public static String SIZE = "sw240";//分辨率
	/**
	 * Computed once at class initialization as game_hk/lord/sw240/, and update() reassigns it with
	 * the same formula. Static initializers run in textual order, so REGION and SIZE must stay
	 * declared above this line; otherwise their values would still be null here and the string
	 * would contain "null".
	 */
	public static String GAME_LIST = "game_"+REGION+"/lord/"+SIZE+"/";//游戏资源目录
	/**
	 * Same pattern as GAME_LIST but without SIZE, which gives game_hk/face/mantou/ with the
	 * current values.
	 */
	public static String FACE_LIST = "game_"+REGION+"/face/mantou/";//表情资源目录
	
	/**
	 * Resolved asset paths, one per image, all null until update() fills them. update() sets the
	 * game_face_ fields from FACE_LIST, NULL from ROOT alone, and the other fields it assigns from
	 * GAME_LIST.
	 */
	public static String game_anim_chicken_2,game_anim_dust,game_anim_pig_2,game_anim_pig_3,game_anim_duck_1,game_anim_duck_2,
						game_anim_rocket,game_anim_shadow,game_anim_butterfly,game_anim_x2,
						game_list_anim_dog,game_list_anim_plane_1,game_list_anim_plane_2,
						game_icon_farmer_win,game_icon_lord_win,//农民玩家胜利标志,地主玩家胜利标志
						game_list_farmer_win,game_list_lord_win,//农民玩家胜利图标,地主玩家胜利图标
						gd_anim_crap_1,gd_anim_crap_2,gd_anim_fish_1,gd_anim_fish_2,gd_anim_fish_3,gd_anim_octopus_1,gd_anim_octopus_2,
						gd_anim_star_1,gd_anim_star_2,gd_anim_shark,gd_list_boat,gd_anim_ship,gd_anim_steel,gd_anim_steel_blink,
						gd_anim_steel_flaw,gd_list_biggun_fire,gd_bg_shadow_2,game_icon_chat,game_icon_send_chat,
						game_bg_bottom_bar,game_icon_task,
						game_icon_charge,game_icon_time,game_icon_nospeak,game_icon_treasure,//充值按钮、计时图标、禁止说话图标、宝箱
						game_bg_lord_win,game_bg_farmer_win,game_bg_text_bg,game_bg_waiting_blink,game_icon_treasure_search,//地主胜利标题、农民胜利标题、文字背景、等待闪烁点、宝箱搜索界面
						game_bg_lord_head_happy,game_bg_lord_head_laizi,//快乐底纹、赖子底纹
						game_list_vip_icons,//VIP图标
						game_list_happy_farmer_0,game_list_happy_farmer_1,game_list_happy_lord,game_list_sorrow_farmer_0,game_list_sorrow_lord,//快乐农民、忧伤农民、失败动画
						gd_list_man_0,gd_list_man_1,gd_list_man_2, gd_list_man_3,
						gd_icon_scoreboard,gd_text_act,gd_text_num_pokercount,gd_text_score,gd_text_win,gd_text_lost,gd_bg_scoreboard,//记分牌
						game_list_hopper,game_list_lord,game_list_farmer,game_list_head_farmer,game_list_head_lord,//帽子列表，地主帽子，农民帽子，农民头像，地主头像
						game_list_king_small,game_list_king_big,game_list_lightning,game_list_bomb,game_list_box,game_list_laizi_box,//小王，大王，闪电，炸弹，分隔列表，赖子分隔列表
					 	game_list_menu,game_list_poker_flower,game_list_poker_num,game_list_poker_surface,game_list_role,game_list_role_laizi,
						game_list_win,//菜单功能键，花色列表，数字列表，扑克正面，头像列表，连胜列表
						game_text_3x1,game_text_3x2,
						game_text_4x2,game_text_liandui,game_text_shunzi,game_text_bomb,
						game_bg_scoreboard_1,game_bg_scoreboard_2,
						game_bg_menu_bg,game_bg_menu_bg_2,//菜单背景
						game_laizi,game_happy,//赖字，快乐字
						game_bg,//游戏背景
						game_bg_night,//夜晚背景
						game_bg_clock,//时钟
						game_bg_bottom_poker,//底牌背景
						game_bg_cut,
						game_bg_lord_head2,
						game_bg_lost,//失败背景
						game_bg_play_btn,//游戏按钮
						game_bg_robot,//托管底纹
						game_bg_white_particle,//白色小颗粒
						game_bg_black_head,//黑色人头像
						game_text_num_charge,//充值文本数字
						game_bg_tuoguan,//玩家托管动画
						game_text_spring,//春天
						game_list_fan,//结算界面角色图标
						game_text_no_bigger,//没人大的文字
						game_text_plane,
						game_bg_contiune_head,//continue按钮背景
						game_text_num_lost,//输的钱的图案
						game_text_result,//结果的图案文字
						game_icon_bottom_poker,//三张底牌的小预览图标
						game_text_laizi,//赖子提示
						game_text_num_laizi,//赖子得分
						game_text_act,//活动
						game_text_duiju,
						game_text_number_clock_red,//红色数字时钟的数字
						game_bg_remainder_poker,//剩下的牌
						game_text_scoreboard,//积分牌
						game_text_no_wadow_other,
						game_text_no_wadow_self,
						game_bg_bubble,//气泡
						game_bg_head,
						game_icon_mingpai,//明牌按钮
						game_bg_flower_2,game_bg_leaf,game_bg_grass,game_bg_rainbow,
						game_text_wadou,game_text_wabi,game_text_win,game_text_lost,game_icon_menu,game_icon_prop,
						game_text_num_win,game_text_num_win_big,game_text_huikan,//中奖数字，中奖大数字，回看字样
						game_bg_treasure_frame,game_list_menu_arrows,//宝箱大框，下拉菜单箭头
						game_text_num_time,//倒计时数字文本
						game_text_num_treasure,//可领取宝箱的数字文本
						game_text_treasure_congradulation,game_text_treasure_encourage,game_text_treasure_wadou,//宝箱界面文字
						game_icon_chat_history,//对话记录显示
						
						game_face_baohan,game_face_bishi,game_face_bishi_2,game_face_bugeili,
						game_face_daku,game_face_deyi,game_face_fennu,game_face_gandong,game_face_jiong,
						game_face_kaixin,game_face_shayan,game_face_shuizhaole,game_face_tixing,
						game_text_num_result_tally,//数量
						game_text_waiting_for_continue,//继续游戏
	
			NULL;
	
	
	/**
	 * Rebuilds the directory-dependent paths from the current ROOT, REGION and SIZE. It must run
	 * before any asset field is read, and again after any of those three settings changes. It
	 * reads nothing else, so two calls with unchanged settings produce equal strings.
	 */
	public static void update()
	{
		// Recomputed first because every game asset assignment below reads GAME_LIST. Moving this
		// line after them would leave those paths pointing at the directory from before a REGION
		// or SIZE change.
		GAME_LIST = "game_"+REGION+"/lord/"+SIZE+"/";
		// Refreshed before the face assignments at the end of the method, which depend on it; SIZE
		// plays no part in it.
		FACE_LIST = "game_"+BitmapPaths.REGION+"/face/mantou/";
		// Built directly under ROOT, skipping the region and size folders, so it resolves to
		// images/null.png whatever REGION or SIZE hold.
		NULL = ROOT+"null.png";
		// Each game path is ROOT, then GAME_LIST, then the file name; with the default settings
		// this gives images/game_hk/lord/sw240/game_bg_bottom_poker.png.
		game_bg_bottom_poker = ROOT+GAME_LIST+"game_bg_bottom_poker.png";//底牌显示窗口
		game_bg_clock = ROOT+GAME_LIST+"game_bg_clock.png";//时钟
		// This line and game_bg_night use the .jpg extension, while every other file name in this
		// method ends in .png. A replacement image must keep the extension written here, or the
		// path will not match the file.
		game_bg = ROOT+GAME_LIST+"game_bg.jpg";//游戏背景
		game_happy = ROOT+GAME_LIST+"game_happy.png";
		game_laizi = ROOT+GAME_LIST+"game_laizi.png";
		game_bg_head = ROOT+GAME_LIST+"game_bg_head.png";
		game_bg_cut = ROOT+GAME_LIST+"game_bg_cut.png";
		// Second of the two .jpg paths; it resolves in the same folder as game_bg, so both
		// backgrounds change folder together with REGION or SIZE.
		game_bg_night = ROOT+GAME_LIST+"game_bg_night.jpg";
		game_bg_robot = ROOT+GAME_LIST+"game_bg_robot.png";
		game_bg_tuoguan = ROOT+GAME_LIST+"game_bg_tuoguan.png";
		game_bg_scoreboard_1 = ROOT+GAME_LIST+"game_bg_scoreboard_1.png";
		game_bg_scoreboard_2 = ROOT+GAME_LIST+"game_bg_scoreboard_2.png";
		game_bg_lost = ROOT+GAME_LIST+"game_bg_lost.png";
		game_bg_play_btn = ROOT+GAME_LIST+"game_bg_play_btn.png";
		game_bg_white_particle = ROOT+GAME_LIST+"game_bg_white_particle.png";
		game_bg_black_head = ROOT+GAME_LIST+"game_bg_black_head.png";
		game_bg_flower_2 = ROOT+GAME_LIST+"game_bg_flower_2.png";
		game_bg_leaf = ROOT+GAME_LIST+"game_bg_leaf.png";
		game_bg_grass = ROOT+GAME_LIST+"game_bg_grass.png";
		game_bg_rainbow = ROOT+GAME_LIST+"game_bg_rainbow.png";
		game_bg_remainder_poker = ROOT+GAME_LIST+"game_bg_remainder_poker.png";//剩余牌背景
		game_bg_bubble = ROOT+GAME_LIST+"game_bg_bubble.png";//气泡
		game_bg_contiune_head = ROOT+GAME_LIST+"game_bg_contiune_head.png";//继续头像
		game_bg_treasure_frame = ROOT+GAME_LIST+"game_bg_treasure_frame.png";//宝箱背景框
		gd_bg_scoreboard = ROOT+GAME_LIST+"gd_bg_scoreboard.png";//gd记分牌
		game_bg_bottom_bar = ROOT+GAME_LIST+"game_bg_bottom_bar.png";//下部菜单背景
		game_icon_task = ROOT+GAME_LIST+"game_icon_task.png";//任务界面——任务页
		game_bg_menu_bg_2 = ROOT+GAME_LIST+"game_bg_menu_bg_2.png";//菜单背景
		game_bg_menu_bg = ROOT+GAME_LIST+"game_bg_menu_bg.png";//菜单背景下
		game_icon_charge = ROOT+GAME_LIST+"game_icon_charge.png";//充值按钮
		game_icon_time = ROOT+GAME_LIST+"game_icon_time.png";//计时图标
		game_icon_nospeak = ROOT+GAME_LIST+"game_icon_nospeak.png";//禁止说话图标
		game_icon_treasure = ROOT+GAME_LIST+"game_icon_treasure.png";//获得宝箱图标的图片
		game_bg_lord_win = ROOT+GAME_LIST+"game_bg_lord_win.png";//地主胜利显示
		game_bg_farmer_win = ROOT+GAME_LIST+"game_bg_farmer_win.png";//农民胜利显示
		game_bg_text_bg = ROOT+GAME_LIST+"game_bg_text_bg.png";//文字背景
		game_bg_waiting_blink = ROOT+GAME_LIST+"game_bg_waiting_blink.png";//等待动画
		game_icon_treasure_search = ROOT+GAME_LIST+"game_icon_treasure_search.png";//获得宝箱图片
		game_bg_lord_head_happy = ROOT+GAME_LIST+"game_bg_lord_head_happy.png";//快乐底纹
		game_bg_lord_head_laizi = ROOT+GAME_LIST+"game_bg_lord_head_laizi.png";//赖子底纹
		game_bg_lord_head2 = ROOT+GAME_LIST+"game_bg_lord_head2.png";//斜切的底纹
		// Animation images follow the same ROOT, GAME_LIST and file name pattern as still images;
		// nothing in this path marks them as animations.
		game_anim_chicken_2 = ROOT+GAME_LIST+"game_anim_chicken_2.png";//炸了之后下蛋
		game_anim_duck_1 = ROOT+GAME_LIST+"game_anim_duck_1.png";//飞机中的鸭子
		game_anim_duck_2 = ROOT+GAME_LIST+"game_anim_duck_2.png";//飞机中的鸭子
		game_anim_dust = ROOT+GAME_LIST+"game_anim_dust.png";//飞机动画中的尘土效果
		game_anim_rocket = ROOT+GAME_LIST+"game_anim_rocket.png";//玩家离开的火箭
		game_anim_pig_2 = ROOT+GAME_LIST+"game_anim_pig_2.png";//全牛飞天的小猪
		game_anim_pig_3 = ROOT+GAME_LIST+"game_anim_pig_3.png";//全牛飞天的小猪
		game_anim_shadow = ROOT+GAME_LIST+"game_anim_shadow.png";//炸弹入场的阴影
		game_anim_butterfly = ROOT+GAME_LIST+"game_anim_butterfly.png";//蝴蝶动画
		game_anim_x2 = ROOT+GAME_LIST+"game_anim_x2.png";//加倍了打对钩
		game_list_anim_dog = ROOT+GAME_LIST+"game_list_anim_dog.png";//快要输了时拉布拉多上场的动画列表
		game_list_anim_plane_1 = ROOT+GAME_LIST+"game_list_anim_plane_1.png";//经典场发射炸弹动画列表
		game_list_anim_plane_2 = ROOT+GAME_LIST+"game_list_anim_plane_2.png";//经典场发射炸弹动画列表
		game_icon_farmer_win = ROOT+GAME_LIST+"game_icon_farmer_win.png";//农民玩家胜利标志
		game_icon_lord_win =  ROOT+GAME_LIST+"game_icon_lord_win.png";//地主玩家胜利标志
		game_list_farmer_win = ROOT+GAME_LIST+"game_list_farmer_win.png";//农民玩家胜利图标
		game_list_lord_win = ROOT+GAME_LIST+"game_list_lord_win.png";//地主玩家胜利图标
		// The gd_ assets share GAME_LIST with the game_ assets rather than having their own
		// folder, so a region or size change moves both sets together.
		gd_anim_crap_1 = ROOT+GAME_LIST+"gd_anim_crap_1.png";//螃蟹1走动
		gd_anim_crap_2 = ROOT+GAME_LIST+"gd_anim_crap_2.png";//螃蟹2走动
		gd_anim_fish_1 = ROOT+GAME_LIST+"gd_anim_fish_1.png";//普通鱼1游动动画
		gd_anim_fish_2 = ROOT+GAME_LIST+"gd_anim_fish_2.png";//普通鱼2游动动画
		gd_anim_fish_3 = ROOT+GAME_LIST+"gd_anim_fish_3.png";//普通鱼3游动动画
		gd_anim_octopus_1 = ROOT+GAME_LIST+"gd_anim_octopus_1.png";//章鱼形态1
		gd_anim_octopus_2 = ROOT+GAME_LIST+"gd_anim_octopus_2.png";//章鱼形态2
		gd_anim_star_1 = ROOT+GAME_LIST+"gd_anim_star_1.png";//海星形态1
		gd_anim_star_2 = ROOT+GAME_LIST+"gd_anim_star_2.png";//海星形态2
		gd_anim_shark = ROOT+GAME_LIST+"gd_anim_shark.png";//大白鲨游动动画
		gd_anim_ship = ROOT+GAME_LIST+"gd_anim_ship.png";//战舰行动动画
		gd_list_boat = ROOT+GAME_LIST+"gd_list_boat.png";//战舰
		gd_anim_steel = ROOT+GAME_LIST+"gd_anim_steel.png";//战舰甲板被打动画
		gd_anim_steel_blink = ROOT+GAME_LIST+"gd_anim_steel_blink.png";//战舰甲板被打融合动画
		gd_anim_steel_flaw = ROOT+GAME_LIST+"gd_anim_steel_flaw.png";//战舰甲板被打残缺动画
		gd_list_biggun_fire = ROOT+GAME_LIST+"gd_list_biggun_fire.png";//大炮开炮烟雾列表
		game_text_no_bigger = ROOT+GAME_LIST+"game_text_no_bigger.png";//没人大文字
		game_icon_bottom_poker = ROOT+GAME_LIST+"game_icon_bottom_poker.png";//底牌预览图
		game_icon_chat_history = ROOT+GAME_LIST+"game_icon_chat_history.png";//对话记录显示
		game_icon_chat = ROOT+GAME_LIST+"game_icon_chat.png";//桌内对话按钮
		game_icon_menu = ROOT+GAME_LIST+"game_icon_menu.png";//点击进入菜单
		game_icon_mingpai = ROOT+GAME_LIST+"game_icon_mingpai.png";//明牌按钮
		game_icon_prop = ROOT+GAME_LIST+"game_icon_prop.png";//道具按钮
		game_icon_send_chat = ROOT+GAME_LIST+"game_icon_send_chat.png";//发送对话按钮
		gd_icon_scoreboard = ROOT+GAME_LIST+"gd_icon_scoreboard.png";//记分牌图标
		game_list_menu = ROOT+GAME_LIST+"game_list_menu.png";//菜单中的功能键
		game_list_poker_flower = ROOT+GAME_LIST+"game_list_poker_flower.png";//打牌中的花色
		game_list_poker_num = ROOT+GAME_LIST+"game_list_poker_num.png";//打牌中颜色数字
		game_list_poker_surface = ROOT+GAME_LIST+"game_list_poker_surface.png";//扑克正面背景图片
		game_list_role = ROOT+GAME_LIST+"game_list_role.png";//玩家头像列表
		game_list_role_laizi = ROOT+GAME_LIST+"game_list_role_laizi.png";//玩家头像列表
		game_list_win = ROOT+GAME_LIST+"game_list_win.png";//打完牌显示的连胜、连输列表
		game_list_hopper = ROOT+GAME_LIST+"game_list_hopper.png";// (叫抢)帽子列表
		game_list_lord = ROOT+GAME_LIST+"game_list_lord.png";//地主帽子
		game_list_farmer = ROOT+GAME_LIST+"game_list_farmer.png";//农民帽子
		game_list_head_farmer = ROOT+GAME_LIST+"game_list_head_farmer.png";//农民玩家头像列表
		game_list_head_lord = ROOT+GAME_LIST+"game_list_head_lord.png";//地主玩家头像列表
		game_list_king_small = ROOT+GAME_LIST+"game_list_king_small.png";//小王列表
		game_list_king_big = ROOT+GAME_LIST+"game_list_king_big.png";//大王列表
		game_list_lightning = ROOT+GAME_LIST+"game_list_lightning.png";//闪电
		game_list_bomb = ROOT+GAME_LIST+"game_list_bomb.png";//炸弹
		game_list_box = ROOT+GAME_LIST+"game_list_box.png";//分隔列表
		game_list_laizi_box = ROOT+GAME_LIST+"game_list_laizi_box.png";//赖子整数分隔列表
		game_list_vip_icons = ROOT+GAME_LIST+"game_list_vip_icons.png";//vip图标列表
		// The four gd_list_man_ paths differ only by the trailing index 0 to 3 in the file name.
		gd_list_man_0 = ROOT+GAME_LIST+"gd_list_man_0.png";
		gd_list_man_1 = ROOT+GAME_LIST+"gd_list_man_1.png";
		gd_list_man_2 = ROOT+GAME_LIST+"gd_list_man_2.png";
		gd_list_man_3 = ROOT+GAME_LIST+"gd_list_man_3.png";
		game_list_menu_arrows = ROOT+GAME_LIST+"game_list_menu_arrows.png";//下拉菜单箭头
		game_list_happy_farmer_0 = ROOT+GAME_LIST+"game_list_happy_farmer_0.png";
		game_list_happy_farmer_1 = ROOT+GAME_LIST+"game_list_happy_farmer_1.png";
		game_list_happy_lord = ROOT+GAME_LIST+"game_list_happy_lord.png";
		game_list_sorrow_farmer_0 = ROOT+GAME_LIST+"game_list_sorrow_farmer_0.png";
		game_list_sorrow_lord = ROOT+GAME_LIST+"game_list_sorrow_lord.png";
		game_list_fan = ROOT+GAME_LIST+"game_list_fan.png";//结算界面角色图标
		game_text_act = ROOT+GAME_LIST+"game_text_act.png";//活动文字
		game_text_result = ROOT+GAME_LIST+"game_text_result.png";//结果字
		game_text_duiju = ROOT+GAME_LIST+"game_text_duiju.png";//对局文字
		game_text_number_clock_red = ROOT+GAME_LIST+"game_text_number_clock_red.png";//表示时间的红数字
		game_text_scoreboard = ROOT+GAME_LIST+"game_text_scoreboard.png";//记分牌文字
		game_text_num_result_tally = ROOT+GAME_LIST+"game_text_num_result_tally.png";//结果数量数字
		game_text_lost = ROOT+GAME_LIST+"game_text_lost.png";//输的文字
		game_text_win = ROOT+GAME_LIST+"game_text_win.png";//赢的文字
		game_text_spring = ROOT+GAME_LIST+"game_text_spring.png";//春天
		game_text_wadou = ROOT+GAME_LIST+"game_text_wadou.png";
		game_text_wabi = ROOT+GAME_LIST+"game_text_wabi.png";
		game_text_huikan = ROOT+GAME_LIST+"game_text_huikan.png";//回看字样
		game_text_liandui = ROOT+GAME_LIST+"game_text_liandui.png";//连对
		game_text_3x2 = ROOT+GAME_LIST+"game_text_3x2.png";//三带二
		game_text_3x1 = ROOT+GAME_LIST+"game_text_3x1.png";//三带一
		game_text_shunzi = ROOT+GAME_LIST+"game_text_shunzi.png";//顺子
		game_text_4x2 = ROOT+GAME_LIST+"game_text_4x2.png";//四带二
		game_text_bomb = ROOT+GAME_LIST+"game_text_bomb.png";//炸弹
		game_text_plane = ROOT+GAME_LIST+"game_text_plane.png";//飞机字样
		game_text_laizi = ROOT+GAME_LIST+"game_text_laizi.png";//赖子字样
		game_text_num_laizi = ROOT+GAME_LIST+"game_text_num_laizi.png";//赖子得分
		game_text_waiting_for_continue = ROOT+GAME_LIST+"game_text_waiting_for_continue.png";//等待继续
		gd_text_act = ROOT+GAME_LIST+"gd_text_act.png";//活动
		gd_text_num_pokercount = ROOT+GAME_LIST+"gd_text_num_pokercount.png";//抓牌数量
		gd_text_score = ROOT+GAME_LIST+"gd_text_score.png";//记分
		gd_text_win = ROOT+GAME_LIST+"gd_text_win.png";//胜利
		gd_text_lost = ROOT+GAME_LIST+"gd_text_lost.png";//失败
		gd_bg_shadow_2 = ROOT+GAME_LIST+"gd_bg_shadow_2.png";//桌子阴影
		game_text_num_lost = ROOT+GAME_LIST+"game_text_num_lost.png";//输的钱的图案
		game_text_num_win = ROOT+GAME_LIST+"game_text_num_win.png";//中奖的图案
		game_text_num_win_big = ROOT+GAME_LIST+"game_text_num_win_big.png";//中奖大数字
		game_text_num_treasure = ROOT+GAME_LIST+"game_text_num_treasure.png";//可领取宝箱数
		game_text_treasure_congradulation = ROOT+GAME_LIST+"game_text_treasure_congradulation.png";//抽奖字样，恭喜发财
		game_text_treasure_encourage = ROOT+GAME_LIST+"game_text_treasure_encourage.png";//加油玩牌宝箱底下
		game_text_treasure_wadou = ROOT+GAME_LIST+"game_text_treasure_wadou.png";//宝箱界面文字
		game_text_num_charge = ROOT+GAME_LIST+"game_text_num_charge.png";//充值文本数字
		game_text_num_time = ROOT+GAME_LIST+"game_text_num_time.png";// 倒计时数字文本
		game_text_no_wadow_other = ROOT+GAME_LIST+"game_text_no_wadow_other.png";
		// Last of the GAME_LIST assignments; the face paths that follow and NULL above are the
		// only ones in this method built without GAME_LIST.
		game_text_no_wadow_self = ROOT+GAME_LIST+"game_text_no_wadow_self.png";
		
		
		// Face paths use FACE_LIST instead of GAME_LIST. With the defaults, game_face_baohan
		// becomes images/game_hk/face/mantou/game_face_baohan.png, and changing SIZE leaves these
		// paths as they are.
		game_face_baohan = ROOT+FACE_LIST+"game_face_baohan.png";
		game_face_bishi = ROOT+FACE_LIST+"game_face_bishi.png";
		game_face_bishi_2 = ROOT+FACE_LIST+"game_face_bishi_2.png";
		game_face_bugeili = ROOT+FACE_LIST+"game_face_bugeili.png";
		game_face_daku = ROOT+FACE_LIST+"game_face_daku.png";
		game_face_deyi = ROOT+FACE_LIST+"game_face_deyi.png";
		game_face_fennu = ROOT+FACE_LIST+"game_face_fennu.png";
		game_face_gandong = ROOT+FACE_LIST+"game_face_gandong.png";
		game_face_jiong = ROOT+FACE_LIST+"game_face_jiong.png";
		game_face_kaixin = ROOT+FACE_LIST+"game_face_kaixin.png";
		game_face_shayan = ROOT+FACE_LIST+"game_face_shayan.png";
		game_face_shuizhaole = ROOT+FACE_LIST+"game_face_shuizhaole.png";
		game_face_tixing = ROOT+FACE_LIST+"game_face_tixing.png";
		
	}
	
	
}
