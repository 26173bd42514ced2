/*
 * Fetches a player's profile from the session server: fetch rejects any status but 200, lets Gson
 * fill an Answer from the JSON, then copies each property into a GameProfile under its own name.
 */
package API;

import com.google.gson.Gson;
import com.mojang.authlib.GameProfile;
import com.mojang.authlib.properties.Property;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class GameProfileBuilder {

	private static class Answer {
		String name;
		List<Map<String, String>> properties;
	}

	// The profile of uuid from Mojang's session server; any answer but 200 is an IOException.
	public static GameProfile fetch(UUID uuid) throws IOException {
		// The id is sent without dashes, and the mojang.sessionserver system property can replace
		// the base address.
		HttpURLConnection con = (HttpURLConnection) new URL(System.getProperty("mojang.sessionserver", "https://sessionserver.mojang.com")
				+ "/session/minecraft/profile/" + uuid.toString().replace("-", "") + "?unsigned=false").openConnection();
		if(con.getResponseCode() != 200){
			throw new IOException("The session server answered " + con.getResponseCode() + " for " + uuid);
		}
		Answer answer = new Gson().fromJson(new InputStreamReader(con.getInputStream(), "UTF-8"), Answer.class);
		// The profile keeps the requested uuid; only the name comes from the answer.
		GameProfile profile = new GameProfile(uuid, answer.name);
		// An answer without a properties array leaves this null, and the loop then throws
		// NullPointerException.
		for(Map<String, String> property : answer.properties){
			profile.getProperties().put(property.get("name"), new Property(property.get("name"), property.get("value"), property.get("signature")));
		}
		return profile;
	}
}
