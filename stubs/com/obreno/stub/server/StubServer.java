package com.obreno.stub.server;

import android.os.Handler;
import android.os.Looper;

import com.obreno.wawapak.game.lord.rule.LordKnowledge;
import com.obreno.wawapak.util.BytesReader;
import com.obreno.wawapak.util.BytesWriter;
import com.service.connect.ConnectHandler;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Random;
import java.util.Set;

import static com.service.connect.ConnectHandler.frame;

/**
 * A plain stand-in for the game's server, which is not rebuilt. It listens on 127.0.0.1, speaks
 * TCPCommunication's framing, answers the handshake (AbstractCommunication.getConferMessage) with
 * 0x120000 and each heartbeat with 0x7F7F7F, and keeps a silent link alive. It holds the players
 * registered in its run and the rooms, notices, rank, shop, charge menu, offers (what a charge
 * ends in is unpaid), login award, achievements, regions and version of
 * data.properties beside it, and seats a player at a table with two robots that it plays by the
 * single-player room's rules (ConnectHandler). The client's request types are blank, so a request
 * is told by where its link is in the exchange (the first is a register or a logon) and by its
 * fields. Requests are handled on the main looper, where the tables' robots act too.
 *
 * A test runs start(0), which returns the port, points the app at it with the setting
 * "setting"/"serverurls_wifi" = "socket://127.0.0.1:" + port (read by WaWaSystem.init), and runs
 * stop() at the end.
 */
public class StubServer implements Runnable {
	static final String DATA = "stubs/com/obreno/stub/server/data.properties";
	/** The placeholder that answers every picture request. */
	static final String PICTURE = "stubs/com/obreno/stub/server/picture.png";
	/** A link silent this long is sent 0x7F7F7F, within the client's 30 s. */
	static final int KEEP_ALIVE = 20000;
	static final int ROBOT1 = 110, ROBOT2 = 119;
	private static StubServer running;

	private final ServerSocket server;
	private final Properties data = new Properties();
	private final byte[] picture;
	private final Handler main = new Handler(Looper.getMainLooper());
	private final Map<Integer, Player> players = new LinkedHashMap<Integer, Player>();
	private final Map<Integer, Session> sessions = new HashMap<Integer, Session>();
	private final List<Socket> links = new ArrayList<Socket>();
	private int nextId = 10001, channels;

	/** Starts the server on 127.0.0.1:port (0 takes a free port) and returns its port. */
	public static synchronized int start(int port) throws IOException {
		stop();
		running = new StubServer(port);
		daemon(running);
		return running.server.getLocalPort();
	}

	public static synchronized void stop() throws IOException {
		if (running != null) {
			running.server.close();
			synchronized (running.links) {
				for (Socket s : running.links) {
					s.close();
				}
			}
			running = null;
		}
	}

	private StubServer(int port) throws IOException {
		try (InputStreamReader in = new InputStreamReader(new FileInputStream(DATA), StandardCharsets.UTF_8)) {
			data.load(in);
		}
		picture = Files.readAllBytes(Paths.get(PICTURE));
		for (String[] row : rows("rank")) {
			Player p = new Player(players.size() + 1, null, row[0]);
			p.beans = Integer.parseInt(row[1]);
		}
		server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
	}

	public void run() {
		try {
			while (true) {
				final Socket s = server.accept();
				synchronized (links) {
					links.add(s);
				}
				daemon(new Runnable() {
					public void run() {
						serve(s);
					}
				});
			}
		} catch (IOException e) {
			// closed by stop()
		}
	}

	static void daemon(Runnable r) {
		Thread t = new Thread(r, "StubServer");
		t.setDaemon(true);
		t.start();
	}

	/** The rows of a list of data.properties, split into their fields. */
	List<String[]> rows(String key) {
		List<String[]> rows = new ArrayList<String[]>();
		String list = data.getProperty(key, "");
		for (String row : list.split(";")) {
			if (row.trim().length() > 0) {
				rows.add(row.trim().split(","));
			}
		}
		return rows;
	}

	/**
	 * A link: the handshake first, then frames [u16 length (65535: an int follows)][u8 ack][u8 id]
	 * [body]; a 3-byte body 0x120201 is a heartbeat, any other a request.
	 */
	void serve(Socket socket) {
		Session s = null;
		DataOutputStream out = null;
		try {
			socket.setSoTimeout(KEEP_ALIVE);
			DataInputStream in = new DataInputStream(socket.getInputStream());
			out = new DataOutputStream(socket.getOutputStream());
			byte[] hello = read(in);
			BytesReader r = reader(hello, 5);
			int channel = r.readInt();
			boolean resume = r.readBoolean();
			synchronized (sessions) {
				s = resume ? sessions.get(channel) : null;
				if (s == null) {
					s = new Session(++channels);
					s.received = hello[1] & 0xFF;
					sessions.put(s.channel, s);
				}
			}
			s.out = out;
			s.send(frame(0x120000).writeInt(s.channel).writeBoolean(!resume || s.channel == channel));
			while (true) {
				byte[] frame;
				try {
					frame = read(in);
				} catch (SocketTimeoutException e) {
					s.send(frame(0x7F7F7F));
					continue;
				}
				s.received = frame[1] & 0xFF;
				final byte[] body = Arrays.copyOfRange(frame, 2, frame.length);
				if (body.length == 3 && body[0] == 0x12 && body[1] == 2 && body[2] == 1) {
					s.send(frame(0x7F7F7F));
				} else {
					final Session session = s;
					main.post(new Runnable() {
						public void run() {
							try {
								session.request(body);
							} catch (RuntimeException e) {
								// a request whose fields the stand-in cannot read gets no answer
							}
						}
					});
				}
			}
		} catch (IOException e) {
			if (s != null && s.out == out) {
				s.out = null;
			}
			synchronized (links) {
				links.remove(socket);
			}
		}
	}

	/** One frame from the client: its ack and id bytes, then its body. */
	static byte[] read(DataInputStream in) throws IOException {
		int n = in.readUnsignedShort();
		if (n == 65535) {
			n = in.readInt();
		}
		byte[] b = new byte[n + 2];
		in.readFully(b);
		return b;
	}

	/** The generic reply to a request of type: result, data and reason. */
	static BytesWriter generic(int type, int result, String data, int reason) {
		return frame(0).writeByte(type >> 16).writeShort(type).writeInt(0).writeByte(result).writeUTF(data)
				.writeShort(reason);
	}

	/**
	 * Whether b holds exactly the fields of layout: b a byte, s a short, i an int, S a string or a
	 * byte block (u16 length, 65535 for none).
	 */
	static boolean fits(byte[] b, String layout) {
		int p = 0;
		for (char c : layout.toCharArray()) {
			if (c == 'S') {
				int n = p + 2 > b.length ? 0 : (b[p] & 0xFF) << 8 | b[p + 1] & 0xFF;
				p += n == 65535 ? 2 : 2 + n;
			} else {
				p += c == 'b' ? 1 : c == 's' ? 2 : 4;
			}
			if (p > b.length) {
				return false;
			}
		}
		return p == b.length;
	}

	/** The fields of row from index on, joined as they were written (null for none). */
	static String rest(String[] row, int index) {
		return row.length > index ? String.join(",", Arrays.asList(row).subList(index, row.length)) : null;
	}

	static BytesReader reader(byte[] b, int offset) {
		BytesReader r = new BytesReader(b);
		r.skip(offset);
		return r;
	}

	static int intAt(byte[] b, int offset) {
		return b.length < offset + 4 ? -1 : reader(b, offset).readInt();
	}

	static String now(String format) {
		return new SimpleDateFormat(format).format(new Date());
	}

	class Player {
		final int id;
		final String regTime = now("yyyy-MM-dd HH:mm:ss");
		final Set<String> days = new HashSet<String>();
		/** Hands played and won, by play type. */
		final Map<Integer, int[]> stats = new HashMap<Integer, int[]>();
		/** Hands dealt, by room. */
		final Map<Integer, Integer> hands = new HashMap<Integer, Integer>();
		/** What the profile saves: mood, blood type, hobby, mail, real name, birthday, introduction. */
		final String[] social = new String[7];
		String password, nick, lastTime = regTime;
		int beans, coins, gender = 2, icon = 4;
		Player mate;
		boolean online;

		Player(int id, String password, String nick) {
			this.id = id;
			this.password = password;
			this.nick = nick;
			players.put(id, this);
		}

		int[] stats(int playType) {
			if (!stats.containsKey(playType)) {
				stats.put(playType, new int[2]);
			}
			return stats.get(playType);
		}

		/** Hands won at any play type. */
		int wins() {
			int wins = 0;
			for (int[] s : stats.values()) {
				wins += s[1];
			}
			return wins;
		}

		int hands(int zone) {
			return hands.containsKey(zone) ? hands.get(zone) : 0;
		}

		/** Pays price in coins, if the player has them: whether it paid. */
		boolean pay(int price) {
			boolean paid = coins >= price;
			coins -= paid ? price : 0;
			return paid;
		}

		/** The name of the highest level whose wins the player has at playType. */
		String level(int playType) {
			String name = null;
			for (String[] row : rows("levels")) {
				if (stats(playType)[1] >= Integer.parseInt(row[0])) {
					name = row[1];
				}
			}
			return name;
		}
	}

	/** The players by beans, most first. */
	List<Player> ranking() {
		List<Player> rank = new ArrayList<Player>(players.values());
		Collections.sort(rank, new Comparator<Player>() {
			public int compare(Player a, Player b) {
				return b.beans - a.beans;
			}
		});
		return rank;
	}

	/** A room of the data: gameId, zoneId, playType, zoneWinType, zoneMulti, title, limination, fortuneMax, fortuneBase. */
	String[] room(int zone) {
		for (String[] row : rows("rooms")) {
			if (Integer.parseInt(row[1]) == zone) {
				return row;
			}
		}
		return null;
	}

	/**
	 * A channel of the client, kept over its reconnections: the player logged on through it, the
	 * table, and the ids of the framing.
	 */
	class Session {
		final int channel;
		DataOutputStream out;
		volatile int received;
		int sent, moduleId;
		/** The charge orders taken on this channel. */
		int orders;
		Player player;
		Table table;

		Session(int channel) {
			this.channel = channel;
		}

		synchronized void send(BytesWriter message) {
			byte[] body = message.toByteArray();
			BytesWriter w = new BytesWriter(body.length + 8);
			if (body.length >= 65535) {
				w.writeShort(65535).writeInt(body.length);
			} else {
				w.writeShort(body.length);
			}
			try {
				if (out != null) {
					out.write(w.writeByte(++sent).writeByte(received).write(body).toByteArray());
					out.flush();
				}
			} catch (IOException e) {
				out = null;
			}
		}

		void request(byte[] b) {
			if (player == null) {
				logon(b);
			} else if (table == null || !table.request(b)) {
				hall(b);
			}
		}

		/** A register (u8 1, u8 0, then its 14 fields and a MAC or not), else a logon. */
		void logon(byte[] b) {
			String register = "bbSSSbSbiisiSSbS";
			if (b.length > 2 && b[0] == 1 && b[1] == 0 && (fits(b, register) || fits(b, register + "S"))) {
				BytesReader r = reader(b, 2);
				String password = r.readUTF(), nick = r.readUTF();
				Player p = new Player(nextId++, password, null);
				p.nick = nick != null ? nick : "玩家" + p.id;
				r.readUTF();
				r.read();
				r.readUTF();
				p.gender = r.read();
				p.beans = Integer.parseInt(data.getProperty("beans"));
				p.mate = players.get(Integer.parseInt(data.getProperty("mate")));
				p.coins = Integer.parseInt(data.getProperty("coins"));
				send(generic(0x010105, 0, "" + p.id, 0));
				return;
			}
			BytesReader r = new BytesReader(b);
			String account = r.readUTF(), password = r.readUTF();
			r.skip(7);
			moduleId = r.readInt();
			Player p = account != null && account.matches("\\d{1,9}") ? players.get(Integer.valueOf(account)) : null;
			if (p == null || p.password == null) {
				send(generic(0x020101, 1, null, -3));
			} else if (!p.password.equals(password)) {
				send(generic(0x020101, 1, null, -1));
			} else {
				player = p;
				p.online = true;
				p.lastTime = now("yyyy-MM-dd HH:mm:ss");
				List<String[]> award = rows("award");
				int got = 0;
				if (p.days.add(now("yyyy-MM-dd")) && !award.isEmpty()) {
					String[] beans = award.get(0);
					got = Integer.parseInt(beans[Math.min(p.days.size(), beans.length) - 1]);
					p.beans += got;
				}
				String[] version = rows("version").get(0), update = version[0].equals("0") ? new String[4] : version;
				send(frame(0x020102).writeByte(Integer.parseInt(version[0])).writeUTF(update[1]).writeUTF(update[3])
						.writeInt(p.id).writeUTF(p.nick).writeByte(p.gender).writeByte(0).writeInt(0).writeShort(0)
						.writeShort(0).writeUTF(null).writeUTF(null).writeUTF(null).writeUTF(null).writeUTF(null)
						.writeUTF(update[2]).writeByte(0).writeInt(got));
				if (got > 0) {
					String[] beans = award.get(0);
					BytesWriter w = frame(0x020118).writeByte(Math.min(p.days.size(), beans.length)).writeByte(beans.length);
					for (String v : beans) {
						w.writeInt(Integer.parseInt(v));
					}
					send(w);
				}
			}
		}

		void hall(byte[] b) {
			Player p = player;
			if (b.length == 5) {
				if (intAt(b, 1) == moduleId) {
					rooms();
				} else if (intAt(b, 0) == p.id && b[4] == 1) {
					send(frame(0x020104).writeInt(p.id).writeByte(0).writeInt(0).writeInt(0).writeInt(0)
							.writeInt(p.coins).writeInt(p.id).writeShort(0).writeByte(0).writeInt(p.beans));
					p.online = false;
					player = null;
				} else {
					notices(intAt(b, 0), b[4]);
				}
			} else if (fits(b, "ibbb") && intAt(b, 0) == p.id && b[4] == 10) {
				send(frame(0x01010B).writeInt(p.id).writeUTF(p.nick).writeUTF("").writeInt(p.icon).writeByte(0)
						.writeShort(1).writeInt(0).writeInt(0).writeInt(p.coins).writeInt(0).writeInt(0).writeByte(0)
						.writeByte(0).writeInt(0).writeInt(0).writeInt(0).writeUTF("").writeByte(1).writeUTF("")
						.writeInt(p.beans).writeShort(0).writeByte(0).writeByte(0).writeByte(0).writeByte(0)
						.writeShort(0));
				jinNang();
			} else if (fits(b, "ibbb") && intAt(b, 0) == p.id && b[4] == 32) {
				send(generic(0x010101, 0, String.format("%06d", new Random().nextInt(1000000)), 32));
			} else if (fits(b, "ibiiS") && intAt(b, 0) == p.id && b[4] == 40) {
				boolean offered = data.getProperty("jinnang").split(";")[0].equals(reader(b, 13).readUTF());
				send(generic(0x010101, offered ? 0 : 1, offered ? null : "没有这个锦囊", 40));
			} else if (fits(b, "ibii")) {
				Player q = players.get(intAt(b, 0));
				if (q != null && b[4] == 22) {
					personInfo(q);
				} else if (q != null && b[4] == 11) {
					gameInfo(q, reader(b, 9).readInt());
				} else if (q != null && b[4] == 27) {
					achievements(q);
				} else if (q != null && b[4] == 31) {
					send(generic(0x010101, 0, "" + q.wins(), 31));
				}
			} else if (fits(b, "bbbiibss") && intAt(b, 3) == p.id && intAt(b, 7) == 10) {
				BytesReader r = reader(b, 12);
				rank(r.readUnsignedShort(), r.readUnsignedShort());
			} else if (fits(b, "bbssbb")) {
				shop(b);
			} else if (fits(b, "bibiisSS")) {
				buy(b);
			} else if (fits(b, "ibisiSSbS") && intAt(b, 0) == p.id) {
				chargeMenu(b[4], intAt(b, 5));
			} else if (fits(b, "iSSbibSibbSbiiSSSSSS") && intAt(b, 0) == p.id) {
				BytesReader r = reader(b, 4);
				String password = r.readUTF(), nick = r.readUTF();
				int gender = r.readByte();
				p.password = password != null ? password : p.password;
				p.nick = nick != null ? nick : p.nick;
				p.gender = gender >= 0 ? gender : p.gender;
				r.skip(5);
				r.readUTF();
				r.skip(6);
				String mood = r.readUTF();
				r.skip(9);
				String[] social = { mood, r.readUTF(), r.readUTF(), r.readUTF(), r.readUTF(), r.readUTF(), r.readUTF() };
				for (int i = 0; i < social.length; i++) {
					p.social[i] = social[i] != null ? social[i] : p.social[i];
				}
				send(generic(0x010104, 0, "修改成功", 0));
			} else if (fits(b, "iiibS") && intAt(b, 4) == p.id) {
				sit(intAt(b, 8));
			} else if (fits(b, "bbiSiib")) {
				picture(b);
			} else if (fits(b, "bib") && b[0] == 2) {
				cities(intAt(b, 1));
			} else if (fits(b, "ibisiSSbSii") && intAt(b, 0) == p.id) {
				offer(b[4], intAt(b, 5));
			} else if (fits(b, "ibSSSSibs") && intAt(b, 0) == p.id) {
				unpaid("充值卡未被接受，没有充值");
			} else if ((fits(b, "iiSSiiSbbSSbs") || fits(b, "iiSSiiSbbSSbsiS") || fits(b, "iiSSiiSbbSSbsiSS"))
					&& intAt(b, 0) == p.id) {
				carrier(b);
			} else if (b.length > 14 && b.length == 14 + 4 * reader(b, 12).readUnsignedShort() && intAt(b, 0) == p.id) {
				boxes(b);
			} else if (b.length > 2 && b.length == 2 + 6 * reader(b, 0).readUnsignedShort()) {
				levels(b);
			}
		}

		/** The room list 0x060103 (HallActivity.readRooms), each with the players at its tables. */
		void rooms() {
			List<String[]> rooms = rows("rooms");
			BytesWriter w = frame(0x060103).writeShort(rooms.size());
			for (String[] room : rooms) {
				int zone = Integer.parseInt(room[1]), seated = 0;
				synchronized (sessions) {
					for (Session s : sessions.values()) {
						seated += s.table != null && s.table.zone == zone ? 1 : 0;
					}
				}
				w.writeInt(Integer.parseInt(room[0])).writeInt(zone).writeShort(Integer.parseInt(room[2]))
						.writeByte(Integer.parseInt(room[3])).writeShort(Integer.parseInt(room[4])).writeUTF(room[5])
						.writeInt(Integer.parseInt(room[6])).writeInt(Integer.parseInt(room[7]))
						.writeInt(Integer.parseInt(room[8])).writeShort(seated).writeByte(1);
			}
			send(w);
		}

		/**
		 * A picture (AllMessage.sendRequestMedia: type, size, id, object, two params) answered with
		 * the placeholder 0x010107 (RemoteImage.handleRemoteImage), keyed as the client keys it.
		 */
		void picture(byte[] b) {
			BytesReader r = new BytesReader(b);
			int type = r.read(), size = r.read(), id = r.readInt();
			r.readUTF();
			int param1 = r.readInt(), param2 = r.readInt();
			send(frame(0x010107).writeByte(type).writeShort(1).writeInt(id).writeByte(type).writeShort(picture.length)
					.write(picture).writeInt(0).writeInt(0).writeByte(size).writeUTF(param1 + "|" + param2 + "|" + id));
		}

		/** The player's level names 0x06013C of the (gameId, playType) pairs asked. */
		void levels(byte[] b) {
			BytesReader r = new BytesReader(b);
			int n = r.readUnsignedShort();
			BytesWriter w = frame(0x06013C).writeShort(n);
			for (int i = 0; i < n; i++) {
				int game = r.readInt(), type = r.readUnsignedShort();
				w.writeInt(game).writeShort(type).writeUTF(player.level(type));
			}
			send(w);
		}

		/** A notice's content 0x040105 when id is one of the notices, else the list 0x040102. */
		void notices(int id, int box) {
			List<String[]> notices = rows("notices");
			for (String[] n : notices) {
				if (Integer.parseInt(n[0]) == id) {
					send(frame(0x040105).writeUTF(n[3]).writeByte(0).writeByte(0).writeInt(id).writeByte(box));
					return;
				}
			}
			BytesWriter w = frame(0x040102).writeShort(notices.size());
			for (String[] n : notices) {
				w.writeInt(Integer.parseInt(n[0])).writeByte(0).writeInt(0).writeUTF(n[1]).writeUTF(n[2]);
			}
			send(w);
		}

		/** Rows start.. of the rank 0x030102, after the player's own row. */
		void rank(int start, int count) {
			List<Player> rank = ranking();
			List<Player> rows = new ArrayList<Player>();
			rows.add(player);
			rows.addAll(rank.subList(Math.min(start - 1, rank.size()), Math.min(start - 1 + count, rank.size())));
			BytesWriter w = frame(0x030102).writeByte(0x17).writeShort(rows.size());
			for (Player q : rows) {
				w.writeInt(q.id).writeUTF(q.nick).writeInt(q.icon).writeUTF("").writeByte(0).writeByte(q.gender)
						.writeByte(q.online ? 1 : 0).writeInt(0).writeInt(rank.indexOf(q) + 1).writeInt(q.beans)
						.writeUTF("").writeUTF("").writeByte(0);
			}
			w.writeShort(0).writeShort(rows.size());
			for (int i = 0; i < rows.size(); i++) {
				w.writeUTF("");
			}
			send(w.writeUTF(now("yyyy-MM-dd")));
		}

		/** A player's profile 0x01011D (PersonInfoActivity.handleInfo). */
		void personInfo(Player q) {
			BytesWriter w = frame(0x01011D).writeInt(q.id).writeUTF(q.nick).writeUTF("").writeUTF("").writeUTF("")
					.writeUTF("").writeByte(0).writeByte(q.gender).writeInt(0).writeInt(0).writeInt(q.coins)
					.writeInt(q.beans).writeShort(1).writeInt(0).writeInt(0).writeInt(0).writeUTF(q.social[1])
					.writeUTF(q.social[2]).writeUTF(q.social[0]).writeUTF("").writeUTF(q.regTime).writeUTF(q.lastTime);
			List<Integer> types = new ArrayList<Integer>();
			for (String[] room : rows("rooms")) {
				if (!types.contains(Integer.valueOf(room[2]))) {
					types.add(Integer.valueOf(room[2]));
				}
			}
			w.writeShort(types.size());
			for (int type : types) {
				int[] stats = q.stats(type);
				w.writeInt(moduleId).writeShort(type).writeInt(0).writeShort(1).writeUTF(q.level(type))
						.writeInt(stats[1]).writeInt(stats[0]).writeInt(0);
			}
			send(w.writeByte(q.online ? 1 : 0).writeInt(moduleId).writeUTF(q.social[3]).writeInt(q.mate != null ? q.mate.id : 0)
					.writeUTF(q.mate != null ? q.mate.nick : "").writeInt(0).writeUTF("").writeUTF("").writeUTF(q.social[5])
					.writeByte(0).writeByte(0).writeUTF("").writeUTF(q.social[4]).writeUTF(q.social[6]).writeInt(0).writeUTF("")
					.writeInt(moduleId).writeShort(types.get(0)).writeInt(0).writeByte(0).writeShort(0));
		}

		/** A player's record at playType 0x01010C: hands, wins, level and beans. */
		void gameInfo(Player q, int playType) {
			int[] stats = q.stats(playType);
			send(frame(0x01010C).writeInt(q.id).writeUTF(q.nick).writeInt(0).writeUTF("").writeByte(0)
					.writeShort(1).writeInt(q.beans).writeByte(q.gender).writeInt(0).writeInt(0).writeUTF("")
					.writeUTF("").writeUTF("").writeUTF("").writeUTF("").writeInt(0).writeUTF("").writeUTF("")
					.writeInt(0).writeInt(0).writeInt(stats[0]).writeByte(stats[0] == 0 ? 0 : stats[1] * 100 / stats[0])
					.writeByte(0).writeByte(0).writeInt(0).writeShort(1).writeUTF(q.level(playType)).writeInt(stats[1])
					.writeUTF("").writeInt(q.beans));
		}

		/**
		 * A page of the shop 0x110402: u8 storeType, u8 gender (heads of that gender only), u16
		 * page, u16 items a page, then the picture's type and size.
		 */
		void shop(byte[] b) {
			BytesReader r = new BytesReader(b);
			int type = r.read(), gender = r.read(), page = r.readUnsignedShort(), size = r.readUnsignedShort();
			List<String[]> items = new ArrayList<String[]>();
			for (String[] item : rows("shop")) {
				if (Integer.parseInt(item[0]) == type && (type != 1 || Integer.parseInt(item[1]) == gender)) {
					items.add(item);
				}
			}
			int from = Math.min(Math.max(page - 1, 0) * size, items.size()), to = Math.min(from + size, items.size());
			BytesWriter w = frame(0x110402).writeByte(type).writeByte(gender).writeByte(to < items.size() ? 1 : 0)
					.writeShort(to - from);
			for (String[] item : items.subList(from, to)) {
				w.writeInt(Integer.parseInt(item[2])).writeUTF(item[3]).writeInt(Integer.parseInt(item[4])).writeUTF(item[5])
						.writeUTF(item[5]).writeUTF("").writeByte(0);
			}
			send(w);
		}

		/** A purchase (GameHelp.sendBuyEquipment): paid in coins; a head becomes the player's. */
		void buy(byte[] b) {
			BytesReader r = new BytesReader(b);
			int type = r.read(), id = r.readInt(), action = r.read();
			for (String[] item : rows("shop")) {
				if (Integer.parseInt(item[0]) == type && Integer.parseInt(item[2]) == id) {
					int price = Integer.parseInt(item[4]);
					boolean paid = player.pay(price);
					if (paid) {
						player.icon = type == 1 ? id : player.icon;
					}
					send(frame(0x110404).writeByte(type).writeInt(id).writeByte(action).writeByte(paid ? 0 : 1)
							.writeInt(price).writeInt(player.coins).writeUTF(paid ? item[3] : "蛙币不足").writeInt(0)
							.writeInt(0));
				}
			}
		}

		/**
		 * type 0: the charge menu 0x640115 of a tab or an entry, its money in fen; type 2: the records
		 * 0x640104, none.
		 */
		void chargeMenu(int type, int item) {
			if (type == 2) {
				send(frame(0x640104).writeInt(player.id).writeShort(0).writeShort(0));
				return;
			}
			List<String[]> rows = rows("charge." + item);
			BytesWriter w = frame(0x640115).writeInt(item).writeShort(rows.size());
			for (String[] e : rows) {
				w.writeInt(Integer.parseInt(e[0])).writeUTF(e[1]).writeUTF(null).writeByte(0).writeByte(Integer.parseInt(e[2]))
						.writeByte(Integer.parseInt(e[3])).writeByte(1).writeUTF(rest(e, 7)).writeUTF("").writeInt(0)
						.writeInt(Integer.parseInt(e[4]) * 100).writeInt(0).writeInt(0).writeInt(Integer.parseInt(e[5])).writeInt(0)
						.writeUTF("").writeUTF(e[6]).writeUTF(e[1]).writeUTF("");
			}
			send(w);
		}

		/**
		 * The direct charge 0x640110 offered to a full-charge (3) or membership (5) request of item
		 * (WaWaSystem.handleDirectDepositeInfo), paid by China Mobile MM (flag 14).
		 */
		void offer(int type, int item) {
			for (String[] e : rows("offer." + type + "." + item)) {
				send(frame(0x640110).writeByte(14).writeUTF(null).writeUTF(rest(e, 6)).writeUTF(e[3]).writeUTF(null)
						.writeUTF(e[4]).writeUTF(e[0]).writeInt(Integer.parseInt(e[1])).writeShort(1)
						.writeInt(Integer.parseInt(e[2])).writeInt(item).writeByte(item == 12 ? 0 : 1).writeUTF(e[0])
						.writeInt(Integer.parseInt(e[5])).writeInt(0));
			}
		}

		/**
		 * A carrier charge's order, answered with its number (0x640112, read by Party3Util.handle640112),
		 * or the report of how the carrier's charge ended (24 failed, 29 paid), answered as unpaid.
		 */
		void carrier(byte[] b) {
			BytesReader r = reader(b, 8);
			r.readUTF();
			r.readUTF();
			r.skip(8);
			r.readUTF();
			r.skip(1);
			int type = r.read();
			if (type == 24 || type == 29) {
				unpaid("话费支付没有完成，没有充值");
			} else {
				send(generic(0x640112, 0, String.format("%09d", ++orders), 0));
			}
		}

		/** The hall's jin nang offer 0x640117 of the data (WaWaSystem.execute). */
		void jinNang() {
			String[] j = data.getProperty("jinnang").split(";", -1);
			send(frame(0x640117).writeUTF(j[0]).writeByte(Integer.parseInt(j[1])).writeUTF(j[2])
					.writeByte(Integer.parseInt(j[3])).writeUTF(j[4]).writeUTF(j[5]).writeUTF(j[6]).writeUTF(j[7])
					.writeUTF(j[8]));
		}

		/** The result 0x640103 of a charge that is not paid (result 0): the balances stay. */
		void unpaid(String desc) {
			send(frame(0x640103).writeInt(player.id).writeByte(0).writeInt(0).writeInt(player.coins).writeUTF(desc)
					.writeByte(0).writeUTF(null).writeByte(0).writeUTF(null).writeUTF(null).writeUTF(null)
					.writeUTF(null).writeUTF(null));
		}

		/** The cities 0x010114 of a province of the data, numbered province * 100 + place. */
		void cities(int province) {
			for (String[] row : rows("cities")) {
				if (Integer.parseInt(row[0]) == province) {
					BytesWriter w = frame(0x010114).writeByte(2).writeInt(province).writeShort(row.length - 2);
					for (int i = 2; i < row.length; i++) {
						w.writeInt(province * 100 + i - 1).writeUTF(row[i]);
					}
					send(w);
				}
			}
		}

		/**
		 * A player's achievements 0x010127 (AchievementInfo.execute), those it has the wins for
		 * first, then their targets.
		 */
		void achievements(Player q) {
			List<String[]> all = new ArrayList<String[]>();
			int got = 0;
			for (String[] a : rows("achievements")) {
				all.add(q.wins() >= Integer.parseInt(a[1]) ? got++ : all.size(), a);
			}
			BytesWriter w = frame(0x010127).writeInt(q.id).writeInt(moduleId).writeShort(got).writeShort(all.size());
			for (int i = 0; i < all.size(); i++) {
				String[] a = all.get(i);
				w.writeInt(Integer.parseInt(a[0])).writeByte(i < got ? 1 : 0).writeUTF(a[2]).writeUTF(a[3]);
			}
			w.writeShort(all.size());
			for (String[] a : all) {
				w.writeInt(Integer.parseInt(a[1]));
			}
			send(w);
		}

		/** The treasure boxes that the player's hands earned in each room asked (sendRequestGameData). */
		void boxes(byte[] b) {
			BytesReader r = reader(b, 12);
			StringBuilder boxes = new StringBuilder();
			for (int n = r.readUnsignedShort(), i = 0; i < n; i++) {
				boxes.append(i > 0 ? "," : "").append(player.hands(r.readInt()) / Integer.parseInt(data.getProperty("box")));
			}
			send(generic(0x06013F, 0, boxes.toString(), 0));
		}

		/** Seats the player in a room with two robots, if the player has the room's limination. */
		void sit(int zone) {
			String[] room = room(zone);
			if (room == null) {
				return;
			}
			if (player.beans < Integer.parseInt(room[6])) {
				send(generic(0x060104, 2, "豆子不足" + room[6] + "，请充值", 0));
				return;
			}
			if (table != null) {
				table.clearRoom();
			}
			table = new Table(this, zone, Integer.parseInt(room[2]), Integer.parseInt(room[8]));
			table.createGame(player.id, ROBOT1, ROBOT2);
			table.sync();
			table.enterGame(0, zone, 0, null);
		}
	}

	/**
	 * A table of the stand-in: its player and two robots, played by ConnectHandler, whose frames go
	 * to the player's link. A request is read by the hand's phase, which ConnectHandler keeps.
	 */
	class Table extends ConnectHandler {
		final Session session;
		final int zone, playType;
		int playId;

		Table(Session session, int zone, int playType, int base) {
			this.session = session;
			this.zone = zone;
			this.playType = playType;
			this.base = base;
			laiziRoom = playType == LordKnowledge.LORD_TYPE_LAIZI;
		}

		/** Sends the props' price list 0x110204 (PropsWindow.handleEquipPriceRes), then seats the player. */
		@Override
		public void enterGame(int gameId, int zoneId, int hallType, String data) {
			List<String[]> props = rows("props");
			BytesWriter w = frame(0x110204).writeShort(props.size());
			for (String[] p : props) {
				w.writeInt(Integer.parseInt(p[0])).writeShort(Integer.parseInt(p[1])).writeInt(Integer.parseInt(p[2]))
						.writeShort(0);
			}
			session.send(w);
			super.enterGame(gameId, zoneId, hallType, data);
		}

		/** Counts the deal among the room's hands: the hands that earn a box and the room's hands with it. */
		@Override
		protected int[] dealt() {
			session.player.hands.put(zone, session.player.hands(zone) + 1);
			return new int[] { Integer.parseInt(data.getProperty("box")), session.player.hands(zone) };
		}

		/** The player's chips are its beans. */
		void sync() {
			cash[0] = session.player.beans;
		}

		@Override
		protected void output(BytesWriter frame) {
			byte[] b = frame.toByteArray();
			int type = new BytesReader(b).readInt3();
			if (type == 0x070101) {
				playId = intAt(b, 7);
			} else if (type == 0x060117) {
				int[] stats = session.player.stats(playType);
				stats[0]++;
				stats[1] += cash[0] > session.player.beans ? 1 : 0;
				session.player.beans = cash[0];
			}
			session.send(frame);
		}

		/**
		 * The table's requests, all after the hand's id or the game's (0) and the player's id: a bid
		 * (its flag) when the player is asked to bid, else auto-play (its flag) with the same fields,
		 * the shown hand (a flag and the cards), a play (the cards, then a laizi room's reading),
		 * going on, a quick start, leaving, a chat, a prop.
		 */
		boolean request(byte[] b) {
			int me = session.player.id;
			boolean mine = intAt(b, 4) == me, hand = mine && intAt(b, 0) == playId;
			if (hand && fits(b, "iib") && bidding()) {
				jiaoPai(b[8] == 1);
				qiangDiZhu(b[8] == 1);
			} else if (hand && fits(b, "iib")) {
				substitute(b[8] == 0);
			} else if (hand && fits(b, "iibS")) {
				mingPai(b[8] == 1, reader(b, 9).readBytes());
			} else if (hand && fits(b, "iiS")) {
				turnOut(reader(b, 8).readBytes(), null, 0, 0);
			} else if (hand && fits(b, "iiSSbb")) {
				BytesReader r = reader(b, 8);
				turnOut(r.readBytes(), r.readBytes(), r.readByte(), r.readByte());
			} else if (mine && fits(b, "iib")) {
				leaveGame(0, me, 0);
				session.table = null;
			} else if (mine && fits(b, "ii")) {
				sync();
				continueGame(0, me);
			} else if (fits(b, "biiSi") && intAt(b, b.length - 4) == me) {
				sync();
				quickStart(0, 0, zone, null, me);
			} else if (mine && fits(b, "iiSbibS")) {
				BytesReader r = reader(b, 8);
				String nick = r.readUTF();
				r.skip(1);
				int to = r.readInt();
				r.skip(1);
				session.send(frame(0x06010E).writeInt(playId).writeInt(me).writeByte(0).writeUTF(r.readUTF())
						.writeUTF(nick).writeInt(to));
			} else if (fits(b, "iiii") && (intAt(b, 12) == me || intAt(b, 12) == ROBOT1 || intAt(b, 12) == ROBOT2)) {
				BytesReader r = new BytesReader(b);
				int prop = r.readInt(), cost = r.readInt() * r.readInt(), to = r.readInt();
				boolean paid = session.player.pay(cost);
				session.send(frame(0x110302).writeInt(prop).writeInt(0).writeInt(0).writeByte(paid ? 0 : 11).writeInt(0)
						.writeInt(session.player.coins));
				if (paid) {
					session.send(frame(0x110305).writeInt(playId).writeInt(prop).writeInt(me).writeInt(to));
				}
			} else {
				return false;
			}
			return true;
		}
	}
}
