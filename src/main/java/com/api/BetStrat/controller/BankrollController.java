/*
 * Exposes the bankroll endpoints under /bankrolls: creating a bankroll, recomputing its stats and
 * fetching the data for its evolution graph. Incoming DTOs are copied into Bankroll entities by
 * matching property names before the service is called. The entity the service returns is copied
 * back into a DTO for the response.
 */
package com.api.BetStrat.controller;

import com.api.BetStrat.DTO.BankrollDTO;
import com.api.BetStrat.entity.Bankroll;
import com.api.BetStrat.service.BankrollService;

import java.util.List;
import java.util.Map;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/bankrolls")
public class BankrollController {

	@Autowired
	private BankrollService bankrollService;

	@PostMapping
	public BankrollDTO insertBankroll(@RequestBody BankrollDTO bankrollDTO) {
		Bankroll bankroll = new Bankroll();
		// copyProperties copies only properties that match by name and have compatible types, so
		// anything the DTO lacks stays at the entity's default.
		BeanUtils.copyProperties(bankrollDTO, bankroll);
		return toDTO(bankrollService.insertBankroll(bankroll));
	}

	@PutMapping("/{id}/stats")
	public BankrollDTO updateBankrollStats(@PathVariable long id) {
		return toDTO(bankrollService.updateBankrollStats(id));
	}

	@GetMapping("/{id}/graph")
	public Map<String, List> strategyGraphEvolution(@PathVariable long id) {
		// The service receives a Bankroll that carries only the path id and no other data from the
		// request.
		Bankroll bankroll = new Bankroll();
		bankroll.setId(id);
		return bankrollService.strategyGraphEvolution(bankroll);
	}

	private BankrollDTO toDTO(Bankroll bankroll) {
		BankrollDTO bankrollDTO = new BankrollDTO();
		BeanUtils.copyProperties(bankroll, bankrollDTO);
		return bankrollDTO;
	}
}
