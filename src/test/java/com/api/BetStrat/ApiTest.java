/*
 * Base class for the integration tests. Each subclass shares one Spring context, a MockMvc and the
 * repositories, and uses one helper Java process that is started once per JVM and set as the HTTP
 * proxy for outgoing calls. Before each test the tables are emptied, but the seeded strategies
 * keep their rows with their counters set back to zero, so every test starts from the same state.
 * Helpers save teams, read ids and exception messages from answers, and poll the helper's output.
 */
package com.api.BetStrat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.api.BetStrat.entity.Team;
import com.api.BetStrat.repository.BankrollRepository;
import com.api.BetStrat.repository.BetRepository;
import com.api.BetStrat.repository.LeagueRepository;
import com.api.BetStrat.repository.MatchRepository;
import com.api.BetStrat.repository.StrategyRepository;
import com.api.BetStrat.repository.TeamRepository;
import com.jayway.jsonpath.JsonPath;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.ResultMatcher;

/**
 * One application context for all tests, on H2, with the stand-in of stubs/ started once on a free port
 * as the HTTP proxy, so that the scraped sites and Telegram are reached through it.
 */
@SpringBootTest
@AutoConfigureMockMvc
abstract class ApiTest {

	/**
	 * The reader thread writes to this list while test threads read it, so the list is
	 * synchronized; it keeps every line for the whole run.
	 */
	static final List<String> stubOutput = Collections.synchronizedList(new ArrayList<>());

	private static Process stub;

	@Autowired
	protected MockMvc mvc;

	@Autowired
	protected BankrollRepository bankrollRepository;

	@Autowired
	protected BetRepository betRepository;

	@Autowired
	protected LeagueRepository leagueRepository;

	@Autowired
	protected MatchRepository matchRepository;

	@Autowired
	protected StrategyRepository strategyRepository;

	@Autowired
	protected TeamRepository teamRepository;

	@BeforeAll
	static synchronized void startWebStub() throws Exception {
		// @BeforeAll runs once for each subclass, so this check and the synchronized modifier keep
		// the launch to a single process.
		if (null != stub)
			return;
		int port;
		// Port 0 lets the OS pick a free port. The socket closes before the child binds it, so the
		// port is only very likely to be free, not reserved.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Starts the same java executable as this JVM on the source file and passes the port;
		// stderr is merged into stdout so that one reader drains both.
		stub = new ProcessBuilder(ProcessHandle.current().info().command().get(), "stubs/WebStub.java", String.valueOf(port))
				.redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(stub::destroy));
		BufferedReader output = new BufferedReader(new InputStreamReader(stub.getInputStream()));
		String firstLine = output.readLine();
		// Blocks until the child reports that it is listening, so no test makes a call before the
		// proxy is up; if the line is wrong, the assertion shows what was read.
		assertTrue(null != firstLine && firstLine.startsWith("WebStub listening"), firstLine);
		// Keeps draining output so the child never stalls on a full pipe; the thread is a daemon
		// so it does not hold the JVM open.
		Thread reader = new Thread(() -> output.lines().forEach(stubOutput::add));
		reader.setDaemon(true);
		reader.start();
		// These are set only after the proxy is listening; plain-http calls made through Java
		// clients that honour these properties go through it.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	@BeforeEach
	void cleanDatabase() {
		// Rows go before the rows they point to: matches before teams, and bets before bankrolls.
		matchRepository.deleteAll();
		teamRepository.deleteAll();
		leagueRepository.deleteAll();
		betRepository.deleteAll();
		bankrollRepository.deleteAll();
		strategyRepository.findAll().forEach(strategy -> {
			strategy.setBalance(0);
			strategy.setNumMatchesPlayed(0);
			strategyRepository.save(strategy);
		});
	}

	protected Team team(String name, long strategyId, boolean admin, String url) {
		// Saves a team on a seeded strategy; get() throws if no strategy has that id.
		return teamRepository.save(new Team(0, admin, null, null, strategyRepository.findById(strategyId).get(), name,
				0, 0, 0, url, null, 0, 0, "2026-2027", 5));
	}

	protected static long id(ResultActions result) throws Exception {
		// The value is cast through Number because JsonPath may give an Integer or a Long.
		return ((Number) JsonPath.read(result.andReturn().getResponse().getContentAsString(), "$.id")).longValue();
	}

	//the message of the exception that the answer carries
	protected static ResultMatcher message(String message) {
		return result -> assertEquals(message, result.getResolvedException().getMessage());
	}

	//waits a little for a line that the stand-in prints
	protected static boolean stubPrinted(String line) throws InterruptedException {
		// Polls up to 50 times, 100 ms apart (about five seconds), then makes one last check.
		for (int i = 0; i < 50 && !stubOutput.contains(line); i++)
			Thread.sleep(100);
		return stubOutput.contains(line);
	}
}
