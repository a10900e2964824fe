/*
 * Describes one bankroll as a row of the Bankrolls table: a name, a description, the opening and
 * current balance, and summary figures such as ROI, averages, series lengths, rates and record
 * values. Nothing here computes those figures; each one is a plain field that other code fills
 * through the setters or the all-args constructor. Hibernate assigns the id and the creation time
 * when the row is inserted. toString and the Jackson annotations control how the object looks as
 * JSON.
 */
package com.api.BetStrat.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.swagger.annotations.ApiModelProperty;
import lombok.SneakyThrows;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import org.hibernate.annotations.CreationTimestamp;

/**
 * The persistent class for the Bankrolls database table.
 * 
 */
@Entity
@Table(name="Bankrolls")
public class Bankroll implements Serializable {
	/**
	 * Fixed version id for Java serialization, so instances written earlier can still be read
	 * after compatible changes to the field list.
	 */
	private static final long serialVersionUID = 1L;

	@SneakyThrows
	public String toString(){
		ObjectMapper mapper = new ObjectMapper();
		return mapper.writeValueAsString(this);
	}
	
	/**
	 * The database generates the key through an identity column on insert, so a new object can
	 * keep the default 0 until it is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name="ID")
	private long id;
	
	/**
	 * Hibernate stamps this with the current time when the row is inserted. In JSON it is written
	 * and read as day-month-year followed by the time, per the shown pattern, and Swagger shows
	 * the same pattern as its example.
	 */
	@ApiModelProperty(example = "dd-MM-yyyy hh:mm:ss")
	@JsonFormat(pattern="dd-MM-yyyy hh:mm:ss")
	@Temporal(TemporalType.TIMESTAMP)
	@CreationTimestamp
	@Column(name="created_date")
	private Date created_date;
	
	@Column(name="updated_date")
	private Date updated_date;
	
	@Column(name="name")
	private String name;
	
	@Column(name="description")
	private String description;
	
	/**
	 * Stored in the num_of_bets column; the Java name differs from the column name, so queries
	 * written against the entity must use numBets.
	 */
	@Column(name="num_of_bets")
	private int numBets;
	
	@Column(name="initialValue")
	private double initialValue;
	
	@Column(name="balance")
	private double balance;
	
	@Column(name="roi")
	private double roi;
	
	@Column(name="progression")
	private double progression;
	
	@Column(name="odd_avg")
	private double oddAvg;
	
	@Column(name="stake_avg")
	private double stakeAvg;
	
	@Column(name="longest_green_series")
	private int longestGreenSeries;
	
	@Column(name="longest_red_series")
	private int longestRedSeries;
	
	@Column(name="greens_rate")
	private double greensRate;
	
	@Column(name="reds_rate")
	private double redsRate;
	
	@Column(name="total_invested")
	private double totalInvested;
	
	@Column(name="biggest_profit")
	private double biggestProfit;
	
	@Column(name="biggest_expense")
	private double biggestExpense;
	
	@Column(name="biggest_odd")
	private double biggestOdd;
	
	@Column(name="biggest_stake")
	private double biggestStake;
	
	@Column(name="biggest_green_odd")
	private double biggestGreenOdd;
	
	
	
	/**
	 * Jackson builds the JSON properties from these getters, so renaming one also renames the
	 * matching key that toString and API responses produce.
	 */
	public long getId() {
		return id;
	}
	public Date getCreated_date() {
		return created_date;
	}
	public Date getUpdated_date() {
		return updated_date;
	}
	public String getName() {
		return name;
	}
	public String getDescription() {
		return description;
	}
	public int getNumBets() {
		return numBets;
	}
	public double getInitialValue() {
		return initialValue;
	}
	public double getBalance() {
		return balance;
	}
	public double getRoi() {
		return roi;
	}
	public double getProgression() {
		return progression;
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
	public double getTotalInvested() {
		return totalInvested;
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
	
	public void setId(long id) {
		this.id = id;
	}
	
	/**
	 * Declaring the same pattern on the setter keeps incoming JSON parsed in the format that
	 * serialization writes.
	 */
	@JsonFormat(pattern="dd-MM-yyyy hh:mm:ss")
	public void setCreated_date(Date created_date) {
		this.created_date = created_date;
	}
	public void setUpdated_date(Date updated_date) {
		this.updated_date = updated_date;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setNumBets(int numBets) {
		this.numBets = numBets;
	}
	public void setInitialValue(double initialValue) {
		this.initialValue = initialValue;
	}
	public void setBalance(double balance) {
		this.balance = balance;
	}
	public void setRoi(double roi) {
		this.roi = roi;
	}
	public void setProgression(double progression) {
		this.progression = progression;
	}
	public void setOddAvg(double oddAvg) {
		this.oddAvg = oddAvg;
	}
	public void setStakeAvg(double stakeAvg) {
		this.stakeAvg = stakeAvg;
	}
	public void setLongestGreenSeries(int longestGreenSeries) {
		this.longestGreenSeries = longestGreenSeries;
	}
	public void setLongestRedSeries(int longestRedSeries) {
		this.longestRedSeries = longestRedSeries;
	}
	public void setGreensRate(double greensRate) {
		this.greensRate = greensRate;
	}
	public void setRedsRate(double redsRate) {
		this.redsRate = redsRate;
	}
	public void setTotalInvested(double totalInvested) {
		this.totalInvested = totalInvested;
	}
	public void setBiggestProfit(double biggestProfit) {
		this.biggestProfit = biggestProfit;
	}
	public void setBiggestExpense(double biggestExpense) {
		this.biggestExpense = biggestExpense;
	}
	public void setBiggestOdd(double biggestOdd) {
		this.biggestOdd = biggestOdd;
	}
	public void setBiggestStake(double biggestStake) {
		this.biggestStake = biggestStake;
	}
	public void setBiggestGreenOdd(double biggestGreenOdd) {
		this.biggestGreenOdd = biggestGreenOdd;
	}
	
	/**
	 * JPA needs this empty constructor to create instances when it loads rows, and Jackson uses it
	 * when it reads a JSON body.
	 */
	public Bankroll() {
		
	}
	/**
	 * Copies every column, id and created_date included, in the declared parameter order. All the
	 * parameters after name and description are primitives, so two values swapped in a call would
	 * still compile.
	 */
	public Bankroll(long id, Date created_date, Date updated_date, String name, String description, int numBets,double initialValue, double balance, double roi, double progression, double oddAvg, double stakeAvg, int longestGreenSeries, int longestRedSeries, double greensRate, double redsRate, double totalInvested, double biggestProfit, double biggestExpense, double biggestOdd, double biggestStake, double biggestGreenOdd) {
		super();
		this.id = id;
		this.created_date = created_date;
		this.updated_date = updated_date;
		this.name = name;
		this.description = description;
		this.numBets = numBets;
		this.initialValue = initialValue;
		this.balance = balance;
		this.roi = roi;
		this.progression = progression;
		this.oddAvg = oddAvg;
		this.stakeAvg = stakeAvg;
		this.longestGreenSeries = longestGreenSeries;
		this.longestRedSeries = longestRedSeries;
		this.greensRate = greensRate;
		this.redsRate = redsRate;
		this.totalInvested = totalInvested;
		this.biggestProfit = biggestProfit;
		this.biggestExpense = biggestExpense;
		this.biggestOdd = biggestOdd;
		this.biggestStake = biggestStake;
		this.biggestGreenOdd = biggestGreenOdd;
	}
	
	
}
