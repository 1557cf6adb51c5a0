/*
 * Built-in event names; getName returns the string the tracker writes into each saved log record's
 * name field.
 */
package in.dormeno.iqingstat.modle;

public enum EventName {
    AppBeActive("AppBeActive"),
    AppGoBackground("AppGoBackground"),
    ViewAppear("ViewAppear"),
    ViewDisappear("ViewDisappear"),
    Beats("Beats");

    private String name;

    EventName(String name) {
        this.name = name;
    }

    public final String getName() {
        return name;
    }
}
