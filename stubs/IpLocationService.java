/*
 * Stand-in for the IP-location service that IPUtil asks (config.properties: ip.location.url). It is not the
 * real service: it answers from a small range table (ip-ranges.csv beside it, loopback included).
 *
 *   java stubs/IpLocationService.java [port, 8091] [table, stubs/ip-ranges.csv]
 *
 * GET /ip?ip=ADDRESS answers {"code":0,"data":{"ip","country","area","region","city","county","isp"}} for an
 * address in the table, and {"code":1,"data":"not found"} for any other.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

public class IpLocationService {

	private static final String[] NAMES = { "country", "area", "region", "city", "county", "isp" };

	/** one row of the table: the range's first and last address and the six location fields */
	private static class Range {
		byte[] first;
		BigInteger start, end;
		String[] fields;
	}

	private static final List<Range> TABLE = new ArrayList<>();

	private static BigInteger number(byte[] address) {
		return new BigInteger(1, address);
	}

	/** an IP literal only: no host name is looked up */
	private static byte[] parse(String ip) throws IOException {
		if (!ip.matches("[0-9a-fA-F:.]+")) {
			throw new IOException("not an IP address: " + ip);
		}
		return InetAddress.getByName(ip).getAddress();
	}

	static String locate(String ip) {
		try {
			byte[] address = parse(ip);
			BigInteger n = number(address);
			for (Range range : TABLE) {
				if (range.first.length == address.length && range.start.compareTo(n) <= 0 && n.compareTo(range.end) <= 0) {
					StringBuilder json = new StringBuilder("{\"code\":0,\"data\":{\"ip\":\"" + ip + "\"");
					for (int i = 0; i < NAMES.length; i++) {
						json.append(",\"").append(NAMES[i]).append("\":\"").append(range.fields[i]).append('"');
					}
					return json.append("}}").toString();
				}
			}
		} catch (IOException e) {
			// not an address: not found either
		}
		return "{\"code\":1,\"data\":\"not found\"}";
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8091;
		String table = args.length > 1 ? args[1] : "stubs/ip-ranges.csv";
		for (String line : Files.readAllLines(Paths.get(table), StandardCharsets.UTF_8)) {
			if (line.isBlank() || line.startsWith("#")) {
				continue;
			}
			String[] cells = line.split(",", -1);
			Range range = new Range();
			range.first = parse(cells[0].trim());
			range.start = number(range.first);
			range.end = number(parse(cells[1].trim()));
			range.fields = new String[NAMES.length];
			for (int i = 0; i < NAMES.length; i++) {
				range.fields[i] = cells[i + 2].trim().replace("\"", "'");
			}
			TABLE.add(range);
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/ip", exchange -> {
			String query = exchange.getRequestURI().getRawQuery();
			String ip = query != null && query.startsWith("ip=") ? URLDecoder.decode(query.substring(3), "UTF-8") : "";
			byte[] body = locate(ip).getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		System.out.println("IP-location stand-in on http://localhost:" + port + "/ip?ip=, " + TABLE.size() + " ranges");
	}
}
