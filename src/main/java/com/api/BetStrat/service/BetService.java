/*
 * Keeps bets and their bankroll in step. Inserting a bet raises the bankroll's bet count, settling
 * a bet moves the bankroll balance by the bet's profit or loss, and deleting a bet takes both
 * back. updateBetStatus reverses any balance a bet already carried before applying the new
 * outcome, then recomputes ROI and progression from the bankroll balance. Each change saves the
 * bankroll and the bet through separate repository calls.
 */
package com.api.BetStrat.service;

import com.api.BetStrat.constants.SimpleBetStatusEnum;
import com.api.BetStrat.entity.Bankroll;
import com.api.BetStrat.entity.SimpleBet;
import com.api.BetStrat.exception.BadRequestException;
import com.api.BetStrat.exception.NotFoundException;
import com.api.BetStrat.repository.BankrollRepository;
import com.api.BetStrat.repository.BetRepository;
import com.api.BetStrat.util.Utils;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class BetService {

	private static final Logger LOGGER = LoggerFactory.getLogger(BetService.class);

	@Autowired
	private BetRepository simpleBetRepository;
	
	@Autowired
	private BankrollRepository bankrollRepository;
	
	public List<SimpleBet> getAllBetsForBankroll(long id) {

		LOGGER.info("getAllBetsForBankroll() called for bankroll no. " + id);
		// Only the id is set on this transient Bankroll, which serves solely as the query
		// parameter. An empty result is reported as not found, so a bankroll that exists but has
		// no bets also throws.
		final Bankroll bankroll = new Bankroll();
		bankroll.setId(id);
		List<SimpleBet> betsByBankroll = simpleBetRepository.getBetsByBankroll(bankroll);
		if (betsByBankroll.size() == 0) {
			throw new NotFoundException("provided Bankroll does not exist");
		}
		return betsByBankroll;
	}

	public SimpleBet insertBet(SimpleBet newBet)  {

		LOGGER.info("insertBet() called: " + newBet.toString());
		final Bankroll bankroll = bankrollRepository.getBankrollById(newBet.getBankrollID().getId());
		if (null == bankroll) {
			throw new NotFoundException("provided Bankroll does not exist");
		}
		// Every new bet starts ONGOING with balance 0 whatever the request carried, so no money
		// moves until updateBetStatus settles it.
		bankroll.setNumBets(bankroll.getNumBets()+1);
		newBet.setBalance(0.0);
		newBet.setStatus(SimpleBetStatusEnum.ONGOING);
		bankrollRepository.save(bankroll);
		return simpleBetRepository.save(newBet);
	}

	public SimpleBet updateBetStatus(SimpleBet newBet) {

		LOGGER.info("updateBetStatus() called: " + newBet.toString());
		// Date, odd, stake, created date and balance come from the stored bet. From the request
		// only the status and the other fields, such as the bankroll reference, take effect.
		final SimpleBet savedBet = simpleBetRepository.getBetById(newBet.getId());
		newBet.setCreated_date(savedBet.getCreated_date());
		newBet.setDate(savedBet.getDate());
		newBet.setOdd(savedBet.getOdd());
		newBet.setStake(savedBet.getStake());
		newBet.setBalance(savedBet.getBalance());
		
		final Bankroll bankroll = bankrollRepository.getBankrollById(newBet.getBankrollID().getId());
		if (null == bankroll) {
			throw new NotFoundException("provided Bankroll does not exist");
		}
		// if previous balance registered
		if (savedBet.getBalance() != 0) {
			double oldBalance = savedBet.getBalance();
			switch (newBet.getStatus()) {
			case WON: {
				double newBalance = newBet.getOdd() * newBet.getStake() - newBet.getStake();
				newBet.setBalance(Utils.beautifyDoubleValue(newBalance));
				bankroll.setBalance(Utils.beautifyDoubleValue(bankroll.getBalance() - oldBalance + newBalance));
				break;
			}
			case LOST:
				newBet.setBalance(Utils.beautifyDoubleValue(-newBet.getStake()));
				bankroll.setBalance(Utils.beautifyDoubleValue(bankroll.getBalance() - oldBalance - newBet.getStake()));
				break;
			// Any status other than WON or LOST clears the bet's balance and removes its earlier
			// effect from the bankroll.
			default:
				newBet.setBalance(0);
				bankroll.setBalance(Utils.beautifyDoubleValue(bankroll.getBalance() - oldBalance));
				break;

			}
		// if no previous balance registered
		} else {
			switch (newBet.getStatus()) {
			case WON: {
				double balance = newBet.getOdd() * newBet.getStake() - newBet.getStake();
				newBet.setBalance(Utils.beautifyDoubleValue(balance));
				bankroll.setBalance(Utils.beautifyDoubleValue(bankroll.getBalance() + balance));
				break;
			}
			case LOST: {
				newBet.setBalance(Utils.beautifyDoubleValue(-newBet.getStake()));
				bankroll.setBalance(Utils.beautifyDoubleValue(bankroll.getBalance() - newBet.getStake()));
				break;
			}
			default:
				break; // bankroll balance remains unchanged
			}
		}

		// The bet is saved before ROI is worked out, because calculateBankrollROI reads the bets
		// back from the repository rather than using newBet.
		final SimpleBet updatedBet = simpleBetRepository.save(newBet);

		// ROI and Progression calculations
		double roi = calculateBankrollROI(bankroll);
		bankroll.setRoi(Utils.beautifyDoubleValue(roi));
		// The balance as a percent of the starting value: 115 on an initial 100 gives 115.0.
		bankroll.setProgression(Utils.beautifyDoubleValue(bankroll.getBalance() / bankroll.getInitialValue() * 100));
		bankrollRepository.save(bankroll);

		return updatedBet;
	}

	public boolean deleteBet(final Long id) {

		LOGGER.info("deleteBet() called for bet no. " + id);
		SimpleBet deletedBet = simpleBetRepository.findById(id).orElse(null);
		if (null == deletedBet) {
			throw new BadRequestException("provided BetId does not exist");
		}
		Bankroll bankroll = bankrollRepository.getBankrollById(deletedBet.getBankrollID().getId());
		if (null == bankroll) {
			throw new NotFoundException("provided Bankroll does not exist");
		}
		// Undoes the count added by insertBet and any settled balance; an ongoing bet with balance
		// 0 leaves the bankroll balance as it is.
		bankroll.setNumBets(bankroll.getNumBets() - 1);

		// if previous balance registered
		if (deletedBet.getBalance() != 0) {
			bankroll.setBalance(bankroll.getBalance() - deletedBet.getBalance());
		}

		bankrollRepository.save(bankroll);

		// The bankroll is saved before the bet row is removed.
		simpleBetRepository.deleteById(id);

		return true;
	}

	/**
	 * Divides the current bankroll balance, which began at the initial value, by the total stake
	 * of WON and LOST bets only, then multiplies by 100. A balance of 115 over stakes of 10 and 20
	 * gives about 383.33 before beautifyDoubleValue is applied.
	 */
	private double calculateBankrollROI(Bankroll bankroll) {

		List<SimpleBet> betsByBankroll = simpleBetRepository.getBetsByBankroll(bankroll);
		List<SimpleBet> closedBetsByBankroll = betsByBankroll.stream().filter(
				b -> b.getStatus() == SimpleBetStatusEnum.WON || b.getStatus() == SimpleBetStatusEnum.LOST).collect(Collectors.toList());
		double totalValue = closedBetsByBankroll.stream().map(SimpleBet::getStake).mapToDouble(Double::doubleValue).sum();
		return ((bankroll.getBalance() / totalValue) * 100);
	}

}
