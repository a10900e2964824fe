/*
 * Passes bet requests straight to BetService: listing a bankroll's bets, adding a bet, updating a
 * bet sent in full in the body, and deleting one by id. SimpleBet entities go in and come out as
 * they are, with no DTO copying.
 */
package com.api.BetStrat.controller;

import com.api.BetStrat.entity.SimpleBet;
import com.api.BetStrat.service.BetService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

@RestController
public class BetController {

	@Autowired
	private BetService betService;

	@GetMapping("/bankrolls/{id}/bets")
	public List<SimpleBet> getAllBetsForBankroll(@PathVariable long id) {
		return betService.getAllBetsForBankroll(id);
	}

	@PostMapping("/bets")
	public SimpleBet insertBet(@RequestBody SimpleBet newBet) {
		return betService.insertBet(newBet);
	}

	/**
	 * The bet is identified by the body alone, because PUT /bets has no id path segment.
	 */
	@PutMapping("/bets")
	public SimpleBet updateBetStatus(@RequestBody SimpleBet bet) {
		return betService.updateBetStatus(bet);
	}

	/**
	 * The service's boolean is returned as the response body.
	 */
	@DeleteMapping("/bets/{id}")
	public boolean deleteBet(@PathVariable Long id) {
		return betService.deleteBet(id);
	}
}
