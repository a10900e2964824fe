/*
 * Records betting matches against teams and keeps the team and strategy aggregates in step with
 * them. Insertion accepts a match for exactly one known, admin-enabled team, bumps the counters on
 * the team and its strategy, recomputes the team's average odd and takes a stake from the strategy
 * implementation chosen by strategy id. Entering a full-time result, allowed once per match, adds
 * the match balance to team and strategy and refreshes the success rate. Deletion undoes the
 * counters, and the balances when a result exists.
 */
package com.api.BetStrat.service;

import com.api.BetStrat.entity.Match;
import com.api.BetStrat.entity.Strategy;
import com.api.BetStrat.entity.Team;
import com.api.BetStrat.exception.BadRequestException;
import com.api.BetStrat.exception.InternalServerErrorException;
import com.api.BetStrat.exception.NotFoundException;
import com.api.BetStrat.repository.MatchRepository;
import com.api.BetStrat.repository.StrategyRepository;
import com.api.BetStrat.repository.TeamRepository;
import com.api.BetStrat.strategies.DrawsHunterStrategyImpl;
import com.api.BetStrat.strategies.EuroHandicapStrategyImpl;
import com.api.BetStrat.strategies.OnlyDrawsStrategyImpl;
import com.api.BetStrat.util.ScrappingUtil;
import com.api.BetStrat.util.TelegramBotNotifications;
import com.api.BetStrat.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MatchService {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(MatchService.class);
	
	@Autowired
	private MatchRepository matchRepository;
	
	@Autowired
	private TeamRepository teamRepository;
	
	@Autowired
	private StrategyRepository strategyRepository;
	
	public List<Match> listHFnilMatches() {
		return ScrappingUtil.getNilMatches();
	}

	/**
	 * Concatenates the matches of each team attached to the strategy, team by team; a strategy
	 * without teams yields an empty list.
	 */
	public List<Match> getAllMatches(int strategyId) {
		LOGGER.info("getAllMatches() called for strategy no. " + strategyId);
		List<Match> returnList = new ArrayList<>();
		Strategy strat = new Strategy();
		strat.setId(strategyId);
		for (Team team: teamRepository.getTeamsByStrategy(strat)) {
			for (Match m: getMatchesByTeam(team.getId())) {
				returnList.add(m);
			}
		} 
		return returnList;	
	}
	
	/**
	 * Throws NotFoundException for an unknown id instead of returning an empty list, so callers
	 * can tell a missing team from one without matches.
	 */
	public List<Match> getMatchesByTeam(Long teamId) {
		LOGGER.info("getMatchesByTeam() called for team no. " + teamId);
		Optional<Team> team = teamRepository.findById(teamId);
		
		if (!team.isPresent()) { 
			throw new NotFoundException("Team not found with ID: " + teamId);
		}
		return matchRepository.getMatchesByTeam(team.get());
	}

	/**
	 * The team is saved inside computeOddAverage before the match itself is saved at the end.
	 */
	public Match insertMatch(Match newMatch) {
		LOGGER.info("insertMatch() called: " + newMatch.toString());

		// Exact name match against either side; exactly one hit names the owning team, whose
		// opponent is expected to be absent from the database.
		List<Team> teams = teamRepository.findAll().stream()
			    .filter(team -> team.getName().equals(newMatch.getHomeTeam()) || team.getName().equals(newMatch.getAwayTeam()))
			    .collect(Collectors.toList());
		
		if (0 == teams.size())
			throw new BadRequestException("Home or Away team is not present in database");
		
		// With both sides known the owning team is ambiguous, so the match is refused until a name
		// is changed.
		if (2 == teams.size())
			throw new InternalServerErrorException("Both teams are in DB! Change team name and re-insert match");
		
		if (null != matchRepository.getMatchByDateAndTeams(newMatch.getDate(), newMatch.getHomeTeam(), newMatch.getAwayTeam()))
			throw new BadRequestException("Match already exists in DB");
			
		Team t = teams.get(0);

		// Teams cleared by a positive Draws Hunter result fail here, so no further matches are
		// accepted for them until the flag is set again.
		if (!t.isAdmin())
			throw new BadRequestException("Team is not admin enabled");
		
		newMatch.setTeamId(t);
		newMatch.setSeason(t.getSeason());
		t.setNumMatchesPlayed(t.getNumMatchesPlayed() + 1); 
		t.getStrategyId().setNumMatchesPlayed(t.getStrategyId().getNumMatchesPlayed() + 1);
		t.setSeqLevel(newMatch.getSeqLevel());
		
		// Runs after the counter and sequence-level changes and saves the team, so those changes
		// are persisted here too.
		computeOddAverage(t, newMatch.getOdd());
		
		// Euro Handicap strategy
		if (2L == t.getStrategyId().getId()) { 
						
			EuroHandicapStrategyImpl euroHandicapStrategyImpl = EuroHandicapStrategyImpl.getInstance(matchRepository, strategyRepository, teamRepository, this);
			
			double stake = euroHandicapStrategyImpl.computeStake(t, newMatch);	
			
			newMatch.setStake(stake);		
		}
		
		// Only Draws strategy
		else if (1L == t.getStrategyId().getId()) { 
			
			OnlyDrawsStrategyImpl onlyDrawsStrategy = OnlyDrawsStrategyImpl.getInstance(matchRepository, strategyRepository, teamRepository, this);
			
			double stake = onlyDrawsStrategy.computeStake(t, newMatch);	
			
			newMatch.setStake(stake);
		}
		// Draws Hunter strategy
		else if (3L == t.getStrategyId().getId()) { 
			
			DrawsHunterStrategyImpl drawsHunterStrategy = DrawsHunterStrategyImpl.getInstance(matchRepository, strategyRepository, teamRepository, this);
			
			double stake = drawsHunterStrategy.computeStake(t, newMatch);	
			
			newMatch.setStake(stake);
		}
		
		// For a strategy id other than 1, 2 or 3 no stake is computed and the match keeps the
		// stake it arrived with.
		return matchRepository.save(newMatch);
	}
		
	/**
	 * Averages the stored odds with the not-yet-saved new one. Example: stored 2.0 and 3.0 plus
	 * newOdd 4.0 give 9.0 / 3 = 3.0, passed through Utils.beautifyDoubleValue; with no stored
	 * matches the average is newOdd.
	 */
	private void computeOddAverage(Team team, double newOdd) {
		List<Match> matchesByTeam = matchRepository.getMatchesByTeam(team);			
		double allOdds = matchesByTeam.stream().map(m -> m.getOdd()).mapToDouble(Double::doubleValue).sum() + newOdd;
		double oddAverage = allOdds / (matchesByTeam.size() + 1);  // +1 accounts for newOdd
		team.setOddAvg(Utils.beautifyDoubleValue(oddAverage));
		teamRepository.save(team);
	}

	/**
	 * Books the full-time result of an Only Draws match. A match that already has a result is
	 * rejected, so each balance is added exactly once.
	 */
	public Match updateDrawFiboMatchFTResult(Long id, String ftResult) {	
		LOGGER.info("updateDrawFiboMatchFTResult() called for match no. " + id + " and FTResult " + ftResult);

		boolean exists = matchRepository.existsById(id);
		
		if (!exists)
			throw new BadRequestException("Was not possible to update match: ID - " + id);
		
		Match matchOld = matchRepository.findById(id).get();
		
		if (null != matchOld.getFTresult())
			throw new BadRequestException("Match were updated already");
		
		// Set before computeMatchBalance so the match handed to it already carries the result.
		matchOld.setFTresult(ftResult);
		
		// update balance and success rate
		double balance = OnlyDrawsStrategyImpl.getInstance(matchRepository, strategyRepository, teamRepository, this).computeMatchBalance(matchOld);		
		matchOld.setBalance(balance);	
		Team team = matchOld.getTeamId();
		// Balances are added, not assigned, making team and strategy balances running totals over
		// resulted matches. Example: team balance 5.0 and match balance -1.5 give 3.5.
		team.setBalance(matchOld.getTeamId().getBalance() + balance);			
		teamRepository.save(team);		
		
		double stratBalance = matchOld.getTeamId().getStrategyId().getBalance();
		Strategy strategy = matchOld.getTeamId().getStrategyId();
		strategy.setBalance(stratBalance + balance);		
		OnlyDrawsStrategyImpl onlyDrawsStrategyImpl = OnlyDrawsStrategyImpl.getInstance(matchRepository, strategyRepository, teamRepository, this);
		strategy.setSuccessRate(onlyDrawsStrategyImpl.strategySuccessRate());
		strategyRepository.save(strategy);
		matchOld.setFTresult(ftResult);
		return matchRepository.save(matchOld);
	}
	
	/**
	 * Same sequence as the Only Draws update using the Draws Hunter implementation, plus a rule on
	 * the team's admin flag.
	 */
	public Match updateDrawsHunterMatchFTResult(Long id, String ftResult) {
		LOGGER.info("updateDrawsHunterMatchFTResult() called for match no. " + id + " and FTResult " + ftResult);

		boolean exists = matchRepository.existsById(id);
		
		if (!exists)
			throw new BadRequestException("Was not possible to update match: ID - " + id);
		
		Match matchOld = matchRepository.findById(id).get();
		
		if (null != matchOld.getFTresult())
			throw new BadRequestException("Match were updated already");
		
		matchOld.setFTresult(ftResult);
		
		// update balance and success rate
		double balance = DrawsHunterStrategyImpl.getInstance(matchRepository, strategyRepository, teamRepository, this).computeMatchBalance(matchOld);		
		matchOld.setBalance(balance);	
		Team team = matchOld.getTeamId();
		team.setBalance(matchOld.getTeamId().getBalance() + balance);	
		// a positive balance disables the team for admin
		if (0.0 < balance) {
			TelegramBotNotifications.sendToTelegram("Disabling " + team.getName() + "...");
			team.setAdmin(false);
		}
		
		teamRepository.save(team);		
		
		double stratBalance = matchOld.getTeamId().getStrategyId().getBalance();
		Strategy strategy = matchOld.getTeamId().getStrategyId();
		strategy.setBalance(stratBalance + balance);		
		DrawsHunterStrategyImpl drawsHunterStrategy = DrawsHunterStrategyImpl.getInstance(matchRepository, strategyRepository, teamRepository, this);
		strategy.setSuccessRate(drawsHunterStrategy.strategySuccessRate());
		strategyRepository.save(strategy);
		matchOld.setFTresult(matchOld.getFTresult());
		return matchRepository.save(matchOld);
	}

	/**
	 * Same sequence as the Only Draws update using the Euro Handicap implementation; the stored
	 * result is the goal difference passed in.
	 */
	public Match updateEuroHandicapMatchFTResult(Long id, String goalDiference) {
		LOGGER.info("updateEuroHandicapMatchFTResult() called for match no. " + id + " and FTResult " + goalDiference);
		
		boolean exists = matchRepository.existsById(id);
		
		if (!exists)
			throw new BadRequestException("Was not possible to update match: ID - " + id);
		
		Match matchOld = matchRepository.findById(id).get();
		
		if (null != matchOld.getFTresult())
			throw new BadRequestException("Match were updated already");
		
		matchOld.setFTresult(goalDiference);
		
		// update balance and success rate
		double balance = EuroHandicapStrategyImpl.getInstance(matchRepository, strategyRepository, teamRepository, this).computeMatchBalance(matchOld);		
		matchOld.setBalance(balance);	
		Team team = matchOld.getTeamId();
		team.setBalance(matchOld.getTeamId().getBalance() + balance);			
		teamRepository.save(team);		
		
		double stratBalance = matchOld.getTeamId().getStrategyId().getBalance();
		Strategy strategy = matchOld.getTeamId().getStrategyId();
		strategy.setBalance(stratBalance + balance);		
		EuroHandicapStrategyImpl euroHandicapStrategyImpl = EuroHandicapStrategyImpl.getInstance(matchRepository, strategyRepository, teamRepository, this);
		strategy.setSuccessRate(euroHandicapStrategyImpl.strategySuccessRate());
		strategyRepository.save(strategy);
		matchOld.setFTresult(matchOld.getFTresult());
		return matchRepository.save(matchOld);	
	}

	/**
	 * Returns false for an unknown id instead of throwing. Counters drop for every deleted match,
	 * but balances are reversed only when a result exists, because only result updates added to
	 * them.
	 */
	public boolean deleteMatch(Long id) {
		LOGGER.info("deleteMatch() called for match no. " + id);
		Match match = matchRepository.findById(id).orElse(null);
		
		if (null == match)
			return false;
		
		int teamNumMatchesPlayed = match.getTeamId().getNumMatchesPlayed();
		match.getTeamId().setNumMatchesPlayed(teamNumMatchesPlayed-1);
		teamRepository.save(match.getTeamId());
		int strategyNumMatchesPlayed = match.getTeamId().getStrategyId().getNumMatchesPlayed();
		match.getTeamId().getStrategyId().setNumMatchesPlayed(strategyNumMatchesPlayed-1);
		strategyRepository.save(match.getTeamId().getStrategyId());
		
		// Example: team balance 3.5 and match balance -1.5 give 5.0, undoing the addition made
		// when the result was entered.
		if (null != match.getFTresult()) {
			double teamBalance = match.getTeamId().getBalance();
			match.getTeamId().setBalance(teamBalance - match.getBalance());
			double stratBalance = match.getTeamId().getStrategyId().getBalance();
			match.getTeamId().getStrategyId().setBalance(stratBalance - match.getBalance());
			teamRepository.save(match.getTeamId());
			strategyRepository.save(match.getTeamId().getStrategyId());
		}
		
		matchRepository.deleteById(id);
		
		return true;
	}
}
