/*
 * Describes one medal as fastjson reads it: a numeric medal_id plus string fields for the name,
 * instruction, remark, update time and two icon references. Each Java field maps to a snake_case
 * JSON key through @JSONField, and each accessor only reads or writes its own field.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MedalInfo implements Serializable {
	public MedalInfo() {
	}

	/**
	 * A plain int, so a missing medal_id key leaves it at 0.
	 */
	@JSONField(name = "medal_id")
	private int medalId;

	/**
	 * Kept as the raw string from JSON; no date parsing happens here.
	 */
	@JSONField(name = "updated_time")
	private String updatedTime;

	@JSONField(name = "medal_name")
	private String medalName;

	@JSONField(name = "medal_instruction")
	private String medalInstruction;

	@JSONField(name = "medal_remark")
	private String medalRemark;

	/**
	 * medal_icon and medal_black_icon are two separate strings kept exactly as received; this
	 * class never chooses between them.
	 */
	@JSONField(name = "medal_icon")
	private String medalIcon;

	@JSONField(name = "medal_black_icon")
	private String medalBlackIcon;

	public void setMedalId(int medalId) {
		this.medalId = medalId;
	}

	public int getMedalId() {
		return this.medalId;
	}

	public void setUpdatedTime(String updatedTime) {
		this.updatedTime = updatedTime;
	}

	public String getUpdatedTime() {
		return this.updatedTime;
	}

	public void setMedalName(String medalName) {
		this.medalName = medalName;
	}

	public String getMedalName() {
		return this.medalName;
	}

	public void setMedalInstruction(String medalInstruction) {
		this.medalInstruction = medalInstruction;
	}

	public String getMedalInstruction() {
		return this.medalInstruction;
	}

	public void setMedalRemark(String medalRemark) {
		this.medalRemark = medalRemark;
	}

	public String getMedalRemark() {
		return this.medalRemark;
	}

	public void setMedalIcon(String medalIcon) {
		this.medalIcon = medalIcon;
	}

	public String getMedalIcon() {
		return this.medalIcon;
	}

	public void setMedalBlackIcon(String medalBlackIcon) {
		this.medalBlackIcon = medalBlackIcon;
	}

	public String getMedalBlackIcon() {
		return this.medalBlackIcon;
	}

	@Override
	public String toString() {
		return
				"UserUngetItem{" +
						"medal_id = '" + medalId + '\'' +
						",updated_time = '" + updatedTime + '\'' +
						",medal_name = '" + medalName + '\'' +
						",medal_instruction = '" + medalInstruction + '\'' +
						",medal_remark = '" + medalRemark + '\'' +
						",medal_icon = '" + medalIcon + '\'' +
						",medal_black_icon = '" + medalBlackIcon + '\'' +
						"}";
	}
}
