/*
 * Maps a betting strategy to a row of the Strategies table: its name, description, balance,
 * success rate, number of teams, matches played and initial stake. The database assigns the ID on
 * insert and Hibernate fills created_date. Every other column is set through the setters or the
 * all-fields constructor. Team rows point at a Strategy through their strategyID column, and
 * toString renders the whole entity as JSON.
 */
package com.api.BetStrat.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.swagger.annotations.ApiModelProperty;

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

import lombok.SneakyThrows;

import org.hibernate.annotations.CreationTimestamp;

@Entity
@Table(name = "Strategies")
public class Strategy implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A primitive long, so a new, unsaved instance reads 0 here until the database assigns the
	 * identity value on insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private long id;

	/**
	 * Hibernate fills this when the row is first inserted. It is mapped as a SQL DATE column, and
	 * Jackson reads and writes it in the dd-MM-yyyy hh:mm:ss pattern that the API docs show.
	 */
	@ApiModelProperty(example = "dd-MM-yyyy hh:mm:ss")
	@JsonFormat(pattern="dd-MM-yyyy hh:mm:ss")
	@Temporal(TemporalType.DATE)
	@CreationTimestamp
	@Column(name = "created_date")
	private Date created_date;

	/**
	 * Unlike created_date this is not stamped automatically; it only changes through
	 * setUpdated_date or the constructor.
	 */
	@Column(name = "updated_date")
	private Date updated_date;	
	
	@Column(name = "name")
	private String strategyName;
	
	@Column(name = "description")
	private String description;	
	
	/**
	 * Balance, rate, counts and stake are primitives, so a value that was never set is persisted
	 * as 0 rather than null.
	 */
	@Column(name = "balance")
	private double balance;

	@Column(name = "success_rate")
	private double successRate;	
	
	@Column(name = "number_of_teams")
	private int numTeams;	

	@Column(name = "number_of_matches_played")
	private int numMatchesPlayed;

	@Column(name = "initial_stake")
	private double initialStake;

	@Override
	@SneakyThrows
	public String toString() {
		ObjectMapper jsonMapper = new ObjectMapper();
		return jsonMapper.writeValueAsString(this);
	}

	public long getId() {
		return id;
	}

	public Date getCreated_date() {
		return created_date;
	}

	public Date getUpdated_date() {
		return updated_date;
	}

	public String getStrategyName() {
		return strategyName;
	}

	public String getDescription() {
		return description;
	}

	public double getBalance() {
		return balance;
	}

	public double getSuccessRate() {
		return successRate;
	}

	public int getNumTeams() {
		return numTeams;
	}

	public int getNumMatchesPlayed() {
		return numMatchesPlayed;
	}

	public double getInitialStake() {
		return initialStake;
	}

	public void setId(final long id) {
		this.id = id;
	}

	/**
	 * Carries the same pattern as the field, so JSON input in dd-MM-yyyy hh:mm:ss is parsed
	 * through this setter.
	 */
	@JsonFormat(pattern="dd-MM-yyyy hh:mm:ss")
	public void setCreated_date(final Date created_date) {
		this.created_date = created_date;
	}

	public void setUpdated_date(final Date updated_date) {
		this.updated_date = updated_date;
	}

	public void setStrategyName(final String strategyName) {
		this.strategyName = strategyName;
	}

	public void setDescription(final String description) {
		this.description = description;
	}

	public void setBalance(final double balance) {
		this.balance = balance;
	}

	public void setSuccessRate(final double successRate) {
		this.successRate = successRate;
	}

	public void setNumTeams(final int numTeams) {
		this.numTeams = numTeams;
	}

	public void setNumMatchesPlayed(final int numMatchesPlayed) {
		this.numMatchesPlayed = numMatchesPlayed;
	}

	public void setInitialStake(final double initialStake) {
		this.initialStake = initialStake;
	}
	
	public Strategy() {
		super();
	}

	/**
	 * Sets every column at once, including id and created_date, which are otherwise assigned on
	 * insert.
	 */
	public Strategy(long id, Date created_date, Date updated_date, String strategyName, String description,
			double balance, double successRate, int numTeams, int numMatchesPlayed, double initialStake) {
		super();
		this.id = id;
		this.created_date = created_date;
		this.updated_date = updated_date;
		this.strategyName = strategyName;
		this.description = description;
		this.balance = balance;
		this.successRate = successRate;
		this.numTeams = numTeams;
		this.numMatchesPlayed = numMatchesPlayed;
		this.initialStake = initialStake;
	}
	
}
