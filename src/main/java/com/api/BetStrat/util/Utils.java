package com.api.BetStrat.util;

import com.api.BetStrat.entity.Match;

public class Utils {

	//rounds to two decimal places
	public static double beautifyDoubleValue(double value) {
		return Math.round(value * 100) / 100.0;
	}

	//"H - A" score to the 1x2 result: "1" home win, "X" draw, "2" away win
	public static String convertFTResultTo1x2(String ftResult) {
		int goalDifference = homeGoalDifference(ftResult);
		if (goalDifference > 0)
			return "1";
		return goalDifference == 0 ? "X" : "2";
	}

	//"H - A" score to the goal difference of the match's team, e.g. "+2", "0", "-1"
	public static String convertFTResultToGoalDifference(Match match, String ftResult) {
		int goalDifference = homeGoalDifference(ftResult);
		if (!match.getTeamId().getName().equals(match.getHomeTeam()))
			goalDifference = -goalDifference;
		return goalDifference > 0 ? "+" + goalDifference : String.valueOf(goalDifference);
	}

	private static int homeGoalDifference(String ftResult) {
		String[] goals = ftResult.split("-");
		return Integer.parseInt(goals[0].trim()) - Integer.parseInt(goals[1].trim());
	}
}
