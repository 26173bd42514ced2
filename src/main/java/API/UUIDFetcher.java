/*
 * Looks a player name up on the profile API and turns the undashed id it answers into a UUID.
 */
package API;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class UUIDFetcher {

	// Returns null when the name is unknown or the request fails.
	public static UUID getUUID(String name) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(System.getProperty("mojang.api", "https://api.mojang.com") + "/users/profiles/minecraft/" + name).openConnection();
			if(con.getResponseCode() != 200){
				return null;
			}
			String id = new JsonParser().parse(new InputStreamReader(con.getInputStream(), "UTF-8")).getAsJsonObject().get("id").getAsString();
			// The five groups, 8-4-4-4-12, get their dashes back, so
			// 0123456789abcdef0123456789abcdef becomes 01234567-89ab-cdef-0123-456789abcdef, the
			// form UUID.fromString needs.
			return UUID.fromString(id.replaceFirst("(\\w{8})(\\w{4})(\\w{4})(\\w{4})(\\w{12})", "$1-$2-$3-$4-$5"));
		} catch (IOException e) {
			return null;
		}
	}
}
