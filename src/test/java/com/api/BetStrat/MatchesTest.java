/*
 * Runs match creation, result entry and deletion through MockMvc against teams saved under each of
 * the three strategies. The checks cover stakes, balances, counters and error answers. insertMatch
 * names only the two sides, and the application finds the stored team from them. result() sends
 * the outcome as goalDifference for euro-handicap and as ftResult for the other two strategies. At
 * seqLevel 1 the expected stake is 5.0.
 */
package com.api.BetStrat;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.api.BetStrat.entity.Team;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

class MatchesTest extends ApiTest {

	private ResultActions insertMatch(String homeTeam, String awayTeam, String date, double odd, int seqLevel) throws Exception {
		return mvc.perform(post("/matches").contentType(MediaType.APPLICATION_JSON).content("{\"homeTeam\": \"" + homeTeam
				+ "\", \"awayTeam\": \"" + awayTeam + "\", \"date\": \"" + date + "\", \"odd\": " + odd + ", \"seqLevel\": " + seqLevel + "}"));
	}

	private ResultActions result(long matchId, String strategy, String ftResult) throws Exception {
		return mvc.perform(put("/matches/" + matchId + "/" + strategy)
				.param(strategy.equals("euro-handicap") ? "goalDifference" : "ftResult", ftResult));
	}

	@Test
	void insertMatchGetsTeamSeasonAndStake() throws Exception {
		Team team = team("Chelsea", 1, true, null);
		// The team plays away here, yet the match is still tied to it.
		insertMatch("Arsenal", "Chelsea", "06/12/2026", 3.0, 1).andExpect(status().isOk())
				.andExpect(jsonPath("$.teamId.name").value("Chelsea")).andExpect(jsonPath("$.season").value("2026-2027"))
				.andExpect(jsonPath("$.stake").value(5.0)).andExpect(jsonPath("$.date").value("06/12/2026"));
		insertMatch("Chelsea", "Leeds", "13/12/2026", 3.4, 2);
		Team saved = teamRepository.findById(team.getId()).get();
		// (3.0 + 3.4) / 2 = 3.2, and both the team and its strategy count 2 matches played.
		assertEquals(3.2, saved.getOddAvg());
		assertEquals(2, saved.getNumMatchesPlayed());
		assertEquals(2, saved.getStrategyId().getNumMatchesPlayed());
	}

	@Test
	void onlyDrawsStakeFollowsFibonacci() throws Exception {
		team("Chelsea", 1, true, null);
		// Stake 5 times the Fibonacci terms 1, 1, 2, 3, 5: level 3 gives 5 × 2 = 10 and level 5
		// gives 5 × 5 = 25.
		insertMatch("Chelsea", "Leeds", "06/12/2026", 3.0, 3).andExpect(jsonPath("$.stake").value(10.0));
		insertMatch("Chelsea", "Fulham", "13/12/2026", 3.0, 5).andExpect(jsonPath("$.stake").value(25.0));
	}

	@Test
	void recoveryStakeWinsBackTheLostMatch() throws Exception {
		team("Benfica", 2, true, null);
		// The team is away and its goal difference is −1, so the bet is lost and the balance is
		// −5.
		result(id(insertMatch("Porto", "Benfica", "29/11/2026", 2.0, 1)), "euro-handicap", "-1");
		// computeStake gives 5 + 5 / (2.5 − 1) = 8.333…, which rounds to 8.33.
		insertMatch("Benfica", "Braga", "06/12/2026", 2.5, 2).andExpect(jsonPath("$.stake").value(8.33));
	}

	@Test
	void resultsSetBalancesAndSuccessRateOfEachStrategy() throws Exception {
		// Each row holds the strategy id, the path segment, the winning result and the losing
		// result.
		String[][] strategies = {{"1", "only-draws", "X", "1"}, {"2", "euro-handicap", "+2", "0"}, {"3", "draws-hunter", "X", "1"}};
		for (String[] strategy : strategies) {
			Team team = team("Team" + strategy[0], Long.parseLong(strategy[0]), true, null);
			// The losing result first gives −5 at stake 5.
			result(id(insertMatch(team.getName(), "Leeds", "06/12/2026", 3.0, 1)), strategy[1], strategy[3])
					.andExpect(status().isOk()).andExpect(jsonPath("$.balance").value(-5.0));
			// Winning at odd 3 gives 5 × 2 = 10, so team and strategy reach −5 + 10 = 5, and one
			// win out of two played makes 50 %.
			result(id(insertMatch(team.getName(), "Fulham", "13/12/2026", 3.0, 1)), strategy[1], strategy[2])
					.andExpect(jsonPath("$.balance").value(10.0)).andExpect(jsonPath("$.ftresult").value(strategy[2]))
					.andExpect(jsonPath("$.teamId.balance").value(5.0)).andExpect(jsonPath("$.teamId.strategyId.balance").value(5.0))
					.andExpect(jsonPath("$.teamId.strategyId.successRate").value(50.0));
		}
	}

	@Test
	void drawsHunterWinDisablesTheTeam() throws Exception {
		Team team = team("Everton", 3, true, null);
		result(id(insertMatch("Everton", "Burnley", "06/12/2026", 3.1, 1)), "draws-hunter", "X");
		// A won draw under strategy 3 turns the team's admin flag off, and the proxy process is
		// expected to print this line for it.
		assertFalse(teamRepository.findById(team.getId()).get().isAdmin());
		assertTrue(stubPrinted("Telegram to chat 42: Disabling Everton..."));
	}

	@Test
	void getAllMatchesOfAStrategyAndOfATeam() throws Exception {
		Team chelsea = team("Chelsea", 1, true, null);
		team("Everton", 1, true, null);
		team("Benfica", 2, true, null);
		insertMatch("Chelsea", "Leeds", "06/12/2026", 3.0, 1);
		insertMatch("Everton", "Fulham", "06/12/2026", 3.0, 1);
		insertMatch("Benfica", "Braga", "06/12/2026", 3.0, 1);
		// Only the matches of the two teams on strategy 1 come back, in no fixed order.
		mvc.perform(get("/matches").param("strategyId", "1")).andExpect(status().isOk())
				.andExpect(jsonPath("$[*].homeTeam", containsInAnyOrder("Chelsea", "Everton")));
		mvc.perform(get("/teams/" + chelsea.getId() + "/matches")).andExpect(status().isOk())
				.andExpect(jsonPath("$[*].awayTeam", contains("Leeds")));
		// An unknown team id gives 404.
		mvc.perform(get("/teams/12345/matches")).andExpect(status().isNotFound());
	}

	@Test
	void deleteMatchTakesItsBalanceBack() throws Exception {
		Team team = team("Chelsea", 1, true, null);
		long matchId = id(insertMatch("Chelsea", "Leeds", "06/12/2026", 3.0, 1));
		// Result 1 loses under only-draws, which leaves −5 for the delete to undo.
		result(matchId, "only-draws", "1");
		mvc.perform(delete("/matches/" + matchId)).andExpect(content().string("true"));
		Team saved = teamRepository.findById(team.getId()).get();
		assertEquals(0.0, saved.getBalance());
		assertEquals(0.0, saved.getStrategyId().getBalance());
		assertEquals(0, saved.getNumMatchesPlayed());
		// A second delete of the same id answers false.
		mvc.perform(delete("/matches/" + matchId)).andExpect(content().string("false"));
	}

	@Test
	void errorAnswers() throws Exception {
		team("Chelsea", 1, true, null);
		team("Everton", 1, true, null);
		team("Disabled", 1, false, null);
		// Neither side is a known team.
		insertMatch("Leeds", "Fulham", "06/12/2026", 3.0, 1).andExpect(status().isBadRequest());
		insertMatch("Disabled", "Fulham", "06/12/2026", 3.0, 1).andExpect(status().isBadRequest())
				.andExpect(message("Team is not admin enabled"));
		// Both sides are known teams, which is expected to give 500.
		insertMatch("Chelsea", "Everton", "06/12/2026", 3.0, 1).andExpect(status().isInternalServerError());
		long matchId = id(insertMatch("Chelsea", "Leeds", "06/12/2026", 3.0, 1));
		// The same date and both names as the match just stored count as a duplicate.
		insertMatch("Chelsea", "Leeds", "06/12/2026", 3.0, 1).andExpect(status().isBadRequest())
				.andExpect(message("Match already exists in DB"));
		result(matchId, "only-draws", "X");
		// A match that already has a result refuses a second one.
		result(matchId, "only-draws", "X").andExpect(status().isBadRequest()).andExpect(message("Match were updated already"));
		// An unknown match id gives 400 here, not 404.
		result(12345, "euro-handicap", "+1").andExpect(status().isBadRequest());
	}
}
