package com.api.BetStrat.strategies;

import com.api.BetStrat.entity.Match;
import com.api.BetStrat.entity.Team;
import com.api.BetStrat.repository.MatchRepository;
import com.api.BetStrat.service.MatchService;
import com.api.BetStrat.util.Utils;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Rules shared by the three staking strategies: a team's sequence goes on while it loses,
 * and restarts at seqLevel 1 after a won bet.
 */
public abstract class StakingStrategyImpl {

	private final long strategyId;

	private final MatchRepository matchRepository;

	private final MatchService matchService;

	protected StakingStrategyImpl(long strategyId, MatchRepository matchRepository, MatchService matchService) {
		this.strategyId = strategyId;
		this.matchRepository = matchRepository;
		this.matchService = matchService;
	}

	//the bet of the strategy wins with this result
	protected abstract boolean isWon(String ftResult);

	//initial stake plus the losses of the team's last seqLevel - 1 matches, won back with a first-level profit
	public double computeStake(Team team, Match match) {
		List<Match> teamMatches = matchRepository.getMatchesByTeam(team);
		int lostMatches = Math.max(0, Math.min(match.getSeqLevel() - 1, teamMatches.size()));
		double losses = -teamMatches.subList(teamMatches.size() - lostMatches, teamMatches.size()).stream()
				.mapToDouble(Match::getBalance).sum();
		return Utils.beautifyDoubleValue(team.getInitialStake() + losses / (match.getOdd() - 1));
	}

	public double computeMatchBalance(Match match) {
		if (isWon(match.getFTresult()))
			return Utils.beautifyDoubleValue(match.getStake() * (match.getOdd() - 1));
		return Utils.beautifyDoubleValue(-match.getStake());
	}

	//percentage of the strategy's matches with a result that were won
	public double strategySuccessRate() {
		List<Match> playedMatches = matchService.getAllMatches((int) strategyId).stream()
				.filter(m -> null != m.getFTresult()).collect(Collectors.toList());
		long wonMatches = playedMatches.stream().filter(m -> m.getBalance() > 0).count();
		return Utils.beautifyDoubleValue((double) (100 * wonMatches) / playedMatches.size());
	}
}
