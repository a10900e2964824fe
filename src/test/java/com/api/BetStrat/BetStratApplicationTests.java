/*
 * Checks that the strategies with ids 1, 2 and 3 exist under their names. The other tests pass
 * these ids to ApiTest.team, and cleanDatabase only resets the strategies' counters.
 */
package com.api.BetStrat;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.api.BetStrat.repository.StrategyRepository;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class BetStratApplicationTests extends ApiTest {

	@Autowired
	private StrategyRepository strategyRepository;

	@Test
	void startsWithTheThreeStrategiesSeeded() {
		assertEquals("Only Draws", strategyRepository.findById(1L).get().getStrategyName());
		assertEquals("Euro Handicap", strategyRepository.findById(2L).get().getStrategyName());
		assertEquals("Draws Hunter", strategyRepository.findById(3L).get().getStrategyName());
	}
}
