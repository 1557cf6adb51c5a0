/*
 * Event categories; getType returns the string saved as each log record's type, for example Beats
 * for heartbeats.
 */
package in.dormeno.iqingstat.modle;

public enum  EventType{
    Event("Event"),
    Beats("Beats"),
    NumEvent("NumEvent"),
    CustomEvent("CustomEvent");

    private String type;

    EventType(String type) {
        this.type = type;
    }

    public final String getType() {
        return type;
    }
}
