package com.api.BetStrat.tasks;

import com.api.BetStrat.entity.Match;
import com.api.BetStrat.entity.Team;
import com.api.BetStrat.exception.NoNextMatchException;
import com.api.BetStrat.repository.TeamRepository;
import com.api.BetStrat.service.ScrappingService;
import com.api.BetStrat.util.TelegramBotNotifications;

import java.time.Instant;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import lombok.SneakyThrows;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ActivateTeamsTask {

	private static final Logger log = LoggerFactory.getLogger(ActivateTeamsTask.class);

	private static final Logger LOGGER = LoggerFactory.getLogger(ActivateTeamsTask.class);

	@SneakyThrows
	public static void run(TeamRepository teamRepository, JSONArray analysedTeamsList) throws NoNextMatchException {

		LOGGER.info("ActivateTeamsTask() at " + Instant.now().toString());

		Date today = new Date();
		Calendar todayCalendar = Calendar.getInstance();
		todayCalendar.setTime(today);

		List<Team> teams = teamRepository.findAll().stream().filter(t -> t.getStrategyId().getId() == 3
				&& !t.isAdmin() && !t.getName().contains("_")
				).collect(Collectors.toList());

		//loop across all possible teams
		ScrappingService scrappingService = new ScrappingService();

		for (Team team : teams) {

			String drawsHunterScore = null;
			int suggestedBadSequence = 0;

			LOGGER.info("Analysing last N matches for " + team.getName());

			//look for team's drawshunters score:
			for (int j = 0; j < analysedTeamsList.length(); j++) {

				JSONObject analysedTeamObj = (JSONObject)analysedTeamsList.get(j);

				if (analysedTeamObj.getString("name").equals(team.getName())) {
					//get drawshunters score for this team:
					drawsHunterScore = analysedTeamObj.getString("drawsHunterScore");
					break;
				}

			}

			//filter teams with high drawsHunterScore: 
			if (drawsHunterScore != null) {

				if (drawsHunterScore.contains("(")) {

					double drawsHunterScorePoints = Double.parseDouble(drawsHunterScore.substring(drawsHunterScore.indexOf('(') + 1, drawsHunterScore.indexOf(',')));

					if (drawsHunterScorePoints > 70) {

						//check how many bad matches to play
						suggestedBadSequence = Integer.parseInt(drawsHunterScore.substring(drawsHunterScore.indexOf(',') + 2, drawsHunterScore.indexOf(')')));
						//minimum matches required as bad sequence: 3 matches 
						if (drawsHunterScore.contains("ACCEPTABLE")) {
							//check suggested bad seq to be equal to 3 at least:
							suggestedBadSequence = Math.max(3, suggestedBadSequence);
						}
						//minimum matches required as bad sequence: 2 matches
						else {
							//set the suggested bad seq to 2 at least:
							suggestedBadSequence = Math.max(2, suggestedBadSequence);
						}

						//check last suggestedBadSequence matches to look for draws
						List<Match> lastNMatches = scrappingService.getLastNMatchesOrchestrator(team, suggestedBadSequence);

						//lastMatches list size is lower than required, we skip the team:
						if (lastNMatches.size() < suggestedBadSequence) {
							LOGGER.info(team.getName() + " hasn't played N matches yet or one of the last two matches were postponned/cancelled");
							continue;
						}

						List<String> lastMatchesResultsList = lastNMatches.stream().map(Match::getFTresult).collect(Collectors.toList());

						//no draw -'X' in the last N matches: enable the team
						if (!lastMatchesResultsList.contains("X")) {

							LOGGER.info("Enabling " + team.getName() + " after " + lastMatchesResultsList.size() + " matches bad sequence...");

							TelegramBotNotifications.sendToTelegram("Enabling " + team.getName() +  " after " + lastMatchesResultsList.size() +  " matches bad sequence...");

							team.setAdmin(true);
							teamRepository.save(team);

						}

					}
				}

			}
		}
	};

}
