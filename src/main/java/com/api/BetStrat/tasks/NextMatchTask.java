package com.api.BetStrat.tasks;

import com.api.BetStrat.entity.Match;
import com.api.BetStrat.entity.Team;
import com.api.BetStrat.exception.NoNextMatchException;
import com.api.BetStrat.repository.MatchRepository;
import com.api.BetStrat.repository.TeamRepository;
import com.api.BetStrat.service.ScrappingService;
import com.api.BetStrat.util.TelegramBotNotifications;

import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/***
 * It collects team Next Matches and stores each match in the list.
 */
@Service
public class NextMatchTask {

	private static final Logger log = LoggerFactory.getLogger(NextMatchTask.class);

	private static final Logger LOGGER = LoggerFactory.getLogger(NextMatchTask.class);

	public static List<Match> nextMatches = new ArrayList<>();

	public static void run(TeamRepository teamRepository, MatchRepository matchRepository) throws NoNextMatchException {

		LOGGER.info("NextMatchTask() at " + Instant.now().toString());

		//clear list before adding or updating a new match:
		nextMatches.clear();

		Date today = new Date();
		Calendar todayCalendar = Calendar.getInstance();
		todayCalendar.setTime(today);
		
		List<Team> teams = teamRepository.findAll().stream().filter(active -> active.isAdmin()).collect(Collectors.toList());

		//loop by all active teams to be looked for next matches
		ScrappingService scrappingService = new ScrappingService();

		for(Team team : teams) {

			LOGGER.info("geting Next Match for " + team.getName());

			Calendar nextMatchCalendar = Calendar.getInstance();

			ArrayList<Object> nextMatchOrchestratorResultList = scrappingService.getNextMatchOrchestrator(team);

			if(nextMatchOrchestratorResultList == null) {
				LOGGER.debug("No Next Match found for " + team.getName());
				continue;
			}

			Match nextMatch = (Match) nextMatchOrchestratorResultList.get(0);
			nextMatchCalendar.setTime(nextMatch.getDate());

			//check num of matches left to play:
			if((int)nextMatchOrchestratorResultList.get(1) <= 7) {
				TelegramBotNotifications.sendToTelegram("Check num of matches to play for " + team.getName() + "!");
			}

			//store number of matches to play in team entity!
			team.setNumMatchesToPlay((int)nextMatchOrchestratorResultList.get(1));
			teamRepository.save(team);

			//delay of 2 days admitted as valid to be included in the list of next matches 
			long daysUntilNextMatch = ChronoUnit.DAYS.between(
					LocalDate.of(todayCalendar.get(Calendar.YEAR), todayCalendar.get(Calendar.MONTH) + 1, todayCalendar.get(Calendar.DAY_OF_MONTH)),
					LocalDate.of(nextMatchCalendar.get(Calendar.YEAR), nextMatchCalendar.get(Calendar.MONTH) + 1, nextMatchCalendar.get(Calendar.DAY_OF_MONTH)));
			if(daysUntilNextMatch >= 0 && daysUntilNextMatch <= 2) {

				List<Match> matchesByTeam = matchRepository.getMatchesByTeam(team);

				Collections.sort(matchesByTeam, new SortByDate());

				Match lastMatch = null;
				//if the team has no stored matches, start at seq level 1:
				if(matchesByTeam.size() == 0) {
					nextMatch.setSeqLevel(1);
				} else {
					try {
						lastMatch = matchesByTeam.get(matchesByTeam.size() - 1);
						if(lastMatch.getFTresult().equals("X") || lastMatch.getFTresult().equals("+1") || lastMatch.getFTresult().equals("+2")) {
							//last match ended the sequence: restart at seq level 1
							nextMatch.setSeqLevel(1);
						} else {
							//otherwise, increase the saved seqlevel:
							nextMatch.setSeqLevel(lastMatch.getSeqLevel() + 1);
						}
					} catch (NullPointerException e) {
						//last match may lack a result or a seq level
						LOGGER.debug(e.getMessage());
					}

				}

				//opponent also stored as a team: append its last character to tell the names apart
				if(team.getName().equals(nextMatch.getHomeTeam())) {
					if(teamRepository.getTeamByName(nextMatch.getAwayTeam()) != null) {
						//avoid duplicates..
						nextMatch.setAwayTeam(nextMatch.getAwayTeam() + nextMatch.getAwayTeam().substring(nextMatch.getAwayTeam().length() - 1));
					}
				} else if(team.getName().equals(nextMatch.getAwayTeam())) {
					if(teamRepository.getTeamByName(nextMatch.getHomeTeam()) != null) {
						nextMatch.setHomeTeam(nextMatch.getHomeTeam() + nextMatch.getHomeTeam().substring(nextMatch.getHomeTeam().length() - 1));
					}
				}

				//save next match
				nextMatches.add(nextMatch);

			}
		}
	}

	static class SortByDate implements Comparator<Match> {
		// Used for sorting in ascending order of date
		public int compare(Match a, Match b) {
			return a.getDate().compareTo(b.getDate());
		}
	}
}
