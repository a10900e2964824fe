/*
 * Checks the features that read outside pages, which reach those pages through the proxy process
 * set up in ApiTest. Teams are given one of three page paths as their url, and each path leads to
 * a different expected result. Matches are saved straight through the repository so that their
 * level and result can be set freely. Other tests cover the half-time list, full-time results,
 * league tables, next matches, team activation and the 500 answer for unreachable pages.
 */
package com.api.BetStrat;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.api.BetStrat.entity.League;
import com.api.BetStrat.entity.Match;
import com.api.BetStrat.entity.Team;

import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

class ScrappingTest extends ApiTest {

	/**
	 * These three paths are stored as team urls; each test expects a different result for each
	 * one.
	 */
	private static final String SOCCERSTATS = "team.asp?league=england&stats=u12-chelsea";

	private static final String ZEROZERO = "team_matches.php?id=4";

	private static final String FCSTATS = "club,matches,everton,9.php";

	/**
	 * Skips the match endpoint, so no stake is computed and no counters change; a null ftResult
	 * leaves the match unplayed.
	 */
	private Match match(Team team, String homeTeam, String awayTeam, String ftResult, int seqLevel) throws Exception {
		return matchRepository.save(new Match(0, team, homeTeam, awayTeam, new SimpleDateFormat("dd/MM/yyyy").parse("06/12/2026"),
				2, 5, 0, ftResult, seqLevel, "2026-2027"));
	}

	private static String inDays(int days) {
		// Today plus the given days, in the dd/MM/yyyy form that the answers use for dates.
		return LocalDate.now().plusDays(days).format(DateTimeFormatter.ofPattern("dd/MM/yyyy"));
	}

	private ResultActions activate(String drawsHunterScore) throws Exception {
		return mvc.perform(post("/tasks/activate-teams").contentType(MediaType.APPLICATION_JSON)
				.content("[{\"name\": \"Everton\", \"drawsHunterScore\": \"" + drawsHunterScore + "\"}]"));
	}

	@Test
	void halfTimeNilMatches() throws Exception {
		// Only one row qualifies, and its date is the scrape moment, so today.
		mvc.perform(get("/matches/hfnil")).andExpect(status().isOk()).andExpect(jsonPath("$[*].homeTeam", contains("Leeds")))
				.andExpect(jsonPath("$[0].awayTeam").value("Wolves")).andExpect(jsonPath("$[0].date").value(inDays(0)));
	}

	@Test
	void ftResultOfAStoredMatchFromTheSiteOfItsTeam() throws Exception {
		Match soccerstats = match(team("Chelsea", 1, true, SOCCERSTATS), "Chelsea", "Liverpool", null, 1);
		Match zerozero = match(team("Benfica", 2, true, ZEROZERO), "Benfica", "Porto", null, 1);
		Match fcstats = match(team("Everton", 3, true, FCSTATS), "Everton", "Burnley", null, 1);
		mvc.perform(get("/matches/" + soccerstats.getId() + "/ftresult")).andExpect(content().string("2 - 1"));
		mvc.perform(get("/matches/" + zerozero.getId() + "/ftresult")).andExpect(content().string("2 - 0"));
		mvc.perform(get("/matches/" + fcstats.getId() + "/ftresult")).andExpect(content().string("3 - 0"));
	}

	@Test
	void ftResultOnAServerWithANonEnglishLocale() throws Exception {
		Match soccerstats = match(team("Chelsea", 1, true, SOCCERSTATS), "Chelsea", "Liverpool", null, 1);
		Locale locale = Locale.getDefault();
		// The default locale is switched to German and restored in finally, because the JVM and
		// the context are shared by all tests.
		Locale.setDefault(Locale.GERMANY);
		try {
			mvc.perform(get("/matches/" + soccerstats.getId() + "/ftresult")).andExpect(content().string("2 - 1"));
		} finally {
			Locale.setDefault(locale);
		}
	}

	@Test
	void unreachableSitesAreReportedAsErrors() throws Exception {
		// A page the proxy cannot serve gives 500, with the url in the message.
		mvc.perform(get("/leagues/fctables").param("url", "http://www.fctables.com/nowhere/")).andExpect(status().isInternalServerError())
				.andExpect(message("Was not possible to reach http://www.fctables.com/nowhere/"));
		String proxyPort = System.getProperty("http.proxyPort");
		// A port bound and closed at once most likely has no listener, so the connect fails and
		// getNilMatches raises InternalServerErrorException.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		try {
			mvc.perform(get("/matches/hfnil")).andExpect(status().isInternalServerError())
					.andExpect(message("Was not possible to reach http://www.soccerstats.com/"));
		} finally {
			// The real proxy port goes back even if the check fails.
			System.setProperty("http.proxyPort", proxyPort);
		}
	}

	@Test
	void fcTablesLeagueStatus() throws Exception {
		// Two teams in table order, with no-draw runs of 1 and 4 and absolute team urls.
		mvc.perform(get("/leagues/fctables").param("url", "http://www.fctables.com/england/premier-league/"))
				.andExpect(status().isOk()).andExpect(jsonPath("$[*].name", contains("Chelsea", "Everton")))
				.andExpect(jsonPath("$[*].noDrawsCurrentSequence", contains(1, 4)))
				.andExpect(jsonPath("$[1].url").value("http://www.fctables.com/teams/everton-45/"));
	}

	@Test
	void nextMatchesFromTheSiteOfEachTeamWithTheirSeqLevel() throws Exception {
		Team chelsea = team("Chelsea", 1, true, SOCCERSTATS);
		// Result 1 lost at level 3 under only-draws, so this team's next match is expected at
		// level 4.
		match(chelsea, "Chelsea", "Liverpool", "1", 3);
		// A +2 goal difference wins under euro-handicap, so the next level goes back to 1.
		match(team("Benfica", 2, true, ZEROZERO), "Benfica", "Porto", "+2", 2);
		team("Everton", 3, true, FCSTATS);
		// This team has no earlier match and starts at level 1; the disabled team is expected to
		// get no next match.
		team("Disabled", 3, false, FCSTATS);
		mvc.perform(post("/tasks/next-matches")).andExpect(status().isOk())
				.andExpect(jsonPath("$[*].homeTeam", containsInAnyOrder("Chelsea", "Benfica", "Everton")))
				.andExpect(jsonPath("$[*].awayTeam", containsInAnyOrder("Arsenal", "Braga", "Brighton")))
				.andExpect(jsonPath("$[*].date", containsInAnyOrder(inDays(1), inDays(2), inDays(1))))
				.andExpect(jsonPath("$[?(@.homeTeam == 'Chelsea')].seqLevel", contains(4)))
				.andExpect(jsonPath("$[?(@.homeTeam == 'Benfica')].seqLevel", contains(1)))
				.andExpect(jsonPath("$[?(@.homeTeam == 'Everton')].seqLevel", contains(1)));
		// After the task, this team is expected to have 2 matches to play.
		assertEquals(2, teamRepository.findById(chelsea.getId()).get().getNumMatchesToPlay());
	}

	@Test
	void leagueStatusOfTheAdminLeagues() throws Exception {
		// Two admin leagues of different sports and one non-admin league; only the admin leagues
		// are expected in the answer.
		League fcstats = leagueRepository.save(new League(0, true, "England", "Premier League",
				"http://www.fcstats.com/table,premier-league-england,1,8.php", "2026-2027", "football", 0, null));
		leagueRepository.save(new League(0, true, "USA", "NHL", "http://www.hockeyleague.com/standings", "2025-2026", "hockey", 0, null));
		leagueRepository.save(new League(0, false, "Spain", "La Liga", "http://www.fcstats.com/none.php", "2026-2027", "football", 0, null));
		// One team per admin league, in league order, with no-draw runs of 5 and 13.
		mvc.perform(post("/tasks/league-status")).andExpect(status().isOk())
				.andExpect(jsonPath("$[*].name", contains("Everton", "Boston")))
				.andExpect(jsonPath("$[*].noDrawsCurrentSequence", contains(5, 13)))
				.andExpect(jsonPath("$[1].url").value("http://www.hockeyleague.com/games/2025-2026/all-leagues/1/boston"));
		// The first league is expected to store 6 as its current round.
		assertEquals(6, leagueRepository.findById(fcstats.getId()).get().getActualRound());
	}

	@Test
	void activateTeamWithNoDrawInItsLastMatches() throws Exception {
		Team everton = team("Everton", 3, false, FCSTATS);
		// The score string is sent as it stands; with this one the team is enabled and the proxy
		// prints the matching line.
		activate("GOOD (85, 3)").andExpect(status().isOk());
		assertTrue(teamRepository.findById(everton.getId()).get().isAdmin());
		assertTrue(stubPrinted("Telegram to chat 42: Enabling Everton after 3 matches bad sequence..."));
	}

	@Test
	void teamsStayDisabledWithADrawOrTooFewFinishedMatches() throws Exception {
		Team everton = team("Everton", 3, false, FCSTATS);
		// Neither of these score strings enables the team.
		activate("GOOD (85, 5)").andExpect(status().isOk());
		activate("GOOD (85, 6)").andExpect(status().isOk());
		assertFalse(teamRepository.findById(everton.getId()).get().isAdmin());
	}
}
