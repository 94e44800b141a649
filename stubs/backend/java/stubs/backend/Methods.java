/*
 * Local stand-in for the tour company's mobile web service, for tests and local runs only.
 * Methods: what each `api/Method/13/<Name>` call does with the request and the Store. Reference
 * lists are answered by one generic filter-and-project helper; selling, reports, cancelling, sale
 * requests and info-cocktail calls are computed from (and stored into) the Store.
 * Every method gets the logged-in guide (seed "guides" row) and the request body.
 */
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import static stubs.backend.Store.*;

final class Methods {
    interface Method { JsonObject run(JsonObject guide, JsonObject req); }

    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");
    private static final DateTimeFormatter DMY_HM = DateTimeFormatter.ofPattern("dd/MM/yyyy HH:mm");
    private static final String[] GUEST = {"MusNo", "Turop", "Voucher", "Unvan", "Adi", "Otel", "OtelAdi", "GirisTarihi",
            "CikisTarihi", "DogTarihi", "Yasi", "KimlikNo", "PasaportNo", "Milliyet"};

    final Map<String, Method> all = new LinkedHashMap<>();
    private final Store st;

    Methods(Store st) {
        this.st = st;
        // ---- reference lists: generic filter + projection over seed tables ----
        all.put("MobileParams", (g, q) -> ok(perCustomer("mobileParams", g, "AutoSynchron", "AnnounceCompulsory", "AllowFreeTickets",
                "AllowDiscounts", "AllowSpecialPrice", "ShowPriceList", "UseDebit", "UseCreditCard", "PrintTwoCopy", "BaseCurr",
                "UseTrfBolge", "UseManualDebit", "UseUnUsedTicketNr", "UsePartialPayment", "Tinkoff_terminalkey", "Tinkoff_publickey",
                "Tinkoff_pass", "Tinkoff_CompanyId", "Tinkoff_OrderKey")));
        all.put("SejourParams", (g, q) -> ok(perCustomer("sejourParams", g, "MobBiletLogo")));
        all.put("CurrencyDef", (g, q) -> ok(rows("currencies", r -> true, "Text", "Doviz")));
        all.put("OprDefList", (g, q) -> ok(rows("operators", r -> true, "Kodu", "Adi")));
        all.put("TourPkgList", (g, q) -> ok(rows("packages", r -> tourVisible(g, s(r, "Tur")), "Kodu", "Tanimi", "Tur")));
        all.put("RehTur", (g, q) -> ok(rows("rehTur", r -> s(r, "Rehber").equalsIgnoreCase(s(g, "Kodu")), "Adi", "Tur", "Turop", "AllowDiscount")));
        all.put("HotelDefList", (g, q) -> ok(rows("hotels", r -> st.guideHasRegion(g, s(r, "Bolge")) && opt(q, "Hotel", s(r, "Otel")),
                "Otel", "Bolge", "Adi", "TrfBolge", "Turu", "Kategori", "LogID")));
        all.put("TourDefList", (g, q) -> ok(rows("tours", r -> tourVisible(g, s(r, "Kodu")), "Kodu", "Adi", "LogID", "Bolge", "TrfBolge",
                "Turu", "Kategori", "MobAllowChangePickupTime", "AllowFree")));
        all.put("TourDeparList", (g, q) -> ok(rows("pickups", r -> st.guideHasHotel(g, s(r, "Otel")) && opt(q, "Hotel", s(r, "Otel")),
                "Tur", "Otel", "DepSaat", "Bolge", "BulYer", "BulYerAdi")));
        all.put("CurrencyRates", (g, q) -> ok(rows("rates", r -> st.today.equals(day(s(r, "Tarih"))), "Doviz", "Tarih", "BankNo", "Alis", "Satis", "Tur")));
        all.put("GetAnnouncement", (g, q) -> ok(rows("announcements", r -> "Y".equals(s(r, "Aktif"))
                        && !LocalDateTime.parse(s(r, "BitTarih"), SQL).isBefore(LocalDate.now().atStartOfDay())
                        && (s(r, "Rehber").isEmpty() || s(r, "Rehber").equalsIgnoreCase(s(g, "Kodu"))),
                "RecID", "Oncelik", "Mesaj", "BasTarih", "BitTarih", "Aktif")));
        all.put("TourExtras", (g, q) -> {
            LocalDate d = day(s(q, "Date"));
            return ok(rows("extras", r -> s(r, "Tour").equalsIgnoreCase(s(q, "Tour")) && d != null
                            && !d.isBefore(day(s(r, "BeginDate"))) && !d.isAfter(day(s(r, "EndDate")))
                            && any(r, "Turop", s(q, "Turop")) && any(r, "Region", s(q, "SaleRegion")) && any(r, "Hotel", s(q, "Hotel")),
                    "Supplier", "Extra", "ExtraName", "Turop", "Region", "Hotel", "BeginDate", "EndDate").stream().peek(r -> {
                        r.addProperty("Adult", 0); r.addProperty("Child", 0); r.addProperty("Infant", 0);
                    }).collect(Collectors.toList()));
        });
        all.put("TourList", this::tourList);
        all.put("TourOutDays", this::tourOutDays);
        all.put("InHouseList", (g, q) -> ok(guests(g, r -> stays(r, st.today, st.today.plusDays(33)) && opt(q, "Hotel", s(r, "Otel")))));
        all.put("GetRegionTourList", this::regionTours);
        // ---- selling ----
        all.put("TourTicketPriceCalc", this::priceCalc);
        all.put("TicketSale", this::ticketSale);
        all.put("TourPax", (g, q) -> {
            JsonObject r = new JsonObject();
            LocalDate d = day(s(q, "Tarih"));
            r.addProperty("Tur", s(q, "Tur"));
            r.addProperty("Bolge", s(q, "Bolge"));
            r.addProperty("Tarih", d == null ? s(q, "Tarih") : sql(d));
            r.addProperty("Pax", st.soldPax(s(q, "Tur"), s(q, "Bolge"), d));
            return ok(List.of(r));
        });
        all.put("UnUsedTicketNrs", (g, q) -> ok(st.unusedTickets(s(g, "Kodu")).stream().limit(20).map(t -> {
            JsonObject r = new JsonObject();
            r.addProperty("Seri", t[0]);
            r.addProperty("BiletNo", t[1]);
            return r;
        }).collect(Collectors.toList())));
        all.put("SaleRequests", this::saleRequests);
        all.put("SetSaleRequest", this::setSaleRequest);
        all.put("GetGenelSayacNo", (g, q) -> {
            JsonObject r = new JsonObject();
            r.addProperty("Sayac", String.valueOf(++st.counter));
            return ok(List.of(r));
        });
        // ---- reports ----
        all.put("Report_Sales", this::reportSales);
        all.put("Report_Ticket", this::reportTicket);
        all.put("PaymentDetail", this::paymentDetail);
        all.put("CancelTicket", this::cancelTicket);
        all.put("Statistics", this::statistics);
        all.put("ApplicationSystem", this::applicationSystem);
        all.put("GetTurKatilanPax", this::turKatilanPax);
        all.put("Report_HotelPickUp", this::hotelPickUpReport);
        all.put("ArelDepartureTimes", this::arelDepartureTimes);
        all.put("GetVoucherInfo", this::voucherInfo);
        // ---- info cocktail, promo ----
        all.put("InfoKokList", this::infoKokList);
        all.put("SetInfoKokList", this::setInfoKokList);
        all.put("GetTourPromo", this::tourPromo);
        all.put("GetTourPromoImage", (g, q) -> {
            JsonObject img = st.first("promoImages", r -> i(r, "RecID") == i(q, "RecID"));
            return img == null ? err("Image not found: " + s(q, "RecID")) : ok(List.of(pick(img, "RecID", "Picture", "ChgDate")));
        });
    }

    // ================= envelopes and generic helpers =================

    static JsonObject ok(List<JsonObject> rows) {
        JsonObject data = new JsonObject();
        JsonArray t = new JsonArray();
        rows.forEach(t::add);
        data.add("Table", t);
        return envelope(false, "", data);
    }

    static JsonObject err(String msg) {
        JsonObject data = new JsonObject();
        data.add("Table", new JsonArray());
        return envelope(true, msg, data);
    }

    static JsonObject envelope(boolean error, String msg, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("Error", error);
        o.addProperty("ErrorMsg", msg);
        o.add("Data", data);
        return o;
    }

    private static JsonObject pick(JsonObject r, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) o.add(f, r.has(f) ? r.get(f).deepCopy() : null);
        return o;
    }

    private List<JsonObject> rows(String table, Predicate<JsonObject> p, String... fields) {
        return st.where(table, p).stream().map(r -> pick(r, fields)).collect(Collectors.toList());
    }

    /** True when the request leaves `key` empty or it equals `value`. */
    private static boolean opt(JsonObject q, String key, String value) {
        return s(q, key).trim().isEmpty() || s(q, key).trim().equalsIgnoreCase(value);
    }

    /** True when the row's `key` is empty (applies to all) or equals `value`. */
    private static boolean any(JsonObject r, String key, String value) {
        return s(r, key).isEmpty() || s(r, key).equalsIgnoreCase(value == null ? "" : value.trim());
    }

    private static LocalDate dateOf(JsonObject q, String... keys) {
        for (String k : keys) {
            LocalDate d = day(s(q, k));
            if (d == null) d = day(s(obj(q, "ReportTable"), k));
            if (d != null) return d;
        }
        return LocalDate.now();
    }

    private List<JsonObject> perCustomer(String table, JsonObject g, String... fields) {
        JsonObject r = st.byKey(table, "MusNo", s(g, "MusNo"));
        if (r == null) r = st.table(table).isEmpty() ? null : st.table(table).get(0);
        return r == null ? List.of() : List.of(pick(r, fields));
    }

    private boolean tourVisible(JsonObject g, String tur) {
        JsonObject t = st.byKey("tours", "Kodu", tur);
        if (t == null) return false;
        for (JsonElement e : t.getAsJsonArray("Regions")) if (st.guideHasRegion(g, e.getAsString())) return true;
        return false;
    }

    private static boolean stays(JsonObject guest, LocalDate from, LocalDate to) {
        LocalDate in = day(s(guest, "GirisTarihi")), out = day(s(guest, "CikisTarihi"));
        return in != null && out != null && !in.isAfter(to) && !out.isBefore(from);
    }

    private List<JsonObject> guests(JsonObject g, Predicate<JsonObject> p) {
        return st.where("guests", r -> st.guideHasHotel(g, s(r, "Otel")) && p.test(r)).stream().map(r -> {
            JsonObject o = pick(r, GUEST);
            o.addProperty("OtelAdi", st.hotelName(s(r, "Otel")));
            Integer age = age(r);
            if (age == null) o.add("Yasi", null); else o.addProperty("Yasi", age);
            return o;
        }).collect(Collectors.toList());
    }

    private Integer age(JsonObject guest) {
        LocalDate b = day(s(guest, "DogTarihi"));
        return b == null ? null : Period.between(b, st.today).getYears();
    }

    // ================= reference lists with computed fields =================

    private JsonObject tourList(JsonObject g, JsonObject q) {
        JsonObject h = st.byKey("hotels", "Otel", s(q, "Hotel"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : st.departures) {
            if (!st.guideHasRegion(g, s(d, "Bolge")) || (h != null && !s(h, "Bolge").equalsIgnoreCase(s(d, "Bolge")))) continue;
            JsonObject t = st.byKey("tours", "Kodu", s(d, "Tur"));
            JsonObject r = pick(d, "Tur", "Bolge");
            r.addProperty("Adi", s(t, "Adi"));
            r.addProperty("TurAdi", s(t, "Adi"));
            r.addProperty("Tarih", s(d, "Tarih"));
            r.addProperty("Pax", String.valueOf(st.soldPax(s(d, "Tur"), s(d, "Bolge"), day(s(d, "Tarih")))));
            r.addProperty("MaxPax", i(t, "MaxPax"));
            out.add(r);
        }
        return ok(out);
    }

    private JsonObject tourOutDays(JsonObject g, JsonObject q) {
        String[] names = {"Pzt", "Sal", "Car", "Per", "Cum", "Cmt", "Paz"};
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : st.where("tours", r -> tourVisible(g, s(r, "Kodu")) && opt(q, "Tour", s(r, "Kodu")))) {
            JsonObject r = new JsonObject();
            r.addProperty("Tur", s(t, "Kodu"));
            r.addProperty("Adi", s(t, "Adi"));
            r.addProperty("BasTarihi", sql(st.today));
            r.addProperty("BitTarihi", s(t, "SeasonEnd"));
            for (int k = 0; k < 7; k++) r.addProperty(names[k], String.valueOf(s(t, "Days").charAt(k)));
            r.addProperty("Bolge", "");
            r.addProperty("MinPax", i(t, "MinPax"));
            r.addProperty("MaxPax", i(t, "MaxPax"));
            out.add(r);
        }
        return ok(out);
    }

    private JsonObject regionTours(JsonObject g, JsonObject q) {
        Map<String, JsonObject> seen = new LinkedHashMap<>();
        for (JsonObject d : st.departures) {
            if (!st.guideHasRegion(g, s(d, "Bolge"))) continue;
            JsonObject r = new JsonObject();
            r.addProperty("Bolge", s(d, "Bolge"));
            r.addProperty("BolgeAdi", st.regionName(s(d, "Bolge")));
            r.addProperty("Tur", s(d, "Tur"));
            r.addProperty("TurAdi", st.tourName(s(d, "Tur")));
            seen.putIfAbsent(s(d, "Bolge") + "|" + s(d, "Tur"), r);
        }
        return ok(new ArrayList<>(seen.values()));
    }

    // ================= pricing and selling =================

    /** Result of pricing one ticket. reason: 0 ok, 1 bad request, 3 no price, 4 no departure that day, 6 tour full (the app's messages for 4 and 6). */
    private static final class Quote { double tutar; String doviz = ""; int reason; String msg = ""; }

    private Quote quote(JsonObject g, JsonObject q, boolean checkOnly) {
        JsonObject tk = obj(q, "TurKisi");
        Quote r = new Quote();
        String tur = s(tk, "Tur"), bolge = s(tk, "Bolge");
        LocalDate date = day(s(tk, "Tarih"));
        JsonObject tour = st.byKey("tours", "Kodu", tur);
        int yet = i(tk, "Yet"), coc = i(tk, "Coc"), beb = i(tk, "Beb");
        if (tour == null || date == null) return fail(r, 1, "Unknown tour or date: " + tur + " " + s(tk, "Tarih"));
        if (yet + coc + beb <= 0) return fail(r, 1, "No passengers on the ticket");
        if (!st.isDeparture(tur, bolge, date))
            return fail(r, 4, "Tour " + tur + " does not operate in region " + bolge + " on " + date.format(DMY));
        int left = i(tour, "MaxPax") - st.soldPax(tur, bolge, date);
        if (yet + coc + beb > left) return fail(r, 6, "Tour is full: " + Math.max(left, 0) + " seat(s) left");
        if (checkOnly) return r;
        JsonObject hotel = st.byKey("hotels", "Otel", s(tk, "Otel"));
        JsonObject row = null;
        int best = -1;
        for (JsonObject p : st.table("prices")) {
            if (!s(p, "TurKodu").equalsIgnoreCase(tur) || date.isBefore(day(s(p, "BasTarih"))) || date.isAfter(day(s(p, "BitTarih")))) continue;
            if (!any(p, "Bolge", bolge) || !any(p, "Turop", s(tk, "Turop")) || !any(p, "Otel", s(tk, "Otel"))
                    || !any(p, "OtlKtg", s(hotel, "Kategori")) || !any(p, "TurPaket", s(tk, "TurPaket"))) continue;
            int score = 0;
            for (String k : new String[]{"Bolge", "Turop", "Otel", "OtlKtg", "TurPaket"}) if (!s(p, k).isEmpty()) score += k.equals("TurPaket") ? 10 : 1;
            if (score > best) { best = score; row = p; }
        }
        if (row == null) return fail(r, 3, "No price defined for " + tur + " on " + date.format(DMY));
        double fiyat = d(row, "Fiyat");
        double total = yet * fiyat;
        List<JsonObject> cocAges = list(q, "TurCocYas"), bebAges = list(q, "TurBebYas");
        for (int k = 0; k < coc; k++) total += childPrice(row, k < cocAges.size() ? ageOf(cocAges.get(k)) : null, false);
        for (int k = 0; k < beb; k++) total += childPrice(row, k < bebAges.size() ? ageOf(bebAges.get(k)) : null, true);
        r.doviz = s(row, "Doviz");
        for (JsonObject x : list(q, "TurKisiExt")) {
            if (s(x, "Extra").isEmpty()) continue;
            JsonObject ex = st.first("extras", e -> s(e, "Extra").equalsIgnoreCase(s(x, "Extra")) && s(e, "Tour").equalsIgnoreCase(tur)
                    && (s(x, "Esnaf").isEmpty() || s(e, "Supplier").equalsIgnoreCase(s(x, "Esnaf"))));
            if (ex == null) return fail(r, 3, "Unknown extra " + s(x, "Extra") + " for " + tur);
            double amount = i(x, "Yet") * d(ex, "AdultPrice") + i(x, "Coc") * d(ex, "ChildPrice") + i(x, "Beb") * d(ex, "InfantPrice");
            double conv = st.convert(amount, s(ex, "Doviz"), r.doviz, tur);
            if (Double.isNaN(conv)) return fail(r, 3, "No exchange rate for " + s(ex, "Doviz") + "/" + r.doviz);
            total += conv;
        }
        r.tutar = round2(total);
        return r;
    }

    private static Integer ageOf(JsonObject c) {
        return c.has("Yas") && !c.get("Yas").isJsonNull() ? i(c, "Yas") : null;
    }

    private static double childPrice(JsonObject p, Integer age, boolean infant) {
        double fiyat = d(p, "Fiyat");
        double coc = d(p, "SCocRakam") > 0 ? d(p, "SCocRakam") : fiyat * d(p, "SCocYuzde") / 100;
        double beb = d(p, "SBebRakam") > 0 ? d(p, "SBebRakam") : fiyat * d(p, "SBebYuzde") / 100;
        if (age == null) return infant ? beb : coc;
        if (age > i(p, "SCocYas2")) return fiyat;
        if (age >= i(p, "SCocYas1")) return coc;
        return age >= i(p, "SBebYas1") && age <= i(p, "SBebYas2") ? beb : coc;
    }

    private static Quote fail(Quote r, int reason, String msg) { r.reason = reason; r.msg = msg; return r; }

    private JsonObject ticketRow(double tutar, String doviz, String seri, int no, int error, int reason, String msg, String tur) {
        JsonObject r = new JsonObject();
        double kur = doviz.isEmpty() ? 0 : st.rate(doviz, tur);
        r.addProperty("Tutar", tutar);
        r.addProperty("Doviz", doviz);
        r.addProperty("BiletSeri", seri);
        r.addProperty("BiletNo", no);
        r.addProperty("Error", error);
        r.addProperty("Kur", kur);
        r.addProperty("ReasonCode", reason);
        r.addProperty("TRYTutar", round2(tutar * kur));
        r.addProperty("ErrorMsg", msg);
        return r;
    }

    private JsonObject priceCalc(JsonObject g, JsonObject q) {
        JsonObject tk = obj(q, "TurKisi");
        Quote r = quote(g, q, false);
        return ok(List.of(ticketRow(r.reason == 0 ? r.tutar : 0, r.doviz, s(tk, "BiletSeri"), i(tk, "BiletNo"), 0, r.reason, r.msg, s(tk, "Tur"))));
    }

    /** Sale errors (Error field): 1 bad request, 2 ticket number/seller problem (see ErrorMsg), 3 no price,
     *  4 tour not operating that day, 5 currency missing or unknown, 6 tour full. */
    private JsonObject ticketSale(JsonObject g, JsonObject q) {
        JsonObject tk = obj(q, "TurKisi");
        String kodu = s(g, "Kodu"), tur = s(tk, "Tur");
        if (tk.size() == 0) return ok(List.of(ticketRow(0, "", "", 0, 1, 0, "TurKisi is missing", "")));
        if (!s(tk, "Satan").isEmpty() && !s(tk, "Satan").equalsIgnoreCase(kodu))
            return saleErr(2, "Seller " + s(tk, "Satan") + " is not the logged-in guide");
        boolean free = "Y".equalsIgnoreCase(s(tk, "BiletFree")), special = "Y".equalsIgnoreCase(s(tk, "OzelFiyat"));
        Quote qt = quote(g, q, free || special);
        if (qt.reason != 0) return saleErr(qt.reason, qt.msg);
        double tutar = qt.tutar;
        String doviz = qt.doviz;
        if (special) {
            tutar = d(tk, "Tutar") > 0 ? d(tk, "Tutar") : d(tk, "NetTutar");
            doviz = s(tk, "Doviz");
        } else if (free) {
            tutar = 0;
            doviz = s(tk, "Doviz").isEmpty() ? quote(g, q, false).doviz : s(tk, "Doviz");
        }
        if (!free && !st.currencyKnown(doviz)) return saleErr(5, "Currency missing or unknown: '" + doviz + "'");
        double net = d(tk, "IndTut") > 0 ? tutar - d(tk, "IndTut") : tutar * (1 - d(tk, "IndTutYuzde") / 100);
        net = round2(Math.max(0, net));
        JsonArray payments = new JsonArray();
        if (!free) for (JsonObject p : list(q, "TurOdemeDetay")) {
            if (d(p, "Tutar") <= 0) continue;
            if (!st.currencyKnown(s(p, "Doviz"))) return saleErr(5, "Payment currency missing or unknown: '" + s(p, "Doviz") + "'");
            JsonObject pay = pick(p, "Tutar", "Doviz", "Aciklama", "CCRefNo");
            pay.addProperty("OdemeTipi", s(p, "OdemeTipi").isEmpty() ? s(tk, "OdemeTipi") : s(p, "OdemeTipi"));
            payments.add(pay);
        }
        // ticket number: the one given (must be the guide's and unused) or the next unused one
        String seri = s(tk, "BiletSeri").trim().toUpperCase(), noStr = s(tk, "BiletNo").trim();
        int no;
        if (!noStr.isEmpty() || !seri.isEmpty()) {
            if (seri.isEmpty() || noStr.isEmpty()) return saleErr(2, "Ticket serial and number must be given together");
            try { no = Integer.parseInt(noStr); } catch (NumberFormatException e) { return saleErr(2, "Invalid ticket number: " + noStr); }
            if (!st.ticketInStock(kodu, seri, no)) return saleErr(2, "Ticket " + seri + "-" + no + " is not in your ticket stock");
            if (st.ticketUsed(seri, no)) return saleErr(2, "Ticket " + seri + "-" + no + " is already used");
        } else {
            List<String[]> free1 = st.unusedTickets(kodu);
            if (free1.isEmpty()) return saleErr(2, "No unused ticket numbers left in your stock");
            seri = free1.get(0)[0];
            no = Integer.parseInt(free1.get(0)[1]);
        }
        LocalDate date = day(s(tk, "Tarih"));
        JsonObject sale = new JsonObject();
        for (String k : new String[]{"Tur", "Bolge", "Otel", "OdaNo1", "Turop", "Voucher", "Unv", "Adi", "Aciklama", "SatBolge", "BulYeri", "TurPaket"})
            sale.addProperty(k, s(tk, k));
        int yet = i(tk, "Yet"), coc = i(tk, "Coc"), beb = i(tk, "Beb");
        boolean katilan = i(tk, "KatilanYet") + i(tk, "KatilanCoc") + i(tk, "KatilanBeb") > 0;
        sale.addProperty("RecID", st.nextId("sales", "RecID"));
        sale.addProperty("Satan", kodu);
        sale.addProperty("BiletSeri", seri);
        sale.addProperty("BiletNo", no);
        sale.addProperty("Tarih", sql(date));
        for (String k : new String[]{"Yet", "Coc", "Beb"}) {
            sale.addProperty(k, i(tk, k));
            sale.addProperty("Katilan" + k, katilan ? i(tk, "Katilan" + k) : i(tk, k));
            sale.addProperty("Cancel" + k, 0);
        }
        JsonObject pickup = st.first("pickups", p -> s(p, "Tur").equalsIgnoreCase(tur) && s(p, "Otel").equalsIgnoreCase(s(tk, "Otel")));
        String al = hhmm(s(tk, "AlSaat")).isEmpty() ? hhmm(s(pickup, "DepSaat")) : hhmm(s(tk, "AlSaat"));
        String oldAl = pickup == null ? al : hhmm(s(pickup, "DepSaat"));
        sale.addProperty("AlSaat", al.isEmpty() ? sql(date) : date + "T" + al + ":00");
        sale.addProperty("OldAlSaat", oldAl.isEmpty() ? sql(date) : date + "T" + oldAl + ":00");
        sale.addProperty("Tutar", round2(tutar));
        sale.addProperty("NetTutar", net);
        sale.addProperty("Doviz", doviz);
        sale.addProperty("SatTarihi", sql(LocalDateTime.now()));
        sale.addProperty("OdemeTipi", s(tk, "OdemeTipi"));
        sale.addProperty("CCRefNo", s(tk, "CCRefNo"));
        sale.addProperty("Free", free);
        sale.addProperty("Cancelled", false);
        sale.add("Payments", payments);
        JsonArray pax = new JsonArray();
        list(q, "TurKisiDetay").forEach(pax::add);
        sale.add("Passengers", pax);
        JsonArray ext = new JsonArray();
        list(q, "TurKisiExt").stream().filter(x -> !s(x, "Extra").isEmpty()).forEach(ext::add);
        sale.add("Extras", ext);
        st.add("sales", sale);
        JsonObject req = st.first("saleRequests", r -> !s(tk, "SaleRequest").isEmpty() && s(r, "RecID").equals(s(tk, "SaleRequest")));
        if (req != null) { req.addProperty("Status", "S"); req.addProperty("SoldRecID", i(sale, "RecID")); }
        return ok(List.of(ticketRow(net, doviz, seri, no, 0, 0, "", tur)));
    }

    private JsonObject saleErr(int code, String msg) {
        return ok(List.of(ticketRow(0, "", "", 0, code, 0, msg, "")));
    }

    // ================= sale requests =================

    private boolean requestVisible(JsonObject g, JsonObject r) {
        boolean reservedByOther = !s(r, "Rehber").isEmpty() && !s(r, "Rehber").equalsIgnoreCase(s(g, "Kodu"))
                && !s(r, "ReserveTo").isEmpty() && LocalDateTime.parse(s(r, "ReserveTo"), SQL).isAfter(LocalDateTime.now());
        return ("O".equals(s(r, "Status")) || "R".equals(s(r, "Status"))) && st.guideHasHotel(g, s(r, "Otel")) && !reservedByOther;
    }

    private JsonObject saleRequests(JsonObject g, JsonObject q) {
        boolean onlyNews = "Y".equalsIgnoreCase(s(q, "OnlyNews"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.where("saleRequests", r -> requestVisible(g, r) && (!onlyNews || !"Y".equals(s(r, "Pushed"))))) {
            JsonObject o = r.deepCopy();
            o.remove("Status");
            o.addProperty("hotelName", st.hotelName(s(r, "Otel")));
            out.add(o);
            if (onlyNews) r.addProperty("Pushed", "Y");
        }
        return ok(out);
    }

    private JsonObject setSaleRequest(JsonObject g, JsonObject q) {
        JsonObject r = st.first("saleRequests", x -> i(x, "RecID") == i(q, "RecID"));
        if (r == null) return err("Sale request not found: " + s(q, "RecID"));
        if ("S".equals(s(r, "Status"))) return err("Sale request " + s(r, "RecID") + " is already sold");
        if ("D".equals(s(r, "Status"))) return err("Sale request " + s(r, "RecID") + " was deleted");
        if (!st.guideHasHotel(g, s(r, "Otel"))) return err("Sale request " + s(r, "RecID") + " is not for a hotel of your regions");
        if (!requestVisible(g, r)) return err("Sale request " + s(r, "RecID") + " is reserved by another guide");
        switch (i(q, "ProcessType")) {
            case 1:
                r.addProperty("Rehber", s(g, "Kodu"));
                r.addProperty("ReserveDate", sql(LocalDateTime.now()));
                r.addProperty("ReserveTo", sql(LocalDateTime.now().plusHours(2)));
                r.addProperty("Status", "R");
                break;
            case 2: r.addProperty("Status", "D"); break;
            case 3: r.addProperty("Status", "S"); break;
            default: return err("Unknown ProcessType: " + s(q, "ProcessType"));
        }
        return ok(List.of());
    }

    // ================= reports =================

    private List<JsonObject> mySales(JsonObject g) {
        return st.where("sales", r -> s(r, "Satan").equalsIgnoreCase(s(g, "Kodu")));
    }

    private boolean tourMatches(JsonObject sale, String tur) {
        return tur.isEmpty() || s(sale, "Tur").equalsIgnoreCase(tur) || st.tourName(s(sale, "Tur")).equalsIgnoreCase(tur);
    }

    private static boolean inRange(LocalDate d, String from, String to) {
        LocalDate a = day(from), b = day(to);
        return d != null && (a == null || !d.isBefore(a)) && (b == null || !d.isAfter(b));
    }

    private JsonObject reportSales(JsonObject g, JsonObject q) {
        JsonObject rt = obj(q, "ReportTable");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : mySales(g)) {
            if (!inRange(day(s(r, "SatTarihi")), s(rt, "BegDate"), s(rt, "EndDate"))
                    || !inRange(day(s(r, "Tarih")), s(rt, "TourBegDate"), s(rt, "TourEndDate"))
                    || !tourMatches(r, s(rt, "Tur").trim()) || !opt(rt, "Otel", s(r, "Otel")) || !opt(rt, "BiletSeri", s(r, "BiletSeri"))
                    || !opt(rt, "BiletNo", s(r, "BiletNo")) || !opt(rt, "Unv", s(r, "Unv")) || !opt(rt, "SatBolge", s(r, "SatBolge"))
                    || !opt(rt, "Bolge", s(r, "Bolge"))
                    || !s(r, "Adi").toLowerCase().contains(s(rt, "Adi").trim().toLowerCase())) continue;
            JsonObject o = pick(r, "Satan", "BiletSeri", "Bolge", "Tarih", "Otel", "OdaNo1", "Unv", "Adi", "KatilanYet", "KatilanCoc",
                    "KatilanBeb", "CancelYet", "CancelCoc", "CancelBeb", "OldAlSaat", "AlSaat", "Doviz", "Aciklama", "SatTarihi", "RecID");
            o.addProperty("BiletNo", s(r, "BiletNo"));
            o.addProperty("Tur", st.tourName(s(r, "Tur")));
            o.addProperty("Tutar", d(r, "NetTutar"));
            o.addProperty("OldSaat", s(r, "OldAlSaat"));
            o.addProperty("RehberAdi", s(g, "Adi"));
            o.addProperty("InfoKokPax", 0);
            o.add("IadeBilet", null);
            o.addProperty("DenyCancel", b(r, "Cancelled") || day(s(r, "Tarih")).isBefore(st.today));
            out.add(o);
        }
        out.sort(Comparator.comparing(o -> s(o, "SatTarihi")));
        return ok(out);
    }

    private JsonObject reportTicket(JsonObject g, JsonObject q) {
        JsonObject rt = obj(q, "ReportTable");
        String seri = s(rt, "BiletSeri").trim(), no = s(rt, "BiletNo").trim();
        LocalDate tarih = day(s(rt, "Tarih"));
        // the app may send serial and number swapped (see the ticket preview path), so accept both orders
        List<JsonObject> found = mySales(g).stream().filter(r -> ((s(r, "BiletSeri").equalsIgnoreCase(seri) && s(r, "BiletNo").equals(no))
                        || (s(r, "BiletSeri").equalsIgnoreCase(no) && s(r, "BiletNo").equals(seri)))
                && tourMatches(r, s(rt, "Tur").trim()) && (tarih == null || tarih.equals(day(s(r, "Tarih")))))
                .collect(Collectors.toList());
        if (found.isEmpty()) return err("Ticket not found: " + seri + "-" + no);
        if (i(rt, "SendEmail") == 1) {
            String to = s(rt, "CustomerEmail").trim();
            if (!to.contains("@")) return err("A valid customer e-mail address is required");
            for (JsonObject r : found) {
                JsonObject mail = new JsonObject();
                mail.addProperty("To", to);
                mail.addProperty("Guide", s(g, "Kodu"));
                mail.addProperty("BiletSeri", s(r, "BiletSeri"));
                mail.addProperty("BiletNo", i(r, "BiletNo"));
                mail.addProperty("Time", sql(LocalDateTime.now()));
                st.emails.add(mail);
            }
        }
        return ok(found.stream().map(r -> ticketReport(g, r, i(rt, "rePrintMode") == 1)).collect(Collectors.toList()));
    }

    private JsonObject ticketReport(JsonObject g, JsonObject r, boolean reprint) {
        JsonObject tour = st.byKey("tours", "Kodu", s(r, "Tur"));
        JsonObject op = st.byKey("operators", "Kodu", s(r, "Turop"));
        JsonObject params = st.byKey("sejourParams", "MusNo", s(g, "MusNo"));
        LocalDateTime sold = LocalDateTime.parse(s(r, "SatTarihi"), SQL);
        String price = b(r, "Free") ? "FREE" : String.format("%.2f %s", d(r, "NetTutar"), s(r, "Doviz"));
        List<String> pays = new ArrayList<>();
        for (JsonObject p : list(r, "Payments"))
            pays.add(("K".equals(s(p, "OdemeTipi")) ? "Card" : "P".equals(s(p, "OdemeTipi")) ? "POS" : "Cash")
                    + " " + String.format("%.2f %s", d(p, "Tutar"), s(p, "Doviz")));
        JsonObject o = new JsonObject();
        o.addProperty("TourOp", op == null ? s(r, "Turop") : s(op, "Adi"));
        o.addProperty("HotelName", st.hotelName(s(r, "Otel")));
        o.addProperty("Guest", (s(r, "Unv") + " " + s(r, "Adi")).trim());
        o.addProperty("RoomNo", s(r, "OdaNo1"));
        o.addProperty("Adult", String.valueOf(i(r, "KatilanYet") + i(r, "CancelYet")));
        o.addProperty("Child", String.valueOf(i(r, "KatilanCoc") + i(r, "CancelCoc")));
        o.addProperty("Infant", String.valueOf(i(r, "KatilanBeb") + i(r, "CancelBeb")));
        o.addProperty("Excursion", s(tour, "Adi"));
        o.addProperty("BookedDate", sold.format(DMY_HM));
        o.addProperty("TicketNumber", s(r, "BiletSeri") + "-" + s(r, "BiletNo"));
        o.addProperty("TourDate", day(s(r, "Tarih")).format(DMY));
        o.addProperty("TourPickUpTime", hhmm(s(r, "AlSaat")));
        o.addProperty("Price", price);
        o.addProperty("Guide", s(g, "Adi"));
        o.addProperty("GuideMobile", s(g, "Mobile"));
        o.addProperty("Remark", s(r, "Aciklama"));
        o.addProperty("CancellationPolicy", s(tour, "CancellationPolicy"));
        o.addProperty("Region", st.regionName(s(r, "Bolge")));
        o.addProperty("TicketDesc", b(r, "Cancelled") ? "CANCELLED" : reprint ? "COPY" : "ORIGINAL");
        o.addProperty("PaymentDetails", String.join(", ", pays));
        o.addProperty("WebAdres", s(params, "WebAdres"));
        o.addProperty("ErrorMsg", "");
        List<String> lines = new ArrayList<>();
        lines.add(s(params, "CompanyName").isEmpty() ? "EXCURSION TICKET" : s(params, "CompanyName"));
        if (reprint) lines.add("*** COPY ***");
        if (b(r, "Cancelled")) lines.add("*** CANCELLED ***");
        String[][] fields = {{"Ticket", s(o, "TicketNumber")}, {"Operator", s(o, "TourOp")}, {"Hotel", s(o, "HotelName")},
                {"Guest", s(o, "Guest")}, {"Room", s(o, "RoomNo")},
                {"Pax", "ADL " + s(o, "Adult") + " CHD " + s(o, "Child") + " INF " + s(o, "Infant")},
                {"Excursion", s(o, "Excursion")}, {"Tour date", s(o, "TourDate")}, {"Pick-up", s(o, "TourPickUpTime")},
                {"Price", price}, {"Payment", s(o, "PaymentDetails")}, {"Sold", s(o, "BookedDate")},
                {"Guide", s(o, "Guide") + " " + s(o, "GuideMobile")}, {"Remark", s(o, "Remark")}};
        for (String[] f : fields) if (!f[1].trim().isEmpty()) lines.add(f[0] + ": " + f[1].trim());
        lines.add(s(o, "CancellationPolicy"));
        if (!s(o, "WebAdres").isEmpty()) lines.add(s(o, "WebAdres"));
        o.addProperty("CPCL", String.join("<br>", lines));
        return o;
    }

    private JsonObject paymentDetail(JsonObject g, JsonObject q) {
        LocalDate d = day(s(q, "SellingDate"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : mySales(g)) {
            if (d == null || !d.equals(day(s(r, "SatTarihi")))) continue;
            List<JsonObject> pays = list(r, "Payments");
            double paid = 0;
            for (JsonObject p : pays) paid += st.convert(d(p, "Tutar"), s(p, "Doviz"), s(r, "Doviz"), s(r, "Tur"));
            String isPaid = b(r, "Free") || paid >= d(r, "NetTutar") - 0.005 ? "Y" : "N";
            if (pays.isEmpty()) {
                JsonObject none = new JsonObject();
                none.addProperty("Tutar", 0);
                none.addProperty("Doviz", s(r, "Doviz"));
                none.addProperty("OdemeTipi", s(r, "OdemeTipi"));
                pays = List.of(none);
            }
            for (JsonObject p : pays) {
                JsonObject o = new JsonObject();
                o.addProperty("TicketSerial", s(r, "BiletSeri"));
                o.addProperty("TicketNo", i(r, "BiletNo"));
                o.addProperty("SellingDate", s(r, "SatTarihi"));
                o.addProperty("TicketPrice", d(r, "NetTutar"));
                o.addProperty("TicketCurrency", s(r, "Doviz"));
                o.addProperty("PaidAmount", d(p, "Tutar"));
                o.addProperty("PaidCurrency", s(p, "Doviz"));
                o.addProperty("Remark", (b(r, "Cancelled") ? "Cancelled. " : "") + (b(r, "Free") ? "Free ticket. " : "") + s(r, "Aciklama"));
                o.addProperty("Paid", isPaid);
                String t = s(p, "OdemeTipi");
                o.addProperty("PaymentType", "K".equals(t) || "P".equals(t) ? t : "N");
                out.add(o);
            }
        }
        return ok(out);
    }

    private JsonObject cancelTicket(JsonObject g, JsonObject q) {
        JsonObject r = st.first("sales", x -> i(x, "RecID") == i(q, "TourTicketID") && s(x, "Satan").equalsIgnoreCase(s(g, "Kodu")));
        JsonObject o = new JsonObject();
        int code = 0;
        String msg = "";
        if (r == null) { code = 1; msg = "Ticket not found: " + s(q, "TourTicketID"); }
        else if (b(r, "Cancelled")) { code = 2; msg = "Ticket " + s(r, "BiletSeri") + "-" + s(r, "BiletNo") + " is already cancelled"; }
        else if (day(s(r, "Tarih")).isBefore(st.today)) { code = 3; msg = "The tour date has passed; the ticket cannot be cancelled"; }
        else {
            for (String k : new String[]{"Yet", "Coc", "Beb"}) {
                r.addProperty("Cancel" + k, i(r, "Katilan" + k));
                r.addProperty("Katilan" + k, 0);
            }
            r.addProperty("Cancelled", true);
            r.addProperty("CancelDate", sql(LocalDateTime.now()));
        }
        o.addProperty("ErrorNumber", code);
        o.addProperty("ErrorMessage", msg);
        return ok(List.of(o));
    }

    private JsonObject statistics(JsonObject g, JsonObject q) {
        int typ = i(q, "Typ");
        Map<String, Integer> cnt = new LinkedHashMap<>();
        for (JsonObject r : mySales(g)) {
            if (b(r, "Cancelled") || (typ == 2 && !st.today.equals(day(s(r, "SatTarihi")))) || (typ != 1 && typ != 2)) continue;
            cnt.merge(s(r, "Tur"), i(r, "KatilanYet") + i(r, "KatilanCoc") + i(r, "KatilanBeb"), Integer::sum);
        }
        List<JsonObject> out = new ArrayList<>();
        cnt.forEach((tur, n) -> {
            JsonObject o = new JsonObject();
            o.addProperty("Tour", tur);
            o.addProperty("TourName", st.tourName(tur));
            o.addProperty("Cnt", n);
            out.add(o);
        });
        return ok(out);
    }

    /** The newest app release published by today (seed "appReleases"): Table[0].General{Version, DownloadUrl, ForceDownload}. */
    private JsonObject applicationSystem(JsonObject g, JsonObject q) {
        JsonObject rel = st.where("appReleases", r -> !day(s(r, "Released")).isAfter(st.today)).stream()
                .max(Comparator.comparing((JsonObject r) -> day(s(r, "Released")))).orElse(null);
        if (rel == null) return ok(List.of());
        JsonObject general = new JsonObject();
        general.addProperty("Version", s(rel, "Version"));
        general.addProperty("DownloadUrl", s(rel, "DownloadUrl"));
        general.addProperty("ForceDownload", b(rel, "Mandatory"));
        JsonObject o = new JsonObject();
        o.add("General", general);
        return ok(List.of(o));
    }

    private JsonObject turKatilanPax(JsonObject g, JsonObject q) {
        LocalDate from = dateOf(q, "BegDate", "Date1", "Tarih"), to = day(s(q, "EndDate")) != null ? day(s(q, "EndDate"))
                : day(s(q, "Date2")) != null ? day(s(q, "Date2")) : from;
        Map<String, int[]> sums = new LinkedHashMap<>();
        for (JsonObject r : st.where("sales", x -> !b(x, "Cancelled") && st.guideHasRegion(g, s(x, "Bolge")))) {
            LocalDate d = day(s(r, "Tarih"));
            if (d.isBefore(from) || d.isAfter(to)) continue;
            int[] a = sums.computeIfAbsent(s(r, "Tur") + "|" + s(r, "Bolge"), k -> new int[3]);
            a[0] += i(r, "KatilanYet"); a[1] += i(r, "KatilanCoc"); a[2] += i(r, "KatilanBeb");
        }
        List<JsonObject> out = new ArrayList<>();
        sums.forEach((k, a) -> {
            String[] tb = k.split("\\|");
            JsonObject o = new JsonObject();
            o.addProperty("TurAdi", st.tourName(tb[0]));
            o.addProperty("BolgeAdi", st.regionName(tb[1]));
            o.addProperty("KatilanYet", a[0]);
            o.addProperty("KatilanCoc", a[1]);
            o.addProperty("KatilanBeb", a[2]);
            out.add(o);
        });
        return ok(out);
    }

    private JsonObject hotelPickUpReport(JsonObject g, JsonObject q) {
        LocalDate d = dateOf(q, "Tarih", "Date", "TourBegDate");
        String otel = s(q, "Otel").isEmpty() ? s(obj(q, "ReportTable"), "Otel") : s(q, "Otel");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.where("sales", x -> !b(x, "Cancelled") && d.equals(day(s(x, "Tarih")))
                && st.guideHasHotel(g, s(x, "Otel")) && (otel.isEmpty() || otel.equalsIgnoreCase(s(x, "Otel"))))) {
            JsonObject seller = st.byKey("guides", "Kodu", s(r, "Satan"));
            String[][] kv = {{"Otel", st.hotelName(s(r, "Otel"))}, {"Adi", (s(r, "Unv") + " " + s(r, "Adi")).trim()},
                    {"Tur", st.tourName(s(r, "Tur"))}, {"BiletSeri", s(r, "BiletSeri")}, {"BiletNo", s(r, "BiletNo")},
                    {"RehberAdi", s(seller, "Adi")}, {"AlSaat", s(r, "AlSaat")}, {"OldAlSaat", s(r, "OldAlSaat")}};
            JsonObject o = new JsonObject();
            for (String[] f : kv) o.addProperty(f[0], f[1]);
            out.add(o);
        }
        out.sort(Comparator.comparing((JsonObject o) -> s(o, "Otel")).thenComparing(o -> s(o, "AlSaat")));
        return ok(out);
    }

    /**
     * Departure pick-ups of the guide's guests leaving today..today+2, as the "Arel" transfer
     * service would give them (pick-up = return flight - 3 h - the hotel's transfer minutes);
     * Hotel optional. Rows: AlinisSaati (HH:mm), AlinisTarihi, OtelKod, Voucher, YolcuAdi, YolcuSoyadi.
     */
    private JsonObject arelDepartureTimes(JsonObject g, JsonObject q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject r : st.where("guests", x -> st.guideHasHotel(g, s(x, "Otel")) && opt(q, "Hotel", s(x, "Otel")))) {
            LocalDate out = day(s(r, "CikisTarihi"));
            if (out == null || out.isBefore(st.today) || !out.isBefore(st.today.plusDays(3))) continue;
            LocalDateTime pick = LocalDateTime.parse(s(r, "DepFlight"), SQL).minusHours(3)
                    .minusMinutes(i(st.byKey("hotels", "Otel", s(r, "Otel")), "TransferMin"));
            String[] name = s(r, "Adi").trim().split("\\s+", 2);
            JsonObject o = new JsonObject();
            o.addProperty("AlinisSaati", pick.toLocalTime().toString());
            o.addProperty("AlinisTarihi", sql(pick.toLocalDate()));
            o.addProperty("OtelKod", s(r, "Otel"));
            o.addProperty("Voucher", s(r, "Voucher"));
            o.addProperty("YolcuAdi", name[0]);
            o.addProperty("YolcuSoyadi", name.length > 1 ? name[1] : "");
            rows.add(o);
        }
        rows.sort(Comparator.comparing((JsonObject o) -> s(o, "AlinisTarihi") + s(o, "AlinisSaati")));
        return ok(rows);
    }

    private JsonObject voucherInfo(JsonObject g, JsonObject q) {
        LocalDate in = day(s(q, "GirisTarihi"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : st.where("guests", x -> st.guideHasHotel(g, s(x, "Otel")) && s(x, "Voucher").equalsIgnoreCase(s(q, "Voucher").trim())
                && opt(q, "Turop", s(x, "Turop")) && opt(q, "Otel", s(x, "Otel")) && (in == null || in.equals(day(s(x, "GirisTarihi")))))) {
            JsonObject o = pick(r, "Voucher", "Unvan", "CikisTarihi");
            o.addProperty("Adi1", s(r, "Adi"));
            Integer age = age(r);
            if (age == null) o.add("Yasi", null); else o.addProperty("Yasi", age);
            o.addProperty("Gun", (int) (day(s(r, "CikisTarihi")).toEpochDay() - day(s(r, "GirisTarihi")).toEpochDay()));
            o.addProperty("Yon1", s(r, "GelYeri") + "-" + s(r, "Otel"));
            o.addProperty("MusTlf", s(r, "Tel"));
            o.addProperty("OdatipiTanim", s(r, "OdaTipi"));
            o.addProperty("GTrfTuru", s(r, "TrfTuru"));
            o.addProperty("SatSatTarihi", s(r, "SatTarihi"));
            out.add(o);
        }
        return ok(out);
    }

    // ================= info cocktail =================

    private JsonObject assignment(JsonObject guest) {
        return st.first("infoKok", a -> s(a, "Turop").equalsIgnoreCase(s(guest, "Turop")) && s(a, "Otel").equalsIgnoreCase(s(guest, "Otel"))
                && s(a, "GelYeri").equalsIgnoreCase(s(guest, "GelYeri")) && day(s(a, "Tarih")).equals(day(s(guest, "GirisTarihi"))));
    }

    private JsonObject infoKokList(JsonObject g, JsonObject q) {
        LocalDate d = day(s(q, "InfDate")) == null ? st.today : day(s(q, "InfDate"));
        String otel = s(q, "Otel").trim();
        boolean grouped = b(q, "Grouped");
        List<JsonObject> guests = st.where("guests", r -> st.guideHasHotel(g, s(r, "Otel")) && (otel.isEmpty() || otel.equalsIgnoreCase(s(r, "Otel"))));
        List<JsonObject> out = new ArrayList<>();
        if (grouped) { // planner: arrival groups of that day by operator / hotel / arrival point
            Map<String, JsonObject> groups = new LinkedHashMap<>();
            for (JsonObject r : guests) {
                if (!d.equals(day(s(r, "GirisTarihi")))) continue;
                JsonObject o = groups.computeIfAbsent(s(r, "Turop") + "|" + s(r, "Otel") + "|" + s(r, "GelYeri"), k -> {
                    JsonObject n = pick(r, "Turop", "Otel", "GelYeri");
                    n.addProperty("OtelAdi", st.hotelName(s(r, "Otel")));
                    n.addProperty("FlightTime", s(r, "ArrFlight"));
                    n.addProperty("Adl", 0); n.addProperty("Chd", 0); n.addProperty("Inf", 0);
                    n.addProperty("Tarih", sql(d));
                    JsonObject a = assignment(r);
                    if (a == null) { n.add("InfTarih", null); n.add("InfSaat", null); }
                    else { n.addProperty("InfTarih", sql(day(s(a, "InfTarih")))); n.addProperty("InfSaat", day(s(a, "InfTarih")) + "T" + s(a, "Saat") + ":00"); }
                    n.addProperty("InfKokRehNo", a == null ? 0 : i(a, "RehNo"));
                    return n;
                });
                String key = "CHD".equals(s(r, "Unvan")) ? "Chd" : "INF".equals(s(r, "Unvan")) ? "Inf" : "Adl";
                o.addProperty(key, i(o, key) + 1);
                if (s(r, "ArrFlight").compareTo(s(o, "FlightTime")) < 0) o.addProperty("FlightTime", s(r, "ArrFlight"));
            }
            return ok(new ArrayList<>(groups.values()));
        }
        // participants: guests whose group meets that day, or (not planned) who arrived the day before
        Map<String, Integer> sira = new LinkedHashMap<>();
        for (JsonObject r : guests) {
            if (!stays(r, d, d)) continue;
            JsonObject a = assignment(r);
            if (a == null ? !d.minusDays(1).equals(day(s(r, "GirisTarihi"))) : !d.equals(day(s(a, "InfTarih")))) continue;
            JsonObject att = st.first("infoKokAttendance", x -> i(x, "RezSira") == i(r, "RezSira") && i(x, "MusNo") == i(r, "MusNo"));
            JsonObject o = pick(r, "Turop", "Voucher", "Unvan", "Adi", "Milliyet", "MusNo", "RezSira");
            o.addProperty("Tarih", a == null ? sql(d) : s(a, "InfTarih"));
            o.addProperty("Saat", a == null ? "" : s(a, "Saat"));
            o.addProperty("Yer", a == null ? st.hotelName(s(r, "Otel")) : st.hotelName(s(a, "Yer")).isEmpty() ? s(a, "Yer") : st.hotelName(s(a, "Yer")));
            o.addProperty("Sira", sira.merge(s(r, "Voucher"), 1, Integer::sum));
            Integer age = age(r);
            o.addProperty("Yasi", age == null ? "" : String.valueOf(age));
            o.addProperty("InfKokOk", att == null ? "N" : s(att, "Value"));
            o.addProperty("InfKokRecNo", a == null ? 0 : i(a, "RecNo"));
            o.addProperty("InfKokRehNo", a == null ? 0 : i(a, "RehNo"));
            o.addProperty("OtelAdi", st.hotelName(s(r, "Otel")));
            out.add(o);
        }
        out.sort(Comparator.comparing((JsonObject o) -> s(o, "OtelAdi")).thenComparing(o -> s(o, "Voucher")));
        return ok(out);
    }

    private JsonObject setInfoKokList(JsonObject g, JsonObject q) {
        List<JsonObject> items = list(q, "SetInfoKok");
        if (items.isEmpty()) return err("Nothing to save");
        for (JsonObject it : items) {
            if (b(it, "AssignMode")) {
                LocalDate arr = day(s(it, "Tarih")), when = day(s(it, "InfTarih"));
                if (arr == null || when == null || s(it, "Saat").trim().isEmpty()) return err("Assignment needs Tarih, InfTarih and Saat");
                JsonObject a = st.first("infoKok", x -> s(x, "Turop").equalsIgnoreCase(s(it, "Turop")) && s(x, "Otel").equalsIgnoreCase(s(it, "Otel"))
                        && s(x, "GelYeri").equalsIgnoreCase(s(it, "GelYeri")) && arr.equals(day(s(x, "Tarih"))));
                if (a == null) {
                    a = pick(it, "Turop", "Otel", "GelYeri");
                    a.addProperty("RecNo", st.nextId("infoKok", "RecNo"));
                    a.addProperty("Tarih", sql(arr));
                    st.add("infoKok", a);
                }
                a.addProperty("InfTarih", when + "T" + hhmm(s(it, "Saat")) + ":00");
                a.addProperty("Saat", hhmm(s(it, "Saat")));
                a.addProperty("Yer", s(it, "Yer").isEmpty() ? s(it, "Otel") : s(it, "Yer"));
                a.addProperty("Rehber", s(it, "Rehber").isEmpty() ? s(g, "Kodu") : s(it, "Rehber"));
                a.addProperty("RehNo", i(g, "LogID"));
            } else {
                String v = s(it, "Value").toUpperCase();
                if (!v.equals("Y") && !v.equals("N")) return err("Value must be Y or N for MusNo " + s(it, "MusNo"));
                JsonObject att = st.first("infoKokAttendance", x -> i(x, "RezSira") == i(it, "RezSira") && i(x, "MusNo") == i(it, "MusNo"));
                if (att == null) { att = pick(it, "RezSira", "MusNo"); st.add("infoKokAttendance", att); }
                att.addProperty("InfKokRecNo", i(it, "InfKokRecNo"));
                att.addProperty("Value", v);
            }
        }
        return ok(List.of());
    }

    // ================= promo =================

    private JsonObject tourPromo(JsonObject g, JsonObject q) {
        String tur = s(q, "Tour").trim();
        if (st.byKey("tours", "Kodu", tur) == null) return err("Unknown tour: " + tur);
        List<JsonObject> prices = st.where("prices", p -> s(p, "TurKodu").equalsIgnoreCase(tur)
                && !st.today.isBefore(day(s(p, "BasTarih"))) && !st.today.isAfter(day(s(p, "BitTarih"))));
        JsonObject data = new JsonObject();
        JsonArray t0 = new JsonArray(), t1 = new JsonArray(), t2 = new JsonArray(), t3 = new JsonArray();
        // shown price: the lowest adult price valid today outside packages
        prices.stream().filter(p -> s(p, "TurPaket").isEmpty()).min(Comparator.comparingDouble(p -> d(p, "Fiyat"))).ifPresent(p -> {
            JsonObject o = new JsonObject();
            o.addProperty("Tutar", d(p, "Fiyat"));
            o.addProperty("Doviz", s(p, "Doviz"));
            t0.add(o);
        });
        st.where("promoTexts", r -> s(r, "TourCode").equalsIgnoreCase(tur)).forEach(r -> t1.add(r.deepCopy()));
        st.where("promoImages", r -> s(r, "Tur").equalsIgnoreCase(tur)).forEach(r -> {
            JsonObject o = new JsonObject();
            o.addProperty("RecId", i(r, "RecID"));
            t2.add(o);
        });
        prices.forEach(p -> t3.add(p.deepCopy()));
        data.add("Table", t0); data.add("Table1", t1); data.add("Table2", t2); data.add("Table3", t3);
        return envelope(false, "", data);
    }
}
