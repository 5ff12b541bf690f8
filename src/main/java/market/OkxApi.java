/*
 * Fetches candles with a blocking HTTP GET and parses the JSON by hand into Candle objects, in the
 * order the array gives them.
 */
package market;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.ApiClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkxApi {

    /**
     * The last candles of one instrument, newest first. The market answers {data: [[ts, open,
     * high, low, close, ...], ...]}.
     */
    public static List<Candle> getCandles(String instId, String bar, int limit) throws IOException, JSONException {
        // instId, bar and limit go into the query exactly as passed.
        String url = "https://www.market.example/api/v5/market/candles?instId=" + instId + "&bar=" + bar + "&limit=" + limit;
        Request request = new Request.Builder().url(ApiClient.resolve(url)).get().build();
        String text;
        try (Response response = ApiClient.httpClient.newCall(request).execute()) {
            // The whole body is read into a string while the response is open; try-with-resources
            // closes it before parsing starts.
            text = response.body().string();
        }
        // A body without a "data" array throws JSONException; an empty array gives an empty list.
        JSONArray data = new JSONObject(text).getJSONArray("data");
        List<Candle> candleList = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONArray row = data.getJSONArray(i);
            Candle candle = new Candle();
            // Column 0 and any columns after 4 are skipped; getString keeps each price as text.
            candle.open = row.getString(1);
            candle.high = row.getString(2);
            candle.low = row.getString(3);
            candle.close = row.getString(4);
            candleList.add(candle);
        }
        return candleList;
    }
}
