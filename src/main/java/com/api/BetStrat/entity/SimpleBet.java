/*
 * Stores one bet as a row of the Bets table. Each bet points to its Bankroll, and the bet holds
 * its own odd, stake, balance, calendar date and status. Loading a bet always loads its bankroll
 * too, so toString writes the whole bankroll as a nested object inside the bet's JSON.
 */
package com.api.BetStrat.entity;

import com.api.BetStrat.constants.SimpleBetStatusEnum;
import com.fasterxml.jackson.annotation.JsonFormat;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.swagger.annotations.ApiModelProperty;
import lombok.SneakyThrows;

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

import org.hibernate.annotations.CreationTimestamp;

/**
 * The persistent class for the Bets database table.
 * 
 */
@Entity
@Table(name="Bets")
public class SimpleBet implements Serializable {
	private static final long serialVersionUID = 1L;

	@SneakyThrows
	public String toString(){
		ObjectMapper mapper = new ObjectMapper();
		return mapper.writeValueAsString(this);
	}
	
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name="ID")
	private long id;

	@ApiModelProperty(example = "dd-MM-yyyy hh:mm:ss")
	@JsonFormat(pattern="dd-MM-yyyy hh:mm:ss")
	@Temporal(TemporalType.TIMESTAMP)
	@CreationTimestamp
	@Column(name="created_date")
	private Date created_date;
	
	@Column(name="updated_date")
	private Date updated_date;
	
	/**
	 * The join column bankrollID holds the ID of a Bankrolls row. EAGER fetching loads that
	 * bankroll with every query for bets, so the JSON never meets an unloaded proxy.
	 */
	@ManyToOne(fetch = FetchType.EAGER)
	@JoinColumn(name="bankrollID", referencedColumnName = "ID")
	private Bankroll bankrollID;
	
	/**
	 * TemporalType.DATE keeps only the day, so any time part is dropped on save. JSON uses the
	 * day/month/year pattern shown, without the time that created_date carries.
	 */
	@ApiModelProperty(example = "dd/MM/yyyy")
	@JsonFormat(pattern="dd/MM/yyyy")
	@Temporal(TemporalType.DATE)
	@Column(name="date")
	private Date date;
	
	@Column(name="odd")
	private double odd;
	
	@Column(name="stake")
	private double stake;
	
	@Column(name="balance")
	private double balance;
	
	@Column(name="status")
	private SimpleBetStatusEnum status;


	public long getId() {
		return id;
	}
	public Date getCreated_date() {
		return created_date;
	}
	public Date getUpdated_date() {
		return updated_date;
	}
	public Bankroll getBankrollID() {
		return bankrollID;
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
	public SimpleBetStatusEnum getStatus() {
		return status;
	}
	
	public void setId(long id) {
		this.id = id;
	}
	/**
	 * Parses incoming JSON with the same pattern that the field uses for output.
	 */
	@JsonFormat(pattern="dd-MM-yyyy hh:mm:ss")
	public void setCreated_date(Date created_date) {
		this.created_date = created_date;
	}
	public void setUpdated_date(Date updated_date) {
		this.updated_date = updated_date;
	}
	public void setBankrollID(Bankroll bankrollID) {
		this.bankrollID = bankrollID;
	}
	/**
	 * Parses the bet date from JSON in day/month/year form, matching the field annotation.
	 */
	@JsonFormat(pattern="dd/MM/yyyy")
	public void setDate(Date date) {
		this.date = date;
	}
	public void setOdd(double odd) {
		this.odd = odd;
	}
	public void setStake(double stake) {
		this.stake = stake;
	}
	public void setBalance(double balance) {
		this.balance = balance;
	}
	public void setStatus(SimpleBetStatusEnum status) {
		this.status = status;
	}
	
	/**
	 * JPA and Jackson create instances through this constructor before they fill the fields.
	 */
	public SimpleBet() {
		
	}
	/**
	 * Sets every field directly, including id and the bankroll reference. Passing a null Bankroll
	 * leaves the join column empty when the bet is saved.
	 */
	public SimpleBet(long id, Date created_date, Date updated_date, Bankroll bankrollID, Date date, double odd,
			double stake, double balance, SimpleBetStatusEnum status) {
		super();
		this.id = id;
		this.created_date = created_date;
		this.updated_date = updated_date;
		this.bankrollID = bankrollID;
		this.date = date;
		this.odd = odd;
		this.stake = stake;
		this.balance = balance;
		this.status = status;
	}
	
}
