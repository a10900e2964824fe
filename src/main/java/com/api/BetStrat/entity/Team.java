/*
 * Maps one team to a row of the Teams table. The row records the team's balance, matches played
 * and still to play, a URL, an analysisID, a sequence level, an average odd, a season and an
 * initial stake. Each Team holds a many-to-one link to a Strategy through the strategyID column,
 * and that Strategy is loaded together with the team whenever the team is read. Identity and
 * creation date are filled on insert as in Strategy, and toString writes the team, nested Strategy
 * included, as JSON.
 */
package com.api.BetStrat.entity;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import lombok.SneakyThrows;

import org.hibernate.annotations.CreationTimestamp;

@Entity
@Table(name = "Teams")
public class Team implements Serializable {
	
	private static final long serialVersionUID = 1L;

	/**
	 * A primitive long that reads 0 on an unsaved instance until the database assigns the identity
	 * value.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private long id;	

	/**
	 * A plain boolean column that is false unless set.
	 */
	@Column(name = "admin")
	private boolean admin;	

	/**
	 * Hibernate stamps this on first insert into a SQL DATE column, and Jackson formats it as
	 * dd-MM-yyyy hh:mm:ss.
	 */
	@ApiModelProperty(example = "dd-MM-yyyy hh:mm:ss")
	@JsonFormat(pattern="dd-MM-yyyy hh:mm:ss")
	@Temporal(TemporalType.DATE)
	@CreationTimestamp
	@Column(name = "created_date")
	private Date created_date;

	/**
	 * Never stamped automatically; it only changes through its setter or the constructor.
	 */
	@Column(name = "updated_date")
	private Date updated_date;

	/**
	 * Despite its name, this holds the whole Strategy entity, not its key. The join matches
	 * Teams.strategyID against the Strategies ID column, and EAGER fetching loads that Strategy in
	 * the same read as the team. A null reference leaves the join column null.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "strategyID", referencedColumnName = "ID")
	private Strategy strategyId;

	@Column(name = "name")
	private String name;

	/**
	 * Balance, match counts, sequence level, odd average and initial stake are primitives, so any
	 * of them left unset is persisted as 0.
	 */
	@Column(name = "balance")
	private double balance;	

	@Column(name = "num_of_matches_played")
	private int numMatchesPlayed;

	@Column(name = "num_of_matches_to_play")
	private int numMatchesToPlay;	

	@Column(name = "url")
	private String url;

	@Column(name = "analysisID")
	private String analysisId;	

	@Column(name = "sequence_level")
	private int seqLevel;

	@Column(name = "odd_avg")
	private double oddAvg;	

	@Column(name = "season")
	private String season;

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

	public boolean isAdmin() {
		return admin;
	}

	public Date getCreated_date() {
		return created_date;
	}

	public Date getUpdated_date() {
		return updated_date;
	}

	public Strategy getStrategyId() {
		return strategyId;
	}

	public String getName() {
		return name;
	}

	public double getBalance() {
		return balance;
	}

	public int getNumMatchesPlayed() {
		return numMatchesPlayed;
	}

	public int getNumMatchesToPlay() {
		return numMatchesToPlay;
	}

	public String getUrl() {
		return url;
	}

	public String getAnalysisId() {
		return analysisId;
	}

	public int getSeqLevel() {
		return seqLevel;
	}

	public double getOddAvg() {
		return oddAvg;
	}

	public String getSeason() {
		return season;
	}

	public double getInitialStake() {
		return initialStake;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setAdmin(final boolean admin) {
		this.admin = admin;
	}

	@JsonFormat(pattern="dd-MM-yyyy hh:mm:ss")
	public void setCreated_date(final Date created_date) {
		this.created_date = created_date;
	}

	public void setUpdated_date(final Date updated_date) {
		this.updated_date = updated_date;
	}

	/**
	 * Repointing the team only changes its join column on the next save; Strategy keeps no
	 * collection of teams that would need updating.
	 */
	public void setStrategyId(final Strategy strategyId) {
		this.strategyId = strategyId;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setBalance(final double balance) {
		this.balance = balance;
	}

	public void setNumMatchesPlayed(final int numMatchesPlayed) {
		this.numMatchesPlayed = numMatchesPlayed;
	}

	public void setNumMatchesToPlay(final int numMatchesToPlay) {
		this.numMatchesToPlay = numMatchesToPlay;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	public void setAnalysisId(final String analysisId) {
		this.analysisId = analysisId;
	}

	public void setSeqLevel(final int seqLevel) {
		this.seqLevel = seqLevel;
	}

	public void setOddAvg(final double oddAvg) {
		this.oddAvg = oddAvg;
	}

	public void setSeason(final String season) {
		this.season = season;
	}

	public void setInitialStake(final double initialStake) {
		this.initialStake = initialStake;
	}

	public Team() {
		super();
	}

	/**
	 * Sets every field directly, including id, created_date and the Strategy reference that are
	 * otherwise filled on insert or by setters.
	 */
	public Team(long id, boolean admin, Date created_date, Date updated_date, Strategy strategyId, String name,
			double balance, int numMatchesPlayed, int numMatchesToPlay, String url, String analysisId, int seqLevel,
			double oddAvg, String season, double initialStake) {
		super();
		this.id = id;
		this.admin = admin;
		this.created_date = created_date;
		this.updated_date = updated_date;
		this.strategyId = strategyId;
		this.name = name;
		this.balance = balance;
		this.numMatchesPlayed = numMatchesPlayed;
		this.numMatchesToPlay = numMatchesToPlay;
		this.url = url;
		this.analysisId = analysisId;
		this.seqLevel = seqLevel;
		this.oddAvg = oddAvg;
		this.season = season;
		this.initialStake = initialStake;
	}

}
