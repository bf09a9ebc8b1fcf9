/*
 * Plain record of one asset with its destination; every field is a string that starts empty.
 */
package com.fenvora.pilotclub.dao;

/**
 * One outstation asset of a destination.
 */
public class OAssetsDAO {

	private String assetId = "";
	private String assetName = "";
	/**
	 * OutStationExpendableAdapter splits this on "\n" into child rows and renders each part as
	 * HTML.
	 */
	private String assetDescription = "";
	private String destinationId = "";
	/**
	 * Used by OutStationExpendableAdapter as the group label.
	 */
	private String destinationName = "";

	public String getAssetId() {
		return assetId;
	}

	public void setAssetId(String assetId) {
		this.assetId = assetId;
	}

	public String getAssetName() {
		return assetName;
	}

	public void setAssetName(String assetName) {
		this.assetName = assetName;
	}

	public String getAssetDescription() {
		return assetDescription;
	}

	public void setAssetDescription(String assetDescription) {
		this.assetDescription = assetDescription;
	}

	public String getDestinationId() {
		return destinationId;
	}

	public void setDestinationId(String destinationId) {
		this.destinationId = destinationId;
	}

	public String getDestinationName() {
		return destinationName;
	}

	public void setDestinationName(String destinationName) {
		this.destinationName = destinationName;
	}
}
