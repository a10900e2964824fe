/*
 * Maps match requests to MatchService: listing matches by strategy or by team, a separate hfnil
 * listing, inserting and deleting matches, and recording a full-time result. Each of the three
 * strategies has its own result endpoint. Only-draws and draws-hunter take a full-time result
 * text. Euro-handicap takes a goal difference text instead.
 */
package com.api.BetStrat.controller;

import com.api.BetStrat.entity.Match;
import com.api.BetStrat.service.MatchService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class MatchController {

	@Autowired
	private MatchService matchService;

	@GetMapping("/matches/hfnil")
	public List<Match> listHFnilMatches() {
		return matchService.listHFnilMatches();
	}

	@GetMapping("/matches")
	public List<Match> getAllMatches(@RequestParam int strategyId) {
		return matchService.getAllMatches(strategyId);
	}

	@GetMapping("/teams/{id}/matches")
	public List<Match> getMatchesByTeam(@PathVariable Long id) {
		return matchService.getMatchesByTeam(id);
	}

	@PostMapping("/matches")
	public Match insertMatch(@RequestBody Match newMatch) {
		return matchService.insertMatch(newMatch);
	}

	@PutMapping("/matches/{id}/only-draws")
	public Match updateDrawFiboMatchFTResult(@PathVariable Long id, @RequestParam String ftResult) {
		return matchService.updateDrawFiboMatchFTResult(id, ftResult);
	}

	@PutMapping("/matches/{id}/draws-hunter")
	public Match updateDrawsHunterMatchFTResult(@PathVariable Long id, @RequestParam String ftResult) {
		return matchService.updateDrawsHunterMatchFTResult(id, ftResult);
	}

	/**
	 * The value travels as text. The euro-handicap strategy's isWon accepts only "+1" and "+2" as
	 * winning values.
	 */
	@PutMapping("/matches/{id}/euro-handicap")
	public Match updateEuroHandicapMatchFTResult(@PathVariable Long id, @RequestParam String goalDifference) {
		return matchService.updateEuroHandicapMatchFTResult(id, goalDifference);
	}

	@DeleteMapping("/matches/{id}")
	public boolean deleteMatch(@PathVariable Long id) {
		return matchService.deleteMatch(id);
	}
}
