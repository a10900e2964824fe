/*
 * Singleton staking strategy with id 3 whose bet wins only on the draw result "X". Stake and
 * balance follow the shared base rules, which add the sequence's earlier losses to the initial
 * stake so that a win recovers them.
 */
package com.api.BetStrat.strategies;

import com.api.BetStrat.repository.MatchRepository;
import com.api.BetStrat.repository.StrategyRepository;
import com.api.BetStrat.repository.TeamRepository;
import com.api.BetStrat.service.MatchService;

/**
 * Strategy 3: bets on the draw of a team on a bad sequence, the stake recovers the sequence's losses.
 */
public class DrawsHunterStrategyImpl extends StakingStrategyImpl {

	private static DrawsHunterStrategyImpl instance;

	private DrawsHunterStrategyImpl(MatchRepository matchRepository, MatchService matchService) {
		super(3L, matchRepository, matchService);
	}

	/**
	 * Synchronized, so concurrent first calls create a single instance. Later calls return that
	 * first instance, whatever arguments they pass.
	 */
	public static synchronized DrawsHunterStrategyImpl getInstance(MatchRepository matchRepository,
			StrategyRepository strategyRepository, TeamRepository teamRepository, MatchService matchService) {
		if (null == instance)
			instance = new DrawsHunterStrategyImpl(matchRepository, matchService);
		return instance;
	}

	@Override
	protected boolean isWon(String ftResult) {
		// Putting the constant first makes a null result count as not won instead of throwing.
		return "X".equals(ftResult);
	}
}
