package com.zenrania.pashtostanderdfonts.objects;

/**
 * One saved writing: its row id in LikanaDB and its HTML text.
 */
public class SavedWriting {
	/**
	 * Holds the row id, the value LikanaDB.deleteWriting takes.
	 */
	private int number;
	private String data;

	public SavedWriting(int number, String data) {
		this.number = number;
		this.data = data;
	}

	public int getNumber() {
		return number;
	}

	public String getData() {
		return data;
	}
}
