/*
 * Triggers scraping and the three background tasks over HTTP. The full-time result lookup loads
 * the match first and fails with not found when the id is unknown. Each task endpoint runs its
 * task synchronously with the repositories it needs. It then returns the list that the task leaves
 * in a static field, so the response is read from state shared by every caller of that task.
 */
package com.api.BetStrat.controller;

import com.api.BetStrat.DTO.TeamDTO;
import com.api.BetStrat.entity.Match;
import com.api.BetStrat.exception.NotFoundException;
import com.api.BetStrat.repository.LeagueRepository;
import com.api.BetStrat.repository.MatchRepository;
import com.api.BetStrat.repository.TeamRepository;
import com.api.BetStrat.service.ScrappingService;
import com.api.BetStrat.tasks.ActivateTeamsTask;
import com.api.BetStrat.tasks.GetLeagueStatusTask;
import com.api.BetStrat.tasks.NextMatchTask;

import java.util.List;

import org.json.JSONArray;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Hands on the scraping jobs and the three tasks.
 */
@RestController
public class ScrappingController {

	@Autowired
	private ScrappingService scrappingService;

	@Autowired
	private MatchRepository matchRepository;

	@Autowired
	private TeamRepository teamRepository;

	@Autowired
	private LeagueRepository leagueRepository;

	@GetMapping("/matches/{id}/ftresult")
	public String getFTResult(@PathVariable Long id) {
		// orElseThrow turns an unknown id into NotFoundException before any scraping starts.
		Match match = matchRepository.findById(id).orElseThrow(() -> new NotFoundException("Match not found with ID: " + id));
		return scrappingService.getFTResultOrchestrator(match);
	}

	@GetMapping("/leagues/fctables")
	public List<TeamDTO> getLeagueStatusInfoFCTable(@RequestParam String url) {
		return scrappingService.getLeagueStatusInfoFCTable(url);
	}

	@PostMapping("/tasks/next-matches")
	public List<Match> runNextMatchTask() {
		// run must finish before nextMatches is read, because the result comes from the task's
		// static field and not from a return value.
		NextMatchTask.run(teamRepository, matchRepository);
		return NextMatchTask.nextMatches;
	}

	@PostMapping("/tasks/league-status")
	public List<TeamDTO> runGetLeagueStatusTask() {
		GetLeagueStatusTask.run(leagueRepository);
		return GetLeagueStatusTask.currentLeaguesTeamsStatus;
	}

	@PostMapping("/tasks/activate-teams")
	public void runActivateTeamsTask(@RequestBody String analysedTeams) {
		// The raw request body is parsed as a JSON array. A body that is not an array makes the
		// JSONArray constructor throw before the task runs.
		ActivateTeamsTask.run(teamRepository, new JSONArray(analysedTeams));
	}
}
