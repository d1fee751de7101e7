/*
 * Plays the game's short sound effects and controls a separate background-music player, from a
 * single shared instance. The constructor first builds one asset path per sound under a region
 * folder and renumbers the public sound ids so that each id is that path's index. It then makes
 * two SoundPools and starts two threads that load the odd-indexed files into `pool` and the
 * even-indexed files into `pool_2`. Every later play or stop picks the pool by the same parity.
 * Static helpers (`play`, `playBuChuSound`, `playCallScoreSound`, `playJiePaiSound`) do nothing
 * until `getInstance` has built the instance. Several of them rotate through alternative clips
 * using counters kept between calls.
 */
package com.obreno.wawapak.game.lord;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.SoundPool;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.game.lord.util.LogUitl;
import com.obreno.wawapak.scene.WaWaSystem;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

public class SoundManager {
	/**
	 * Asset-relative prefix; each full path is ROOT, then the region from getRegion(), then "/"
	 * and the file name.
	 */
	public static final String ROOT = "sound/";
	private static SoundManager instance;
	
	/**
	 * These type codes are the callScoreType values tested in playCallScoreSound; only JIAODIZHU
	 * and QIANGDIZHU lead to a sound there, and MINGPAI and POKERTYPE have no branch at all.
	 */
	public static int SOUND_TYPE_JIAOFEN=0;
	public static int SOUND_TYPE_JIAODIZHU =1;
	public static int SOUND_TYPE_QIANGDIZHU =2;
	public static int SOUND_TYPE_DLWL =3;
	public static int SOUND_TYPE_MINGPAI =4;
	public static int SOUND_TYPE_POKERTYPE =5;

	/**
	 * This counter numbers the ids once at class load, with DanZhan and DuiZi placed right after
	 * DaWang. The constructor renumbers them: SanDui through get_bean_success each drop by two,
	 * and DanZhan and DuiZi move to the end. A value copied before the first getInstance call can
	 * therefore point at a different sound afterwards.
	 */
	private static int id = 0;
	public static int Sound_Call_JiaoDiZhu = id++;		//开始叫地主时

	public static int Sound_Call_BuJiao = id++;					//不叫地主
	public static int Sound_Call_BuJiao_2 = id++;				//不叫地主
	public static int Sound_Call_QiangDiZhu = id++;			//抢地主
	public static int Sound_Call_QiangDiZhu_2 = id++;		//抢地主
	public static int Sound_Call_BuQiang = id++;				//不抢
	public static int Sound_Call_BuQiang_2 = id++;				//不抢
	public static int Sound_Call_MingPai = id++;				//明牌时
	public static int Sound_Call_MingPai_2 = id++;			//明牌时
	public static int Sound_Play_Chu = id++;					//出牌时
	public static int Sound_Play_Guo = id++;					//过
	public static int Sound_Play_Guo_3 = id++;				//过
	public static int Sound_Play_BuChu = id++;					//不出
	public static int Sound_Play_Bao2 = id++;					//报单2
	public static int Sound_Play_Bao1 = id++;					//报单1
	public static int Sound_Play_Bao1_3 = id++;				//报单1
	public static int Sound_Play_Shun = id++;					//顺子
	public static int Sound_Play_LianDui = id++;				//连对
	public static int Sound_Play_FeiJi = id++;					//飞机
	public static int Sound_Play_3Zhang = id++;					//三张
	public static int Sound_Play_3Dai1 = id++;					//三代一
	public static int Sound_Play_3Dai2 = id++;					//三代二
	public static int Sound_Play_4Dai2 = id++;					//四代二
	public static int Sound_Play_ZhaDan = id++;				// 炸弹
	public static int Sound_Play_ZhaDan_2 = id++;			//炸弹
	public static int Sound_Play_ZhaDan_3 = id++;			//炸弹	
	public static int Sound_Call_ZaiQiang	= id++;				//再抢
	public static int Sound_Call_ZaiQiang_2 = id++;		//再抢
	public static int Sound_Play_XiaoWang = id++;			//小王
	public static int Sound_Play_DaWang = id++;			//大王
	public static int Sound_Play_DanZhan = id++;			//单	
	public static int Sound_Play_DuiZi = id++;				//对	
	public static int Sound_Play_SanDui = id++;			//三對	
	public static int Sound_Play_DaNi = id++;					//大你	
	public static int Sound_Play_DaNi_2 = id++;				//大你
	public static int Sound_Play_DaNi_3 = id++;				//大你
	public static int Sound_Play_GuanShang = id++;	//管上	
	public static int Sound_Play_YaoLe = id++;				//要了	
	public static int Sound_Play_YaoBuQi = id++;			//要不起
	public static int Sound_Play_Rocket = id++;				//火箭
	public static int Sound_Play_Rocket_2 = id++;				//火箭

	public static int Sound_Win = id++;						//胜利	
	public static int Sound_Lose = id++;						//失败	

	public static int Sound_click_sth = id++;
	public static int Sound_laizi_machine = id++;
	public static int Sound_page_changed = id++;
	public static int Sound_paper_expended = id++;
	public static int Sound_pig_grunt = id++;
	public static int Sound_adjust_music = id++;
	public static int Sound_bord_cracked = id++;
	public static int Sound_move_leave = id++;
	public static int Sound_move_near = id++;
	public static int Sound_one_poker_0 = id++;
	public static int Sound_one_poker_1_t = id++;
	public static int Sound_one_poker_1 = id++;
	public static int Sound_one_poker_10 = id++;
	public static int Sound_one_poker_11 = id++;
	public static int Sound_one_poker_12_t = id++;
	public static int Sound_one_poker_12 = id++;
	public static int Sound_one_poker_2 = id++;
	public static int Sound_one_poker_3 = id++;
	public static int Sound_one_poker_4 = id++;
	public static int Sound_one_poker_5 = id++;
	public static int Sound_one_poker_6 = id++;
	public static int Sound_one_poker_7 = id++;
	public static int Sound_one_poker_8 = id++;
	public static int Sound_one_poker_9 = id++;
	public static int Sound_two_poker_0 = id++;
	public static int Sound_two_poker_1 = id++;
	public static int Sound_two_poker_10 = id++;
	public static int Sound_two_poker_11 = id++;
	public static int Sound_two_poker_12 = id++;
	public static int Sound_two_poker_2 = id++;
	public static int Sound_two_poker_3 = id++;
	public static int Sound_two_poker_4 = id++;
	public static int Sound_two_poker_5 = id++;
	public static int Sound_two_poker_6 = id++;
	public static int Sound_two_poker_7 = id++;
	public static int Sound_two_poker_8 = id++;
	public static int Sound_two_poker_9 = id++;
	public static int game_brother_x_what_are_you_fucking_playing = id++;
	public static int game_do_not_bully_lord_x_farmer = id++;
	public static int game_fuck_x_hurry_up = id++;
	public static int game_god_x_give_me_one_chance_to_turn_out_pokers = id++;
	public static int game_i_am_depressed_to_get_the_pokers = id++;
	public static int game_i_am_sorrow_to_play_with_you = id++;
	public static int game_i_win_settle = id++;
	public static int game_it_is_my_peasure_to_play_with_you = id++;
	public static int game_lord_x_i_fuck_you = id++;
	public static int game_nice_pokers_x_nice_mood = id++;
	public static int game_turn_out_please_x_good_pokers_for_egg = id++;
	public static int game_we_x_the_farmers_x_are_will_happy_today = id++;
	public static int play_farmer_win = id++;
	public static int play_hurry_up_2 = id++;
	public static int play_hurry_up = id++;
	public static int play_lord_win = id++;
	public static int get_bean_success = id++;


	/**
	 * Holds the samples with odd sound ids; pool_2 holds the even ones. The same parity rule is
	 * applied when loading, playing and stopping.
	 */
	private SoundPool pool;
	private SoundPool pool_2;
	/**
	 * Looping music player, kept separate from the SoundPools; it is driven only through
	 * playBgMusic, pauseBgMusic, stopBgMusic and setBgMusicVolume.
	 */
	private MusicPlayer bgMusic;
	
	private Context context;
	/**
	 * Maps sound id to the sample id returned by SoundPool.load. The two loader threads write to
	 * it, hence the concurrent map. A missing key means the file was not loaded, and playing that
	 * id is silent.
	 */
	private Map<Integer, Integer> soundMap;
	/**
	 * Maps sound id to the stream id of its latest play; a newer play of the same id overwrites
	 * it, so stop() reaches only the most recent stream.
	 */
	private Map<Integer, Integer> streamIdMap = new ConcurrentHashMap<Integer, Integer>();

	private String[] soundPaths = null;
	/**
	 * Sized from the static counter, which the renumbering in initAssetSounds2 leaves untouched
	 * (it uses a local id). That gives two more slots than soundPaths has entries. Each loader
	 * thread reads and writes only the slots of its own parity.
	 */
	private boolean[] LoadFinishsArray = new boolean[id]; 
	/**
	 * The order matters: initAssetSounds2 must run before the pools are created, because their
	 * sizes come from soundPaths.length. load() comes last because it needs the pools and
	 * soundMap.
	 */
	private SoundManager(Context context){
		bgMusic = new MusicPlayer(context);
		initAssetSounds2();
		this.context = context;
		soundMap = new ConcurrentHashMap<Integer, Integer>();
		// Stream limits are split by parity. With the 95 paths listed below, pool gets 95/2 = 47
		// and pool_2 gets 48, which equal the counts of odd indices (1..93) and even indices
		// (0..94).
		pool = new SoundPool(soundPaths.length/2, AudioManager.STREAM_MUSIC, 0);
		pool_2 = new SoundPool(soundPaths.length-soundPaths.length/2, AudioManager.STREAM_MUSIC, 0);
		load();
	}
	
	/**
	 * The context is used only on the first call; later calls return the existing instance and
	 * ignore the argument.
	 */
	public static SoundManager getInstance(Context context){
		if (instance == null) {
			instance = new SoundManager(context);
		}
		
		return instance;
	}

	private void initAssetSounds() {
	}
	

	/**
	 * The value returned here names the asset subfolder for every sound path, and playBuChuSound
	 * compares it with "hk".
	 */
	public static String getRegion() {
		return WaWaSystem.getRegion();
	}

	// Sound ids are indices into soundPaths; 单 and 对 have no file here and get ids past the end of soundPaths
	private void initAssetSounds2() {//暂时这样处理
		// getRegion() is read while the array is built, so the region current at construction
		// fixes every path for the life of the instance.
		soundPaths = new String[] {
				SoundManager.ROOT + getRegion() + "/call_jiaodizhu.ogg",
				SoundManager.ROOT + getRegion() + "/call_bujiao.ogg",
				SoundManager.ROOT + getRegion() + "/call_bujiao_2.ogg",
				SoundManager.ROOT + getRegion() + "/call_qiangdizhu.ogg",
				SoundManager.ROOT + getRegion() + "/call_qiangdizhu_2.ogg",
				SoundManager.ROOT + getRegion() + "/call_buqiang.ogg",
				SoundManager.ROOT + getRegion() + "/call_buqiang_2.ogg",
				SoundManager.ROOT + getRegion() + "/call_mingpai.ogg",
				SoundManager.ROOT + getRegion() + "/call_mingpai_2.ogg",
				SoundManager.ROOT + getRegion() + "/play_chu.ogg",
				SoundManager.ROOT + getRegion() + "/play_guo.ogg",
				SoundManager.ROOT + getRegion() + "/play_guo_3.ogg",
				SoundManager.ROOT + getRegion() + "/play_buchu.ogg",
				SoundManager.ROOT + getRegion() + "/play_bao2_2.ogg",
				SoundManager.ROOT + getRegion() + "/play_bao1_2.ogg",				
				SoundManager.ROOT + getRegion() + "/play_bao1_3.ogg",				
				SoundManager.ROOT + getRegion() + "/play_shun.ogg",
				SoundManager.ROOT + getRegion() + "/play_liandui.ogg",
				SoundManager.ROOT + getRegion() + "/play_feiji.ogg",
				SoundManager.ROOT + getRegion() + "/play_3zhang.ogg",
				SoundManager.ROOT + getRegion() + "/play_3dai1.ogg",
				SoundManager.ROOT + getRegion() + "/play_3dai2.ogg",
				SoundManager.ROOT + getRegion() + "/play_4dai2.ogg",
				SoundManager.ROOT + getRegion() + "/play_zhadan.ogg",
				SoundManager.ROOT + getRegion() + "/play_zhadan_2.ogg",
				SoundManager.ROOT + getRegion() + "/play_zhadan_3.ogg",				
				SoundManager.ROOT + getRegion() + "/call_zaiqiang.ogg",
				SoundManager.ROOT + getRegion() + "/call_zaiqiang_2.ogg",
				SoundManager.ROOT + getRegion() + "/play_xiaowang.ogg",				
				SoundManager.ROOT + getRegion() + "/play_dawang.ogg",				
				SoundManager.ROOT + getRegion() + "/play_sandui.ogg",
				SoundManager.ROOT + getRegion() + "/play_dani.ogg",
				SoundManager.ROOT + getRegion() + "/play_dani_2.ogg",				
				SoundManager.ROOT + getRegion() + "/play_dani_3.ogg",				
				SoundManager.ROOT + getRegion() + "/play_guanshang.ogg",				
				SoundManager.ROOT + getRegion() + "/play_yaole.ogg",
				SoundManager.ROOT + getRegion() + "/play_yaobuqi.ogg",				
				SoundManager.ROOT + getRegion() + "/play_rocket.ogg",
				SoundManager.ROOT + getRegion() + "/play_rocket_2.ogg",				
				SoundManager.ROOT + getRegion() + "/win.ogg",
				SoundManager.ROOT + getRegion() + "/fail.ogg",						
				SoundManager.ROOT + getRegion() + "/click_something.ogg",			
				SoundManager.ROOT + getRegion() + "/laizi_machine.ogg",			
				SoundManager.ROOT + getRegion() + "/page_changed.ogg",			
				SoundManager.ROOT + getRegion() + "/paper_expended.ogg",			
				SoundManager.ROOT + getRegion() + "/pig_grunt.ogg",			
				SoundManager.ROOT + getRegion() + "/adjust_music.ogg",			
				SoundManager.ROOT + getRegion() + "/bord_craked.ogg",			
				SoundManager.ROOT + getRegion() + "/move_leave.ogg",			
				SoundManager.ROOT + getRegion() + "/move_near.ogg",			
				SoundManager.ROOT + getRegion() + "/one_poker_0.ogg",			
				SoundManager.ROOT + getRegion() + "/one_poker_1_t.ogg",			
				SoundManager.ROOT + getRegion() + "/one_poker_1.ogg",			
				SoundManager.ROOT + getRegion() + "/one_poker_10.ogg",			
				SoundManager.ROOT + getRegion() + "/one_poker_11.ogg",			
				SoundManager.ROOT + getRegion() + "/one_poker_12_t.ogg",			
				SoundManager.ROOT + getRegion() + "/one_poker_12.ogg",			
				SoundManager.ROOT + getRegion() + "/one_poker_2.ogg",			
				SoundManager.ROOT + getRegion() + "/one_poker_3.ogg",			
				SoundManager.ROOT + getRegion() + "/one_poker_4.ogg",			
				SoundManager.ROOT + getRegion() + "/one_poker_5.ogg",			
				SoundManager.ROOT + getRegion() + "/one_poker_6.ogg",			
				SoundManager.ROOT + getRegion() + "/one_poker_7.ogg",			
				SoundManager.ROOT + getRegion() + "/one_poker_8.ogg",			
				SoundManager.ROOT + getRegion() + "/one_poker_9.ogg",			
				SoundManager.ROOT + getRegion() + "/two_poker_0.ogg",		
				SoundManager.ROOT + getRegion() + "/two_poker_1.ogg",		
				SoundManager.ROOT + getRegion() + "/two_poker_10.ogg",	
				SoundManager.ROOT + getRegion() + "/two_poker_11.ogg",	
				SoundManager.ROOT + getRegion() + "/two_poker_12.ogg",	
				SoundManager.ROOT + getRegion() + "/two_poker_2.ogg",		
				SoundManager.ROOT + getRegion() + "/two_poker_3.ogg",		
				SoundManager.ROOT + getRegion() + "/two_poker_4.ogg",		
				SoundManager.ROOT + getRegion() + "/two_poker_5.ogg",	
				SoundManager.ROOT + getRegion() + "/two_poker_6.ogg",	
				SoundManager.ROOT + getRegion() + "/two_poker_7.ogg",	
				SoundManager.ROOT + getRegion() + "/two_poker_8.ogg",	
				SoundManager.ROOT + getRegion() + "/two_poker_9.ogg",
				SoundManager.ROOT + getRegion() + "/game_brother_x_what_are_you_fucking_playing.ogg", //兄台,你他妈到底在玩些什么 快一点打好么
				SoundManager.ROOT + getRegion() + "/game_do_not_bully_lord_x_farmer.ogg", //地主,请勿欺负贫农，再砍两刀口渴死了
				SoundManager.ROOT + getRegion() + "/game_fuck_x_hurry_up.ogg", //我勒个去 快点的
				SoundManager.ROOT + getRegion() + "/game_god_x_give_me_one_chance_to_turn_out_pokers.ogg", //幸会幸会,给小弱个机会翻一翻牌么
				SoundManager.ROOT + getRegion() + "/game_i_am_depressed_to_get_the_pokers.ogg", //悲催的又拿到一手烂牌,还不如早早分场
				SoundManager.ROOT + getRegion() + "/game_i_am_sorrow_to_play_with_you.ogg", //悲哀,客官你出的什么牌，真不懂你
				SoundManager.ROOT + getRegion() + "/game_i_win_settle.ogg", //哈哈哈哈,嘎嘎
				SoundManager.ROOT + getRegion() + "/game_it_is_my_peasure_to_play_with_you.ogg", //乐呵,客官真是大哥,小二谨遵教诲
				SoundManager.ROOT + getRegion() + "/game_lord_x_i_fuck_you.ogg", //卧槽,地主欺人太甚
				SoundManager.ROOT + getRegion() + "/game_nice_pokers_x_nice_mood.ogg", //暗自窃喜-_-!! 本少爷拿了一手好牌
			 	SoundManager.ROOT + getRegion() + "/game_turn_out_please_x_good_pokers_for_egg.ogg", //客官,你这些样子的牌供给特蛋噢
			 	SoundManager.ROOT + getRegion() + "/game_we_x_the_farmers_x_are_will_happy_today.ogg", //耶,今天本贫农饱餐一顿噢
			 	SoundManager.ROOT + getRegion() + "/play_farmer_win.ogg", //噢耶!!
			 	SoundManager.ROOT + getRegion() + "/play_hurry_up_2.ogg", //快点
			 	SoundManager.ROOT + getRegion() + "/play_hurry_up.ogg", //快点
			 	SoundManager.ROOT + getRegion() + "/play_lord_win.ogg", //卧槽，庸才
			 	SoundManager.ROOT + getRegion() + "/getBean_success.ogg"
		};
	
		// This local id shadows the static counter. The assignments below must stay in the same
		// order as soundPaths, because each id is used as that path's index.
		int id = 0; 
		Sound_Call_JiaoDiZhu = id++;		//开始叫地主时
		Sound_Call_BuJiao = id++;					//不叫地主
		Sound_Call_BuJiao_2 = id++;				//不叫地主
		Sound_Call_QiangDiZhu = id++;			//抢地主
		Sound_Call_QiangDiZhu_2 = id++;		//抢地主
		Sound_Call_BuQiang = id++;				//不抢
		Sound_Call_BuQiang_2 = id++;				//不抢
		Sound_Call_MingPai = id++;				//明牌时
		Sound_Call_MingPai_2 = id++;			//明牌时
		Sound_Play_Chu = id++;					//出牌时
		Sound_Play_Guo = id++;					//过
		Sound_Play_Guo_3 = id++;				//过
		Sound_Play_BuChu = id++;					//不出
		Sound_Play_Bao2 = id++;					//报单2
		Sound_Play_Bao1 = id++;					//报单1
		Sound_Play_Bao1_3 = id++;				//报单1
		Sound_Play_Shun = id++;					//顺子
		Sound_Play_LianDui = id++;				//连对
		Sound_Play_FeiJi = id++;					//飞机
		Sound_Play_3Zhang = id++;					//三张
		Sound_Play_3Dai1 = id++;					//三代一
		Sound_Play_3Dai2 = id++;					//三代二
		Sound_Play_4Dai2 = id++;					//四代二
		Sound_Play_ZhaDan = id++;				// 炸弹
		Sound_Play_ZhaDan_2 = id++;			//炸弹
		Sound_Play_ZhaDan_3 = id++;			//炸弹	
		Sound_Call_ZaiQiang	= id++;				//再抢
		Sound_Call_ZaiQiang_2 = id++;		//再抢
		Sound_Play_XiaoWang = id++;			//小王
		Sound_Play_DaWang = id++;			//大王
		Sound_Play_SanDui = id++;			//三對	
		Sound_Play_DaNi = id++;					//大你	
		Sound_Play_DaNi_2 = id++;				//大你
		Sound_Play_DaNi_3 = id++;				//大你
		Sound_Play_GuanShang = id++;	//管上	
		Sound_Play_YaoLe = id++;				//要了	
		Sound_Play_YaoBuQi = id++;			//要不起
		Sound_Play_Rocket = id++;				//火箭
		Sound_Play_Rocket_2 = id++;				//火箭
	
		Sound_Win = id++;						//胜利	
		Sound_Lose = id++;						//失败			
		Sound_click_sth = id++;
		Sound_laizi_machine = id++;
		Sound_page_changed = id++;
		Sound_paper_expended = id++;
		Sound_pig_grunt = id++;
		Sound_adjust_music = id++;
		Sound_bord_cracked = id++;
		Sound_move_leave = id++;
		Sound_move_near = id++;
		Sound_one_poker_0 = id++;
		Sound_one_poker_1_t = id++;
		Sound_one_poker_1 = id++;
		Sound_one_poker_10 = id++;
		Sound_one_poker_11 = id++;
		Sound_one_poker_12_t = id++;
		Sound_one_poker_12 = id++;
		Sound_one_poker_2 = id++;
		Sound_one_poker_3 = id++;
		Sound_one_poker_4 = id++;
		Sound_one_poker_5 = id++;
		Sound_one_poker_6 = id++;
		Sound_one_poker_7 = id++;
		Sound_one_poker_8 = id++;
		Sound_one_poker_9 = id++;
		Sound_two_poker_0 = id++;
		Sound_two_poker_1 = id++;
		Sound_two_poker_10 = id++;
		Sound_two_poker_11 = id++;
		Sound_two_poker_12 = id++;
		Sound_two_poker_2 = id++;
		Sound_two_poker_3 = id++;
		Sound_two_poker_4 = id++;
		Sound_two_poker_5 = id++;
		Sound_two_poker_6 = id++;
		Sound_two_poker_7 = id++;
		Sound_two_poker_8 = id++;
		Sound_two_poker_9 = id++;
		game_brother_x_what_are_you_fucking_playing = id++;
		game_do_not_bully_lord_x_farmer = id++;
		game_fuck_x_hurry_up = id++;
		game_god_x_give_me_one_chance_to_turn_out_pokers = id++;
		game_i_am_depressed_to_get_the_pokers = id++;
		game_i_am_sorrow_to_play_with_you = id++;
		game_i_win_settle = id++;
		game_it_is_my_peasure_to_play_with_you = id++;
		game_lord_x_i_fuck_you = id++;
		game_nice_pokers_x_nice_mood = id++;
		game_turn_out_please_x_good_pokers_for_egg = id++;
		game_we_x_the_farmers_x_are_will_happy_today = id++;
		play_farmer_win = id++;
	 	play_hurry_up_2 = id++;
		play_hurry_up = id++;
		play_lord_win = id++;
		get_bean_success = id++;
		// DanZhan gets 95 and DuiZi gets 96, past the last path index 94. load() never adds them
		// to soundMap, so playing either one finds no sample and makes no sound.
		Sound_Play_DanZhan = id++;			//单
		Sound_Play_DuiZi = id++;				//对
}
	

	public void load() {
		// Assets come from the current activity rather than the stored context, so WaWaSystem must
		// already have an activity when the instance is built.
		final AssetManager assetManager = WaWaSystem.getActivity().getAssets();
	
		// Loads the odd-indexed files into pool while the second thread below loads the even ones
		// into pool_2. The constructor returns without waiting, and a sound played before its file
		// is loaded is silent.
		new Thread(new Runnable() {
			public void run() {
				System.out.println("sound load start...");
				for (int i = 0; i < soundPaths.length; i++) {
					try {	
						// The parity test keeps the two threads on disjoint indices, and the flag
						// skips any index that was already loaded.
						if(!LoadFinishsArray[i] && i%2==1)
						{								 
							AssetFileDescriptor fileDescriptor = assetManager.openFd(soundPaths[i]);
							// SoundPool.load returns a sample id at once and decodes in the
							// background, so the id is stored before the sample is ready to play.
							soundMap.put(i, pool.load(fileDescriptor, 1));
							fileDescriptor.close();
							LogWawa.i(soundPaths[i]);
							LoadFinishsArray[i] = true;
							System.out.println("sound load..." + i);
						}
					} catch (Exception e) {
						LogWawa.e(soundPaths[i] + " file not find !");
					}
				}
				System.out.println("sound load finished!");
			}
		}).start();

		// Mirror of the first loader for even indices, using pool_2, which is where playSound and
		// stop look for even ids.
		new Thread(new Runnable() {
			public void run() {
				System.out.println("--sound load start...");
				for (int i = 0; i < soundPaths.length; i++) {
					try {
						if(!LoadFinishsArray[i] && i%2==0)
						{											
							AssetFileDescriptor fileDescriptor = assetManager.openFd(soundPaths[i]);
							soundMap.put(i, pool_2.load(fileDescriptor, 1));
							fileDescriptor.close();
							LogWawa.i(soundPaths[i]);
							System.out.println("--sound load..." + i);
							LoadFinishsArray[i] = true;
						}
					} catch (Exception e) {
						LogWawa.e(soundPaths[i] + " file not find !");
					}
				}
				System.out.println("--sound load finished!");
			}
		}).start();
		
	}
		

	//牌型声音索引
	public static int getPokerSoundIndex(int pokerType,int length){
		// Logs "功能被屏蔽" and returns -1; playPokerSound treats -1 as "no clip".
		LogWawa.e("功能被屏蔽");
		int resIndex = -1;
		
		return resIndex;		
	}
	
	public static int getPokerSoundIndex(int pokerType){
		// Same as the two-argument form: logs and returns -1.
		LogWawa.e("功能被屏蔽");
		int resIndex = -1;
		
		return resIndex;		
	}
	
	/**
	 * These rotation counters are static, so they persist across calls; each one is incremented
	 * before its parity test.
	 */
	private static int soundBujiaoIndex=0; //用来记录不叫地主的音乐
	private static int soundQiangDiZhuIndex=0; //用来记录抢地主的音乐
	private static int soundBuQiangIndex=0; //用来记录不抢地主的音乐
	/**
	 * Counts calls that reached the rotation in playBuChuSound; it is read modulo 3 to choose
	 * among three clips.
	 */
	private int buChuCount=0; //用来记录“要不起”音乐
	/**
	 * Position in the four-step cycle of playJiePaiSound; playPokerSound sets it back to 0 for
	 * most poker types.
	 */
	int hadJiePaiCount=0;//用来记录“管上了”
	
	public int getBuChuCount(){
		return buChuCount;
	}

	/**
	 * 播放不出声音
	 */
	public static void playBuChuSound(){
		// Default clip. It is replaced only when the rotation branch below runs.
		int resId = Sound_Play_Guo;//“过”
		// The region check runs only when Math.random() is below 0.7. For "hk" that means a 70%
		// chance of Guo; every other region always takes the rotation.
		if (Math.random()<0.7&&WaWaSystem.getRegion().equals("hk")) {
			resId = Sound_Play_Guo;
		}else{
			int soundItem=0;
			if(instance!=null){
				// Counts 0,1,2,3 give items 0,1,2,0, so the clips go Guo_3, BuChu, YaoBuQi, then
				// Guo_3 again. With no instance the item stays 0, and play() then does nothing
				// anyway.
				soundItem=instance.buChuCount%3;
				instance.buChuCount++;
			}
			if (soundItem==0) {
				resId = Sound_Play_Guo_3;
			}else if (soundItem==1) {
				resId = Sound_Play_BuChu;
			}else {
				resId = Sound_Play_YaoBuQi;
			}
			LogWawa.i("soundItem:"+soundItem);
		}
		play(resId);
	}
	
	 /**
	  * Chooses a call-phase clip from the call type and the score: 1 means call or grab, 0 means
	  * pass. Any other score, or any other type, leaves resId at -1, and nothing plays.
	  */
	 public static void playCallScoreSound(int score, int callScoreType) {
		int resId=-1;
       if(callScoreType==SOUND_TYPE_JIAOFEN){
    	   
       }else if(callScoreType==SOUND_TYPE_JIAODIZHU){
    	   if (score == 1) {
    		   resId=Sound_Call_JiaoDiZhu;	
			}else if (score == 0) {
				// Incrementing first means the first pass plays BuJiao_2 (count 1, odd) and the
				// second plays BuJiao (count 2, even). The two QiangDiZhu/BuQiang counters below
				// alternate the same way.
				soundBujiaoIndex++;
			   if (soundBujiaoIndex%2==0) {
				   resId=Sound_Call_BuJiao;
			   }else {
				   resId=Sound_Call_BuJiao_2;
			   }
           }
       }else if(callScoreType==SOUND_TYPE_QIANGDIZHU){			
			if (score == 1) {
				soundQiangDiZhuIndex++;
				   if (soundQiangDiZhuIndex%2==0) {
					   resId=Sound_Call_QiangDiZhu;
				   }else {
					   resId=Sound_Call_QiangDiZhu_2;
				   }
			}else if (score == 0) {
				soundBuQiangIndex++;
			   if (soundBuQiangIndex%2==0) {
				   resId=Sound_Call_BuQiang;
			   }else {
				   resId=Sound_Call_BuQiang_2;
			   }
			}
       }else if(callScoreType==SOUND_TYPE_DLWL){
    	   
       }
       
       // Only a chosen clip is played; -1 means this type and score have no sound.
       if (resId!=-1) {
   		play(resId);
		}
	}
	 
	/**
	 * 播放牌型乐器声音
	 * @param pokerType  牌型
	 * @param length  长度
	 */
	public static void playPokerTypeSound(int pokerType, int length) {
		// getPokerSoundIndex returns -1, so no clip plays; the call still updates hadJiePaiCount
		// through playPokerSound.
		int resId = getPokerSoundIndex(pokerType,length);
		playPokerSound(resId, pokerType);
	}
	
	public static void playPokerTypeSound(int pokerType) {
		int resId = getPokerSoundIndex(pokerType);
		playPokerSound(resId, pokerType);
	}
	
	private static void playPokerSound(int resId, int pokerType) {
		if (resId != -1) {
			// The bomb clip goes through a new Timer and starts 1200 ms later; every other clip
			// plays at once.
			if(resId==Sound_Play_ZhaDan){//炸弹音延后播放
				int bombSoundPlayDelay=1200;
				new Timer().schedule(new TimerTask() {
					@Override
					public void run() {
						play(Sound_Play_ZhaDan);
					}
				 },bombSoundPlayDelay);	
			}else{
				play(resId);
			}
		}

		// 过牌/不出不重置“管上了”计数
		if (pokerType != 123
				&&pokerType != 4) {
			// Resetting here makes the next playJiePaiSound start again from GuanShang. For
			// pokerType 123 or 4 the count is kept.
			if(instance!=null){
				instance.hadJiePaiCount=0;
			}
		}
	}
	
	
	/**
	 * 播放“管上了”
	 */
	public static void playJiePaiSound() {
		int soundItem=0;
		if(instance!=null){
			// The cycle has four steps but only three clips: counts 0,1,2,3 give GuanShang, YaoLe,
			// DaNi, DaNi, and then it repeats.
			soundItem=instance.hadJiePaiCount%4;
			instance.hadJiePaiCount++;
		}
		int resId=-1;
		if (soundItem==0) {
			resId = Sound_Play_GuanShang;
		}else if (soundItem==1) {
			resId = Sound_Play_YaoLe;
		}else {
			resId = Sound_Play_DaNi;
		}
		play(resId);  
	}

	/**
	 * Static entry point for most effects. It uses the default volume from getVolume() and is a
	 * no-op before getInstance has run.
	 */
	public static void play(int streamResourceId) {
		LogWawa.i("------WaWaSystem.isMustStopMusic()="+WaWaSystem.isMustStopMusic()+"instance="+instance);
		// When WaWaSystem reports that sound must stop, the call returns before any thread is
		// started.
		if(WaWaSystem.isMustStopMusic()) return;
		if (instance != null) {
			instance.playSound(streamResourceId);
		}
	}
	
	/**
	 * Plays at a caller-given percentage through getVolume(int). Unlike play(int), this form does
	 * not test isMustStopMusic.
	 */
	public static void play(int streamResourceId,int myVolume) {
		if (instance != null) {
			instance.playSound(streamResourceId,myVolume);

		}
	}
	
	/**
	 * Runs play on the main handler after delay milliseconds, so the isMustStopMusic check happens
	 * when the clip fires, not when it is scheduled.
	 */
	public static void playDelay(final int streamResourceId, long delay){
		WaWaSystem.mainhandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				play(streamResourceId);
			}
		}, delay);
	}

	/**
	 * Each call starts its own thread, so the Bao delay below and the volume lookup do not block
	 * the caller.
	 */
	private void playSound(final int streamResourceId) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The three Bao clips wait one second before playing; other clips play at once.
				if (streamResourceId == SoundManager.Sound_Play_Bao1
						||streamResourceId == SoundManager.Sound_Play_Bao1_3
						||streamResourceId == SoundManager.Sound_Play_Bao2
						) {
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				float volume = getVolume();
				// Despite its name, this is the SoundPool sample id from load(). It is null if the
				// file has not loaded, and then the call is silent.
				Integer streamId = soundMap.get(streamResourceId);
				LogWawa.i("volume" + volume + ";streamId=" + streamId);
				if (streamId != null) {
					// The same parity as in load() picks the pool that holds this sample. In the
					// play arguments, priority 1, loop 0 means play once, and 1f is the normal
					// rate.
					if (streamResourceId %2 == 1) {
						streamIdMap.put(streamResourceId, pool.play(streamId, volume, volume, 1, 0, 1f));
					} else {
						streamIdMap.put(streamResourceId, pool_2.play(streamId, volume, volume, 1, 0, 1f));
					}
				}
			}
		}).start();
	}
	
	/**
	 * Same as playSound(int) but without the Bao delay; the volume comes from the given
	 * percentage.
	 */
	private void playSound(final int streamResourceId,final int myVolume) {
		new Thread(new Runnable() {
			@Override
			public void run() {
					// getVolume(int) does not read GameHelp.soundandmusic, so this path plays even
					// when the sound setting is off.
					float volume = getVolume(myVolume);
					Integer streamId = soundMap.get(streamResourceId);
					LogUitl.i("playSound", "volume" + volume + ";streamId=" + streamId);
					if (streamId != null) {
						if (streamResourceId %2 == 1) {
							streamIdMap.put(streamResourceId, pool.play(streamId, volume, volume, 1, 0, 1f));
						} else {
							streamIdMap.put(streamResourceId, pool_2.play(streamId, volume, volume, 1, 0, 1f));
						}
					}
			}
		}).start();
	}
	
	/**
	 * Stops only the stream recorded by the latest play of this id. Ids never played, or unknown
	 * ids, are ignored.
	 */
	public void  stop(int streamResourceId){
		Integer streamId = streamIdMap.get(streamResourceId);
		if (streamId != null) {
			if (streamResourceId %2 == 1) {
			  pool.stop(streamId);
			 }else{
				 pool_2.stop(streamId);
			 }
		}
	}
	
	/**
	 * Delegates to MusicPlayer.loopPlay; this does not go through the SoundPools or the
	 * isMustStopMusic check.
	 */
	public void playBgMusic(int streamResourceId) {
		bgMusic.loopPlay(streamResourceId);
	}
	
	public void pauseBgMusic() {
		// Pause and stop act only while music is playing, so calling either one when it is idle
		// does nothing.
		if (bgMusic != null && bgMusic.isPlaying()) {
			bgMusic.pause();
		}
	}
	
	public void stopBgMusic() {
		if (bgMusic != null && bgMusic.isPlaying()) {
			bgMusic.stop();
		}
	}
	
	/**
	 * Returns a SoundPool volume between 0 and 1. It scales the music-stream fraction by
	 * GameHelp.soundVolume percent. Example: a stream at 10 of 15 with a setting of 60 gives 10/15
	 * * 0.6 = 0.4.
	 */
	private float getVolume() {
		float result;
		// With sound switched off the clip still plays, but at volume 0.
		if (!GameHelp.soundandmusic) {
			result = 0f;
			LogWawa.i("静音");
		} else {
			AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			int maxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			int volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			float settingSoundVolume = GameHelp.soundVolume/100.0f;
			// The float cast on volume comes before the division, so the result is not truncated
			// to 0 by integer division.
			result = (float) volume / maxVolume * settingSoundVolume;
		}
		return result;
	}
	
	/**
	 * Same formula as getVolume(), but the percentage comes from the caller. Example: 15 of 15
	 * with myVolume 50 gives 0.5.
	 */
	private float getVolume(int myVolume) {
		AudioManager mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		int maxVolume = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int volume = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		float settingSoundVolume = (float)myVolume/100;
		float result = (float) volume / maxVolume * settingSoundVolume;
		return result;
	}
	
	//调整音量时需要立即生效
	public void setBgMusicVolume(int musicVolume) {
		if (bgMusic == null) {
			return;
		}
		
		// The new volume goes to the player only when the current activity is MainActivity;
		// otherwise the call does nothing.
		if(WaWaSystem.getActivity() instanceof MainActivity){
			bgMusic.resetVolume(musicVolume);
		}
	}
}
