-- One period of one OSS, oss_1, at UTC 2026-12-01 10:00:00 (local 11:00:00). Node 5, ERBS9,
-- has no ACTIVE segment; DUPLICATE and SUSPECTED rows, and the row of the next period, must be
-- left out of every per-node and per-cell figure.
INSERT INTO DIM_E_RAN_RNC VALUES ('RNC1', 'RNC1', 'RNC1', 'oss_1');
INSERT INTO DIM_E_RAN_RBS VALUES
	('RBS1', 'RBS1', 'R1', 'M1', 'RBS', 'RNC1', 'oss_1', 'ACTIVE'),
	('RBS2', 'RBS2', 'R1', 'M1', 'RBS', 'RNC1', 'oss_1', 'ACTIVE'),
	('RBS3', 'RBS3', 'R1', 'M1', 'RBS', 'RNC1', 'oss_1', 'INACTIVE');
INSERT INTO DIM_E_LTE_ERBS VALUES
	('ERBS1', 'ERBS1', 'L1', 'M2', 'ERBS', 'oss_1', 'ACTIVE'),
	('ERBS9', 'ERBS9', 'L1', 'M2', 'ERBS', 'oss_1', 'ACTIVE'),
	('OB1', 'OB1', 'L1', 'M2', 'ERBS', 'o''brien', 'ACTIVE');
INSERT INTO DIM_E_GRAN_RADIONODE VALUES
	('G1', 'G1', 'G16', 'oss_1', 'ACTIVE'),
	('G2', 'G2', 'G16', 'oss_2', 'ACTIVE');

INSERT INTO DIM_E_ENERGY_NODE VALUES
	(1, 'ERBS', 'ERBS1', 'ERBS1', NULL, 'oss_1'),
	(2, 'RBS', 'RBS1', 'RBS1', 'RNC1', 'oss_1'),
	(3, 'RBS', 'RBS2', 'RBS2', 'RNC1', 'oss_1'),
	(4, 'RADIONODE', 'G1', 'G1', NULL, 'oss_1'),
	(5, 'ERBS', 'ERBS9', 'ERBS9', NULL, 'oss_1');
INSERT INTO DIM_E_ENERGY_SEGMENT VALUES (1, 'ACTIVE'), (2, 'ACTIVE'), (3, 'ACTIVE'), (4, 'ACTIVE'), (5, 'INACTIVE');
INSERT INTO DIM_E_RAN_UCELL VALUES ('UC1', 'RBS1'), ('UC2', 'RBS2');

INSERT INTO DC_E_CPP_ENERGYMEASUREMENT_RAW VALUES
	('ERBS1', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'LOADED', 100),
	('ERBS1', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'DUPLICATE', 1000),
	('ERBS1', 'oss_1', '15MIN', '2026-12-01 11:15:00', '2026-12-01 10:15:00', 'LOADED', 7),
	('ERBS9', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'LOADED', 500),
	('RBS2', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'LOADED', 60);
INSERT INTO DC_E_TCU_ENERGYMEASUREMENT_RAW VALUES
	('RBS1', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'LOADED', 40),
	('G1', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'LOADED', 30),
	('G1', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'SUSPECTED', 70);
INSERT INTO DC_E_CPP_ENERGYMEASUREMENT_V_RAW VALUES
	('ERBS1', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'LOADED', 0, 'ESF1', 'EM1', 250),
	('ERBS1', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'DUPLICATE', 0, 'ESF1', 'EM1', 999),
	('ERBS9', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'LOADED', 0, 'ESF9', 'EM9', 111);
INSERT INTO DC_E_TCU_ENERGYMEASUREMENT_V_RAW VALUES ('RBS1', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'LOADED', 1, 'ESF2', 'EM2', 300);

-- Cell, data down, data up, MIMO sleep, cell sleep and manual downtime.
INSERT INTO DC_E_ERBS_EUTRANCELLFDD_RAW VALUES
	('ERBS1', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'LOADED', 'FDD1', 10, 5, 450, 90, 9),
	('ERBS1', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'SUSPECTED', 'FDD1', 1000, 1000, 900, 900, 900),
	('ERBS9', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'LOADED', 'FDD9', 7, 3, 0, 0, 0);
INSERT INTO DC_E_ERBS_EUTRANCELLTDD_RAW VALUES ('ERBS1', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'LOADED', 'TDD1', 20, 8, 180, 0, 45);
INSERT INTO DC_E_ERBS_SECTORCARRIER_RAW VALUES
	('ERBS1', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'LOADED', 300),
	('ERBS1', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'LOADED', 600),
	('ERBS1', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'DUPLICATE', 900),
	('ERBS9', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'LOADED', 900);

-- Both cells are reported by RNC1: 22 downlink counters, 22 uplink ones, then the manual and
-- the TPS downtime.
INSERT INTO DC_E_RAN_UCELL_RAW VALUES
	('RNC1', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'LOADED', 'UC1',
	1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
	2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 90, 180),
	('RNC1', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'LOADED', 'UC2',
	3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
	4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 4, 0, 0);
-- Data down 5 + 6, data up 1 + 2 + 3 + 4.
INSERT INTO DC_E_BSS_CELL_PS_RAW VALUES ('G1', 'oss_1', '15MIN', '2026-12-01 11:00:00', '2026-12-01 10:00:00', 'LOADED', 5, 6, 1, 2, 3, 4);
