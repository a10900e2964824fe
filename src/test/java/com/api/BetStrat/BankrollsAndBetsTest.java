/*
 * Runs the bankroll and bet endpoints through MockMvc and checks both the JSON answers and the
 * stored rows. bankroll() opens a bankroll at 100 and bet() creates an ongoing bet. settle() then
 * sends the same bet back with a status. The expected numbers follow stake × (odd − 1) for a won
 * bet and −stake for a lost one, always counted from 100.
 */
package com.api.BetStrat;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.api.BetStrat.entity.Bankroll;

import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

class BankrollsAndBetsTest extends ApiTest {

	/**
	 * Each call makes a new bankroll with initial value 100 and returns its id.
	 */
	private long bankroll() throws Exception {
		return id(mvc.perform(post("/bankrolls").contentType(MediaType.APPLICATION_JSON)
				.content("{\"name\": \"Main\", \"description\": \"tests\", \"initialValue\": 100}")));
	}

	private long bet(long bankrollId, String date, double odd, double stake) throws Exception {
		return id(mvc.perform(post("/bets").contentType(MediaType.APPLICATION_JSON).content("{\"bankrollID\": {\"id\": "
				+ bankrollId + "}, \"date\": \"" + date + "\", \"odd\": " + odd + ", \"stake\": " + stake + "}")));
	}

	/**
	 * Sends only the id, the bankroll and the status, so the same call settles a new bet or
	 * settles one again.
	 */
	private ResultActions settle(long betId, long bankrollId, String status) throws Exception {
		return mvc.perform(put("/bets").contentType(MediaType.APPLICATION_JSON)
				.content("{\"id\": " + betId + ", \"bankrollID\": {\"id\": " + bankrollId + "}, \"status\": \"" + status + "\"}"));
	}

	private Bankroll saved(long bankrollId) {
		return bankrollRepository.findById(bankrollId).get();
	}

	@Test
	void insertBankrollStartsAtItsInitialValue() throws Exception {
		// One second of slack, so a clock tick or a coarser stored time cannot fail the check.
		long before = System.currentTimeMillis() - 1000;
		long bankrollId = id(mvc.perform(post("/bankrolls").contentType(MediaType.APPLICATION_JSON).content("{\"name\": \"Main\", \"initialValue\": 50}"))
				.andExpect(status().isOk()).andExpect(jsonPath("$.name").value("Main")).andExpect(jsonPath("$.balance").value(50.0)));
		//the creation moment keeps its time of day
		assertTrue(before <= saved(bankrollId).getCreated_date().getTime());
	}

	@Test
	void insertBetIsOngoingAndCountsOnItsBankroll() throws Exception {
		long bankrollId = bankroll();
		long before = System.currentTimeMillis() - 1000;
		long betId = id(mvc.perform(post("/bets").contentType(MediaType.APPLICATION_JSON)
				.content("{\"bankrollID\": {\"id\": " + bankrollId + "}, \"date\": \"08/12/2026\", \"odd\": 2.1, \"stake\": 5}"))
				.andExpect(status().isOk()).andExpect(jsonPath("$.status").value("ONGOING"))
				.andExpect(jsonPath("$.balance").value(0.0)).andExpect(jsonPath("$.date").value("08/12/2026")));
		// Creating the bet raises the bankroll's bet count straight away, before the bet is
		// settled.
		assertEquals(1, saved(bankrollId).getNumBets());
		assertTrue(before <= betRepository.findById(betId).get().getCreated_date().getTime());
	}

	@Test
	void wonAndLostBetsSettleBetAndBankroll() throws Exception {
		long bankrollId = bankroll();
		long won = bet(bankrollId, "08/12/2026", 2.1, 5);
		long lost = bet(bankrollId, "08/12/2026", 1.8, 10);
		// A bet won at odd 2.1 with stake 5 gives 5 × (2.1 − 1) = 5.5.
		settle(won, bankrollId, "WON").andExpect(status().isOk()).andExpect(jsonPath("$.status").value("WON"))
				.andExpect(jsonPath("$.balance").value(5.5));
		settle(lost, bankrollId, "LOST").andExpect(jsonPath("$.balance").value(-10.0));
		// 100 + 5.5 − 10 = 95.5, and progression is expected to hold the same figure.
		assertEquals(95.5, saved(bankrollId).getBalance());
		assertEquals(95.5, saved(bankrollId).getProgression());
	}

	@Test
	void settlingAgainReplacesTheOldBalance() throws Exception {
		long bankrollId = bankroll();
		long betId = bet(bankrollId, "08/12/2026", 3, 4);
		settle(betId, bankrollId, "WON");
		// Winning gave 4 × (3 − 1) = 8, but settling as lost gives −4, and the bankroll ends at
		// 100 − 4 = 96, so the earlier +8 is replaced, not added to.
		settle(betId, bankrollId, "LOST").andExpect(jsonPath("$.balance").value(-4.0));
		assertEquals(96.0, saved(bankrollId).getBalance());
	}

	@Test
	void deleteBetTakesItsBalanceOutOfTheBankroll() throws Exception {
		long bankrollId = bankroll();
		long betId = bet(bankrollId, "08/12/2026", 3, 4);
		settle(betId, bankrollId, "WON");
		// Deleting the won +8 bet returns the bankroll to 100 and its bet count to 0; the answer
		// body is true.
		mvc.perform(delete("/bets/" + betId)).andExpect(status().isOk()).andExpect(content().string("true"));
		assertEquals(100.0, saved(bankrollId).getBalance());
		assertEquals(0, saved(bankrollId).getNumBets());
	}

	@Test
	void statsGiveSeriesRatesAndBiggestValues() throws Exception {
		long bankrollId = bankroll();
		String[] results = {"WON", "WON", "LOST", "WON"};
		// Bet i has odd 2 + i and stake 10 − i: (2, 10) won, (3, 9) won, (4, 8) lost, (5, 7) won.
		for (int i = 0; i < results.length; i++)
			settle(bet(bankrollId, "08/12/2026", 2 + i, 10 - i), bankrollId, results[i]);
		// Three of four bets are green, so 75 %, and the longest green run is the first two. The
		// biggest loss is the −8 stake, the odds average (2 + 3 + 4 + 5) / 4 = 3.5, and the stakes
		// sum to 10 + 9 + 8 + 7 = 34.
		mvc.perform(put("/bankrolls/" + bankrollId + "/stats")).andExpect(status().isOk())
				.andExpect(jsonPath("$.longestGreenSeries").value(2)).andExpect(jsonPath("$.longestRedSeries").value(1))
				.andExpect(jsonPath("$.greensRate").value(75.0)).andExpect(jsonPath("$.redsRate").value(25.0))
				.andExpect(jsonPath("$.biggestGreenOdd").value(5.0)).andExpect(jsonPath("$.biggestExpense").value(-8.0))
				.andExpect(jsonPath("$.oddAvg").value(3.5)).andExpect(jsonPath("$.totalInvested").value(34.0));
	}

	@Test
	void statsOfABankrollWithNoWonBet() throws Exception {
		long bankrollId = bankroll();
		// One lost bet out of one gives a reds rate of 100, and with no win the biggest green odd
		// stays at 0.
		settle(bet(bankrollId, "08/12/2026", 2, 5), bankrollId, "LOST");
		mvc.perform(put("/bankrolls/" + bankrollId + "/stats")).andExpect(status().isOk())
				.andExpect(jsonPath("$.biggestGreenOdd").value(0.0)).andExpect(jsonPath("$.redsRate").value(100.0));
	}

	@Test
	void statsAndGraphOfABankrollWithNoBets() throws Exception {
		long bankrollId = bankroll();
		// With no bets the averages and rates still come back with HTTP 200, at 0.
		mvc.perform(put("/bankrolls/" + bankrollId + "/stats")).andExpect(status().isOk())
				.andExpect(jsonPath("$.oddAvg").value(0.0)).andExpect(jsonPath("$.greensRate").value(0.0));
		// The graph of a bankroll with no bets has two empty arrays.
		mvc.perform(get("/bankrolls/" + bankrollId + "/graph")).andExpect(status().isOk())
				.andExpect(jsonPath("$.x.length()").value(0)).andExpect(jsonPath("$.y.length()").value(0));
	}

	@Test
	void graphAddsUpProfitDayByDay() throws Exception {
		long bankrollId = bankroll();
		// Bets are made out of date order: on the later day, 5 lost at odd 2 (−5); on the earlier
		// day, 5 won at odd 2.1 (+5.5); on the later day again, 4 won at odd 3 (+8).
		settle(bet(bankrollId, "09/12/2026", 2, 5), bankrollId, "LOST");
		settle(bet(bankrollId, "08/12/2026", 2.1, 5), bankrollId, "WON");
		settle(bet(bankrollId, "09/12/2026", 3, 4), bankrollId, "WON");
		// The graph has one point per date, sorted and summed: 5.5 on the first day, then 5.5 − 5
		// + 8 = 8.5.
		mvc.perform(get("/bankrolls/" + bankrollId + "/graph")).andExpect(status().isOk())
				.andExpect(jsonPath("$.x.length()").value(2)).andExpect(jsonPath("$.y", contains(5.5, 8.5)));
	}

	@Test
	void getAllBetsForBankroll() throws Exception {
		long bankrollId = bankroll();
		bet(bankrollId, "08/12/2026", 2, 5);
		bet(bankrollId, "09/12/2026", 3, 4);
		// The odds come back in the order the bets were created.
		mvc.perform(get("/bankrolls/" + bankrollId + "/bets")).andExpect(status().isOk())
				.andExpect(jsonPath("$[*].odd", contains(2.0, 3.0)));
	}

	@Test
	void errorAnswers() throws Exception {
		long bankrollId = bankroll();
		mvc.perform(post("/bankrolls").contentType(MediaType.APPLICATION_JSON).content("{\"name\": \"\", \"initialValue\": 10}"))
				.andExpect(status().isBadRequest()).andExpect(message("missing name of bankroll"));
		// bankrollId + 1 is expected to match no bankroll, because the empty-name insert was
		// refused.
		mvc.perform(put("/bankrolls/" + (bankrollId + 1) + "/stats")).andExpect(status().isNotFound());
		// A bankroll with no bets answers 404 here, while its stats and graph answer 200.
		mvc.perform(get("/bankrolls/" + bankrollId + "/bets")).andExpect(status().isNotFound());
		mvc.perform(post("/bets").contentType(MediaType.APPLICATION_JSON)
				.content("{\"bankrollID\": {\"id\": " + (bankrollId + 1) + "}, \"date\": \"08/12/2026\", \"odd\": 2, \"stake\": 5}"))
				.andExpect(status().isNotFound());
		// A bet id that does not exist gives 400 on delete, not 404.
		mvc.perform(delete("/bets/12345")).andExpect(status().isBadRequest())
				.andExpect(message("provided BetId does not exist"));
	}
}
