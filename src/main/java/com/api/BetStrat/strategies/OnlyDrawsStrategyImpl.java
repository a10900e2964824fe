/*
 * Singleton staking strategy with id 1 whose bet wins only on the draw "X". It is the one strategy
 * that replaces the base stake rule: instead of adding earlier losses, it multiplies the team's
 * initial stake by a Fibonacci number chosen by the match's sequence level.
 */
package com.api.BetStrat.strategies;

import com.api.BetStrat.entity.Match;
import com.api.BetStrat.entity.Team;
import com.api.BetStrat.repository.MatchRepository;
import com.api.BetStrat.repository.StrategyRepository;
import com.api.BetStrat.repository.TeamRepository;
import com.api.BetStrat.service.MatchService;
import com.api.BetStrat.util.Utils;

/**
 * Strategy 1: bets on the draw, the stake follows Fibonacci along the team's sequence.
 */
public class OnlyDrawsStrategyImpl extends StakingStrategyImpl {

	private static OnlyDrawsStrategyImpl instance;

	private OnlyDrawsStrategyImpl(MatchRepository matchRepository, MatchService matchService) {
		super(1L, matchRepository, matchService);
	}

	/**
	 * Synchronized, so concurrent first calls create a single instance. Later calls return it and
	 * ignore their arguments.
	 */
	public static synchronized OnlyDrawsStrategyImpl getInstance(MatchRepository matchRepository,
			StrategyRepository strategyRepository, TeamRepository teamRepository, MatchService matchService) {
		if (null == instance)
			instance = new OnlyDrawsStrategyImpl(matchRepository, matchService);
		return instance;
	}

	@Override
	protected boolean isWon(String ftResult) {
		return "X".equals(ftResult);
	}

	//initial stake x Fibonacci(seqLevel): 1, 1, 2, 3, 5, 8 ...
	@Override
	public double computeStake(Team team, Match match) {
		// Trace for seqLevel 5 and initial stake 2: the loop runs for levels 1 to 4, and fibonacci
		// becomes 1, 2, 3, then 5. The stake returned is 10.0.
		double previous = 0;
		double fibonacci = 1;
		// A seqLevel of 1 or below skips the loop and keeps the factor 1, so seqLevels 1 and 2
		// both stake the initial amount.
		for (int level = 1; level < match.getSeqLevel(); level++) {
			double next = previous + fibonacci;
			previous = fibonacci;
			fibonacci = next;
		}
		return Utils.beautifyDoubleValue(team.getInitialStake() * fibonacci);
	}
}
