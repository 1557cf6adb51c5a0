/*
 * Top-level Gson bean for a response: a numeric code plus a list of DataItem entries, printed
 * together by toString.
 */
package in.dormeno.iqingstat.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class StatConfig{
	@SerializedName("code")
	public int code;
	@SerializedName("data")
	public List<DataItem> data;

	@Override
 	public String toString(){
		return 
			"StatConfig{" + 
			"code = '" + code + '\'' + 
			",data = '" + data + '\'' +
 			"}";
		}
}
