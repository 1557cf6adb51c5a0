/*
 * fastjson maps msg and code into public fields and a nested VolumeInfo under data into a private
 * field, which code here reveals only through toString.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

public class WhisperResult {

    @JSONField(name = "msg")
    public String msg;

    @JSONField(name = "code")
    public int code;

    @JSONField(name = "data")
    private VolumeInfo data;

    @Override
    public String toString() {
        return
                "WhisperResult{" +
                        "msg = '" + msg + '\'' +
                        ",code = '" + code + '\'' +
                        ",data = '" + data + '\'' +
                        "}";
    }
}
