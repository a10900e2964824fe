/*
 * Spring Data JPA repository of Match entities keyed by Long, with two JPQL lookups added to the
 * inherited methods; the interface-level annotation makes each call transactional.
 */
package com.api.BetStrat.repository;

import com.api.BetStrat.entity.Match;
import com.api.BetStrat.entity.Team;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.RepositoryDefinition;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
@RepositoryDefinition(domainClass = Match.class, idClass = Long.class)
public interface MatchRepository extends JpaRepository<Match, Long>, JpaSpecificationExecutor<Match> {

	/**
	 * Holds the team's matches in ascending id order; computeStake relies on that order, because
	 * it reads the list's tail as the team's latest seqLevel - 1 matches.
	 */
	@Query("SELECT m FROM Match m WHERE m.teamId = ?1 ORDER BY m.id")
	List<Match> getMatchesByTeam(Team team);

	/**
	 * Needs the date and both names to be equal; Spring Data gives null when no row matches and
	 * throws when more than one does.
	 */
	@Query("SELECT m FROM Match m WHERE m.date = ?1 AND m.homeTeam = ?2 AND m.awayTeam = ?3")
	Match getMatchByDateAndTeams(Date date, String homeTeam, String awayTeam);

}
