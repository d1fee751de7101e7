/*
 * Shows a ranking list of up to 100 players, fetched from the server in three ranges (1–40, 41–80,
 * 81–100) while a wait dialog is up. Each reply comes through execute to handleRankDatas, which
 * parses it into Node objects, merges them into allDatas and re-sorts by rank; the third reply
 * attaches the adapter to the ListView and dismisses the wait. The first record of each reply
 * describes the current user and refreshes the own-rank and cash texts. Tapping a row stores
 * selectedNode and asks for that player's info; the matching reply opens PersonInfoActivity with
 * the node's iconId.
 */
package com.obreno.wawapak.hall;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galvavio.game.util.LogWawa;
import com.obreno.wawagame.jjHL360lord.R;
import com.obreno.wawapak.AllMessage;
import com.obreno.wawapak.activity.GameActivity;
import com.obreno.wawapak.activity.GameHelp;
import com.obreno.wawapak.activity.PersonInfoActivity;
import com.obreno.wawapak.font.WawaTypeface;
import com.obreno.wawapak.game.lord.gameover.GameOverNumberUtil;
import com.obreno.wawapak.game.lord.util.BitmapUtil;
import com.obreno.wawapak.game.lord.util.ChangeImageButtonStyle;
import com.obreno.wawapak.scene.WaWaSystem;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RankActivity extends GameActivity
{
	private String TAG = "RankActivity";

	private BaseAdapter adapter;

	private boolean soundPlayed = false;
	/**
	 * Digit strip that GameOverNumberUtil.getNumbers draws rank numbers from, for every row past
	 * the third.
	 */
	private Bitmap rank_numberBitmap = null;
	private Typeface typeface;
	private Resources res;
	
	/**
	 * Three frames cut from one drawable in initStaticDrawable; list positions 0–2 show these
	 * instead of a drawn number.
	 */
	private Drawable firstCup;
	private Drawable secondCup;
	private Drawable thirdCup;
	
	private int firstRankColor;
	private int secondRankColor;
	private int thirdRankColor;
	private int commonRankColor;
	
	private int firstNickNameColor;
	private int secondNickNameColor;
	private int thirdNickNameColor;
	private int commonNickNameColor;
	
	private int firstDataColor;
	private int secondDataColor;
	private int thirdDataColor;
	private int commonDataColor;
	
	/**
	 * Put in place of empty region strings while parsing replies.
	 */
	private String defaultRegion;
	/**
	 * Date string from the end of the latest reply, formatted into the own-rank text by setMyData.
	 */
	private String lastRankDate;
	/** Rank replies in so far; the list is shown once all three are. */
	private int rankReplies;
	
	private int goldVipColor;
	private int silverVipColor;
	private int copperVipColor;
	
	/**
	 * Row last tapped; its iconId goes with the PersonInfoActivity intent when the info reply
	 * arrives.
	 */
	private Node selectedNode;
	
	/**
	 * Adapter backing list, merged from the three replies and kept sorted by intRanking.
	 */
	private List<Node> allDatas = new ArrayList<RankActivity.Node>();
	
	/**
	 * Evaluated at construction, before onCreate, so WaWaSystem screen values must already be set;
	 * the division by 25 is integer, e.g. height 854 gives 34, then 34 / 1.5 density gives 22.
	 */
	int textSize = (int) (getScreenHeight() / 25 / WaWaSystem.density);

	/**
	 * Layout is built before the requests so the views used by setMyData exist when replies
	 * arrive.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		LogWawa.i("======onCreate!" + toString());
		super.onCreate(savedInstanceState);
		
		initLayout();
		
		WaWaSystem.showWait(this, null, null);

		requestRankDatas(1, 40);
		requestRankDatas(41, 40);
		requestRankDatas(81, 20);
		
	}

	/**
	 * res must be assigned before initColors and initStaticText read it, and setContentView must
	 * precede every findViewById call; the adapter is created here but only attached in initList.
	 */
	private void initLayout() 
	{
		res = getResources();

		rank_numberBitmap = BitmapUtil.decodeResource(mContext, R.drawable.rank_img_number, true);
		
		typeface = WawaTypeface.getHandWriterTypeface(this);
		
		initColors();
		
		setContentView(R.layout.rank);

		initAdapter();
		
		initStaticText();
		initStaticDrawable();
		
		initButtons();
	}

	/**
	 * Runs once, on the third rank reply. The click handler reads allDatas by position because the
	 * adapter's getItem returns null; rows with an empty userId are ignored, and userId parses
	 * back to the int it was built from.
	 */
	private void initList() {
		ListView lv = (ListView) findViewById(R.id.list_rank_content);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			public void onItemClick(AdapterView<?> adapterView, View v, int position, long arg3)
			{
				if( position < 0 || position >= allDatas.size() ) return;
				Node node = allDatas.get(position);
				if( node == null || node.userId == null || node.userId.equals("") )
				{
					LogWawa.e("position err.");
					return;
				}
				selectedNode = node;
				GameHelp.personInfo( RankActivity.this, Integer.parseInt( node.userId) );
			}
		});
	}

	/**
	 * Uses the same exit animation as onBackPressed.
	 */
	private void initButtons() {
		View v = findViewById(R.id.btn_rank_return);
		v.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				finish();
				RankActivity.this.overridePendingTransition(0, R.anim.scale_leave_to_right_bottom);
			}
		});
		
		ChangeImageButtonStyle.setButtonStateChangeListener(v);
	}

	private void initStaticDrawable() {
		// Only indices 0–2 of the returned array are used, for first, second and third place.
		Drawable[] cups = BitmapUtil.getDrawables(this, R.drawable.icons_rank_cup, 1, 3, 1.0f, true);
		firstCup = cups[0];
		secondCup = cups[1];
		thirdCup = cups[2];
	}

	/**
	 * Placeholder texts shown until a reply fills them; the header row uses the a, b1–e1 cells and
	 * hides b–e, the reverse of buildUnit's data rows.
	 */
	private void initStaticText() {
		String cash = getString(R.string.rank_data_loading);
		// Pixel size from screen height, e.g. 800 / 16 = 50, divided by density 2 gives 25 px;
		// this local shadows the field of the same name.
		float textSize = getScreenHeight() / 16 / WaWaSystem.density;
		((TextView) findViewById(R.id.txt_rank_my_cash)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		((TextView) findViewById(R.id.txt_rank_my_cash)).setText(GameHelp.getRichString(getString(R.string.rank_your_cash)+cash+"..."));
		((TextView) findViewById(R.id.txt_rank_mine)).setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		((TextView) findViewById(R.id.txt_rank_mine)).setText(GameHelp.getRichString(String.format(getString(R.string.rank_your_rank), " ", " ")));
		View view = findViewById(R.id.include_rank_title);

		TextView[] t = new TextView[5];
		t[0] = (TextView) view.findViewById(R.id.txt_rank_row_a);
		t[1] = (TextView) view.findViewById(R.id.txt_rank_row_b1);
		t[2] = (TextView) view.findViewById(R.id.txt_rank_row_c1);
		t[3] = (TextView) view.findViewById(R.id.txt_rank_row_d1);
		t[4] = (TextView) view.findViewById(R.id.txt_rank_row_e1);
		view.findViewById(R.id.txt_rank_row_b).setVisibility(View.GONE);
		view.findViewById(R.id.txt_rank_row_c).setVisibility(View.GONE);
		view.findViewById(R.id.txt_rank_row_d).setVisibility(View.GONE);
		view.findViewById(R.id.txt_rank_row_e).setVisibility(View.GONE);
		String [] s = new String[5];
		s[0] = getString(R.string.rank_ranking);
		s[1] = getString(R.string.rank_nick_name);
		s[2] = getString(R.string.rank_user_id);
		s[3] = getString(R.string.rank_region);
		s[4] = getString(R.string.rank_data);
		for( int i=0; i<t.length; i++ )
		{
			t[i].setText(s[i]);
			t[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize*1.3F);
			t[i].setTypeface(typeface);
			t[i].setTextColor(Color.WHITE);
			t[i].setBackgroundDrawable(res.getDrawable(R.drawable.rank_title_background));
		}
		
		defaultRegion = getString(R.string.rank_region_default);

	}

	/**
	 * Requires res, so it runs after initLayout assigns it.
	 */
	private void initColors() {
		
		firstRankColor = res.getColor(R.color.yellow_rank_text);
		firstNickNameColor = firstRankColor;
		firstDataColor = firstRankColor;
		
		secondRankColor = res.getColor(R.color.silver_rank);
		secondNickNameColor = res.getColor(R.color.pink_rank_text);
		secondDataColor = secondRankColor;
		
		thirdRankColor = res.getColor(R.color.orange_dialog_text);
		thirdNickNameColor = res.getColor(R.color.green_rank_text);
		thirdDataColor = res.getColor(R.color.brown_rank_text);
		
		commonRankColor = res.getColor(R.color.red_rank_text);
		commonNickNameColor = 0xFFb0f4ff;
		commonDataColor = 0xFFe8fc43;
		
		goldVipColor = res.getColor(R.color.pink_vip_gold);
		silverVipColor = res.getColor(R.color.green_vip_silver);
		copperVipColor = res.getColor(R.color.brown_vip_copper);
	}

	/**
	 * getItem and getItemId return placeholders; rows are bound by position straight from
	 * allDatas, and recycled views carry their ViewHost in the tag.
	 */
	private void initAdapter()
	{
		adapter = new BaseAdapter()
		{
			public int getCount()
			{
				return allDatas.size();
			}

			public Object getItem(int position)
			{
				return null;
			}

			public long getItemId(int position)
			{
				return 0;
			}

			public View getView(int position, View convertView, ViewGroup parent)
			{ 
				if (convertView == null)
				{
					convertView = buildUnit();
				}
				resetUnitDatas((ViewHost) convertView.getTag(), position);

				return convertView;
			}
		};
	}


	/**
	 * An out-of-range position returns early and leaves the recycled row's old contents. Nicknames
	 * longer than 8 characters are cut, e.g. a 10-character name shows its first 8.
	 */
	protected void resetUnitDatas(ViewHost host, int i)
	{
		if (i < 0 || i >= allDatas.size())
		{
			return;
		}
		
		host.txt_nickName.setTextSize(textSize);
		host.txt_userId.setTextSize(textSize);
		host.txt_region.setTextSize(textSize);
		host.txt_data.setTextSize(textSize);

		Node node = allDatas.get(i);

		host.txt_data.setText(node.data);
		host.txt_nickName.setText(node.nickName);
		LogWawa.i("======RankActivity position=" + i);
		if( node.nickName.length() > 8 )
		{
			host.txt_nickName.setText( node.nickName.substring(0, 8 ) );
		}
		host.txt_userId.setText(node.userId);
		host.txt_region.setText(node.region);

		host.txt_data.setTextColor(commonDataColor);
		// The rank text cell is hidden; the rank is shown as an image in img_cup instead.
		GameHelp.setVisiblity(host.txt_ranking, false);

		// The cup is picked by list position, not by intRanking, so it relies on allDatas being
		// sorted.
		switch (i)
		{
		case 0:
			host.img_cup.setImageDrawable(firstCup);
			break;
		case 1:
			host.img_cup.setImageDrawable(secondCup);
			break;
		case 2:
			host.img_cup.setImageDrawable(thirdCup);
			break;
		default:
			// Builds a new bitmap from the rank digits on every bind.
			host.img_cup.setImageBitmap(GameOverNumberUtil.getNumbers(mContext, rank_numberBitmap, 1, 10, 1.0F, node.intRanking, true));
			break;

		}

		int vip = node.vip;
		int color = commonNickNameColor;
		// VIP levels 1, 2 and 3 map to gold, silver and copper; any other value keeps the common
		// nickname color.
		switch (vip)
		{
		case 1:
			color = goldVipColor;
			break;
		case 2:
			color = silverVipColor;
			break;
		case 3:
			color = copperVipColor;
			break;

		default:
			break;
		}

		host.txt_nickName.setTextColor(color);

	}


	/**
	 * Caching the cells in a ViewHost tag lets getView rebind recycled rows without further
	 * findViewById calls.
	 */
	protected View buildUnit()
	{
		View view = getLayoutInflater().inflate(R.layout.rank_row, null);
		ViewHost host = new ViewHost();
		host.txt_ranking = (TextView) view.findViewById(R.id.txt_rank_row_a);

		host.txt_nickName = (TextView) view.findViewById(R.id.txt_rank_row_b);

		host.txt_userId = (TextView) view.findViewById(R.id.txt_rank_row_c);
		host.txt_region = (TextView) view.findViewById(R.id.txt_rank_row_d);
		host.txt_data = (TextView) view.findViewById(R.id.txt_rank_row_e);
		host.img_cup = (ImageView) view.findViewById(R.id.img_rank_cup);

		host.txt_nickName.setTextSize(textSize);
		host.txt_userId.setTextSize(textSize);
		host.txt_region.setTextSize(textSize);
		host.txt_data.setTextSize(textSize);
		
		view.findViewById(R.id.txt_rank_row_b1).setVisibility(View.GONE);
		view.findViewById(R.id.txt_rank_row_c1).setVisibility(View.GONE);
		view.findViewById(R.id.txt_rank_row_d1).setVisibility(View.GONE);
		view.findViewById(R.id.txt_rank_row_e1).setVisibility(View.GONE);

		view.setBackgroundResource(R.drawable.rank_selector);
		
		view.setTag(host);

		return view;
	}
	
	static class ViewHost
	{
		TextView txt_ranking;
		TextView txt_nickName;
		TextView txt_userId;
		TextView txt_region;
		TextView txt_data;
		ImageView img_cup;
	}

	/**
	 * Scale relative to a 480-pixel-high screen, e.g. 960 gives 2.0.
	 */
	public float getScale()
	{
		return getScreenHeight() / 480.f;
	}

	/**
	 * Dispatches on msg.what with the payload reader in msg.obj; ids not handled here go to
	 * GameActivity.execute and its result is returned.
	 */
	public boolean execute(Message msg)
	{
		int name = msg.what;
		BytesReader reader = (BytesReader) msg.obj;
		Log.i(TAG, ">>execute name = " + Integer.toHexString(name));
		boolean result = true;
		switch (name)
		{
		case 0x30102: // 服务器返回的排行榜前100用户数据
			handleRankDatas(reader);
			// A reply rejected by handleRankDatas for a wrong type still counts toward the three.
			if( ++rankReplies == 3 )
			{
				initList();
				WaWaSystem.ignoreWait();
			}
			break;

		// Hands the unread reader itself to PersonInfoActivity; iconId is added only when a row
		// was tapped.
		case 0x1011D:
			
			Intent intent = new Intent();
			intent.putExtra("page", 1);
			intent.putExtra("reader", reader);
			if( selectedNode != null )
			{
				intent.putExtra("iconId", selectedNode.iconId );
			}
			intent.setClass(this, PersonInfoActivity.class);
			startActivity(intent);
			break;
		default:
			result = super.execute(msg);
			break;
		}
		return result;
	}

	/**
	 * Reads one reply strictly in wire order: type byte, record count, the records, a discarded
	 * string list, a region list aligned with the records, then the date. The skipped reads only
	 * advance the reader; dropping any of them misaligns every later field.
	 */
	private void handleRankDatas(BytesReader reader)
	{
		int type = reader.readByte();
		if( type != 0x17 )
		{
			Log.e(TAG, "Rank message type error!Type="+type);
			return;
		}
		// Read unsigned, so the count is 0–65535 and never negative.
		int count = reader.readUnsignedShort();
		
		Log.i(TAG, "Type="+type+" count="+count);
		
		List<Node> list = new ArrayList<RankActivity.Node>();
		Node myNode = null;
		for( int i=0; i<count; i++ )
		{
			Node node = new Node();
			node.userId = String.valueOf(reader.readInt());
			node.nickName = reader.readUTF();
			node.iconId = reader.readInt();
			
			reader.readUTF();
			
			node.vip = reader.readByte();
			node.gender = reader.readByte();
			node.onLineType = reader.readByte();
			
			reader.readInt();

			node.intRanking = reader.readInt();
			node.data = String.valueOf(reader.readInt());
			reader.readUTF();
			reader.readUTF();
			reader.readByte();
			node.ranking = String.valueOf(node.intRanking);
			// the first entry is the current user's own ranking
			if (i == 0)
			{
				// Shown after the loop, once lastRankDate holds this reply's date.
				myNode = node;
			}
			else
			{
				list.add(node);
			}
		}
		
		// These strings are read only to move past them to the region list.
		int kongCount = reader.readUnsignedShort();
		for( int j=0; j<kongCount; j++ )
		{
			reader.readUTF();
		}
		
		int cityCount = reader.readUnsignedShort();	
		Log.i(TAG, "Region count=" + cityCount);
				
		// region entry 0 belongs to the current user and is skipped
		for( int i=0; i<cityCount; i++ )
		{
			String city = reader.readUTF();
			// Region i belongs to list index i-1 because record 0 (the user) is not in list; e.g.
			// with 39 listed nodes and 41 regions, regions 1–39 are assigned and region 40 is read
			// but dropped.
			if( i > 0 && i <= list.size() )
			{
				Node node = list.get(i-1);
				if( city == null || city.equals("") )
				{
					city = defaultRegion;
				}
				node.region = city;
				Log.i(TAG, node.toString());
			}
		}
		
		String rankDate = reader.readUTF();
		
		lastRankDate = rankDate;
		// Runs for each reply, so the own-rank text is rewritten up to three times, the last reply
		// winning.
		if( myNode != null )
		{
			setMyData(myNode);
		}
		
		// If the batch's first node already appears in allDatas (same rank and userId), the whole
		// batch is skipped, so a repeated reply for a range adds nothing.
		if( list.size() > 0 && !allDatas.contains(list.get(0)) )
		{
			allDatas.addAll(list);
		}
		Collections.sort(allDatas,sorter);
	}
	
	/**
	 * Ascending by rank: 3 against 7 gives -4, so rank 3 comes first.
	 */
	private Comparator<Node> sorter = new Comparator<RankActivity.Node>()
	{
		
		@Override
		public int compare(Node object1, Node object2)
		{
			return object1.intRanking - object2.intRanking;
		}
	};

	/**
	 * Rank 0 or above 100 uses the out-of-list text with only the date; otherwise e.g. rank 57 is
	 * shown as "57" with the date. node.data is appended to the cash label.
	 */
	private void setMyData(Node node) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		if( node.intRanking == 0 || node.intRanking > 100 )
		{
			((TextView) findViewById(R.id.txt_rank_mine)).setText(GameHelp.getRichString(String.format(getString(R.string.rank_your_rank_out), lastRankDate )));
		}
		else
		{
			((TextView) findViewById(R.id.txt_rank_mine)).setText(GameHelp.getRichString(String.format(getString(R.string.rank_your_rank), node.ranking, lastRankDate )));
		}
		((TextView) findViewById(R.id.txt_rank_my_cash)).setText(GameHelp.getRichString(getString(R.string.rank_your_cash)+node.data));
	}

	/**
	 * Writes a fixed header, the user's int value, then start and count as shorts; e.g. (81, 20)
	 * asks for ranks 81–100. The reply comes back through execute.
	 */
	private void requestRankDatas(int start, int count) {

		BytesWriter bw = new BytesWriter(25);
		byte []b = new byte[] {0x03, 0x01, 0x01 };
		bw.write(b);
		bw.writeInt(WaWaSystem.sysUser.getIntValue(0));
		bw.writeInt(0xa);
		bw.writeByte(0x06);
		bw.writeShort(start);
		bw.writeShort(count);
		
		AllMessage.send(bw.toByteArray());
		
	}

	/**
	 * Adds the same exit animation as the return button.
	 */
	public void onBackPressed()
	{
		super.onBackPressed();
		this.overridePendingTransition(0, R.anim.scale_leave_to_right_bottom);
	}
	
	private int getScreenWidth()
	{
		return WaWaSystem.screenWidth;
	}

	private int getScreenHeight()
	{
		return WaWaSystem.screenHeight;
	}
	
	protected void onResume()
	{
		LogWawa.i("======onResume!" + toString());
		super.onResume();
	}

	protected void onPause()
	{
		LogWawa.i("======onPause!" + toString());
		super.onPause();
	}

	protected void onDestroy()
	{
		LogWawa.i("======onDestroy!" + toString());
		super.onDestroy();
	}

	/**
	 * One ranking row; ranking is the string form of intRanking, and data is a numeric field shown
	 * as the last column and in the user's cash line.
	 */
	static class Node
	{
		String ranking;
		int intRanking;
		String userId;
		String nickName;
		String region;
		String data;
		int iconId;
		int gender;
		int onLineType;
		int vip;

		@Override
		public String toString()
		{
			StringBuilder builder = new StringBuilder();
			builder.append("Node [ranking=").append(ranking).append(", userId=").append(userId).append(", nickName=")
					.append(nickName).append(", region=").append(region).append(", data=").append(data)
					.append(", gender=").append(gender).append(", onLineType=").append(onLineType).append(", vip=")
					.append(vip).append("]");
			return builder.toString();
		}

		/**
		 * Two nodes are equal when intRanking and userId match; the duplicate check in
		 * handleRankDatas relies on this through contains.
		 */
		@Override
		public boolean equals(Object obj)
		{
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Node other = (Node) obj;
			if (intRanking != other.intRanking)
				return false;
			if (userId == null) {
				if (other.userId != null)
					return false;
			} else if (!userId.equals(other.userId))
				return false;
			return true;
		}

	}

}
