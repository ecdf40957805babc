/*
 * Fetches candles for a symbol and cycle over HTTP and parses the JSON reply into KCandleObj
 * objects. getCandles wraps the blocking fetch in an Observable that runs it on subscription and
 * passes it through RxSchedulers.applySchedulers. An IOException or a parse error reaches
 * subscribers through the error callback.
 */
package cn.ixrelor.quote.mvp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.ixrelor.base.bean.socket.KCandleObj;
import com.ixrelor.base.config.AppConfig;
import com.ixrelor.base.net.http.bean.BaseList;
import com.ixrelor.base.rx.RxSchedulers;

import io.reactivex.Observable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * K线数据：GET BASE_URL + quote/kline?symbol=&cycle=&start=&end=，回复 {"list":[KCandleObj...]}，按时间升序。
 * cycle 为分钟数；start、end 为毫秒，0 表示不限（此时服务端给最近的一段，分时为当天）。
 */
public class ChartModel {

    public Observable<List<KCandleObj>> getCandles(String symbol, String cycle, long start, long end) {
        return RxSchedulers.applySchedulers(Observable.fromCallable(() -> fetch(symbol, cycle, start, end)));
    }

    private List<KCandleObj> fetch(String symbol, String cycle, long start, long end) throws IOException {
        // Only the symbol is URL-encoded; the cycle and the numeric times are appended as given.
        String url = AppConfig.BASE_URL + "quote/kline?symbol=" + URLEncoder.encode(symbol, "UTF-8")
                + "&cycle=" + cycle + "&start=" + start + "&end=" + end;
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Ten seconds each for connecting and for reading.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try (InputStream in = conn.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Buffers the whole body in memory before parsing it as UTF-8.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            BaseList<KCandleObj> reply = JSON.parseObject(out.toString("UTF-8"), new TypeReference<BaseList<KCandleObj>>() {
            });
            // A missing reply or missing list becomes an empty list, so a successful fetch never
            // delivers null.
            return reply == null || reply.getList() == null ? new ArrayList<>() : reply.getList();
        } finally {
            // disconnect runs after the stream is closed, whether parsing succeeds or throws.
            conn.disconnect();
        }
    }
}
