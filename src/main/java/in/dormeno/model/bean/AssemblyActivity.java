/*
 * fastjson maps the JSON key activity onto a nested Assembly object and num onto an int.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class AssemblyActivity {

    @JSONField(name = "activity")
    public Assembly activity;

    @JSONField(name = "num")
    public int num;

    /**
     * The nested activity is printed through its own toString, or as null when it is absent.
     */
    @Override
    public String toString() {
        return
                "ActAssembly{" +
                        "assembly = '" + activity + '\'' +
                        ",num = '" + num + '\'' +
                        "}";
    }
}
