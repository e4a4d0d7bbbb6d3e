package com.huawei.mjet.geo.map.entity;

/**
 * An input suggestion: the suggested keyword with its city and district.
 */
public class SuggestionInfo {
	private String key;
	private String city;
	private String district;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDistrict() {
		return district;
	}

	public void setDistrict(String district) {
		this.district = district;
	}
}
