/*
 * Daily task entry from JSON: a name, an ordinary and a VIP instruction text, a limit time kept as
 * a string, a status, and the counts all and done.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class DailyTask {

    @JSONField(name = "task_name")
    public String taskName;

    @JSONField(name = "task_instruction")
    public String taskInstruction;

    @JSONField(name = "task_vip_instruction")
    public String taskVipInstruction;

    @JSONField(name = "limit_time")
    private String limitTime;

    @JSONField(name = "status")
    private int status;

    @JSONField(name = "all")
    public int all;

    @JSONField(name = "done")
    public int done;

    /**
     * Prints every field under its snake_case JSON key with each value quoted. limitTime and
     * status are private and have no accessors, so they are read only here.
     */
    @Override
    public String toString() {
        return "DailyTask{" +
                "task_name = '" + taskName + '\'' +
                ",all = '" + all + '\'' +
                ",task_instruction = '" + taskInstruction + '\'' +
                ",task_vip_instruction = '" + taskVipInstruction + '\'' +
                ",done = '" + done + '\'' +
                ",limit_time = '" + limitTime + '\'' +
                ",status = '" + status + '\'' +
                "}";
    }

}
