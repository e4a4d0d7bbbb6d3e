package com.huawei.mjet.widget.vcard.until;

import java.util.ArrayList;

/**
 * What the card hands to the contacts app: name, address, e-mail and the numbers
 * (setMobileList adds one number).
 */
public class UserContactDeta {
	private String name;
	private String adress;
	private String email;
	private final ArrayList<String> mobileList = new ArrayList<String>();

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAdress() {
		return adress;
	}

	public void setAdress(String adress) {
		this.adress = adress;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public ArrayList<String> getMobileList() {
		return mobileList;
	}

	public void setMobileList(String number) {
		mobileList.add(number);
	}
}
