/*
 * Runs the lobby screen: on create it loads game ids into WaWaSystem, wires the buttons and either
 * asks the server for user info and rooms or redraws the cached rooms. Server replies arrive
 * through execute, which parses the room list into two shared lists, opens notices or a profile,
 * and shows the login award. The tab field picks which list showRooms draws, and tapping a room
 * stores it in WaWaSystem.gameRoomInfo before MainActivity starts, so addBouts later counts games
 * against that shared Node. The rooms stay in WaWaSystem.allRoomDatas across screens, which is
 * what showTreasure and the tab buttons read.
 */
package com.obreno.wawapak.hall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.HelpDialog;
import com.obreno.wawapak.activity.MainMenuActivity;
import com.obreno.wawapak.activity.PersonInfoActivity;
import com.obreno.wawapak.dialog.DialogHelper;
import com.obreno.wawapak.game.lord.MainActivity;
import com.obreno.wawapak.game.lord.rule.LordKnowledge;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.item.Node;
import com.obreno.wawapak.member.MemberManager;
import com.obreno.wawapak.scene.RemoteImage;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The hall: the player (head, nick, beans, levels), the rooms of the room list on a happy and a
 * laizi tab, and the ways to a table, rank, treasure, notices, shop, profile, settings, help,
 * feedback, the login award and back to the main menu.
 */
public class HallActivity extends GameActivity implements View.OnClickListener {
	/** Prefix, before the user id, of the day ("yyyy-MM-dd") the jin nang offer was bought. */
	public static final String JIN_NANG_SEND_MSG = "jinNangSendMsg";
	/** The zone of the last room entered; -1 before any. */
	public static final String LASTPLAYGAME = "lastPlayGame";
	/**
	 * Static, set from the first field of each notice list reply.
	 */
	public static int noticemMsgCount;
	/**
	 * 0 draws the non-laizi rooms, 1 the laizi ones; starts at 0 on each create.
	 */
	private int tab;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the base setup finished the activity, no layout or request is made.
		if (isFinishing()) {
			return;
		}
		setContentView(R.layout.hall);
		String[] gameIds = GameHelp.getGameID(this);
		String[][] playTypes = GameHelp.getPlayTypeID(this);
		// Ids and play types are parsed into parallel arrays; a non-numeric entry throws, and
		// playTypes needs a row for each game id.
		WaWaSystem.GameIds = new int[gameIds.length];
		WaWaSystem.GamePlayTypes = new int[gameIds.length][];
		for (int i = 0; i < gameIds.length; i++) {
			WaWaSystem.GameIds[i] = Integer.parseInt(gameIds[i]);
			WaWaSystem.GamePlayTypes[i] = new int[playTypes[i].length];
			for (int j = 0; j < playTypes[i].length; j++) {
				WaWaSystem.GamePlayTypes[i][j] = Integer.parseInt(playTypes[i][j]);
			}
		}
		int[] buttons = { R.id.btn_hall_return, R.id.btn_hall_title_happy, R.id.btn_hall_title_laizi, R.id.btn_award,
				R.id.btn_hall_getbean, R.id.btn_hall_jin_nang, R.id.btn_hall_menu_a, R.id.btn_hall_menu_b,
				R.id.btn_hall_menu_c, R.id.btn_hall_menu_d, R.id.btn_hall_menu_e, R.id.btn_hall_menu_f,
				R.id.btn_hall_menu_g, R.id.btn_hall_menu_h };
		// Every id here must exist in the hall layout, or findViewById returns null and setup
		// fails.
		for (int id : buttons) {
			findViewById(id).setOnClickListener(this);
		}
		if (WaWaSystem.versionStatus == 1) { // the optional update that the logon reply offered
			WaWaSystem.showVersionUpdateDialog(WaWaSystem.downDesc, WaWaSystem.updateVersion, false);
		}
		if (MemberManager.isMember()) {
			initMemberHeadAnim();
			initMemberIconAnim();
		}
		// Back from a table the rooms are kept, with the bouts counted there.
		if (WaWaSystem.allRoomDatas == null || "MainMenu".equals(getIntent().getStringExtra("from"))) {
			// Rooms are drawn later, when the room list reply reaches execute and readRooms.
			AllMessage.sendUserInfoReq(10);
			AllMessage.sendReqGameList(1);
		} else {
			showRooms();
			updatePlayerLevel();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Head, nick and bean count are refreshed each time the hall comes to the front, e.g.
		// after a table or the shop.
		portraitUpdate();
	}

	@Override
	public boolean execute(Message msg) {
		// Every message reaching this handler must carry a BytesReader or null in obj, since the
		// cast comes before the switch.
		BytesReader reader = (BytesReader) msg.obj;
		switch (msg.what) {
		case AllMessage.gameZoneListMsg:
			readRooms(reader);
			return true;
		case AllMessage.msgListMsg: {
			// The count is read first and the reader, positioned after it, goes to the notice
			// screen.
			noticemMsgCount = reader.readUnsignedShort();
			Intent intent = new Intent(this, NoticeActivity.class);
			intent.putExtra("noticeReader", reader);
			startActivity(intent);
			return true;
		}
		case AllMessage.LogonAwardInfo: {
			// Award reply: the login day count, then the number of daily awards, then one int per
			// award.
			WaWaSystem.LogonDayCount = reader.read();
			WaWaSystem.dayAwrads = new int[reader.read()];
			for (int i = 0; i < WaWaSystem.dayAwrads.length; i++) {
				WaWaSystem.dayAwrads[i] = reader.readInt();
			}
			// Shown on its own only when the intent lacks awardInfoGot; the award button can show
			// it later.
			if (!getIntent().getBooleanExtra("awardInfoGot", false)) {
				new AwardDialog(this, WaWaSystem.dayAwrads).show();
			}
			return true;
		}
		case 0x01011D: {
			Intent intent = new Intent(this, PersonInfoActivity.class);
			intent.putExtra("page", 1);
			intent.putExtra("reader", reader);
			// Field 31 of the user is the same id portraitUpdate uses for the head image.
			intent.putExtra("iconId", WaWaSystem.sysUser.getIntValue(31));
			startActivity(intent);
			return true;
		}
		}
		// Other messages are left to GameActivity.
		return super.execute(msg);
	}

	/**
	 * Room list 0x060103: u16 n, then n rooms of i32 gameID, i32 gameZoneID, u16 playType,
	 * u8 zoneWinType, u16 zoneMulti, UTF title, i32 limination, i32 fortuneMax, i32 fortuneBase,
	 * u16 players, u8 canEnter (1 = yes). Playtype 4 (laizi) goes to list 1, the others to list 0.
	 */
	private void readRooms(BytesReader reader) {
		WaWaSystem.ignoreWait();
		WaWaSystem.allRoomDatas = new ArrayList<List<Node>>();
		WaWaSystem.allRoomDatas.add(new ArrayList<Node>());
		WaWaSystem.allRoomDatas.add(new ArrayList<Node>());
		ArrayList<Node> all = new ArrayList<Node>();
		// Each field must be read in wire order; one misread shifts every later room.
		int count = reader.readUnsignedShort();
		for (int i = 0; i < count; i++) {
			Node node = new Node(i, null);
			node.setGameID(reader.readInt());
			node.setGameZoneID(reader.readInt());
			node.setPlayType(reader.readUnsignedShort());
			node.setZoneWinType(reader.read());
			node.setZoneMulti(reader.readUnsignedShort());
			node.setTitle(reader.readUTF());
			node.setItemName(node.getTitle());
			node.setLimination(reader.readInt());
			node.setFortuneMax(reader.readInt());
			// The base bet fills both fortuneBase and pointBase.
			node.fortuneBase = node.pointBase = reader.readInt();
			node.setPeopleNumber(String.valueOf(reader.readUnsignedShort()));
			node.setCanEnter(reader.read() == 1);
			// A fresh list starts every bout count at zero; addBouts raises the count of the room
			// entered.
			node.setBoutsNumber(0);
			WaWaSystem.allRoomDatas.get(node.getPlayType() == LordKnowledge.LORD_TYPE_LAIZI ? 1 : 0).add(node);
			all.add(node);
		}
		showRooms();
		// Levels are asked for every room of both tabs after they are drawn.
		AllMessage.requestPlayerLevel(all);
	}

	private void showRooms() {
		// Rebuilds the rows from scratch for the current tab; allRoomDatas must already be set.
		ViewGroup rooms = (ViewGroup) findViewById(R.id.flipper_hall_rooms);
		rooms.removeAllViews();
		for (final Node node : WaWaSystem.allRoomDatas.get(tab)) {
			// Inflated against the container for its layout params but not attached, so addView
			// adds it once.
			View room = getLayoutInflater().inflate(R.layout.hall_room, rooms, false);
			((TextView) room.findViewById(R.id.txt_hall_room_title)).setText(node.getTitle());
			((TextView) room.findViewById(R.id.txt_hall_room_limination)).setText(
					"准入 " + node.getLimination() + getString(R.string.hall_liminaiton_end_wadou));
			((TextView) room.findViewById(R.id.txt_hall_room_base_fortune)).setText("底注 " + node.fortuneBase);
			((TextView) room.findViewById(R.id.txt_hall_room_players_number)).setText("在线 " + node.getPeopleNumber());
			// Each row captures its own final node, so a tap enters that room.
			room.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					enterRoom(node);
				}
			});
			rooms.addView(room);
		}
	}

	private void enterRoom(Node node) {
		// Stored before starting the table so addBouts can count games there.
		WaWaSystem.gameRoomInfo = node;
		// commit writes the zone id at once, before the table screen starts.
		GameHelp.getSetting(this).edit().putInt(LASTPLAYGAME, node.getGameZoneID()).commit();
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("gameId", node.getGameID());
		intent.putExtra("gameZoneId", node.getGameZoneID());
		intent.putExtra("playType", node.getPlayType());
		intent.putExtra("zoneWinType", node.getZoneWinType());
		intent.putExtra("zoneMulti", node.getZoneMulti());
		intent.putExtra("fortuneBase", node.fortuneBase);
		WaWaSystem.setLastActivity(this);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_hall_return: {
			// Logs out, then returns to the main menu with the activities above it cleared and
			// this one finished.
			WaWaSystem.sendLogout();
			Intent intent = new Intent(this, MainMenuActivity.class);
			intent.putExtra("from", "hall");
			intent.putExtra("logonAgain", false);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			finish();
			break;
		}
		case R.id.btn_hall_title_happy:
		case R.id.btn_hall_title_laizi:
			// Both title buttons share this case; the laizi one picks list 1, the other list 0.
			tab = v.getId() == R.id.btn_hall_title_laizi ? 1 : 0;
			showRooms();
			break;
		case R.id.btn_award:
			// The award button does nothing until an award reply has arrived.
			if (WaWaSystem.dayAwrads != null) {
				new AwardDialog(this, WaWaSystem.dayAwrads).show();
			}
			break;
		case R.id.btn_hall_getbean:
			GameHelp.showCharge();
			break;
		case R.id.btn_hall_jin_nang:
			// The static flag is set before the charge dialog is built.
			DialogHelper.ISJINNANG = true;
			new DialogHelper().showChargeBeanDialog(this, DialogHelper.TYPE_HALL, null, null);
			break;
		case R.id.btn_hall_menu_a:
			startActivity(new Intent(this, RankActivity.class));
			break;
		case R.id.btn_hall_menu_b:
			showTreasure();
			break;
		case R.id.btn_hall_menu_c:
			// The reply comes back as msgListMsg in execute, which opens the notice screen.
			AllMessage.sendRequestMsgList(1, 1, 100);
			break;
		case R.id.btn_hall_menu_d:
			startActivity(new Intent(this, ShopActivity.class));
			break;
		case R.id.btn_hall_menu_e:
			// Field 0 of the user is the id also used as the jin nang key.
			GameHelp.personInfo(this, WaWaSystem.sysUser.getIntValue(0));
			break;
		case R.id.btn_hall_menu_f:
			GameHelp.gameSetting(this, -1);
			break;
		case R.id.btn_hall_menu_g:
			new HelpDialog(this).show();
			break;
		case R.id.btn_hall_menu_h:
			new UserFeedBackDialog(this).showWindow();
			break;
		}
	}

	/** TreasureActivity takes the laizi rooms as group 0 and the happy rooms as group 1. */
	private void showTreasure() {
		// Nothing opens before the room list has arrived.
		if (WaWaSystem.allRoomDatas == null) {
			return;
		}
		Intent intent = new Intent(this, TreasureActivity.class);
		intent.putExtra("count", 2);
		// Keys end in the group number, e.g. GAMEZONEID + 0 holds the zones of list 1; the three
		// lists of a group stay in room order.
		for (int i = 0; i < 2; i++) {
			ArrayList<Integer> zones = new ArrayList<Integer>();
			ArrayList<Integer> bouts = new ArrayList<Integer>();
			ArrayList<String> titles = new ArrayList<String>();
			for (Node node : WaWaSystem.allRoomDatas.get(1 - i)) {
				zones.add(node.getGameZoneID());
				bouts.add(node.getBoutsNumber());
				titles.add(node.getTitle());
			}
			intent.putIntegerArrayListExtra(TreasureActivity.GAMEZONEID + i, zones);
			intent.putIntegerArrayListExtra(TreasureActivity.PROGRESS_NUMBER + i, bouts);
			intent.putStringArrayListExtra(TreasureActivity.TXT_TITLE + i, titles);
		}
		startActivity(intent);
	}

	/** A lord game has started in the current room. */
	public static void addBouts() {
		// Changes the shared Node, so the cached hall list shows the new count; gameRoomInfo must
		// have been set by enterRoom.
		WaWaSystem.gameRoomInfo.setBoutsNumber(WaWaSystem.gameRoomInfo.getBoutsNumber() + 1);
	}

	/** The jin nang offer shows while the server offers it and it was not bought today. */
	public void showJinNang() {
		// The date uses the device's default time zone, so the offer comes back once the date
		// string changes.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		boolean bought = today.equals(GameHelp.getSetting(this).getString(
				JIN_NANG_SEND_MSG + WaWaSystem.sysUser.getIntValue(0), null));
		// Hidden when YHChargeFor5 is 0 or the stored day for this user equals today.
		findViewById(R.id.btn_hall_jin_nang).setVisibility(
				WaWaSystem.YHChargeFor5 != 0 && !bought ? View.VISIBLE : View.GONE);
	}

	public void getBeanTip() {
		// portraitUpdate hides this button each time before it calls GameHelp.getBeanTips.
		findViewById(R.id.btn_hall_getbean).setVisibility(View.VISIBLE);
	}

	public void initMemberHeadAnim() {
		// Cuts a one-row, eight-frame sheet at scale 1, frees the sheet and runs the frames with
		// 300 as the timing value.
		GameHelp.getFrameAnimation(findViewById(R.id.img_hall_head),
				BitmapUtil.getDrawables(this, R.drawable.anim_member_head, 1, 8, 1, true), 300).start();
	}

	public void initMemberIconAnim() {
		View icon = findViewById(R.id.img_hall_member);
		icon.setVisibility(View.VISIBLE);
		GameHelp.getFrameAnimation(icon, BitmapUtil.getDrawables(this, R.drawable.anim_icon_shine, 1, 5, 1, true), 300).start();
	}

	public void portraitUpdate() {
		// When no head bitmap is given back, the current image stays.
		Bitmap head = RemoteImage.getHeadImage(WaWaSystem.sysUser.getIntValue(31));
		if (head != null) {
			((ImageView) findViewById(R.id.img_hall_head)).setImageBitmap(head);
		}
		((TextView) findViewById(R.id.txt_hall_nickname)).setText((String) WaWaSystem.sysUser.getObjectValue(1));
		((TextView) findViewById(R.id.txt_hall_money_type)).setText(
				WaWaSystem.sysUser.getIntValue(58) + getString(R.string.hall_liminaiton_end_wadou));
		findViewById(R.id.btn_hall_getbean).setVisibility(View.GONE);
		GameHelp.getBeanTips();
	}

	/**
	 * Both levels use the first game id, with the happy and laizi play types.
	 */
	public void updatePlayerLevel() {
		((TextView) findViewById(R.id.txt_hall_level_happy)).setText(WaWaSystem.getPlayerLevel(WaWaSystem.GameIds[0], LordKnowledge.LORD_TYPE_HAPPY));
		((TextView) findViewById(R.id.txt_hall_level_laizi)).setText(WaWaSystem.getPlayerLevel(WaWaSystem.GameIds[0], LordKnowledge.LORD_TYPE_LAIZI));
	}
}
