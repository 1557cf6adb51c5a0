/*
 * Holds five integer values read from the JSON keys work, square, home, hot_discuss and register,
 * exposed through plain getters and setters. Implementing Serializable lets it pass through Java
 * serialization, and all five fields are primitive ints.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class SafeMode implements Serializable {

    @JSONField(name = "work")
    private int work;

    @JSONField(name = "square")
    private int square;

    @JSONField(name = "home")
    private int home;

    /**
     * The JSON key hot_discuss maps to the camel-case field hotDiscuss.
     */
    @JSONField(name = "hot_discuss")
    private int hotDiscuss;

    @JSONField(name = "register")
    private int register;

    public int getWork() {
        return work;
    }

    public void setWork(int work) {
        this.work = work;
    }

    public int getSquare() {
        return square;
    }

    public void setSquare(int square) {
        this.square = square;
    }

    public int getHome() {
        return home;
    }

    public void setHome(int home) {
        this.home = home;
    }

    public int getHotDiscuss() {
        return hotDiscuss;
    }

    public void setHotDiscuss(int hotDiscuss) {
        this.hotDiscuss = hotDiscuss;
    }

    public int getRegister() {
        return register;
    }

    public void setRegister(int register) {
        this.register = register;
    }

}
