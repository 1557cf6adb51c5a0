/*
 * fastjson reads msg and code into public fields and a nested SignatureData under data into a
 * private field. Callers can read msg and code directly, while data appears only through toString.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class ModifyUsernameResult {

    @JSONField(name = "msg")
    public String msg;

    @JSONField(name = "code")
    public int code;

    @JSONField(name = "data")
    private SignatureData data;

    /**
     * data is printed via SignatureData's own toString.
     */
    @Override
    public String toString() {
        return
                "ModifyUsernameResult{" +
                        "msg = '" + msg + '\'' +
                        ",code = '" + code + '\'' +
                        ",data = '" + data + '\'' +
                        "}";
    }
}
