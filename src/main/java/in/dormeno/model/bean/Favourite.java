/*
 * Holds one favourites list parsed by fastjson, made up of its title and intro, cover images,
 * owning User, counts and two per-viewer flags. All values come straight from the JSON; nothing
 * here computes or checks them, and it can be passed whole through Java serialization.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * A favourites list that a user made of works.
 */
public class Favourite implements Serializable {

    @JSONField(name = "id")
    private int id;

    @JSONField(name = "title")
    private String title;

    @JSONField(name = "intro")
    private String intro;

    /**
     * Plain strings as sent and null when the key is absent. Their number need not match
     * workCount, since neither is derived from the other.
     */
    @JSONField(name = "cover_list")
    private List<String> coverList;

    /**
     * A nested User built by the same parse, null when the key is missing.
     */
    @JSONField(name = "user")
    private User user;

    /**
     * The server's count, not the size of coverList.
     */
    @JSONField(name = "work_count")
    private int workCount;

    @JSONField(name = "belief")
    private int belief;

    @JSONField(name = "combat")
    private int combat;

    @JSONField(name = "bf_url")
    private String bfUrl;

    /**
     * Primitive booleans: when can_add or subscribe is absent, the flag reads false.
     */
    @JSONField(name = "can_add")
    private boolean canAdd;

    @JSONField(name = "subscribe")
    private boolean subscribe;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public List<String> getCoverList() {
        return coverList;
    }

    public void setCoverList(List<String> coverList) {
        this.coverList = coverList;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getWorkCount() {
        return workCount;
    }

    public void setWorkCount(int workCount) {
        this.workCount = workCount;
    }

    public int getBelief() {
        return belief;
    }

    public void setBelief(int belief) {
        this.belief = belief;
    }

    public int getCombat() {
        return combat;
    }

    public void setCombat(int combat) {
        this.combat = combat;
    }

    public String getBfUrl() {
        return bfUrl;
    }

    public void setBfUrl(String bfUrl) {
        this.bfUrl = bfUrl;
    }

    public boolean isCanAdd() {
        return canAdd;
    }

    public void setCanAdd(boolean canAdd) {
        this.canAdd = canAdd;
    }

    public boolean isSubscribe() {
        return subscribe;
    }

    public void setSubscribe(boolean subscribe) {
        this.subscribe = subscribe;
    }
}
