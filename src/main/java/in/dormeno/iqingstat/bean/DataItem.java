/*
 * Holds one entry of the data list parsed by Gson, with each field filled from the JSON key named
 * in its SerializedName annotation rather than from the field name. Instances sit inside
 * StatConfig.data, and toString prints every field under its JSON key for logging.
 */
package in.dormeno.iqingstat.bean;

import com.google.gson.annotations.SerializedName;

public final class DataItem{
	/**
	 * Gson matches keys exactly, so a key missing from the JSON leaves the field at its Java
	 * default (null, false or 0).
	 */
	@SerializedName("created_time")
	private String createdTime;
	@SerializedName("updated_time")
	private String updatedTime;
	@SerializedName("beats_status")
	public boolean beatsStatus;
	@SerializedName("request_url")
	public String requestUrl;
	@SerializedName("request_ontime_status")
	private boolean requestOntimeStatus;
	@SerializedName("request_interval_status")
	public boolean requestIntervalStatus;
	@SerializedName("environment")
	private String environment;
	@SerializedName("custom_event_list")
	private String customEventList;
	@SerializedName("request_interval")
	public int requestInterval;
	/**
	 * The JSON key id is read into itemId, and toString prints it back under id.
	 */
	@SerializedName("id")
	private int itemId;
	@SerializedName("limit_log")
	private int limitLog;
	@SerializedName("status")
	private boolean status;
	@SerializedName("mask")
	private boolean mask;
	@SerializedName("beats_time")
	public int beatsTime;
	@SerializedName("request_ontime")
	private String requestOntime;

	@Override
 	public String toString(){
		return 
			"DataItem{" + 
			"created_time = '" + createdTime + '\'' + 
			",updated_time = '" + updatedTime + '\'' + 
			",beats_status = '" + beatsStatus + '\'' + 
			",request_url = '" + requestUrl + '\'' + 
			",request_ontime_status = '" + requestOntimeStatus + '\'' + 
			",request_interval_status = '" + requestIntervalStatus + '\'' + 
			",environment = '" + environment + '\'' + 
			",custom_event_list = '" + customEventList + '\'' + 
			",request_interval = '" + requestInterval + '\'' + 
			",id = '" + itemId + '\'' + 
			",limit_log = '" + limitLog + '\'' + 
			",status = '" + status + '\'' + 
			",mask = '" + mask + '\'' + 
			",beats_time = '" + beatsTime + '\'' + 
			",request_ontime = '" + requestOntime + '\'' + 
			"}";
		}
}
