/*
 * Stand-in for the account-opening server (stubs/): a plain HTTP server on 127.0.0.1 that answers
 * the app's actions from its own state. A request is a form POST with "action" and its fields; the
 * reply is form-encoded too.
 *   2      config: Server, ServerMR (this server) and the update set with setUpdate
 *   40901  a certificate for the PKCS#10 "p10", signed by this server's own test CA
 *   40810  the witness state of a card (set with setCardState, the witness's side)
 *   43011  a video room for a card, or the queue (setQueue) while it is not empty
 *   43014  the card info report, acknowledged
 * setError makes an action answer with an error. The same port also plays the video server at
 * /video?op=connect|login|enter|leave|users: while a card's state is 2 (witnessing) the witness is
 * in that card's room.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class AccountServer {

	public static final int WITNESS_USER = 9000;

	private final HttpServer server;
	private final String url;
	private final KeyPair caKeys;
	private final X509Certificate caCert;
	private long serial = 1000;
	private int nextRoom = 100;
	private int nextUser = 1;
	private String updateSign = "", updateMessage = "", updateAddr = "";
	private int waitCount;
	private final Map<Integer, String[]> errors = new HashMap<>();
	private final Map<String, Integer> cardStates = new HashMap<>();
	private final Map<String, String> cardReasons = new HashMap<>();
	private final Map<String, Integer> cardRooms = new HashMap<>();
	private final Map<Integer, Set<Integer>> rooms = new HashMap<>();

	public AccountServer(int port) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		url = "http://127.0.0.1:" + port + "/";
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		caKeys = generator.generateKeyPair();
		X500Name ca = new X500Name("CN=Stand-in Test CA,O=Test");
		Date now = new Date();
		caCert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(ca, BigInteger.ONE, now,
				new Date(now.getTime() + 3650L * 86400000L), ca, caKeys.getPublic())
				.build(new JcaContentSignerBuilder("SHA256WithRSA").build(caKeys.getPrivate())));
		server.createContext("/", this::handle);
		server.createContext("/video", this::handleVideo);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public X509Certificate getCaCertificate() {
		return caCert;
	}

	public synchronized void setUpdate(String sign, String message, String addr) {
		updateSign = sign;
		updateMessage = message;
		updateAddr = addr;
	}

	/** An errorNo other than 0 makes action answer with it and message; 0 clears it. */
	public synchronized void setError(int action, int errorNo, String message) {
		if (errorNo == 0)
			errors.remove(action);
		else
			errors.put(action, new String[] { String.valueOf(errorNo), message });
	}

	public synchronized void setQueue(int waitCount) {
		this.waitCount = waitCount;
	}

	/** The witness's side: 2 witnessing, 3 failed, 4 passed, 5 the witness left (with reason). */
	public synchronized void setCardState(String cardId, int state, String reason) {
		cardStates.put(cardId, state);
		cardReasons.put(cardId, reason);
	}

	private static Map<String, String> decode(String body) throws IOException {
		Map<String, String> fields = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
		return fields;
	}

	private static void reply(HttpExchange exchange, String body) throws IOException {
		byte[] data = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> request = decode(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		Map<String, String> answer = new LinkedHashMap<>();
		try {
			answer(Integer.parseInt(request.getOrDefault("action", "0")), request, answer);
		} catch (Exception e) {
			answer.put("ErrorNo", "-1");
			answer.put("ErrorMessage", "bad request: " + e.getMessage());
		}
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> field : answer.entrySet()) {
			if (text.length() > 0)
				text.append('&');
			text.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(field.getValue(), "UTF-8"));
		}
		reply(exchange, text.toString());
	}

	private synchronized void answer(int action, Map<String, String> request, Map<String, String> answer) throws Exception {
		String[] error = errors.get(action);
		if (error != null) {
			answer.put("ErrorNo", error[0]);
			answer.put("ErrorMessage", error[1]);
			return;
		}
		answer.put("ErrorNo", "0");
		String card = request.getOrDefault("CardId", "");
		switch (action) {
		case 2:
			answer.put("Server", url);
			answer.put("ServerMR", url);
			answer.put("UpdateSign", updateSign);
			answer.put("ErrorMessage", updateMessage);
			answer.put("UpdateAddr", updateAddr);
			break;
		case 40901:
			JcaPKCS10CertificationRequest p10 = new JcaPKCS10CertificationRequest(Base64.getMimeDecoder().decode(request.get("p10")));
			if (!p10.isSignatureValid(new JcaContentVerifierProviderBuilder().build(p10.getPublicKey())))
				throw new IllegalArgumentException("p10 signature");
			Date now = new Date();
			X509Certificate cert = new JcaX509CertificateConverter().getCertificate(new JcaX509v3CertificateBuilder(
					caCert, BigInteger.valueOf(++serial), now,
					new Date(now.getTime() + 365L * 86400000L), p10.getSubject(), p10.getPublicKey())
					.build(new JcaContentSignerBuilder("SHA256WithRSA").build(caKeys.getPrivate())));
			answer.put("grid", "Subject: " + p10.getSubject() + "\r\n-----BEGIN CERTIFICATE-----\r\n"
					+ Base64.getMimeEncoder().encodeToString(cert.getEncoded()) + "\r\n-----END CERTIFICATE-----\r\n");
			answer.put("cert_sn", cert.getSerialNumber().toString(16));
			answer.put("cert_dn", p10.getSubject().toString());
			break;
		case 40810:
			answer.put("state", String.valueOf(cardStates.getOrDefault(card, 0)));
			answer.put("reason", cardReasons.getOrDefault(card, ""));
			break;
		case 43011:
			if (waitCount > 0) {
				answer.put("ErrorNo", "-100");
				answer.put("ErrorMessage", "排队中");
				answer.put("waitcount", String.valueOf(waitCount));
				break;
			}
			if (!cardRooms.containsKey(card))
				cardRooms.put(card, nextRoom++);
			answer.put("homeid", String.valueOf(cardRooms.get(card)));
			answer.put("videoIp", "127.0.0.1");
			answer.put("Port", String.valueOf(server.getAddress().getPort()));
			answer.put("yys", "0001");
			answer.put("p2p", "0");
			answer.put("ErrorMessage", "已分配见证房间");
			break;
		case 43014:
			answer.put("CardState", request.getOrDefault("state", ""));
			break;
		default:
			answer.put("ErrorNo", "-1");
			answer.put("ErrorMessage", "unknown action " + action);
		}
	}

	private synchronized String video(Map<String, String> query) {
		String op = query.getOrDefault("op", "");
		int room = Integer.parseInt(query.getOrDefault("room", "-1"));
		Set<Integer> users = rooms.computeIfAbsent(room, r -> new TreeSet<>());
		switch (op) {
		case "connect":
			return "ok";
		case "login":
			return String.valueOf(nextUser++);
		case "enter":
			users.add(Integer.parseInt(query.get("user")));
			return "ok";
		case "leave":
			users.remove(Integer.valueOf(query.get("user")));
			return "ok";
		case "users":
			StringBuilder list = new StringBuilder();
			for (Map.Entry<String, Integer> card : cardRooms.entrySet()) {
				if (card.getValue() == room && cardStates.getOrDefault(card.getKey(), 0) == 2)
					list.append(WITNESS_USER);
			}
			for (int user : users)
				list.append(list.length() > 0 ? "," : "").append(user);
			return list.toString();
		default:
			return "unknown op";
		}
	}

	private void handleVideo(HttpExchange exchange) throws IOException {
		String query = exchange.getRequestURI().getRawQuery();
		reply(exchange, video(decode(query == null ? "" : query)));
	}
}
