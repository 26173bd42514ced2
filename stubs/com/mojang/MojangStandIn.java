// Stand-in of Mojang's profile API and session server on a loopback port.
package com.mojang;

import com.mojang.authlib.properties.Property;
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.util.*;

public class MojangStandIn {

	public static void start() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Any name gets its offline id, unlike Mojang's API, which has no profile for unknown
		// names.
		http.createContext("/users/profiles/minecraft/", exchange -> answer(exchange, "{\"id\":\"" + id(offline(exchange.getRequestURI().getPath().substring(26))) + "\"}"));
		// No name or signature comes back, unlike the session server, so fetched profiles get a
		// null name here.
		http.createContext("/session/minecraft/profile/", exchange -> answer(exchange, "{\"properties\":[{\"name\":\"textures\",\"value\":\""
				+ textures(exchange.getRequestURI().getPath().substring(27)).getValue() + "\"}]}"));
		http.start();
		String address = "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort();
		System.setProperty("mojang.api", address);
		System.setProperty("mojang.sessionserver", address);
	}

	private static void answer(HttpExchange exchange, String json) throws IOException {
		exchange.sendResponseHeaders(200, json.length());
		exchange.getResponseBody().write(json.getBytes());
		exchange.close();
	}

	public static UUID offline(String name) { return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes()); }

	public static String id(UUID uuid) { return uuid.toString().replace("-", ""); }

	public static Property textures(String id) {
		return new Property("textures", Base64.getEncoder().encodeToString(("{\"SKIN\":\"skins/" + id + ".png\"}").getBytes()), null);
	}
}
