/*
 * A serializable data holder for a betting bankroll, carrying two identifying texts, a starting
 * amount and a set of derived statistics such as balance, ROI, averages, streak lengths, rates and
 * extremes. Jackson access rules split the fields into two groups. Only name, description and
 * initialValue are read from incoming JSON. Every other field is written to responses but ignored
 * in request bodies, so those values can only be set from Java through the setters or the
 * all-arguments constructor.
 */
package com.api.BetStrat.DTO;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonProperty.Access;

import java.io.Serializable;

public class BankrollDTO implements Serializable{
	
	//id, name, description, balance, num_bets, roi, progression, initial_value, odd_avg, stake_avg, longest_green_series, longest_red_series, greens_rate, reds_rate, biggest_profit, biggest_expense, biggest_odd, biggest_stake, biggest_green_odd, total_invested
	private static final long serialVersionUID = 1L;
		
		/**
		 * READ_ONLY means Jackson writes the id into output JSON but skips any "id" in a request
		 * body, so a client cannot choose or change the identifier.
		 */
		@JsonProperty(access = Access.READ_ONLY)
		private long id;
		
		/**
		 * Name and description carry no access rule, so Jackson both reads them from requests and
		 * writes them to responses.
		 */
		private String name;
		private String description;
		
		/**
		 * Balance and every later READ_ONLY field is left at its Java default (0 or 0.0) after
		 * deserialization until server-side code fills it in.
		 */
		@JsonProperty(access = Access.READ_ONLY)
		private double balance;
		
		@JsonProperty(access = Access.READ_ONLY)
		private int numBets;
		
		@JsonProperty(access = Access.READ_ONLY)
		private double roi;
		
		@JsonProperty(access = Access.READ_ONLY)
		private double progression;
		
		/**
		 * initialValue is the only numeric field without an access rule, so it is the one number a
		 * client can supply.
		 */
		private double initialValue;

		@JsonProperty(access = Access.READ_ONLY)
		private double oddAvg;
		
		@JsonProperty(access = Access.READ_ONLY)
		private double stakeAvg;
		
		/**
		 * The two streak lengths are ints, unlike the other statistics, which are doubles.
		 */
		@JsonProperty(access = Access.READ_ONLY)
		private int longestGreenSeries;
		
		@JsonProperty(access = Access.READ_ONLY)
		private int longestRedSeries;
		
		@JsonProperty(access = Access.READ_ONLY)
		private double greensRate;
		
		@JsonProperty(access = Access.READ_ONLY)
		private double redsRate;
		
		@JsonProperty(access = Access.READ_ONLY)
		private double biggestProfit;
		
		@JsonProperty(access = Access.READ_ONLY)
		private double biggestExpense;
		
		@JsonProperty(access = Access.READ_ONLY)
		private double biggestOdd;
		
		@JsonProperty(access = Access.READ_ONLY)
		private double biggestStake;
		
		@JsonProperty(access = Access.READ_ONLY)
		private double biggestGreenOdd;	
		
		@JsonProperty(access = Access.READ_ONLY)
		private double totalInvested;
		
		public long getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public double getBalance() {
			return balance;
		}

		public int getNumBets() {
			return numBets;
		}

		public double getRoi() {
			return roi;
		}

		public double getProgression() {
			return progression;
		}

		public double getInitialValue() {
			return initialValue;
		}

		public double getOddAvg() {
			return oddAvg;
		}

		public double getStakeAvg() {
			return stakeAvg;
		}

		public int getLongestGreenSeries() {
			return longestGreenSeries;
		}

		public int getLongestRedSeries() {
			return longestRedSeries;
		}

		public double getGreensRate() {
			return greensRate;
		}

		public double getRedsRate() {
			return redsRate;
		}

		public double getBiggestProfit() {
			return biggestProfit;
		}

		public double getBiggestExpense() {
			return biggestExpense;
		}

		public double getBiggestOdd() {
			return biggestOdd;
		}

		public double getBiggestStake() {
			return biggestStake;
		}

		public double getBiggestGreenOdd() {
			return biggestGreenOdd;
		}

		public double getTotalInvested() {
			return totalInvested;
		}
		
		/**
		 * The setter repeats the field's READ_ONLY rule so Jackson will not use it while reading
		 * JSON; Java code can still call it directly.
		 */
		@JsonProperty(access = Access.READ_ONLY)
		public void setId(long id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		@JsonProperty(access = Access.READ_ONLY)
		public void setBalance(double balance) {
			this.balance = balance;
		}

		@JsonProperty(access = Access.READ_ONLY)
		public void setNumBets(int numBets) {
			this.numBets = numBets;
		}

		@JsonProperty(access = Access.READ_ONLY)
		public void setRoi(double roi) {
			this.roi = roi;
		}

		@JsonProperty(access = Access.READ_ONLY)
		public void setProgression(double progression) {
			this.progression = progression;
		}

		/**
		 * With no access rule, this setter is how Jackson fills initialValue from a request body.
		 */
		public void setInitialValue(double initialValue) {
			this.initialValue = initialValue;
		}

		@JsonProperty(access = Access.READ_ONLY)
		public void setOddAvg(double oddAvg) {
			this.oddAvg = oddAvg;
		}

		@JsonProperty(access = Access.READ_ONLY)
		public void setStakeAvg(double stakeAvg) {
			this.stakeAvg = stakeAvg;
		}

		@JsonProperty(access = Access.READ_ONLY)
		public void setLongestGreenSeries(int longestGreenSeries) {
			this.longestGreenSeries = longestGreenSeries;
		}

		@JsonProperty(access = Access.READ_ONLY)
		public void setLongestRedSeries(int longestRedSeries) {
			this.longestRedSeries = longestRedSeries;
		}

		@JsonProperty(access = Access.READ_ONLY)
		public void setGreensRate(double greensRate) {
			this.greensRate = greensRate;
		}

		@JsonProperty(access = Access.READ_ONLY)
		public void setRedsRate(double redsRate) {
			this.redsRate = redsRate;
		}

		@JsonProperty(access = Access.READ_ONLY)
		public void setBiggestProfit(double biggestProfit) {
			this.biggestProfit = biggestProfit;
		}

		@JsonProperty(access = Access.READ_ONLY)
		public void setBiggestExpense(double biggestExpense) {
			this.biggestExpense = biggestExpense;
		}

		@JsonProperty(access = Access.READ_ONLY)
		public void setBiggestOdd(double biggestOdd) {
			this.biggestOdd = biggestOdd;
		}

		@JsonProperty(access = Access.READ_ONLY)
		public void setBiggestStake(double biggestStake) {
			this.biggestStake = biggestStake;
		}

		@JsonProperty(access = Access.READ_ONLY)
		public void setBiggestGreenOdd(double biggestGreenOdd) {
			this.biggestGreenOdd = biggestGreenOdd;
		}

		@JsonProperty(access = Access.READ_ONLY)
		public void setTotalInvested(double totalInvested) {
			this.totalInvested = totalInvested;
		}

		/**
		 * Jackson needs this no-argument constructor to create the object before calling setters,
		 * because no creator is declared.
		 */
		public BankrollDTO() {
			
		}
		
		/**
		 * Sets every field, including the READ_ONLY statistics that JSON input cannot reach.
		 * Fourteen of the twenty parameters are doubles, so two swapped arguments still compile
		 * and silently store values in the wrong fields.
		 */
		public BankrollDTO(long id, String name, String description, double balance, int numBets, double roi,
				double progression, double initialValue, double oddAvg, double stakeAvg, int longestGreenSeries,
				int longestRedSeries, double greensRate, double redsRate, double biggestProfit, double biggestExpense,
				double biggestOdd, double biggestStake, double biggestGreenOdd, double totalInvested) {
			super();
			this.id = id;
			this.name = name;
			this.description = description;
			this.balance = balance;
			this.numBets = numBets;
			this.roi = roi;
			this.progression = progression;
			this.initialValue = initialValue;
			this.oddAvg = oddAvg;
			this.stakeAvg = stakeAvg;
			this.longestGreenSeries = longestGreenSeries;
			this.longestRedSeries = longestRedSeries;
			this.greensRate = greensRate;
			this.redsRate = redsRate;
			this.biggestProfit = biggestProfit;
			this.biggestExpense = biggestExpense;
			this.biggestOdd = biggestOdd;
			this.biggestStake = biggestStake;
			this.biggestGreenOdd = biggestGreenOdd;
			this.totalInvested = totalInvested;
		}	
		
}
