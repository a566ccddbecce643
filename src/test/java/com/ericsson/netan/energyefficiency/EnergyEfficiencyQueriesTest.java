/*
 * Checks the SQL text that each query method returns by running it against an in-memory H2
 * database, built once for the class from stubs/schema.sql and the data.sql resource. The static
 * connection is opened and filled in load before any test and closed in close after all of them.
 * Each test calls a query with a fixed OSS id and UTC datetime and passes the text to rows. That
 * method checks the measure-ID prefix, runs the SQL after it and returns sorted, normalised rows
 * to compare with expected lists. One test also checks by reflection which public methods carry
 * each annotation and how many parameters they take.
 */
package com.ericsson.netan.energyefficiency;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.ericsson.networkanalytics.KPIQueries;
import com.ericsson.networkanalytics.TopologyQueries;

import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeSet;

import org.h2.tools.RunScript;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs each query on the stand-in database, loaded with the stubs/ schema and data.sql, as the
 * host does: the measure IDs split off the front of the text, then the SQL run.
 */
class EnergyEfficiencyQueriesTest {

	private static final String OSS_ID = "oss_1";
	/**
	 * KPI queries filter on this UTC period, but totalEnergyPerNode expects rows that carry the
	 * local period, 11:00 on the same day.
	 */
	private static final String UTC_DATETIME_ID = "2026-12-01 10:00:00";

	private static Connection connection;

	private final EnergyEfficiencyQueries queries = new EnergyEfficiencyQueries();

	@BeforeAll
	static void load() throws Exception {
		// An unnamed mem: URL gives a database private to this one connection, so every test
		// shares it and closing it in close discards all the data.
		connection = DriverManager.getConnection("jdbc:h2:mem:");
		try (Reader schema = new FileReader("stubs/schema.sql");
				Reader data = new InputStreamReader(
						EnergyEfficiencyQueriesTest.class.getResourceAsStream("/data.sql"),
						StandardCharsets.UTF_8)) {
			// The schema must run before the data, because the inserts in data.sql need its tables
			// to exist.
			RunScript.execute(connection, schema);
			RunScript.execute(connection, data);
		}
	}

	@AfterAll
	static void close() throws SQLException {
		connection.close();
	}

	/**
	 * Checks that the text begins with the given measure IDs and a hyphen, or with the SQL itself
	 * where there are none, runs the SQL and gives the named columns of each row, sorted.
	 */
	private static List<String> rows(String measureIDs, String text, String... columns)
			throws SQLException {
		// With measureIDs "5,6,7,8" the text must start with "5,6,7,8-SELECT"; with "" it must
		// start with SELECT itself. The SQL that runs is cut from the first SELECT, so the IDs and
		// the hyphen are dropped.
		assertTrue(text.startsWith(measureIDs.isEmpty() ? "SELECT" : measureIDs + "-SELECT"), text);
		List<String> rows = new ArrayList<>();
		try (Statement statement = connection.createStatement();
				ResultSet result = statement.executeQuery(text.substring(text.indexOf("SELECT")))) {
			while (result.next()) {
				StringJoiner row = new StringJoiner(" ");
				for (String column : columns) {
					Object value = result.getObject(column);
					// Numbers go through BigDecimal with trailing zeros stripped, so 50.00 or
					// 5.0E+1 both compare as "50" whatever the column type. SQL NULL is not a
					// Number, so getString gives null, which StringJoiner writes as "null", as the
					// energyPerCell expectations show.
					row.add(value instanceof Number
							? new BigDecimal(value.toString()).stripTrailingZeros().toPlainString()
							: result.getString(column));
				}
				rows.add(row.toString());
			}
		}
		// Sorting makes the result independent of the order in which the SQL returns rows. It also
		// fixes which rows the subList calls in the networkEnergy tests pick out.
		Collections.sort(rows);
		return rows;
	}

	@Test
	void hostFindsEveryQueryByItsAnnotation() {
		Set<String> found = new TreeSet<>();
		// getMethods gives only public methods, including inherited ones, so an annotated method
		// that is not public would not be counted.
		for (Method method : EnergyEfficiencyQueries.class.getMethods()) {
			if (method.isAnnotationPresent(TopologyQueries.class)) {
				assertEquals(1, method.getParameterCount(), method.getName());
				found.add(method.getName());
			} else if (method.isAnnotationPresent(KPIQueries.class)) {
				assertEquals(2, method.getParameterCount(), method.getName());
				found.add(method.getName());
			}
		}
		// Comparing the exact set fails both when a query loses its annotation and when an extra
		// one gains it.
		assertEquals(Set.of("getWCDMATopology", "getLTETopology", "getGSMTopology",
				"getNetworkEnergy", "getTotalEnergyPerNode", "getTotalDataDownPerNode",
				"getTotalDataUpPerNode", "getMicroTxSleepTime", "getEnergyPerCell",
				"getPowerConsumption"), found);
	}

	@Test
	void wcdmaTopology() throws SQLException {
		// RBS3 is not ACTIVE.
		assertEquals(List.of("RBS1 RNC1", "RBS2 RNC1"),
				rows("", queries.getWCDMATopology(OSS_ID), "NODE_NAME", "RNC_NAME"));
	}

	@Test
	void lteTopology() throws SQLException {
		assertEquals(List.of("ERBS1 ERBS", "ERBS9 ERBS"),
				rows("", queries.getLTETopology(OSS_ID), "NODE_NAME", "NODE_TYPE"));
	}

	@Test
	void gsmTopology() throws SQLException {
		assertEquals(List.of("G1 G16"),
				rows("", queries.getGSMTopology(OSS_ID), "NODE_NAME", "NODE_VERSION"));
	}

	@Test
	void ossIdWithQuoteMatchesOnlyItsOwnRows() throws SQLException {
		// A quote in the OSS id must still give valid SQL, and the query must match only rows with
		// exactly that id.
		assertEquals(List.of("OB1"), rows("", queries.getLTETopology("o'brien"), "NODE_NAME"));
	}

	@Test
	void networkEnergy() throws SQLException {
		// Network totals leave out DUPLICATE and SUSPECTED rows but not nodes without an ACTIVE
		// segment, so ERBS9 counts here.
		String text = queries.getNetworkEnergy(OSS_ID, UTC_DATETIME_ID);
		assertEquals(List.of("ERBS 600 2 2", "RADIONODE 30 1 1", "RBS 100 2 2"), rows("", text,
				"NODE_TYPE", "TOTALENERGY", "TOTALREPORTINGNODES", "TOTALNODES"));
		// The same SQL runs a second time, here for the traffic columns. Only the first two sorted
		// rows are checked, because the RBS row is checked in the next test.
		assertEquals(List.of("ERBS 37 16", "RADIONODE 11 10"),
				rows("", text, "NODE_TYPE", "TOTALDATADOWN", "TOTALDATAUP").subList(0, 2));
	}

	@Test
	void networkRbsTrafficIsTheSumOfItsNodes() throws SQLException {
		// RBS1 and RBS2 sit under one RNC: the network figure adds up their per-node values, 22
		// and 66 down, 44 and 88 up, each cell once.
		assertEquals(List.of("RBS " + (22 + 66) + " " + (44 + 88)),
				rows("", queries.getNetworkEnergy(OSS_ID, UTC_DATETIME_ID), "NODE_TYPE",
						"TOTALDATADOWN", "TOTALDATAUP").subList(2, 3));
	}

	@Test
	void totalEnergyPerNode() throws SQLException {
		// Filtered on the UTC period, returned with the local one.
		assertEquals(
				List.of("1 2026-12-01 11:00:00 100", "2 2026-12-01 11:00:00 40",
						"3 2026-12-01 11:00:00 60", "4 2026-12-01 11:00:00 30"),
				rows("1", queries.getTotalEnergyPerNode(OSS_ID, UTC_DATETIME_ID), "NODE_ID",
						"DATETIME_ID", "MEASUREVALUE"));
	}

	@Test
	void totalDataDownPerNode() throws SQLException {
		// RNC1 reports both cells; each counts only for the node whose cell it is.
		assertEquals(List.of("1 30", "2 22", "3 66", "4 11"),
				rows("2", queries.getTotalDataDownPerNode(OSS_ID, UTC_DATETIME_ID), "NODE_ID",
						"MEASUREVALUE"));
	}

	@Test
	void totalDataUpPerNode() throws SQLException {
		assertEquals(List.of("1 13", "2 44", "3 88", "4 10"),
				rows("3", queries.getTotalDataUpPerNode(OSS_ID, UTC_DATETIME_ID), "NODE_ID",
						"MEASUREVALUE"));
	}

	@Test
	void microTxSleepTime() throws SQLException {
		// An average of 450 seconds in a 15MIN period is 50 per cent.
		assertEquals(List.of("1 15MIN 50"),
				rows("4", queries.getMicroTxSleepTime(OSS_ID, UTC_DATETIME_ID), "NODE_ID",
						"TIMELEVEL", "MEASUREVALUE"));
	}

	@Test
	void energyPerCell() throws SQLException {
		// Four measure IDs give four MEASUREVALUE_n columns, one for each ID. A cell with no value
		// for a measure shows null in that column.
		assertEquals(
				List.of("FDD1 50 10 1 null", "TDD1 20 0 5 null", "UC1 null null 10 20",
						"UC2 null null 0 0"),
				rows("5,6,7,8", queries.getEnergyPerCell(OSS_ID, UTC_DATETIME_ID), "CELL_ID",
						"MEASUREVALUE_5", "MEASUREVALUE_6", "MEASUREVALUE_7", "MEASUREVALUE_8"));
	}

	@Test
	void powerConsumption() throws SQLException {
		// This KPI query carries no measure-ID prefix, so rows is called with "" and the text must
		// start with SELECT.
		assertEquals(List.of("1 0 250", "2 1 300"),
				rows("", queries.getPowerConsumption(OSS_ID, UTC_DATETIME_ID), "NODE_ID",
						"DCVECTOR_INDEX", "POWERCONSUMPTION"));
	}
}
