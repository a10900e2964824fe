/*
 * JPA entity for the Leagues table, one row per league, holding its country, name, source url,
 * season, sport, current round, admin flag and last update. The database assigns the id on insert,
 * so a new League is saved with the default id and read back with the generated one. The date
 * travels in JSON as dd/MM/yyyy. toString writes the whole entity out as JSON.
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

import lombok.SneakyThrows;

@Entity
@Table(name = "Leagues")
public class League implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * IDENTITY leaves key generation to the database column. An unsaved entity carries the
	 * primitive default id 0.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "ID")
	private long id;

	@Column(name = "admin")
	private boolean admin;

	@Column(name = "country")
	private String country;

	@Column(name = "name")
	private String name;

	@Column(name = "url")
	private String url;

	@Column(name = "season")
	private String season;

	@Column(name = "sport")
	private String sport;

	@Column(name = "actual_round")
	private int actualRound;

	/**
	 * In JSON the date is written and read as day, month and year only, so the time of day is not
	 * carried.
	 */
	@ApiModelProperty(example = "dd/MM/yyyy")
	@JsonFormat(pattern="dd/MM/yyyy")
	@Column(name = "last_update")
	private Date lastUpdate;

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

	public String getCountry() {
		return country;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getSeason() {
		return season;
	}

	public String getSport() {
		return sport;
	}

	public int getActualRound() {
		return actualRound;
	}

	public Date getLastUpdate() {
		return lastUpdate;
	}

	public void setId(final long id) {
		this.id = id;
	}

	public void setAdmin(final boolean admin) {
		this.admin = admin;
	}

	public void setCountry(final String country) {
		this.country = country;
	}

	public void setName(final String name) {
		this.name = name;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	public void setSeason(final String season) {
		this.season = season;
	}

	public void setSport(final String sport) {
		this.sport = sport;
	}

	public void setActualRound(final int actualRound) {
		this.actualRound = actualRound;
	}

	/**
	 * The same pattern on the setter applies when JSON is parsed into the entity.
	 */
	@JsonFormat(pattern="dd/MM/yyyy")
	public void setLastUpdate(final Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}

	/**
	 * No-argument constructor that JPA and Jackson use to create an instance before filling its
	 * fields.
	 */
	public League() {
		super();
	}

	public League(long id, boolean admin, String country, String name, String url, String season, String sport,
			int actualRound, Date lastUpdate) {
		super();
		this.id = id;
		this.admin = admin;
		this.country = country;
		this.name = name;
		this.url = url;
		this.season = season;
		this.sport = sport;
		this.actualRound = actualRound;
		this.lastUpdate = lastUpdate;
	}

}
