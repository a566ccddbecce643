package com.ericsson.networkanalytics;

import com.ericsson.netan.energyefficiency.EnergyEfficiencyQueries;

import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.h2.tools.RunScript;

/**
 * Stand-in for the analytics host, doing its part and no more. It loads the schema of the
 * statistics database and the given data scripts into an in-memory H2 database, calls each
 * annotated query method, strips the measure IDs and prints what each query returns.
 */
public class HostRunner {

	/**
	 * Measure IDs are a leading run of digits and commas before a hyphen. A datetime holds hyphens
	 * too, so nothing else counts.
	 */
	private static final Pattern MEASURE_IDS = Pattern.compile("([0-9,]+)-(.*)", Pattern.DOTALL);

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.err.println("usage: HostRunner OSS_ID DATETIME_ID [SCRIPT...]");
			return;
		}
		try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:")) {
			// The schema comes first, then the user's data.
			try (Reader schema = new FileReader("stubs/schema.sql")) {
				RunScript.execute(connection, schema);
			}
			for (int i = 2; i < args.length; i++) {
				try (Reader script = new FileReader(args[i])) {
					RunScript.execute(connection, script);
				}
			}
			EnergyEfficiencyQueries queries = new EnergyEfficiencyQueries();
			Method[] methods = EnergyEfficiencyQueries.class.getMethods();
			Arrays.sort(methods, Comparator.comparing(Method::getName));
			for (Method method : methods) {
				String text;
				if (method.isAnnotationPresent(TopologyQueries.class)) {
					text = (String) method.invoke(queries, args[0]);
				} else if (method.isAnnotationPresent(KPIQueries.class)) {
					text = (String) method.invoke(queries, args[0], args[1]);
				} else {
					continue;
				}
				Matcher matcher = MEASURE_IDS.matcher(text);
				boolean hasIds = matcher.matches();
				System.out.println(method.getName() + "\t" + (hasIds ? matcher.group(1) : ""));
				print(connection, hasIds ? matcher.group(2) : text);
				System.out.println();
			}
		}
	}

	/**
	 * Runs one query and prints its column labels and every row, tab-separated.
	 */
	private static void print(Connection connection, String sql) throws Exception {
		try (Statement statement = connection.createStatement();
				ResultSet rows = statement.executeQuery(sql)) {
			ResultSetMetaData meta = rows.getMetaData();
			String[] cells = new String[meta.getColumnCount()];
			for (int i = 0; i < cells.length; i++) {
				cells[i] = meta.getColumnLabel(i + 1);
			}
			System.out.println(String.join("\t", cells));
			while (rows.next()) {
				for (int i = 0; i < cells.length; i++) {
					cells[i] = rows.getString(i + 1);
				}
				System.out.println(String.join("\t", cells));
			}
		}
	}
}
