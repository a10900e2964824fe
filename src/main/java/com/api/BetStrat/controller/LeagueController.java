/*
 * Creates leagues and switches a league's admin flag under /leagues. It converts between LeagueDTO
 * and League by copying same-named properties in both directions, and the service does the
 * persistence.
 */
package com.api.BetStrat.controller;

import com.api.BetStrat.DTO.LeagueDTO;
import com.api.BetStrat.entity.League;
import com.api.BetStrat.service.LeagueService;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/leagues")
public class LeagueController {

	@Autowired
	private LeagueService leagueService;

	@PostMapping
	public LeagueDTO insertLeague(@RequestBody LeagueDTO leagueDTO) {
		League league = new League();
		// Only the properties that LeagueDTO and League share by name are copied; every other
		// League field keeps its default.
		BeanUtils.copyProperties(leagueDTO, league);
		return toDTO(leagueService.insertLeague(league));
	}

	/**
	 * The new flag comes as a required query parameter, e.g. PUT /leagues/5/admin?admin=true.
	 */
	@PutMapping("/{id}/admin")
	public LeagueDTO updateLeagueAdmin(@PathVariable Long id, @RequestParam boolean admin) {
		return toDTO(leagueService.updateLeagueAdmin(id, admin));
	}

	private LeagueDTO toDTO(League league) {
		LeagueDTO leagueDTO = new LeagueDTO();
		BeanUtils.copyProperties(league, leagueDTO);
		return leagueDTO;
	}
}
