/*
 * Spring Data JPA repository of League entities keyed by Long. It adds no queries of its own, so
 * callers get only the inherited CRUD, paging and Specification methods, and each call is
 * transactional.
 */
package com.api.BetStrat.repository;

import com.api.BetStrat.entity.League;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.RepositoryDefinition;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
@RepositoryDefinition(domainClass = League.class, idClass = Long.class)
public interface LeagueRepository extends JpaRepository<League, Long>, JpaSpecificationExecutor<League> {

}
