/*
 * Holds a user's medal summary as fastjson parses it: MedalInfo lists under user_medals and
 * user_unget, their counts, and the user_adorn_medal number. The counts are separate server
 * fields, not sizes computed from the lists, so the two can differ, and either list is null when
 * its key is absent.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class Medal implements Serializable {

	/**
	 * The public no-argument constructor lets fastjson create the object before it fills the
	 * fields through the setters.
	 */
	public Medal() {
	}

	@JSONField(name = "user_unget_count")
	private int userUngetCount;

	@JSONField(name = "user_unget")
	private List<MedalInfo> userUnget;

	@JSONField(name = "user_medals")
	private List<MedalInfo> userMedals;

	@JSONField(name = "user_medals_count")
	private int userMedalsCount;

	@JSONField(name = "user_adorn_medal")
	private int userAdornMedal;

	public void setUserUngetCount(int userUngetCount) {
		this.userUngetCount = userUngetCount;
	}

	public int getUserUngetCount() {
		return this.userUngetCount;
	}

	public void setUserUnget(List<MedalInfo> userUnget) {
		this.userUnget = userUnget;
	}

	public List<MedalInfo> getUserUnget() {
		return this.userUnget;
	}

	public void setUserMedals(List<MedalInfo> userMedals) {
		this.userMedals = userMedals;
	}

	public List<MedalInfo> getUserMedals() {
		return this.userMedals;
	}

	public void setUserMedalsCount(int userMedalsCount) {
		this.userMedalsCount = userMedalsCount;
	}

	public int getUserMedalsCount() {
		return this.userMedalsCount;
	}

	public void setUserAdornMedal(int userAdornMedal) {
		this.userAdornMedal = userAdornMedal;
	}

	public int getUserAdornMedal() {
		return this.userAdornMedal;
	}

	/**
	 * Labels each value with its JSON key rather than the Java field name.
	 */
	@Override
	public String toString() {
		return
				"Medal{" +
						"user_unget_count = '" + userUngetCount + '\'' +
						",user_unget = '" + userUnget + '\'' +
						",user_medals = '" + userMedals + '\'' +
						",user_medals_count = '" + userMedalsCount + '\'' +
						",user_adorn_medal = '" + userAdornMedal + '\'' +
						"}";
	}
}
