/*
 * Carries one entry of a ranked list as fastjson parses it: a rank, a reply count, the bf string
 * and a nested Book under detail. It has no table annotations, only JSON key mappings.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class HotBrand implements Serializable {
	@JSONField(name = "bf")
	private String bf;
	@JSONField(name = "reply")
	private int reply;
	@JSONField(name = "rank")
	private int rank;
	@JSONField(name = "detail")
	private Book detail;

	public String getBf() {
		return bf;
	}

	public void setBf(String bf) {
		this.bf = bf;
	}

	public int getReply() {
		return reply;
	}

	public void setReply(int reply) {
		this.reply = reply;
	}

	public int getRank() {
		return rank;
	}

	public void setRank(int rank) {
		this.rank = rank;
	}

	public Book getDetail() {
		return detail;
	}

	public void setDetail(Book detail) {
		this.detail = detail;
	}

}
