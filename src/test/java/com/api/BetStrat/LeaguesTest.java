/*
 * Covers creating a league, switching its admin flag and the error answers of the league
 * endpoints.
 */
package com.api.BetStrat;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class LeaguesTest extends ApiTest {

	@Test
	void insertLeagueAndSetItsAdmin() throws Exception {
		// The url is sent in the request but is not expected in the answer.
		long leagueId = id(mvc.perform(post("/leagues").contentType(MediaType.APPLICATION_JSON).content("{\"name\": \"Premier League\", "
				+ "\"country\": \"England\", \"url\": \"http://www.fcstats.com/table,premier-league-england,1,8.php\", \"admin\": false}"))
				.andExpect(status().isOk()).andExpect(jsonPath("$.name").value("Premier League"))
				.andExpect(jsonPath("$.url").doesNotExist()));
		// admin is sent as a request parameter, and the answer carries the new value.
		mvc.perform(put("/leagues/" + leagueId + "/admin").param("admin", "true")).andExpect(status().isOk())
				.andExpect(jsonPath("$.admin").value(true));
	}

	@Test
	void errorAnswers() throws Exception {
		// A request with an empty name is refused with 400 and this message, even though a url is
		// given.
		mvc.perform(post("/leagues").contentType(MediaType.APPLICATION_JSON).content("{\"name\": \"\", \"url\": \"http://x\"}"))
				.andExpect(status().isBadRequest()).andExpect(message("missing name of league"));
		// An unknown league id gives 404.
		mvc.perform(put("/leagues/12345/admin").param("admin", "true")).andExpect(status().isNotFound());
	}
}
