/*
 * Keeps one quote connection alive on two daemon threads. send turns each message into a line,
 * starts the reader thread on its first call, and queues the write on a single writer thread. The
 * reader connects, installs the writer, flushes any pending lines, posts 2001 and then reads until
 * the stream ends, after which it closes and retries. socket, out and pending are shared by both
 * threads and are changed only under the instance lock.
 */
package com.ixrelor.base.net.socket;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixrelor.base.bean.hq.SymbolStatuChangeInfo;
import com.ixrelor.base.bean.hq.TickInfo;
import com.ixrelor.base.bean.socket.KCandleObj;
import com.ixrelor.base.event.EventMessage;

import org.greenrobot.eventbus.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 行情 socket 客户端。
 * <p>
 * 地址：系统属性 quote.socket.host（默认 localhost）、quote.socket.port（默认 9360）。
 * 协议：TCP 上按行传输，每行一个 UTF-8 JSON 对象 {"type":整数,"data":...}。
 * <ul>
 * <li>客户端 → 服务端 type 2：订阅 tick，data 为品种代码数组，如 ["EURUSD","XAUUSD"]；
 * 加入本连接的订阅集合（不替换之前的订阅）。</li>
 * <li>客户端 → 服务端 type 7：订阅 K 线推送，data 为 {"symbol":"EURUSD","cycle":"1"}（cycle 为分钟数），同样是加入。</li>
 * <li>服务端 → 客户端 type 2002：data 为 TickInfo 数组（symbol, digits, lastPrice, bid, ask, bidAmount,
 * askAmount, volume, tm, yesterdayClose, workingTime, limitUpPrice, limitDownPrice）。</li>
 * <li>服务端 → 客户端 type 2003：交易状态变化，data 为 {symbol, status, yesterdayClose, tradeClose}。</li>
 * <li>服务端 → 客户端 type 2005：K 线更新，data 为 {symbol, cycle, ctm, open, high, low, close}。</li>
 * </ul>
 * 时间均为毫秒。收到的每行以 EventMessage(type, 解析后的 data) 发到 EventBus；连接（含重连）建立后
 * 本地发出 EventMessage(2001)，页面据此重新订阅。未连上时发送的消息在连上后补发，断开后每 3 秒重连。
 */
public class SocketClient {

    private static final String TAG = "SocketClient";
    private static final long RETRY_MS = 3000;
    private static final SocketClient INSTANCE = new SocketClient();

    /**
     * A single thread keeps lines in send order and keeps socket I/O off the caller's thread.
     */
    private final ExecutorService writer = Executors.newSingleThreadExecutor(r -> daemon(r, "quote-socket-writer"));
    /**
     * Holds lines not yet written. LinkedHashSet keeps them in first-send order and sends an
     * identical line only once.
     */
    private final Set<String> pending = new LinkedHashSet<>();
    /**
     * socket and out describe the current connection and are null while disconnected.
     */
    private Socket socket;
    private Writer out;
    /**
     * Ensures the reader thread is started at most once.
     */
    private boolean started;

    private SocketClient() {
    }

    public static SocketClient getInstance() {
        return INSTANCE;
    }

    /**
     * @param type 2 订阅 tick，7 订阅 K 线
     * @param body JSON 文本
     */
    public void send(int type, String body) {
        // An ordered JSONObject puts type before data. send(2, "[\"EURUSD\"]") gives
        // {"type":2,"data":["EURUSD"]}. A body that is not JSON throws here, on the caller's
        // thread, before anything is queued.
        JSONObject msg = new JSONObject(true);
        msg.put("type", type);
        msg.put("data", JSON.parse(body));
        String line = msg.toJSONString();
        synchronized (this) {
            // The connection is made lazily, on the first message sent.
            if (!started) {
                started = true;
                daemon(this::run, "quote-socket-reader").start();
            }
        }
        writer.execute(() -> write(line));
    }

    private synchronized void write(String line) {
        // With no connection, the line is parked until the reader flushes pending lines after the
        // next connect.
        if (out == null) {
            pending.add(line);
            return;
        }
        try {
            out.write(line);
            out.write('\n');
            out.flush();
        } catch (IOException e) {
            // A failed line is parked again, and closing the socket ends the reader's loop so that
            // it reconnects.
            pending.add(line);
            close(socket);
        }
    }

    private void run() {
        // Read once when the thread starts, so later changes to these properties are not seen.
        // Integer.getInteger falls back to 9360 when the property is absent or is not a number.
        String host = System.getProperty("quote.socket.host", "localhost");
        int port = Integer.getInteger("quote.socket.port", 9360);
        while (true) {
            // Uses a fresh Socket on each attempt, because a closed socket cannot connect again.
            Socket s = new Socket();
            try {
                s.connect(new InetSocketAddress(host, port), 5000);
                BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
                // Holding the lock means the writer thread cannot write or park a line between
                // installing out and flushing. The copy is iterated because write may add failed
                // lines back to pending.
                synchronized (this) {
                    socket = s;
                    out = new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8);
                    Set<String> lines = new LinkedHashSet<>(pending);
                    pending.clear();
                    for (String line : lines) {
                        write(line);
                    }
                }
                // Posted only after the parked lines have gone out, so pages can subscribe again
                // on a live connection.
                EventBus.getDefault().post(new EventMessage<>(2001));
                String line;
                // readLine returns null when the server closes the connection, which leads to a
                // reconnect like any error does.
                while ((line = in.readLine()) != null) {
                    dispatch(line);
                }
            } catch (IOException e) {
                Log.d(TAG, "quote socket " + host + ":" + port + ": " + e.getMessage());
            }
            // Clears the shared fields only if s is still the current socket.
            close(s);
            try {
                // Waits three seconds before every new attempt, even after a clean close.
                Thread.sleep(RETRY_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void dispatch(String line) {
        // Blank lines are skipped without posting anything.
        if (line.trim().isEmpty()) return;
        try {
            JSONObject msg = JSON.parseObject(line);
            // A missing type reads as 0 and falls to the default case.
            int type = msg.getIntValue("type");
            Object data;
            switch (type) {
                case 2002:
                    data = msg.getJSONArray("data").toJavaList(TickInfo.class);
                    break;
                case 2003:
                    data = msg.getObject("data", SymbolStatuChangeInfo.class);
                    break;
                case 2005:
                    data = msg.getObject("data", KCandleObj.class);
                    break;
                default:
                    // For unknown types, the data is posted as parsed by fastjson, or null when
                    // absent.
                    data = msg.get("data");
            }
            // Posted on the reader thread, so subscribers declared with MAIN mode receive it on
            // the UI thread.
            EventBus.getDefault().post(new EventMessage<>(type, data));
        } catch (RuntimeException e) {
            Log.w(TAG, "bad quote line: " + line, e);
        }
    }

    private void close(Socket s) {
        synchronized (this) {
            // The comparison stops a late close of an old socket from clearing a newer connection.
            if (socket == s) {
                socket = null;
                out = null;
            }
        }
        try {
            s.close();
        } catch (IOException ignored) {
        }
    }

    private static Thread daemon(Runnable r, String name) {
        Thread t = new Thread(r, name);
        // Daemon threads do not keep the process alive.
        t.setDaemon(true);
        return t;
    }
}
