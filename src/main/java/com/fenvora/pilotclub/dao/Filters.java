package com.fenvora.pilotclub.dao;

/**
 * One id and type entry. Both fields start as empty strings.
 */
public class Filters {

	public String id = "";
	public String type = "";// deals and clubs share this dao, so the type
							// tells which fields to extract
}
