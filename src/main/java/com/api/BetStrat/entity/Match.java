/*
 * JPA entity for the Matches table: one tracked match of a team, with both team names, the date,
 * odd, stake, balance, full-time result text, sequence level and season. The staking strategies
 * use these fields as follows. The stake comes from odd and seqLevel. The balance comes from
 * stake, odd and FTresult. A positive balance counts as a won match in the success rate. The
 * owning Team is loaded eagerly with each match.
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

@Entity
@Table(name = "Matches")
public class Match implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private long id;

	/**
	 * EAGER fetching loads the referenced Team together with the match, so teamId is already
	 * filled when the match leaves the repository.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name = "teamID", referencedColumnName = "ID")
	private Team teamId;

	@Column(name = "home_team")
	private String homeTeam;

	@Column(name = "away_team")
	private String awayTeam;

	/**
	 * Stored as a date without a time (TemporalType.DATE) and exchanged in JSON as dd/MM/yyyy.
	 */
	@ApiModelProperty(example = "dd/MM/yyyy")
	@JsonFormat(pattern="dd/MM/yyyy")
	@Temporal(TemporalType.DATE)
	@Column(name = "date")
	private Date date;

	/**
	 * Decimal odd. In the base stake rule the earlier losses are divided by odd - 1, so at odd 2.0
	 * losses of 10 add 10 to the initial stake, and at odd 3.0 they add 5.
	 */
	@Column(name = "odd")
	private double odd;

	@Column(name = "stake")
	private double stake;

	/**
	 * Profit or loss of the bet: stake × (odd − 1) when the strategy's result wins, otherwise
	 * −stake, rounded to two decimals. For example, stake 5 at odd 3.2 gives 11.0 when won and
	 * −5.0 when lost.
	 */
	@Column(name = "balance")
	private double balance;

	/**
	 * Success rates count only the matches whose result is non-null.
	 */
	@Column(name = "ft_result")
	private String FTresult;

	/**
	 * Position in the team's losing sequence, restarting at 1 after a win. Only-draws multiplies
	 * the initial stake by a Fibonacci factor for this level. The other two strategies add the
	 * losses of the team's previous seqLevel − 1 matches.
	 */
	@Column(name = "sequence_level")
	private int seqLevel;

	@Column(name = "season")
	private String season;

	@Override
	@SneakyThrows
	public String toString() {
		ObjectMapper jsonMapper = new ObjectMapper();
		return jsonMapper.writeValueAsString(this);
	}

	public long getId() {
		return id;
	}

	public Team getTeamId() {
		return teamId;
	}

	public String getHomeTeam() {
		return homeTeam;
	}

	public String getAwayTeam() {
		return awayTeam;
	}

	public Date getDate() {
		return date;
	}

	public double getOdd() {
		return odd;
	}

	public double getStake() {
		return stake;
	}

	public double getBalance() {
		return balance;
	}

	public String getFTresult() {
		return FTresult;
	}

	public int getSeqLevel() {
		return seqLevel;
	}

	public String getSeason() {
		return season;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setTeamId(final Team teamId) {
		this.teamId = teamId;
	}

	public void setHomeTeam(final String homeTeam) {
		this.homeTeam = homeTeam;
	}

	public void setAwayTeam(final String awayTeam) {
		this.awayTeam = awayTeam;
	}

	@JsonFormat(pattern="dd/MM/yyyy")
	public void setDate(final Date date) {
		this.date = date;
	}

	public void setOdd(final double odd) {
		this.odd = odd;
	}

	public void setStake(final double stake) {
		this.stake = stake;
	}

	public void setBalance(final double balance) {
		this.balance = balance;
	}

	public void setFTresult(final String FTresult) {
		this.FTresult = FTresult;
	}

	public void setSeqLevel(final int seqLevel) {
		this.seqLevel = seqLevel;
	}

	public void setSeason(final String season) {
		this.season = season;
	}

	public Match() {
		super();
	}

	public Match(long id, Team teamId, String homeTeam, String awayTeam, Date date, double odd, double stake,
			double balance, String FTresult, int seqLevel, String season) {
		super();
		this.id = id;
		this.teamId = teamId;
		this.homeTeam = homeTeam;
		this.awayTeam = awayTeam;
		this.date = date;
		this.odd = odd;
		this.stake = stake;
		this.balance = balance;
		this.FTresult = FTresult;
		this.seqLevel = seqLevel;
		this.season = season;
	}

}
