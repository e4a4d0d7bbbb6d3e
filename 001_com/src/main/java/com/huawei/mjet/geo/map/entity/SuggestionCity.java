package com.huawei.mjet.geo.map.entity;

/**
 * A city the search service suggests when the keyword has results there: name, codes and how many.
 */
public class SuggestionCity {
	private String city;
	private String cityCode;
	private String adCode;
	private int suggestionNum;

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getAdCode() {
		return adCode;
	}

	public void setAdCode(String adCode) {
		this.adCode = adCode;
	}

	public int getSuggestionNum() {
		return suggestionNum;
	}

	public void setSuggestionNum(int suggestionNum) {
		this.suggestionNum = suggestionNum;
	}
}
