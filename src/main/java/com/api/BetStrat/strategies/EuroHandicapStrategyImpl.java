/*
 * Singleton staking strategy with id 2 whose bet wins only when the team's goal difference text is
 * exactly "+1" or "+2". A draw, a loss or a win by three or more all count as lost. Stakes follow
 * the shared base rule of recovering the sequence's losses.
 */
package com.api.BetStrat.strategies;

import com.api.BetStrat.repository.MatchRepository;
import com.api.BetStrat.repository.StrategyRepository;
import com.api.BetStrat.repository.TeamRepository;
import com.api.BetStrat.service.MatchService;

/**
 * Strategy 2: bets on the team winning by one or two goals, the stake recovers the sequence's losses.
 */
public class EuroHandicapStrategyImpl extends StakingStrategyImpl {

	private static EuroHandicapStrategyImpl instance;

	private EuroHandicapStrategyImpl(MatchRepository matchRepository, MatchService matchService) {
		super(2L, matchRepository, matchService);
	}

	/**
	 * Synchronized, so concurrent first calls create a single instance. Later calls return it and
	 * ignore their arguments.
	 */
	public static synchronized EuroHandicapStrategyImpl getInstance(MatchRepository matchRepository,
			StrategyRepository strategyRepository, TeamRepository teamRepository, MatchService matchService) {
		if (null == instance)
			instance = new EuroHandicapStrategyImpl(matchRepository, matchService);
		return instance;
	}

	@Override
	protected boolean isWon(String ftResult) {
		// Texts take the form Utils.convertFTResultToGoalDifference produces. For the home team,
		// "3 - 1" gives "+2", which wins, and "4 - 0" gives "+4", which loses.
		return "+1".equals(ftResult) || "+2".equals(ftResult);
	}
}
