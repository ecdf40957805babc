// Part of the stand-in server (see Backend): the modular app's quote socket.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * One JSON object per line, {"type":N,"data":...}. A client sends 2 (data: symbols to add to its
 * tick subscriptions) and 7 (data: {symbol, cycle}, a K-line subscription); the server answers a
 * subscription at once and then every quote.socket.interval ms (default 1000) with 2002 (the ticks of
 * all subscribed symbols) and 2005 (the current bar of each K-line subscription). Prices follow
 * {@link Quotes} from the base price in hq_symbols (else the old app's symbols, else 100).
 * start() listens on 127.0.0.1 at a free port and sets quote.socket.host/quote.socket.port.
 */
public final class QuoteSocket {
    private static ServerSocket server;

    private QuoteSocket() {
    }

    static synchronized void start() {
        if (server == null) {
            try {
                server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            daemon(() -> {
                while (true) {
                    try {
                        Socket s = server.accept();
                        daemon(() -> serve(s));
                    } catch (IOException e) {
                        return;
                    }
                }
            });
        }
        System.setProperty("quote.socket.host", "127.0.0.1");
        System.setProperty("quote.socket.port", String.valueOf(server.getLocalPort()));
    }

    private static void serve(Socket socket) {
        Set<String> ticks = ConcurrentHashMap.newKeySet();
        Map<String, Integer> bars = new ConcurrentHashMap<>();
        try (Socket s = socket; Writer out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8)) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            Thread pusher = daemon(() -> {
                long interval = Long.getLong("quote.socket.interval", 1000L);
                try {
                    while (true) {
                        Thread.sleep(interval);
                        push(out, ticks, bars);
                    }
                } catch (InterruptedException | IOException ignored) {
                    // the connection ended
                }
            });
            for (String line; (line = in.readLine()) != null; ) {
                JSONObject msg = new JSONObject(line);
                if (msg.optInt("type") == 2) {
                    JSONArray data = msg.optJSONArray("data");
                    for (int i = 0; data != null && i < data.length(); i++) ticks.add(data.optString(i));
                } else if (msg.optInt("type") == 7) {
                    JSONObject k = msg.optJSONObject("data");
                    if (k != null) bars.put(k.optString("symbol"), Math.max(1, k.optInt("cycle", 1)));
                }
                push(out, ticks, bars);
            }
            pusher.interrupt();
        } catch (Exception ignored) {
            // the client went away or sent a bad line
        }
    }

    private static void push(Writer out, Set<String> ticks, Map<String, Integer> bars) throws IOException {
        long now = System.currentTimeMillis();
        StringBuilder lines = new StringBuilder();
        if (!ticks.isEmpty()) {
            JSONArray list = new JSONArray();
            for (String symbol : ticks) list.put(tick(symbol, now));
            lines.append(Json.obj("type", 2002, "data", list)).append('\n');
        }
        for (Map.Entry<String, Integer> e : bars.entrySet()) {
            long step = e.getValue() * Quotes.MINUTE;
            long from = now / step * step;
            JSONObject s = NewHqApi.symbol(e.getKey());
            int d = s != null ? s.optInt("digits", 2) : 2;
            double[] b = Quotes.bar(e.getKey(), base(e.getKey()), from, now + 1);
            lines.append(Json.obj("type", 2005, "data", Json.obj("symbol", e.getKey(), "cycle", e.getValue(), "ctm", from,
                    "open", Quotes.round(b[0], d), "high", Quotes.round(b[2], d), "low", Quotes.round(b[3], d),
                    "close", Quotes.round(b[1], d)))).append('\n');
        }
        if (lines.length() == 0) return;
        synchronized (out) {
            out.write(lines.toString());
            out.flush();
        }
    }

    static JSONObject tick(String symbol, long now) {
        JSONObject s = NewHqApi.symbol(symbol);
        int digits = s != null ? s.optInt("digits", 2) : 2;
        double base = base(symbol);
        double last = Quotes.round(Quotes.price(symbol, base, now), digits);
        double spread = Math.pow(10, -digits);
        return Json.obj("symbol", symbol, "digits", digits, "lastPrice", last, "bid", last, "ask", Quotes.round(last + spread, digits),
                "bidAmount", 10, "askAmount", 12, "volume", Quotes.volume(symbol, Quotes.dayStart(now), now), "tm", now,
                "yesterdayClose", Quotes.round(Quotes.price(symbol, base, Quotes.dayStart(now) - 1), digits), "workingTime", true,
                "limitUpPrice", Quotes.round(base * 1.1, digits), "limitDownPrice", Quotes.round(base * 0.9, digits));
    }

    private static double base(String symbol) {
        JSONObject s = NewHqApi.symbol(symbol);
        if (s == null) s = Store.find("symbols", "symbol", symbol);
        return s != null ? s.optDouble("base", 100) : 100;
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "quote-socket");
        t.setDaemon(true);
        t.start();
        return t;
    }
}
