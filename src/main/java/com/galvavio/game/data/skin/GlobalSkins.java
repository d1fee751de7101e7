/*
 * Builds the game's one shared skin set: a fixed list of single pictures plus five pictures that
 * are cut into grids of pieces. The first call to getInstance runs the private constructor, which
 * hands the Context to BaseGlobalSkins, then calls prepare() to register both lists, and only then
 * calls init(). That order means the lists are already set by the time init() runs. Both lists
 * live in prepare(), so adding a picture means adding it there.
 */
package com.galvavio.game.data.skin;

import android.content.Context;

import com.galvavio.game.BaseGameActivity;

/**
 * GlobalSkins is an example for BaseGlobalSkins.<br><br>
 * 
 * HOW TO USE IT :<br>
 * modify {@link #prepare()}<br><br>
 * 
 * HOW TO GET A BITMAP :<br>
 * use {@link BitmapPaths}'s constant<br><br>
 */
public class GlobalSkins extends BaseGlobalSkins{

	/**
	 * Stays null until the first getInstance call, and holds that one object from then on.
	 */
	protected static GlobalSkins instance = null;

	/**
	 * Private so that getInstance is the only way to create this object, which keeps the
	 * prepare-then-init sequence in one place.
	 */
	private GlobalSkins(Context mContext) {
		super(mContext);
		// Must stay before init(), because init() is the step that follows once the paths and
		// split parameters have been handed over.
		prepare();
		init();
	}

	/**
	 * The Context matters only on the first call, when it goes to the constructor. Later calls
	 * skip the branch and return the stored object, whatever Context they pass.
	 */
	public static GlobalSkins getInstance(Context mContext) {
		// The null check makes the constructor, and the loading it starts, run once per process
		// rather than once per call.
		if (instance == null)
			instance = new GlobalSkins(mContext);
		return instance;
	}

	/**
	 * Fills the two lists that the base class loads. It is public, but once the object exists the
	 * constructor has already called it.
	 */
	public void prepare() {
		// Mixes plain asset file names, such as the first four strings, with BitmapPaths
		// constants. Each entry is one whole picture, looked up later by that same value.
		Object[] singlePaths = new Object[] {
				"images/snow.png", "images/bubble.png",
				"images/pix_blue.png", "images/pix_witer.png",
				BitmapPaths.game_icon_menu, BitmapPaths.game_icon_mingpai,
				 BitmapPaths.gd_icon_scoreboard,
				BitmapPaths.game_icon_chat_history,
				 BitmapPaths.game_icon_bottom_poker,
				BitmapPaths.game_bg_clock, BitmapPaths.game_bg_play_btn,
				BitmapPaths.game_bg_lost, BitmapPaths.game_bg_cut,
				BitmapPaths.game_bg_white_particle,
				BitmapPaths.game_bg_scoreboard_1,
				BitmapPaths.game_bg_scoreboard_2,
				BitmapPaths.game_bg_grass, BitmapPaths.game_bg_head,
				BitmapPaths.game_bg_rainbow,
				BitmapPaths.game_bg_remainder_poker, BitmapPaths.game_bg_bubble,
				BitmapPaths.game_bg_contiune_head,
				BitmapPaths.game_bg_robot, BitmapPaths.game_bg_tuoguan,
				BitmapPaths.game_bg_bottom_poker,
				BitmapPaths.game_bg_treasure_frame,
				BitmapPaths.gd_bg_scoreboard, BitmapPaths.gd_bg_shadow_2,
				BitmapPaths.game_bg_bottom_bar, BitmapPaths.game_icon_task,
				BitmapPaths.game_bg_menu_bg_2, BitmapPaths.game_bg_menu_bg,
				BitmapPaths.game_icon_charge,
				BitmapPaths.game_icon_time, BitmapPaths.game_icon_nospeak,
				BitmapPaths.game_happy, BitmapPaths.game_laizi,
				BitmapPaths.NULL, BitmapPaths.game_bg_lord_head_happy,
				BitmapPaths.game_bg_lord_head_laizi,
				BitmapPaths.game_bg_lord_head2,
				BitmapPaths.game_anim_chicken_2,
				BitmapPaths.game_anim_duck_1,
				BitmapPaths.game_anim_duck_2,
				BitmapPaths.game_anim_rocket,
				BitmapPaths.game_anim_pig_2,
				BitmapPaths.game_anim_pig_3,
				BitmapPaths.game_anim_shadow,
				BitmapPaths.game_icon_treasure,
				BitmapPaths.game_bg_lord_win,
				BitmapPaths.game_bg_farmer_win,
				BitmapPaths.game_bg_text_bg,
				BitmapPaths.game_bg_waiting_blink,
				BitmapPaths.game_icon_treasure_search,
				BitmapPaths.gd_anim_crap_1,
				BitmapPaths.gd_anim_crap_2,
				BitmapPaths.gd_anim_fish_1,
				BitmapPaths.gd_anim_fish_2,
				BitmapPaths.gd_anim_fish_3,
				BitmapPaths.gd_anim_octopus_1,
				BitmapPaths.gd_anim_octopus_2,
				BitmapPaths.gd_anim_star_1,
				BitmapPaths.gd_anim_star_2,
				BitmapPaths.gd_anim_shark,
				BitmapPaths.gd_anim_ship,
				BitmapPaths.gd_anim_steel,
				BitmapPaths.gd_anim_steel_blink,
				BitmapPaths.gd_anim_steel_flaw,
				BitmapPaths.gd_list_biggun_fire,
				BitmapPaths.game_text_no_bigger,
				BitmapPaths.game_text_num_time,
				BitmapPaths.game_list_win,
				BitmapPaths.game_list_hopper,
				BitmapPaths.game_list_lord,
				BitmapPaths.game_list_farmer,
				BitmapPaths.game_list_head_farmer,
				BitmapPaths.game_list_head_lord,
				BitmapPaths.game_bg_black_head,
				BitmapPaths.game_bg_flower_2,
				BitmapPaths.game_anim_butterfly,
				BitmapPaths.game_anim_x2,
				BitmapPaths.game_list_anim_dog,
				BitmapPaths.game_list_anim_plane_1,
				BitmapPaths.game_list_anim_plane_2,
				BitmapPaths.game_icon_farmer_win,
				BitmapPaths.game_icon_lord_win,
				BitmapPaths.game_list_farmer_win,
				BitmapPaths.game_list_lord_win,
				BitmapPaths.game_list_bomb,
				BitmapPaths.game_list_lightning,
				BitmapPaths.game_list_box,
				BitmapPaths.game_list_laizi_box,
				BitmapPaths.game_list_vip_icons,
				BitmapPaths.gd_list_man_0,
				BitmapPaths.gd_list_man_1,
				BitmapPaths.gd_list_man_2,
				BitmapPaths.gd_list_man_3,
				BitmapPaths.game_list_menu_arrows,
				BitmapPaths.game_list_happy_farmer_0,
				BitmapPaths.game_list_happy_farmer_1,
				BitmapPaths.game_list_happy_lord,
				BitmapPaths.game_list_sorrow_farmer_0,
				BitmapPaths.game_list_sorrow_lord,
				BitmapPaths.game_list_fan,
				BitmapPaths.game_list_menu,
				BitmapPaths.game_text_result,
				BitmapPaths.game_text_duiju,
				BitmapPaths.game_text_spring,
				BitmapPaths.game_text_wabi,
				BitmapPaths.game_text_wadou,
				BitmapPaths.game_text_huikan,
				BitmapPaths.game_text_lost,
				BitmapPaths.game_text_win,
				BitmapPaths.game_text_spring,
				BitmapPaths.game_text_liandui,
				BitmapPaths.game_text_3x2,
				BitmapPaths.game_text_3x1,
				BitmapPaths.game_text_shunzi,
				BitmapPaths.game_text_4x2,
				BitmapPaths.game_text_bomb,
				BitmapPaths.game_text_plane,
				BitmapPaths.game_text_laizi,
				BitmapPaths.game_text_num_laizi,
				BitmapPaths.game_text_waiting_for_continue,
				BitmapPaths.game_text_num_result_tally,
				BitmapPaths.gd_text_num_pokercount,
				BitmapPaths.gd_text_lost, BitmapPaths.gd_text_win,
				BitmapPaths.game_text_num_lost,
				BitmapPaths.game_text_num_win,
				BitmapPaths.game_text_num_win_big,
				BitmapPaths.game_text_num_treasure,
				 BitmapPaths.game_text_treasure_congradulation,
				BitmapPaths.game_text_treasure_encourage,
				BitmapPaths.game_text_treasure_wadou,
				BitmapPaths.game_text_no_wadow_other,
				BitmapPaths.game_text_no_wadow_self };

		// Each entry names one picture cut into a grid. The two integers are its grid counts, so 2
		// and 13 give 26 pieces and 1 and 10 give 10. The dust and the clock digits use a fixed scale of 1,
		// while the others follow the activity's default vertical scale.
		BitmapSplitParam[] params = (new BitmapSplitParam[] {
				new BitmapSplitParam(BitmapPaths.game_list_poker_surface,1,4,BaseGameActivity.getDefaultScaleY()),
				new BitmapSplitParam(BitmapPaths.game_list_poker_num,2,13,BaseGameActivity.getDefaultScaleY()),
				new BitmapSplitParam(BitmapPaths.game_list_poker_flower,1,5,BaseGameActivity.getDefaultScaleY()),
				new BitmapSplitParam(BitmapPaths.game_anim_dust,1,4,1),
				new BitmapSplitParam(BitmapPaths.game_text_number_clock_red,1,10,1) });
		// Passes the single-picture list to the inherited setter, so each entry there becomes a
		// key for one bitmap.
		setSinglePaths(singlePaths);
		// Passes the five split descriptions to the inherited setter, so each one gives an array
		// of pieces stored under its path.
		setSeveralParams(params);
	}

}
