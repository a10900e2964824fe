/*
 * Spring Data repository for Bankroll entities with Long keys. It adds one JPQL lookup by id to
 * the inherited CRUD, paging and specification queries, and each of its methods runs in a
 * transaction.
 */
package com.api.BetStrat.repository;

import com.api.BetStrat.entity.Bankroll;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.RepositoryDefinition;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
@RepositoryDefinition(domainClass = Bankroll.class, idClass = Long.class)
public interface BankrollRepository extends JpaRepository<Bankroll, Long>, JpaSpecificationExecutor<Bankroll> {

	/**
	 * Unlike findById, this returns the entity itself, or null when no bankroll has that id.
	 */
	@Query("SELECT b FROM Bankroll b WHERE b.id = ?1")
	Bankroll getBankrollById(long id);

}
