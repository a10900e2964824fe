/*
 * Creates leagues and toggles their admin flag, persisting through LeagueRepository. Insertion
 * rejects a league with an empty name; the admin update loads the league by id, throws
 * NotFoundException when absent, and saves the changed flag.
 */
package com.api.BetStrat.service;

import com.api.BetStrat.entity.League;
import com.api.BetStrat.exception.BadRequestException;
import com.api.BetStrat.exception.NotFoundException;
import com.api.BetStrat.repository.LeagueRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LeagueService {
	private static final Logger LOGGER = LoggerFactory.getLogger(LeagueService.class);
	
	@Autowired
	private LeagueRepository leagueRepository;
	
	public League insertLeague(League newLeague) {
		LOGGER.info("insertLeague() called: " + newLeague.toString());
		
		// Only the empty string is rejected here; any other name is saved as given.
		if (newLeague.getName().isEmpty())
			throw new BadRequestException("missing name of league"); 
		
		return leagueRepository.save(newLeague);
	}

	public League updateLeagueAdmin(Long id, boolean admin) {
		League league = leagueRepository.findById(id).orElseThrow(() -> new NotFoundException("No league found with id: " + id));
		league.setAdmin(admin);
		leagueRepository.save(league);
		return league;
	}
}
