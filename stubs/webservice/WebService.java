/*
 * Stand-in for the app's web service (AppData.commonUrl), which can't be had here. A small HTTP
 * server on the loopback address that serves every request the app sends: form-encoded POSTs to
 * <base>/<name>, answered in JSON with result (1 = success) and message. It works from data.json
 * beside it (delivery men, vendors, products, orders and the deliveries made so far); the
 * deliveries that addflowerdelivery records are kept in memory while the server runs. No SMS can
 * be sent, so sendotp hands its OTP back in the answer, where the app reads it.
 * On its own: mvn -q compile exec:java -Dexec.mainClass=webservice.WebService -Dexec.args=<port>
 */
package webservice;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Routes each request by the last segment of its path: `handle` decodes the form body into a map,
 * `answer` picks the matching method, and any `RuntimeException` on the way, such as from
 * malformed JSON, is turned into a result-0 answer, still sent with HTTP status 200. All the
 * methods read the tables of the shared `data` object. Only `addDelivery` changes it, by appending
 * to `deliveries`, and that is what moves an order out of `pendingOrders` and into
 * `deliveredOrders`, `deliveryHistory` and `report`. `url` and `stop` need the server that `start`
 * created and started.
 */
public class WebService {

    private final HttpServer server;
    private final JsonObject data;
    private final Random random = new Random();

    private WebService(HttpServer server, JsonObject data) {
        this.server = server;
        this.data = data;
    }

    /**
     * Starts the service on the loopback address with a fresh copy of data.json; port 0 takes a
     * free port.
     */
    public static WebService start(int port) throws IOException {
        JsonObject data;
        try (Reader in = new InputStreamReader(WebService.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
            data = JsonParser.parseReader(in).getAsJsonObject();
        }
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        WebService service = new WebService(server, data);
        server.createContext("/", service::handle);
        server.start();
        return service;
    }

    public static void main(String[] args) throws IOException {
        WebService service = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Web service stand-in at " + service.url());
    }

    /** The base address that the request names are appended to. */
    public String url() {
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/Webservice/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        JsonObject answer;
        try {
            answer = answer(path.substring(path.lastIndexOf('/') + 1), form(exchange.getRequestBody()));
        } catch (RuntimeException e) {
            answer = fail("Bad request: " + e.getMessage());
        }
        byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> form(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; )
            bytes.write(buffer, 0, n);
        Map<String, String> params = new HashMap<>();
        for (String pair : bytes.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    private JsonObject answer(String name, Map<String, String> p) {
        switch (name) {
            case "deliverymanlogin":
                return login(p.get("email"), p.get("password"));
            case "vendor_list":
                return vendorList();
            case "flowerallorder_list":
                return pendingOrders(p.get("vendor_id"), p.get("date"));
            case "flowerorder_details":
                return orderDetails(p.get("order_id"), p.get("vendor_id"));
            case "sendotp":
                return sendOtp(p.get("mobile"), p.get("order"));
            case "addflowerdelivery":
                return addDelivery(p.get("orderdata"));
            case "deliveryorder":
                return deliveredOrders(p.get("vendor_id"), p.get("delivery_date"));
            case "deliveryhistory":
                return deliveryHistory(p.get("order_id"));
            case "delivery_order_report":
                return report(p.get("fromdate"), p.get("todate"));
            default:
                return fail("Unknown request " + name);
        }
    }

    private JsonObject login(String email, String password) {
        JsonObject man = find(table("deliverymen"), "email", email);
        if (man == null || !str(man, "password").equals(password))
            return fail("Invalid email or password");
        JsonObject profile = man.deepCopy();
        profile.remove("password");
        JsonArray rows = new JsonArray();
        rows.add(profile);
        return list(rows, "Login successful");
    }

    private JsonObject vendorList() {
        JsonArray rows = new JsonArray();
        for (JsonElement vendor : table("vendors")) {
            JsonObject row = new JsonObject();
            row.addProperty("vendor_id", str(vendor, "id"));
            row.addProperty("name", str(vendor, "name"));
            row.addProperty("mobile", str(vendor, "mobile"));
            rows.add(row);
        }
        return list(rows, rows.size() + " vendors");
    }

    /** The orders not yet delivered, of the vendor and on the day given ("" or none: all). */
    private JsonObject pendingOrders(String vendorId, String date) {
        JsonArray rows = new JsonArray();
        for (JsonElement order : table("orders")) {
            String orderId = str(order, "order_id");
            if (find(table("deliveries"), "order_id", orderId) != null || !matches(vendorId, str(order, "vendor_id"))
                    || !inRange(str(order, "order_date"), date, date))
                continue;
            JsonObject vendor = find(table("vendors"), "id", str(order, "vendor_id"));
            JsonObject row = new JsonObject();
            row.addProperty("order_id", orderId);
            row.addProperty("vendor_id", str(order, "vendor_id"));
            row.addProperty("vendor", str(vendor, "name"));
            row.addProperty("order_date", str(order, "order_date"));
            row.addProperty("vendor_address", str(vendor, "address"));
            rows.add(row);
        }
        return list(rows, rows.size() == 0 ? "No pending orders" : rows.size() + " pending orders");
    }

    private JsonObject orderDetails(String orderId, String vendorId) {
        JsonObject order = find(table("orders"), "order_id", orderId);
        if (order == null || !str(order, "vendor_id").equals(vendorId))
            return fail("Order " + orderId + " not found");
        JsonArray rows = new JsonArray();
        for (JsonElement item : order.getAsJsonArray("items")) {
            JsonObject product = find(table("products"), "item_code", str(item, "item_code"));
            JsonObject row = item.getAsJsonObject().deepCopy();
            row.addProperty("name", str(product, "name"));
            row.addProperty("price", str(product, "price"));
            rows.add(row);
        }
        JsonObject answer = list(rows, "Order " + orderId);
        answer.add("vendor", find(table("vendors"), "id", vendorId));
        return answer;
    }

    /** A new OTP for the vendor's mobile, and the sum of the prices of the order sent. */
    private JsonObject sendOtp(String mobile, String order) {
        if (find(table("vendors"), "mobile", mobile) == null)
            return fail("Unknown mobile number " + mobile);
        BigDecimal total = BigDecimal.ZERO;
        for (JsonElement item : JsonParser.parseString(order).getAsJsonArray())
            total = total.add(new BigDecimal(str(item, "price")));
        JsonObject answer = ok("OTP sent to " + mobile);
        answer.addProperty("otp", String.valueOf(1000 + random.nextInt(9000)));
        answer.addProperty("totalprice", plain(total));
        return answer;
    }

    /** Records today's delivery of a pending order with the quantities and rates sent. */
    private JsonObject addDelivery(String orderData) {
        JsonObject sent = JsonParser.parseString(orderData).getAsJsonObject();
        String orderId = str(sent, "order_id");
        if (find(table("orders"), "order_id", orderId) == null)
            return fail("Order " + orderId + " not found");
        if (find(table("deliveries"), "order_id", orderId) != null)
            return fail("Order " + orderId + " is already delivered");
        JsonArray items = new JsonArray();
        for (JsonElement sentItem : sent.getAsJsonArray("order")) {
            JsonObject item = new JsonObject();
            item.addProperty("item_code", str(sentItem, "item_code"));
            item.addProperty("quantity", str(sentItem, "product_qty").isEmpty() ? "0" : str(sentItem, "product_qty"));
            item.addProperty("price", str(sentItem, "price"));
            items.add(item);
        }
        JsonObject delivery = new JsonObject();
        delivery.addProperty("order_id", orderId);
        delivery.addProperty("delivery_date", LocalDate.now().toString());
        delivery.add("items", items);
        table("deliveries").add(delivery);
        return ok("Delivery of order " + orderId + " recorded");
    }

    private JsonObject deliveredOrders(String vendorId, String date) {
        JsonArray rows = new JsonArray();
        for (JsonElement delivery : table("deliveries")) {
            JsonObject order = find(table("orders"), "order_id", str(delivery, "order_id"));
            if (!matches(vendorId, str(order, "vendor_id")) || !inRange(str(delivery, "delivery_date"), date, date))
                continue;
            JsonObject vendor = find(table("vendors"), "id", str(order, "vendor_id"));
            JsonObject row = new JsonObject();
            row.addProperty("order_id", str(delivery, "order_id"));
            row.addProperty("vendor", str(vendor, "name"));
            row.addProperty("delivery_date", str(delivery, "delivery_date"));
            row.addProperty("vendor_address", str(vendor, "address"));
            rows.add(row);
        }
        return list(rows, rows.size() == 0 ? "No delivered orders" : rows.size() + " delivered orders");
    }

    private JsonObject deliveryHistory(String orderId) {
        JsonObject delivery = find(table("deliveries"), "order_id", orderId);
        if (delivery == null) {
            JsonObject answer = fail("Order " + orderId + " is not delivered");
            answer.addProperty("totalamount", 0);
            return answer;
        }
        JsonObject order = find(table("orders"), "order_id", orderId);
        JsonArray rows = new JsonArray();
        for (JsonElement item : delivery.getAsJsonArray("items")) {
            JsonObject row = new JsonObject();
            row.addProperty("order_quantity", str(find(order.getAsJsonArray("items"), "item_code", str(item, "item_code")), "order_quantity"));
            row.addProperty("price", str(item, "price"));
            row.addProperty("quantity", str(item, "quantity"));
            rows.add(row);
        }
        JsonObject answer = list(rows, "Delivery of order " + orderId);
        answer.addProperty("totalamount", amount(delivery).setScale(0, RoundingMode.HALF_UP).intValue());
        return answer;
    }

    /** The deliveries from fromDate to toDate, both included (none given: all of them). */
    private JsonObject report(String fromDate, String toDate) {
        JsonArray vendorwise = new JsonArray();
        Map<String, JsonObject> productwise = new LinkedHashMap<>();
        Set<String> vendors = new HashSet<>();
        BigDecimal business = BigDecimal.ZERO;
        for (JsonElement delivery : table("deliveries")) {
            if (!inRange(str(delivery, "delivery_date"), fromDate, toDate))
                continue;
            JsonObject order = find(table("orders"), "order_id", str(delivery, "order_id"));
            vendors.add(str(order, "vendor_id"));
            BigDecimal amount = amount(delivery);
            business = business.add(amount);
            JsonObject row = new JsonObject();
            row.addProperty("vendorname", str(find(table("vendors"), "id", str(order, "vendor_id")), "name"));
            row.addProperty("order_id", str(delivery, "order_id"));
            row.addProperty("orderamount", plain(amount));
            vendorwise.add(row);
            for (JsonElement item : delivery.getAsJsonObject().getAsJsonArray("items")) {
                String product = str(find(table("products"), "item_code", str(item, "item_code")), "name");
                String key = product + "@" + str(item, "price");
                JsonObject productRow = productwise.get(key);
                if (productRow == null) {
                    productRow = new JsonObject();
                    productRow.addProperty("productname", product);
                    productRow.addProperty("quantity", "0");
                    productRow.addProperty("unitrate", str(item, "price"));
                    productwise.put(key, productRow);
                }
                productRow.addProperty("quantity", plain(new BigDecimal(str(productRow, "quantity")).add(new BigDecimal(str(item, "quantity")))));
            }
        }
        JsonObject answer = ok(vendorwise.size() == 0 ? "No deliveries in this period" : "Delivery report");
        answer.addProperty("vendor", vendors.size());
        answer.addProperty("totalbusiness", plain(business));
        answer.addProperty("totalorder", String.valueOf(vendorwise.size()));
        answer.add("vendorwise", vendorwise);
        JsonArray products = new JsonArray();
        for (JsonObject productRow : productwise.values())
            products.add(productRow);
        answer.add("productwise", products);
        return answer;
    }

    private static BigDecimal amount(JsonElement delivery) {
        BigDecimal amount = BigDecimal.ZERO;
        for (JsonElement item : delivery.getAsJsonObject().getAsJsonArray("items"))
            amount = amount.add(new BigDecimal(str(item, "quantity")).multiply(new BigDecimal(str(item, "price"))));
        return amount;
    }

    private JsonArray table(String name) {
        return data.getAsJsonArray(name);
    }

    private static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement row : rows) {
            if (str(row, key).equals(value))
                return row.getAsJsonObject();
        }
        return null;
    }

    private static String str(JsonElement row, String key) {
        JsonElement value = row == null ? null : row.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static boolean matches(String filter, String value) {
        return filter == null || filter.isEmpty() || filter.equals(value);
    }

    /** Dates come as yyyy-MM-dd from the data and as year/MM/d from the app's pickers. */
    private static boolean inRange(String date, String from, String to) {
        return (from == null || from.isEmpty() || !day(date).isBefore(day(from)))
                && (to == null || to.isEmpty() || !day(date).isAfter(day(to)));
    }

    private static LocalDate day(String date) {
        String[] parts = date.trim().split("[/-]");
        return LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
    }

    private static String plain(BigDecimal number) {
        return number.signum() == 0 ? "0" : number.stripTrailingZeros().toPlainString();
    }

    private static JsonObject list(JsonArray rows, String message) {
        JsonObject answer = ok(message);
        answer.add("data", rows);
        return answer;
    }

    private static JsonObject ok(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 1);
        answer.addProperty("message", message);
        return answer;
    }

    private static JsonObject fail(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", 0);
        answer.addProperty("message", message);
        return answer;
    }
}
