/*
 * Scrapes team and league pages from several sports statistics sites with Jsoup and turns them
 * into Match entities, score strings and TeamDTO lists. The public orchestrators pick a
 * site-specific parser from a substring of the team or league URL. They catch any exception, log
 * it at debug level and return null, so callers must handle null. Each parser downloads a fresh
 * page on every call and locates data by CSS class, attribute or fixed child-node position. The
 * league-status parsers also set the League's round and last-update time and save it through the
 * passed repository before returning the filtered teams.
 */
package com.api.BetStrat.service;

import com.api.BetStrat.DTO.TeamDTO;
import com.api.BetStrat.entity.League;
import com.api.BetStrat.entity.Match;
import com.api.BetStrat.entity.Team;
import com.api.BetStrat.exception.InternalServerErrorException;
import com.api.BetStrat.exception.NoNextMatchException;
import com.api.BetStrat.repository.LeagueRepository;
import com.api.BetStrat.util.Utils;

import java.io.IOException;
import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Elements;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ScrappingService {	

	/**
	 * LOGGER is used only by the orchestrators, at debug level; the site parsers write connection
	 * failures to log at error level.
	 */
	private static final Logger LOGGER = LoggerFactory.getLogger(ScrappingService.class);

	private static final Logger log = LoggerFactory.getLogger(ScrappingService.class);

	/**
	 * URLs containing "team.asp" go to SoccerStats, "team_matches" to ZeroZero, and any other URL
	 * to FCStats. On success the list holds exactly two items in this order: the Match, then an
	 * Integer count of matches still to play. Null comes back on any exception, including
	 * NoNextMatchException, and also when the ZeroZero parser finds no unplayed row.
	 */
	public ArrayList<Object> getNextMatchOrchestrator(Team team) {
		try {
			if (team.getUrl().contains("team.asp"))
				return getNextMatchSoccerStats(team);
			else if (team.getUrl().contains("team_matches"))
				return getNextMatchZeroZero(team);
			else
				return getNextMatchFCStats(team);
		} catch (Exception e) {
			LOGGER.debug(e.getMessage());
		}
		return null;
	}

	/**
	 * Only two branches exist here, so a "team.asp" URL is handled by the FCStats parser. The
	 * result holds at most suggestedBadSequence matches. It is empty when too few matches are
	 * finished, and null if anything throws outside the parsers' own catch blocks.
	 */
	public List<Match> getLastNMatchesOrchestrator(Team team, int suggestedBadSequence) {
		try {
			if (team.getUrl().contains("team_matches"))
				return getLastNMatchesZeroZero(team, suggestedBadSequence);
			else
				return getLastNMatchesFCStats(team, suggestedBadSequence);
		} catch (Exception e) {
			LOGGER.debug(e.getMessage());
		}
		return null;
	}

	/**
	 * The result is a score such as "2 - 1". It is an empty string when the scraped match does not
	 * correspond to the given Match, and null on any exception.
	 */
	public String getFTResultOrchestrator(Match match) {
		try {
			if (match.getTeamId().getUrl().contains("team.asp"))
				return getFTResultSoccerStats(match);
			else if (match.getTeamId().getUrl().contains("team_matches"))
				return getFTResultZeroZero(match);
			else
				return getFTResultFCStats(match);
		} catch (Exception e) {
			LOGGER.debug(e.getMessage());
		}
		return null;
	}

	/**
	 * Only league URLs containing "fcstats" use the FCStats table parser; every other league URL
	 * is parsed as a hockey standings page.
	 */
	public  List<TeamDTO> getLeagueStatusOrchestrator(League league, LeagueRepository leagueRepository) {
		try {
			if (league.getUrl().contains("fcstats"))
				return getLeagueStatusInfoFCStats(league, leagueRepository);
			else
				return getHockeyLeagueStatusInfo(league, leagueRepository);
		}catch(Exception e) {
			LOGGER.debug(e.getMessage());
		}
		return null;
	}

	/*
	 * ----------------------- Start SoccerStats methods --------------------------
	 */
	private ArrayList<Object> getNextMatchSoccerStats(Team team) {
		Document document = null;

		try {
			document = Jsoup.connect("http://www.soccerstats.com/" + team.getUrl()).get();
		} catch (IOException e) {
			log.error("erro ao tentar conectar com Jsoup -> {}", e.getMessage());
			log.error(e.toString());
		}
		// Rows whose class contains "odd" in the first table with id btable are treated as
		// upcoming matches, and their count becomes matchesToPlay. An empty list makes get(0)
		// throw, and the orchestrator turns that into null.
		List<Element> nextMatches = document.select("table[id=btable]").get(0).getElementsByAttributeValueContaining("class", "odd").stream()
				.collect(Collectors.toList());

		Element nextMatch = nextMatches.get(0);

		//no more matches to play
		if (null == nextMatch)					
			throw new NoNextMatchException("No next match found for " + team.getName());

		int matchesToPlay = nextMatches.size();

		String date = nextMatch.select("td[align=right]").first().text();
		// The cell text is a day number, a space and an English month abbreviation. For example,
		// day 5 with a month abbreviation becomes "05/" + month + "/" + the year. The year comes
		// from the current calendar, not from the page.
		String beautDate = String.format("%02d", Integer.parseInt(date.substring(0, date.indexOf(" "))))
				+ "/" + date.substring(date.indexOf(" ") + 1) + "/" + Calendar.getInstance().get(Calendar.YEAR);

		SimpleDateFormat formatter = new SimpleDateFormat("dd/MMM/yyyy", Locale.ENGLISH);
		Date matchDate = null;
		try {
			// If parsing fails, the stack trace is printed and the Match keeps a null date.
			matchDate = formatter.parse(beautDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The first right-aligned cell is the date, so the home team is the second one; the away
		// team is the first left-aligned cell.
		String homeTeam = nextMatch.select("td[align=right]").get(1).text();
		String awayTeam = nextMatch.select("td[align=left]").first().text();

		Match match = new Match();
		match.setTeamId(team);
		match.setHomeTeam(homeTeam);
		match.setAwayTeam(awayTeam);
		match.setDate(matchDate);

		return new ArrayList<Object>(Arrays.asList(new Serializable[]{match, matchesToPlay}));
	}

	/*
	 * ----------------------- Start FCStats methods --------------------------
	 */
	private ArrayList<Object> getNextMatchFCStats(Team team) {
		Document document = null;
		try {
			document = Jsoup.connect("http://www.fcstats.com/" + team.getUrl()).get();
		} catch (IOException e) {
			log.error("erro ao tentar conectar com Jsoup -> {}", e.getMessage());
			log.error(e.toString());
		}
		// matches still to play have fewer than 2 boxIcon tags inside the matchRow tag
		Elements allMatches = document.getElementsByAttributeValueContaining("class", "matchRow");

		List<Element> nextMatches = allMatches.stream().
				filter(element -> element.getElementsByAttributeValueContaining("class", "boxIcon").size() < 2).
				collect(Collectors.toList());

		// This count includes postponed rows, even though the loop below skips them when choosing
		// the next match.
		int matchesToPlay = nextMatches.size();

		Element nextMatch = null;
		//find the first match that doesn't contain "Post" in it
		for( Element matchEle :  nextMatches )			
			if( !matchEle.getElementsByAttributeValueContaining("class", "matchResult").first().text().contains("Post") ) {
				nextMatch = matchEle;
				break;
			}


		//no more matches to play
		if (null == nextMatch)					
			throw new NoNextMatchException("No next match found for " + team.getName());

		String date = nextMatch.getElementsByAttributeValueContaining("class", "matchDate").first().text();

		// The two-digit year is resolved by SimpleDateFormat into the century window around the
		// current date.
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy", Locale.ENGLISH);
		Date matchDate = null;
		try {
			matchDate = formatter.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// The first four characters of the home cell text and the last four of the away cell text
		// are cut off. For example, a home cell of 10 characters yields its last 6.
		String homeTeam = nextMatch.getElementsByAttributeValueContaining("class", "teamHomeName").first().text()
				.substring(4);
		int awayTeamLength = nextMatch.getElementsByAttributeValueContaining("class", "teamAwayName").first().text()
				.length();
		String awayTeam = nextMatch.getElementsByAttributeValueContaining("class", "teamAwayName").first().text()
				.substring(0, awayTeamLength - 4);

		//Some names may contain spaces in front of
		//we must remove it to keep the original team name
		if (homeTeam.substring(0, 1).equals(" "))
			homeTeam = homeTeam.substring(1);
		// awayTeam has length awayTeamLength - 4, so substring(awayTeamLength - 5) is its last
		// character. For example, an away cell of 12 characters gives an 8-character name; if
		// index 7 is a space, the first 7 characters are kept. Only that trailing space is
		// removed.
		if (awayTeam.substring(awayTeamLength - 5).equals(" "))
			awayTeam = awayTeam.substring(0, awayTeamLength - 5);

		Match match = new Match();
		match.setTeamId(team);
		match.setHomeTeam(homeTeam);
		match.setAwayTeam(awayTeam);
		match.setDate(matchDate);

		return new ArrayList<Object>(Arrays.asList(new Serializable[]{match, matchesToPlay}));
	}

	/**
	 * Returns the finished matches that sit directly before the pending rows in page order, with
	 * results converted for the team's strategy.
	 */
	private List<Match> getLastNMatchesFCStats(Team team, int suggestedBadSequence) {
		Document document = null;
		List<Match> lastNmatches = new ArrayList<Match>();
		try {
			document = Jsoup.connect("http://www.fcstats.com/" + team.getUrl()).get();
		} catch (IOException e) {
			log.error("erro ao tentar conectar com Jsoup -> {}", e.getMessage());
			log.error(e.toString());
		}

		Elements allMatches = document.getElementsByAttributeValueContaining("class", "matchRow");
		List<Element> nextMatches = allMatches.stream().
				filter(element -> element.getElementsByAttributeValueContaining("class", "boxIcon").size() < 2).
				collect(Collectors.toList());
		// A row counts as finished when it has two or more boxIcon tags. The index range below
		// relies on all finished rows coming before the pending ones on the page.
		int finishedMatches = allMatches.size() - nextMatches.size();

		//not enough finished matches to check
		if(finishedMatches < suggestedBadSequence)
			return lastNmatches;

		try {
			//check the last n finished matches
			for (int i = allMatches.size() - nextMatches.size() - suggestedBadSequence; i < allMatches.size() - nextMatches.size(); i++) {
				String homeTeam = allMatches.get(i).getElementsByAttributeValueContaining("class", "teamHomeName")
						.first().text().substring(4);
				int awayTeamLength = allMatches.get(i).getElementsByAttributeValueContaining("class", "teamAwayName")
						.first().text().length();
				String awayTeam = allMatches.get(i).
						getElementsByAttributeValueContaining("class", "teamAwayName").first().text()
						.substring(0, awayTeamLength - 4);

				//some names may contain spaces in front of
				//we must remove it to keep the original team name
				if (homeTeam.substring(0, 1).equals(" "))
					homeTeam = homeTeam.substring(1);
				if (awayTeam.substring(awayTeamLength - 5).equals(" "))
					awayTeam = awayTeam.substring(0, awayTeamLength - 5);

				Match match = new Match();
				match.setTeamId(team);
				match.setHomeTeam(homeTeam);
				match.setAwayTeam(awayTeam);
				
				String matchScore = allMatches.get(i).getElementsByAttributeValueContaining("class", "matchResult")
				.first().text().replace(":", " - ");
				// The score "2:1" becomes "2 - 1" before conversion. Strategy id 2 stores the
				// Utils goal-difference form; every other strategy stores the Utils 1X2 form.
				if(team.getStrategyId().getId() == 2L)
					match.setFTresult(Utils.convertFTResultToGoalDifference(match, matchScore));
				else
					match.setFTresult(Utils.convertFTResultTo1x2(matchScore));
				
				
				lastNmatches.add(match);
			}
		}catch(Exception e) {
			log.error(e.toString());
		}
		return lastNmatches;
	}

	/*
	 * ----------------------- Start ZeroZero methods --------------------------
	 */
	private List<Match> getLastNMatchesZeroZero(Team team, int suggestedBadSequence) {
		Document document = null;
		List<Match> lastNmatches = new ArrayList<Match>();

		try {
			document = Jsoup.connect("http://www.zerozero.pt/" + team.getUrl()).get();
		} catch (IOException e) {
			log.error("erro ao tentar conectar com Jsoup -> {}", e.getMessage());
			log.error(e.toString());
		}


		// Each matching element's parent row is read by child-node position: 1 is the date, 3 the
		// venue marker, 4 the opponent and 5 the score. A score of exactly "-" means the match is
		// unplayed.
		List<Element> allMatches = document.getElementsByAttributeValueContaining("class", "result").stream().collect(Collectors.toList());

		List<Element> finishedMatches = allMatches.stream().filter(m -> ! m.parent().
				childNode(5).childNode(0).childNode(0).toString().equals("-")
				).collect(Collectors.toList());

		//not enough finished matches to check
		if(finishedMatches.size() < suggestedBadSequence)
			return lastNmatches;

		try {
			//check the last n finished matches
			for (int i = 0; i < suggestedBadSequence; i++){
				Element elemMatch = finishedMatches.get(i);

				// Finished rows whose score text has no "-" are skipped without a replacement, so
				// fewer than n matches can come back.
				if( elemMatch.parent().childNode(5).childNode(0).childNode(0).toString().contains("-")  ) {

					String homeAway = elemMatch.parent().childNode(3).childNode(0).toString();
					String oponentTeam = elemMatch.parent().childNode(4).childNode(0).childNode(0).toString();

					Match match = new Match();
					match.setTeamId(team);			
					// When the venue marker equals "(C)", the scraped team is the home side; any
					// other marker makes it the away side.
					if(homeAway.equals("(C)")) {
						match.setHomeTeam(team.getName());
						match.setAwayTeam(oponentTeam);
					}else {
						match.setHomeTeam(oponentTeam);
						match.setAwayTeam(team.getName());
					}

					// The score "2-1" is rewritten as "2 - 1" before conversion.
					String matchScore = elemMatch.parent().childNode(5).childNode(0).childNode(0).toString()
							.replace("-", " - ");
					if(team.getStrategyId().getId() == 2L)
						match.setFTresult(Utils.convertFTResultToGoalDifference(match, matchScore));
					else
						match.setFTresult(Utils.convertFTResultTo1x2(matchScore));
					
					lastNmatches.add(match);

				}
			}
		}catch(Exception e) {
			log.error(e.toString());
		}
		return lastNmatches;
	}


	private ArrayList<Object> getNextMatchZeroZero(Team team) {
		Document document = null;
		try {
			document = Jsoup.connect("http://www.zerozero.pt/" + team.getUrl()).get();
		} catch (IOException e) {
			log.error("erro ao tentar conectar com Jsoup -> {}", e.getMessage());
			log.error(e.toString());
		}


		List<Element> allMatches = document.getElementsByAttributeValueContaining("class", "result").stream().collect(Collectors.toList());
		// After reversing, the loop walks the rows from the last on the page to the first and
		// returns the first unplayed row it meets. matchesToPlay still counts every row whose
		// score is "-".
		Collections.reverse(allMatches);

		int matchesToPlay = (int) allMatches.stream().filter(m -> m.parent().childNode(5).
				childNode(0).childNode(0).toString().equals("-")).count();

		for(Element elemMatch : allMatches) {

			if( elemMatch.parent().childNode(5).childNode(0).childNode(0).toString().equals("-")  ) {
				// The date cell is read with the pattern yyyy-MM-dd.
				String scrapDate = elemMatch.parent().childNode(1).childNode(0).toString();								
				String homeAway = elemMatch.parent().childNode(3).childNode(0).toString();
				String oponentTeam = elemMatch.parent().childNode(4).childNode(0).childNode(0).toString();

				SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
				Date matchDate = null;
				try {
					matchDate = formatter.parse(scrapDate);
				} catch (ParseException e) {
					e.printStackTrace();
				}

				Match match = new Match();
				match.setDate(matchDate);						
				match.setTeamId(team);							
				if(homeAway.equals("(C)")) {
					match.setHomeTeam(team.getName());
					match.setAwayTeam(oponentTeam);
				}else {
					match.setHomeTeam(oponentTeam);
					match.setAwayTeam(team.getName());
				}

				return new ArrayList<Object>(Arrays.asList(new Serializable[]{match, matchesToPlay}));
			}
		}

		// Reached only when no row has the "-" score.
		return null;
	}

	/*
	 * ----------------------- Start get results methods --------------------------
	 */
	//if any exception occours during FT result retreivel, try again in the next round
	private String getFTResultSoccerStats(Match match) {
		Document document = null;
		Team team = match.getTeamId();

		try {
			document = Jsoup.connect("http://www.soccerstats.com/" + team.getUrl()).get();
		} catch (IOException e) {
			log.error("erro ao tentar conectar com Jsoup -> {}", e.getMessage());
			log.error(e.toString());
		}

		Element matchElem = null;

		// Only table rows with height 28 that also carry a bgcolor attribute are checked; rows
		// without a right-aligned cell are skipped below.
		Elements lastMatches = document.select("tr[height=28]").select("tr[bgcolor]");


		for(Element element : lastMatches) {
			if(0 == element.select("td[align=right]").size())
				continue;
			// The stored date is formatted as "dd MMM", for example "05 Mar". A row matches if its
			// first right-aligned cell contains that text, or if that text contains the trimmed
			// cell, such as "5 Mar". The first such row wins.
			String matchDate = new SimpleDateFormat("dd MMM", Locale.ENGLISH).format(match.getDate());
			if( element.select("td[align=right]").get(0).childNode(0).childNode(0).toString().contains(matchDate)  ||
					matchDate.contains(element.select("td[align=right]").get(0).childNode(0).childNode(0).toString().trim())) {	
				matchElem = element;
				break;
			}
		}


		if(matchElem != null) {
			String scrapHomeTeam = null;
			String scrapAwayTeam = null;

			// A name cell with three child nodes holds the name in its middle node; otherwise the
			// name is the first node.
			if(matchElem.getElementsByAttributeValue("style" , "padding-right:2px;").get(0).childNodeSize() == 3)
				scrapHomeTeam = matchElem.getElementsByAttributeValue("style" , "padding-right:2px;").get(0).childNode(1).toString();
			else
				scrapHomeTeam = matchElem.getElementsByAttributeValue("style" , "padding-right:2px;").get(0).childNode(0).toString();
			if(matchElem.getElementsByAttributeValue("style" , "padding-left:2px;").get(0).childNodeSize() == 3)
				scrapAwayTeam = matchElem.getElementsByAttributeValue("style" , "padding-left:2px;").get(0).childNode(1).toString();
			else
				scrapAwayTeam = matchElem.getElementsByAttributeValue("style" , "padding-left:2px;").get(0).childNode(0).toString();

			// Names are compared with contains, so scraped text around the stored names still
			// matches. The score is read from a fixed nested path inside the first centre-aligned
			// cell.
			boolean sameHomeTeam = scrapHomeTeam.contains(match.getHomeTeam());
			boolean sameAwayTeam = scrapAwayTeam.contains(match.getAwayTeam());

			if(sameHomeTeam && sameAwayTeam)				
				return matchElem.getElementsByAttributeValue("align", "center").get(0).childNode(1).childNode(1).childNode(0).childNode(0).toString();					
		}
		return "";
	}

	//if any exception occours during FT result retreivel, try again in the next round
	private String getFTResultFCStats(Match match) {
		Document document = null;
		Team team = match.getTeamId();
		try {
			document = Jsoup.connect("http://www.fcstats.com/" + team.getUrl()).get();
		} catch (IOException e) {
			log.error("erro ao tentar conectar com Jsoup -> {}", e.getMessage());
			log.error(e.toString());
		}

		Elements allMatches = document.getElementsByAttributeValueContaining("class", "matchRow");
		// This filter is the complement of the pending test used elsewhere: rows with more than
		// one boxIcon are finished.
		List<Element> finishedMatches = allMatches.stream().
				filter(element -> element.getElementsByAttributeValueContaining("class", "boxIcon").size() > 1).
				collect(Collectors.toList());

		// Only the most recent finished row is compared. If it is a different fixture, an empty
		// string comes back even when the wanted match appears earlier on the page.
		Element lastMatch = finishedMatches.get(finishedMatches.size() - 1);

		String homeTeam = lastMatch.getElementsByAttributeValueContaining("class", "teamHomeName").first().text()
				.substring(4);
		int awayTeamLength = lastMatch.getElementsByAttributeValueContaining("class", "teamAwayName").first().text()
				.length();
		String awayTeam = lastMatch.getElementsByAttributeValueContaining("class", "teamAwayName").first().text()
				.substring(0, awayTeamLength - 4);

		// The names keep any leading or trailing space left after the four-character cut, and
		// contains tolerates that.
		if(homeTeam.contains(match.getHomeTeam()) && awayTeam.contains(match.getAwayTeam())) 
			return lastMatch.getElementsByAttributeValueContaining("class", "matchResult").first().text().
					replace(":", " - ");
		return "";
	}

	//if any exception occours during FT result retreivel, try again in the next round
	private String getFTResultZeroZero(Match match) {
		Document document = null;
		Team team = match.getTeamId();
		try {
			document = Jsoup.connect("http://www.zerozero.pt/" + team.getUrl()).get();
		} catch (IOException e) {
			log.error("erro ao tentar conectar com Jsoup -> {}", e.getMessage());
			log.error(e.toString());
		}

		List<Element> allMatches = document.getElementsByAttributeValueContaining("class", "result").stream().collect(Collectors.toList());
		// After reversing, the last finished element is the first finished row in page order.
		Collections.reverse(allMatches);
		List<Element> finishedMatches = allMatches.stream().filter(m -> ! m.parent().
				childNode(5).childNode(0).childNode(0).toString().equals("-")
				).collect(Collectors.toList());

		Element lastMatch = finishedMatches.get(finishedMatches.size() - 1);				
		String oponentTeam = lastMatch.parent().childNode(4).childNode(0).childNode(0).toString();

		// Only the opponent cell is compared, checked against both stored names, because the
		// scraped team is always one of the two sides.
		if (oponentTeam.contains(match.getHomeTeam()) || oponentTeam.contains(match.getAwayTeam())) 
			return lastMatch.parent().childNode(5).childNode(0).childNode(0).toString().
					replace("-", " - ");
		
		return "";
	}

	/*
	 * ----------------------- Start getLeagueStatus methods --------------------------
	 */
	//parse the leagues and checks information about them
	public List<TeamDTO> getHockeyLeagueStatusInfo(League league, LeagueRepository leagueRepository) {		

		// For each team in the standings, this downloads that team's games page and counts the
		// games before the first one marked "(OT" or "(SO". It returns teams whose count is at
		// least 12.
		Document originalDocument = null;
		List<TeamDTO> teamsInfo = new ArrayList<>();

		try {
			originalDocument = Jsoup.connect(league.getUrl()).get();
		} catch (IOException e) {
			log.error("erro ao tentar conectar com Jsoup -> {}", e.getMessage());
			log.error(e.toString());
		}

		// Rows are the child nodes of the first standings element's fourth child. Keeping only
		// nodes with more than three children drops whitespace and short rows.
		List<Node> standingsTableTeams = originalDocument.getElementsByAttributeValueContaining("class", "standings").get(0).childNode(3).childNodes()
				.stream().filter(c -> c.childNodes().size() > 3).collect(Collectors.toList());

		int currentLeagueRound = 0;

		for (Node team : standingsTableTeams) {

			Document document = null;
			String teamUrl = team.childNode(3).childNode(1).attr("href");
			// The season is the first nine characters of the first SectionTitle text. It is
			// spliced into the team link by replacing every occurrence of "team" with "games/" +
			// season + "/all-leagues".
			String currentSeason = originalDocument.getElementsByAttributeValueContaining("class","SectionTitle").get(0)
					.childNode(0).toString().trim().substring(0, 9);
			teamUrl = teamUrl.replace("team", "games/" + currentSeason + "/all-leagues");
			String teamName = team.childNode(3).childNode(1).childNode(0).toString().trim();

			try {
				document = Jsoup.connect(teamUrl).get();
			} catch (IOException e) {
				log.error("erro ao tentar conectar com Jsoup -> {}", e.getMessage());
				log.error(e.toString());
			}

			List<Node> allMatches = document.getElementsByAttributeValueContaining("class", "table-games").get(0).child(1).childNodes().
					stream().filter(c -> c.childNodes().size() > 3).
					collect(Collectors.toList());

			int currentNoDrawsSeq = 0;
			// This is overwritten for each team, so the round saved on the League is the game
			// count of the last team in the standings.
			currentLeagueRound = allMatches.size();

			//find the diference between the full round size and the counter index
			for(int i = 0 ; i < allMatches.size(); i++) {
				if(allMatches.get(i).toString().contains("(OT") ||
						allMatches.get(i).toString().contains("(SO")) {
					currentNoDrawsSeq = i;
					break;
				}
				currentNoDrawsSeq = currentLeagueRound;
			}

			TeamDTO teamDTO = new TeamDTO();
			teamDTO.setName(teamName);
			teamDTO.setNoDrawsCurrentSequence(currentNoDrawsSeq);
			teamDTO.setTeamLeague(league);
			teamDTO.setUrl(teamUrl);

			teamsInfo.add(teamDTO);
		}   

		// The League is saved here before the list is filtered, so the round and update time are
		// stored even when no team passes the threshold.
		league.setActualRound(currentLeagueRound);
		league.setLastUpdate(Date.from(Instant.now()));
		leagueRepository.save(league);


		return teamsInfo.stream().filter(t-> t.getNoDrawsCurrentSequence() >= 12).collect(Collectors.toList());
	}

		//parse the leagues and checks information about them
		public List<TeamDTO> getLeagueStatusInfoFCStats(League league, LeagueRepository leagueRepository) {	    

			Document document = null;

			try {
				document = Jsoup.connect(league.getUrl()).get();
			} catch (IOException e) {
				log.error("erro ao tentar conectar com Jsoup -> {}", e.getMessage());
				log.error(e.toString());
			}

			int currentLeagueRound = 0;

			List<TeamDTO> teamsInfo = new ArrayList<>();

			Elements allTeams = document.getElementsByAttributeValueContaining("class", "teamNameRow");

			for(Element team : allTeams) {
				Elements sequenceResults =  team.getElementsByAttributeValueContaining("class", "boxIcon");
				// The round is the number of form icons of each team, so the last team's count is
				// what gets saved.
				currentLeagueRound = sequenceResults.size();
				// The name comes from the second teamName element, and the link below from the
				// first one.
				String teamName = team.getElementsByAttributeValueContaining("class", "teamName").get(1).childNode(0).childNode(0).toString();

				// Reversing the full subList reverses sequenceResults itself, so the scan starts
				// from the end of the page order.
				Collections.reverse(sequenceResults.subList(0, sequenceResults.size()));

				int currentNoDrawsSeq = 0;

				//find the diference between the full round size and the counter index
				for(int i = 0 ; i < sequenceResults.size(); i++) {
					// Example: reversed icons W, L, D give 2. With no icon whose attributes
					// contain "boxIconD", the count equals the number of icons.
					if(sequenceResults.get(i).attributes().toString().contains("boxIconD")) {
						currentNoDrawsSeq = i;
						break;
					}
					currentNoDrawsSeq = currentLeagueRound;
				}
				String teamUrl = team.getElementsByAttributeValueContaining("class", "teamName").get(0).childNode(3).childNode(0).attr("href");
				TeamDTO teamDTO = new TeamDTO();
				teamDTO.setName(teamName);
				teamDTO.setNoDrawsCurrentSequence(currentNoDrawsSeq);
				teamDTO.setTeamLeague(league);
				teamDTO.setUrl("http://www.fcstats.com/" + teamUrl);

				teamsInfo.add(teamDTO);
			}   

			league.setActualRound(currentLeagueRound);
			league.setLastUpdate(Date.from(Instant.now()));
			leagueRepository.save(league);


			// Only teams with at least five results since their last draw are returned, although
			// every team was counted above.
			return teamsInfo.stream().filter(t-> t.getNoDrawsCurrentSequence() >= 5).collect(Collectors.toList());
		}

	/**
	 * Unlike the other parsers, a connection failure here throws InternalServerErrorException. No
	 * League is updated, and every team is returned without a threshold.
	 */
	public List<TeamDTO> getLeagueStatusInfoFCTable(String url) {	    

		Document document = null;

		try {
			document = Jsoup.connect(url).get();
		} catch (IOException e) {
			log.error("erro ao tentar conectar com Jsoup -> {}", e.getMessage());
			log.error(e.toString());
			throw new InternalServerErrorException("Was not possible to reach " + url);
		}

		List<TeamDTO> teamsInfo = new ArrayList<>();
		// Team rows are tr elements that have a data-id attribute and no other attribute.
		List<Element> allTeams = document.select("tr[data-id]").stream().
				filter(t-> t.attributes().size() == 1).collect(Collectors.toList());		
		// The round is parsed as an integer from the first team's table_games cell, so an empty
		// table makes get(0) throw.
		int currentLeagueRound = Integer.parseInt(allTeams.get(0).getElementsByAttributeValue("class", "table_games").get(0).childNode(0).toString());

		for(Element team : allTeams) {
			// Only form nodes with an onclick attribute count as results; each node's first child
			// holds the result text.
			List<Node> sequenceResults =  team.getElementsByAttributeValue("class", "forms").get(0).childNodes().stream().
					filter(m -> m.hasAttr("onclick")).collect(Collectors.toList());
			String teamName = team.getElementsByAttributeValue("class", "tl").get(0).childNode(3).childNode(0).toString();

			int currentNoDrawsSeq = 0;

			//find the difference between the full round size and the counter index
			for(int i = 0 ; i < sequenceResults.size(); i++) {
				// The scan stops at the first result whose text contains "D". With no such result
				// the value is fixed at 10 rather than the number of results, and an empty form
				// gives 0.
				if(sequenceResults.get(i).childNode(0).toString().contains("D")) {
					currentNoDrawsSeq = i;
					break;
				}
				currentNoDrawsSeq = 10;
			}
			String teamUrl = team.getElementsByAttributeValue("class", "tl").get(0).childNode(3).attr("href");
			TeamDTO teamDTO = new TeamDTO();
			teamDTO.setName(teamName);
			teamDTO.setNoDrawsCurrentSequence(currentNoDrawsSeq);
			teamDTO.setUrl("http://www.fctables.com" + teamUrl);

			teamsInfo.add(teamDTO);
		}   


		return teamsInfo;
	}

}
