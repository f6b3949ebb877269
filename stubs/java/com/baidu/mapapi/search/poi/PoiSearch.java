/*
 * Stand-in for the Baidu map SDK's place search (not served by a package registry; its servers
 * can't be reached here). Places come from a small list shipped beside the stand-in,
 * com/baidu/mapapi/search/places.json on the class path: name, address, city, lat, lng and the
 * kinds of place it is (tags, e.g. 酒吧, KTV). searchInCity keeps the places of the option's city
 * (all cities when it is empty; "长沙" and "长沙市" name the same city) whose name, address or a
 * tag holds the keyword, or whose tag the keyword holds (so "美食" finds restaurants and "网"
 * finds internet cafés); it answers page pageNum of them, ten a page, in list order, on the main
 * thread, as a PoiResult whose getAllPoi() is null when the page holds none.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PoiSearch {

    private static final String PLACES = "com/baidu/mapapi/search/places.json";
    private static final int PAGE_CAPACITY = 10;
    private static List<Place> places;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    /** One place of the list, with the kinds of place it is. */
    private static final class Place {
        PoiInfo info;
        List<String> tags = new ArrayList<>();
    }

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /** Releases the search: an answer still pending reaches no listener. */
    public void destroy() {
        listener = null;
    }

    /** Starts the search; the answer reaches the listener later on the main thread. */
    public boolean searchInCity(PoiCitySearchOption option) {
        if (option == null) {
            return false;
        }
        List<PoiInfo> found = new ArrayList<>();
        for (Place place : places()) {
            if (sameCity(option.city, place.info.city) && matches(option.keyword, place)) {
                found.add(place.info);
            }
        }
        int from = option.pageNum * PAGE_CAPACITY;
        List<PoiInfo> page = null;
        if (option.pageNum >= 0 && from < found.size()) {
            page = new ArrayList<>(found.subList(from, Math.min(found.size(), from + PAGE_CAPACITY)));
        }
        final PoiResult result = new PoiResult(page);
        mainHandler.post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }

    private static boolean sameCity(String wanted, String city) {
        String a = wanted.trim().replaceAll("市$", "");
        String b = city == null ? "" : city.trim().replaceAll("市$", "");
        return a.isEmpty() || a.equals(b);
    }

    private static boolean matches(String keyword, Place place) {
        String k = keyword.trim().toLowerCase();
        if (k.isEmpty()) {
            return false;
        }
        if (place.info.name.toLowerCase().contains(k) || place.info.address.toLowerCase().contains(k)) {
            return true;
        }
        for (String tag : place.tags) {
            String t = tag.toLowerCase();
            if (t.contains(k) || k.contains(t)) {
                return true;
            }
        }
        return false;
    }

    private static synchronized List<Place> places() {
        if (places != null) {
            return places;
        }
        places = new ArrayList<>();
        ClassLoader loader = PoiSearch.class.getClassLoader();
        try (InputStream in = loader == null ? null : loader.getResourceAsStream(PLACES)) {
            if (in == null) {
                Log.w("PoiSearch", "no place list on the class path: " + PLACES);
                return places;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
            JSONArray array = new JSONArray(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                Place place = new Place();
                place.info = new PoiInfo();
                place.info.name = o.optString("name");
                place.info.address = o.optString("address");
                place.info.city = o.optString("city");
                place.info.location = new LatLng(o.optDouble("lat"), o.optDouble("lng"));
                JSONArray tags = o.optJSONArray("tags");
                for (int j = 0; tags != null && j < tags.length(); j++) {
                    place.tags.add(tags.getString(j));
                }
                places.add(place);
            }
        } catch (IOException | JSONException e) {
            Log.w("PoiSearch", "bad place list " + PLACES, e);
        }
        return places;
    }
}
