/*
 * Gives data access to SimpleBet rows in the bets table. It adds a per-bankroll listing and
 * per-bankroll aggregates to the inherited CRUD and specification methods. Each aggregate is a
 * native query filtered on bankrollid, with coalesce turning the NULL that SQL returns for an
 * empty set into 0.
 */
package com.api.BetStrat.repository;

import com.api.BetStrat.entity.Bankroll;
import com.api.BetStrat.entity.SimpleBet;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.JpaSpecificationExecutor;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.RepositoryDefinition;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;

@Repository
@Transactional
@RepositoryDefinition(domainClass = SimpleBet.class, idClass = Long.class)
public interface BetRepository extends JpaRepository<SimpleBet, Long>, JpaSpecificationExecutor<SimpleBet> {

	/**
	 * A native query ordered by id, so bets come back in ascending id order; BankrollService's
	 * streak count and chart both walk this order.
	 */
	@Query(value = "select * from bets where bankrollid=?1 order by id;", nativeQuery = true)
	List<SimpleBet> getBetsByBankroll(Bankroll bankroll);
	
	@Query("SELECT m FROM SimpleBet m WHERE m.id = ?1")
	SimpleBet getBetById(long id);
	
	/**
	 * Bets whose balance is exactly 0 count in neither this nor getNumRedsByBankrolls.
	 */
	@Query(value = "select count(*) from bets where bankrollid=?1 and balance>0;", nativeQuery = true)
	int getNumGreensByBankrolls(long id);	
	
	@Query(value = "select count(*) from bets where bankrollid=?1 and balance<0;", nativeQuery = true)
	int getNumRedsByBankrolls(long id);
	
	/**
	 * SQL avg and max over no rows give NULL, so coalesce returns 0 for a bankroll without bets,
	 * the same fallback as orElse(0) in BankrollService.
	 */
	@Query(value = "select coalesce(avg(stake), 0) from bets where bankrollid=?1;", nativeQuery = true)
	double getStakeAvgByBankrolls(long id);
	
	
	@Query(value = "select coalesce(avg(odd), 0) from bets where bankrollid=?1;", nativeQuery = true)
	double getOddAvgByBankrolls(long id);
	
	@Query(value = "select coalesce(max(stake), 0) from bets where bankrollid=?1;", nativeQuery = true)
	double getMaxStakeByBankrolls(long id);		

	@Query(value = "select coalesce(max(odd), 0) from bets where bankrollid=?1;", nativeQuery = true)
	double getMaxOddByBankrolls(long id);	
	
	/**
	 * Takes the highest odd among winning bets only, that is, those with a positive balance; it
	 * returns 0 if none won.
	 */
	@Query(value = "select coalesce(max(odd), 0) from bets where bankrollid=?1 and balance>0;", nativeQuery = true)
	double getMaxGreenOddByBankrolls(long id);	
	
	@Query(value = "select coalesce(max(balance), 0) from bets where bankrollid=?1;", nativeQuery = true)
	double getMaxBalanceByBankrolls(long id);
	
	/**
	 * The lowest single bet balance, which is negative once any bet has lost.
	 */
	@Query(value = "select coalesce(min(balance), 0) from bets where bankrollid=?1;", nativeQuery = true)
	double getMinBalanceByBankrolls(long id);	
	
	

}
