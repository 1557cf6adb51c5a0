/*
 * Holds DailyTask entries in two lists from the JSON keys done and undone. A list stays null if
 * its key is missing, and toString prints both.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class TaskStatusData {

    @JSONField(name = "done")
    public List<DailyTask> doneItems;

    @JSONField(name = "undone")
    public List<DailyTask> undoneItems;

    @Override
    public String toString() {
        return
                "Data{" +
                        "done = '" + doneItems + '\'' +
                        ",undone = '" + undoneItems + '\'' +
                        "}";
    }
}
