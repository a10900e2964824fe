/*
 * A serializable data holder for a sports league, with country, name, season, sport, an admin
 * flag, a source URL, the current round and a last-update date. Jackson reads the URL from
 * requests but never writes it back. The id and round are written out but not accepted as input.
 * The date is exchanged as a day/month/year string in both directions.
 */
package com.api.BetStrat.DTO;

import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonProperty.Access;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.util.Date;

public class LeagueDTO implements Serializable{
	/**
	 * A fixed version id keeps Java-serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * The id is output only; any id in a request body is ignored.
	 */
	@JsonProperty(access = Access.READ_ONLY)
	private long id;
	
	/**
	 * The admin flag has no access rule, so a client can set it; if it is absent from the JSON it
	 * stays false.
	 */
	private boolean admin;
	private String country;
	private String name;
	
	/**
	 * WRITE_ONLY accepts the URL from requests but leaves it out of every response. required marks
	 * it as mandatory in the property metadata.
	 */
	@JsonProperty(access = Access.WRITE_ONLY, required = true)
	private String url;
	
	private String season;
	private String sport;
	
	/**
	 * The round is output only and stays 0 after deserialization unless server code sets it.
	 */
	@JsonProperty(access = Access.READ_ONLY)
	private int actualRound;
	
	/**
	 * The pattern makes Jackson write and parse this Date as day, month and four-digit year joined
	 * by slashes; text in any other shape fails to parse.
	 */
	@ApiModelProperty(example = "dd/Mm/yyyy")
	@JsonFormat(shape=JsonFormat.Shape.STRING, pattern="dd/MM/yyyy")
	private Date lastUpdate;
	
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
	
	@JsonProperty(access = Access.READ_ONLY)
	public void setId(long id) {
		this.id = id;
	}
	public void setAdmin(boolean admin) {
		this.admin = admin;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public void setName(String name) {
		this.name = name;
	}
	
	/**
	 * The setter repeats the field's WRITE_ONLY and required settings so the property's rules stay
	 * the same whichever member Jackson inspects.
	 */
	@JsonProperty(access = Access.WRITE_ONLY, required = true)
	public void setUrl(String url) {
		this.url = url;
	}
	public void setSeason(String season) {
		this.season = season;
	}
	public void setSport(String sport) {
		this.sport = sport;
	}
	
	@JsonProperty(access = Access.READ_ONLY)
	public void setActualRound(int actualRound) {
		this.actualRound = actualRound;
	}
	
	@JsonFormat(shape=JsonFormat.Shape.STRING, pattern="dd/MM/yyyy")
	public void setLastUpdate(Date lastUpdate) {
		this.lastUpdate = lastUpdate;
	}
	/**
	 * Jackson uses this no-argument constructor before applying setters.
	 */
	public LeagueDTO() {
		
	}
	/**
	 * Fills every field, including the id and round that JSON input cannot set.
	 */
	public LeagueDTO(long id, boolean admin, String country, String name, String url, String season, String sport,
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
