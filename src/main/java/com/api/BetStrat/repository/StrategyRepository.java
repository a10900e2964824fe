/*
 * Spring Data repository for Strategy entities with Long keys. It offers only the inherited CRUD,
 * paging and specification queries, and each call runs in a transaction.
 */
package com.api.BetStrat.repository;

import com.api.BetStrat.entity.Strategy;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.repository.RepositoryDefinition;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
@RepositoryDefinition(domainClass = Strategy.class, idClass = Long.class)
public interface StrategyRepository extends JpaRepository<Strategy, Long>, JpaSpecificationExecutor<Strategy> {

}
