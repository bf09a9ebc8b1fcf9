/*
 * Stand-in: replaces the app's web service (not to be had). JDK only. Serves the calls URLManager
 * names from the data file stubs/service/data.xml, in the XML the app's parsers read
 * (web-service.md of the project's spec), and placeholder PNGs for every image the data names.
 */
package webservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class WebService {

	private static HttpServer server;
	private static Element data;
	private static String authKey;
	/** Favourites per member id: "c"+clubId or "d"+dealId. */
	private static final Map<Integer, Set<String>> favourites = new ConcurrentHashMap<>();
	private static final Set<String> imageNames = new HashSet<>();

	/** Starts the server on port once per JVM; later calls return the running server. */
	public static synchronized HttpServer start(int port) throws Exception {
		if (server != null) {
			return server;
		}
		System.setProperty("java.awt.headless", "true");
		data = DocumentBuilderFactory.newInstance().newDocumentBuilder()
				.parse(new File(System.getProperty("pilotclub.data", "stubs/service/data.xml"))).getDocumentElement();
		authKey = data.getAttribute("authKey");
		NodeList all = data.getElementsByTagName("*");
		for (int i = 0; i < all.getLength(); i++) {
			Element e = (Element) all.item(i);
			if (e.getTagName().equals("image")) imageNames.add(e.getTextContent());
			for (String a : new String[] { "logo", "photo", "image" }) if (e.hasAttribute(a)) imageNames.add(e.getAttribute(a));
		}
		HttpServer s = HttpServer.create(new InetSocketAddress(port), 0);
		s.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r);
			t.setDaemon(true);
			return t;
		}));
		s.createContext("/", WebService::handle);
		s.start();
		server = s;
		return s;
	}

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0])
				: URI.create(System.getProperty("pilotclub.url", "http://localhost:8089/")).getPort();
		System.out.println("web service stand-in on port " + start(port == -1 ? 8089 : port).getAddress().getPort());
	}

	/** The parts of a request every answer needs. */
	private record Req(Map<String, String> q, String base, double lat, double lng) {
		String get(String name) {
			return q.getOrDefault(name, "");
		}

		int num(String name) {
			try {
				return Integer.parseInt(get(name).trim());
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		/** The asking member's favourites; none for an unknown member. */
		Set<String> favs() {
			return favourites.getOrDefault(num("MemberId"), Set.of());
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = new HashMap<>();
			String raw = ex.getRequestURI().getRawQuery();
			if (raw != null) {
				for (String p : raw.split("&")) {
					int eq = p.indexOf('=');
					if (eq > 0) q.put(p.substring(0, eq), URLDecoder.decode(p.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host != null ? host : "localhost:" + server.getAddress().getPort()) + "/";
			Req r = new Req(q, base, dbl(q.get("Latitude")), dbl(q.get("Longitude")));
			if (path.startsWith("/img/") && imageNames.contains(path.substring(5))) {
				sendImage(ex, path.substring(5));
				return;
			}
			boolean favChange = path.equals("/addfavourite") || path.equals("/removefavourite");
			if (!favChange && !authKey.equals(r.get("AuthenticationKey")) && answers(path)) {
				send(ex, 403, null);
				return;
			}
			X x;
			switch (path) {
			case "/login" -> x = login(r);
			case "/countries" -> {
				x = new X("Countries");
				for (Element c : list(data, "country")) x.kid("CountryDetails").add("CountryName", c.getAttribute("name"));
			}
			case "/forgotpassword" -> {
				String mail = r.get("Email").trim();
				boolean known = member(mail) != null || member(mail.replace(' ', '+')) != null;
				x = new X("ForgotPassword").add("Status", known ? "1" : "0");
			}
			case "/news" -> x = news(r);
			case "/deals" -> {
				List<Element> all = filter(r, list(data, "deal"), d -> anyCountry(d, r.get("country")));
				x = new X("Deals").add("TotalCount", "" + all.size());
				for (Element d : page(r, all)) x.add(deal(d, r, false));
			}
			case "/dealdetail" -> {
				Element d = byId(list(data, "deal"), r.get("DealId"));
				x = d == null ? null : new X("Deals").add(deal(d, r, false));
			}
			case "/clubs" -> {
				List<Element> all = filter(r, list(data, "club"), c -> sameCountry(c, r.get("country")));
				x = new X("Clubs").add("TotalCount", "" + all.size());
				for (Element c : page(r, all)) x.add(club(c, r, "list"));
			}
			case "/clubdetail" -> {
				Element c = byId(list(data, "club"), r.get("ClubId"));
				x = c == null ? null : new X("Clubs").add("TotalCount", "1").add(club(c, r, "list"));
			}
			case "/nearme", "/nearmesearch" -> x = nearMe(r);
			case "/nearmefilters" -> {
				x = new X("Filters");
				X clubs = x.kid("Clubs"), deals = x.kid("Deals");
				for (Element t : list(data, "clubType"))
					clubs.kid("CTypes").add("ClubTypeID", t.getAttribute("id")).add("ClubTypeName", t.getAttribute("name"));
				for (Element t : list(data, "category"))
					deals.kid("DTypes").add("CategoryID", t.getAttribute("id")).add("CategoryName", t.getAttribute("name"));
			}
			case "/memberfavourites" -> {
				x = new X("Favoutites");
				X clubs = x.kid("Clubs"), deals = x.kid("Deals");
				for (Element c : list(data, "club")) if (r.favs().contains("c" + c.getAttribute("id"))) clubs.add(club(c, r, "fav"));
				for (Element d : list(data, "deal")) if (r.favs().contains("d" + d.getAttribute("id"))) deals.add(deal(d, r, false));
			}
			case "/addfavourite", "/removefavourite" -> x = new X("Result", changeFavourite(r, path.equals("/addfavourite")) ? "Success" : "Failure");
			case "/outstationassets" -> {
				x = new X("OAssets");
				for (Element dest : list(data, "destination"))
					for (Element a : list(dest, "asset"))
						x.kid("AssetDetails").add("AssetID", a.getAttribute("id")).add("AssetName", a.getAttribute("name"))
								.add("AssetDescription", a.getTextContent().trim()).add("DestinationID", dest.getAttribute("id"))
								.add("DestinationName", dest.getAttribute("name"));
			}
			default -> x = null;
			}
			if (x == null) {
				send(ex, path.equals("/login") ? 401 : 404, null);
			} else {
				StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n");
				x.write(sb, "");
				send(ex, 200, sb.toString());
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, null);
		}
	}

	/** True for the paths the service answers, so unknown paths stay 404 whatever the key. */
	private static boolean answers(String path) {
		return List.of("/login", "/countries", "/forgotpassword", "/news", "/deals", "/dealdetail", "/clubs", "/clubdetail",
				"/nearme", "/nearmesearch", "/nearmefilters", "/memberfavourites", "/outstationassets").contains(path);
	}

	private static X login(Req r) {
		Element m = member(r.get("username").trim());
		if (m == null || !m.getAttribute("password").equals(r.get("password"))) {
			return null;
		}
		X d = new X("Login").kid("MemberDetail");
		d.add("MemberId", m.getAttribute("id")).add("FirstName", m.getAttribute("first")).add("LastName", m.getAttribute("last"))
				.add("Email", m.getAttribute("email")).add("PhoneHome", m.getAttribute("phoneHome"))
				.add("PhoneMobile", m.getAttribute("phoneMobile")).add("MemberPhotoFilePath", r.base() + "img/" + m.getAttribute("photo"))
				.add("DateOfBirth", m.getAttribute("dob")).add("Address", m.getAttribute("address"))
				.add("AreaId", m.getAttribute("areaId")).add("DealsnPromotions", m.getAttribute("promotions"))
				.add("Football", m.getAttribute("football"));
		return d.parent;
	}

	private static X news(Req r) {
		X x = new X("News");
		List<Element> all = filter(r, list(data, "news"), n -> sameCountry(n, r.get("country")));
		for (Element n : page(r, all)) {
			String dealId = n.getAttribute("deal"), clubId = n.getAttribute("club");
			X item = x.kid("NDetails").add("NewsId", n.getAttribute("id")).add("NewsTitle", n.getAttribute("name"))
					.add("NewsSummary", n.getAttribute("summary")).add("PublishDate", n.getAttribute("date"))
					.add("Location", n.getAttribute("location")).add("NewsMobileDescription", n.getTextContent().trim())
					.add("NewsMobileImage", r.base() + "img/" + n.getAttribute("image"))
					.add("DealID", dealId.isEmpty() ? " " : dealId).add("ClubID", clubId.isEmpty() ? " " : clubId);
			if (!dealId.isEmpty()) item.add(deal(byId(list(data, "deal"), dealId), r, false));
			else if (!clubId.isEmpty()) item.add(club(byId(list(data, "club"), clubId), r, "news"));
		}
		return x;
	}

	private static X nearMe(Req r) {
		int cat = r.num("CatId"), sub = r.num("SubCatId");
		double radius = dbl(r.get("distance"));
		X x = new X("NearMe");
		if (cat != 1) {
			for (Element d : filter(r, list(data, "deal"), d -> (cat != 2 || sub == 0 || d.getAttribute("category").equals("" + sub))
					&& km(r, d) <= radius)) {
				x.add(deal(d, r, true));
			}
		}
		if (cat != 2) {
			for (Element c : filter(r, list(data, "club"), c -> (cat != 1 || sub == 0 || c.getAttribute("type").equals("" + sub))
					&& km(r, c) <= radius)) {
				x.add(club(c, r, "nearme"));
			}
		}
		return x;
	}

	private static boolean changeFavourite(Req r, boolean add) {
		int clubId = r.num("clubId"), dealId = r.num("dealId");
		Element m = byId(list(data, "member"), r.get("MemberId"));
		String key = clubId != 0 ? "c" + clubId : "d" + dealId;
		Element item = clubId != 0 ? byId(list(data, "club"), "" + clubId) : byId(list(data, "deal"), "" + dealId);
		if (!authKey.equals(r.get("AuthenticationKey")) || m == null || item == null) {
			return false;
		}
		Set<String> favs = favourites.computeIfAbsent(r.num("MemberId"), k -> ConcurrentHashMap.newKeySet());
		if (add) favs.add(key);
		else favs.remove(key);
		return true;
	}

	/** One deal: a DealDetails record, or for NearMe a Details record with DealType and ID. */
	private static X deal(Element d, Req r, boolean nearMe) {
		String id = d.getAttribute("id");
		X x = new X(nearMe ? "Details" : "DealDetails");
		if (nearMe) x.add("DealType", "Deals");
		x.add(nearMe ? "ID" : "DealID", id).add("DealName", d.getAttribute("name")).add("DealProvider", d.getAttribute("provider"))
				.add("distance", fmt(km(r, d))).add("Description", d.getAttribute("description"))
				.add("ExpiryDate", d.getAttribute("expiry")).add("DiscountPercent", d.getAttribute("discount"))
				.add("PartnerLevelName", byId(list(data, "level"), d.getAttribute("level")).getAttribute("name"))
				.add("LogoPath", r.base() + "img/" + d.getAttribute("logo"))
				.add("CategoryName", byId(list(data, "category"), d.getAttribute("category")).getAttribute("name"))
				.add("WebsiteURL", d.getAttribute("website")).add("Favourite", r.favs().contains("d" + id) ? "1" : "0");
		X images = x.kid("Images"), subs = x.kid("SubCat"), areas = x.kid("Areas");
		for (Element i : list(d, "image")) images.add("ImgUrl", r.base() + "img/" + i.getTextContent());
		for (Element s : list(d, "sub")) subs.add("SubCategory", s.getTextContent());
		for (Element a : list(d, "area")) {
			areas.kid("AreaDet").add("AreaName", a.getAttribute("name")).add("City", a.getAttribute("city"))
					.add("Country", a.getAttribute("country")).add("Email", a.getAttribute("email"))
					.add("Phone", a.getAttribute("phone")).add("Latitude", a.getAttribute("lat")).add("Longitude", a.getAttribute("lng"));
		}
		return x;
	}

	/** One club as mode needs it: "list" (clubs, club detail), "news" (no ClubID), "fav" (WebsiteURL, no Facilities), "nearme". */
	private static X club(Element c, Req r, String mode) {
		String id = c.getAttribute("id");
		X x = new X(mode.equals("nearme") ? "Details" : "CDetails");
		if (mode.equals("nearme")) x.add("DealType", "Clubs").add("ID", id);
		else if (!mode.equals("news")) x.add("ClubID", id);
		x.add("ClubName", c.getAttribute("name")).add("LogoPath", r.base() + "img/" + c.getAttribute("logo"))
				.add("AreaName", c.getAttribute("area"))
				.add("VenueType", byId(list(data, "clubType"), c.getAttribute("type")).getAttribute("name"))
				.add("Email", c.getAttribute("email")).add("Phone", c.getAttribute("phone"))
				.add("Description", c.getAttribute("description")).add("Latitude", c.getAttribute("lat"))
				.add("Longitude", c.getAttribute("lng")).add("Favourite", r.favs().contains("c" + id) ? "1" : "0")
				.add(mode.equals("list") || mode.equals("fav") ? "Distance" : "distance", fmt(km(r, c)));
		if (mode.equals("fav")) x.add("WebsiteURL", c.getAttribute("website"));
		X images = x.kid("Images");
		for (Element i : list(c, "image")) images.add("ImgUrl", r.base() + "img/" + i.getTextContent());
		if (!mode.equals("fav")) {
			X facilities = x.kid("Facilities");
			if (mode.equals("list")) for (Element f : list(c, "facility")) facilities.add("SubCategory", f.getTextContent());
		}
		X here = x.kid("DealsHere");
		for (String dealId : c.getAttribute("deals").split(",")) {
			Element d = byId(list(data, "deal"), dealId);
			if (d != null) here.kid("DealsAvailable").add(mode.equals("news") || mode.equals("fav") ? "DealID" : "DealId", dealId).add("DealName", d.getAttribute("name"))
					.add("DiscountPercent", d.getAttribute("discount"));
		}
		return x;
	}

	/** Keeps the items whose name holds searchword (ignoring case) and that pass test. */
	private static List<Element> filter(Req r, List<Element> items, Predicate<Element> test) {
		String word = r.get("searchword").toLowerCase(Locale.ROOT);
		List<Element> out = new ArrayList<>();
		for (Element e : items) {
			if (e.getAttribute("name").toLowerCase(Locale.ROOT).contains(word) && test.test(e)) out.add(e);
		}
		return out;
	}

	/** StartCount..EndCount, 1-based and inclusive; an EndCount below StartCount gives a page of 10, or all with a search word. */
	private static List<Element> page(Req r, List<Element> all) {
		int start = Math.max(1, r.num("StartCount")), end = r.num("EndCount");
		if (end < start) end = r.get("searchword").isEmpty() ? start + 9 : Integer.MAX_VALUE;
		return all.subList(Math.min(start - 1, all.size()), Math.min(end, all.size()));
	}

	private static boolean sameCountry(Element e, String country) {
		return country.isEmpty() || e.getAttribute("country").equalsIgnoreCase(country);
	}

	private static boolean anyCountry(Element deal, String country) {
		for (Element a : list(deal, "area")) if (sameCountry(a, country)) return true;
		return false;
	}

	/** Haversine km from the request point to a club, or to a deal's nearest area. */
	private static double km(Req r, Element e) {
		List<Element> points = e.getTagName().equals("deal") ? list(e, "area") : List.of(e);
		double best = Double.MAX_VALUE;
		for (Element p : points) {
			double lat = dbl(p.getAttribute("lat")), lng = dbl(p.getAttribute("lng"));
			double h = Math.pow(Math.sin(Math.toRadians(lat - r.lat()) / 2), 2) + Math.cos(Math.toRadians(r.lat()))
					* Math.cos(Math.toRadians(lat)) * Math.pow(Math.sin(Math.toRadians(lng - r.lng()) / 2), 2);
			best = Math.min(best, 2 * 6371 * Math.asin(Math.sqrt(h)));
		}
		return best;
	}

	private static String fmt(double km) {
		return String.format(Locale.ROOT, "%.2f", km);
	}

	private static double dbl(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	private static Element member(String email) {
		for (Element m : list(data, "member")) if (m.getAttribute("email").equalsIgnoreCase(email)) return m;
		return null;
	}

	private static Element byId(List<Element> items, String id) {
		for (Element e : items) if (e.getAttribute("id").equals(id.trim())) return e;
		return null;
	}

	private static List<Element> list(Element parent, String tag) {
		NodeList l = parent.getElementsByTagName(tag);
		List<Element> out = new ArrayList<>();
		for (int i = 0; i < l.getLength(); i++) out.add((Element) l.item(i));
		return out;
	}

	/** A solid-colour PNG, its colour taken from the name. */
	private static void sendImage(HttpExchange ex, String name) throws IOException {
		BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.45f, 0.8f);
		for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);
		ex.getResponseHeaders().set("Content-Type", "image/png");
		ex.sendResponseHeaders(200, png.size());
		try (OutputStream os = ex.getResponseBody()) {
			png.writeTo(os);
		}
	}

	private static void send(HttpExchange ex, int status, String body) throws IOException {
		if (body == null) {
			ex.sendResponseHeaders(status, -1);
			ex.close();
			return;
		}
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(status, bytes.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(bytes);
		}
	}

	/** An element of the answer: a text leaf or a container, written pretty-printed. */
	private static final class X {
		final String name;
		final String text;
		final List<X> kids = new ArrayList<>();
		X parent;

		X(String name) {
			this(name, null);
		}

		X(String name, String text) {
			this.name = name;
			this.text = text;
		}

		/** Adds a text leaf and returns this. */
		X add(String name, String text) {
			return add(new X(name, text));
		}

		X add(X kid) {
			kid.parent = this;
			kids.add(kid);
			return this;
		}

		/** Adds a container and returns it. */
		X kid(String name) {
			X k = new X(name);
			add(k);
			return k;
		}

		void write(StringBuilder sb, String indent) {
			sb.append(indent).append('<').append(name);
			if (text != null) {
				sb.append('>');
				text.codePoints().forEach(c -> sb.append(c == '&' ? "&amp;" : c == '<' ? "&lt;" : c == '>' ? "&gt;"
						: c > 126 || c < 32 ? "&#" + c + ";" : String.valueOf((char) c)));
				sb.append("</").append(name).append(">\n");
			} else if (kids.isEmpty()) {
				sb.append("/>\n");
			} else {
				sb.append(">\n");
				for (X k : kids) k.write(sb, indent + "  ");
				sb.append(indent).append("</").append(name).append(">\n");
			}
		}
	}
}
