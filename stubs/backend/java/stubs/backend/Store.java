/*
 * Local stand-in for the tour company's mobile web service, for tests and local runs only.
 * Store: the in-memory data the stand-in works on. It is loaded from /seed.json on the class path;
 * relative dates in the seed ("@+2d", "@-1d 09:30", "@+3d-41y") become real dates at load time, and
 * tour departures are generated from each tour's weekday flags. Sales, sale-request states,
 * info-cocktail data and the e-mail outbox change as requests come in.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

final class Store {
    static final DateTimeFormatter SQL = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern REL = Pattern.compile("^@([+-]\\d+)d(?:([+-]\\d+)y)?(?: (\\d{1,2}):(\\d{2}))?$");

    final JsonObject seed;
    final LocalDate today = LocalDate.now();
    /** Generated departures: Tur, Bolge, Tarih (yyyy-MM-ddT00:00:00). */
    final List<JsonObject> departures = new ArrayList<>();
    final List<JsonObject> emails = new ArrayList<>();
    int counter = 0;

    Store(String resource) throws IOException {
        try (InputStream in = Store.class.getResourceAsStream(resource)) {
            if (in == null) throw new IOException("seed not found on class path: " + resource);
            seed = resolve(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))).getAsJsonObject();
        }
        int horizon = seed.has("tourHorizonDays") ? seed.get("tourHorizonDays").getAsInt() : 21;
        for (JsonObject t : table("tours")) {
            for (int d = 0; d <= horizon; d++) {
                LocalDate day = today.plusDays(d);
                if (!operates(t, day)) continue;
                for (JsonElement r : t.getAsJsonArray("Regions")) {
                    JsonObject dep = new JsonObject();
                    dep.addProperty("Tur", s(t, "Kodu"));
                    dep.addProperty("Bolge", r.getAsString());
                    dep.addProperty("Tarih", sql(day));
                    departures.add(dep);
                }
            }
        }
    }

    /** Replaces every relative date string in the tree by yyyy-MM-ddTHH:mm:ss. */
    private JsonElement resolve(JsonElement e) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) en.setValue(resolve(en.getValue()));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int i = 0; i < a.size(); i++) a.set(i, resolve(a.get(i)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            Matcher m = REL.matcher(e.getAsString());
            if (m.matches()) {
                LocalDate d = today.plusDays(Integer.parseInt(m.group(1)));
                if (m.group(2) != null) d = d.plusYears(Integer.parseInt(m.group(2)));
                LocalTime t = m.group(3) == null ? LocalTime.MIDNIGHT
                        : LocalTime.of(Integer.parseInt(m.group(3)), Integer.parseInt(m.group(4)));
                return new JsonPrimitive(d.atTime(t).format(SQL));
            }
        }
        return e;
    }

    List<JsonObject> table(String name) {
        List<JsonObject> out = new ArrayList<>();
        if (!seed.has(name)) seed.add(name, new JsonArray());
        for (JsonElement e : seed.getAsJsonArray(name)) out.add(e.getAsJsonObject());
        return out;
    }

    void add(String name, JsonObject row) {
        table(name);
        seed.getAsJsonArray(name).add(row);
    }

    List<JsonObject> where(String name, Predicate<JsonObject> p) {
        return table(name).stream().filter(p).collect(Collectors.toList());
    }

    JsonObject first(String name, Predicate<JsonObject> p) {
        return table(name).stream().filter(p).findFirst().orElse(null);
    }

    JsonObject byKey(String name, String key, String value) {
        return first(name, r -> s(r, key).equalsIgnoreCase(value == null ? "" : value.trim()));
    }

    int nextId(String name, String key) {
        return table(name).stream().mapToInt(r -> i(r, key)).max().orElse(0) + 1;
    }

    // ---- domain helpers shared by the methods ----

    /** Weekday flag (Mon..Sun "Y"/"N") and season of a tour definition. */
    boolean operates(JsonObject tour, LocalDate day) {
        String days = s(tour, "Days");
        int w = day.getDayOfWeek().getValue() - 1;
        LocalDate end = day(s(tour, "SeasonEnd"));
        return days.length() == 7 && days.charAt(w) == 'Y' && (end == null || !day.isAfter(end));
    }

    boolean isDeparture(String tur, String bolge, LocalDate day) {
        return day != null && departures.stream().anyMatch(d -> s(d, "Tur").equalsIgnoreCase(tur)
                && s(d, "Bolge").equalsIgnoreCase(bolge) && day.equals(day(s(d, "Tarih"))));
    }

    /** Pax on live (not cancelled) sales of a tour departure. */
    int soldPax(String tur, String bolge, LocalDate day) {
        return where("sales", r -> !b(r, "Cancelled") && s(r, "Tur").equalsIgnoreCase(tur)
                && s(r, "Bolge").equalsIgnoreCase(bolge) && day != null && day.equals(day(s(r, "Tarih"))))
                .stream().mapToInt(r -> i(r, "KatilanYet") + i(r, "KatilanCoc") + i(r, "KatilanBeb")).sum();
    }

    /** Value of one unit of the currency in the base currency (Satis); a tour's own rate wins. */
    double rate(String doviz, String tur) {
        JsonObject best = null;
        for (JsonObject r : table("rates")) {
            if (!s(r, "Doviz").equalsIgnoreCase(doviz) || !today.equals(day(s(r, "Tarih")))) continue;
            if (!s(r, "Tur").isEmpty() && !s(r, "Tur").equalsIgnoreCase(tur)) continue;
            if (best == null || !s(r, "Tur").isEmpty()) best = r;
        }
        return best == null ? 0 : d(best, "Satis");
    }

    double convert(double amount, String from, String to, String tur) {
        if (from.equalsIgnoreCase(to)) return amount;
        double a = rate(from, tur), b = rate(to, tur);
        return a == 0 || b == 0 ? Double.NaN : amount * a / b;
    }

    boolean currencyKnown(String doviz) {
        return doviz != null && !doviz.isEmpty() && byKey("currencies", "Doviz", doviz) != null;
    }

    boolean guideHasRegion(JsonObject guide, String region) {
        for (JsonElement e : guide.getAsJsonArray("Regions")) if (e.getAsString().equalsIgnoreCase(region)) return true;
        return false;
    }

    boolean guideHasHotel(JsonObject guide, String otel) {
        JsonObject h = byKey("hotels", "Otel", otel);
        return h != null && guideHasRegion(guide, s(h, "Bolge"));
    }

    String hotelName(String otel) { JsonObject h = byKey("hotels", "Otel", otel); return h == null ? "" : s(h, "Adi"); }
    String tourName(String tur) { JsonObject t = byKey("tours", "Kodu", tur); return t == null ? "" : s(t, "Adi"); }
    String regionName(String b) { JsonObject r = byKey("regions", "Kodu", b); return r == null ? "" : s(r, "Adi"); }

    /** Ticket numbers of a guide's stock that no stored sale uses, in serial/number order. */
    List<String[]> unusedTickets(String guide) {
        List<String[]> out = new ArrayList<>();
        for (JsonObject st : where("ticketStock", r -> s(r, "Guide").equalsIgnoreCase(guide)))
            for (int n = i(st, "From"); n <= i(st, "To"); n++)
                if (!ticketUsed(s(st, "Seri"), n)) out.add(new String[]{s(st, "Seri"), String.valueOf(n)});
        return out;
    }

    boolean ticketUsed(String seri, int no) {
        return first("sales", r -> s(r, "BiletSeri").equalsIgnoreCase(seri) && i(r, "BiletNo") == no) != null;
    }

    boolean ticketInStock(String guide, String seri, int no) {
        return first("ticketStock", r -> s(r, "Guide").equalsIgnoreCase(guide) && s(r, "Seri").equalsIgnoreCase(seri)
                && no >= i(r, "From") && no <= i(r, "To")) != null;
    }

    // ---- small JSON and date helpers ----

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int i(JsonObject o, String k) {
        try { return (int) Math.round(Double.parseDouble(s(o, k).trim())); } catch (NumberFormatException ex) { return 0; }
    }

    static double d(JsonObject o, String k) {
        try { return Double.parseDouble(s(o, k).trim()); } catch (NumberFormatException ex) { return 0; }
    }

    static boolean b(JsonObject o, String k) {
        String v = s(o, k);
        return v.equalsIgnoreCase("true") || v.equalsIgnoreCase("Y") || v.equals("1");
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> out = new ArrayList<>();
        JsonElement e = o == null ? null : o.get(k);
        if (e != null && e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) if (x.isJsonObject()) out.add(x.getAsJsonObject());
        return out;
    }

    /** Date part of "yyyy-MM-dd", "yyyy-MM-ddTHH:mm:ss" or "dd/MM/yyyy"; null if none. */
    static LocalDate day(String v) {
        if (v == null) return null;
        v = v.trim();
        try {
            if (v.length() >= 10 && v.charAt(4) == '-') return LocalDate.parse(v.substring(0, 10));
            if (v.length() >= 10 && v.charAt(2) == '/') return LocalDate.parse(v.substring(0, 10), DateTimeFormatter.ofPattern("dd/MM/yyyy"));
        } catch (RuntimeException ignored) { }
        return null;
    }

    static String sql(LocalDate d) { return d.atStartOfDay().format(SQL); }
    static String sql(LocalDateTime t) { return t.withNano(0).format(SQL); }

    /** "HH:mm" from "HH:mm", "HH:mm:ss" or a yyyy-MM-ddTHH:mm:ss string. */
    static String hhmm(String v) {
        if (v == null) return "";
        int t = v.indexOf('T');
        String x = t >= 0 ? v.substring(t + 1) : v.trim();
        return x.length() >= 5 ? x.substring(0, 5) : x;
    }

    static double round2(double v) { return Math.round(v * 100.0) / 100.0; }
}
