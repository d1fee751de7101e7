/*
 * Keeps chat text in two places: an in-memory list of recent messages, shared statically and
 * capped near fifty, and the SharedPreferences file "chat_info", which holds the quick-chat
 * phrases under the keys "0", "1", ... in display order. initChatInfos seeds the file.
 * getChatInfosList and getChatInfos read it back by walking those keys, and changeChatInfos moves
 * a sent phrase to key "0". It also maps chat index strings to SoundManager sound ids. The
 * preference methods are synchronized on the class, so their read-then-write steps do not
 * interleave with each other.
 */
package com.obreno.wawapak.game.lord.chat;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawapak.game.lord.SoundManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class ChatInfoStore {
    /**
     * Name of the private preference file holding the phrase list.
     */
    private static final String CHATINFOSTORE = "chat_info";

    /**
     * Process-wide and kept only in memory; it is lost when the process ends.
     */
    private static List<String> chatHistory = new ArrayList<String>();

    /**
     * The oldest entry is dropped before adding only when size is already above 50. From 50 the
     * list grows to 51; from 51 it drops to 50 and grows back to 51, so it peaks at 51 entries.
     */
    public static void SaveChatHistory(String history) {
        if (chatHistory.size() > 50) {
            chatHistory.remove(0);
        }
        chatHistory.add(history);
    }

    /**
     * Returns the list object itself; ChatHistoryAdapter copies it before reversing.
     */
    public static List<String> GetChatHistory() {
        return chatHistory;
    }

    public static void clearHistory() {
        if (chatHistory != null) {
            chatHistory.clear();
        }
    }

	/**
	 * 存储聊天信息
	 * @param infos
	 */
	public static synchronized boolean saveChatInfos(List<String> infos,Context ctx){
		// Writes infos.get(i) under key i; keys at or beyond infos.size() that are already in the
		// file stay as they were. Returns commit's result, or false when either argument is null.
		boolean isSuccess=false;
		if (infos!=null && ctx!=null) {
			SharedPreferences spf = ctx.getSharedPreferences(
					CHATINFOSTORE, Context.MODE_PRIVATE);
	    	SharedPreferences.Editor editor = spf.edit();
			int size = infos.size();
			for (int i = 0; i < size; i++) {
				editor.putString(i + "", infos.get(i));
			}
	    	isSuccess = editor.commit();
		}
		return isSuccess;
	}

    /**
     * 将需要记录的聊天信息放到第一个
     *
     * @param info
     * @param ctx
     */
    public static synchronized void changeChatInfos(String info, Context ctx) {
        // Reads the whole file, shifts the entries ahead of info's old slot down by one and writes
        // info to key "0"; null arguments do nothing.
        if (info == null || ctx == null) return;
        SharedPreferences spf = ctx.getSharedPreferences(
                CHATINFOSTORE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        Map<String, String> list = null;
        if (spf.getAll() != null) {
            list = (Map<String, String>) spf.getAll();
        }
        // Index of the last key whose value equals info; it stays 0 when info is not found.
        int distance = 0;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (info.equals(list.get(String.valueOf(i)))) {
                distance = i;
            }
        }
        // Example with ["a","b","c","d"] and info "c": distance is 2, so the result is
        // ["c","a","b","d"]. With info "x", not present, distance stays 0, so only key "0"
        // changes, giving ["x","b","c","d"].
        for (int i = 0; i < size; i++) {
            if (i == 0) {
                editor.putString(String.valueOf(i), info);
            } else {
                if (i <= distance) {
                    editor.putString(String.valueOf(i), list.get(String.valueOf(i - 1)));
                } else {
                    editor.putString(String.valueOf(i), list.get(String.valueOf(i)));
                }
            }
        }
        editor.commit();
    }

    /**
     * xml不存在时，初始化数据
     *
     * @param ctx
     * @param infos
     */
    public static synchronized void initChatInfos(Context ctx, String[] infos) {
        // Writes infos[i] under key i, giving the contiguous keys "0".."n-1" that the readers
        // expect.
        if (ctx == null || infos == null) return;
        SharedPreferences spf = ctx.getSharedPreferences(
                CHATINFOSTORE, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spf.edit();
        int size = infos.length;
        for (int i = 0; i < size; i++) {
            editor.putString(String.valueOf(i), infos[i]);
        }
        editor.commit();
    }

    public static synchronized String[] getChatInfosList(Context ctx) {
        if (ctx == null) return null;
        SharedPreferences spf = ctx.getSharedPreferences(
                CHATINFOSTORE, Context.MODE_PRIVATE);
        // The array length is the number of entries in the file, and each slot is filled from key
        // i; a gap in the keys leaves null in that slot. An empty file yields a zero-length array
        // rather than null, which ChatInfo tests for.
        String[] list = null;
        if (spf.getAll() != null) {
            Map<String, String> map = (Map<String, String>) spf.getAll();
            int size = map.size();
            list = new String[size];
            for (int i = 0; i < size; i++) {
                list[i] = map.get(String.valueOf(i));
            }
        }
        return list;
    }

    /**
     * 读取聊天信息
     *
     * @param ctx
     * @return
     */
    public static synchronized List<String> getChatInfos(Context ctx) {
        if (ctx == null) {
            return null;
        }
        SharedPreferences spf = ctx.getSharedPreferences(
                CHATINFOSTORE, Context.MODE_PRIVATE);
        // Same key walk as getChatInfosList, but returns a list; a missing key adds a null
        // element.
        List<String> list = new ArrayList<String>();
        if (spf.getAll() != null) {
            Map<String, String> map = (Map<String, String>) spf.getAll();
            int size = map.size();
            for (int i = 0; i < size; i++) {
                list.add(map.get(String.valueOf(i) + ""));
            }
        }
        return list;
    }

    /**
     * Matches the exact strings "0x00" through "0x11" case-sensitively, so "0x0a" does not match
     * "0x0A". Any string with no assignment below, listed or not, returns -1.
     */
    public static int getChatSoundByIndex(String index){
		LogWawa.i(index);
		int soundId = -1;
		if (index.equals("0x00")) {
			soundId = SoundManager.game_fuck_x_hurry_up;
		}else if (index.equals("0x01")) {
			soundId = SoundManager.game_god_x_give_me_one_chance_to_turn_out_pokers;
		}else if (index.equals("0x02")) {
			soundId = SoundManager.game_turn_out_please_x_good_pokers_for_egg;
		}else if (index.equals("0x03")) {
			//=========未处理
		}else if (index.equals("0x04")) {
			soundId = SoundManager.game_lord_x_i_fuck_you;
		}else if (index.equals("0x05")) {
			soundId = SoundManager.game_i_am_sorrow_to_play_with_you;
		}else if (index.equals("0x06")) {
			soundId = SoundManager.game_it_is_my_peasure_to_play_with_you;
		}else if (index.equals("0x07")) {
			soundId = SoundManager.game_do_not_bully_lord_x_farmer;
		}else if (index.equals("0x08")) {
    		//=========未处理
    	}else if (index.equals("0x09")) {
    		soundId = SoundManager.game_brother_x_what_are_you_fucking_playing;
    	}else if (index.equals("0x0A")) {
    		soundId = SoundManager.game_we_x_the_farmers_x_are_will_happy_today;
    	}else if (index.equals("0x0B")) {
    		//=========未处理
    	}else if (index.equals("0x0C")) {
    		//=========未处理
    	}else if (index.equals("0x0D")) {
    		soundId = SoundManager.game_i_win_settle;
    	}else if (index.equals("0x0E")) {
    		soundId = SoundManager.game_i_am_depressed_to_get_the_pokers;
    	}else if (index.equals("0x0F")) {
    		soundId = SoundManager.game_nice_pokers_x_nice_mood;
    	}else if (index.equals("0x10")) {
    		//=========未处理
    	}else if (index.equals("0x11")) {
    		//=========未处理
    	}
		return soundId;
	}
}
