/*
 * Builds SQL query text for energy-efficiency reporting, covering node topology lists and energy
 * and traffic measures read from raw counter tables. Every method splices its OSS_ID and, for the
 * measure queries, its datetime_id into quoted SQL literals after passing each through
 * escapeLiteral. The methods share no state, so they can be called in any order, and none runs a
 * query itself. The per-node and per-cell measure queries return their SQL prefixed with a measure
 * id and a dash, such as "1-SELECT ...". getNetworkEnergy, getPowerConsumption and the topology
 * queries return bare SQL.
 */
package com.ericsson.netan.energyefficiency;

import com.ericsson.networkanalytics.KPIQueries;
import com.ericsson.networkanalytics.TopologyQueries;

/**
 * Holds no fields, so one instance can serve any number of calls. Each method rebuilds its string
 * from its arguments on every call.
 */
public class EnergyEfficiencyQueries {

	/**
	 * Lists active WCDMA radio base stations for one OSS, each row carrying the fields of its
	 * controlling RNC. RBS.RNC_ID and RBS.OSS_ID must both match an RNC row, so a base station
	 * with no matching RNC in the same OSS is left out. The node columns are aliased to NODE_FDN,
	 * NODE_NAME, NODE_VERSION, NE_MIM_VERSION and NODE_TYPE, the same names the LTE query uses.
	 * Because OSS_ID is final, it is escaped inline here rather than reassigned as the other
	 * methods do.
	 */
	@TopologyQueries
	public String getWCDMATopology(final String OSS_ID) {
		return "SELECT RNC.RNC_ID, "
				+ "RNC.RNC_NAME, "
				+ "RNC.RNC_FDN, "
				+ "RBS.RBS_FDN AS NODE_FDN, "
				+ "RBS.RBS_NAME AS NODE_NAME, "
				+ "RBS.RBS_VERSION AS NODE_VERSION, "
				+ "RBS.NEMIMVERSION AS NE_MIM_VERSION, "
				+ "RBS.managedElementType AS NODE_TYPE "
				+ "FROM DIM_E_RAN_RBS RBS, DIM_E_RAN_RNC RNC "
				+ "WHERE RNC.RNC_ID 		= RBS.RNC_ID "
				+ "AND RNC.OSS_ID 	= RBS.OSS_ID "
				+ "AND RBS.OSS_ID 	= '"
				+ escapeLiteral(OSS_ID)
				+ "' "
				+ "AND RBS.STATUS 	= 'ACTIVE'";
	}

	/**
	 * Lists active LTE nodes for one OSS from a single dimension table, so no join is needed. It
	 * returns the same five node columns as the WCDMA query, but not the RNC columns.
	 */
	@TopologyQueries
	public String getLTETopology(String OSS_ID) {
		// The parameter is overwritten with its escaped form so that the concatenation below uses
		// only the escaped value.
		OSS_ID = escapeLiteral(OSS_ID);
		return "SELECT ERBS_NAME AS NODE_NAME, "
				+ "ERBS_FDN AS NODE_FDN, "
				+ "ERBS_VERSION AS NODE_VERSION, "
				+ "NEMIMVERSION AS NE_MIM_VERSION, "
				+ "managedElementType AS NODE_TYPE "
				+ "FROM DIM_E_LTE_ERBS "
				+ "WHERE STATUS 		= 'ACTIVE' "
				+ "AND OSS_ID 	= '" + OSS_ID + "'";
	}

	/**
	 * Lists active GSM radio nodes for one OSS. It returns only NODE_NAME, NODE_FDN and
	 * NODE_VERSION, with no NE_MIM_VERSION or NODE_TYPE column, so code reading this result must
	 * not expect the five columns the other topology queries give.
	 */
	@TopologyQueries
	public String getGSMTopology(String OSS_ID) {
		OSS_ID = escapeLiteral(OSS_ID);
		return "SELECT RADIONODE_NAME AS NODE_NAME, "
				+ "RADIONODE_FDN AS NODE_FDN, "
				+ "RADIONODE_VERSION AS NODE_VERSION "
				+ "FROM DIM_E_GRAN_RADIONODE " + "WHERE STATUS 		= 'ACTIVE' "
				+ "AND OSS_ID 	= '" + OSS_ID + "'";
	}

	/**
	 * Builds one network-level summary row per NODE_TYPE, TIMELEVEL and DATETIME_ID for a single
	 * OSS and a single UTC_DATETIME_ID. The result holds total energy, downlink and uplink data,
	 * and counts of reporting and total nodes. The rows are filtered on UTC_DATETIME_ID, but they
	 * are grouped and reported by the local DATETIME_ID column. No measure id prefix is added to
	 * the result.
	 */
	@KPIQueries
	public String getNetworkEnergy(String OSS_ID, String datetime_id) {
		OSS_ID = escapeLiteral(OSS_ID);
		datetime_id = escapeLiteral(datetime_id);
		// ENERGY_NETWORK is a UNION ALL of six branches: CPP energy, TCU energy, LTE FDD data, LTE
		// TDD data, WCDMA cell data and GSM packet data. Each branch fills the measures it lacks
		// with NULL so that all branches share one column list, and SQL SUM skips those NULLs. For
		// example, a node type with CPP energy 120 and TCU energy 30 in the same period and row
		// status sums to a TOTALENERGY of 150. TOTAL_REPORTING_NODES counts distinct SN values
		// from the CPP and TCU tables. Reporting nodes are those whose pmEnergyConsumption is not
		// null, and total nodes count every row. The two derived tables are joined on node type,
		// DATETIME_ID and ROWSTATUS. DUPLICATE and SUSPECTED rows are dropped, and the outer GROUP
		// BY then folds the remaining row statuses together. The WCDMA branch joins its counters
		// through RNC_FDN and then maps each UTRANCELL to its RBS by way of DIM_E_RAN_UCELL.
		String query = ""
				+ "SELECT ENERGY_NETWORK.NODE_TYPE, "
				+ "ENERGY_NETWORK.TIMELEVEL, "
				+ "ENERGY_NETWORK.DATETIME_ID, "
				+ "SUM(pmEnergyConsumption) AS TOTALENERGY, "
				+ "SUM(TOTALDATADOWN) AS TOTALDATADOWN, "
				+ "SUM(TOTALDATAUP) AS TOTALDATAUP, "
				+ "SUM(TOTALREPORTINGNODES) AS TOTALREPORTINGNODES, "
				+ "SUM(TOTALNODES) AS TOTALNODES "
				+ "FROM "
				+ "(SELECT NODE_TYPE, TIMELEVEL, DATETIME_ID, ROWSTATUS, SUM(pmEnergyConsumption) AS pmEnergyConsumption, "
				+ "SUM(TOTALDATADOWN) AS TOTALDATADOWN, "
				+ "SUM(TOTALDATAUP) AS TOTALDATAUP "
				+ "FROM "
				+ "(SELECT NODE.NODE_TYPE, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS, "
				+ "SUM(pmEnergyConsumption) AS pmEnergyConsumption, "
				+ "NULL AS TOTALDATADOWN, "
				+ "NULL AS TOTALDATAUP "
				+ "FROM DC_E_CPP_ENERGYMEASUREMENT_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE RAW.SN 				= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 		= NODE.OSS_ID "
				+ "AND RAW.OSS_ID		= '"
				+ OSS_ID
				+ "' "
				+ "AND UTC_DATETIME_ID 	= '"
				+ datetime_id
				+ "' "
				+ "GROUP BY "
				+ "NODE.NODE_TYPE, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS "
				+ "UNION ALL "
				+ "SELECT "
				+ "NODE.NODE_TYPE, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS, "
				+ "SUM(pmEnergyConsumption) AS pmEnergyConsumption, "
				+ "NULL AS TOTALDATADOWN, "
				+ "NULL AS TOTALDATAUP "
				+ "FROM "
				+ "DC_E_TCU_ENERGYMEASUREMENT_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE "
				+ "RAW.SN 				= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 		= NODE.OSS_ID "
				+ "AND RAW.OSS_ID 		= '"
				+ OSS_ID
				+ "' "
				+ "AND UTC_DATETIME_ID 	= '"
				+ datetime_id
				+ "' "
				+ "GROUP BY "
				+ "NODE.NODE_TYPE, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS "
				+ "UNION ALL "
				+ "SELECT "
				+ "NODE.NODE_TYPE, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS, "
				+ "NULL AS pmEnergyConsumption, "
				+ "SUM(pmPdcpVolDlDrb) AS TOTALDATADOWN, "
				+ "SUM(pmPdcpVolUlDrb) AS TOTALDATAUP "
				+ "FROM "
				+ "DC_E_ERBS_EUTRANCELLFDD_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE "
				+ "RAW.SN 				= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 		= NODE.OSS_ID "
				+ "AND RAW.OSS_ID 		= '"
				+ OSS_ID
				+ "' "
				+ "AND UTC_DATETIME_ID 	= '"
				+ datetime_id
				+ "' "
				+ "GROUP BY "
				+ "NODE.NODE_TYPE, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS "
				+ "UNION ALL "
				+ "SELECT "
				+ "NODE.NODE_TYPE, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS, "
				+ "NULL AS pmEnergyConsumption, "
				+ "SUM(pmPdcpVolDlDrb) AS TOTALDATADOWN, "
				+ "SUM(pmPdcpVolUlDrb) AS TOTALDATAUP "
				+ "FROM "
				+ "DC_E_ERBS_EUTRANCELLTDD_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE "
				+ "RAW.SN 				= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 		= NODE.OSS_ID "
				+ "AND RAW.OSS_ID 		= '"
				+ OSS_ID
				+ "' "
				+ "AND UTC_DATETIME_ID 	= '"
				+ datetime_id
				+ "' "
				+ "GROUP BY "
				+ "NODE.NODE_TYPE, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS "
				+ "UNION ALL "
				+ "SELECT "
				+ "NODE.NODE_TYPE, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS, "
				+ "NULL AS pmEnergyConsumption, "
				+ "SUM("
				+ "pmDlTrafficVolumeAmr4750+"
				+ "pmDlTrafficVolumeAmr5900+"
				+ "pmDlTrafficVolumeAmr7950+"
				+ "pmDlTrafficVolumeAmrNbMm+"
				+ "pmDlTrafficVolumeAmrWb+"
				+ "pmDlTrafficVolumeCs12+"
				+ "pmDlTrafficVolumeCs57+"
				+ "pmDlTrafficVolumeCs64+"
				+ "pmDlTrafficVolumePs128+"
				+ "pmDlTrafficVolumePs16+"
				+ "pmDlTrafficVolumePs384+"
				+ "pmDlTrafficVolumePs64+"
				+ "pmDlTrafficVolumePs8+"
				+ "pmDlTrafficVolumePsCommon+" + "pmDlTrafficVolumePsIntHs+"
				+ "pmDlTrafficVolumePsStr128+" + "pmDlTrafficVolumePsStr16+"
				+ "pmDlTrafficVolumePsStr64+" + "pmDlTrafficVolumePsStrHs+"
				+ "pmDlTrafficVolumeSrb136+" + "pmDlTrafficVolumeSrb34+"
				+ "pmDlTrafficVolumeSrbOnlyHs) " + "AS TOTALDATADOWN, "
				+ "SUM(" + "pmUlTrafficVolumeAmr4750+"
				+ "pmUlTrafficVolumeAmr5900+" + "pmUlTrafficVolumeAmr7950+"
				+ "pmUlTrafficVolumeAmrNbMm+" + "pmUlTrafficVolumeAmrWb+"
				+ "pmUlTrafficVolumeCs12+" + "pmUlTrafficVolumeCs57+"
				+ "pmUlTrafficVolumeCs64+" + "pmUlTrafficVolumePs128+"
				+ "pmUlTrafficVolumePs16+" + "pmUlTrafficVolumePs384+"
				+ "pmUlTrafficVolumePs64+" + "pmUlTrafficVolumePs8+"
				+ "pmUlTrafficVolumePsCommon+" + "pmUlTrafficVolumePsIntEul+"
				+ "pmUlTrafficVolumePsIntEulFach+"
				+ "pmUlTrafficVolumePsStr128+" + "pmUlTrafficVolumePsStr16+"
				+ "pmUlTrafficVolumePsStr32+" + "pmUlTrafficVolumeSrb136+"
				+ "pmUlTrafficVolumeSrb34+" + "pmUlTrafficVolumeSrbOnlyEul) "
				+ "AS TOTALDATAUP " + "FROM "
				+ "DC_E_RAN_UCELL_RAW RAW, DIM_E_ENERGY_NODE NODE, DIM_E_RAN_UCELL UCELL "
				+ "WHERE "
				+ "RAW.SN 				= NODE.RNC_FDN "
				+ "AND RAW.UTRANCELL 	= UCELL.UCELL_ID "
				+ "AND NODE.NODE_NAME 	= UCELL.RBS_ID "
				+ "AND RAW.OSS_ID 		= NODE.OSS_ID "
				+ "AND RAW.OSS_ID 		= '"
				+ OSS_ID
				+ "' "
				+ "AND UTC_DATETIME_ID 	= '"
				+ datetime_id
				+ "' "
				+ "GROUP BY "
				+ "NODE.NODE_TYPE, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS "
				+ "UNION ALL "
				+ "SELECT "
				+ "NODE.NODE_TYPE, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS, "
				+ "NULL AS pmEnergyConsumption, "
				+ "SUM("
				+ "CELLGPRS3_DLSTRVOL+"
				+ "CELLGPRS3_DLINTBGVOL) "
				+ "AS TOTALDATADOWN, "
				+ "SUM("
				+ "CELLQOSS_VOLULSTRACC+"
				+ "CELLGPRS3_ULINTBGVOL+"
				+ "CELLEIT2_LLCVOLULEIT+" + "CLDTMQOS_DTMULSTRDATA) "
				+ "AS TOTALDATAUP " + "FROM "
				+ "DC_E_BSS_CELL_PS_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE " + "RAW.SN 				= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 		= NODE.OSS_ID " + "AND RAW.OSS_ID 		= '"
				+ OSS_ID + "' " + "AND UTC_DATETIME_ID 	= '"
				+ datetime_id + "' " + "GROUP BY " + "NODE.NODE_TYPE, "
				+ "RAW.TIMELEVEL, " + "RAW.DATETIME_ID, " + "RAW.ROWSTATUS"
				+ ") ENERGY	" + "GROUP BY " + "NODE_TYPE, " + "TIMELEVEL, "
				+ "DATETIME_ID, " + "ROWSTATUS" + ") ENERGY_NETWORK, " + "("
				+ "SELECT " + "NODE_TYPE, " + "DATETIME_ID, " + "ROWSTATUS, "
				+ "SUM(TOTALREPORTINGNODES) AS TOTALREPORTINGNODES, "
				+ "SUM(TOTALNODES) AS TOTALNODES " + "FROM " + "(" + "SELECT "
				+ "NODE.NODE_TYPE, " + "RAW.DATETIME_ID, " + "RAW.ROWSTATUS, "
				+ "COUNT(DISTINCT SN) AS TOTALREPORTINGNODES, "
				+ "NULL AS TOTALNODES " + "FROM "
				+ "DC_E_TCU_ENERGYMEASUREMENT_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE " + "RAW.SN 					= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 			= NODE.OSS_ID "
				+ "AND RAW.UTC_DATETIME_ID 	= '" + datetime_id + "' "
				+ "AND  RAW.OSS_ID 			= '" + OSS_ID + "' "
				+ "AND pmEnergyConsumption IS NOT NULL " + "GROUP BY "
				+ "NODE.NODE_TYPE, " + "RAW.DATETIME_ID, " + "RAW.ROWSTATUS "
				+ "UNION ALL " + "SELECT " + "NODE.NODE_TYPE, "
				+ "RAW.DATETIME_ID, " + "RAW.ROWSTATUS, "
				+ "COUNT(DISTINCT SN) AS TOTALREPORTINGNODES, "
				+ "NULL AS TOTALNODES " + "FROM "
				+ "DC_E_CPP_ENERGYMEASUREMENT_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE " + "RAW.SN 					= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 			= NODE.OSS_ID "
				+ "AND RAW.UTC_DATETIME_ID 	= '" + datetime_id + "' "
				+ "AND  RAW.OSS_ID 			= '" + OSS_ID + "' "
				+ "AND pmEnergyConsumption IS NOT NULL " + "GROUP BY "
				+ "NODE.NODE_TYPE, " + "RAW.DATETIME_ID, " + "RAW.ROWSTATUS "
				+ "UNION ALL " + "SELECT " + "NODE.NODE_TYPE, "
				+ "RAW.DATETIME_ID, " + "RAW.ROWSTATUS, "
				+ "NULL AS TOTALREPORTINGNODES, "
				+ "COUNT(DISTINCT SN) AS TOTALNODES " + "FROM "
				+ "DC_E_CPP_ENERGYMEASUREMENT_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE " + "RAW.SN 					= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 			= NODE.OSS_ID "
				+ "AND RAW.UTC_DATETIME_ID 	= '" + datetime_id + "' "
				+ "AND  RAW.OSS_ID 			= '" + OSS_ID + "' "
				+ "GROUP BY " + "NODE.NODE_TYPE, " + "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS " + "UNION ALL " + "SELECT " + "NODE.NODE_TYPE, "
				+ "RAW.DATETIME_ID, " + "RAW.ROWSTATUS, "
				+ "NULL AS TOTALREPORTINGNODES, "
				+ "COUNT(DISTINCT SN) AS TOTALNODES " + "FROM "
				+ "DC_E_TCU_ENERGYMEASUREMENT_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE " + "RAW.SN 					= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 			= NODE.OSS_ID "
				+ "AND RAW.UTC_DATETIME_ID 	= '" + datetime_id + "' "
				+ "AND  RAW.OSS_ID 			= '" + OSS_ID + "' "
				+ "GROUP BY " + "NODE.NODE_TYPE, " + "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS" + ") REPORTING_NODES " + "GROUP BY "
				+ "NODE_TYPE, " + "DATETIME_ID, " + "ROWSTATUS"
				+ ") TOTAL_REPORTING_NODES " + "WHERE "
				+ "ENERGY_NETWORK.NODE_TYPE			=	TOTAL_REPORTING_NODES.NODE_TYPE "
				+ "AND ENERGY_NETWORK.DATETIME_ID	=	TOTAL_REPORTING_NODES.DATETIME_ID "
				+ "AND ENERGY_NETWORK.ROWSTATUS		=	TOTAL_REPORTING_NODES.ROWSTATUS "
				+ "AND ENERGY_NETWORK.ROWSTATUS NOT IN ('DUPLICATE','SUSPECTED') "
				+ "GROUP BY " + "ENERGY_NETWORK.NODE_TYPE, "
				+ "ENERGY_NETWORK.TIMELEVEL, " + "ENERGY_NETWORK.DATETIME_ID";

		// Returns the bare SQL with no measure id prefix, unlike the per-node queries.
		return query;
	}

	/**
	 * Sums pmEnergyConsumption from the CPP and TCU energy tables for each node in one OSS and one
	 * UTC period. Nodes are limited to those listed in an ACTIVE row of DIM_E_ENERGY_SEGMENT. Each
	 * branch drops DUPLICATE and SUSPECTED rows before grouping. The outer sum then adds the two
	 * branches, so a node that reports 40 in CPP and 10 in TCU for the same DATETIME_ID and
	 * TIMELEVEL yields a MEASUREVALUE of 50.
	 */
	@KPIQueries
	public String getTotalEnergyPerNode(String OSS_ID, String datetime_id) {
		OSS_ID = escapeLiteral(OSS_ID);
		datetime_id = escapeLiteral(datetime_id);
		// This is the measure id placed ahead of the dash in the returned string, giving "1-SELECT
		// ...".
		String measureID = "1";
		// The columns come out in the order NODE_ID, DATETIME_ID, TIMELEVEL, MEASUREVALUE, while
		// the data up and data down queries give TIMELEVEL before DATETIME_ID. Code that reads
		// this result by position must allow for that difference. Here the active-segment filter
		// is applied once, on the outer query, rather than in each branch.
		String query = "SELECT NODE_ID, "
				+ "DATETIME_ID, "
				+ "TIMELEVEL, "
				+ "SUM(MEASUREVALUE) AS MEASUREVALUE "
				+ "FROM "
				+ "(SELECT NODE.NODE_ID, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.TIMELEVEL, "
				+ "SUM(pmEnergyConsumption) AS MEASUREVALUE "
				+ "FROM DC_E_CPP_ENERGYMEASUREMENT_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE RAW.UTC_DATETIME_ID 	= '"
				+ datetime_id
				+ "' "
				+ "AND RAW.SN 			= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 		= NODE.OSS_ID "
				+ "AND RAW.OSS_ID 		= '"
				+ OSS_ID
				+ "' "
				+ "AND ROWSTATUS NOT IN ('DUPLICATE','SUSPECTED') "
				+ "GROUP BY "
				+ "NODE.NODE_ID, "
				+ "DATETIME_ID, "
				+ "TIMELEVEL "
				+ "UNION ALL "
				+ "SELECT "
				+ "NODE.NODE_ID, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.TIMELEVEL, "
				+ "SUM(pmEnergyConsumption) AS MEASUREVALUE "
				+ "FROM "
				+ "DC_E_TCU_ENERGYMEASUREMENT_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE "
				+ "RAW.UTC_DATETIME_ID 	= '"
				+ datetime_id
				+ "' "
				+ "AND RAW.SN 			= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 		= NODE.OSS_ID "
				+ "AND RAW.OSS_ID 		= '"
				+ OSS_ID
				+ "' "
				+ "AND ROWSTATUS NOT IN ('DUPLICATE','SUSPECTED') "
				+ "GROUP BY "
				+ "NODE.NODE_ID, "
				+ "DATETIME_ID, "
				+ "TIMELEVEL "
				+ ") ENERGYPERNODE "
				+ "WHERE NODE_ID IN (SELECT "
				+ "DISTINCT NODE_ID "
				+ "FROM "
				+ "DIM_E_ENERGY_SEGMENT "
				+ "WHERE "
				+ "STATUS = 'ACTIVE') "
				+ "GROUP BY "
				+ "NODE_ID, "
				+ "DATETIME_ID, "
				+ "TIMELEVEL";

		// Joins the id and the SQL with a single dash, for example "1-SELECT NODE_ID, ...". This
		// assumes the reader splits on the first dash only, because the SQL itself can contain
		// dashes.
		return measureID + "-" + query;
	}

	/**
	 * Sums downlink traffic for each active-segment node across LTE FDD, LTE TDD, WCDMA and GSM
	 * cells, for one OSS and one UTC period. Each branch groups by ROWSTATUS and filters the
	 * status and the active segment itself. The outer query then sums the branches per NODE_ID,
	 * TIMELEVEL and DATETIME_ID, across technologies and row statuses.
	 */
	@KPIQueries
	public String getTotalDataDownPerNode(String OSS_ID, String datetime_id) {
		OSS_ID = escapeLiteral(OSS_ID);
		datetime_id = escapeLiteral(datetime_id);
		// This is the measure id for downlink data, returned as "2-SELECT ...".
		String measureID = "2";
		// The WCDMA branch adds the downlink volume counters of each cell row before summing. In
		// SQL, if any single counter in that addition is NULL, the whole row adds nothing to the
		// sum. For GSM, downlink volume is the sum of CELLGPRS3_DLSTRVOL and CELLGPRS3_DLINTBGVOL.
		// LTE uses pmPdcpVolDlDrb directly, the same counter getNetworkEnergy uses for
		// TOTALDATADOWN.
		String query = "SELECT NODE_ID, TIMELEVEL, DATETIME_ID, SUM(TOTALDATADOWN) AS MEASUREVALUE "
				+ "FROM( "
				+ "SELECT NODE.NODE_ID, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS, "
				+ "SUM(pmPdcpVolDlDrb) AS TOTALDATADOWN "
				+ "FROM "
				+ "DC_E_ERBS_EUTRANCELLFDD_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE "
				+ "RAW.SN 				= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 		= NODE.OSS_ID "
				+ "AND RAW.OSS_ID 		= '"
				+ OSS_ID
				+ "' "
				+ "AND UTC_DATETIME_ID 	= '"
				+ datetime_id
				+ "' "
				+ "AND ROWSTATUS NOT IN ('DUPLICATE','SUSPECTED') "
				+ "AND NODE_ID IN "
				+ "("
				+ "SELECT "
				+ "DISTINCT NODE_ID "
				+ "FROM "
				+ "DIM_E_ENERGY_SEGMENT "
				+ "WHERE "
				+ "STATUS = 'ACTIVE') "
				+ "GROUP BY "
				+ "NODE.NODE_ID, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS "
				+ "UNION ALL "
				+ "SELECT "
				+ "NODE.NODE_ID, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS, "
				+ "SUM(pmPdcpVolDlDrb) AS TOTALDATADOWN "
				+ "FROM "
				+ "DC_E_ERBS_EUTRANCELLTDD_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE "
				+ "RAW.SN 				= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 		= NODE.OSS_ID "
				+ "AND RAW.OSS_ID 		= '"
				+ OSS_ID
				+ "' "
				+ "AND UTC_DATETIME_ID 	= '"
				+ datetime_id
				+ "' "
				+ "AND ROWSTATUS NOT IN ('DUPLICATE','SUSPECTED') "
				+ "AND NODE_ID IN "
				+ "("
				+ "SELECT "
				+ "DISTINCT NODE_ID "
				+ "FROM "
				+ "DIM_E_ENERGY_SEGMENT "
				+ "WHERE "
				+ "STATUS = 'ACTIVE') "
				+ "GROUP BY "
				+ "NODE.NODE_ID, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS "
				+ "UNION ALL "
				+ "SELECT "
				+ "NODE.NODE_ID, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS, "
				+ "SUM("
				+ "pmDlTrafficVolumeAmr4750+"
				+ "pmDlTrafficVolumeAmr5900+"
				+ "pmDlTrafficVolumeAmr7950+"
				+ "pmDlTrafficVolumeAmrNbMm+"
				+ "pmDlTrafficVolumeAmrWb+"
				+ "pmDlTrafficVolumeCs12+"
				+ "pmDlTrafficVolumeCs57+"
				+ "pmDlTrafficVolumeCs64+"
				+ "pmDlTrafficVolumePs128+"
				+ "pmDlTrafficVolumePs16+"
				+ "pmDlTrafficVolumePs384+"
				+ "pmDlTrafficVolumePs64+"
				+ "pmDlTrafficVolumePs8+"
				+ "pmDlTrafficVolumePsCommon+" + "pmDlTrafficVolumePsIntHs+"
				+ "pmDlTrafficVolumePsStr128+" + "pmDlTrafficVolumePsStr16+"
				+ "pmDlTrafficVolumePsStr64+" + "pmDlTrafficVolumePsStrHs+"
				+ "pmDlTrafficVolumeSrb136+" + "pmDlTrafficVolumeSrb34+"
				+ "pmDlTrafficVolumeSrbOnlyHs) " + "AS TOTALDATADOWN "
				+ "FROM "
				+ "DC_E_RAN_UCELL_RAW RAW, DIM_E_ENERGY_NODE NODE, DIM_E_RAN_UCELL UCELL "
				+ "WHERE " + "RAW.SN 				= NODE.RNC_FDN "
				+ "AND RAW.UTRANCELL 	= UCELL.UCELL_ID "
				+ "AND NODE.NODE_NAME 	= UCELL.RBS_ID "
				+ "AND RAW.OSS_ID 		= NODE.OSS_ID " + "AND RAW.OSS_ID 		= '"
				+ OSS_ID + "' " + "AND UTC_DATETIME_ID 	= '" + datetime_id
				+ "' "
				+ "AND ROWSTATUS NOT IN ('DUPLICATE','SUSPECTED') "
				+ "AND NODE_ID IN " + "(" + "SELECT " + "DISTINCT NODE_ID "
				+ "FROM " + "DIM_E_ENERGY_SEGMENT " + "WHERE " + "STATUS = 'ACTIVE') "
				+ "GROUP BY " + "NODE.NODE_ID, " + "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, " + "RAW.ROWSTATUS " + "UNION ALL "
				+ "SELECT " + "NODE.NODE_ID, " + "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, " + "RAW.ROWSTATUS, " + "SUM("
				+ "CELLGPRS3_DLSTRVOL+" + "CELLGPRS3_DLINTBGVOL) "
				+ "AS TOTALDATADOWN " + "FROM "
				+ "DC_E_BSS_CELL_PS_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE "
				+ "RAW.SN 				= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 		= NODE.OSS_ID " + "AND RAW.OSS_ID 		= '"
				+ OSS_ID + "' " + "AND UTC_DATETIME_ID 	= '" + datetime_id
				+ "' "
				+ "AND ROWSTATUS NOT IN ('DUPLICATE','SUSPECTED') "
				+ "AND NODE_ID IN " + "(" + "SELECT " + "DISTINCT NODE_ID "
				+ "FROM " + "DIM_E_ENERGY_SEGMENT " + "WHERE " + "STATUS = 'ACTIVE') "
				+ "GROUP BY " + "NODE.NODE_ID, " + "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, " + "RAW.ROWSTATUS" + ") ENERGYPERNODE "
				+ "GROUP BY " + "NODE_ID, " + "TIMELEVEL, " + "DATETIME_ID";

		// Returns the measure id and the SQL joined by a dash, in the same form as the other
		// per-node measures.
		return measureID + "-" + query;
	}

	/**
	 * Mirrors getTotalDataDownPerNode for uplink traffic. It uses the same four technology
	 * branches, filters and grouping, and its own set of uplink counters.
	 */
	@KPIQueries
	public String getTotalDataUpPerNode(String OSS_ID, String datetime_id) {
		OSS_ID = escapeLiteral(OSS_ID);
		datetime_id = escapeLiteral(datetime_id);
		// This is the measure id for uplink data, returned as "3-SELECT ...".
		String measureID = "3";
		// LTE uses pmPdcpVolUlDrb. WCDMA adds its uplink traffic-volume counters, which differ in
		// kind from the downlink list by including the Eul counters, per cell row. GSM adds four
		// counters drawn from the CELLQOSS, CELLGPRS3, CELLEIT2 and CLDTMQOS groups. These are the
		// same formulas getNetworkEnergy uses for TOTALDATAUP, so a change to one should be made
		// in both.
		String query = "SELECT NODE_ID, TIMELEVEL, DATETIME_ID, SUM(TOTALDATAUP) AS MEASUREVALUE "
				+ "FROM( "
				+ "SELECT NODE.NODE_ID, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS, "
				+ "SUM(pmPdcpVolUlDrb) AS TOTALDATAUP "
				+ "FROM "
				+ "DC_E_ERBS_EUTRANCELLFDD_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE "
				+ "RAW.SN 				= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 		= NODE.OSS_ID "
				+ "AND RAW.OSS_ID 		= '"
				+ OSS_ID
				+ "' "
				+ "AND UTC_DATETIME_ID 	= '"
				+ datetime_id
				+ "' "
				+ "AND ROWSTATUS NOT IN ('DUPLICATE','SUSPECTED') "
				+ "AND NODE_ID IN "
				+ "("
				+ "SELECT "
				+ "DISTINCT NODE_ID "
				+ "FROM "
				+ "DIM_E_ENERGY_SEGMENT "
				+ "WHERE STATUS = 'ACTIVE') "
				+ "GROUP BY "
				+ "NODE.NODE_ID, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS "
				+ "UNION ALL "
				+ "SELECT "
				+ "NODE.NODE_ID, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS, "
				+ "SUM(pmPdcpVolUlDrb) AS TOTALDATAUP "
				+ "FROM "
				+ "DC_E_ERBS_EUTRANCELLTDD_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE "
				+ "RAW.SN 				= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 		= NODE.OSS_ID "
				+ "AND RAW.OSS_ID 		= '"
				+ OSS_ID
				+ "' "
				+ "AND UTC_DATETIME_ID 	= '"
				+ datetime_id
				+ "' "
				+ "AND ROWSTATUS NOT IN ('DUPLICATE','SUSPECTED') "
				+ "AND NODE_ID IN "
				+ "("
				+ "SELECT "
				+ "DISTINCT NODE_ID "
				+ "FROM "
				+ "DIM_E_ENERGY_SEGMENT "
				+ "WHERE "
				+ "STATUS = 'ACTIVE') "
				+ "GROUP BY "
				+ "NODE.NODE_ID, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS "
				+ "UNION ALL "
				+ "SELECT "
				+ "NODE.NODE_ID, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "RAW.ROWSTATUS, "
				+ "SUM("
				+ "pmUlTrafficVolumeAmr4750+"
				+ "pmUlTrafficVolumeAmr5900+"
				+ "pmUlTrafficVolumeAmr7950+"
				+ "pmUlTrafficVolumeAmrNbMm+"
				+ "pmUlTrafficVolumeAmrWb+"
				+ "pmUlTrafficVolumeCs12+"
				+ "pmUlTrafficVolumeCs57+"
				+ "pmUlTrafficVolumeCs64+"
				+ "pmUlTrafficVolumePs128+"
				+ "pmUlTrafficVolumePs16+"
				+ "pmUlTrafficVolumePs384+"
				+ "pmUlTrafficVolumePs64+"
				+ "pmUlTrafficVolumePs8+"
				+ "pmUlTrafficVolumePsCommon+" + "pmUlTrafficVolumePsIntEul+"
				+ "pmUlTrafficVolumePsIntEulFach+"
				+ "pmUlTrafficVolumePsStr128+" + "pmUlTrafficVolumePsStr16+"
				+ "pmUlTrafficVolumePsStr32+" + "pmUlTrafficVolumeSrb136+"
				+ "pmUlTrafficVolumeSrb34+" + "pmUlTrafficVolumeSrbOnlyEul) "
				+ "AS TOTALDATAUP " + "FROM "
				+ "DC_E_RAN_UCELL_RAW RAW, DIM_E_ENERGY_NODE NODE, DIM_E_RAN_UCELL UCELL "
				+ "WHERE " + "RAW.SN 				= NODE.RNC_FDN "
				+ "AND RAW.UTRANCELL 	= UCELL.UCELL_ID "
				+ "AND NODE.NODE_NAME 	= UCELL.RBS_ID "
				+ "AND RAW.OSS_ID 		= NODE.OSS_ID " + "AND RAW.OSS_ID 		= '"
				+ OSS_ID + "' " + "AND UTC_DATETIME_ID 	= '" + datetime_id
				+ "' "
				+ "AND ROWSTATUS NOT IN ('DUPLICATE','SUSPECTED') "
				+ "AND NODE_ID IN " + "(" + "SELECT " + "DISTINCT NODE_ID "
				+ "FROM " + "DIM_E_ENERGY_SEGMENT " + "WHERE " + "STATUS = 'ACTIVE') "
				+ "GROUP BY " + "NODE.NODE_ID, " + "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, " + "RAW.ROWSTATUS " + "UNION ALL "
				+ "SELECT " + "NODE.NODE_ID, " + "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, " + "RAW.ROWSTATUS, " + "SUM("
				+ "CELLQOSS_VOLULSTRACC+" + "CELLGPRS3_ULINTBGVOL+"
				+ "CELLEIT2_LLCVOLULEIT+" + "CLDTMQOS_DTMULSTRDATA) "
				+ "AS TOTALDATAUP " + "FROM "
				+ "DC_E_BSS_CELL_PS_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE "
				+ "RAW.SN 				= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 		= NODE.OSS_ID " + "AND RAW.OSS_ID 		= '"
				+ OSS_ID + "' " + "AND UTC_DATETIME_ID 	= '" + datetime_id
				+ "' "
				+ "AND ROWSTATUS NOT IN ('DUPLICATE','SUSPECTED') "
				+ "AND NODE_ID IN " + "(" + "SELECT " + "DISTINCT NODE_ID "
				+ "FROM " + "DIM_E_ENERGY_SEGMENT " + "WHERE " + "STATUS = 'ACTIVE') "
				+ "GROUP BY " + "NODE.NODE_ID, " + "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, " + "RAW.ROWSTATUS" + ") ENERGYPERNODE "
				+ "GROUP BY " + "NODE_ID, " + "TIMELEVEL, " + "DATETIME_ID";

		// Returns the measure id and the SQL joined by a dash.
		return measureID + "-" + query;
	}

	/**
	 * Gives each active-segment LTE node the share of its reporting period spent in micro TX
	 * sleep, as a percentage. It averages pmMicroTxSleepTime over the node's sector-carrier rows
	 * for one OSS and one UTC period.
	 */
	@KPIQueries
	public String getMicroTxSleepTime(String OSS_ID, String datetime_id) {
		OSS_ID = escapeLiteral(OSS_ID);
		datetime_id = escapeLiteral(datetime_id);
		// This is the measure id for micro TX sleep, returned as "4-SELECT ...".
		String measureID = "4";
		// The period length in seconds comes from TIMELEVEL by removing "MIN" and multiplying by
		// 60. For example, '15MIN' gives 15, then 900 seconds, so an average sleep time of 450
		// becomes 100*450/900 = 50. The cast needs the remaining text to be numeric. NUMERIC(18,8)
		// keeps the divisor as a decimal value. The sector-carrier table is aliased ENERGYPERNODE,
		// which is why its columns carry that prefix.
		String query = "SELECT NODE.NODE_ID, "
				+ "ENERGYPERNODE.TIMELEVEL, "
				+ "ENERGYPERNODE.DATETIME_ID, "
				+ "100*AVG(pmMicroTxSleepTime)/(CAST(REPLACE(TIMELEVEL, 'MIN', '') AS NUMERIC(18,8))*60) AS MEASUREVALUE "
				+ "FROM DC_E_ERBS_SECTORCARRIER_RAW ENERGYPERNODE, DIM_E_ENERGY_NODE NODE "
				+ "WHERE ENERGYPERNODE.UTC_DATETIME_ID 	= '"
				+ datetime_id
				+ "' "
				+ "AND ENERGYPERNODE.SN 			= NODE.NODE_FDN "
				+ "AND ENERGYPERNODE.OSS_ID 		= NODE.OSS_ID "
				+ "AND ENERGYPERNODE.OSS_ID 		= '"
				+ OSS_ID
				+ "' "
				+ "AND ROWSTATUS NOT IN ('DUPLICATE','SUSPECTED') "
				+ "AND NODE_ID IN "
				+ "("
				+ "SELECT "
				+ "DISTINCT NODE_ID "
				+ "FROM "
				+ "DIM_E_ENERGY_SEGMENT "
				+ "WHERE "
				+ "STATUS = 'ACTIVE') "
				+ "GROUP BY "
				+ "NODE.NODE_ID, "
				+ "ENERGYPERNODE.TIMELEVEL, "
				+ "ENERGYPERNODE.DATETIME_ID";

		// Returns the measure id and the SQL joined by a dash.
		return measureID + "-" + query;
	}

	/**
	 * Returns one row per cell record, not per node, for active-segment nodes in one OSS and one
	 * UTC period. There is no GROUP BY, so each raw cell row from LTE FDD, LTE TDD and WCDMA comes
	 * through as its own row. The four percentages use the same TIMELEVEL-to-seconds divisor as
	 * getMicroTxSleepTime, but cast to INT rather than NUMERIC.
	 */
	@KPIQueries
	public String getEnergyPerCell(String OSS_ID, String datetime_id) {
		OSS_ID = escapeLiteral(OSS_ID);
		datetime_id = escapeLiteral(datetime_id);
		// The four ids map one to one, in order, onto the columns MEASUREVALUE_5 to
		// MEASUREVALUE_8. The returned string is "5,6,7,8-SELECT ...", and the reader must split
		// the id list on commas.
		String measureID = "5,6,7,8";
		// LTE branches supply NULL for pmCellDowntimeTps, and the WCDMA branch supplies NULL for
		// MIMO and cell sleep time. A NULL counter makes the whole arithmetic expression NULL, so
		// those measure columns are NULL for the technology that lacks them rather than zero.
		// CELL_ID comes from EUTRANCELLFDD, EUTRANCELLTDD or UTRANCELL depending on the branch.
		String query = "SELECT NODE_ID, NODE_FDN, CELL_ID, TIMELEVEL, DATETIME_ID, "
				+ "100*pmMimoSleepTime/(CAST(REPLACE(TIMELEVEL, 'MIN', '') AS INT)*60)  AS MEASUREVALUE_5, "
				+ "100*pmCellSleepTime/(CAST(REPLACE(TIMELEVEL, 'MIN', '') AS INT)*60) AS MEASUREVALUE_6, "
				+ "100*pmCellDowntimeMan/(CAST(REPLACE(TIMELEVEL, 'MIN', '') AS INT)*60) AS MEASUREVALUE_7, "
				+ "100*pmCellDowntimeTps/(CAST(REPLACE(TIMELEVEL, 'MIN', '') AS INT)*60) AS MEASUREVALUE_8 "
				+ "FROM ("
				+ "SELECT NODE.NODE_ID, NODE.NODE_FDN, RAW.EUTRANCELLFDD AS CELL_ID, "
				+ "RAW.TIMELEVEL, RAW.DATETIME_ID, pmMimoSleepTime, pmCellSleepTime, pmCellDowntimeMan, "
				+ "NULL AS pmCellDowntimeTps "
				+ "FROM DC_E_ERBS_EUTRANCELLFDD_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE UTC_DATETIME_ID 	= '"
				+ datetime_id
				+ "' "
				+ "AND RAW.SN 		= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 	= NODE.OSS_ID "
				+ "AND RAW.OSS_ID 	= '"
				+ OSS_ID
				+ "' "
				+ "AND ROWSTATUS NOT IN ('DUPLICATE','SUSPECTED') "
				+ "AND NODE_ID IN ("
				+ "SELECT "
				+ "DISTINCT NODE_ID "
				+ "FROM "
				+ "DIM_E_ENERGY_SEGMENT "
				+ "WHERE "
				+ "STATUS = 'ACTIVE') "
				+ "UNION ALL "
				+ "SELECT "
				+ "NODE.NODE_ID, "
				+ "NODE.NODE_FDN, "
				+ "RAW.EUTRANCELLTDD AS CELL_ID, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "pmMimoSleepTime, "
				+ "pmCellSleepTime, "
				+ "pmCellDowntimeMan, "
				+ "NULL AS pmCellDowntimeTps "
				+ "FROM "
				+ "DC_E_ERBS_EUTRANCELLTDD_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE "
				+ "UTC_DATETIME_ID 	= '"
				+ datetime_id
				+ "' "
				+ "AND RAW.SN 		= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 	= NODE.OSS_ID "
				+ "AND RAW.OSS_ID 	= '"
				+ OSS_ID
				+ "' "
				+ "AND ROWSTATUS NOT IN ('DUPLICATE','SUSPECTED') "
				+ "AND NODE_ID IN ("
				+ "SELECT "
				+ "DISTINCT NODE_ID "
				+ "FROM "
				+ "DIM_E_ENERGY_SEGMENT "
				+ "WHERE "
				+ "STATUS = 'ACTIVE') "
				+ "UNION ALL "
				+ "SELECT "
				+ "NODE.NODE_ID, "
				+ "NODE.NODE_FDN, "
				+ "RAW.UTRANCELL AS CELL_ID, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DATETIME_ID, "
				+ "NULL AS pmMimoSleepTime, "
				+ "NULL AS PMCELLSLEEPTIME, "
				+ "PMCELLDOWNTIMEMAN, "
				+ "PMCELLDOWNTIMETPS "
				+ "FROM "
				+ "DC_E_RAN_UCELL_RAW RAW, DIM_E_ENERGY_NODE NODE, DIM_E_RAN_UCELL UCELL "
				+ "WHERE " + "UTC_DATETIME_ID 		= '" + datetime_id
				+ "' " + "AND RAW.SN 			= NODE.RNC_FDN "
				+ "AND RAW.UTRANCELL 	= UCELL.UCELL_ID "
				+ "AND NODE.NODE_NAME 	= UCELL.RBS_ID "
				+ "AND RAW.OSS_ID 		= NODE.OSS_ID " + "AND RAW.OSS_ID 		= '"
				+ OSS_ID + "' " + "AND ROWSTATUS NOT IN ('DUPLICATE','SUSPECTED') "
				+ "AND NODE_ID IN (" + "SELECT " + "DISTINCT NODE_ID "
				+ "FROM " + "DIM_E_ENERGY_SEGMENT " + "WHERE "
				+ "STATUS = 'ACTIVE')" + ") ENERGYPERCELL";

		// Returns the id list and the SQL joined by a dash.
		return measureID + "-" + query;
	}

	/**
	 * Lists raw power-consumption rows from the CPP and TCU vector tables for active-segment nodes
	 * in one OSS and one UTC period, dropping DUPLICATE and SUSPECTED rows. Nothing is aggregated,
	 * so each DCVECTOR_INDEX entry is returned as its own row together with its
	 * EQUIPMENTSUPPORTFUNCTION and ENERGYMEASUREMENT keys.
	 */
	@KPIQueries
	public String getPowerConsumption(String OSS_ID, String datetime_id) {
		OSS_ID = escapeLiteral(OSS_ID);
		datetime_id = escapeLiteral(datetime_id);
		// Both branches list the same seven columns in the same order, which UNION ALL needs in
		// order to line them up. Rows from the two tables are appended one after the other, with
		// no deduplication.
		String query = "SELECT NODE.NODE_ID, RAW.TIMELEVEL, RAW.DCVECTOR_INDEX, RAW.DATETIME_ID, "
				+ "EQUIPMENTSUPPORTFUNCTION, ENERGYMEASUREMENT, pmPowerConsumption AS POWERCONSUMPTION "
				+ "FROM DC_E_CPP_ENERGYMEASUREMENT_V_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE RAW.UTC_DATETIME_ID 	= '"
				+ datetime_id
				+ "' "
				+ "AND RAW.SN 			= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 		= NODE.OSS_ID "
				+ "AND RAW.OSS_ID 		= '"
				+ OSS_ID
				+ "' "
				+ "AND ROWSTATUS NOT IN ('DUPLICATE','SUSPECTED') "
				+ "AND NODE_ID IN ("
				+ "SELECT "
				+ "DISTINCT NODE_ID "
				+ "FROM "
				+ "DIM_E_ENERGY_SEGMENT "
				+ "WHERE "
				+ "STATUS = 'ACTIVE')"
				+ "UNION ALL "
				+ "SELECT "
				+ "NODE.NODE_ID, "
				+ "RAW.TIMELEVEL, "
				+ "RAW.DCVECTOR_INDEX, "
				+ "RAW.DATETIME_ID, "
				+ "EQUIPMENTSUPPORTFUNCTION, "
				+ "ENERGYMEASUREMENT, "
				+ "pmPowerConsumption AS POWERCONSUMPTION "
				+ "FROM "
				+ "DC_E_TCU_ENERGYMEASUREMENT_V_RAW RAW, DIM_E_ENERGY_NODE NODE "
				+ "WHERE " + "RAW.UTC_DATETIME_ID 	= '" + datetime_id + "' "
				+ "AND RAW.SN 			= NODE.NODE_FDN "
				+ "AND RAW.OSS_ID 		= NODE.OSS_ID " + "AND RAW.OSS_ID 		= '"
				+ OSS_ID + "' " + "AND ROWSTATUS NOT IN ('DUPLICATE','SUSPECTED') "
				+ "AND NODE_ID IN (" + "SELECT " + "DISTINCT NODE_ID "
				+ "FROM " + "DIM_E_ENERGY_SEGMENT " + "WHERE " + "STATUS = 'ACTIVE')";

		// Returns the bare SQL with no measure id prefix, as getNetworkEnergy does.
		return query;
	}

	/**
	 * Every public method passes its string arguments through here before splicing them into a
	 * single-quoted SQL literal.
	 */
	private static String escapeLiteral(String value) {
		// Doubles each single quote, so ab'c becomes ab''c, which standard SQL reads back as one
		// quote inside the literal. A null argument comes back as null. Java string concatenation
		// then writes it as the text null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}

}
