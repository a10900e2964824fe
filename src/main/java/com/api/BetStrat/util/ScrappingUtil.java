/*
 * Fetches a live-score home page with Jsoup and turns each table row that shows half time with no
 * goals into a new, unsaved Match. Each Match holds only the two team names and the moment of the
 * scrape. If the connection fails, the error is logged and raised as InternalServerErrorException,
 * which the web layer answers with HTTP 500.
 */
package com.api.BetStrat.util;

import com.api.BetStrat.entity.Match;
import com.api.BetStrat.exception.InternalServerErrorException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScrappingUtil {

	private static final Logger log = LoggerFactory.getLogger(ScrappingUtil.class);

	//live matches of soccerstats' home page that stand at 0 - 0 at half time
	public static List<Match> getNilMatches() {
		Document document = null;

		try {
			document = Jsoup.connect("http://www.soccerstats.com/").get();
		} catch (IOException e) {
			log.error("erro ao tentar conectar com Jsoup -> {}", e.getMessage());
			log.error(e.toString());
			throw new InternalServerErrorException("Was not possible to reach http://www.soccerstats.com/");
		}

		List<Match> nilMatches = new ArrayList<>();

		//live rows: status | home team | score | away team
		for (Element liveMatch : document.select("tr[height=28]")) {
			// Both tests must pass exactly: the first cell reads HT and the centred score cell
			// reads 0 - 0.
			if (liveMatch.child(0).text().equals("HT") && liveMatch.select("td[align=center]").text().equals("0 - 0")) {
				Match match = new Match();
				match.setHomeTeam(liveMatch.select("td[align=right]").text());
				match.setAwayTeam(liveMatch.select("td[align=left]").text());
				// This is the time the scrape ran, not the kick-off time.
				match.setDate(new Date());
				nilMatches.add(match);
			}
		}
		// The list is empty when no row qualifies.
		return nilMatches;
	}
}
