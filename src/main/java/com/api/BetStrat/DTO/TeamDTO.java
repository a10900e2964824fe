/*
 * Serializable carrier for a team's name, url, an int sequence counter and its League. The
 * league-status scraping endpoint and task return lists of it, and it holds no logic beyond
 * getters and setters.
 */
package com.api.BetStrat.DTO;

import com.api.BetStrat.entity.League;

import java.io.Serializable;

public class TeamDTO implements Serializable{
	/**
	 * A fixed serialVersionUID keeps serialized forms compatible as long as the fields stay the
	 * same.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String url;
	private int noDrawsCurrentSequence;
	private League teamLeague;

	public String getName() {
		return name;
	}
	public String getUrl() {
		return url;
	}
	public int getNoDrawsCurrentSequence() {
		return noDrawsCurrentSequence;
	}
	public League getTeamLeague() {
		return teamLeague;
	}

	public void setName(String name) {
		this.name = name;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setNoDrawsCurrentSequence(int noDrawsCurrentSequence) {
		this.noDrawsCurrentSequence = noDrawsCurrentSequence;
	}
	public void setTeamLeague(League teamLeague) {
		this.teamLeague = teamLeague;
	}
	/**
	 * Lets JSON mapping create an empty instance and fill it through the setters.
	 */
	public TeamDTO() {
		
	}
	public TeamDTO(String name, String url, int noDrawsCurrentSequence, League teamLeague) {
		super();
		this.name = name;
		this.url = url;
		this.noDrawsCurrentSequence = noDrawsCurrentSequence;
		this.teamLeague = teamLeague;
	}
}
