/*
 * Spring Data JPA repository of Team entities keyed by Long, with one lookup by strategy and one
 * by name; each call runs in a transaction.
 */
package com.api.BetStrat.repository;

import com.api.BetStrat.entity.Strategy;
import com.api.BetStrat.entity.Team;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.RepositoryDefinition;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
@RepositoryDefinition(domainClass = Team.class, idClass = Long.class)
public interface TeamRepository extends JpaRepository<Team, Long>, JpaSpecificationExecutor<Team> {

	/**
	 * The strategy is compared as an entity, and the teams come back in ascending id order.
	 */
	@Query("SELECT t FROM Team t WHERE t.strategyId = ?1 ORDER BY t.id")
	List<Team> getTeamsByStrategy(Strategy strategy);

	/**
	 * Needs an exact name match; gives null when no team has the name and throws if several do.
	 */
	@Query("SELECT t FROM Team t WHERE t.name = ?1")
	Team getTeamByName(String name);

}
