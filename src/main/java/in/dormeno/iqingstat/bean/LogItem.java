/*
 * Holds one statistics entry as plain fields with getters and setters. Entries are stored through
 * LogItemDao and sent inside the log list of a Statistics upload.
 */
package in.dormeno.iqingstat.bean;

/**
 * One stored statistics entry (greenDAO entity of LogItemDao, table LOG_ITEM). The field names
 * are the JSON names of an uploaded entry; _id is the local key and is never uploaded.
 */
public class LogItem {
    private String data;
    private String name;
    /**
     * A Long rather than a long, so it can be null before the row exists.
     */
    private Long _id;
    private String type;
    /**
     * In whole seconds.
     */
    private long timestamp;

    /**
     * Empty constructor for code that fills an entry through the setters.
     */
    public LogItem() {
    }

    /**
     * Constructor order is the column order LogItemDao reads the cursor in.
     */
    public LogItem(String data, String name, Long _id, String type, long timestamp) {
        this.data = data;
        this.name = name;
        this._id = _id;
        this.type = type;
        this.timestamp = timestamp;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long get_id() {
        return _id;
    }

    public void set_id(Long _id) {
        this._id = _id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public String toString() {
        // Lists all five fields, _id included, for logging.
        return "LogItem{_id=" + _id + ", type=" + type + ", name=" + name + ", data=" + data
                + ", timestamp=" + timestamp + "}";
    }
}
