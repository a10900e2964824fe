/*
 * Creates bankrolls and recomputes their statistics from the bets recorded against them.
 * updateBankrollStats loads a bankroll and all its bets, derives counts, averages, maxima, streaks
 * and total stake in memory, writes them onto the bankroll and saves it. strategyGraphEvolution
 * turns the same bet list into a chart series of distinct bet dates against cumulative profit.
 * Both read bets through getBetsByBankroll and so see them in id order.
 */
package com.api.BetStrat.service;

import com.api.BetStrat.entity.Bankroll;
import com.api.BetStrat.entity.SimpleBet;
import com.api.BetStrat.exception.BadRequestException;
import com.api.BetStrat.exception.NotFoundException;
import com.api.BetStrat.repository.BankrollRepository;
import com.api.BetStrat.repository.BetRepository;
import com.api.BetStrat.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BankrollService {

	private static final Logger LOGGER = LoggerFactory.getLogger(BankrollService.class);

	@Autowired
	private BankrollRepository bankrollRepository;

	@Autowired
	private BetRepository simpleBetRepository;
	
	public Bankroll insertBankroll(Bankroll newBankroll) {

		LOGGER.info("insertBankroll() called: " + newBankroll.toString());
		
		// A BadRequestException is thrown before anything is saved if the name is empty.
		if (newBankroll.getName().isEmpty()) 
			throw new BadRequestException("missing name of bankroll");
		// The balance starts equal to initialValue whatever balance the request carried, and later
		// bet results move it from there.
		newBankroll.setBalance(newBankroll.getInitialValue());
		return bankrollRepository.save(newBankroll);
	}

	public Bankroll updateBankrollStats(final long bankrollId) {


		LOGGER.info("updateBankrollStats() called: " + bankrollId);
		
		// A missing bankroll ends the call with NotFoundException before any bet is read.
		final Bankroll bankroll = bankrollRepository.getBankrollById(bankrollId);
		if (null == bankroll) {
			throw new NotFoundException("provided Bankroll does not exist");
		}
		
		List<SimpleBet> betsByBankroll = simpleBetRepository.getBetsByBankroll(bankroll);
		
		int totalBets = betsByBankroll.size();
		
		// Each figure below is a separate pass over the same list. With no bets, the average, max
		// and min all fall back to 0 through orElse.
		long numGreensByBankrolls = betsByBankroll.stream()
			      .filter(b -> b.getBalance() > 0)
			      .count();		
		
		long numRedsByBankrolls = betsByBankroll.stream()
			      .filter(b -> b.getBalance() < 0)
			      .count();	
		
		double avgStakes = betsByBankroll.stream()
			      .mapToDouble(SimpleBet::getStake)
			      .average().orElse(0);
		
		double avgOdds = betsByBankroll.stream()
			      .mapToDouble(SimpleBet::getOdd)
			      .average().orElse(0);		
		
		double maxStake = betsByBankroll.stream()
			      .mapToDouble(SimpleBet::getStake)
			      .max().orElse(0);		
		
		double maxOdd = betsByBankroll.stream()
			      .mapToDouble(SimpleBet::getOdd)
			      .max().orElse(0);	
		
		double maxGreenOdd = betsByBankroll.stream()
			      .filter(b -> b.getBalance() > 0)
			      .mapToDouble(SimpleBet::getOdd)
			      .max().orElse(0);
		
		double maxBalance = betsByBankroll.stream()
			      .mapToDouble(SimpleBet::getBalance)
			      .max().orElse(0);
		
		double minBalance = betsByBankroll.stream()
			      .mapToDouble(SimpleBet::getBalance)
			      .min().orElse(0);
		
		// The total stake of every bet, whatever its status, ongoing ones included.
		double totalInvestment = betsByBankroll.stream()
			      .mapToDouble(SimpleBet::getStake)
			      .sum();		

		
		// GREEN AND RED SEQUENCE
		int greenSeq = 0;
		// Finds the longest runs of consecutive winning and losing bets in id order; a bet with
		// balance 0 neither extends nor breaks a run. For balances +5, 0, +3, -2, +1 the green run
		// goes 1, 1, 2, then resets, giving greenSeq 2 and redSeq 1.
		int redSeq = 0;
		int currGreenSeq = 0;
		int currRedSeq = 0;
		for(SimpleBet bet : betsByBankroll) {
			
			if (bet.getBalance() > 0) {
				currGreenSeq++;
				currRedSeq = 0;
			} else if (bet.getBalance() < 0) {
				currRedSeq++;
				currGreenSeq = 0;
			}
			
			if (currGreenSeq > greenSeq) {
				greenSeq = currGreenSeq;
			}
			if (currRedSeq > redSeq) {
				redSeq = currRedSeq;
			}
		}
		
		// updating bankroll
		bankroll.setBiggestExpense(minBalance);
		// biggestExpense above is the lowest single bet balance and biggestProfit below the
		// highest, not running totals.
		bankroll.setBiggestGreenOdd(maxGreenOdd);
		bankroll.setBiggestOdd(maxOdd);
		bankroll.setBiggestProfit(maxBalance);
		// The percent of all bets that won, with ongoing bets counted in the total: 3 greens among
		// 4 bets gives 75.0.
		bankroll.setGreensRate(Utils.beautifyDoubleValue((double) (100 * numGreensByBankrolls)/totalBets));
		bankroll.setLongestGreenSeries(greenSeq);
		bankroll.setLongestRedSeries(redSeq);
		bankroll.setBiggestStake(maxStake);
		bankroll.setOddAvg(Utils.beautifyDoubleValue(avgOdds));
		bankroll.setRedsRate(Utils.beautifyDoubleValue((double) (100 * numRedsByBankrolls)/totalBets));
		bankroll.setStakeAvg(Utils.beautifyDoubleValue(avgStakes));
		
		bankroll.setTotalInvested(Utils.beautifyDoubleValue(totalInvestment));
		bankrollRepository.save(bankroll);

		LOGGER.info("updateBankrollStats() finished: " + bankroll.toString());
		return bankroll;
	}	
	
	public Map<String, List> strategyGraphEvolution(Bankroll bankroll) {

		HashMap<String, List> graphicAxis = new HashMap<>();
		
		List<SimpleBet> allBetsByBankroll = simpleBetRepository.getBetsByBankroll(bankroll);
		
		// [x-axe] -> get list of all dates of bets, mapped and ordered by time
		List<Date> datesList = allBetsByBankroll.stream().map(d -> d.getDate()).distinct().sorted().collect(Collectors.toList());
						
		// [y-axe] -> get profit by day
		ArrayList<Double> profitByDay = new ArrayList<>();
		// transform into cumulative profit
		ArrayList<Double> cumulativeProfit = new ArrayList<>();
		
		for(Date d : datesList) {
			
			// Bets are grouped by exact Date equality, and each d is taken from the same bets, so
			// every day has at least one bet.
			List<SimpleBet> betsAtThisDay = allBetsByBankroll.stream().filter(m -> m.getDate().equals(d)).collect(Collectors.toList());
			profitByDay.add(Utils.beautifyDoubleValue(betsAtThisDay.stream().mapToDouble(b -> b.getBalance()).sum()));
		}
		
		// A running sum that turns daily profits 10, -4, 6 into 10, 6, 12, so y always has one
		// entry per x date.
		if (!profitByDay.isEmpty())
			cumulativeProfit.add(profitByDay.get(0));
		for (int i = 1; i < profitByDay.size(); i++) {
			cumulativeProfit.add(Utils.beautifyDoubleValue(profitByDay.get(i) + cumulativeProfit.get(i-1)));
		}
		
		// The two axes hold different element types, which is why the map is typed with the raw
		// List.
		graphicAxis.put("x", datesList);
		graphicAxis.put("y", cumulativeProfit);
		
		return graphicAxis;
	}	
	
}
