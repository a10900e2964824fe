/*
 * The three states a single bet can be in: won, lost or still ongoing.
 */
package com.api.BetStrat.constants;

public enum SimpleBetStatusEnum {
	WON, LOST, ONGOING
}
