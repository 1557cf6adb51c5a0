/*
 * Fastjson bean for one row of WorkCombatAdapter, which shows the cover, title, belief and combat;
 * url points at the work. A missing key leaves its number at 0 and its string null.
 */
package in.dormeno.model.bean;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * One work of an assembly. workType 1 is a book, any other a play; url points at the work.
 */
public class AssemblyWork {

    @JSONField(name = "work_type")
    private int workType;

    @JSONField(name = "url")
    private String url;

    @JSONField(name = "title")
    private String title;

    /**
     * Not loaded directly: WorkCombatAdapter passes it through ImageUrls.posterUrl and shows the
     * loading image instead when it is empty.
     */
    @JSONField(name = "cover")
    private String cover;

    /**
     * Both counts are shown through DisplayFormatter.formatLargeNumber.
     */
    @JSONField(name = "belief")
    private int belief;

    @JSONField(name = "combat")
    private int combat;

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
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
}
