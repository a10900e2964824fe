/*
 * Rebuilds a shared static list of team status entries from the stored leagues whose isAdmin() is
 * true, appending the teams that ScrappingService returns for each one. The list is cleared at the
 * start of each run and filled league by league, so readers see only the latest run's teams, or a
 * partial list while a run is still going.
 */
package com.api.BetStrat.tasks;

import com.api.BetStrat.DTO.TeamDTO;
import com.api.BetStrat.entity.League;
import com.api.BetStrat.repository.LeagueRepository;
import com.api.BetStrat.service.ScrappingService;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 
 * Scraps and stores the current status of the teams of the active leagues.
 */

@Service
public class GetLeagueStatusTask {

	private static final Logger log = LoggerFactory.getLogger(GetLeagueStatusTask.class);

	private static final Logger LOGGER = LoggerFactory.getLogger(GetLeagueStatusTask.class);

	/**
	 * Static and shared by every caller, so each run replaces the previous run's contents.
	 */
	public static List<TeamDTO> currentLeaguesTeamsStatus = new ArrayList<>();

	public static void run(LeagueRepository leagueRepository) {

		LOGGER.info("GetLeagueStatusTask() at " + Instant.now().toString());

		//clear list before collecting the leagues status:
		currentLeaguesTeamsStatus.clear();

		// The isAdmin() flag decides which leagues count as active and get scraped.
		List<League> leagues = leagueRepository.findAll().stream().filter(active -> active.isAdmin())
				.collect(Collectors.toList());
		
		//loop by all active leagues
		ScrappingService scrappingService = new ScrappingService();

		for(League league : leagues) {

			LOGGER.info("getting League Status info for " + league.toString());
			List<TeamDTO> leagueStatusTeamsCurrentSeq = scrappingService.getLeagueStatusOrchestrator(league, leagueRepository);
			// Results are appended in league order, and teams appearing in several leagues are
			// kept as separate entries.
			currentLeaguesTeamsStatus.addAll(leagueStatusTeamsCurrentSeq);

		}

	}

}
