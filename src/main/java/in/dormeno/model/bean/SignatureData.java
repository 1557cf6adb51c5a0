/*
 * Holds a private list of strings read from the key signature, and toString is the only member
 * here that exposes it.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public final class SignatureData {

    @JSONField(name = "signature")
    private List<String> signature;

    @Override
    public final String toString() {
        return
                "Data{" +
                        "signature = '" + signature + '\'' +
                        "}";
    }
}
