// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk), which no registry serves: push registers nothing.
package com.xiaomi.mipush.sdk;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Never set here, so command stays null and resultCode 0; Xiaomi's SDK fills them.
     */
    private String command;
    private long resultCode;
    private final List<String> commandArguments = new ArrayList<String>();

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }

    @Override
    public String toString() {
        return "MiPushCommandMessage{command=" + command + ", resultCode=" + resultCode
                + ", commandArguments=" + commandArguments + "}";
    }
}
